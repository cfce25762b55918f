// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.gui;

import java.awt.Cursor;
import java.awt.Frame;

/** The explorer's window handling. */
public class MainFrame {

    private MainFrame() {
    }

    /** Shows the busy cursor on every window of the program, or the normal one again. */
    public static void busy(boolean busy) {
        Cursor cursor = Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR);
        for (Frame frame : Frame.getFrames()) {
            if (frame.isDisplayable()) {
                frame.setCursor(cursor);
            }
        }
    }
}
