package com.ti.et.document.actions.controller.tools;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.app.nav.alerts.ScreenCaptureAlert;
import com.ti.et.app.nav.alerts.ScreenCaptureAlertManager;
import com.ti.et.framework.PerspectiveChangeListener;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class StandardScreenCaptureAction extends MasterBaseAbstractAction implements
        DocumentListenerInterface, PerspectiveChangeListener {

    private static final long serialVersionUID = 1L;

    public int varTemp = 0;

    public IResourceManagement mResourceManager;

    /**
     * Maps each doc app to true while it still needs this listener registered, and false once it
     * is registered.
     */
    private Map<ADocumentApplication, Boolean> docApps;
    private boolean firstTime = true;

    public StandardScreenCaptureAction(IResourceManagement resourceMgr,
            String resourceKey) {
        super(resourceMgr, resourceKey);
        mResourceManager = resourceMgr;
        
        //Associate this action as a listener to Perspective change Events.
        Application.getINSTANCE().getMainFrame().getPerspectiveManager()
                .addPerspectiveChangeListener(this);

        // Initialize memory for storing Doc windows.
        docApps = new HashMap<ADocumentApplication, Boolean>();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {
        //Add the Capture Screen Alert.
        ScreenCaptureAlertManager.addScreenCaptureAlert(
			new ScreenCaptureAlert(mResourceManager).getCaptureScreenAlert());
	    EventQueue.invokeLater(new Runnable() {
	        public void run() {
	            ScreenShotWindow.getInstance().takeScreenCapture();
	        }
	    });

    }

    /**
     * Method - registerForDocAppsNotifications() Registers this object for notifications on opening and closing of documents
     * with every doc app that is not registered yet.
     * 
     */
    private void registerForDocAppsNotifications() {
        Iterator<Entry<ADocumentApplication, Boolean>> entryIterator =
                docApps.entrySet().iterator();
        while (entryIterator.hasNext()) {
            final Entry<ADocumentApplication, Boolean> docAppEntry =
                    entryIterator.next();
            // Checks getFocusManager() but registers through focusManager(). Setting the value to
            // false stops a second registration on later perspective changes.
            if (docAppEntry != null
                    && docAppEntry.getKey() != null
                    && docAppEntry.getKey().getFocusManager() != null
                    && docAppEntry.getValue().booleanValue()) {
                // Register for DocumentListener Events. See
                // DocumentListenerInterface
                docAppEntry.getKey().focusManager().getDocumentListenerIterator().addDocumentListenerInterface(this);
                docAppEntry.setValue(false);
            }
        }
    }

    /**
     * Method perspectiveChanged() Implementation of the PerspectiveChangeListener method() Registers for document
     * notifications and enables this action only in the nspire perspective while a document window is open.
     * 
     * @param oldPerspective
     * @param newPerspective
     * 
     */

    public void perspectiveChanged(String oldPerspective,
            String newPerspective) {
        // On the first call, mark all doc apps for registration.
        if (firstTime) {
            final Iterator<ADocumentApplication> appIterator =
                    Arrays.asList(Application.getINSTANCE().getDocumentApps()).iterator();
            while (appIterator.hasNext()) {
                final ADocumentApplication app = appIterator.next();
                docApps.put(app, true);
            }
            firstTime = false;
        }

        registerForDocAppsNotifications();

        // Enabled only in the "nspire" perspective with at least one open window, e.g. 0 windows
        // gives disabled.
        boolean isNspire =
                (newPerspective.equals("nspire")) ? true
                        : false;
        boolean hasWindow = false;
        if (Application.getINSTANCE().getDocumentApp() != null){
            hasWindow =
                (Application.getINSTANCE().getDocumentApp().getWindowCount() > 0) ? true
                        : false;
        }

        this.setEnabled(isNspire && hasWindow);
        
    }

    public void documentChanged(DocumentChangedEvent evt) {
        // Enable only while a document window is open.
        this.setEnabled(Application.getINSTANCE().getDocumentApp().getWindowCount() > 0);
    }

    public void documentOpened(DocumentOpenedEvent evt) {
    }

    public void documentClosed(DocumentClosedEvent evt) {
        // Enable only while a document window is open.
        this.setEnabled(Application.getINSTANCE().getDocumentApp().getWindowCount() > 0);
    }

}
