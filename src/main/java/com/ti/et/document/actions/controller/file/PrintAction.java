package com.ti.et.document.actions.controller.file;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.jni.PrintWrapper;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;

/**
 * The PrintAction is the Action for showing the printing screen.
 */
public class PrintAction extends NspireAbstractAction implements PropertyChangeListener {

    /**
     * The LOG.
     */
    private static final Logger LOG = Logger.getLogger(PrintAction.class.getName());
    
    /**
     * The serial version UID.
     */
    private static final long serialVersionUID = -6679371168571752241L;
    
    /**
     * The PrintControl object.
     */
    private PrintControl mPrintControl;
       
    /**
     * Creates a new PrintAction.
     * 
     * @param doc
     *            The document application
     * @param strTextKey
     *            The text for display in the action
     */
    public PrintAction(ADocumentApplication doc, String strTextKey) {
        super(doc, strTextKey);
        
        // Only the classroom and student editions track test mode here; other editions keep
        // whatever enabled state the superclass sets.
        if (ProductConfig.isClassroomEdition() || ProductConfig.isStudentEdition()) {
			TestModeController.getInstance().addPropertyChangeListener(this);
			setEnabled(!TestModeController.getInstance().isTestModeEnabled());
		}
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {  
    	// Printing is refused while data collection runs in the current document's execution
    	// context.
    	if(PrintWrapper.isDataCollectionActive(mFocusManager.getCurrentDocController().getExecContext().getId())){
            JOptionPane.showMessageDialog(mApp.getMainFrame(), 
            		MessageUtils.lookupMessage("printDialog.error.dataCollectionActive.desc"), 
            		MessageUtils.lookupMessage("printDialog.error.title"), 
            		JOptionPane.WARNING_MESSAGE);
            return;
        } 

        // A non-null shared PrintControl instance means a print is already in progress, so a
        // second one is not started.
        if (PrintControl.getINSTANCE() != null) {
            return;
        }

        // Checked after the two guards above, so the data-collection warning can still appear
        // while a modal is open.
        if (NspireModalManager.consumeAction())
            return;
        
        // If the event does not come from the toolbar,
        // doPrintSetup is true so that the print setup dialog
        // is displayed. When the event comes from the toolbar,
        // doPrintSetup stays false.
        boolean doPrintSetup = false;
        
        if (!(e.getSource() instanceof javax.swing.JToolBar)) {        
        	LOG.finest("Setting flag to show dialog...");
        	doPrintSetup = true;        	
        }
        try {
            mPrintControl = new PrintControl();
            // The print dialog is flagged visible only when initialisation reports success.
            if (mPrintControl.initPrintProcess(doPrintSetup)) {
            	PrintWrapper.isPrintDialogVisible(true);
            }
    	}
    	catch (Exception ex) {
    		LOG.log(Level.SEVERE, "", ex);    		
    	}

    }
    
    /**
     * Returns with the current PrintControl object.
     * 
     * @return The current PrintControl
     */
    public PrintControl getPrintControl() {
        return mPrintControl;
    }
    
    /* (non-Javadoc)
     * @see javax.swing.Action#isEnabled()
     */
    public boolean isEnabled() {
    	// This override ignores the stored enabled flag, so setEnabled only fires change events;
    	// the student edition is disabled in test mode and every other edition is always enabled.
    	boolean enabled = true;
    	
    	if(ProductConfig.isStudentEdition()) {
    		enabled = !TestModeController.getInstance().isTestModeEnabled();
    	}
    	
    	return enabled;
    }

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The event's new value is taken as the test-mode flag; a non-Boolean or null value throws
		// here.
		setEnabled(!(Boolean)(evt.getNewValue()));
	}
	
}
