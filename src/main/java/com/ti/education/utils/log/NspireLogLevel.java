package com.ti.education.utils.log;

import java.util.logging.Level;

/**
 * The program's own log levels: SPACER, between INFO and WARNING, is the level of timing records.
 */
public class NspireLogLevel extends Level {

    private static final long serialVersionUID = 1L;

    /**
     * 850 lies between INFO (800) and WARNING (900), so a logger set to INFO shows timing records.
     */
    public static final Level SPACER = new NspireLogLevel("SPACER", 850);

    protected NspireLogLevel(String name, int value) {
        super(name, value);
    }
}
