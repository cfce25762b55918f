// Stand-in for com.jidesoft.dashboard.GadgetEvent (commercial JIDE dashboard package). The ids are
// the numbers the project's listeners switch on.
package com.jidesoft.dashboard;

import java.awt.AWTEvent;

public class GadgetEvent extends AWTEvent {

    private static final long serialVersionUID = 1L;

    public static final int GADGET_ADDED = 13199;
    public static final int GADGET_REMOVED = 13200;
    public static final int GADGET_COMPONENT_SHOWN = 13201;
    public static final int GADGET_COMPONENT_HIDDEN = 13202;
    public static final int GADGET_COMPONENT_DISPOSED = 13204;
    public static final int GADGET_COMPONENT_RESIZED = 13207;

    private final Gadget gadget;
    private final GadgetComponent gadgetComponent;

    public GadgetEvent(Object source, int id, Gadget gadget, GadgetComponent gadgetComponent) {
        super(source, id);
        this.gadget = gadget;
        this.gadgetComponent = gadgetComponent;
    }

    public Gadget getGadget() {
        return gadget;
    }

    public GadgetComponent getGadgetComponent() {
        return gadgetComponent;
    }
}
