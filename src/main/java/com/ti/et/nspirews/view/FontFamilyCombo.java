package com.ti.et.nspirews.view;

import com.ti.et.phoenix.app.view.IFocusManager;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.HostApplication;

/**
 * The font face combo of the font toolbar. A chosen face is sent to the engine as format item 0
 * with the face's index in the font list of the current view mode.
 */
public class FontFamilyCombo extends FontFormatCombo {

    private static final long serialVersionUID = 1L;

    /** Format item of the font face for ApplWrapper.setTextFontFormatN. */
    private static final int FONT_FACE_ITEM = 0;

    public FontFamilyCombo(IFocusManager focusManager) {
        super(focusManager);
    }

    @Override
    protected String[] readEntries() {
        // Read again each time the list opens; a null result leaves the list as it is.
        return HostApplication.getFontsNames();
    }

    @Override
    protected void applySelection(String item) {
        // Only a non-negative index is sent. Otherwise the choice is dropped and the engine is not
        // told.
        int index = HostApplication.getFontIndexFromName(item);
        if (index >= 0) {
            ApplWrapper.setTextFontFormatN(FONT_FACE_ITEM, index);
        }
    }
}
