// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.mhh.utils;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeConnectionListener;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.IUnsupportedNodeID;
import com.ti.et.phoenix.network.support.NetworkPrefs;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs one command (getDeviceCommand) on every connected handheld, each on its own thread, and on
 * every handheld that connects until the manager is shut down. Progress is told to the
 * ICommDeviceListener through the DeviceManagerStatus.
 */
public abstract class AbstractDeviceManager implements INodeConnectionListener {
    protected static final Logger LOGGER = Logger.getLogger(AbstractDeviceManager.class.getName());

    /** Settings read from the preferences folder given to the constructor. */
    protected final NetworkPrefs fileProperties;
    private final ICommProxy commProxy;
    private final DeviceManagerStatus deviceManagerStatus;
    private final Map<INodeID, ICommDeviceCmdRunnable> commands = new ConcurrentHashMap<INodeID, ICommDeviceCmdRunnable>();
    private ExecutorService executor;
    private volatile boolean running;

    public AbstractDeviceManager(ICommProxy commProxy, ICommDeviceListener listener, File propertyFolder) {
        this.commProxy = commProxy;
        this.deviceManagerStatus = new DeviceManagerStatus(listener);
        this.fileProperties = new NetworkPrefs(propertyFolder);
    }

    /** Reads the manager's settings from fileProperties. */
    public abstract void configureProperties();

    /** The command to run on the handheld; null runs nothing and leaves it queued. */
    protected ICommDeviceCmdRunnable getDeviceCommand(INodeID nodeID) {
        return null;
    }

    /** Called for every handheld that joins the run, before its command starts. */
    public void usbWavesProcess(IMHHNodeID nodeId) {
    }

    protected String getCommandActionString() {
        return getClass().getSimpleName();
    }

    /** Logs the outcome of the run when it is shut down. */
    protected void logPostEventHit() {
        LOGGER.log(Level.INFO, "|" + getCommandActionString() + "| Handhelds: " + getNodeConnectedCount()
                + ", done: " + getNodeConnectedCount(NodeStatus.SUCCESS) + ", failed: "
                + getNodeConnectedCount(NodeStatus.FAILURE));
    }

    protected DeviceManagerStatus getDeviceManagerStatus() {
        return deviceManagerStatus;
    }

    protected ICommProxy getCommproxy() {
        return commProxy;
    }

    /** Reads the settings, then starts the command on every connected handheld and on those to come. */
    protected synchronized void runMainThread() {
        configureProperties();
        executor = Executors.newCachedThreadPool();
        running = true;
        commProxy.addNodeConnectionListener(this);
        for (INodeID nodeID : commProxy.getConnectedNodes()) {
            nodeConnected(nodeID);
        }
    }

    public boolean isRunning() {
        return running;
    }

    /** With true, stops every command and the run; the outcome is logged. */
    public synchronized void setShutdown(boolean shutdown) {
        deviceManagerStatus.setShutdown(shutdown);
        if (shutdown && running) {
            running = false;
            commProxy.removeNodeConnectionListener(this);
            for (ICommDeviceCmdRunnable command : commands.values()) {
                command.stop();
            }
            executor.shutdown();
            logPostEventHit();
        }
    }

    public INodeID[] getConnectedDevices() {
        return commProxy.getConnectedNodes();
    }

    public int getNodeConnectedCount() {
        return deviceManagerStatus.count();
    }

    public int getNodeConnectedCount(NodeStatus status) {
        return deviceManagerStatus.count(status);
    }

    public synchronized void nodeConnected(INodeID nodeID) {
        if (!running || !deviceManagerStatus.nodeConnected(nodeID)) {
            return;
        }
        usbWavesProcess(deviceManagerStatus.get(nodeID));
        ICommDeviceCmdRunnable command = getDeviceCommand(nodeID);
        if (command != null) {
            commands.put(nodeID, command);
            executor.execute(command);
        }
    }

    public void nodeDisconnected(INodeID nodeID) {
        ICommDeviceCmdRunnable command = commands.remove(nodeID);
        if (command != null) {
            command.stop();
        }
        deviceManagerStatus.nodeDisconnected(nodeID);
    }

    public void unsupportedNodeConnected(IUnsupportedNodeID nodeID) {
    }

    public void unsupportedNodeDisconnected(IUnsupportedNodeID nodeID) {
    }
}
