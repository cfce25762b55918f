/*
 * Enables and runs the command that resends the active quick poll question to missing
 * participants, through the quick poll controller. Its enabled state combines three inputs:
 * whether a class session is open, whether the review perspective is current, and activeQPinPage.
 * Active-question events set activeQPinPage either way, while question-in-page events can only
 * clear it. Listener setup is split: registerListenersToSendQPToMissingAction hooks the nspire
 * question iterator, and registerListeners hooks the quick poll controller and ClassSession.
 * unRegisterListeners removes all of them and then nulls navApp.
 */
package com.ti.et.app.nav.actions;

import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.app.nav.NavigatorBaseAbstractAction;
import com.ti.et.app.nav.quickpoll.QuickPollStartStopEvent;
import com.ti.et.app.nav.quickpoll.QuickPollStartStopListenerInterface;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ListenerSubscriber;
import com.ti.et.phoenix.app.controller.QuestionInPageEvent;
import com.ti.et.phoenix.app.controller.QuestionInPageListener;
import com.ti.et.reviewws.QuickPollManager;
import com.ti.et.reviewws.controller.ActiveQPInPageEvent;
import com.ti.et.reviewws.controller.ActiveQPInPageListener;

import java.awt.event.ActionEvent;

/**
 * Send the current Question to missing participants action
 * 
 *
 */
public class SendQPToMissingAction extends NavigatorBaseAbstractAction 
	implements QuestionInPageListener, QuickPollStartStopListenerInterface, ActiveQPInPageListener, ListenerSubscriber {
	
	private static final long serialVersionUID = -7884354254134101671L;
	private NavigatorApplication navApp = null;
	/**
	 * Starts false and is kept current by activeQPInPage and questionInPage events.
	 */
	private boolean activeQPinPage;
	private ClassSessionListener classSessionListener;
	
	public SendQPToMissingAction(NavigatorApplication navApp, String resourceName) {
        super(navApp.getResourceManager(), resourceName);
        updateEnableState();
        this.navApp = navApp;
        classSessionListener = new ClassSessionListener();

        // Subscribes the action with the "nav" group of the listener subscriber manager.
        setupListenerSubscriber(Application.getINSTANCE().getListenerSubscriberManager().getSubscribers("nav"));

        // Recomputed once navApp and the session listener are set.
        updateEnableState();
    }
	
    public void registerListenersToSendQPToMissingAction() {
		NspireApplication nspireApp = (NspireApplication)navApp.getParentApp().getAppDelegateManager().getDelegate("nspire");
		NspireFocusManager nspireFocusManager = (NspireFocusManager) nspireApp.getFocusManager();
		nspireFocusManager.getQuestionInPageIterator().addQuestionInPageListener(this);
	}

	/* (non-Javadoc)
	 * @see com.ti.et.app.nav.NavigatorBaseAbstractAction#registerListeners()
	 */
	public void registerListeners() {
	    navApp.getQuickPollController().getActiveQPInPageIterator().addActiveQPInPageListener(this);
		navApp.getQuickPollController().getQuickPollStartStopIterator().addQuickPollListenerInterface(this);
		ClassSession.addListener(classSessionListener);
    }

    /* (non-Javadoc)
     * @see com.ti.et.app.nav.NavigatorBaseAbstractAction#unRegisterListeners()
     */
    public void unRegisterListeners() {
		NspireApplication nspireApp = (NspireApplication)navApp.getParentApp().getAppDelegateManager().getDelegate("nspire");
		NspireFocusManager nspireFocusManager = (NspireFocusManager) nspireApp.getFocusManager();
		nspireFocusManager.getQuestionInPageIterator().removeQuestionInPageListener(this);
		navApp.getQuickPollController().getQuickPollStartStopIterator().removeQuickPollListenerInterface(this);
	    navApp.getQuickPollController().getActiveQPInPageIterator().removeActiveQPInPageListener(this);
		ClassSession.removeListener(classSessionListener);

	    clear();
    }

	/**
	 * After clear, navApp is null, and both actionPerformed and updateEnableState dereference it.
	 * The action must therefore not be triggered after unregistering.
	 */
	private void clear() {
		navApp = null;
		classSessionListener = null;
	}

	/* (non-Javadoc)
	 * @see com.ti.et.app.nav.NavigatorBaseAbstractAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event) {
		// The controller decides who is missing and performs the send.
		navApp.getQuickPollController().sendQPToMissing();
	}

	/**
	 * Poll start and stop only recompute the enabled state.
	 */
	public void quickPollStarted(QuickPollStartStopEvent evt) {
		updateEnableState();
	}

	public void quickPollStoped(QuickPollStartStopEvent evt) {
		updateEnableState();
	}

	/* (non-Javadoc)
	 * @see com.ti.et.app.nav.NavigatorBaseAbstractAction#updateEnableState()
	 */
	public void updateEnableState() {
		// Outside the review perspective, the state is left as it was rather than recomputed. For
		// example, a poll stopping while the nspire perspective is shown does not change the
		// action.
		if (ClassSession.getCurrent() == null) {
			setEnabled(false);
		} else {
			//Update the enable state "only" when we are on Review perspective
	    	if (navApp.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey().equals("review")) {
	    		// Enabled only when no quick poll is running and an active question is on the
	    		// page.
	    		setEnabled(!QuickPollManager.getInstance().isActiveQuickPoll() && activeQPinPage);
	    	}
	    }
	}

	public void activeQPInPage(ActiveQPInPageEvent event) {
		activeQPinPage = event.isQuestionInPage();
	    updateEnableState();
	}

	public void questionInPage(QuestionInPageEvent evt) {
	    // A true event is ignored, because only activeQPInPage reports an active question; a page
	    // without any question can only clear the flag.
	    if (!evt.isQuestionInPage()) {
	    	activeQPinPage = false;
	    	updateEnableState();
	    }
	}
	
	/**
	 * Opening a session recomputes the state, closing disables the action, and user-session
	 * changes are ignored.
	 */
	class ClassSessionListener implements ClassSession.Listener {
		public void open(ClassPeriod classPeriod) {
			updateEnableState();
		}

		public void close() {
			setEnabled(false);
		}
		
        public void closed(){
            setEnabled(false);
        }

		public void addUserSession(UserSession userSession) {
		}

		public void removeUserSession(UserSession userSession) {
		}
	}

}
