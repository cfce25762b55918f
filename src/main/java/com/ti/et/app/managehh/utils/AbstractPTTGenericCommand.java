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

/**
 * The PTTGenericCommand command extends AbstractGenericCommand
 * to provide DeviceManager the possibility
 * to execute generic commands to a given Node.
 */


public abstract class AbstractPTTGenericCommand extends AbstractGenericCommand {

    private static final Logger LOG = Logger.getLogger(AbstractPTTGenericCommand.class.getName());
    protected int pttID;
    /**
     * Cleared after the first successful code, so only the first success waits for a reboot before
     * verification starts.
     */
    private boolean isFirstLoopSuccess=true;
    /**
     * Defaults to true, so if node info can't be read the first success still waits for a reboot.
     */
    private boolean isHhInPtt=true;
    protected int rebootWaitTime;


    /**
     * Creates the command for the given node.
     *
     * @param status          The DeviceManagerStatus for the parent DeviceManager.
     * @param nodeId          The Node to which the command is sent.
     * @param commProxy       The CommProxy to use.
     * @param rebootWaitTime  The wait time passed to the parent command.
     */
    public AbstractPTTGenericCommand(DeviceManagerStatus status, INodeID nodeId, ICommProxy commProxy, int rebootWaitTime) {
        super(status, nodeId, commProxy, rebootWaitTime);
    }

    /**
     * The CommandRunnable run method repeats the PTTGenericCommand until
     * it succeeds or until it is asked to stop.
     */
    @Override
    public void run() {
        boolean isCommandSuccessful = false;
        
        try {
			// A PTT ID of 0 means the handheld is not in PTT mode; any other value means it is.
			isHhInPtt = ((comm.getNodeInfo(nodeID)).getPTTID() == 0) ? false : true;
    	} catch (NodeCommException e) {
			LOG.log(Level.INFO, "NodeCommException getting node info with node " + nodeID);
		} catch (NodeNotResponsiveException e) {
			LOG.log(Level.INFO, "NodeNotResponsive Exception getting node info with node " + nodeID);
		} catch (Exception e) {
			LOG.log(Level.INFO, "Unknown Exception getting node info with node " + nodeID);
		}
        
        
        // Retries until checkCode confirms the PTT ID, the command fails, or a stop is requested;
        // a failing send is retried after failure().
        while (!shouldStop() && !stopRequesting && !isCommandSuccessful) {
            try {
                operationResult = OperationResult.SENDING_REQUEST;
                
                int retCode = sendCommand();

                isCommandSuccessful = checkCode(retCode);

            }
            catch (Exception ev1) {
                LOG.log(Level.INFO, "Manage Handhelds: sendEnterPTTCommand failed with commproxy call in run() " + ev1);
                failure();
            }
        }
    }

    /**
     * send the specific command by Derived Classes
     * @return the status code
     */
    public abstract int sendCommand();


	/**
	 * @param retCode the status code returned by the command
	 * @return true when the command was verified as successful
	 */
	protected boolean checkCode(int retCode) {
		boolean res = false;
		try {
		    if (isCodeSuccessful(retCode)) {
		        // The first success only sleeps when a reboot is expected, either leaving PTT
		        // (already in PTT) or entering it (target ID not 0); the next pass checks the ID.
		        if (isFirstLoopSuccess && (isHhInPtt|| pttID != 0)) {
		            isFirstLoopSuccess = false;
		            sleepThread(rebootWaitTime);
		        
		            isNodeAvailable = true;
		        } else {
		            //We try to verify if the Handheld has restarted
		            int currentPttId = (comm.getNodeInfo(nodeID)).getPTTID();
		            res = sentSuccessfuly(currentPttId);
		        }
		    } else if (isCodeNotSupported(retCode)) {
		        boolean isInstalledDeviceCompatible = true;
		        try {
		            // The cast assumes the factory returns a FileManagement; any failure keeps
		            // compatibility true.
		            IDevice device = ((FileManagement) FileManagementFactory.getFileManagement()).getIDevice(nodeID);
		            isInstalledDeviceCompatible = DeviceOSUtils.getInstance().isInstalledDeviceOSCompatible(device);
		        }
		        catch (Exception ev2) {
		            LOG.log(Level.INFO, "FileManagementFactory is not initialized");
		        }
		        notSupportedError(isInstalledDeviceCompatible);
		    } else if (isCodeSupported(retCode)) {
		        supportedError(retCode);
		    } else {
		        LOG.log(Level.INFO, "Command return code not available : " + retCode + " : NodeID:  " + nodeID);
		        isNodeAvailable = false;
		    }
			} catch (NodeCommException e) {
	            LOG.log(Level.INFO, "NodeCommException error getting node info with node " + nodeID);
	            // The node is still marked available, since communication errors here are expected
	            // while it reboots.
	            isNodeAvailable = true;
	            failure();
			} catch (NodeNotResponsiveException e) {
	            LOG.log(Level.INFO, "NodeNotResponsive Exception error getting node info with node " + nodeID);
	            isNodeAvailable = true;
	            failure();
			}
		return res;
	}

	/**
	 * Returns true and reports success only when the node reports the requested PTT ID; otherwise
	 * it sleeps rebootWaitTime so the caller's loop polls again.
	 */
	protected boolean sentSuccessfuly(int currentPttId)
	{
		boolean res=false;
        operationResult = OperationResult.VERIFYING_RESULT;
        if (pttID == currentPttId) {
        	res=true;
            // The Handheld reports the expected PTT ID.
			// We let the parent know that the command was successfully executed.
			success();
			
            
        } else {
            operationResult = OperationResult.WAITING_FOR_REBOOT;
            LOG.log(Level.INFO, "Waiting for reboot: " + nodeID);
            sleepThread(rebootWaitTime);

        }
        return res;
	}
    
}
