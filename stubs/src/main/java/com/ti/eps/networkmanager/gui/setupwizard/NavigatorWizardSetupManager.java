/*
 * Stand-in for the network manager library's access point firmware update wizard (loaded by name
 * from the network manager library, which this project does not hold). No access point is ever
 * found, so there is no firmware to update and no wizard is shown.
 */
package com.ti.eps.networkmanager.gui.setupwizard;

import java.awt.Container;

public class NavigatorWizardSetupManager {

    private static final NavigatorWizardSetupManager INSTANCE = new NavigatorWizardSetupManager();

    private NavigatorWizardSetupManager() {
    }

    public static NavigatorWizardSetupManager getInstance() {
        return INSTANCE;
    }

    /** Whether the update wizard is showing: never, as it is never shown. */
    public boolean isWizardLive() {
        return false;
    }

    /** Would show the update wizard over the parent; with no access point there is nothing to update. */
    public void startUpdateApWizard(Container parent) {
    }

    public void restartUpdateApWizard() {
    }
}
