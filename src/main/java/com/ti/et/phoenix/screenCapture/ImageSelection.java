package com.ti.et.phoenix.screenCapture;

import java.awt.Image;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * An image to put on the clipboard or to drag: it is offered in the image flavor.
 */
public class ImageSelection implements Transferable, ClipboardOwner {

    /** The image offered. */
    public final Image image;

    public ImageSelection(Image image) {
        this.image = image;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        // Only the image flavor is offered; any other flavor throws UnsupportedFlavorException.
        return new DataFlavor[] { DataFlavor.imageFlavor };
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return DataFlavor.imageFlavor.equals(flavor);
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        // The same image object is returned every time; it is not copied.
        return image;
    }

    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
        // Nothing is held for the clipboard beyond the image itself.
    }
}
