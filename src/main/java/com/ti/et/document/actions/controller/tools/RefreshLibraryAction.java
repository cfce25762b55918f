/*
 * Refreshes the libraries when triggered, showing the wait cursor around the call. If a
 * CatalogLibraryGadget has been set through the static addLibraryPanel, the refresh goes through
 * it; otherwise ApplWrapper.refreshLibrary is called. In the student edition the action follows
 * test mode and is disabled while an exam runs.
 */
package com.ti.et.document.actions.controller.tools;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.utilities.view.CatalogLibraryGadget;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Logger;

public class RefreshLibraryAction extends NspireAbstractAction implements PropertyChangeListener {

    /**
     * Shared by every instance and null until addLibraryPanel is called; a later call replaces the
     * earlier gadget.
     */
    static CatalogLibraryGadget utilitiesLibrary = null;

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(RefreshLibraryAction.class.getName());

    private ADocumentApplication mApp;
    
    public RefreshLibraryAction(ADocumentApplication mainApp, String resourceKey) {
        super(mainApp, resourceKey);
        if (ProductConfig.isStudentEdition()) {
            // Disable this action based on whether or not we are running an exam now.
            TestModeController.getInstance().addPropertyChangeListener(this);
            // This is disabled before the exam starts so we need to check the
            // current state of the property.
            setEnabled(!TestModeController.getInstance().isTestModeEnabled());
        }
        // Kept so that actionPerformed can switch the parent application's cursor.
        mApp = mainApp;
    }

    public void actionPerformed(ActionEvent event) {
        // Do nothing while the modal manager consumes the action.
        if (NspireModalManager.consumeAction())
            return;
        mApp.getParentApp().setWaitCursor();
        LOG.fine("Calling refresh library...");
        if (utilitiesLibrary != null) {
            utilitiesLibrary.refreshLibraries();
        } else {
            ApplWrapper.refreshLibrary();
        }
        LOG.fine("Calling refresh library...done");
        mApp.getParentApp().setDefaultCursor();
    }

    public static void addLibraryPanel(CatalogLibraryGadget utilitiesLibrary) {
        RefreshLibraryAction.utilitiesLibrary = utilitiesLibrary;
    }

    /**
     * Does nothing until a library panel has been set.
     */
    public void registerWindow(DocController docControl) {
        if (utilitiesLibrary != null) {
            utilitiesLibrary.registerWindow(docControl);
        }
    }

    /**
     * Treats the event's new value as the test-mode flag: TRUE, meaning an exam is running, calls
     * setEnabled(false), and FALSE enables the action again.
     */
    public void propertyChange(PropertyChangeEvent event) {
        setEnabled(!((Boolean) event.getNewValue()).booleanValue());
    }
}
