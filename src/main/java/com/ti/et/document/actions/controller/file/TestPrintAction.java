package com.ti.et.document.actions.controller.file;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.print.PrintControl;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JToolBar;

/**
 * Action that starts the print process.
 */
public class TestPrintAction extends NspireAbstractAction {

    private static final Logger LOG = Logger.getLogger(
            TestPrintAction.class.getName());
    private static final long serialVersionUID = -6679371168571752241L;
    private PrintControl mPrintControl;

    /**
     * Constructor.
     *
     * @param app instance of the application
     * @param rscName base name of the resource (action) to use
     */
    public TestPrintAction(NspireApplication app, String rscName) {
        super(app, rscName);
    }

    /** {@inheritDoc} */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // If the PrintControl is already active, then this means that a print job is 
        // already on-going!
        if (PrintControl.getINSTANCE() != null) {
            return;
        }
        
        // Returns when the modal manager takes the action, so no print starts while it is
        // consumed.
        if (NspireModalManager.consumeAction()) {
            return;
        }
        
        // Flag which determines whether or not to show the dialog prompt or not...
        boolean showDialog = false;
        // If the event source is not a toolbar button, then we'll want to force this
        // operation to show the "Print" dialog...
        if (!(evt.getSource() instanceof JToolBar)) {
            LOG.finest("Setting flag to show dialog...");
            showDialog = true;
        }
        
        // Wrap this call in a try/catch in case anything goes wrong so that
        // it doesn't break the program...
        try {
            // A new PrintControl is created for each run; getPrintControl returns the most recent
            // one, or null before the first run.
            mPrintControl = new PrintControl();
            mPrintControl.initPrintProcess(showDialog);
        } 
        // Log the failure and continue running
        catch (Exception ex) {
            LOG.log(Level.SEVERE, "", ex);
        }
    }

    public PrintControl getPrintControl() {
        return mPrintControl;
    }

}
