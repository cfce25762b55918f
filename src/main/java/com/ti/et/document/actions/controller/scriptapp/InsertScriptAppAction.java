package com.ti.et.document.actions.controller.scriptapp;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * This class implements an action for inserting an instance of LFILE_SCRIPTAPP
 */
public class InsertScriptAppAction extends NspireAbstractAction {

    private static final long serialVersionUID = -1L;

    public InsertScriptAppAction(ADocumentApplication app, String resourceKey) {
        super(app, resourceKey);
    }

    /**
     * Focuses the card viewer and runs command 2200/2208 before opening the Lua IDE, so the IDE
     * opens a tab for the script app just inserted.
     */
    public void actionPerformed(ActionEvent event) {
        mDoc.getCardViewer().requestFocusInWindow();
        DoCommand(2200, 2208);

        // Reuse the running Lua IDE if there is one.
        LuaIdeApplication app = LuaIdeApplication.getInstance();
        if (app == null) {
            app = new LuaIdeApplication(mApp);
        }
        // Resets the cursor before the deferred work, so it stays normal even if no tab opens.
        mApp.getParentApp().setDefaultCursor();

        // A second final copy is needed because app is reassigned above and the anonymous
        // Runnable can only capture final locals.
        final LuaIdeApplication finalApp = app;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Shows the IDE window only when a tab was opened; a false result leaves it
                // hidden.
                if (finalApp.openTabForCurrentScript(mWnd, true)) {
                    finalApp.setVisible(true);
                }
            }
        });
    }
}
