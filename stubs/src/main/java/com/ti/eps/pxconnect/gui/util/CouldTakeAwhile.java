// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.gui.util;

import com.ti.eps.pxconnect.gui.MainFrame;

/** Runs a task that may take a while, with the busy cursor shown meanwhile. */
public class CouldTakeAwhile {
    private final Runnable task;

    public CouldTakeAwhile(Runnable task) {
        this.task = task;
    }

    /** Runs the task on the calling thread and returns when it is done. */
    public void start() {
        MainFrame.busy(true);
        try {
            task.run();
        } finally {
            MainFrame.busy(false);
        }
    }
}
