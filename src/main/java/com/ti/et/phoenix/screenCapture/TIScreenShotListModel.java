package com.ti.et.phoenix.screenCapture;

import javax.swing.DefaultListModel;

/**
 * The list of the screen shots of the screen capture window.
 */
public class TIScreenShotListModel extends DefaultListModel<ScreenShot> {

    private static final long serialVersionUID = 1L;

    /**
     * Removes every screen shot from the list.
     */
    public void removeAll() {
        // Fires one interval-removed event for the whole list, and none when it is already empty.
        removeAllElements();
    }
}
