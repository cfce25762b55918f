/*
 * Wraps one leave-test request for a single handheld node. It is built like the enter command but
 * takes no settings. The node goes to the manager's working list in the constructor, and
 * sendCommand makes the commproxy call. Exceptions are logged, recorded as a network error and
 * passed to failure(), with 0 returned.
 */
package com.ti.et.app.managehh.utils;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.education.commproxy.mhh.utils.DeviceManagerStatus;
import com.ti.et.education.commproxy.mhh.utils.OperationResult;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Executes the call to the CommProxy API to exit from test mode.
 *
 */
public class ExitPTTCommand extends AbstractPTTGenericCommand {

    private static final Logger LOG = Logger.getLogger(ExitPTTCommand.class.getName());

    public ExitPTTCommand(DeviceManagerStatus managerStatus, INodeID nodeID, ICommProxy comm,
			int waitTime, int rebootWaitTime) {
    	super(managerStatus, nodeID, comm, waitTime);
        // The leave call takes only the node, so no test ID is supplied and pttID is fixed at 0.
        this.pttID = 0;
        this.rebootWaitTime = rebootWaitTime;
        changeNodesToWorkingList(managerStatus, nodeID);
    }

	@Override
	public int sendCommand() {
        int result = 0;
        try {
            result = this.comm.sendLeavePTTCommand(this.nodeID);
        } catch (NodeCommException e) {
            LOG.log(Level.INFO, "NodeCommException posible reseting calculator. NODE " + nodeID);
			operationResult = OperationResult.NETWORK_ERROR;
			// Only these two exception types mark the node available. The generic catch below
			// leaves isNodeAvailable as it was.
			this.isNodeAvailable = true;
			failure();
        } catch (NodeNotResponsiveException e) {
            LOG.log(Level.INFO, "NodeNotResponsiveException " + e);
			operationResult = OperationResult.NETWORK_ERROR;
			this.isNodeAvailable = true;
			failure();
        } catch (Exception e) {
            LOG.log(Level.INFO, "Manage Handhelds: sendEnterPTTCommand failed with commproxy call" + e);
			operationResult = OperationResult.NETWORK_ERROR;
			failure();
        }
        return result;
    }
}
