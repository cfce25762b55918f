// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.mhh.utils;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;

/**
 * A command for one handheld, retried by its subclass until it succeeds or is stopped. Handheld
 * status codes: 1 and 2 success, 3 not supported, higher a refusal the handheld explains, others
 * unknown.
 */
public abstract class AbstractGenericCommand implements ICommDeviceCmdRunnable {
    protected final DeviceManagerStatus status;
    protected final INodeID nodeID;
    protected final ICommProxy comm;
    protected final int waitTime;
    protected volatile OperationResult operationResult;
    protected volatile boolean isNodeAvailable = true;
    protected volatile boolean stopRequesting = false;

    /**
     * @param waitTime milliseconds to wait after a failure before the next try
     */
    public AbstractGenericCommand(DeviceManagerStatus status, INodeID nodeId, ICommProxy commProxy, int waitTime) {
        this.status = status;
        this.nodeID = nodeId;
        this.comm = commProxy;
        this.waitTime = waitTime;
    }

    public void stop() {
        stopRequesting = true;
    }

    /** True once the manager shuts down, the handheld went away or stopped answering. */
    protected boolean shouldStop() {
        return status.isShutdown() || !isNodeAvailable || !comm.isConnected(nodeID);
    }

    protected void changeNodesToWorkingList(DeviceManagerStatus managerStatus, INodeID nodeId) {
        managerStatus.moveTo(nodeId, NodeStatus.WORKING, operationResult, false);
    }

    protected boolean isCodeSuccessful(int code) {
        return code == 1 || code == 2;
    }

    protected boolean isCodeNotSupported(int code) {
        return code == 3;
    }

    protected boolean isCodeSupported(int code) {
        return code > 3;
    }

    protected void success() {
        operationResult = OperationResult.SUCCESS;
        status.moveTo(nodeID, NodeStatus.SUCCESS, operationResult, false);
        stopRequesting = true;
    }

    /** Records a failed try and waits before the next one. */
    protected void failure() {
        status.moveTo(nodeID, NodeStatus.FAILURE, operationResult, true);
        sleepThread(waitTime);
    }

    /**
     * The handheld cannot do this command: its software is too old when its installed OS is not
     * compatible. No further tries are made.
     */
    protected void notSupportedError(boolean isInstalledDeviceCompatible) {
        operationResult = isInstalledDeviceCompatible ? OperationResult.UNSUPPORTED_REQUEST : OperationResult.HHOLDSW;
        stopRequesting = true;
        status.moveTo(nodeID, NodeStatus.FAILURE, operationResult, true);
    }

    /** The handheld refused with a code it knows; the command tries again. */
    protected void supportedError(int code) {
        operationResult = OperationResult.REQUEST_FAILED;
        failure();
    }

    protected void sleepThread(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            stopRequesting = true;
            Thread.currentThread().interrupt();
        }
    }
}
