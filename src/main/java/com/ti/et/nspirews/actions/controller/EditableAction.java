package com.ti.et.nspirews.actions.controller;

import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.controller.EditableInterface;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

/**
 * An Edit menu command (cut, copy, paste, delete, rename). It works on whatever view has the focus:
 * that view knows what the command means for it and whether it applies now. A view that takes no
 * part in editing leaves the command without effect.
 */
public class EditableAction extends NspireAbstractAction {

    private static final long serialVersionUID = 1L;

    /** The edit commands. */
    public static enum Operation {
        CUT, COPY, PASTE, DELETE, RENAME
    }

    private final Operation operation;

    public EditableAction(ADocumentApplication app, String name, Operation operation) {
        super(app, name);
        this.operation = operation;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // When consumeAction() returns true, the event stops here and no view is touched.
        if (NspireModalManager.consumeAction()) {
            return;
        }
        // The focus is read on each event rather than stored, so one action instance follows every
        // focus change.
        EditableInterface view = getFocusedView();
        if (view == null) {
            return;
        }
        switch (operation) {
        case CUT:
            view.doCut();
            break;
        case COPY:
            view.doCopy();
            break;
        case PASTE:
            view.doPaste();
            break;
        case DELETE:
            view.doDelete();
            break;
        case RENAME:
            view.doRename();
            break;
        }
    }

    /**
     * @return whether the command applies to the focused view now; false when no editable view
     *         has the focus
     */
    public boolean isAvailable() {
        EditableInterface view = getFocusedView();
        if (view == null) {
            return false;
        }
        switch (operation) {
        case CUT:
            return view.isCutEnabled();
        case COPY:
            return view.isCopyEnabled();
        case PASTE:
            return view.isPasteEnabled();
        case DELETE:
            return view.isDeleteEnabled();
        case RENAME:
            return view.isRenameEnabled();
        // Unreachable with the current operations. A newly added operation reports unavailable
        // here and does nothing in actionPerformed until both switches handle it.
        default:
            return false;
        }
    }

    private EditableInterface getFocusedView() {
        JComponent focused = mFocusManager.getCurrentFocusedComponent();
        // instanceof is false for null, so no focus and a focused view that takes no part in
        // editing both give null.
        return (focused instanceof EditableInterface) ? (EditableInterface) focused : null;
    }
}
