/*
 * Saves the current document through SaveDocumentHandler, first closing any handheld popups for
 * the window's execution context. In the student edition the action also follows test mode and
 * stays disabled while test mode is on.
 */
package com.ti.et.document.actions.controller.file;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.document.controller.SaveDocumentHandler;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.jni.ApplWrapper;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Logger;

/**
 * Action for saving the currently active document.
 */
public class SaveDocumentAction extends NspireAbstractAction implements PropertyChangeListener {

    /**
     * Serial version unique identifier.
     */
    private static final long serialVersionUID = -5734560515750556059L;

    /**
     * The LOG.
     */
    private static final Logger LOG = Logger.getLogger(SaveDocumentAction.class.getName());

    /**
     * Creates the SaveDocumentAction.
     * 
     * @param doc
     *                    Instance of the currently active document application.
     * @param strTextKey
     *                    Translation key.
     */
    public SaveDocumentAction(ADocumentApplication doc, String strTextKey) {
        super(doc, strTextKey);
        
        // Only the student edition registers for test-mode changes. The initial enabled state is
        // set here because the listener reacts only to later changes.
        if (ProductConfig.isStudentEdition()) {
			TestModeController.getInstance().addPropertyChangeListener(this);
			setEnabled(!TestModeController.getInstance().isTestModeEnabled());
		}        
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        if (NspireModalManager.consumeAction())
            return;
        
        // This runs after the consumeAction check, so a consumed action leaves the popups open.
        ApplWrapper.dismissPopupsInHandheld(mWnd.getExecContext().getId());

        LOG.info("Saving Document: " + this.mDoc.getDocumentFileName());
        (new SaveDocumentHandler(this.mDoc)).saveDocument();
    }
    
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The event's new value must be a Boolean test-mode flag; true disables the action and
		// false enables it.
		setEnabled(!(Boolean)(evt.getNewValue()));
	}
}
