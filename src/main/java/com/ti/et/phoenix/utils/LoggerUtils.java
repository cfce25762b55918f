package com.ti.et.phoenix.utils;

import java.io.File;
import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

/**
 * A utility for setting up the application logging using java.util.logging package.
 */
public class LoggerUtils {

    /**
     * the default minimum level value for the logger
     *
     */
    public static final Level DEFAULT_LOG_LEVEL = Level.INFO;

    /**
     * Property key name for the Console logging level
     */
    public static final String CONSOLE_LOG_LEVEL_PROP = "consoleLogLevel";

    /**
     * Property key name for the File logging level
     */
    public static final String FILE_LOG_LEVEL_PROP="fileLogLevel";

    /**
     * Property key name for the JNI File logging level
     */
    public static final String JNI_FILE_LOG_LEVEL_PROP="jniFileLogLevel";

    // File logging constants
    private static final int LOG_LIMIT = 0;
    /**
     * With LOG_LIMIT 0 there is no size limit, so only generation 0 of the six-file rotation is
     * written; LOG_APPEND false truncates it on each start.
     */
    private static final int LOG_COUNT = 6;
    private static final boolean LOG_APPEND = false;



    /**
     * Utility method to setup logging.  Uses a log file with the path and name
     * specified by the given string.  This method will attempt to get the ConsoleLogLevel
     * and FileLogLevel properties, if they have not been started using "-D" properties,
     * defaults will be used.
     * @param logFile full path and name of the logFile.
     * @throws IOException
     */
    public static void setupLogging(String logFile) throws IOException {
        Level fileLevel;

        try {
            // An unparseable level name falls back to INFO; a missing console property means OFF,
            // so no console handler is added.
            fileLevel = Level.parse(System.getProperty( FILE_LOG_LEVEL_PROP, "INFO" ));
        } catch ( Exception e ) {
            fileLevel = DEFAULT_LOG_LEVEL;
        }

        Level consoleLevel;

        try {
            consoleLevel = Level.parse(System.getProperty(CONSOLE_LOG_LEVEL_PROP, "OFF"));
        } catch ( Exception e ) {
            consoleLevel = Level.OFF;
        }

        setupLogging(logFile, fileLevel, consoleLevel);
    }



    /**
     * Utility method to setup the application's logging.  Uses a log file with the path and name
     * specified by the given string.
     * @param logFile full path and name of the logFile.
     * @param fileLevel level using which file logging should be set up.
     * @param consoleLevel level using which console logging should be set up.
     * @throws IOException
     */
    public static void setupLogging(String logFile, Level fileLevel, Level consoleLevel) throws IOException {
        Logger log = Logger.getLogger("");
        // The root level is the file level, so console records below it are dropped even if the
        // console level is lower.
        log.setLevel(fileLevel);

        // First remove existing handlers.
        Handler[] handlers = log.getHandlers();
        // Clears the default console handler; without this, records would print twice and, after
        // System.err is redirected below, could loop back into logging.
        for (int i = 0; i < handlers.length; i++) {
            log.removeHandler(handlers[i]);
        }

        // With -Dphoenix.nolog=true no file handler is created, yet stdout and stderr are still
        // redirected below.
        if (Boolean.getBoolean("phoenix.nolog")) {
			// No logging based on flag.
		} else {
	        File lf = new File(logFile);
	        if (lf.exists()) {
	            lf.delete();
	        }

	        FileHandler fh = new FileHandler(logFile, LOG_LIMIT, LOG_COUNT, LOG_APPEND);
	        fh.setLevel(fileLevel);
	        fh.setFormatter(new AppLogFormatter());
	        log.addHandler(fh);
		} // end if log to file.

        if ((consoleLevel != null) && (!Level.OFF.equals(consoleLevel))) {
            StreamHandler sh = new ConsoleHandler();
            sh.setLevel(consoleLevel);
            sh.setFormatter(new AppLogFormatter());
            log.addHandler(sh);
        }

        // From here on, println output reaches only the handlers above; with nolog set and console
        // OFF it is discarded.
        System.setOut(new LoggerPrintStream("STDOUT", Level.INFO));
        System.setErr(new LoggerPrintStream("STDERR", Level.WARNING));

        // Keeps AWT and Swing from emitting FINE/FINER records when the root level is set lower.
        Logger awtLog = Logger.getLogger("java.awt");
        if ( awtLog != null ) {
        	awtLog.setLevel(Level.INFO);
        }
        
        Logger sunAwtLog = Logger.getLogger("sun.awt");
        if ( sunAwtLog != null ) {
        	sunAwtLog.setLevel(Level.INFO);
        }
        
        Logger swingLog = Logger.getLogger("javax.swing");
        if ( swingLog != null ) {
        	swingLog.setLevel(Level.INFO);
        }
    }

}
