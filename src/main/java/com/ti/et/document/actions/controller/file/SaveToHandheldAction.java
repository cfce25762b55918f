/*
 * Wraps the save-to-handheld action supplied by PXConnectExternalAPI, which becomes available only
 * after that API is initialized. getInnerAction fetches it lazily and caches it, and attaches a
 * listener to it. Each change of its enabled state recomputes this action's state and pushes it to
 * the application's action manager under action.saveToHandheld, as do document open, close and
 * change events and init. Firing delegates to the inner action with lesson bundle windows kept off
 * top, then refreshes the document component and title.
 */
package com.ti.et.document.actions.controller.file;

import com.ti.eps.pxconnect.ext.PXConnectExternalAPI;
import com.ti.eps.pxconnect.ext.SaveAsToHandheldAction;
import com.ti.et.lb.gui.LessonBundleWindow;
import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.exammode.controller.TestModeController;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class SaveToHandheldAction extends NspireAbstractAction implements PropertyChangeListener {

    private static final long serialVersionUID = 3351744285379198064L;
    
    private SaveAsToHandheldAction innerAction = null;
    private PropertyChangeListener listener = null;
    
    public SaveToHandheldAction(ADocumentApplication doc, String strTextKey) {
        super(doc, strTextKey);
        
        if (ProductConfig.isClassroomEdition()) {
			TestModeController.getInstance().addPropertyChangeListener(this);
			setEnabled(!TestModeController.getInstance().isTestModeEnabled());
		}        
        
        // When the inner action already exists, its enabled state is copied and replaces the
        // test-mode value set just above. Otherwise the constructor leaves that value in place.
        SaveAsToHandheldAction innerAction = getInnerAction();
        if(innerAction == null){
        	return;
        }
        
        boolean enabled = innerAction.isEnabled();
        super.setEnabled(enabled);
    }
    
    public void init(){
    	informNewEnableState();    
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // keep the lesson bundle windows off top while saving to the handheld
        LessonBundleWindow.setBundleWindowsOnTop(false);

        SaveAsToHandheldAction innerAction = getInnerAction();
        if(innerAction != null){
            innerAction.actionPerformed(e);
            // The document component and window title are refreshed only when the inner action
            // ran.
            this.mWnd.updateDocComponent();
            Application.getINSTANCE().updateTitle();
        }

        LessonBundleWindow.setBundleWindowsOnTop(true);
    }
    
    public boolean isEnabled() {
    	// Without an inner action this reports false; otherwise it reports the stored flag. In the
    	// student edition, test mode alone decides.
    	boolean enabled = (getInnerAction() == null? false : super.isEnabled());
    	
    	if(ProductConfig.isStudentEdition()) {
    		enabled = !TestModeController.getInstance().isTestModeEnabled();
    	}    	
    	
    	return enabled;
    }
    
    public void setEnabled(boolean enabled) {
    	super.setEnabled(enabled);
    }
        
    /**
     * {@inheritDoc}
     */
    public void documentOpened(DocumentOpenedEvent openedEvent) {
        super.documentOpened(openedEvent);
        informNewEnableState();
    }
    
    /**
     * {@inheritDoc}
     */
    public void documentClosed(DocumentClosedEvent closedEvent) {
        super.documentClosed(closedEvent);
        informNewEnableState();
    }
    
    /**
     * {@inheritDoc}
     */
    public void documentChanged(DocumentChangedEvent docChangedEvent) {
        super.documentChanged(docChangedEvent);
        informNewEnableState();
    }
    
    private void informNewEnableState() {

    	SaveAsToHandheldAction inner = getInnerAction();
    	if(inner == null){
    		return;
    	}
    	
        String[] actionNames = { "action.saveToHandheld" };
        // The pushed value needs the inner action enabled and at least one open document.
        // isPublishView always returns false, so that term never disables the action.
        boolean[] actionValues = { inner.isEnabled() && isActiveDoc() && !isPublishView() };
        if(mApp.isActive()) {
	        mApp.getActionManager().updateActions(actionNames, actionValues);
        }
    }
    
    private synchronized SaveAsToHandheldAction getInnerAction() {
    	// Returns null until the external API reports it was initialized, so callers retry on each
    	// call; once found, the action is cached.
    	if( innerAction == null && PXConnectExternalAPI.getInstance().wasInitialized() ) {
    		//store locally to avoid querying the external API all the time
    		innerAction = PXConnectExternalAPI.getInstance().getSaveAsToHandheldAction();
    	}
    	
    	// The listener null check means only one listener is ever attached. Calling
    	// informNewEnableState from that listener calls back here but adds no further listener.
    	if( innerAction != null && listener == null ){
    		listener = new PropertyChangeListener(){
            	/**
            	 * {@inheritDoc}
            	 */
            	public void propertyChange(PropertyChangeEvent evt) {    		
            		if(evt.getPropertyName().equals("enabled")) {				
            			informNewEnableState();		
            		}		
            	}
            };
            innerAction.addPropertyChangeListener(listener);
    	}
    	
    	return innerAction;
        
    }
    
    private boolean isActiveDoc() {
        return mApp.getDocumentCount() > 0;
    }
    private boolean isPublishView() {
        return false;
    }

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Called for the test-mode changes registered in the constructor; the new value must be a
		// Boolean, and true disables the action.
		setEnabled(!(Boolean)(evt.getNewValue()));
	}
    
}
