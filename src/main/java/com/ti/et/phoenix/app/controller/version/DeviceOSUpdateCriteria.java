package com.ti.et.phoenix.app.controller.version;

import com.ti.et.education.commproxy.INodeID;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.fileManagement.implementation.FileManagement;
import com.ti.et.transferTool.items.IFileSendingToDeviceExclusionCriteria;
import com.ti.et.transferTool.items.TransferToolItem;

import java.util.logging.Logger;

/**
 * Default implementation for checking current device OS version.
 */
public class DeviceOSUpdateCriteria implements IFileSendingToDeviceExclusionCriteria
{
	protected static final Logger LOG = Logger.getLogger(DeviceOSUpdateCriteria.class.getName());

	public DeviceOSUpdateCriteria()
	{

	}

	/**
	 * Returns false when the OS of the device is too low
	 */
	@Override
	public boolean excludeFromTransfer(TransferToolItem item, INodeID nodeId)
	{
		// The method returns true when the OS is acceptable and false when it is too low, and a
		// device that cannot be found counts as acceptable.
		boolean deviceOSUpdated = true;

		// The device is looked up through the FileManagement implementation, with a dummy device
		// for the node as a fallback; the cast assumes the factory returns that class.
		IDevice devices = ((FileManagement) FileManagementFactory.getFileManagement()).getIDevice(nodeId);
		if (devices == null)
		{
			devices = ((FileManagement) FileManagementFactory.getFileManagement()).getDummyDevice(nodeId);
		}
		// Verify devices OS available for transmission
		if (devices != null && DeviceOSUtils.getInstance().isDeviceOSTooLow(devices))
		{
			deviceOSUpdated = false;
		}

		return deviceOSUpdated;
	}

	/**
	 * No status message
	 */
	@Override
	public String getExcludedStatus()
	{
		// A null status means no message is shown when an item is excluded.
		return null;
	}
}
