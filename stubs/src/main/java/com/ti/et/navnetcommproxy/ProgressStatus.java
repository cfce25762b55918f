// Stand-in for the classroom network link library (com.ti.et.navnetcommproxy), which this project does not hold.
package com.ti.et.navnetcommproxy;

/**
 * Progress of one transfer, shared between the thread doing it and the thread watching it. It is
 * in progress from creation until setOpInProgress(false).
 */
public class ProgressStatus {
    private volatile boolean inProgress = true;
    private volatile boolean canceled = false;
    private volatile int percentage = 0;
    private volatile String error = null;

    public boolean inProgress() {
        return inProgress;
    }

    public void setOpInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public int progressPercentage() {
        return percentage;
    }

    public void setProgressPercentage(int percentage) {
        this.percentage = percentage;
    }

    public boolean errorOccured() {
        return error != null;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
