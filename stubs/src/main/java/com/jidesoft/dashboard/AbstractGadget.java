// Stand-in for com.jidesoft.dashboard.AbstractGadget (commercial JIDE dashboard package).
package com.jidesoft.dashboard;

import javax.swing.Icon;

public abstract class AbstractGadget implements Gadget {

    private final String key;
    private GadgetManager gadgetManager;

    public AbstractGadget(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /** The key, unless a subclass names the gadget otherwise. */
    public String getName() {
        return key;
    }

    public Icon getIcon() {
        return null;
    }

    public GadgetManager getGadgetManager() {
        return gadgetManager;
    }

    public void setGadgetManager(GadgetManager gadgetManager) {
        this.gadgetManager = gadgetManager;
    }
}
