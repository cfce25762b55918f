/*
 * Toggles a quick poll between started and stopped, and keeps the action's enabled state, icons
 * and label in step. actionPerformed asks the native layer to prepare and honours the modal
 * manager and data collection. It then asks the quick poll controller to toggle. The controller's
 * start and stop events flip the local PollState, and updateIcon swaps the icons and text.
 * Enablement depends on an open class session, the perspective, handheld-only mode, an active
 * poll, and the static questionInPage flag fed by question, document and emulator events.
 * registerListenersToStartStopPollAction sets up subscribers, registerListeners attaches the
 * listeners, and unRegisterListeners detaches them all and clears references.
 */
package com.ti.et.app.nav.actions;

import com.jidesoft.utils.ActionSupportForJDK5;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.app.nav.NavigatorBaseAbstractAction;
import com.ti.et.app.nav.quickpoll.QuickPollStartStopEvent;
import com.ti.et.app.nav.quickpoll.QuickPollStartStopListenerInterface;
import com.ti.et.framework.PerspectiveChangeListener;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ListenerSubscriber;
import com.ti.et.phoenix.app.controller.QuestionInPageEvent;
import com.ti.et.phoenix.app.controller.QuestionInPageListener;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.smartview.controller.EmulatorViewChangedEvent;
import com.ti.et.phoenix.smartview.controller.EmulatorViewListenerInterface;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.reviewws.QuickPollManager;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Start Stop PollAction
 */
public class StartStopPollAction extends NavigatorBaseAbstractAction 
	implements QuickPollStartStopListenerInterface, QuestionInPageListener,
	PerspectiveChangeListener, DocumentListenerInterface, EmulatorViewListenerInterface,
	ListenerSubscriber{
    
    private static final long serialVersionUID = 1L;
    
    private NavigatorApplication mApp = null;
    private IResourceManagement resourceMgt = null;
    /**
     * Static, so every instance shares this value. It is set by question-in-page events and
     * cleared by document events.
     */
    private static Boolean questionInPage = false;
    private ClassSessionListener classSessionListener;
    /**
     * Tracks which icon set is shown. It flips on every start or stop event rather than being read
     * from QuickPollManager, so it stays correct only while those events alternate; clear resets
     * it to START.
     */
    private PollState state = PollState.START;
    private static final Logger LOG = Logger.getLogger(StartStopPollAction.class.getName());
    
    private enum PollState{START, STOP};
    
    public StartStopPollAction(IResourceManagement resourceMgt, String resourceID, NavigatorApplication app) {
        super(resourceMgt, resourceID);
        this.mApp = app;
        this.resourceMgt = resourceMgt;
        classSessionListener = new ClassSessionListener();
        // mApp is already set here, so the perspective lookup in updateEnableState can run.
        updateEnableState();
    }
    
    public void registerListenersToStartStopPollAction() {
		setupListenerSubscriber(Application.getINSTANCE().getListenerSubscriberManager().getSubscribers("nav"));
	}    

	/* (non-Javadoc)
     * @see com.ti.et.app.nav.NavigatorBaseAbstractAction#registerListeners()
     */
    @Override
    public void registerListeners() {
		mApp.getMainFrame().getPerspectiveManager().addPerspectiveChangeListener(this);
		NspireApplication nspireApp = (NspireApplication)mApp.getParentApp().getAppDelegateManager().getDelegate("nspire");
		NspireFocusManager nspireFocusManager = (NspireFocusManager) nspireApp.getFocusManager();
		nspireFocusManager.getQuestionInPageIterator().addQuestionInPageListener(this);
		nspireFocusManager.getDocumentListenerIterator().addDocumentListenerInterface(this);
		nspireFocusManager.getEmulatorViewListenerIterator().addEmulatorViewInterface(this);
		mApp.getQuickPollController().getQuickPollStartStopIterator().addQuickPollListenerInterface(this);
		ClassSession.addListener(classSessionListener);
	}

	/* (non-Javadoc)
     * @see com.ti.et.app.nav.NavigatorBaseAbstractAction#unRegisterListeners()
     */
    public void unRegisterListeners() {
    	mApp.getMainFrame().getPerspectiveManager().removePerspectiveChangeListener(this);
		NspireApplication nspireApp = (NspireApplication)mApp.getParentApp().getAppDelegateManager().getDelegate("nspire");
		NspireFocusManager nspireFocusManager = (NspireFocusManager) nspireApp.getFocusManager();
		nspireFocusManager.getQuestionInPageIterator().removeQuestionInPageListener(this);
		nspireFocusManager.getDocumentListenerIterator().removeDocumentListenerInterface(this);
		nspireFocusManager.getEmulatorViewListenerIterator().removeEmulatorViewListenerInterface(this);
		mApp.getQuickPollController().getQuickPollStartStopIterator().removeQuickPollListenerInterface(this);
		ClassSession.removeListener(classSessionListener);
		
		clear();
    }
    
    private void clear(){
        mApp = null;
        resourceMgt = null;
        classSessionListener = null;
        state = PollState.START;
    }

	/* (non-Javadoc)
     * @see com.ti.et.app.nav.NavigatorBaseAbstractAction#updateEnableState()
     */
    @Override
    public void updateEnableState() {
        // Outside the review perspective, handheld-only mode leaves the enabled state unchanged.
        // emulatorViewChanged disables the action explicitly for that case.
        if (ClassSession.getCurrent() == null) {
            setEnabled(false);
        } else if (mApp.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey().equals("review")) {
            setEnabled(QuickPollManager.getInstance().isActiveQuickPoll() || questionInPage);
        } else {
            NspireApplication nspireApp = (NspireApplication) mApp.
            	getParentApp().getAppDelegateManager().getDelegate("nspire");
            if(!nspireApp.isHandheldOnly()){
                setEnabled(QuickPollManager.getInstance().isActiveQuickPoll() || questionInPage);
            }
        }
    }
    
    /* (non-Javadoc)
     * @see com.ti.et.app.nav.NavigatorBaseAbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ev) { 
    	// Defaults to true, so stopping a poll never depends on native preparation.
    	boolean canStartPoll = true;
    	boolean start;
    	if (QuickPollManager.getInstance().isActiveQuickPoll()) {
    		LOG.log(Level.INFO,"Stop QuickPoll action performed");
    		start = false;
    	} else {
    		LOG.log(Level.INFO,"Start QuickPoll action performed");
            start = true;
    	}
        if (start){
            // Native preparation runs only when a poll is about to start, and its result can veto
            // the start.
            canStartPoll = ApplWrapper.prepareForQuickPoll();
        }
        
        // Skip the action if the modal manager consumed it or the poll cannot start
        if (NspireModalManager.consumeAction() || !canStartPoll)
            return;
        
        // Checked after the modal manager, so the error dialog appears only for an action that was
        // not consumed.
        if(ApplWrapper.isCollectingData()){
            // polling is not allowed while data is being collected
            String errTitle = Application.getINSTANCE().getResourceManager().lookupMessage("action.startstoppollaction.error.title");
            String errText = Application.getINSTANCE().getResourceManager().lookupMessage("action.startstoppollaction.error.text");
            JOptionPane.showMessageDialog(Application.getINSTANCE().getMainFrame(), errText, errTitle, JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        super.actionPerformed(ev);// do base things
        // Only the controller is toggled here. The icon and label change later, when the
        // controller's start or stop event reaches quickPollStartedStoped.
        mApp.getQuickPollController().toggleStartPollState();
    }

	/* (non-Javadoc)
	 * @see com.ti.et.app.nav.quickpoll.QuickPollStartStopListenerInterface#quickPollStarted(com.ti.et.app.nav.quickpoll.QuickPollStartStopEvent)
	 */
	public void quickPollStarted(QuickPollStartStopEvent evt) {
		quickPollStartedStoped();
	}

	/* (non-Javadoc)
	 * @see com.ti.et.app.nav.quickpoll.QuickPollStartStopListenerInterface#quickPollStoped(com.ti.et.app.nav.quickpoll.QuickPollStartStopEvent)
	 */
	public void quickPollStoped(QuickPollStartStopEvent evt) {
		quickPollStartedStoped();
	}

	public void quickPollStartedStoped(){
    	// The lock is on the class, so flips from all instances run one at a time. Each flip and
    	// its icon update happen together.
    	synchronized(StartStopPollAction.class) {
    	    //update icon
    	    if(state == PollState.START){
    	        state = PollState.STOP;
    	    }
    	    else{
    	        state = PollState.START;
    	    }
    	    
    	    // Example: with state START, a start event sets STOP, and updateIcon looks up keys
    	    // under "action.navigatorws.file.startStopPoll.stop".
    	    updateIcon(state);
    	    updateEnableState();
    	}
	}
	
	
	/**
	 * Builds resource keys from the base key plus ".start" or ".stop", then appends ".mediumIcon",
	 * ".smallIcon" and ".text". Each key is looked up as a message, and each icon is created from
	 * that message.
	 */
	private void updateIcon(PollState state){
		// for both, large and small icon
	    String iconResource = "action.navigatorws.file.startStopPoll";
	    switch(state){
	    case START:
	    	iconResource += ".start";
	    	break;
	    case STOP:
	    	iconResource += ".stop";
	    	break;
	    }
	    String mediumIconResource = iconResource + ".mediumIcon";
	    ImageIcon icon = resourceMgt.createImageIcon(resourceMgt.lookupMessage(mediumIconResource));
		// The medium icon is also set as the large icon through ActionSupportForJDK5.
		putValue("MediumIcon", icon);

		mediumIconResource = iconResource + ".smallIcon";
	    putValue(Action.SMALL_ICON, resourceMgt.createImageIcon(resourceMgt.lookupMessage(mediumIconResource)));

	    ActionSupportForJDK5.setLargeIcon(this, icon);
	    
        String name = iconResource + ".text";
        name = resourceMgt.lookupMessage(name);
        // The same text serves as both the label and the tooltip.
        putValue(Action.NAME, name);
        putValue(Action.SHORT_DESCRIPTION, name);
	}

	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.app.controller.QuestionInPageListener#questionInPage(com.ti.et.phoenix.app.controller.QuestionInPageEvent)
	 */
	public void questionInPage(QuestionInPageEvent evt) {
		// This updates the shared static flag and then recomputes the enabled state.
		questionInPage = evt.isQuestionInPage();
		this.updateEnableState();
	}

	/**
	 * Opening a session recomputes the state, closing disables the action, and user-session
	 * changes are ignored.
	 */
	class ClassSessionListener implements ClassSession.Listener {
		public void open(ClassPeriod classPeriod){
			updateEnableState();
		}	
		
		public void close(){
			setEnabled(false);
		}

        public void closed(){
		    setEnabled(false);
		}
        
		public void addUserSession(UserSession userSession){
		}
		
		public void removeUserSession(UserSession userSession){
		}
	}

	@Override
	public void perspectiveChanged(String oldPerspective, String newPerspective) {
		updateEnableState();
	}

	@Override
	public void documentChanged(DocumentChangedEvent evt) {
		// Applies only when the current window has no document. The action stays enabled during a
		// running poll so it can still be stopped, and is otherwise disabled until a later
		// recompute.
		if (evt.getCurrentNspireWindow() != null && 
				evt.getCurrentNspireWindow().getDocument() == null) {
			questionInPage = false;
			if (!QuickPollManager.getInstance().isActiveQuickPoll())
				setEnabled(false);
		}
	}

	@Override
	public void documentOpened(DocumentOpenedEvent event) {
	}

	@Override
	public void documentClosed(DocumentClosedEvent event) {
		// As with a window losing its document, a running poll keeps the action enabled so it can
		// be stopped.
		questionInPage = false;
		if (!QuickPollManager.getInstance().isActiveQuickPoll())
			setEnabled(false);
	}

	@Override
	public void emulatorViewChanged(EmulatorViewChangedEvent ev) {
        // A handheld-only view always disables the action, even during a running poll; otherwise
        // the full rule in updateEnableState applies.
        if (ev.getEmulatorView().isHandhelOnly()) {
            setEnabled(false);
        } else {
            updateEnableState();
        }
	}
}
