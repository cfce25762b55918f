package com.ti.et.myfilesws.controller;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.lb.exports.ILBFileRefreshMgmt;
import com.ti.et.myfilesws.MyFilesApplication;

/**
 * Tells the lesson bundle windows, through their own refresh manager, when files were changed
 * elsewhere in the program, so they list them again.
 */
public final class MyFilesRefreshMgmt {

	/**
	 * What happened to the files.
	 */
	public enum MyFilesRefreshEvent {
		FILE_UPDATED,
		FILE_DELETED
	}

	/**
	 * Something that changes files and reports it.
	 */
	public interface FileNotifier {

		/**
		 * @param event what happened
		 * @param files the files it happened to
		 * @param notifier who reports it; it is not told of its own change again
		 */
		public void fileUpdatedNotify(MyFilesRefreshEvent event, IFile[] files, FileNotifier notifier);
	}

	/**
	 * Made on first use; getInstance is synchronized so only one instance is ever made.
	 */
	private static MyFilesRefreshMgmt instance;

	private ILBFileRefreshMgmt lbRefreshMgmt;

	private MyFilesApplication application;

	private MyFilesRefreshMgmt() {
	}

	public static synchronized MyFilesRefreshMgmt getInstance() {
		if (instance == null) {
			instance = new MyFilesRefreshMgmt();
		}
		return instance;
	}

	/**
	 * @param lbRefreshMgmt the refresh manager of the lesson bundle windows
	 * @param application the My Files workspace
	 */
	public synchronized void configure(ILBFileRefreshMgmt lbRefreshMgmt, MyFilesApplication application) {
		this.lbRefreshMgmt = lbRefreshMgmt;
		this.application = application;
	}

	/**
	 * Tells the lesson bundle windows that the files changed, unless their refresh manager is the
	 * notifier itself.
	 */
	public void notifyListeners(MyFilesRefreshEvent event, IFile[] files, FileNotifier notifier) {
		IFile[] changed = withoutNulls(files);
		ILBFileRefreshMgmt lb;
		// The manager is read under the lock but called outside it, so its refresh runs without
		// holding this object's monitor.
		synchronized (this) {
			lb = lbRefreshMgmt;
		}
		// Before configure, changes are dropped. A null notifier, as passed from the content pane,
		// always reaches the lesson bundle windows.
		if (lb != null && lb != notifier) {
			lb.fileUpdated(event, changed);
		}
	}

	/**
	 * files must not be null. The first pass counts and the second fills, keeping the order: {a,
	 * null, b} gives {a, b}.
	 */
	private static IFile[] withoutNulls(IFile[] files) {
		int n = 0;
		for (IFile f : files) {
			if (f != null) {
				n++;
			}
		}
		IFile[] result = new IFile[n];
		int i = 0;
		for (IFile f : files) {
			if (f != null) {
				result[i++] = f;
			}
		}
		return result;
	}
}
