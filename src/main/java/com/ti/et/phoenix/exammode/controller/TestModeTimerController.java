/*
 * Measures elapsed exam time and detects changes to the system clock. When TestModeController
 * reports test mode on, this resets the start and elapsed times and starts a TimerThread that
 * calls updateTimer about once per second. Each tick adds TIMER_INTERVAL, nudges the total toward
 * the wall clock in checkValidTime, and fires a "ChangeTimer" event with mm:ss text on the Swing
 * event thread. When test mode goes off the thread is stopped, and a warning row goes to
 * TestModeLogger if a clock jump was seen.
 */
package com.ti.et.phoenix.exammode.controller;

import com.ti.et.phoenix.app.Application;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Formatter;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class TestModeTimerController implements PropertyChangeListener {
    private static final Logger LOG = Logger.getLogger(TestModeController.class.getName());

    public static final int TIMER_INTERVAL = 1000;    //refresh timer after 1 sec (interval in milliseconds)
    public static final int TIMER_DELTA = 30_000;    //max drift in milliseconds before the system time counts as changed

    /**
     * Elapsed exam time in milliseconds, built from per-tick increments plus drift corrections
     * rather than by subtracting startTime from the wall clock.
     */
    private long actualTime;
    /**
     * Once set it stays true until the next enable event, and it also stops any further drift
     * correction.
     */
    private boolean systemTimeChanged;

    private static TestModeTimerController instance;
    private final PropertyChangeSupport support;

    private long startTime;
    /**
     * Zero means no tick has been checked yet, so the first checkValidTime call only stores the
     * wall clock here and skips correction.
     */
    private long lastTimeout = 0;

    private TimerThread timerThread;

    /**
     * Constructor
     */
    public TestModeTimerController() {
        this.support = new PropertyChangeSupport(this);
        TestModeController.getInstance().addPropertyChangeListener(this);

        // An instance built while test mode is already on takes the current moment as its start,
        // so end-time values still make sense.
        if (TestModeController.getInstance().isTestModeEnabled()) {
            setStartTime(new Date().getTime());
        }
    }

    /**
     * Obtain instance of TestModeTimerController
     *
     * @return TestModeTimerController instance
     */
    public static TestModeTimerController getInstance() {
        synchronized (TestModeController.class) {
            if (TestModeTimerController.instance == null) {
                TestModeTimerController.instance = new TestModeTimerController();
            }
        }
        return TestModeTimerController.instance;
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        this.support.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        this.support.removePropertyChangeListener(pcl);
    }

    @Override
    public void propertyChange(final PropertyChangeEvent pce) {
        boolean newTestModeStatus = (boolean) pce.getNewValue();
        if (newTestModeStatus) {
            // Cleared so that a clock change seen in an earlier session does not carry over into
            // the new one.
            systemTimeChanged = false;
            setStartTime(new Date().getTime());
            timerThread = new TimerThread();
            timerThread.start();
        } else {
            // timerThread is null when no enable event reached this instance, for example when it
            // was first built while test mode was already on.
            if (timerThread != null) {
                timerThread.kill();
            }

            // Written after the thread is stopped, so the warning carries the final elapsed time
            // as its stamp.
            if (systemTimeChanged) {
                TestModeLogger.getInstance().log(TestModeLogger.SHOW_WARNING_ICON,
                    Application.getINSTANCE().getResourceManager().lookupMessage("manageHH.examMode.log.timeChanged"));
            }
        }
    }

    /**
     * Advance the timer and notify listeners
     *
     */
    public void updateTimer() {
        // The nominal second is added first, and then checkValidTime compares the resulting end
        // time with the wall clock.
        this.actualTime = this.actualTime + TIMER_INTERVAL;

        checkValidTime();

        // Runs on TimerThread, so listener notification is posted to the Swing event thread;
        // because the old value is fixed at "00:00", PropertyChangeSupport skips the event when
        // the new text also reads "00:00".
        SwingUtilities.invokeLater(() ->
            {
                String timerValue = getCurrentTime();
                TestModeTimerController.this.support.firePropertyChange("ChangeTimer", "00:00", timerValue);
            }

        );
    }

    /**
     * check if the system time has been modified
     */
    private void checkValidTime() {
        if (lastTimeout == 0) {
            lastTimeout = System.currentTimeMillis();
        } else {
            if (!systemTimeChanged) {
                // Example: start 10:00:00.000 and actualTime 5000 after the tick, with the wall
                // clock at 10:00:05.200, gives 200, so actualTime becomes 5200; a 60 s jump gives
                // about 60000, which is at least TIMER_DELTA and sets the flag instead.
                long timeOverlap = System.currentTimeMillis() - getEndTime();
                LOG.log(Level.INFO, "Diff: " + timeOverlap);
                // A negative gap, such as the clock set backwards, is measured by its size, so a
                // large one is flagged rather than added.
                if (Math.abs(timeOverlap) < TIMER_DELTA) {
                    this.actualTime = this.actualTime + timeOverlap;
                } else {
                    systemTimeChanged = true;
                }
            }
        }
    }

    /**
     * Retrieve the time actual
     */
    public String getCurrentTime() {
        Formatter timer = new Formatter();
        Duration duration = Duration.ofMillis(this.actualTime);
        long seconds = duration.getSeconds() % 60;
        // Minutes are not wrapped at 60, so 3725000 ms gives 62 and 5, shown as "62:05"; if
        // formatting fails, an empty string is returned.
        long minutes = duration.toMinutes();

        String timerStr = "";
        try {
            timerStr = timer.format("%1$02d:%2$02d", minutes, seconds).toString();
        } catch (IllegalFormatException e) {
            LOG.warning("Error to format timer: min: " + minutes + " sec: " + seconds);
        } finally {
            timer.close();
        }

        return timerStr;
    }

    public String getStartTimeStr() {
        // Uses a 12-hour clock with an AM/PM marker, with the language taken from the user's
        // locale setting.
        return new SimpleDateFormat("hh:mm aa", new Locale(Application.getINSTANCE().getUserPropertyManager().getLocale())).format(new Date(this.startTime));
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        // Any new start time restarts the elapsed count from zero.
        this.actualTime = 0;
    }

    public long getEndTime() {
        // End time is the start time plus the corrected elapsed time, not the current wall clock.
        return this.startTime + this.actualTime;
    }

    public String getEndTimeStr() {
        return new SimpleDateFormat("hh:mm aa", new Locale(Application.getINSTANCE().getUserPropertyManager().getLocale())).format(new Date(this.getEndTime()));
    }
}
