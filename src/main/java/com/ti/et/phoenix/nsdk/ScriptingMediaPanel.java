package com.ti.et.phoenix.nsdk;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.nsdk.actions.LuaActions;

import java.awt.FlowLayout;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The scripting gadget of the document side panel: buttons to insert a script into the current
 * page and to open the current script in the script editor.
 */
public class ScriptingMediaPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public ScriptingMediaPanel(NspireApplication app) {
        super(new FlowLayout(FlowLayout.LEFT, 4, 4));
        addButton(app.getActionManager().getAction(LuaActions.InsertScriptAction.getKey()));
        addButton(app.getActionManager().getAction(LuaActions.EditScriptAction.getKey()));
    }

    private void addButton(Action action) {
        // A null action leaves its button out instead of failing.
        if (action != null) {
            JButton button = new JButton(action);
            // Not focusable, so clicking leaves the keyboard focus where it was.
            button.setFocusable(false);
            add(button);
        }
    }
}
