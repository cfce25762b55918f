package com.ti.et.phoenix.utils;

import java.awt.FileDialog;
import java.awt.Frame;

/**
 * The native file dialog used on the Mac, which can also be closed from code.
 */
public class CustomFileDialog extends FileDialog {

    private static final long serialVersionUID = 1L;

    public CustomFileDialog(Frame parent) {
        super(parent);
    }

    public CustomFileDialog(Frame parent, String title, int mode) {
        super(parent, title, mode);
    }

    /**
     * Closes the dialog as if the user had cancelled it: no file is selected afterwards.
     */
    public void dismiss() {
        // The file is cleared before hiding, so getFile() gives null afterwards, as after a
        // cancel.
        setFile(null);
        setVisible(false);
        dispose();
    }
}
