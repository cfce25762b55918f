package com.ti.education.utils.files;

/**
 * How far a running copy has got, in percent; written by the copying thread and read by others.
 */
public class CopyProgress {

    /**
     * Only the copying thread writes these; volatile lets other threads see each write.
     */
    private volatile long total;
    private volatile long done;
    private volatile boolean ended;

    void start(long totalBytes) {
        total = totalBytes;
        done = 0;
        ended = false;
    }

    void end() {
        ended = true;
    }

    void add(long bytes) {
        done += bytes;
    }

    /**
     * @return 0 to 100 while the copy runs (100 when there is nothing to copy), and above 100 once
     *         it has ended, so a watcher can stop
     */
    public int getProgress() {
        if (ended) {
            return 101;
        }
        // Read once, so a concurrent start() cannot change it between the test and the division.
        long t = total;
        if (t <= 0) {
            return 100;
        }
        // For 250 of 1000 bytes this gives 25; min keeps the result at or below 100.
        return (int) Math.min(100, done * 100 / t);
    }
}
