// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.gui.deviceExplorer;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** A drag source that starts drags from its own gestures. */
public abstract class DragSourceAdapter extends java.awt.dnd.DragSourceAdapter implements DragGestureListener {

    /** True when the gesture was made with the left mouse button. */
    protected boolean isLeftMouseDrag(DragGestureEvent dge) {
        InputEvent trigger = dge.getTriggerEvent();
        return !(trigger instanceof MouseEvent) || SwingUtilities.isLeftMouseButton((MouseEvent) trigger);
    }
}
