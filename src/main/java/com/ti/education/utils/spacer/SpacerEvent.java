package com.ti.education.utils.spacer;

import java.util.logging.Logger;

import com.ti.education.utils.log.NspireLogLevel;

/**
 * Times a named span of work: {@link #start()} and {@link #stop()} mark it, and stop logs how long it
 * took into the logger given, at the SPACER level.
 */
public class SpacerEvent {

    private final String name;
    private final Logger log;
    private long startTime;
    private long endTime;

    /**
     * @param log where stop() logs the span; null to log nothing
     */
    public SpacerEvent(String name, Logger log) {
        this.name = name;
        this.log = log;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        // Reset so that a restarted event reads as running until the next stop.
        endTime = 0;
    }

    public void stop() {
        endTime = System.currentTimeMillis();
        if (log != null) {
            log.log(NspireLogLevel.SPACER, getEventInfo());
        }
    }

    /** @return when start() was called, in milliseconds since the epoch */
    public long getStartTime() {
        return startTime;
    }

    /** @return when stop() was called, in milliseconds since the epoch; 0 before */
    public long getEndTime() {
        return endTime;
    }

    /** @return the milliseconds from start() to stop(), or to now while not stopped */
    public long getEventLength() {
        // endTime 0 means not stopped. Example: started at 1000 and stopped at 1250 gives 250.
        // Before start, startTime is 0, so the length spans the whole time since the epoch.
        return (endTime == 0 ? System.currentTimeMillis() : endTime) - startTime;
    }

    /** @return the name and the length of the span */
    public String getEventInfo() {
        return name + " took " + getEventLength() + " ms";
    }
}
