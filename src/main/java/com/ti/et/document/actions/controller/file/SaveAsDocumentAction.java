package com.ti.et.document.actions.controller.file;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.document.controller.SaveDocumentHandler;
import com.ti.et.phoenix.exammode.controller.TestModeController;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Logger;

/**
 * Action for saving the currently active document under a new name (file path).
 */
public class SaveAsDocumentAction extends NspireAbstractAction implements PropertyChangeListener {

    /**
     * The serial version unique identifier.
     */
    private static final long serialVersionUID = 1621941685105618614L;

    /**
     * The LOG.
     */
    private static final Logger LOG = Logger.getLogger(SaveAsDocumentAction.class.getName());

    /**
     * The action save as a new document.
     * 
     * @param doc
     *                    Instance of the currently active document application.
     * @param strTextKey
     *                    Translation key.
     */
    public SaveAsDocumentAction(ADocumentApplication doc, String strTextKey) {
        super(doc, strTextKey);
        
        // Only the student edition listens for test-mode changes, and the initial state matches
        // the current mode.
        if (ProductConfig.isStudentEdition()) {
			TestModeController.getInstance().addPropertyChangeListener(this);
			setEnabled(!TestModeController.getInstance().isTestModeEnabled());
		}
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // Ignored while a modal dialog is showing.
        if (NspireModalManager.consumeAction())
            return;
        
        LOG.info("Saving Document: " + this.mDoc.getDocumentFileName());
        (new SaveDocumentHandler(this.mDoc)).doSaveAs();
    }
    
    /* (non-Javadoc)
     * @see javax.swing.Action#isEnabled()
     */
    public boolean isEnabled() {
    	// Computed from test mode on each call rather than from the stored flag; editions other
    	// than student are always enabled.
    	boolean enabled = true;
    	
    	if(ProductConfig.isStudentEdition()) {
    		enabled = !TestModeController.getInstance().isTestModeEnabled();
    	}
    	
    	return enabled;
    }

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Enabled exactly when test mode has just been switched off.
		setEnabled(!(Boolean)(evt.getNewValue()));
	}
}
