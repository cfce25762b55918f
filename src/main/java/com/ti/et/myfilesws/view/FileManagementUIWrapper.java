package com.ti.et.myfilesws.view;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IFileManagement;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.IStatus;
import com.ti.et.fileManagement.factory.FileManagementFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the file operations of the file management for the windows of the program, and passes the
 * errors of each operation to its listeners.
 */
public final class FileManagementUIWrapper {

	/**
	 * Told of every error of a file operation.
	 */
	public interface FileManagementUIWrapperListener {

		public void errorOccurred(IStatus status);
	}

	private static FileManagementUIWrapper instance;

	/**
	 * Copy-on-write lets a window add a listener while an operation is reporting errors.
	 */
	private final List<FileManagementUIWrapperListener> listeners =
			new CopyOnWriteArrayList<FileManagementUIWrapperListener>();

	private FileManagementUIWrapper() {
	}

	public static synchronized FileManagementUIWrapper getInstance() {
		if (instance == null) {
			instance = new FileManagementUIWrapper();
		}
		return instance;
	}

	public void addListener(FileManagementUIWrapperListener listener) {
		// Null and a listener already added are ignored, so each listener gets each error once.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Deletes the files; null entries are skipped.
	 */
	public void deleteFiles(IFile[] files) {
		IFile[] toDelete = withoutNulls(files);
		// When nothing is left after null entries are removed, file management is not called and
		// no error is reported.
		if (toDelete.length > 0) {
			getFileManagement().deleteFiles(toDelete, new ErrorForwarder());
		}
	}

	/**
	 * Copies the files into the destination folder; null entries are skipped.
	 */
	public void copyFiles(IFile[] files, IFile destination) {
		IFile[] toCopy = withoutNulls(files);
		// A null destination also does nothing, without any error.
		if (toCopy.length > 0 && destination != null) {
			getFileManagement().copyFiles(toCopy, destination, false, new ErrorForwarder());
		}
	}

	/**
	 * Moves the files into the destination folder; null entries are skipped.
	 */
	public void moveFiles(IFile[] files, IFile destination) {
		IFile[] toMove = withoutNulls(files);
		if (toMove.length > 0 && destination != null) {
			getFileManagement().moveFiles(toMove, destination, new ErrorForwarder());
		}
	}

	private static IFileManagement getFileManagement() {
		return FileManagementFactory.getFileManagement();
	}

	/**
	 * A null array gives an empty one; the order of the remaining files is kept.
	 */
	private static IFile[] withoutNulls(IFile[] files) {
		List<IFile> list = new ArrayList<IFile>();
		if (files != null) {
			for (IFile f : files) {
				if (f != null) {
					list.add(f);
				}
			}
		}
		return list.toArray(new IFile[list.size()]);
	}

	/**
	 * Confirms every question (replacing existing files) and passes errors on to the listeners.
	 */
	private class ErrorForwarder implements IProgressObserver {
		public boolean hasBeenCanceled() {
			// Operations are never cancelled from here.
			return false;
		}

		public void setPercentage(int percent) {
		}

		public void setCurrentFile(IFile file) {
		}

		public void setOverallCompletionCount(int itemsDone, int totalItems) {
		}

		public void reportError(IFile file, IStatus status) {
			// Only the status is passed on; the file it concerns is dropped.
			for (FileManagementUIWrapperListener listener : listeners) {
				listener.errorOccurred(status);
			}
		}

		public int confirm(IFile file) {
			// Every question gets the same answer, 1, without asking the user.
			return 1;
		}
	}
}
