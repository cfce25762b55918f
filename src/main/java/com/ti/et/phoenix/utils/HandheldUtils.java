package com.ti.et.phoenix.utils;

import com.ti.eps.nav.host.actionSupport.NameFormatManager;
import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.model.roster.Roster;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.INodeInfo;
import com.ti.et.education.commproxy.info.IWirelessInfo;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.fileManagement.implementation.FileManagement;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.network.Network;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A static utility class with common handheld functions
 * 
 *
 */
public final class HandheldUtils {
  /**
   * Resolved when the class loads, so the application and its resource manager must exist before
   * first use of this class.
   */
  private static IResourceManagement resourceManagment = Application.getINSTANCE()
     .getResourceManager();
  private static final String NOT_READY = "NoR-";
  private static final String WIRELESS_ID_PREFIX = resourceManagment
     .lookupMessage("manageHH.notificationDialog.wirelessId");
  private static final Logger LOG = Logger.getLogger(HandheldUtils.class
     .getName());
    
  /**
   * Not to be instantiated
   */
  private HandheldUtils(){
  }
  
  /**
   * Returns the device name of a PHH depending on how it has been previously
   * identified. 
   * 
   * @param nodeID to be resolved from 
   * @param nodeInfoMap is a map that is used for PHH identification, it is needed
   *                    to obtain the midas ID.  
   * @return a string representing the name the nodeID provided has
   */
    public static String getNodeNameForPHH(final INodeID nodeID, final Map<INodeID, INodeInfo> nodeInfoMap){
      //defining these variable to avoid
      //recalculation.
      String nodeName = null;
      // The device may be null when it is not ready; each fallback below handles that case.
      IDevice currentDevice = ((FileManagement)FileManagementFactory
         .getFileManagement()).getIDevice(nodeID);

        // Check for Classroom
      if (ProductConfig.isClassroomEdition()) {
        
        // 1* Get the Device Name, using Wireless ID,
        nodeName = getNodeNameByWirelessID(nodeID, nodeInfoMap);

        // Using Midas ID try to get User Name
      if (nodeName == null) {
          nodeName = HandheldUtils.getNodeNameByUsername(nodeID);
        }
      }
      
      // get device name by nick name
      if (null == nodeName) {
          nodeName = getNodeNameByNickName(currentDevice);
      }

      // 2* get device name by nodeInfo map passed in
      if (null == nodeName) {
          nodeName = getNodeNameByManageHHMap(currentDevice, nodeID, nodeInfoMap);
        }

      // 3* by device ID
      if (null == nodeName) {
          nodeName = getNodeNameByDeviceID(currentDevice, nodeID);
        }

      if (null == nodeName) {
          // Reached only when the device is null, since getNodeNameByDeviceID already named any
          // known device.
          nodeName = getNodeNameByDefault(currentDevice, nodeID);
        }

      return nodeName;
    }
    
    /**
     * Returns the device name of a PHH depending on many properties of the device.
     * 
     * @param nodeID to be resolved from 
     * @return a string representing the name the nodeID provided has
     */
    public static String getNodeName(final INodeID nodeID){
      //defining these variable to avoid
      //recalculation.
      String nodeName = null;
      IDevice currentDevice = ((FileManagement)FileManagementFactory
         .getFileManagement()).getIDevice(nodeID);

        // Check for Classroom
      if (ProductConfig.isClassroomEdition()) {

        // 1* Get the Device Name, using Person Name
        nodeName = HandheldUtils.getNodeNameByPersonName(nodeID);

        // Using Wireless Cradle ID
        if (nodeName == null) {
          nodeName = HandheldUtils.getNodeNameByWirelessID(nodeID, null);
        }
      }

      // get device name by nick name
      if (null == nodeName) {
          nodeName = getNodeNameByNickName(currentDevice);
      }
      
      // 2* by device ID
      if (null == nodeName) {
          nodeName = getNodeNameByDeviceID(currentDevice, nodeID);
        }

      if (null == nodeName) {
          nodeName = getNodeNameByDefault(currentDevice, nodeID);
        }

      return nodeName;      
    }

    /**
     * Returns the user name of the session allocated to the given node ID 
     * in the current class session.
     * 
     * @param nodeID to obtain the user name from 
     * 
     * @return the user name allocated to the given node ID, or null if there is no
     * current class session or no user session for that node.
     */
    private static String getNodeNameByUsername(final INodeID nodeID){
        String nodeName = null;
        
        ClassSession cs = ClassSession.getCurrent();
        // The user session lookup is repeated; both calls must return the same session.
        if (null != cs && null != cs.findUserSessionByDeviceID(nodeID)) {
            nodeName = cs.findUserSessionByDeviceID(nodeID).getUserName();
        }

        return nodeName;
    }
    
    /**
     * Returns the formatted identifier of the roster person logged in on the given 
     * node ID, using the current name format.
     * 
     * @param nodeID to obtain the person from
     * 
     * @return the formatted person identifier, or null if the user is not found
     * in the roster.
     */
    private static String getNodeNameByPersonName(final INodeID nodeID) {
        String nodeName = null;
        String username = getNodeNameByUsername(nodeID);
        
        if (username != null) {
            Person person = Roster.getInstance().getParticipantById(username);
            if (person != null) {
                nodeName = person.getFormattedIdentifier(NameFormatManager.getCurrenNameFormat()
                        .getFormatType());
            }
        }
        return nodeName;        
    }    

    private static String getNodeNameByNickName(final IDevice currentDevice) {
      String result = null;
      String nickName = (currentDevice == null) ? null
          : currentDevice.getDeviceNickname();
      // An empty nickname is treated as absent so the next fallback applies.
      if (null != nickName && !nickName.isEmpty()) {
        result = nickName;
      }

      return result;
    }

    /**
     * Returns the device name of a PHH look it up into the manageHH node Map passed in.
     * 
     * @param currentDevice the IDevice object for the node ID
     * @param nodeID is the device to be resolved
     * @param nodeInfoMap is a map that is used for PHH identification, it is needed
     *                    to obtain the midas ID.
     * @return a string representing the name of the nodeID provided
     */
    private static String getNodeNameByManageHHMap(
      final IDevice currentDevice, final INodeID nodeID, final Map<INodeID, INodeInfo> nodeInfoMap){
      String nodeIDString = nodeID.getIDDisplayString();
      String deviceName = null;

      // Only yields a name when the device is unknown; otherwise later steps name it.
      if (currentDevice == null) {
        // the device is not ready yet
        if (nodeInfoMap.get(nodeID) == null) {
          // With no map entry the name is the not-ready prefix plus the last 8 characters of the
          // ID, which must be at least that long.
          deviceName = HandheldUtils.NOT_READY + " "
              + nodeIDString.substring(nodeIDString.length() - 8);
        } else {
          // Map entries give their name plus the last 4 ID characters.
          deviceName = nodeInfoMap.get(nodeID).getName() + " "
              + nodeIDString.substring(nodeIDString.length() - 4);
        }
      }
      
      return deviceName;
    }
    
    /**
     * Returns the device name of the PHH node ID.
     * @param deviceID is the IDevice object for the nodeID
     * @param nodeID is the device to be resolved
     * @return device name for the node
     */
    private static String getNodeNameByDeviceID(
      final IDevice deviceID, final INodeID nodeID){
      String deviceName = null;
        if (deviceID != null) {
            String nodeIDString = nodeID.getIDDisplayString();
            // For example a device named "TI" and ID ending "1A2B" gives "TI 1A2B"; IDs shorter
            // than 4 characters throw.
            deviceName = deviceID.getDeviceInfo().getDeviceName()
                + " " + nodeIDString.substring(nodeIDString.length() - 4);
        }
        
        return deviceName;
    }
    
    /**
     * Returns the last four characters of the node ID when no device is known for it,
     * null otherwise.
     */
    private static String getNodeNameByDefault(final IDevice deviceID, final INodeID nodeID){
        String deviceName = null;
        
        // only used when the device could not be found
      if (deviceID == null) {
          String nodeIDString = nodeID.getIDDisplayString();
          LOG.log(Level.WARNING, "Device not found for node " + nodeIDString);
          // The ID display string must have at least 4 characters.
          deviceName = nodeIDString.substring(nodeIDString.length() - 4);
        }
        
        return deviceName;
    }

    /**
     * Returns a wireless PHH cradle ID for the specified node id
     * 
     * @param nodeID to obtain cradle ID from 
     * @param nodeInfoMap is a map that is used for PHH identification, it is needed
     * to obtain the midas ID. It can be null.
     */        
    private static String getNodeNameByWirelessID(final INodeID nodeID,
            final Map<INodeID, INodeInfo> nodeInfoMap){
        String wirelessString = null;
        
        IWirelessInfo wirelessInfo = null;
        // Lookup failure marks a non-wireless node, so any exception leads to the map fallback
        // instead of propagating.
        try {
            wirelessInfo = Network.getInstance().getCommproxy().getNodeInfo(nodeID)
                    .getWirelessInfo();
        } catch (Exception e) {
            // Not a wireless device
            // the exception is expected and there is no
            // easy way below in the code to know that, in advance
          String nodeIDString = nodeID.getIDDisplayString();
            LOG.log(Level.FINER,
               "the node " + nodeIDString + " is not wireless");
            // fall back to the node info map, if one was passed in
          if (nodeInfoMap != null) {
            wirelessInfo = (nodeInfoMap.get(nodeID) == null ? null
                : nodeInfoMap.get(nodeID).getWirelessInfo());
            }            
        }

        // A cradle ID of 0 is treated as no wireless ID.
        if (null != wirelessInfo
           && 0 != wirelessInfo.getCradleId()) {
            wirelessString = WIRELESS_ID_PREFIX + " "
                    + Integer.toString(wirelessInfo.getCradleId());
        }
        
        return wirelessString;
    }

}
