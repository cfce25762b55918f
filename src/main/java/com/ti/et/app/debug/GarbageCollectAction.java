/*
 * Requests a garbage collection, then beeps and sleeps about 200 ms as an audible acknowledgement.
 * The sleep blocks the calling thread, which for a button click is the Swing event thread.
 */
package com.ti.et.app.debug;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class GarbageCollectAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    public GarbageCollectAction() {
        super("Run Garbage Collector");
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        System.gc();
        beep();
    }

    private static void beep() {
        Toolkit.getDefaultToolkit().beep();
        try {
            Thread.sleep(200);
        } catch (final InterruptedException e) {
            // nothing to do
        }
    }
}
