/*
 * Keeps an in-memory list of exam-mode log rows, where each row is a string array holding an icon
 * key and a timestamped message. The single shared instance comes from getInstance, and its
 * constructor registers it with TestModeController. When that controller reports test mode
 * switched on, the list is cleared and a start entry with the software version is written. Message
 * timestamps come from TestModeTimerController's elapsed time, and callers read the rows through
 * getLogs.
 */
package com.ti.et.phoenix.exammode.controller;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.controller.version.VersionUtils;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

public class TestModeLogger implements PropertyChangeListener {
    private static TestModeLogger instance;
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);

    private static final int SIZE_COLUMN = 3;
    /**
     * Each row has SIZE_COLUMN cells, but only index 0 (icon key, empty for plain entries) and
     * index 1 (timestamped text) are filled, so index 2 stays null.
     */
    private final List<String[]> logList;

    public static final String SHOW_WARNING_ICON = "WarIcon";

    /**
     * Resolved once when the class initialises, so Application must already exist the first time
     * this class is touched.
     */
    protected static IResourceManagement resourceManagment = Application.getINSTANCE().getResourceManager();

    /**
     * Obtain instance of TestModeLogger
     *
     * @return TestModeLogger instance
     */
    public static TestModeLogger getInstance() {
        // Lazily creates the instance under a lock on the TestModeController class object, the
        // same lock that TestModeTimerController.getInstance takes.
        synchronized (TestModeController.class) {
            if (TestModeLogger.instance == null) {
                TestModeLogger.instance = new TestModeLogger();
            }
        }
        return TestModeLogger.instance;
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        this.support.addPropertyChangeListener(pcl);
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        this.support.removePropertyChangeListener(pcl);
    }

    /**
     * Constructor
     */
    public TestModeLogger() {
        // Registering here means only an instance that exists before a test-mode change receives
        // that event.
        TestModeController.getInstance().addPropertyChangeListener(this);
        this.logList = new ArrayList<>();
    }

    /**
     * Append a new log
     *
     * @param log
     */
    public void log(String log) {
        log("", log);
    }

    /**
     * Append a new log
     *
     * @param log
     */
    public void log(String icon, String log) {
        String[] newLog = new String[TestModeLogger.SIZE_COLUMN];
        newLog[0] = icon;
        // Prefix is the elapsed exam time as mm:ss, e.g. "03:07 - message".
        newLog[1] = TestModeTimerController.getInstance().getCurrentTime() + " - " + log;
        this.logList.add(newLog);
    }

    /**
     * Retrieve logs
     *
     * @return logs
     */
    public List<String[]> getLogs() {
        // Returns the live list itself, so changes made by a caller alter the log.
        return this.logList;
    }

    @Override
    public void propertyChange(final PropertyChangeEvent pce) {
        // Unboxing assumes the new value is a Boolean; a null value throws NullPointerException.
        boolean newTestModeStatus = (boolean) pce.getNewValue();
        if (newTestModeStatus) {
            // Clearing on enable gives each exam session an empty log, while disable events leave
            // the rows readable afterwards.
            this.logList.clear();
            log(TestModeLogger.resourceManagment.lookupMessage("manageHH.examMode.log.start") + " "
                + TestModeLogger.resourceManagment.lookupMessage("about.build") +
                " " + VersionUtils.getSoftwareMajorMinorPatchVersion());
        }
    }
}
