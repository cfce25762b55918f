package com.ti.et.lb.implementation;

import static org.junit.Assert.assertEquals;

import com.ti.et.lb.exports.ILessonBundleFile;
import com.ti.et.lb.gui.ILBUpdateListener;

import org.junit.Test;

public class LBFileRefreshMgmtTest {

	/** Counts its updates; the first update of all asks for a refresh of its own. */
	private static class RefreshingListener implements ILBUpdateListener {
		/**
		 * Static, so only the very first update across all listeners asks for a nested refresh;
		 * reset at the start of the test because it outlives the test.
		 */
		static boolean refreshed;
		int updates;

		public void lbUpdated(String action, ILessonBundleFile file) {
			updates++;
			if (!refreshed) {
				refreshed = true;
				LBFileRefreshMgmt.getInstance().contentChanged();
			}
		}

		public void lbRenamed(String oldName, ILessonBundleFile file) {
		}
	}

	@Test
	public void aRefreshAskedForDuringARefreshReachesEveryListenerTwice() {
		LBFileRefreshMgmt mgmt = LBFileRefreshMgmt.getInstance();
		RefreshingListener[] windows = { new RefreshingListener(), new RefreshingListener(), new RefreshingListener() };
		RefreshingListener.refreshed = false;
		for (RefreshingListener w : windows) {
			mgmt.addLBListener(w);
		}
		try {
			mgmt.contentChanged();
		} finally {
			// The manager is a single shared instance, so listeners are removed even when the
			// refresh throws.
			for (RefreshingListener w : windows) {
				mgmt.removeLBListener(w);
			}
		}
		for (RefreshingListener w : windows) {
			// Each listener gets one update from the outer refresh and one from the nested one; a
			// dropped nested refresh, or an outer loop cut short, gives a count other than 2.
			assertEquals(2, w.updates);
		}
	}
}
