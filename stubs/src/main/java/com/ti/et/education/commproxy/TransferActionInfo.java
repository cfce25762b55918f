// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

/**
 * One finished file action on a handheld. Action types: 1 send, 2 collect, 3 delete; a transfer
 * result of 0 is success. Times are in milliseconds.
 */
public class TransferActionInfo implements IActionInfo {
    private final int actionType;
    private final INodeID deviceId;
    private final String fileName;
    private final long fileSizeKb;
    private final long startTime;
    private final long finishTime;
    private final int transferResult;
    private final String error;
    private String userName;

    public TransferActionInfo(int actionType, INodeID deviceId, String fileName, long fileSizeBytes,
            long startTime, long finishTime, String error) {
        this.actionType = actionType;
        this.deviceId = deviceId;
        this.fileName = fileName;
        this.fileSizeKb = fileSizeBytes / 1024;
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.error = error;
        this.transferResult = (error == null) ? 0 : 1;
    }

    public int getActionType() {
        return actionType;
    }

    public INodeID getDeviceId() {
        return deviceId;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSizeKb() {
        return fileSizeKb;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public long getTotalTime() {
        return finishTime - startTime;
    }

    /** Kilobytes a second; 0 when no time passed. */
    public double getTransferRate() {
        long total = getTotalTime();
        return total <= 0 ? 0 : (fileSizeKb * 1000.0) / total;
    }

    public int getTransferResult() {
        return transferResult;
    }

    public String getError() {
        return error;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
