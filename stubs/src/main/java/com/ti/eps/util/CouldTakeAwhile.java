/*
 * Stand-in for the classroom software's long task helper: runs a task on its own thread and,
 * when it has not ended after the delay, shows a window with the message until it ends.
 */
package com.ti.eps.util;

import com.ti.education.utils.gui.TIJOptionPane;

import java.awt.Frame;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class CouldTakeAwhile {

    private static final Logger LOG = Logger.getLogger(CouldTakeAwhile.class.getName());

    private final Frame parent;
    private final int delay;
    private final Runnable task;
    private final String title;
    private final String message;

    /**
     * @param delay milliseconds to wait for the task before the window shows
     */
    public CouldTakeAwhile(Frame parent, int delay, Runnable task, String title, String message) {
        this.parent = parent;
        this.delay = delay;
        this.task = task;
        this.title = title;
        this.message = message;
    }

    /** Starts the task and returns; the window closes when the task ends. */
    public void start() {
        final JDialog[] dialog = new JDialog[1];
        final boolean[] ended = new boolean[1];
        Thread worker = new Thread(new Runnable() {
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    LOG.log(Level.WARNING, "Task failed", e);
                } finally {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            ended[0] = true;
                            if (dialog[0] != null) {
                                dialog[0].dispose();
                            }
                        }
                    });
                }
            }
        }, "CouldTakeAwhile");
        worker.start();
        javax.swing.Timer timer = new javax.swing.Timer(Math.max(0, delay), e -> {
            if (!ended[0]) {
                dialog[0] = createDialog();
                dialog[0].setVisible(true);
            }
        });
        timer.setRepeats(false);
        timer.start();
    }

    private JDialog createDialog() {
        JDialog d = new JDialog(parent, title, false);
        TIJOptionPane.fillProgressDialog(d, parent, message);
        return d;
    }
}
