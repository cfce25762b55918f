package com.ti.education.utils.spacer;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs a task on a thread of its own and times it as a {@link SpacerEvent} of the task's name.
 */
public class SpacerBackgroundTask {

    private final Thread thread;

    public SpacerBackgroundTask(final Runnable task, final String name, final Logger log) {
        final SpacerEvent event = new SpacerEvent(name, log);
        // The thread takes the task's name, so it shows under that name in thread dumps and in the
        // interrupt warning.
        thread = new Thread(new Runnable() {
            public void run() {
                event.start();
                // stop runs in finally, so the span is logged even when the task throws.
                try {
                    task.run();
                } finally {
                    event.stop();
                }
            }
        }, name);
    }

    public void start() {
        thread.start();
    }

    /**
     * Waits until the task has ended.
     */
    public void wait4it() {
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so the caller can see it; the task itself keeps
            // running.
            Thread.currentThread().interrupt();
            Logger.getLogger(SpacerBackgroundTask.class.getName()).log(Level.WARNING, "Interrupted while waiting for "
                    + thread.getName());
        }
    }
}
