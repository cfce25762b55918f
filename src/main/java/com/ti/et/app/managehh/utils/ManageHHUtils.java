package com.ti.et.app.managehh.utils;

import com.ti.et.education.commproxy.INodeID;
import com.ti.et.phoenix.network.Network;

/**
 * Provides shared functionality between ExitPTT process and EnterPTT process.
 *
 */
public final class ManageHHUtils {

    private ManageHHUtils() {
    }

    /**
     * The hex literal overflows into a negative int. Only the bit pattern matters, because the
     * value is only compared with ==.
     */
    public static final int MANUAL_PTT_ID = 0xDEADBEEF;

    /**
     * Stores the most recent PTT ID.
     */
	public static int recentPTTID = 0;


    /**
     * Check if it was manual test or an unknown test.
     *
     * @param nodeID to check
     * @return Returns true if it was manual test or an unknown test.
     */
    public static boolean isManualPTTOrNotRecent(INodeID nodeID) {
        boolean result = false;
        // Compare if handheld on TEST and PTTID does not match with the current one then it was a
        // manual pttID or some other unknown ptt id.
        if(shouldWarnHH(Network.getInstance().getCommproxy().getNodeInfoCached(nodeID).getPTTID())) {
            result = true;
        }
        return result;
    }

	public static boolean shouldWarnHH(int pttIDFromNode) {
		// Returns true for the manual ID, or for any nonzero ID that differs from the most recent
		// one. For example, with recent 5, node ID 7 gives true, node ID 5 gives false, and node
		// ID 0 gives false.
		return pttIDFromNode == MANUAL_PTT_ID || (pttIDFromNode != recentPTTID && pttIDFromNode != 0);
	}

	public static void setRecentPTTID(int pttID) {
		recentPTTID = pttID;
	}

	public static int getRecentPTTID() {
		return recentPTTID;
	}
}
