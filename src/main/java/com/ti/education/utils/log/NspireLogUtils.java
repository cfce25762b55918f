package com.ti.education.utils.log;

import java.util.Collections;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Helpers for the program's logging.
 */
public final class NspireLogUtils {

    private NspireLogUtils() {
    }

    /**
     * @param name a level name such as "INFO" or "SPACER", or a level number
     * @throws IllegalArgumentException when it is none
     */
    public static Level parseLogLevel(String name) {
        // Matched here ignoring case and surrounding spaces; a null name throws
        // NullPointerException from trim.
        if (NspireLogLevel.SPACER.getName().equalsIgnoreCase(name.trim())) {
            return NspireLogLevel.SPACER;
        }
        return Level.parse(name.trim().toUpperCase());
    }

    /**
     * Adds the handler to the root logger and to every logger of a top level name (one without a
     * dot) that does not pass its records on to the root.
     */
    public static void addHandlerToAllTopLevelLog(Handler handler) {
        LogManager manager = LogManager.getLogManager();
        // The root logger has the empty name; it gets the handler here because the loop skips it.
        Logger.getLogger("").addHandler(handler);
        for (String name : Collections.list(manager.getLoggerNames())) {
            if (name.isEmpty() || name.indexOf('.') >= 0) {
                continue;
            }
            Logger logger = manager.getLogger(name);
            // Loggers that pass records to the root already reach the handler there; adding it
            // again would output their records twice.
            if (logger != null && !logger.getUseParentHandlers()) {
                logger.addHandler(handler);
            }
        }
    }
}
