package com.ti.et.lb.exports;

import com.ti.eps.pxconnect.gui.deviceExplorer.DragSourceAdapter;
import com.ti.et.lb.gui.LBContainer;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.List;

import javax.swing.JTable;

/**
 * Makes the drag and drop pieces of the lesson bundle windows.
 */
public interface ILBDragAndDropHelper {

	/**
	 * @return true when the dragged data may be dropped on the lesson bundle window
	 */
	public boolean isTransferableValid(Transferable transferable, LBContainer lbContainer);

	/**
	 * @return the data of a drag of the given host files
	 */
	public Transferable createTransferableFileList(List<File> files);

	/**
	 * @return a drag source for the rows of the table, allowing the given drag actions
	 */
	public DragSourceAdapter createLBDragSourceAdapter(JTable table, int dragType);

	/**
	 * @return the listener that takes drops on the lesson bundle window
	 */
	public DropTargetListener createLBDropTargetListener(LBContainer lbContainer);
}
