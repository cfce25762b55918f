/*
 * Sends a clear-handheld command to one node and retries until the return code is 1 or 2, the
 * status says stop, or a stop is requested. The constructor puts the node into the status working
 * list before run is called. Each loop pass sends the request, marks the node available and lets
 * checkCode choose which parent callback to fire. For a not-supported code, the installed device
 * OS is checked for compatibility first; if that lookup fails, the device counts as compatible.
 * Communication exceptions set NETWORK_ERROR and call failure. They leave retCode unchanged, so
 * the loop sends again.
 */
package com.ti.et.app.managehh.utils;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.education.commproxy.mhh.utils.AbstractGenericCommand;
import com.ti.et.education.commproxy.mhh.utils.DeviceManagerStatus;
import com.ti.et.education.commproxy.mhh.utils.OperationResult;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.fileManagement.implementation.FileManagement;
import com.ti.et.phoenix.app.controller.version.DeviceOSUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ClrScratchpadCommand extends AbstractGenericCommand {

    private static final Logger LOG = Logger.getLogger(ClrScratchpadCommand.class.getName());

    public ClrScratchpadCommand(DeviceManagerStatus status, INodeID nodeId, ICommProxy commProxy, int waitTime) {
        super(status, nodeId, commProxy, waitTime);
        // The node is registered here at construction, so it is in the working list before the
        // command ever runs.
        changeNodesToWorkingList(status, nodeId);
    }

    public void run() {
        // Starting at 0 makes isCodeNotSuccessful true, so at least one request is sent unless a
        // stop condition already holds.
        int retCode = 0;
        while (!shouldStop() && isCodeNotSuccessful(retCode) && !stopRequesting) {
            try {
                operationResult = OperationResult.SENDING_REQUEST;

                // If this call throws, retCode keeps its previous value, so after a failed call
                // the loop retries unless a stop flag ends it.
                retCode = comm.sendClearHandheldCommand(nodeID);
                isNodeAvailable = true;

                // checkCode only reports the outcome through the parent callbacks; whether the
                // loop sends again is decided separately by isCodeNotSuccessful.
                checkCode(retCode);
            }
            catch (NodeCommException ev2) {
                LOG.log(Level.WARNING, "Run sendClearHandheldCommand NodeCommException: " + ev2.getMessage());
                operationResult = OperationResult.NETWORK_ERROR;
                isNodeAvailable = true;
                failure();
            }
            catch (NodeNotResponsiveException ev1) {
                LOG.log(Level.WARNING, "Run sendClearHandheldCommand NodeNotResponsiveException: " + ev1.getMessage());
                operationResult = OperationResult.NETWORK_ERROR;
                isNodeAvailable = true;
                failure();
            }
            catch (Exception ev) {
                LOG.log(Level.WARNING, "Run sendClearHandheldCommand Exception: failed with  commproxy call");
                operationResult = OperationResult.NETWORK_ERROR;
                failure();
            }
        }
    }

    public void checkCode(int retCode) {

        if (isCodeSuccessful(retCode)) {
            LOG.log(Level.INFO, "Scratchpad for node " + nodeID + " was cleaned succesfully");
            success();
        } else if (isCodeNotSupported(retCode)) {
            // This starts as true, so if the file management lookup throws, the error is still
            // reported with compatible set to true.
            boolean isInstalledDeviceCompatible = true;
            try {
                IDevice device = ((FileManagement) FileManagementFactory.getFileManagement()).getIDevice(nodeID);
                isInstalledDeviceCompatible = DeviceOSUtils.getInstance().isInstalledDeviceOSCompatible(device);
            }
            catch (Exception ev2) {
                LOG.log(Level.INFO, "FileManagementFactory is not initialized");
            }
            notSupportedError(isInstalledDeviceCompatible);
        } else {
            supportedError(retCode);
        }
    }

    /**
     * Returns true for every code except 1 and 2. For example, 0 or 5 gives true and the loop
     * retries, while 2 gives false and the loop stops.
     */
    private boolean isCodeNotSuccessful(int statusCode) {
        boolean isCodeNotSuccessful = false;
        // Status codes 1 and 2 end the retry loop
        if ((statusCode != 1) && (statusCode != 2)) {
            isCodeNotSuccessful = true;
        }

        return isCodeNotSuccessful;
    }
}
