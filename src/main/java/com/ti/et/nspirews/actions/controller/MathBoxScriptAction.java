package com.ti.et.nspirews.actions.controller;

import com.ti.et.nspirews.view.NspireFontToolBar;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.jni.ApplWrapper;

import java.awt.event.ActionEvent;

/**
 * The superscript and subscript buttons of the font toolbar while the selection is in a math box:
 * there they put an exponent or a subscript at the cursor instead of switching a text style, so
 * the format item is always sent as on (1) and no button state is kept.
 */
public class MathBoxScriptAction extends NspireAbstractAction {

    private static final long serialVersionUID = 1L;

    /** Format item for ApplWrapper.setTextFontFormatN: 4 superscript (exponent), 5 subscript. */
    private final int formatItem;

    public MathBoxScriptAction(ADocumentApplication theApplication, String theKey, int formatItem) {
        super(theApplication, theKey);
        this.formatItem = formatItem;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (NspireModalManager.consumeAction()) {
            return;
        }
        // The cast throws ClassCastException if the application's perspective is not an
        // NspirePerspective.
        NspireFontToolBar fontTB = ((NspirePerspective) mApp.getPerspective()).getFontToolBar();
        if (fontTB.getEnableStatus() == NspireFontToolBar.EnableStatus.NOTES) {
            // The value is always 1 and no field or button is updated, so each press sends the
            // same request again. Outside Notes status the press does nothing.
            ApplWrapper.setTextFontFormatN(formatItem, 1);
        }
    }
}
