/*
 * Toggle action that pauses or resumes the running class and changes its own label and mnemonic to
 * match. It subscribes to class session and pause notifications through the "nav" listener
 * subscribers. Opening a class enables it, closing a class disables it, and classPaused switches
 * the static actionStatus between the two states. actionPerformed acts only when the class actions
 * button shows a started class and the status agrees with PauseManager's state; the actual pause
 * or resume is delegated to that button.
 */
package com.ti.et.app.nav.actions;

import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.PauseManager;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.app.nav.NavigatorBaseAbstractAction;
import com.ti.et.app.nav.view.ClassActionsButton;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ListenerSubscriber;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;

import javax.swing.Action;

public class PauseResumeClassAction extends NavigatorBaseAbstractAction implements ClassSession.Listener,PauseManager.Listener,
ListenerSubscriber{ 

	private static final long serialVersionUID = 4935956654842508015L;
	
	private static final Logger LOGGER = Logger.getLogger(PauseResumeClassAction.class.getName());
	
	public enum ActionState{PAUSE_CLASS,RESUME_CLASS};
	private static final int PAUSE_MNEMONIC = 0;
	private static final int RESUME_MNEMONIC = 1;
	/**
	 * Holds the pause and resume mnemonic characters, indexed by PAUSE_MNEMONIC and
	 * RESUME_MNEMONIC.
	 */
	private int[] mnemonicValues;
	/**
	 * Static, so every instance shares one pause/resume state; unRegisterListeners sets it to
	 * null, and a new action (the workspace opened again) starts it over at pausing.
	 */
	private static ActionState actionStatus = ActionState.PAUSE_CLASS;
	private final IResourceManagement mResourceManager; 
	
	
	public PauseResumeClassAction(IResourceManagement resourceManager,
			String defaultResourcePath) {
		super(resourceManager, defaultResourcePath);
		mResourceManager = resourceManager;
		// Must come after the assignment of mResourceManager, because getMnemonicValues reads it.
		mnemonicValues = getMnemonicValues();
		putValue(Action.NAME,resourceManager.lookupMessage("action.navigatorws.classroom.pauseResumeClass.pause.text"));
		actionStatus = ActionState.PAUSE_CLASS;
		putValue(Action.MNEMONIC_KEY, mnemonicValues[PAUSE_MNEMONIC]);
		setupListenerSubscriber(Application.getINSTANCE().getListenerSubscriberManager().getSubscribers("nav"));
		// The action starts disabled; open enables it once a class period opens.
		setEnabled(false);
	}
	
	@Override
	public void registerListeners() {
		ClassSession.addListener(this);
		PauseManager.addListener(this);
		
	}
	
	@Override
	public void unRegisterListeners() {
		ClassSession.removeListener(this);
		PauseManager.removeListener(this);
		PauseManager.unRegisterPauseSessionListener();
		// Listeners are removed first, because classPaused reads mnemonicValues and must not run
		// after these fields are nulled.
		actionStatus = null;
		mnemonicValues = null;
	}
	

	@Override
	public void actionPerformed(ActionEvent e) {
		final ClassActionsButton classActionsButton = ((NavigatorApplication)Application.getINSTANCE().getAppDelegateManager().getDelegate("nav")).getGlobalToolBar().getClassActionsButton();
		if (classActionsButton.getClassState() == ClassActionsButton.ClassState.CLASS_IDLE) {
			// Nothing to do when the class has not started yet
			return;
		}

		// If the status and PauseManager's state disagree, for example status PAUSE_CLASS with
		// state 1, neither branch runs and the click does nothing.
		if (ActionState.PAUSE_CLASS == actionStatus && PauseManager.getInstance().getState() == 0) {
			LOGGER.finer("The class is about to be paused...");
			classActionsButton.classActionPause();
		} else if (ActionState.RESUME_CLASS == actionStatus && PauseManager.getInstance().getState() == 1) {
			LOGGER.finer("The class is about to be resumed...");
			classActionsButton.classActionResume();
		} 
	}
	
	/**
	 * Lets other code set the shared state directly; it does not update the label or the mnemonic.
	 */
	public static void setActionStatus(ActionState actionStatus) {
		PauseResumeClassAction.actionStatus = actionStatus;
	}
	
	public int[] getMnemonicValues(){
		int mnemonicKeys[] = new int[2];
		// Each mnemonic is the first character of its message. Both messages must therefore be
		// non-empty, or charAt(0) throws StringIndexOutOfBoundsException.
		mnemonicKeys[PAUSE_MNEMONIC] = mResourceManager.lookupMessage("action.navigatorws.classroom.pauseResumeClass.pause.mnemonic").charAt(0);
		mnemonicKeys[RESUME_MNEMONIC] = mResourceManager.lookupMessage("action.navigatorws.classroom.pauseResumeClass.resume.mnemonic").charAt(0);
		return mnemonicKeys;
	}
	
	@Override
	public void addUserSession(UserSession s) {
		
	}

	@Override
	public void close() {
	}

	@Override
	public void closed() {
		setEnabled(false);
	}

	@Override
	public void open(ClassPeriod period) {
		setEnabled(true);
		
	}

	@Override
	public void removeUserSession(UserSession s) {
		
	}

	@Override
	public void classPaused(boolean paused) {
		// Paused means the next click should resume, so the label and mnemonic switch to the
		// resume variants; unpaused switches them back to the pause variants.
		if(paused) {
			actionStatus = ActionState.RESUME_CLASS;
			putValue(Action.NAME, mResourceManager.lookupMessage("action.navigatorws.classroom.pauseResumeClass.resume.text"));
			putValue(Action.MNEMONIC_KEY,mnemonicValues[RESUME_MNEMONIC]);
		}
		else{
			actionStatus = ActionState.PAUSE_CLASS;
			putValue(Action.NAME, mResourceManager.lookupMessage("action.navigatorws.classroom.pauseResumeClass.pause.text"));
			putValue(Action.MNEMONIC_KEY,mnemonicValues[PAUSE_MNEMONIC]);
		}
	}
}
