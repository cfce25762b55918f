package com.ti.education.utils.gui;

import java.awt.Frame;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Runs a task that could take a while: when it has not ended after a short delay, a modal dialog with
 * a message and a running progress bar shows until it ends. {@link #start()} returns once the task has
 * ended.
 */
public class CouldTakeAwhile {

    private static final Logger LOG = Logger.getLogger(CouldTakeAwhile.class.getName());
    /** Milliseconds to wait for the task before the dialog shows. */
    static final int DELAY = 500;

    private final Frame parent;
    private final Runnable task;
    private final String message;

    public CouldTakeAwhile(Frame parent, String message, Runnable task) {
        this.parent = parent;
        this.task = task;
        this.message = message;
    }

    public void start() {
        final JDialog dialog = createDialog();
        final Object lock = new Object();
        // A one-element array, so that the anonymous classes can set the flag; it is read and
        // written only under lock.
        final boolean[] ended = { false };
        Thread worker = new Thread(new Runnable() {
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    LOG.log(Level.WARNING, "Task failed", e);
                } finally {
                    // The flag is set under the lock before notifyAll, so a waiter that tests it
                    // first cannot miss the end.
                    synchronized (lock) {
                        ended[0] = true;
                        lock.notifyAll();
                    }
                    // Queued on the event thread, so it runs after a show that is already under
                    // way and ends that modal loop.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            dialog.dispose();
                        }
                    });
                }
            }
        }, "CouldTakeAwhile");
        worker.start();
        try {
            synchronized (lock) {
                // Waits at most DELAY ms; a task that ends sooner never shows the dialog.
                if (!ended[0]) {
                    // An early wake-up only shows the dialog sooner, since show tests the flag
                    // again.
                    lock.wait(DELAY);
                }
            }
            Runnable show = new Runnable() {
                public void run() {
                    // A task that has already ended must not open the modal dialog, because its
                    // dispose may have run and nothing would close it.
                    synchronized (lock) {
                        if (ended[0]) {
                            return;
                        }
                    }
                    // modal: blocks, still handling events, until the worker's dispose comes
                    dialog.setVisible(true);
                }
            };
            // On the event thread, the modal setVisible returns only after the task ends and its
            // dispose has been handled.
            if (SwingUtilities.isEventDispatchThread()) {
                show.run();
            } else {
                SwingUtilities.invokeLater(show);
            }
            // Off the event thread, this join is what waits for the task.
            worker.join();
        } catch (InterruptedException e) {
            // On an interrupt, start returns without waiting for the task and restores the flag.
            Thread.currentThread().interrupt();
        }
    }

    private JDialog createDialog() {
        JDialog dialog = new JDialog(parent, "", true);
        TIJOptionPane.fillProgressDialog(dialog, parent, message);
        return dialog;
    }
}
