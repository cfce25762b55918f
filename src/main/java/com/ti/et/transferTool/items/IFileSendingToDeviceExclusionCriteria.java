package com.ti.et.transferTool.items;

import com.ti.et.education.commproxy.INodeID;

/**
 * A rule that keeps some items of the transfer tool from going to some handhelds.
 */
public interface IFileSendingToDeviceExclusionCriteria {

	/**
	 * @param item the item about to be sent
	 * @param nodeId the handheld it would go to
	 * @return true when the item must not be sent to that handheld
	 */
	public boolean excludeFromTransfer(TransferToolItem item, INodeID nodeId);

	/**
	 * @return the status text to show for an excluded item, or null to show none
	 */
	public String getExcludedStatus();
}
