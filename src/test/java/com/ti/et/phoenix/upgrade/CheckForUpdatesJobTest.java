package com.ti.et.phoenix.upgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;

import java.lang.reflect.Method;

import javax.swing.Action;

import org.junit.Test;

/** Help > Check for Updates when the user has turned the check at start-up off. */
public class CheckForUpdatesJobTest {

    @Test
    public void withTheStartUpCheckOffTheUserCanStillCheck() throws Exception {
        Application app = StartedApplication.started();
        Action checkForUpdates = app.getActionManager().getAction("action.checkUpgradesNotifications");
        assertFalse(checkForUpdates.isEnabled());
        app.getUserPropertyManager().setUserProperty("upgrade.autoCheck", "false");
        // the check that Application.run starts after the licence step
        Method startUpCheck = Application.class.getDeclaredMethod("initUpgrade");
        startUpCheck.setAccessible(true);
        StartedApplication.onEdt(() -> startUpCheck.invoke(app));
        assertTrue(checkForUpdates.isEnabled());
    }
}
