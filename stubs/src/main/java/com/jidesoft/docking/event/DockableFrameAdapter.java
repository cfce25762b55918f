// Stand-in for com.jidesoft.docking.event.DockableFrameAdapter (commercial JIDE docking framework):
// a listener that does nothing until a method is overridden.
package com.jidesoft.docking.event;

public class DockableFrameAdapter implements DockableFrameListener {

    public void dockableFrameShown(DockableFrameEvent event) {
    }

    public void dockableFrameHidden(DockableFrameEvent event) {
    }

    public void dockableFrameDocked(DockableFrameEvent event) {
    }

    public void dockableFrameFloating(DockableFrameEvent event) {
    }

    public void dockableFrameAutohidden(DockableFrameEvent event) {
    }

    public void dockableFrameAutohideShowing(DockableFrameEvent event) {
    }

    public void dockableFrameActivated(DockableFrameEvent event) {
    }

    public void dockableFrameDeactivated(DockableFrameEvent event) {
    }
}
