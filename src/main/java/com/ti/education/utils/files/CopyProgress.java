package com.ti.education.utils.files;

/**
 * How far a running copy has got, in percent; written by the copying thread and read by others.
 */
public class CopyProgress {

    private volatile long total;
    private volatile long done;

    void start(long totalBytes) {
        total = totalBytes;
        done = 0;
    }

    void add(long bytes) {
        done += bytes;
    }

    /**
     * @return 0 to 100; 100 when there was nothing to copy
     */
    public int getProgress() {
        long t = total;
        if (t <= 0) {
            return 100;
        }
        return (int) Math.min(100, done * 100 / t);
    }
}
