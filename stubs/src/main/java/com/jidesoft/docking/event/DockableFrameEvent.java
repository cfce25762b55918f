// Stand-in for com.jidesoft.docking.event.DockableFrameEvent (commercial JIDE docking framework).
// The source is the dockable frame.
package com.jidesoft.docking.event;

import java.awt.AWTEvent;

public class DockableFrameEvent extends AWTEvent {

    private static final long serialVersionUID = 1L;

    public static final int DOCKABLE_FRAME_SHOWN = 4100;
    public static final int DOCKABLE_FRAME_HIDDEN = 4101;
    public static final int DOCKABLE_FRAME_DOCKED = 4102;
    public static final int DOCKABLE_FRAME_FLOATING = 4103;
    public static final int DOCKABLE_FRAME_AUTOHIDDEN = 4104;
    public static final int DOCKABLE_FRAME_AUTOHIDE_SHOWING = 4105;
    public static final int DOCKABLE_FRAME_ACTIVATED = 4106;
    public static final int DOCKABLE_FRAME_DEACTIVATED = 4107;

    public DockableFrameEvent(Object source, int id) {
        super(source, id);
    }
}
