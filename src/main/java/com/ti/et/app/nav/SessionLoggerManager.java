/*
 * Turns session logging on and off by attaching one shared logger object to each of five event
 * sources (class sessions, screen capture, presentation, quick poll and save to portfolio) and
 * starting or stopping the SessionLogger singleton. start goes ahead only when the configured size
 * limit is nonzero and the SessionLogger reports a successful start. stop detaches everything
 * whether or not start attached it. The size limit is read once from user properties and cached in
 * a static field that backupSessionLogs reads later, so isSessionLogsEnabled must have run before
 * a backup.
 */
package com.ti.et.app.nav;

import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.ClassSessionLoggerHolder;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.livePresenter.gui.screenCapture.ScreenCaptureFrame;
import com.ti.et.livePresenter.gui.screenCapture.views.presentation.PresentationViewPanel;
import com.ti.et.logManagement.SessionLogger;
import com.ti.et.phoenix.app.Application;
import com.ti.et.portfoliows.gui.ClassEventSaveToPortfolioHandler;
import com.ti.et.reviewws.QuickPollLogger;
import com.ti.et.reviewws.ReviewWSAPI;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SessionLoggerManager {

    private static final Logger LOGGER = Logger.getLogger(SessionLoggerManager.class.getName());

    /**
     * These listener objects are created once and held statically, so stop removes the very
     * instances that start added.
     */
    private static ScreenCaptureFrame.ScreenCaptureLogger screenCaptureListener = new ScreenCaptureFrame.ScreenCaptureLogger();
    private static ClassEventSaveToPortfolioHandler.SaveToPortfolioLogger saveToPortfolioLogger = new ClassEventSaveToPortfolioHandler.SaveToPortfolioLogger();
    private static PresentationViewPanel.LivePresenterLogger livePresenterLogger = new PresentationViewPanel.LivePresenterLogger();
    private static ClassSessionLoggerHolder.ClassSessionLogger classSessionLogger = ClassSessionLoggerHolder.classSessionListener;
    private static QuickPollLogger quickPollLogger = new QuickPollLogger();

    /**
     * Upper bound for the sessionLogsSize property, 5 * 1024 * 1024; a value above it falls back
     * to the default of 1024 * 1024.
     */
    private static final Long SESSIONLOGS_MAX_SIZE = 5242880L;
    private static final Long SESSIONLOGS_DEFAULT_SIZE = 1048576L;
    /**
     * Null until isSessionLogsEnabled first runs; after that it holds a value from 0 to the
     * maximum and is never reloaded.
     */
    private static Long sessionLogsSize = null;

    private SessionLoggerManager() {

    }

    public static void start() {
        if (isSessionLogsEnabled()) {
            // Listeners are attached only if the logger actually started on the folder, so a
            // failed start leaves no events routed to it.
            if (SessionLogger.getInstance().start(getSessionLogsFolder())) {
                ClassSession.addListener(classSessionLogger);
                ScreenCaptureFrame.addListener(screenCaptureListener);
                PresentationViewPanel.addPresentationListener(livePresenterLogger);
                ReviewWSAPI.addQuickPollMonitoringListener(quickPollLogger);
                ClassEventSaveToPortfolioHandler.addClassEventSaveToPortfolioListeners(saveToPortfolioLogger);
            }
        }
    }

    public static void stop() {
        ClassSession.removeListener(classSessionLogger);
        ScreenCaptureFrame.removeListener(screenCaptureListener);
        PresentationViewPanel.removePresentationListener(livePresenterLogger);
        ReviewWSAPI.removeQuickPollMonitoringListener(quickPollLogger);
        ClassEventSaveToPortfolioHandler.removeClassEventSaveToPortfolioListeners(saveToPortfolioLogger);
        // Listeners are removed first and the logger is stopped last.
        SessionLogger.getInstance().stop();
    }

    public static File getSessionLogsFolder() {
        File sessionLogsFolder = NavCompLocator.getInstance().getAppUtils().getPlatformManagement().getTIDocumentsDirectory();
        // Makes sure a SessionLogs subfolder exists under the documents directory; the method
        // still returns the documents directory itself, and that is what start hands to the
        // logger.
        File sessionF = new File(sessionLogsFolder.getAbsolutePath(), "SessionLogs");
        if (!sessionF.exists()) {
            LOGGER.log(Level.INFO, "Creating sessionLogs folder.");
            sessionF.mkdirs();
        }
        return sessionLogsFolder;
    }

    public static boolean isSessionLogsEnabled() {
        // Locking on the class keeps two first calls from both loading and checking the property
        // at once.
        synchronized (SessionLoggerManager.class) {
            try {
                if (sessionLogsSize == null) {
                    sessionLogsSize = Long.valueOf(Application.getINSTANCE().getUserPropertyManager().getString("sessionLogsSize",
                            Long.toString(SESSIONLOGS_DEFAULT_SIZE)));
                    // Zero passes this check and is the value that turns logging off; for example
                    // "6000000" fails here and "abc" fails in Long.valueOf, and both end up at the
                    // default.
                    if (sessionLogsSize < 0L || sessionLogsSize > SESSIONLOGS_MAX_SIZE) {
                        throw new Exception("SessionLog size has to be greater than zero and less than " + SESSIONLOGS_MAX_SIZE);
                    }
                }
            } catch (Exception ex) {
                LOGGER.log(Level.WARNING, "Unable to load the sesionLogsSize property::" + ex.getMessage(), ex.getCause());
                sessionLogsSize = SESSIONLOGS_DEFAULT_SIZE;
            }
        }
        // Any cached size other than 0 means enabled, so the default size always leaves logging
        // on.
        return ((0L != sessionLogsSize) ? true : false);
    }

    public static void backupSessionLogs() {
        SessionLogger sLogger = SessionLogger.getInstance();
        List<File> files = sLogger.getSessionLogs();
        // Uses the size cached by isSessionLogsEnabled; the logger decides from the current files
        // and that limit whether a backup is due.
        if (sLogger.shouldBackup(files, sessionLogsSize)) {
            LOGGER.log(Level.INFO, "Creating backup for sessionLogs.");
            sLogger.backupFiles(files, sLogger.getBackedSessionLogs());
        }
    }
}
