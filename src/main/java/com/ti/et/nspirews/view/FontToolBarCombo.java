package com.ti.et.nspirews.view;

import com.ti.et.phoenix.app.view.IFocusManager;

/**
 * The pair of font combos of the font toolbar: the font face and the font size of the selected
 * text.
 */
public class FontToolBarCombo {

    private final FontFamilyCombo fontTypeCombo;

    private final FontSizeCombo fontSizeCombo;

    /**
     * @param focusManager the focus manager of the workspace; after a choice the combos give the
     *            keyboard focus back to the component that had it
     */
    public FontToolBarCombo(IFocusManager focusManager) {
        // Both combos share one focus manager. Each reads its entries from the engine while it is
        // built.
        fontTypeCombo = new FontFamilyCombo(focusManager);
        fontSizeCombo = new FontSizeCombo(focusManager);
    }

    public FontFamilyCombo getFontTypeCombo() {
        return fontTypeCombo;
    }

    public FontSizeCombo getFontSizeCombo() {
        return fontSizeCombo;
    }
}
