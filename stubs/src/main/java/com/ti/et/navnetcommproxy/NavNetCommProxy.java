// Stand-in for the classroom network link library (com.ti.et.navnetcommproxy), which this project does not hold.
package com.ti.et.navnetcommproxy;

import com.ti.et.education.commproxy.CommProxy;
import com.ti.et.education.commproxy.IAuthenticator;
import com.ti.et.education.commproxy.ICommAutomation;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.ICommproxyNodeScreen;
import com.ti.et.education.commproxy.IFileAttributes;
import com.ti.et.education.commproxy.INodeConnectionListener;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.INodeInfo;
import com.ti.et.education.commproxy.INodeRequestListener;
import com.ti.et.education.commproxy.IPressToTestSettings;
import com.ti.et.education.commproxy.IProgressListener;
import com.ti.et.education.commproxy.IResponseChangeListener;
import com.ti.et.education.commproxy.ISettings;
import com.ti.et.education.commproxy.IStatisticalObject;
import com.ti.et.education.commproxy.NspireVirtualKeyStroke;
import com.ti.et.education.commproxy.TransferActionInfo;
import com.ti.et.education.commproxy.events.UnpromptedSendEvent;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

/**
 * The link to the handhelds. No handheld is connected unless one is added (connect), or the system
 * property {@value #FOLDER_PROPERTY} names a folder on this machine: that folder then is the file
 * system of one handheld, connected when the link starts (init). Nothing here opens a network
 * connection.
 */
public class NavNetCommProxy implements ICommProxy, ICommAutomation {
    /** System property naming a local folder that serves as one connected handheld. */
    public static final String FOLDER_PROPERTY = "handheld.folder";

    /** Handheld status codes. */
    public static final int CODE_DONE = 1, CODE_ALREADY_DONE = 2, CODE_NOT_SUPPORTED = 3;

    /** Transfer action types told to CommProxy's listeners. */
    static final int ACTION_SEND = 1, ACTION_COLLECT = 2, ACTION_DELETE = 3;

    private static final Logger LOG = Logger.getLogger(NavNetCommProxy.class.getName());
    private static final int BUFFER_SIZE = 8192;
    private static NavNetCommProxy instance;
    private static String appRootName;

    private final Map<INodeID, HandheldFolder> nodes = new LinkedHashMap<INodeID, HandheldFolder>();
    private final List<INodeConnectionListener> connectionListeners = new CopyOnWriteArrayList<INodeConnectionListener>();
    private final List<INodeRequestListener> requestListeners = new CopyOnWriteArrayList<INodeRequestListener>();
    private final List<IResponseChangeListener> responseListeners = new CopyOnWriteArrayList<IResponseChangeListener>();
    private volatile IAuthenticator authenticator;
    private volatile boolean loginService;
    private volatile int maxFileSize = Integer.MAX_VALUE;

    /**
     * Records the settings the link is started with and connects the folder handheld, if one is
     * named; the log levels, JRE path and extra arguments only matter to a link that starts a
     * process of its own, which this one does not.
     */
    public static synchronized void init(String rootName, String logFolder, int logLevel, int consoleLogLevel,
            String jrePath, String specialArgs) {
        appRootName = rootName;
        LOG.info("Handheld link for " + rootName + ", log folder " + logFolder);
        String folder = System.getProperty(FOLDER_PROPERTY);
        if (folder != null && new File(folder).isDirectory()) {
            getInstance().connect(HandheldFolder.forFolder(new File(folder), HandheldFolder.DEFAULT_TYPE_CODE,
                    DummyNodesHelper.osMajor, DummyNodesHelper.osMinor, 0, DummyNodesHelper.osBuild));
        }
    }

    public static synchronized NavNetCommProxy getInstance() {
        if (instance == null) {
            instance = new NavNetCommProxy();
        }
        return instance;
    }

    protected NavNetCommProxy() {
    }

    /** Connects the handheld and tells the connection listeners. */
    public void connect(HandheldFolder handheld) {
        synchronized (nodes) {
            nodes.put(handheld.getNodeID(), handheld);
        }
        handheld.stats.connections++;
        for (INodeConnectionListener listener : connectionListeners) {
            listener.nodeConnected(handheld.getNodeID());
        }
    }

    /** Disconnects the handheld, if connected, and tells the connection listeners. */
    public void disconnect(INodeID nodeID) {
        HandheldFolder handheld;
        synchronized (nodes) {
            handheld = nodes.remove(nodeID);
        }
        if (handheld != null) {
            handheld.stats.disconnections++;
            for (INodeConnectionListener listener : connectionListeners) {
                listener.nodeDisconnected(nodeID);
            }
        }
    }

    /** Logs the handheld's user in through the class session's authenticator. */
    public boolean login(INodeID nodeID, String user, String pass) throws NodeNotResponsiveException {
        HandheldFolder handheld = node(nodeID);
        IAuthenticator auth = authenticator;
        boolean ok = auth != null && (loginService || auth.isSessionActive()) && auth.authenticate(user, pass)
                && auth.login(user, nodeID) > 0;
        if (ok) {
            handheld.loginUser = user;
            handheld.passUser = pass;
            handheld.stats.logins++;
        } else {
            handheld.stats.loginFails++;
        }
        return ok;
    }

    HandheldFolder node(INodeID nodeID) throws NodeNotResponsiveException {
        synchronized (nodes) {
            HandheldFolder handheld = nodes.get(nodeID);
            if (handheld == null) {
                throw new NodeNotResponsiveException("Error.DeviceNotConnected");
            }
            return handheld;
        }
    }

    public INodeID[] getConnectedNodes() {
        synchronized (nodes) {
            return nodes.keySet().toArray(new INodeID[nodes.size()]);
        }
    }

    public boolean isConnected(INodeID nodeID) {
        synchronized (nodes) {
            return nodes.containsKey(nodeID);
        }
    }

    /** A folder handheld is linked like a handheld on a cable. */
    public boolean isUSBConnection(NavNetNodeID nodeID) {
        return isConnected(nodeID);
    }

    public byte[] getSupportedNodesTypeCodes() {
        return new byte[] { HandheldFolder.DEFAULT_TYPE_CODE };
    }

    /**
     * Adds the listener; it hears of the handhelds that connect from now on (those connected
     * already are in getConnectedNodes).
     */
    public void addNodeConnectionListener(INodeConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeNodeConnectionListener(INodeConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void addNodeRequestListener(INodeRequestListener listener) {
        if (!requestListeners.contains(listener)) {
            requestListeners.add(listener);
        }
    }

    public void removeNodeRequestListener(INodeRequestListener listener) {
        requestListeners.remove(listener);
    }

    public void addReponseChangeListener(IResponseChangeListener listener) {
        if (!responseListeners.contains(listener)) {
            responseListeners.add(listener);
        }
    }

    public void removeReponseChangeListener(IResponseChangeListener listener) {
        responseListeners.remove(listener);
    }

    public void startClassSession(IAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    public void endClassSession() {
        authenticator = null;
    }

    public void startLoginService() {
        loginService = true;
    }

    public void stopLoginService() {
        loginService = false;
    }

    /** Nothing is queued for later delivery, so there is no message service to start. */
    public void startMessageService() {
        LOG.fine("Message service of " + appRootName + " ready");
    }

    /** Tells the handheld that items wait for it; a folder handheld takes them at once. */
    public void sendPendingQueuedItemsNotification(INodeID nodeID) {
        if (!isConnected(nodeID)) {
            LOG.fine("Queued items wait for " + nodeID + ", which is not connected");
        }
    }

    /** Disconnects every handheld. */
    public void shutdown() {
        for (INodeID nodeID : getConnectedNodes()) {
            disconnect(nodeID);
        }
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public INodeInfo getNodeInfo(INodeID nodeID) throws NodeCommException, NodeNotResponsiveException {
        return node(nodeID).info();
    }

    /** The handheld's info, or null when it is not connected. */
    public INodeInfo getNodeInfoCached(INodeID nodeID) {
        synchronized (nodes) {
            HandheldFolder handheld = nodes.get(nodeID);
            return handheld == null ? null : handheld.info();
        }
    }

    /** The connection counts of every connected handheld, by node id. */
    public Map<Object, IStatisticalObject> getStatisticalMap(INodeID nodeID) {
        Map<Object, IStatisticalObject> map = new LinkedHashMap<Object, IStatisticalObject>();
        synchronized (nodes) {
            for (HandheldFolder handheld : nodes.values()) {
                map.put(handheld.getNodeID(), handheld.stats);
            }
        }
        return map;
    }

    public String getDefaultRoot() {
        return "/";
    }

    public String getUserDataPath(INodeID nodeID) {
        return "/";
    }

    public boolean doesPathExist(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException {
        return node(nodeID).resolve(path).exists();
    }

    public boolean isFolder(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException {
        return node(nodeID).resolve(path).isDirectory();
    }

    /** The names in the folder, sorted; null when the path is not a folder. */
    public String[] listChildren(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException {
        String[] names = node(nodeID).resolve(path).list();
        if (names != null) {
            java.util.Arrays.sort(names);
        }
        return names;
    }

    public IFileAttributes getFileAttributes(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException {
        final File file = node(nodeID).resolve(path);
        if (!file.exists()) {
            throw new NodeCommException("Error.DeviceFileXfer.HostIOFailed", CODE_NOT_SUPPORTED);
        }
        return new IFileAttributes() {
            public long getSize() {
                return file.isDirectory() ? 0 : file.length();
            }

            public boolean isFolder() {
                return file.isDirectory();
            }

            public long getLastModified() {
                return file.lastModified();
            }
        };
    }

    /** Makes the folder; its parent must exist. */
    public void mkDir(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException {
        File dir = node(nodeID).resolve(path);
        if (!dir.isDirectory() && !dir.mkdir()) {
            throw new NodeCommException("Error.MakeDirectoryFailed", 0);
        }
    }

    /** Makes the folder and any missing parents. */
    public void mkDirs(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException {
        File dir = node(nodeID).resolve(path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new NodeCommException("Error.MakeDirectoryFailed", 0);
        }
    }

    /** Deletes the file, or the folder with all it holds. */
    public void delete(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException {
        HandheldFolder handheld = node(nodeID);
        File file = handheld.resolve(path);
        long start = System.currentTimeMillis();
        long size = file.length();
        String error = (file.exists() && !file.equals(handheld.getRoot()) && deleteAll(file)) ? null : "Error.DeleteFileFailed";
        CommProxy.fireTransfer(new TransferActionInfo(ACTION_DELETE, nodeID, file.getName(), size, start,
                System.currentTimeMillis(), error));
        if (error != null) {
            throw new NodeCommException(error, 0);
        }
    }

    private static boolean deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!deleteAll(child)) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    public void rename(INodeID nodeID, String path, String newPath) throws NodeCommException, NodeNotResponsiveException {
        HandheldFolder handheld = node(nodeID);
        File from = handheld.resolve(path);
        File to = handheld.resolve(newPath);
        if (to.exists()) {
            throw new NodeCommException("Error.RenameAlreadyExists", 0);
        }
        if (!from.exists() || !from.renameTo(to)) {
            throw new NodeCommException("Error.RenameFailed", 0);
        }
    }

    public void sendFile(INodeID nodeID, String hostPath, String devicePath, ProgressStatus status)
            throws NodeCommException, NodeNotResponsiveException {
        File dest = node(nodeID).resolve(devicePath);
        transfer(nodeID, ACTION_SEND, new File(hostPath), dest, status, null);
    }

    public void getFile(INodeID nodeID, String devicePath, String hostPath, ProgressStatus status)
            throws NodeCommException, NodeNotResponsiveException {
        File src = node(nodeID).resolve(devicePath);
        transfer(nodeID, ACTION_COLLECT, src, new File(hostPath), status, null);
    }

    public void copyFile(INodeID nodeID, String devicePath, String newDevicePath, ProgressStatus status)
            throws NodeCommException, NodeNotResponsiveException {
        HandheldFolder handheld = node(nodeID);
        transfer(nodeID, ACTION_SEND, handheld.resolve(devicePath), handheld.resolve(newDevicePath), status, null);
    }

    public void sendFileToNode(INodeID nodeID, String hostPath, String devicePath)
            throws NodeCommException, NodeNotResponsiveException {
        sendFileToNode(nodeID, hostPath, devicePath, null);
    }

    public void sendFileToNode(INodeID nodeID, String hostPath, String devicePath, IProgressListener listener)
            throws NodeCommException, NodeNotResponsiveException {
        File dest = node(nodeID).resolve(devicePath);
        transfer(nodeID, ACTION_SEND, new File(hostPath), dest, null, listener);
    }

    public void receiveFileFromNode(INodeID nodeID, String devicePath, String hostPath)
            throws NodeCommException, NodeNotResponsiveException {
        getFile(nodeID, devicePath, hostPath, null);
    }

    /** No connection is held open between requests, so there is nothing to release. */
    public void releaseConnection(INodeID nodeID) {
    }

    /**
     * Copies the handheld's file to a local file and tells the request listeners of it; a failure
     * is only logged.
     */
    public void tellNodeToSendFile(INodeID nodeID, String path) {
        try {
            receiveUnprompted(nodeID, path);
        } catch (NodeCommException e) {
            LOG.warning("Handheld " + nodeID + " could not send " + path + ": " + e.getMessage());
        } catch (NodeNotResponsiveException e) {
            LOG.warning("Handheld " + nodeID + " is not connected");
        }
    }

    private void receiveUnprompted(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException {
        HandheldFolder handheld = node(nodeID);
        File src = handheld.resolve(path);
        File received;
        try {
            received = File.createTempFile("unprompted", "_" + src.getName());
        } catch (IOException e) {
            throw new NodeCommException("Error.DeviceFileXfer.HostIOFailed", 0);
        }
        transfer(nodeID, ACTION_COLLECT, src, received, null, null);
        String folder = handheld.devicePath(src.getParentFile()).substring(1);
        UnpromptedSendEvent event = new UnpromptedSendEvent(nodeID, received.getAbsolutePath(), folder, src.getName());
        for (INodeRequestListener listener : requestListeners) {
            listener.requestFromDevice(event);
        }
    }

    /**
     * Copies src to dest in steps, telling status or listener the percentage done; a canceled copy
     * stops and leaves no partial file. Every copy is told to CommProxy's transfer listeners.
     */
    private void transfer(INodeID nodeID, int actionType, File src, File dest, ProgressStatus status,
            IProgressListener listener) throws NodeCommException {
        long start = System.currentTimeMillis();
        String error = null;
        try {
            if (!src.isFile()) {
                error = "Error.DeviceFileXfer.HostIOFailed";
            } else if (actionType == ACTION_SEND && src.length() > maxFileSize) {
                error = "Error.InsuffucientSpace";
            } else {
                error = copy(nodeID, src, dest, status, listener);
            }
        } finally {
            CommProxy.fireTransfer(new TransferActionInfo(actionType, nodeID, src.getName(), src.length(), start,
                    System.currentTimeMillis(), error));
        }
        if (error != null) {
            throw new NodeCommException(error, 0);
        }
    }

    private static String copy(INodeID nodeID, File src, File dest, ProgressStatus status, IProgressListener listener) {
        long total = src.length();
        long done = 0;
        boolean canceled = false;
        File parent = dest.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return "Error.MakeDirectoryFailed";
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (status != null && status.isCanceled()) {
                    canceled = true;
                    break;
                }
                out.write(buffer, 0, n);
                done += n;
                int percentage = total == 0 ? 100 : (int) (done * 100 / total);
                if (status != null) {
                    status.setProgressPercentage(percentage);
                }
                if (listener != null) {
                    listener.progress(nodeID, percentage);
                }
            }
        } catch (IOException e) {
            dest.delete();
            return "Error.DeviceFileXfer.HostIOFailed";
        }
        if (canceled) {
            dest.delete();
        } else {
            if (status != null) {
                status.setProgressPercentage(100);
            }
            if (listener != null) {
                listener.progress(nodeID, 100);
            }
            dest.setLastModified(src.lastModified());
        }
        return null;
    }

    /** A folder handheld has no light to show. */
    public void identifyNode(INodeID nodeID, boolean show) throws NodeNotResponsiveException {
        node(nodeID);
    }

    /** Tells the handheld the name of the wireless network to join. */
    public void sendNetworkNameToNode(INodeID nodeID, String networkName) throws NodeNotResponsiveException {
        node(nodeID).networkName = networkName;
    }

    public void clearNetworkNameFromNode(INodeID nodeID) throws NodeNotResponsiveException {
        node(nodeID).networkName = null;
    }

    /** A picture of the handheld's screen (see {@link HandheldFolder#screen(boolean)}). */
    public ICommproxyNodeScreen getScreen(INodeID nodeID, boolean fullScreen) throws NodeCommException, NodeNotResponsiveException {
        final java.awt.Image screen = node(nodeID).screen(fullScreen);
        return new ICommproxyNodeScreen() {
            public Object getScreen() {
                return screen;
            }
        };
    }

    /** A folder handheld has no keys to press. */
    public void sendEventToNode(INodeID nodeID, NspireVirtualKeyStroke keyStroke) throws NodeCommException, NodeNotResponsiveException {
        node(nodeID);
        throw new NodeCommException("Error.DeviceNotConnected", CODE_NOT_SUPPORTED);
    }

    /** The code set by sendTestErrCodesCommand, if any, else the given one. */
    private static int answer(HandheldFolder handheld, int code) {
        return handheld.testReturnCode != 0 ? handheld.testReturnCode : code;
    }

    /** A folder handheld keeps no scratchpad, so there is nothing left to clear. */
    public int sendClearHandheldCommand(INodeID nodeID) throws NodeNotResponsiveException {
        return answer(node(nodeID), CODE_DONE);
    }

    /** Restarts the handheld: it disconnects and connects again. */
    public int sendResetCommand(INodeID nodeID) throws NodeNotResponsiveException {
        HandheldFolder handheld = node(nodeID);
        int code = answer(handheld, CODE_DONE);
        if (code == CODE_DONE) {
            disconnect(nodeID);
            connect(handheld);
        }
        return code;
    }

    public int sendSettingsCommand(INodeID nodeID, ISettings settings) throws NodeNotResponsiveException {
        HandheldFolder handheld = node(nodeID);
        int code = answer(handheld, CODE_DONE);
        if (code == CODE_DONE) {
            handheld.settings = settings;
        }
        return code;
    }

    /** Puts the handheld in test mode under the given id. */
    public int sendEnterPTTCommand(INodeID nodeID, IPressToTestSettings settings, int pttID) throws NodeNotResponsiveException {
        HandheldFolder handheld = node(nodeID);
        int code = answer(handheld, handheld.pttID == pttID ? CODE_ALREADY_DONE : CODE_DONE);
        if (code == CODE_DONE || code == CODE_ALREADY_DONE) {
            handheld.pttSettings = settings;
            handheld.pttID = pttID;
        }
        return code;
    }

    public int sendLeavePTTCommand(INodeID nodeID) throws NodeNotResponsiveException {
        HandheldFolder handheld = node(nodeID);
        int code = answer(handheld, handheld.pttID == 0 ? CODE_ALREADY_DONE : CODE_DONE);
        if (code == CODE_DONE || code == CODE_ALREADY_DONE) {
            handheld.pttSettings = null;
            handheld.pttID = 0;
        }
        return code;
    }

    /**
     * Makes the handheld answer the following commands with returnCode (0 ends that); the reason
     * code is only logged.
     */
    public int sendTestErrCodesCommand(INodeID nodeID, int returnCode, int reasonCode) throws NodeNotResponsiveException {
        HandheldFolder handheld = node(nodeID);
        handheld.testReturnCode = returnCode;
        LOG.fine("Test codes for " + nodeID + ": " + returnCode + "/" + reasonCode);
        return CODE_DONE;
    }

    /** A folder handheld runs no robot student. */
    public int sendRobotStudentCommand(INodeID nodeID, int command, long timeout) throws NodeNotResponsiveException {
        node(nodeID);
        return CODE_NOT_SUPPORTED;
    }
}
