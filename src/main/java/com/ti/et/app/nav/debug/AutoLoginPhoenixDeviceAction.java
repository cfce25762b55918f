/*
 * Picks the dummy or real auto-login variant and, when triggered, checks that a class session is
 * running and lets the user choose students. It then passes the chosen students who are not yet in
 * the session to the subclass's logInDevices. actionPerformed calls isClassSessionActive before
 * areStudentsSelected, because the first stores the current session in a field and the second
 * reads it to build studentSet. A static map from node ID string to login thread is shared with
 * the real subclass, so isAutoLoginThreadAlive can report whether a device's login is still
 * running.
 */
package com.ti.et.app.nav.debug;

import com.ti.eps.nav.host.MessageUtils;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.SessionUtils;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.app.debug.DebugToolkit;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.dummy.DummyNodeCommProxy;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Action that will login connceted phoenix Devices with the students selected.
 * The action will adapt based on the service used (real or dummy)
 * 
 *
 */
public  abstract class AutoLoginPhoenixDeviceAction extends BaseAbstractAction {

	private static final long serialVersionUID = -4210838232478626218L;
	public static final Logger LOGGER  = Logger.getLogger(AutoLoginPhoenixDeviceAction.class.getName());
	/**
	 * Set by the real subclass for each device it logs in; the login thread's constructor reads
	 * deviceID.
	 */
	protected String		username	= null;
	protected INodeID 		deviceID 	= null;
	private ClassSession 	classSession= null;
	/**
	 * Filled by areStudentsSelected with usernames; it is null until the first successful
	 * validation.
	 */
	protected Set<String>	studentSet 	= null;
	/**
	 * Static and shared by all instances; it stays null until a real login run creates it, and
	 * each run replaces it with a new map.
	 */
	protected static HashMap<String, Thread> autoLoginThreads= null;
	
	
	public static AutoLoginPhoenixDeviceAction getAction(){
				
		// The dummy variant is the default; the class comparison is exact, so any proxy other than
		// DummyNodeCommProxy itself gets the real variant.
		AutoLoginPhoenixDeviceAction action = new AutoLoginDummyPhoenixDeviceAction();
		
		if(NavCompLocator.getInstance().getCommProxy().getClass() != DummyNodeCommProxy.class){
			action = new AutoLoginRealPhoenixDeviceAction();
		}
		
		return action;
	}
	
	protected AutoLoginPhoenixDeviceAction(String actionName){
		super(actionName);
	}
	
	
	/**
	 * Returns false for a null ID, before any login run, or when the device has no entry;
	 * otherwise it reports whether that thread is still running.
	 */
	public static boolean isAutoLoginThreadAlive(final INodeID nodeID){
		boolean bAlive = false;
		Thread autoLoginThread = null;
		if( null != nodeID){
			if(null != autoLoginThreads){
				autoLoginThread = autoLoginThreads.get(nodeID.toString());
				if(null != autoLoginThread){
					bAlive = autoLoginThread.isAlive();
				}
			}
		}
		return bAlive;
	}
	
	
	//------------------------------------------------------------------------
	//-------------Action Methods---------------------------------------------
	//------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {

		// The && in validateAttemptToLogIn stops at the first failed check, so no student dialog
		// appears without a session.
		if(validateAttemptToLogIn()){
			logInDevices();
		}
	}
	
	/**
	 * For the real service will attempt to log into connected devices
	 * with the students selected.
	 * For the dummy will create dummy devices for each student selected and
	 * connect proxies of those devices
	 */
	protected abstract void logInDevices();
	
	//------------------------------------------------------------------------
	//-------------Private Methods -------------------------------------------
	//------------------------------------------------------------------------
	
	private boolean isClassSessionActive(){
		boolean bActive = true;

		// Stored in a field because areStudentsSelected and selectStudents need this same session
		// afterwards.
		classSession = ClassSession.getCurrent();

		//if no classSession is started, show an error dialog.
		if(classSession == null){

			String error =  MessageUtils.lookupMessage("error.noClassSession");
			String title = MessageUtils.lookupMessage("action.autoLogin.noSession.title");
			JOptionPane.showMessageDialog(DebugToolkit.getFrame(), error, title, JOptionPane.INFORMATION_MESSAGE);
			bActive = false;
		}
		
		return bActive;
	}
	
	/**
	 * Lets the user pick students and keeps those not yet in the session.
	 * Returns false when none remain.
	 */
	private boolean areStudentsSelected(){
		boolean bSet = true;
		// If the dialog is cancelled, the app's current selection is used unchanged.
		Person[] persons = selectStudents(classSession);
		if(null == persons)
		   return false;
		
		studentSet = getUsernameSet(persons);
		if(studentSet.isEmpty())
			   return false;
		
		// Drops users already in the session; for example, picking alice and bob while alice is
		// logged in leaves only bob, and picking only alice leaves nothing, so the method returns
		// false.
		studentSet.removeAll(SessionUtils.getSessionUserNames());
		if(studentSet.isEmpty())
			   return false;
		
		return bSet;
	}
	
	
	protected boolean validateAttemptToLogIn(){
		return isClassSessionActive() && areStudentsSelected();
	};
	
	private Person[] selectStudents(ClassSession currentClassSession){
		Object[] studentsSelected;
	
		studentsSelected = NavCompLocator.getInstance().getAppSelectionManager().getSelectedStudents();
		
		ClassPeriod cp = currentClassSession.getPeriod();

		SelectParticipantsDialog spd = new SelectParticipantsDialog(DebugToolkit.getFrame(), cp, (Person[]) studentsSelected);
		spd.setTitle(MessageUtils.lookupMessage("action.autoLogin.selectStundets.title"));
		
		if(spd.showDialog()){
			// The dialog's result replaces the preselection only when the user confirms.
			studentsSelected = spd.getBiasedStudentSelection(ClassSession.getCurrent());
		}
		return (Person[]) studentsSelected;
	}

	private Set<String> getUsernameSet(Person students[]){
		// A HashSet drops duplicate usernames, and its iteration order is unspecified, which
		// decides how the real subclass pairs students with devices.
		Set<String> usernames = new HashSet<String>();
		for(Person p : students)
			usernames.add(p.getUserInfo().getUserName());
		
		return usernames;
		
	}

}
