package com.ti.et.document.actions.controller.file;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.document.controller.OpenDocumentHandler;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.jni.ApplWrapper;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Logger;

/**
 * This class provides a TI-Nspire specific Action implementation that will
 * interface to the common UI to open a NSpire document.
 * 
 * 
 */
public class OpenDocumentAction extends NspireAbstractAction implements PropertyChangeListener {

    private static final Logger LOG = Logger.getLogger(OpenDocumentAction.class.getName());
    private static final long serialVersionUID = -2650792287245510569L;

    /*
     * Create the action @param app @param name
     */
    public OpenDocumentAction(ADocumentApplication app, String name) {
        super(app, name);

        // Only the student edition follows test mode; Open is disabled while test mode is on.
        if (ProductConfig.isStudentEdition()) {
            TestModeController.getInstance().addPropertyChangeListener(this);

            // update the current state
            setEnabled(!TestModeController.getInstance().isTestModeEnabled());
        }

    }
    
    /**
     * Handles the event by opening a document.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
		// The modal check comes before popups are dismissed, so a consumed action leaves any
		// popups in place.
		if (NspireModalManager.consumeAction()) {
			return;
		} 
		
        if (mWnd!=null) {
        	// Clean up as needed before proceeding to open task.
        	ApplWrapper.dismissPopupsInHandheld(mWnd.getExecContext().getId());
        }
    	
        // mDoc is read after doOpen, so the log names whatever document is current then, which may
        // be unchanged if the user cancelled.
        new OpenDocumentHandler(mApp).doOpen();

        if (null != mDoc) {
            LOG.info("Document opened " + mDoc.getDocumentFileName());
        }
    }

    /**
     * Acknowledges if the state of Test Mode has been changed.
     */
    @Override
    public void propertyChange(PropertyChangeEvent arg0) {
        // Assumes the new value is a non-null Boolean; any other value throws.
        final boolean testModeNotEnabled = !(Boolean) arg0.getNewValue();
        setEnabled(testModeNotEnabled);
    }

}
