package com.ti.et.document.actions.controller.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jidesoft.utils.ActionSupportForJDK5;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireMenuBar;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.document.controller.DocumentMode;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import org.junit.Test;

public class HandheldViewActionsTest {

    /**
     * Calls the action directly on the caller's thread, with the action itself as event source;
     * every caller here is already inside onEdt.
     */
    private static void run(NspireApplication app, String key) {
        Action action = app.getActionManager().getAction(key);
        action.actionPerformed(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, key));
    }

    @Test
    public void viewMenuSwitchesTheDocumentBetweenComputerAndHandheldAndScalesTheHandheld() throws Exception {
        final NspireApplication app = (NspireApplication) StartedApplication.started().getDocumentApp();
        StartedApplication.onEdt(() -> {
            // Fetched once; the later asserts rely on the switch changing this same DocumentMode
            // object rather than replacing it.
            DocumentMode mode = app.focusManager().getCurrentDocController().getDocumentMode();

            // Start from the computer view so that the later switch to handheld is a real change,
            // whatever an earlier test left behind.
            run(app, "action.viewNormal");
            assertFalse(mode.isDeviceMode());
            assertEquals(DocumentMode.DocPreviews.DESKTOP_VIEW, mode.getDocPreview());
            assertTrue(ActionSupportForJDK5.isActionSelected(app.getActionManager().getAction("action.viewNormal")));
        });
        // the action states are applied on the event thread after the switch
        StartedApplication.onEdt(() -> {
            DocumentMode mode = app.focusManager().getCurrentDocController().getDocumentMode();
            // the scaling menu is for the handheld view only
            assertFalse(app.getActionManager().getAction("action.scaleHandheld150").isEnabled());

            run(app, "action.viewHandheld");
            assertTrue(mode.isDeviceMode());
            assertEquals(DocumentMode.DocPreviews.HH_VIEW, mode.getDocPreview());
            assertTrue(ActionSupportForJDK5.isActionSelected(app.getActionManager().getAction("action.viewHandheld")));
            assertFalse(ActionSupportForJDK5.isActionSelected(app.getActionManager().getAction("action.viewNormal")));
        });
        // A separate pass, because the scaling action's enabled state is only applied on the event
        // thread after the switch.
        StartedApplication.onEdt(() -> {
            DocumentMode mode = app.focusManager().getCurrentDocController().getDocumentMode();
            assertTrue(app.getActionManager().getAction("action.scaleHandheld150").isEnabled());

            run(app, "action.scaleHandheld150");
            // Delta 0 means the scale must be exactly 1.5 for the 150 action.
            assertEquals(1.5, mode.getScaleValue(), 0);
            // The menu items come from the static NspireMenuBar map; picking 150 must deselect
            // 100, as in a radio group.
            assertTrue(NspireMenuBar.nspireMenuItemMap.get("action.scaleHandheld150").isSelected());
            assertFalse(NspireMenuBar.nspireMenuItemMap.get("action.scaleHandheld100").isSelected());

            run(app, "action.scaleHandheld100");
            assertEquals(1.0, mode.getScaleValue(), 0);
            assertTrue(NspireMenuBar.nspireMenuItemMap.get("action.scaleHandheld100").isSelected());
        });
    }
}
