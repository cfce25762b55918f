// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.navnetcommproxy.ProgressStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One ICommProxy over all the links added to it: it lists the handhelds of every link and sends
 * each request to the link the handheld is connected to. Listeners added here are given to every
 * link, also to links added later.
 */
public class CommProxyMux implements ICommProxy {
    private static CommProxyMux instance;

    private final Map<Byte, ICommProxy> byTypeCode = new LinkedHashMap<Byte, ICommProxy>();
    private final List<ICommProxy> proxies = new CopyOnWriteArrayList<ICommProxy>();
    private final List<INodeConnectionListener> connectionListeners = new CopyOnWriteArrayList<INodeConnectionListener>();
    private final List<INodeRequestListener> requestListeners = new CopyOnWriteArrayList<INodeRequestListener>();
    private final List<IResponseChangeListener> responseListeners = new CopyOnWriteArrayList<IResponseChangeListener>();

    public static synchronized CommProxyMux getInstance() {
        if (instance == null) {
            instance = new CommProxyMux();
        }
        return instance;
    }

    private CommProxyMux() {
    }

    /** Adds the link for handhelds of the given device type. */
    public synchronized void addCommProxy(ICommProxy proxy, byte nodeTypeCode) {
        byTypeCode.put(nodeTypeCode, proxy);
        if (!proxies.contains(proxy)) {
            proxies.add(proxy);
            for (INodeConnectionListener listener : connectionListeners) {
                proxy.addNodeConnectionListener(listener);
            }
            for (INodeRequestListener listener : requestListeners) {
                proxy.addNodeRequestListener(listener);
            }
            for (IResponseChangeListener listener : responseListeners) {
                proxy.addReponseChangeListener(listener);
            }
        }
    }

    private ICommProxy proxyOf(INodeID nodeID) throws NodeNotResponsiveException {
        for (ICommProxy proxy : proxies) {
            if (proxy.isConnected(nodeID)) {
                return proxy;
            }
        }
        throw new NodeNotResponsiveException("Error.DeviceNotConnected");
    }

    public INodeID[] getConnectedNodes() {
        List<INodeID> all = new ArrayList<INodeID>();
        for (ICommProxy proxy : proxies) {
            for (INodeID nodeID : proxy.getConnectedNodes()) {
                all.add(nodeID);
            }
        }
        return all.toArray(new INodeID[all.size()]);
    }

    public boolean isConnected(INodeID nodeID) {
        for (ICommProxy proxy : proxies) {
            if (proxy.isConnected(nodeID)) {
                return true;
            }
        }
        return false;
    }

    public synchronized byte[] getSupportedNodesTypeCodes() {
        byte[] codes = new byte[byTypeCode.size()];
        int i = 0;
        for (Byte code : byTypeCode.keySet()) {
            codes[i++] = code;
        }
        return codes;
    }

    public synchronized void addNodeConnectionListener(INodeConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
            for (ICommProxy proxy : proxies) {
                proxy.addNodeConnectionListener(listener);
            }
        }
    }

    public synchronized void removeNodeConnectionListener(INodeConnectionListener listener) {
        connectionListeners.remove(listener);
        for (ICommProxy proxy : proxies) {
            proxy.removeNodeConnectionListener(listener);
        }
    }

    public synchronized void addNodeRequestListener(INodeRequestListener listener) {
        if (!requestListeners.contains(listener)) {
            requestListeners.add(listener);
            for (ICommProxy proxy : proxies) {
                proxy.addNodeRequestListener(listener);
            }
        }
    }

    public synchronized void removeNodeRequestListener(INodeRequestListener listener) {
        requestListeners.remove(listener);
        for (ICommProxy proxy : proxies) {
            proxy.removeNodeRequestListener(listener);
        }
    }

    public synchronized void addReponseChangeListener(IResponseChangeListener listener) {
        if (!responseListeners.contains(listener)) {
            responseListeners.add(listener);
            for (ICommProxy proxy : proxies) {
                proxy.addReponseChangeListener(listener);
            }
        }
    }

    public synchronized void removeReponseChangeListener(IResponseChangeListener listener) {
        responseListeners.remove(listener);
        for (ICommProxy proxy : proxies) {
            proxy.removeReponseChangeListener(listener);
        }
    }

    public void startClassSession(IAuthenticator authenticator) {
        for (ICommProxy proxy : proxies) {
            proxy.startClassSession(authenticator);
        }
    }

    public void endClassSession() {
        for (ICommProxy proxy : proxies) {
            proxy.endClassSession();
        }
    }

    public void startLoginService() {
        for (ICommProxy proxy : proxies) {
            proxy.startLoginService();
        }
    }

    public void stopLoginService() {
        for (ICommProxy proxy : proxies) {
            proxy.stopLoginService();
        }
    }

    public void shutdown() {
        for (ICommProxy proxy : proxies) {
            proxy.shutdown();
        }
    }

    public void setMaxFileSize(int maxFileSize) {
        for (ICommProxy proxy : proxies) {
            proxy.setMaxFileSize(maxFileSize);
        }
    }

    /** The smallest limit of the links. */
    public int getMaxFileSize() {
        int max = Integer.MAX_VALUE;
        for (ICommProxy proxy : proxies) {
            max = Math.min(max, proxy.getMaxFileSize());
        }
        return max;
    }

    public INodeInfo getNodeInfo(INodeID nodeID) throws NodeCommException, NodeNotResponsiveException {
        return proxyOf(nodeID).getNodeInfo(nodeID);
    }

    public INodeInfo getNodeInfoCached(INodeID nodeID) {
        for (ICommProxy proxy : proxies) {
            if (proxy.isConnected(nodeID)) {
                return proxy.getNodeInfoCached(nodeID);
            }
        }
        return null;
    }

    public Map<Object, IStatisticalObject> getStatisticalMap(INodeID nodeID) {
        Map<Object, IStatisticalObject> map = new LinkedHashMap<Object, IStatisticalObject>();
        Set<ICommProxy> seen = new LinkedHashSet<ICommProxy>(proxies);
        for (ICommProxy proxy : seen) {
            map.putAll(proxy.getStatisticalMap(nodeID));
        }
        return map;
    }

    /** The root of the first link, "/" when there is none. */
    public String getDefaultRoot() {
        return proxies.isEmpty() ? "/" : proxies.get(0).getDefaultRoot();
    }

    public String getUserDataPath(INodeID nodeID) {
        for (ICommProxy proxy : proxies) {
            if (proxy.isConnected(nodeID)) {
                return proxy.getUserDataPath(nodeID);
            }
        }
        return getDefaultRoot();
    }

    public boolean doesPathExist(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException {
        return proxyOf(nodeID).doesPathExist(nodeID, path);
    }

    public boolean isFolder(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException {
        return proxyOf(nodeID).isFolder(nodeID, path);
    }

    public String[] listChildren(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException {
        return proxyOf(nodeID).listChildren(nodeID, path);
    }

    public IFileAttributes getFileAttributes(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException {
        return proxyOf(nodeID).getFileAttributes(nodeID, path);
    }

    public void mkDir(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException {
        proxyOf(nodeID).mkDir(nodeID, path);
    }

    public void mkDirs(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException {
        proxyOf(nodeID).mkDirs(nodeID, path);
    }

    public void delete(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException {
        proxyOf(nodeID).delete(nodeID, path);
    }

    public void rename(INodeID nodeID, String path, String newPath) throws NodeCommException, NodeNotResponsiveException {
        proxyOf(nodeID).rename(nodeID, path, newPath);
    }

    public void sendFile(INodeID nodeID, String hostPath, String devicePath, ProgressStatus status)
            throws NodeCommException, NodeNotResponsiveException {
        proxyOf(nodeID).sendFile(nodeID, hostPath, devicePath, status);
    }

    public void getFile(INodeID nodeID, String devicePath, String hostPath, ProgressStatus status)
            throws NodeCommException, NodeNotResponsiveException {
        proxyOf(nodeID).getFile(nodeID, devicePath, hostPath, status);
    }

    public void copyFile(INodeID nodeID, String devicePath, String newDevicePath, ProgressStatus status)
            throws NodeCommException, NodeNotResponsiveException {
        proxyOf(nodeID).copyFile(nodeID, devicePath, newDevicePath, status);
    }

    public void sendFileToNode(INodeID nodeID, String hostPath, String devicePath)
            throws NodeCommException, NodeNotResponsiveException {
        proxyOf(nodeID).sendFileToNode(nodeID, hostPath, devicePath);
    }

    public void sendFileToNode(INodeID nodeID, String hostPath, String devicePath, IProgressListener listener)
            throws NodeCommException, NodeNotResponsiveException {
        proxyOf(nodeID).sendFileToNode(nodeID, hostPath, devicePath, listener);
    }

    public void receiveFileFromNode(INodeID nodeID, String devicePath, String hostPath)
            throws NodeCommException, NodeNotResponsiveException {
        proxyOf(nodeID).receiveFileFromNode(nodeID, devicePath, hostPath);
    }

    public void releaseConnection(INodeID nodeID) {
        for (ICommProxy proxy : proxies) {
            if (proxy.isConnected(nodeID)) {
                proxy.releaseConnection(nodeID);
            }
        }
    }

    public void identifyNode(INodeID nodeID, boolean show) throws NodeCommException, NodeNotResponsiveException {
        proxyOf(nodeID).identifyNode(nodeID, show);
    }

    public void sendNetworkNameToNode(INodeID nodeID, String networkName) throws NodeNotResponsiveException {
        proxyOf(nodeID).sendNetworkNameToNode(nodeID, networkName);
    }

    public void clearNetworkNameFromNode(INodeID nodeID) throws NodeNotResponsiveException {
        proxyOf(nodeID).clearNetworkNameFromNode(nodeID);
    }

    public ICommproxyNodeScreen getScreen(INodeID nodeID, boolean fullScreen) throws NodeCommException, NodeNotResponsiveException {
        return proxyOf(nodeID).getScreen(nodeID, fullScreen);
    }

    public void sendEventToNode(INodeID nodeID, NspireVirtualKeyStroke keyStroke) throws NodeCommException, NodeNotResponsiveException {
        proxyOf(nodeID).sendEventToNode(nodeID, keyStroke);
    }

    public int sendClearHandheldCommand(INodeID nodeID) throws NodeCommException, NodeNotResponsiveException {
        return proxyOf(nodeID).sendClearHandheldCommand(nodeID);
    }

    public int sendResetCommand(INodeID nodeID) throws NodeCommException, NodeNotResponsiveException {
        return proxyOf(nodeID).sendResetCommand(nodeID);
    }

    public int sendSettingsCommand(INodeID nodeID, ISettings settings) throws NodeCommException, NodeNotResponsiveException {
        return proxyOf(nodeID).sendSettingsCommand(nodeID, settings);
    }

    public int sendEnterPTTCommand(INodeID nodeID, IPressToTestSettings settings, int pttID)
            throws NodeCommException, NodeNotResponsiveException {
        return proxyOf(nodeID).sendEnterPTTCommand(nodeID, settings, pttID);
    }

    public int sendLeavePTTCommand(INodeID nodeID) throws NodeCommException, NodeNotResponsiveException {
        return proxyOf(nodeID).sendLeavePTTCommand(nodeID);
    }

    public int sendTestErrCodesCommand(INodeID nodeID, int returnCode, int reasonCode)
            throws NodeCommException, NodeNotResponsiveException {
        return proxyOf(nodeID).sendTestErrCodesCommand(nodeID, returnCode, reasonCode);
    }

    public int sendRobotStudentCommand(INodeID nodeID, int command, long timeout)
            throws NodeCommException, NodeNotResponsiveException {
        return proxyOf(nodeID).sendRobotStudentCommand(nodeID, command, timeout);
    }
}
