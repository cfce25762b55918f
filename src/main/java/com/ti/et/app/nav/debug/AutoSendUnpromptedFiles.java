/*
 * Makes selected students' devices send unprompted files by replaying keypresses on each device. A
 * student is targeted only if they have a user session. actionPerformed checks for a session, lets
 * the user pick students and maps them to sessions, then asks for a delay between devices. It
 * hands the sessions to a coordinator thread. The coordinator disables the action, starts one
 * SendUnprompted worker per session spaced by that delay, waits for the last worker, and then
 * enables the action again.
 */
package com.ti.et.app.nav.debug;

import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.app.debug.DebugToolkit;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class AutoSendUnpromptedFiles extends AbstractAction{

	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger(AutoSendUnpromptedFiles.class.getName());

	private ClassSession classSession;
	private List<Person> studentSet;
	
	/**
	 * Devices whose major software version is at least this value use tool option 6 instead of 5.
	 */
	private static final int IRIS_DEVICE_MAJOR_BUILD_NUMBER = 2;
	
	public AutoSendUnpromptedFiles(){
		super("Send Unprompted Files");
	}

	//------------------------------------------------------------------------
	//-------------Private Methods -------------------------------------------
	//------------------------------------------------------------------------

	private boolean isClassSessionActive(){
		boolean bActive = true;
		classSession = ClassSession.getCurrent();
		//If no classSession is started, show an error dialog.
		if(classSession == null){
			JOptionPane.showMessageDialog(DebugToolkit.getFrame(), "No class session started");
			bActive = false;
		}
		return bActive;
	}
	/**
	 * Lets the user pick students; returns false when none are selected.
	 */
	private boolean areStudentsSelected(){
		boolean bSet = true;
		Person[] persons = selectStudents(classSession);
		// Logged-out students are not removed here; actionPerformed drops them when it looks up
		// sessions.
		studentSet= Arrays.asList(persons); 
		if(studentSet.isEmpty()){
			bSet = false;
		}
		return bSet;
	}
	
	private Person[] selectStudents(ClassSession currentClassSession){
		Object[] studentsSelected;
		
		studentsSelected = NavCompLocator.getInstance().getAppSelectionManager().getSelectedStudents();
		
		ClassPeriod cp = currentClassSession.getPeriod();

		SelectParticipantsDialog spd = new SelectParticipantsDialog(DebugToolkit.getFrame(), cp, (Person[]) studentsSelected);
		spd.setTitle("Students to send unprompted [Only Logged in will be targeted]");
		
		if(spd.showDialog()){
			// The dialog's selection is used only when the user confirms; otherwise the app's
			// preselection stands.
			studentsSelected = spd.getBiasedStudentSelection(ClassSession.getCurrent());
		}
		return (Person[]) studentsSelected;
	}
	
	//------------------------------------------------------------------------
	//-------------Action Methods---------------------------------------------
	//------------------------------------------------------------------------
	@Override
	public void actionPerformed(ActionEvent e) {
		if (isClassSessionActive() && areStudentsSelected()){
			List<UserSession> userSessions = new LinkedList<UserSession>();
			for(Person student:studentSet) {
				// Students with no user session are skipped; if 3 are selected and 1 is logged
				// out, 2 sessions remain.
				UserSession session = classSession.findUserSessionByUserName(student.getUserInfo().getUserName());
				if (null != session){
					userSessions.add(session);
				}
			}
			if(!userSessions.isEmpty()) {
				String delay = JOptionPane.showInputDialog(DebugToolkit.getFrame(), "Please make sure the devices do not have unsaved documents. \n Please provide the time in ms you want to see \nbetween devices sending unprompted files", "0");
				// A null result means the user cancelled, so nothing is sent.
				if(null != delay) {
					Integer delayInMs = null;
					try{
						// Parsing maps "250" to 250, "0" or negative values to null (no pause),
						// "20000" to the 10000 ms cap, and non-numeric text through the caught
						// exception to null.
						delayInMs = Integer.valueOf(delay);
						if(delayInMs <= 0) {
							delayInMs = null;
						}
						if(null != delayInMs && delayInMs > (10 * 1000)) {
							delayInMs = 10 * 1000;
						}
					}
					catch (Exception e1){
						delayInMs = null;
					}
					// Sending runs off the event thread, so the UI stays responsive while the
					// delays pass.
					new AutoSendUnpromptedThread(userSessions, delayInMs).start();	
				}
			}
			else {
				JOptionPane.showMessageDialog(DebugToolkit.getFrame(), "No Logged in Students Selected");
			}
		}
	}

	private class AutoSendUnpromptedThread extends Thread {
		
		List<UserSession> userSessions;
		Integer delay;
		
		AutoSendUnpromptedThread(List<UserSession> userSessions, Integer delay) {
			this.userSessions = userSessions;
			this.delay = delay;
		}
		
		@Override
		public void run() {
			
			try {
				// Disables this action on the event thread and waits for that to finish, so it
				// cannot be triggered again while the sends are running.
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						setEnabled(false);
					}
				});
			} catch (Exception e1) {
				LOGGER.log(Level.SEVERE,"run for AutoSendUnpromotedThread caught an exception", e1);
			}
			Thread last = null;
			for(UserSession session:userSessions){
				SendUnprompted sendUn = new SendUnprompted(session);
				Thread th = new Thread(sendUn);
				th.start();
				last = th;
				if(null != delay) {
					try{
						// An interrupt only shortens this pause; the loop continues.
						sleep(delay);
					}catch(InterruptedException e){
						
					}
				}
			}
			// Only the last-started worker is polled, every 100 ms, before the action is enabled
			// again; earlier workers are not joined.
			if(null != last){
				while(last.isAlive()){
					try{
						sleep(100);
					}catch(InterruptedException e){
						
					}
				}
			}
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						setEnabled(true);
					}
				});
			} catch (Exception e1) {
				LOGGER.log(Level.SEVERE,"run for AutoSendUnpromotedThread caught an exception", e1);
			}

		}
	}
	
	private class SendUnprompted implements Runnable{
		private UserSession userSession;

		SendUnprompted(UserSession userSession){
			this.userSession = userSession;
		}
		
		/**
		 * Pauses the worker; an interrupt just ends the pause early.
		 */
		void sleep(int time){
			try{
				Thread.sleep(time);
			}catch(InterruptedException e){}
		}
		@Override
		public void run() {
			try{
				RemoteDeviceActions rda = RemoteDeviceActions.getInstanceForDevice(userSession.getNodeID());
				String toolOption = "5";
				// Uses the proxy's cached node info to pick the tool option from the device's
				// major version.
				if(NavCompLocator.getInstance().getCommProxy().getNodeInfoCached(userSession.getNodeID()).getNodeSWVersionsInfo().
						getVersion().getMajor() >= IRIS_DEVICE_MAJOR_BUILD_NUMBER) {
					toolOption = "6";
				}
				// Replays the key sequence with 50 ms pauses between steps: new-document screen,
				// Enter, the username, tools, "1", the tool option, then Enter.
				rda.goToNewDocScreen();
				sleep(50);
				rda.doEnter();
				sleep(50);
				rda.sendStringToDevice(userSession.getUserName());
				sleep(50);
				rda.goToTools();
				sleep(50);
				rda.sendStringToDevice("1");
				sleep(50);
				rda.sendStringToDevice(toolOption);
				rda.doEnter();
			}catch(Exception e){
				// Any failure on one device shows an error dialog from its own worker; the other
				// workers keep running.
				String exceptionMsg = "Exception "+e.getMessage();
				JOptionPane.showMessageDialog(DebugToolkit.getFrame(), exceptionMsg, "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

}
