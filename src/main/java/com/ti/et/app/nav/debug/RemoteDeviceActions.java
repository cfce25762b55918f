/*
 * Drives a remote device by sending virtual key strokes through the comm proxy: single keys, typed
 * text, and short key sequences that move between screens. getInstanceForDevice picks the class
 * from the device's cached software version. The navigation methods build on each other:
 * goToLoginScreen runs goToDocumentBrowserScreen, which runs goToHomeScreen, which calls doEsc
 * twice. Any send can throw the proxy's exceptions, and a failure partway leaves the earlier keys
 * already sent.
 */
package com.ti.et.app.nav.debug;

import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.INodeInfo;
import com.ti.et.education.commproxy.NspireVirtualKeyStroke;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;

/**
 * Sends key strokes to a remote device to navigate its screens.
 */
public class RemoteDeviceActions {
	// devices with a lower major version get the plain actions
	private final static int IRIS_DEVICE_MAJOR_BUILD_NUMBER = 2;
	
	/**
	 * Returns the actions matching the software version of the device.
	 * 
	 * @param deviceID
	 * @return
	 */
	public static RemoteDeviceActions getInstanceForDevice(INodeID deviceID) {
		// The subclass is the default. It is kept when the cached info is missing or the major
		// version is 2 or more, and replaced by this class below 2, for example on a 1.x device.
		RemoteDeviceActions actions = 
			new IrisAndPostIrisDevicesRemoteDeviceActions(deviceID); 
		
		// Uses cached node info, so no request reaches the device here; a null result keeps the
		// default.
		INodeInfo nodeInfo = NavCompLocator.getInstance().getCommProxy().getNodeInfoCached(deviceID);
		
		if (null != nodeInfo
				&& nodeInfo.getNodeSWVersionsInfo().getVersion().getMajor() < IRIS_DEVICE_MAJOR_BUILD_NUMBER) {
			actions = new RemoteDeviceActions(deviceID);
		}
		return actions;
	}
	
	/**
	 * Both fields are set in the constructor and used by every send; the proxy is looked up once,
	 * at construction.
	 */
	protected ICommProxy rcp = null;
	protected INodeID deviceID = null;
	
	/**
	 * Package-private, so code outside this package gets instances only through
	 * getInstanceForDevice.
	 */
	RemoteDeviceActions(INodeID deviceID) {
		this.deviceID = deviceID;
		rcp = NavCompLocator.getInstance().getCommProxy();
	}
	
	public void doEnter() throws NodeNotResponsiveException, NodeCommException {
		rcp.sendEventToNode(deviceID, new NspireVirtualKeyStroke("~enter~"));
	}

	public void doEsc() throws NodeNotResponsiveException, NodeCommException {
		rcp.sendEventToNode(deviceID, new NspireVirtualKeyStroke("~esc~"));
	}

	public void doTab() throws NodeNotResponsiveException, NodeCommException {
		rcp.sendEventToNode(deviceID, new NspireVirtualKeyStroke("~tab~"));
	}
	
	public void doShift() throws NodeNotResponsiveException, NodeCommException {
		rcp.sendEventToNode(deviceID, new NspireVirtualKeyStroke("~shift~"));
	}

	public void doUp() throws NodeNotResponsiveException, NodeCommException {
		rcp.sendEventToNode(deviceID, new NspireVirtualKeyStroke("~up~"));
	}

	public void doDown() throws NodeNotResponsiveException, NodeCommException {
		rcp.sendEventToNode(deviceID, new NspireVirtualKeyStroke("~down~"));
	}

	public void doLeft() throws NodeNotResponsiveException, NodeCommException {
		rcp.sendEventToNode(deviceID, new NspireVirtualKeyStroke("~left~"));
	}
	
	public void doRight() throws NodeNotResponsiveException, NodeCommException {
		rcp.sendEventToNode(deviceID, new NspireVirtualKeyStroke("~right~"));
	}
	
	public void sendStringToDevice(String text) throws NodeNotResponsiveException, NodeCommException {
		// typed one character at a time
		for (int i = 0; i < text.length(); i++) {
			String character = String.valueOf(text.charAt(i));
			// Each character becomes its own stroke: "ab" sends "a" then "b", and an empty string
			// sends nothing.
			rcp.sendEventToNode(deviceID, new NspireVirtualKeyStroke(character));
		}
	}
	
	public void goToLoginScreen() throws NodeNotResponsiveException, NodeCommException {
		// Reaches the document browser first, then sends ctrl_home and 7, with no pause between
		// strokes in this code.
		goToDocumentBrowserScreen();
		rcp.sendEventToNode(deviceID, new NspireVirtualKeyStroke("~ctrl_home~"));
		rcp.sendEventToNode(deviceID, new NspireVirtualKeyStroke("7"));
	}

	public void goToHomeScreen() throws NodeNotResponsiveException, NodeCommException {
		// escape out of the current screen before going home
		doEsc();
		doEsc();
		rcp.sendEventToNode(deviceID, new NspireVirtualKeyStroke("~home~"));
	}

	public void goToNewDocScreen() throws NodeNotResponsiveException, NodeCommException {
		// Builds on the home-screen sequence, then presses 6.
		goToHomeScreen();
		rcp.sendEventToNode(deviceID, new NspireVirtualKeyStroke("6"));
	}

	public void goToDocumentBrowserScreen() throws NodeNotResponsiveException, NodeCommException {
		goToHomeScreen();		
		NspireVirtualKeyStroke virtualKeyStroke = new NspireVirtualKeyStroke("7");
		rcp.sendEventToNode(deviceID, virtualKeyStroke);
	}

	public void goToTools() throws NodeNotResponsiveException, NodeCommException {
		rcp.sendEventToNode(deviceID, new NspireVirtualKeyStroke("~ctrl_home~"));
	}
}
