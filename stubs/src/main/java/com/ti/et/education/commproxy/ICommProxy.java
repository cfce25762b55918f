// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.navnetcommproxy.ProgressStatus;

import java.util.Map;

/**
 * The link to the connected handhelds. Paths on a handheld use "/" as separator. The commands
 * that answer an int return the handheld's status code: 1 done, 2 done already, 3 not supported.
 */
public interface ICommProxy {
    INodeID[] getConnectedNodes();

    boolean isConnected(INodeID nodeID);

    byte[] getSupportedNodesTypeCodes();

    /** Adds the listener; it is told at once of the handhelds connected already. */
    void addNodeConnectionListener(INodeConnectionListener listener);

    void removeNodeConnectionListener(INodeConnectionListener listener);

    void addNodeRequestListener(INodeRequestListener listener);

    void removeNodeRequestListener(INodeRequestListener listener);

    void addReponseChangeListener(IResponseChangeListener listener);

    void removeReponseChangeListener(IResponseChangeListener listener);

    void startClassSession(IAuthenticator authenticator);

    void endClassSession();

    void startLoginService();

    void stopLoginService();

    void shutdown();

    void setMaxFileSize(int maxFileSize);

    /** The largest file, in bytes, that may be sent to a handheld. */
    int getMaxFileSize();

    INodeInfo getNodeInfo(INodeID nodeID) throws NodeCommException, NodeNotResponsiveException;

    INodeInfo getNodeInfoCached(INodeID nodeID);

    Map<Object, IStatisticalObject> getStatisticalMap(INodeID nodeID);

    String getDefaultRoot();

    String getUserDataPath(INodeID nodeID);

    boolean doesPathExist(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException;

    boolean isFolder(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException;

    String[] listChildren(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException;

    IFileAttributes getFileAttributes(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException;

    void mkDir(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException;

    void mkDirs(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException;

    void delete(INodeID nodeID, String path) throws NodeCommException, NodeNotResponsiveException;

    void rename(INodeID nodeID, String path, String newPath) throws NodeCommException, NodeNotResponsiveException;

    void sendFile(INodeID nodeID, String hostPath, String devicePath, ProgressStatus status)
            throws NodeCommException, NodeNotResponsiveException;

    void getFile(INodeID nodeID, String devicePath, String hostPath, ProgressStatus status)
            throws NodeCommException, NodeNotResponsiveException;

    void copyFile(INodeID nodeID, String devicePath, String newDevicePath, ProgressStatus status)
            throws NodeCommException, NodeNotResponsiveException;

    void sendFileToNode(INodeID nodeID, String hostPath, String devicePath)
            throws NodeCommException, NodeNotResponsiveException;

    void sendFileToNode(INodeID nodeID, String hostPath, String devicePath, IProgressListener listener)
            throws NodeCommException, NodeNotResponsiveException;

    void receiveFileFromNode(INodeID nodeID, String devicePath, String hostPath)
            throws NodeCommException, NodeNotResponsiveException;

    void releaseConnection(INodeID nodeID);

    void identifyNode(INodeID nodeID, boolean show) throws NodeCommException, NodeNotResponsiveException;

    void sendNetworkNameToNode(INodeID nodeID, String networkName) throws NodeNotResponsiveException;

    void clearNetworkNameFromNode(INodeID nodeID) throws NodeNotResponsiveException;

    ICommproxyNodeScreen getScreen(INodeID nodeID, boolean fullScreen) throws NodeCommException, NodeNotResponsiveException;

    void sendEventToNode(INodeID nodeID, NspireVirtualKeyStroke keyStroke) throws NodeCommException, NodeNotResponsiveException;

    int sendClearHandheldCommand(INodeID nodeID) throws NodeCommException, NodeNotResponsiveException;

    int sendResetCommand(INodeID nodeID) throws NodeCommException, NodeNotResponsiveException;

    int sendSettingsCommand(INodeID nodeID, ISettings settings) throws NodeCommException, NodeNotResponsiveException;

    int sendEnterPTTCommand(INodeID nodeID, IPressToTestSettings settings, int pttID)
            throws NodeCommException, NodeNotResponsiveException;

    int sendLeavePTTCommand(INodeID nodeID) throws NodeCommException, NodeNotResponsiveException;

    int sendTestErrCodesCommand(INodeID nodeID, int returnCode, int reasonCode)
            throws NodeCommException, NodeNotResponsiveException;

    int sendRobotStudentCommand(INodeID nodeID, int command, long timeout)
            throws NodeCommException, NodeNotResponsiveException;
}
