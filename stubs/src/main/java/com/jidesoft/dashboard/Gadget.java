// Stand-in for com.jidesoft.dashboard.Gadget (commercial JIDE dashboard package): a named kind of
// panel that a gadget manager can show in a dashboard.
package com.jidesoft.dashboard;

import javax.swing.Icon;

public interface Gadget {

    String getKey();

    String getName();

    Icon getIcon();

    GadgetManager getGadgetManager();

    void setGadgetManager(GadgetManager manager);

    /** Builds the component that shows this gadget in a dashboard. */
    GadgetComponent createGadgetComponent();

    /** Called when a component built by createGadgetComponent is taken out of its dashboard. */
    void disposeGadgetComponent(GadgetComponent component);
}
