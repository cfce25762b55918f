package com.ti.education.utils.gui;

import javax.swing.JFrame;

/**
 * An undecorated frame of no size, used as the owner of a dialog so that the dialog gets an entry in
 * the task bar (with the frame's title and icons) while the frame is visible.
 */
public class TaskBarFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    public TaskBarFrame() {
        // No border or title bar, so at size 0 by 0 only the frame's task bar entry is seen.
        setUndecorated(true);
        setSize(0, 0);
        setLocationRelativeTo(null);
    }
}
