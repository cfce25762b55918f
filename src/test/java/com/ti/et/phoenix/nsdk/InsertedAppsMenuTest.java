package com.ti.et.phoenix.nsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.nsdk.actions.LuaActions;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Test;

public class InsertedAppsMenuTest {

    /**
     * Set by the test before menuItemOn is called.
     */
    private static Application app;

    /** Whether the main menu's item of the action is on. */
    private static boolean menuItemOn(String key) throws Exception {
        Action action = app.getDocumentApp().getActionManager().getAction(key);
        boolean[] on = new boolean[1];
        // Read on the event thread. The item must be present in the menu bar.
        StartedApplication.onEdt(() -> on[0] = item(app.getMainFrame().getJMenuBar(), action).isEnabled());
        return on[0];
    }

    /**
     * Depth-first search for the menu item bound to the action, or null.
     */
    private static JMenuItem item(Component c, Action action) {
        if (c instanceof JMenuItem && ((JMenuItem) c).getAction() == action) {
            return (JMenuItem) c;
        }
        // A menu's items are read through getMenuComponents, since they sit in its popup rather
        // than among its own children.
        Component[] inside = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
                : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component child : inside) {
            JMenuItem found = item(child, action);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void insertedAppsTurnEditScriptOnAndTheInsertItemsOffOnceThePageIsFull() throws Exception {
        app = StartedApplication.started();
        // shown, as the program runs: a hidden main frame takes every command for available
        StartedApplication.onEdt(() -> app.getMainFrame().setVisible(true));
        IActionManager actions = app.getDocumentApp().getActionManager();
        assertFalse(menuItemOn("action.simulation.panel.editScript"));

        // Insert > Script Editor > Insert Script, name it, type a line, Exit Editor (saving it)
        Thread naming = ScriptEditorTest.answerDialogs("shapes", "OptionPane.okButtonText");
        ScriptEditorTest.fire(actions, "action.simulation.panel.insertScript");
        // A bounded join: if the prompt never shows, the wait ends after fifteen seconds instead
        // of hanging the test.
        naming.join(15000);
        LuaIdeApplication ide = LuaIdeApplication.getInstance();
        StartedApplication.onEdt(() -> ide.getFocusedScript().getCodeEditor().getTextComponent().replaceSelection("x = 1"));
        Thread saving = ScriptEditorTest.answerDialogs(null, "OptionPane.yesButtonText");
        ScriptEditorTest.fire(ide.getActionManager(), LuaActions.ExitAction.getKey());
        saving.join(15000);
        // Once a script is in the document, Edit Script turns on.
        assertTrue(menuItemOn("action.simulation.panel.editScript"));

        // three more apps fill the page: the insert items go off, and a fifth insert changes nothing
        ScriptEditorTest.fire(actions, "action.insertGrapher");
        ScriptEditorTest.fire(actions, "action.insertNotepad");
        // With three apps on the page the insert items are still on.
        assertTrue(menuItemOn("action.insertDataStatistics"));
        ScriptEditorTest.fire(actions, "action.insertDataStatistics");
        assertFalse(menuItemOn("action.insertGrapher"));
        assertFalse(menuItemOn("action.insertDataStatistics"));
        // The fifth insert is refused, and the item stays off.
        ScriptEditorTest.fire(actions, "action.insertGrapher");
        assertFalse(menuItemOn("action.insertGrapher"));

        // a new page has room again
        ScriptEditorTest.fire(actions, "action.insertCard");
        assertTrue(menuItemOn("action.insertGrapher"));
        assertTrue(menuItemOn("action.insertDataStatistics"));
    }
}
