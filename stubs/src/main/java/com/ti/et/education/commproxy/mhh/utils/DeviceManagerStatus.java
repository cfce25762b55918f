// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.mhh.utils;

import com.ti.et.education.commproxy.INodeID;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The handhelds of one device manager run and the list (queued, working, success, failure) each
 * is in; every move is told to the listener.
 */
public class DeviceManagerStatus {
    private final ICommDeviceListener listener;
    private final Map<INodeID, Node> nodes = new LinkedHashMap<INodeID, Node>();
    private final List<Long> timesSinceConnected = new ArrayList<Long>();
    private volatile boolean shutdown;

    /** One handheld's state. */
    static class Node implements IMHHNodeID {
        private final INodeID nodeID;
        private final long connectedAt = System.currentTimeMillis();
        volatile NodeStatus status;
        volatile OperationResult operationResult;
        volatile int retries;

        Node(INodeID nodeID) {
            this.nodeID = nodeID;
        }

        public INodeID getNodeID() {
            return nodeID;
        }

        public NodeStatus getStatus() {
            return status;
        }

        public OperationResult getOperationResult() {
            return operationResult;
        }

        public int getRetries() {
            return retries;
        }

        public String toString() {
            return nodeID.getIDDisplayString();
        }
    }

    public DeviceManagerStatus(ICommDeviceListener listener) {
        this.listener = listener;
    }

    boolean isShutdown() {
        return shutdown;
    }

    void setShutdown(boolean shutdown) {
        this.shutdown = shutdown;
    }

    /** Adds a newly connected handheld to the queue; false when it is known already. */
    synchronized boolean nodeConnected(INodeID nodeID) {
        if (nodes.containsKey(nodeID)) {
            return false;
        }
        Node node = new Node(nodeID);
        nodes.put(nodeID, node);
        listener.mhhNodeConnected(node);
        move(node, NodeStatus.QUEUED);
        return true;
    }

    synchronized void nodeDisconnected(INodeID nodeID) {
        Node node = nodes.remove(nodeID);
        if (node != null) {
            move(node, null);
            listener.mhhNodeDisconnected(node);
        }
    }

    synchronized IMHHNodeID get(INodeID nodeID) {
        return nodes.get(nodeID);
    }

    /** Moves the handheld, if known, to the given list, also when it is there already. */
    synchronized void moveTo(INodeID nodeID, NodeStatus status, OperationResult result, boolean retried) {
        Node node = nodes.get(nodeID);
        if (node == null) {
            return;
        }
        node.operationResult = result;
        if (retried) {
            node.retries++;
        }
        if (status == NodeStatus.SUCCESS && node.status != NodeStatus.SUCCESS) {
            timesSinceConnected.add(System.currentTimeMillis() - node.connectedAt);
        }
        move(node, status);
    }

    private void move(Node node, NodeStatus status) {
        if (node.status != null) {
            switch (node.status) {
            case QUEUED: listener.queueNodeRemoved(node); break;
            case WORKING: listener.workingNodeRemoved(node); break;
            case SUCCESS: listener.successNodeRemoved(node); break;
            case FAILURE: listener.failureNodeRemoved(node); break;
            }
        }
        node.status = status;
        if (status != null) {
            switch (status) {
            case QUEUED: listener.queueNodeAdded(node); break;
            case WORKING: listener.workingNodeAdded(node); break;
            case SUCCESS: listener.successNodeAdded(node); break;
            case FAILURE: listener.failureNodeAdded(node); break;
            }
        }
    }

    synchronized int count(NodeStatus status) {
        int n = 0;
        for (Node node : nodes.values()) {
            if (node.status == status) {
                n++;
            }
        }
        return n;
    }

    synchronized int count() {
        return nodes.size();
    }

    /** For each handheld done so far, the milliseconds from its connection to its success. */
    public synchronized List<Long> getMedianDevicesTimeListSinceNodeConnected() {
        return timesSinceConnected;
    }
}
