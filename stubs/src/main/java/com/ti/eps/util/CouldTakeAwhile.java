/*
 * Stand-in for the classroom software's long task helper: runs a task on its own thread and,
 * when it has not ended after the delay, shows a window with the message until it ends.
 */
package com.ti.eps.util;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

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
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        panel.add(new JLabel(message), BorderLayout.NORTH);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        panel.add(bar, BorderLayout.CENTER);
        d.setContentPane(panel);
        d.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        d.pack();
        d.setLocationRelativeTo(parent);
        return d;
    }
}
