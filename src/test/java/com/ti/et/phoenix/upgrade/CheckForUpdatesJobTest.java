package com.ti.et.phoenix.upgrade;

import static org.junit.Assert.assertTrue;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;

import javax.swing.Action;

import org.junit.Test;

/** Help > Check for Updates when the user has turned the check at start-up off. */
public class CheckForUpdatesJobTest {

    @Test
    public void withTheStartUpCheckOffTheUserCanStillCheck() throws Exception {
        // the user's setting, read by the check that the start runs after the licence step
        StartedApplication.initialized().getUserPropertyManager().setUserProperty("upgrade.autoCheck", "false");
        Application app = StartedApplication.started();
        Action checkForUpdates = app.getActionManager().getAction("action.checkUpgradesNotifications");
        // The menu action stays enabled whatever the start-up setting is.
        assertTrue(checkForUpdates.isEnabled());
    }
}
