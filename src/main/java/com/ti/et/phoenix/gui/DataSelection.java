/*
 * A Transferable holding one value per DataFlavor, for clipboard or drag-and-drop transfers. The
 * values come from a copy of the table passed in, so later changes to that table have no effect.
 * Lookups compare flavors with isMimeTypeEqual, which checks only MIME types, not representation
 * classes.
 */
package com.ti.et.phoenix.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Set;

public class DataSelection implements Transferable, Serializable {

	private static final long serialVersionUID = -1313305929116189354L;

	protected Hashtable<DataFlavor, Object> mContents = new Hashtable<DataFlavor, Object>();

	public DataSelection(Hashtable<DataFlavor, Object> h) {
		mContents = new Hashtable<DataFlavor, Object>(h);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {

		if (isDataFlavorSupported(flavor)) {
			Set<DataFlavor> keys = mContents.keySet();
			// If two stored flavors share a MIME type, Hashtable iteration order decides which
			// value is returned.
			for (DataFlavor key : keys) {
				if (key.isMimeTypeEqual(flavor)) {
					return mContents.get(key);
				}
			}
		}
		// Reached when no stored flavor matches the requested MIME type.
		throw new UnsupportedFlavorException(flavor);
	}

	public DataFlavor[] getTransferDataFlavors() {
		// Passing an empty array lets toArray allocate one of the right size. If no flavors are
		// stored, a zero-length array is returned.
		DataFlavor[] default_return = new DataFlavor[0];
		return mContents.keySet().toArray(default_return);
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		Set<DataFlavor> keys = mContents.keySet();
		for (DataFlavor key : keys) {
			if (key.isMimeTypeEqual(flavor)) {
				return true;
			}
		}
		return false;
	}
}
