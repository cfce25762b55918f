package com.ti.et.lb;

import com.ti.eps.pxconnect.gui.deviceExplorer.DragSourceAdapter;
import com.ti.et.lb.exports.ILBDragAndDropHelper;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

/**
 * Drag source for the rows of a Lesson Bundle table. This class respects the passed in dragType and
 * uses the {@link ILBDragAndDropHelper} object to create the transferred data.
 */
class LBDragSource extends DragSourceAdapter {
    /** Represents the OS drag and drop source. */
    DragSource          	source;

    /** Represents the type of drag being "watched" on the source. */
    DragGestureRecognizer   recognizer;

    /** The object to move from one location to another. */
    Transferable            transferable;

    /** The table that this drag source adapter is associated with. */
    JTable                  mTable;
    
    /** Flag to turn off Drag and Drop */
    boolean dndDisabled = false;

    /** The object that creates objects of type Trasnferable to be used in drag and drop operations */
    ILBDragAndDropHelper dragAndDropAPI;
    
    /**
     * Constructor
     * @param table The table to manage the drag for.
     * @param dragType The OR'd flags of the types of drag supported for that
     * table.
     */
    public LBDragSource(JTable table, int dragType, ILBDragAndDropHelper dragAndDropAPI) {
    	this.mTable = table;
    	this.dragAndDropAPI = dragAndDropAPI;

    	source = new DragSource();
    	// dragType is passed straight to the recognizer as the allowed drag actions. This adapter
    	// is the gesture listener, so dragGestureRecognized runs for this table.
    	recognizer = source.createDefaultDragGestureRecognizer(mTable, dragType,this);
    }
    
    public void turnOffDragAndDrop() {
    	// Only later gestures are ignored; a drag already under way is not affected.
    	this.dndDisabled = true;
    }

    /**
     * Callback which gets called when the appropriate drag is initiated on the
     * table.
     * @param dge The event associated with the drag.
     */
    @Override
	public void dragGestureRecognized(DragGestureEvent dge) {
        if (source != null) {
            int[] rows = mTable.getSelectedRows();
            
            // No drag starts while drag is turned off, when no selected rows are returned, or when
            // isLeftMouseDrag reports false.
            if(dndDisabled || null == rows || (!isLeftMouseDrag(dge))) {
            	return;
            }
            
			List<File> files = new ArrayList<File>(rows.length);
			for (int i = 0; i < rows.length; i++) {
				// Column 0 of each selected row must hold a java.io.File; any other value throws
				// ClassCastException here.
				files.add((File) mTable.getModel().getValueAt(rows[i], 0));
			}
			
			Transferable transferable = dragAndDropAPI.createTransferableFileList(files);
            // A null cursor leaves the choice of drag cursor to the default handling of
            // DragSource.
            source.startDrag(dge, null, transferable, this);                       
        }
    }

	/**
	 * The source side has nothing to track once the drag has started.
	 */
	public void dragEnter(DragSourceDragEvent dsde) {
	}

	public void dragOver(DragSourceDragEvent dsde) {
	}

	public void dropActionChanged(DragSourceDragEvent dsde) {
	}

	public void dragDropEnd(DragSourceDropEvent dsde) {
	}
}
