/*
 * Stand-in for the network manager's setup wizard adapter (the classroom access point set-up,
 * loaded by name from the network manager library, which this project does not hold). It keeps
 * the handheld communication the classroom workspace hands it; no access point is set up.
 */
package com.ti.eps.networkmanager.gui.setupwizard;

import com.ti.et.education.commproxy.ICommProxy;

public class NetworkManagerWizardAdapter {

    private static ICommProxy commProxy;

    private NetworkManagerWizardAdapter() {
    }

    /** The handheld communication the wizard's access point steps use. */
    public static synchronized void setCommProxy(ICommProxy proxy) {
        commProxy = proxy;
    }
}
