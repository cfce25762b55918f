package com.ti.et.nspirews.view;

import com.ti.et.phoenix.app.view.IFocusManager;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.HostApplication;

/**
 * The font size combo of the font toolbar. Its entries are the sizes of the current view mode as
 * text, in ascending order; a blank entry stands for a selection of mixed sizes. A chosen size is
 * sent to the engine as format item 1.
 */
public class FontSizeCombo extends FontFormatCombo {

    private static final long serialVersionUID = 1L;

    /** Format item of the font size for ApplWrapper.setTextFontFormatN. */
    private static final int FONT_SIZE_ITEM = 1;

    public FontSizeCombo(IFocusManager focusManager) {
        super(focusManager);
    }

    @Override
    protected String[] readEntries() {
        // Padding around a number is trimmed before it is parsed.
        return HostApplication.getFontsSizes();
    }

    @Override
    protected void applySelection(String item) {
        try {
            // A number beyond the int range also throws NumberFormatException and is skipped like
            // the blank entry.
            ApplWrapper.setTextFontFormatN(FONT_SIZE_ITEM, Integer.parseInt(item.trim()));
        } catch (NumberFormatException e) {
            // Not a size (such as the blank entry of mixed sizes): nothing to send.
        }
    }
}
