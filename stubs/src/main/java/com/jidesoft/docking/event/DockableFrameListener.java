// Stand-in for com.jidesoft.docking.event.DockableFrameListener (commercial JIDE docking framework).
package com.jidesoft.docking.event;

import java.util.EventListener;

public interface DockableFrameListener extends EventListener {

    void dockableFrameShown(DockableFrameEvent event);

    void dockableFrameHidden(DockableFrameEvent event);

    void dockableFrameDocked(DockableFrameEvent event);

    void dockableFrameFloating(DockableFrameEvent event);

    void dockableFrameAutohidden(DockableFrameEvent event);

    void dockableFrameAutohideShowing(DockableFrameEvent event);

    void dockableFrameActivated(DockableFrameEvent event);

    void dockableFrameDeactivated(DockableFrameEvent event);
}
