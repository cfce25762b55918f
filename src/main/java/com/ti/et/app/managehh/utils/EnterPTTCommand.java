/*
 * Wraps one enter-test request for a single handheld node: the constructor stores the test
 * settings, test ID and reboot wait time, then moves the node to the manager's working list.
 * sendCommand makes the commproxy call. Any exception is logged, recorded as a network error and
 * passed to failure(), and 0 is returned instead.
 */
package com.ti.et.app.managehh.utils;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.IPressToTestSettings;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.education.commproxy.mhh.utils.DeviceManagerStatus;
import com.ti.et.education.commproxy.mhh.utils.OperationResult;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Executes the call to the CommProxy API to send the test settings to the handheld.
 *
 */
public class EnterPTTCommand extends AbstractPTTGenericCommand {

    private static final Logger LOG = Logger.getLogger(EnterPTTCommand.class.getName());
    /**
     * The manager passes its own settings object to every command it builds, so all commands from
     * one manager share this instance.
     */
    private final IPressToTestSettings pttSettings;

    public EnterPTTCommand(DeviceManagerStatus managerStatus, INodeID nodeID, ICommProxy comm,
            IPressToTestSettings pttSettings, int pttID, int waitTime, int rebootWaitTime) {
        super(managerStatus, nodeID, comm, waitTime);
        this.pttSettings = pttSettings;
        this.pttID = pttID;
        this.rebootWaitTime = rebootWaitTime;
        // Runs only after the fields above are assigned, so the node is listed as working once the
        // command is fully built.
        changeNodesToWorkingList(managerStatus, nodeID);
    }

    @Override
    public int sendCommand() {
        // Stays 0 whenever the call throws.
        int result = 0;
        try {
            result = this.comm.sendEnterPTTCommand(this.nodeID, this.pttSettings, this.pttID);

        } catch (NodeCommException e) {
            LOG.log(Level.INFO, "NodeCommException posible reseting calculator. NODE " + nodeID);
            operationResult = OperationResult.NETWORK_ERROR;
            // Comm and not-responsive errors leave the node marked available. The generic catch
            // below leaves isNodeAvailable unchanged.
            this.isNodeAvailable = true;
            failure();
        } catch (NodeNotResponsiveException e) {
            LOG.log(Level.INFO, "NodeNotResponsiveException " + e);
            operationResult = OperationResult.NETWORK_ERROR;
            this.isNodeAvailable = true;
            failure();
        } catch (Exception e) {
            LOG.log(Level.INFO, "Manage Handhelds: sendEnterPTTCommand failed with commproxy call "
                    + "in sendCommand() " + e);
            operationResult = OperationResult.NETWORK_ERROR;
            failure();
        }
        return result;
    }
}
