package com.ti.et.phoenix.pagesorter.view;

import com.ti.et.phoenix.app.controller.ADocumentActionManager;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The context menu of a problem in the page sorter: the edit actions that apply to the selected problem,
 * including renaming it.
 */
public class ProblemTreeMenu extends JPopupMenu {

    private static final long serialVersionUID = 1L;

    public ProblemTreeMenu(ADocumentActionManager actionManager) {
        // A missing action, or a null manager, leaves its item out. The separator is always added,
        // even with no item beside it.
        addActionItem(actionManager, "action.Cut");
        addActionItem(actionManager, "action.Copy");
        addActionItem(actionManager, "action.Paste");
        addSeparator();
        addActionItem(actionManager, "action.Rename");
        addActionItem(actionManager, "action.Delete");
    }

    /**
     * Adds an item for the action, if the application has it.
     */
    private void addActionItem(ADocumentActionManager actionManager, String actionName) {
        Action action = actionManager == null ? null : actionManager.getAction(actionName);
        if (action != null) {
            // The item takes its text and enabled state from the shared Action, including for
            // Rename.
            add(new JMenuItem(action));
        }
    }
}
