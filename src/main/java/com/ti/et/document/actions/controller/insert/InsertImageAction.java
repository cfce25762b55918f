/*
 * Opens an image file dialog for the focused component unless the modal manager consumes the
 * action. Before the dialog it dismisses handheld popups for this window's execution context. It
 * also reports whether image insertion is allowed by asking the focused component when that
 * component implements the insert interface.
 */
package com.ti.et.document.actions.controller.insert;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.controller.InsertInterface;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.utils.ImageUtils;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

public class InsertImageAction extends NspireAbstractAction {

    private static final long serialVersionUID = 4189905218202709711L;

    /**
     * Initialised after the base constructor returns, so it reads mApp as the base class left it.
     */
    private IDocFocusManager mFocusManager = mApp.focusManager();

    private ImageUtils imageUtils;

    public InsertImageAction(ADocumentApplication app, String aname) {
        super(app, aname);
        this.imageUtils = new ImageUtils(app);

    }

    public void actionPerformed(ActionEvent ae) {
        boolean isEmbedEnabled = false;
        if (NspireModalManager.consumeAction()) {
            return;
        }

        ApplWrapper.dismissPopupsInHandheld(mWnd.getExecContext().getId());
        this.imageUtils
                .showFileOpenDialog(mFocusManager.getCurrentFocusedComponent(), isEmbedEnabled);
    }

    public boolean isInsertImageEnabled() {
        JComponent lCurrentComponent = mFocusManager.getCurrentFocusedComponent();
        // With no focused component, or one that does not implement the insert interface, this
        // reports false.
        if (null != lCurrentComponent && lCurrentComponent instanceof InsertInterface) {
            return ((InsertInterface)lCurrentComponent).isInsertImageEnabled();
        }
        return false;
    }
}
