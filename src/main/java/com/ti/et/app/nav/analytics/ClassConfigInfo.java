/*
 * Records the access point's type, band and firmware together with the connection type of each
 * connected node, keyed by the node's display string. A node reported by the comm proxy as USB is
 * stored as USB. Any other node's wireless type is queried, falling back to WT_NONE when the query
 * throws. toString renders everything as one comma-separated line that carries the AP fields, then
 * a labelled count for each of five connection types.
 */
package com.ti.et.app.nav.analytics;

import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.education.commproxy.info.IWirelessInfo;
import com.ti.et.education.commproxy.info.IWirelessInfo.WirelessType;
import com.ti.et.navnetcommproxy.NavNetCommProxy;
import com.ti.et.navnetcommproxy.NavNetNodeID;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A class to store aspects about the class configuration for the class session reviewed.
 * 
 */
public class ClassConfigInfo {

	private String apType = "";
	private String apBand = "";
	private String apFirmware = "";
	/**
	 * Keyed by display string, so adding the same node twice overwrites its type instead of
	 * counting it twice. Removal uses the same key.
	 */
	private Map<String,WirelessType> connectionType = new HashMap<String, IWirelessInfo.WirelessType>();
	
	private static final Logger LOG = Logger.getLogger(ClassConfigInfo.class.getName());
	
	public void setAPInfo(String apType, String apBand, String apFirmware) {
		this.apType = apType;
		this.apBand = apBand;
		this.apFirmware = apFirmware;
	}
	
	/**
	 * The INodeID is cast to NavNetNodeID, so any other implementation causes a ClassCastException
	 * here.
	 */
	public void addCraddleModule(final INodeID nodeID) {
		WirelessType network = WirelessType.USB;
		
		if (!NavNetCommProxy.getInstance().isUSBConnection((NavNetNodeID)nodeID)){
			network = getWirelessType(nodeID);
		}
		LOG.log(Level.FINER,"Adding device: "+((NavNetNodeID)nodeID).getIDDisplayString() +" as "+network.name());
		connectionType.put(((NavNetNodeID)nodeID).getIDDisplayString(),network);
	}

	public void removeCraddleModule(final INodeID nodeID) {
		LOG.log(Level.INFO,"Device: "+((NavNetNodeID)nodeID).getIDDisplayString() +" disconnected");
		connectionType.remove(((NavNetNodeID)nodeID).getIDDisplayString());
	}

	@Override
	public String toString() {

		final Collection<IWirelessInfo.WirelessType> values = connectionType.values();
		LOG.log(Level.INFO,"ClassConfig values collection: "+connectionType.values().getClass().getName());
		
		// Example: AP fields T, B, F with two WMA nodes and one USB node give
		// "T,B,F,WC1,0,WC2,0,WM1,2,WM2,0,USB,1". Nodes stored as WT_NONE or any other type are not
		// counted in any field.
		final StringBuffer toReturn = new StringBuffer(apType);

		//AP Attributes
		toReturn.append(","+apBand);
		toReturn.append(","+apFirmware);
		
		
		//Networks
		toReturn.append(",WC1,"+Collections.frequency(values, WirelessType.PRD_CRADLE));
		toReturn.append(",WC2,"+Collections.frequency(values, WirelessType.CR_CRADLE));
		toReturn.append(",WM1,"+Collections.frequency(values, WirelessType.WMA));
		toReturn.append(",WM2,"+Collections.frequency(values, WirelessType.WMAV2));
		toReturn.append(",USB,"+Collections.frequency(values, WirelessType.USB));
		
		LOG.log(Level.FINER,"ClassConfig: "+toReturn );

		return toReturn.toString();
	}
	/**
	 * Communication failures are logged only at FINER, and the node is recorded as WT_NONE.
	 */
	private WirelessType getWirelessType(INodeID nodeID) {
		WirelessType toReturn = WirelessType.WT_NONE;
		try {
			toReturn = NavNetCommProxy.getInstance().getNodeInfo(nodeID).getWirelessInfo().getWirelessType();
		} catch (NodeCommException e) {
			LOG.log(Level.FINER,e.getMessage(),e);
		} catch (NodeNotResponsiveException e) {
			LOG.log(Level.FINER,e.getMessage(),e);
		}
		return toReturn;
	}	
}
