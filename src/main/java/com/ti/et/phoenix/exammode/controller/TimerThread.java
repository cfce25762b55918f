/*
 * Background loop that calls TestModeTimerController.updateTimer once per TIMER_INTERVAL until
 * kill is called.
 */
package com.ti.et.phoenix.exammode.controller;

import java.util.logging.Logger;

public class TimerThread extends Thread implements Runnable{
    private static final Logger LOG = Logger.getLogger(TimerThread.class.getName());

    /**
     * Checked only at the top of each pass, so the loop ends up to one interval after kill.
     */
    private boolean isRunning = true;

    @Override
    public void run() {
        while (isRunning) {
            try {
                TestModeTimerController.getInstance().updateTimer();
                Thread.sleep(TestModeTimerController.TIMER_INTERVAL);
            } catch (InterruptedException e) {
                LOG.severe("timer thread exception");
            }
        }
    }

    public void kill(){
        this.isRunning = false;
    }

}
