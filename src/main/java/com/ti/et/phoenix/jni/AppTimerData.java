package com.ti.et.phoenix.jni;

import javax.swing.Timer;

/**
 * A timer that the engine asked the host for: the Swing timer, the engine's handler and data that
 * each tick reports, and an id unique among the timers of this run.
 */
public class AppTimerData {

    /**
     * Shared by all instances. Ids start at 1 and only newTimerId, under the class lock, advances
     * them.
     */
    private static int nextTimerId = 1;

    /** The Swing timer that ticks. */
    public Timer timer;

    /** The engine's handler that each tick is reported to. */
    public long timerHandler;

    /** The engine's data passed back with each tick. */
    public long timerData;

    /** The id the engine knows the timer by. */
    public final int timerId;

    /** The timer's interval in milliseconds. */
    public int interval;

    /**
     * 0 while the timer is not in use (never started or stopped when the timers were paused), 1 once
     * it was running when the timers were paused or resumed.
     */
    public int timerState = 0;

    public AppTimerData(Timer timer, long timerHandler, int interval, long timerData) {
        this.timer = timer;
        this.timerHandler = timerHandler;
        this.interval = interval;
        this.timerData = timerData;
        this.timerId = newTimerId();
    }

    /**
     * Synchronized so that timers created on different threads never get the same id.
     */
    private static synchronized int newTimerId() {
        return nextTimerId++;
    }
}
