/*
 * Sends one document settings object to a node and retries until the return code is 1 or 2, the
 * status says stop, or a stop is requested. The settings are stored at construction, and the node
 * is put into the status working list before run is called. run sends the settings, marks the node
 * available and passes the code to checkCode. checkCode fires success, notSupportedError or
 * supportedError. For not supported, it first asks DeviceOSUtils whether the installed device OS
 * is compatible. Communication exceptions set NETWORK_ERROR and call failure, and the loop tries
 * again.
 */
package com.ti.et.app.managehh.utils;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.ISettings;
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

public class DocSettingsCommand extends AbstractGenericCommand {

    private static final Logger LOG = Logger.getLogger(DocSettingsCommand.class.getName());
    /**
     * The same settings instance is sent on every retry.
     */
    private final ISettings settings;

    public DocSettingsCommand(DeviceManagerStatus status, INodeID id, ICommProxy proxy, ISettings settings, int waitTime) {
        super(status, id, proxy, waitTime);
        this.settings = settings;

        // The node is registered at construction, so it is in the working list before run starts.
        changeNodesToWorkingList(status, id);
    }

    public void run() {
        // Starting at 0 counts as not successful, so the first send happens unless a stop
        // condition is already set.
        int retCode = 0;
        while (!shouldStop() && isCodeNotSuccessful(retCode) && !stopRequesting) {
            try {
                operationResult = OperationResult.SENDING_REQUEST;
                // When this throws, retCode keeps its last value, so an exception alone never ends
                // the loop.
                retCode = comm.sendSettingsCommand(nodeID, settings);
                isNodeAvailable = true;
                checkCode(retCode);
            }
            catch (NodeCommException ev2) {
                LOG.log(Level.WARNING, "Run sendSettingsCommand NodeCommException : " + ev2.getMessage());
                operationResult = OperationResult.NETWORK_ERROR;
                isNodeAvailable = true;
                failure();
            }
            catch (NodeNotResponsiveException ev1) {
                LOG.log(Level.WARNING, "Run sendSettingsCommand NodeNotResponsiveException: " + ev1.getMessage());
                operationResult = OperationResult.NETWORK_ERROR;
                isNodeAvailable = true;
                failure();
            }
            catch (Exception ev) {
                LOG.log(Level.WARNING, "Run sendSettingsCommand Exception: failed with commproxy call");
                operationResult = OperationResult.NETWORK_ERROR;
                failure();
            }
        }

    }
    
    /**
     * Only chooses the parent callback; the loop in run separately stops on codes 1 and 2.
     */
    public void checkCode(int retCode) {

        if (isCodeSuccessful(retCode)) {
            LOG.log(Level.INFO, "DocSettings for node " + nodeID + " were configured succefully");
            success();
        } else if (isCodeNotSupported(retCode)) {
            // This defaults to compatible, so a failed file management lookup still reports not
            // supported with compatible set to true.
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
     * True for all codes except 1 and 2. For example, 0 gives true and the loop sends again, while
     * 1 gives false and the loop stops.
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
