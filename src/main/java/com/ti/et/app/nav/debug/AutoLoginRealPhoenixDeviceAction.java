/*
 * Logs connected devices in by pairing each one with a selected student and starting a thread that
 * types on that device's keypad. The student's username is typed as both the username and the
 * password. If no devices are connected, an error dialog is shown and no threads start. Each
 * thread adds itself to the shared map in its constructor, before it starts, so
 * isAutoLoginThreadAlive can find it by node ID.
 */
package com.ti.et.app.nav.debug;

import com.ti.eps.nav.host.MessageUtils;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.app.debug.DebugToolkit;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;

import javax.swing.JOptionPane;

/**
 * Action used to send a username and password to a device for Auto Login scenarios.
 * 
 *
 */
class AutoLoginRealPhoenixDeviceAction extends AutoLoginPhoenixDeviceAction {

	private static final long serialVersionUID = 1L;

	protected AutoLoginRealPhoenixDeviceAction() {
		super("Auto Login connected phoenix devices");
	}

	@Override
	protected void logInDevices() {
		INodeID[] nodeID = NavCompLocator.getInstance().getCommProxy().getConnectedNodes();
		if(nodeID.length == 0){
			String errMessage = MessageUtils.lookupMessage("autologin.dialog.message.error");
			String errTitle   = MessageUtils.lookupMessage("autologin.dialog.title.error");
			JOptionPane.showMessageDialog(DebugToolkit.getFrame(), errMessage, errTitle, JOptionPane.ERROR_MESSAGE);
		} else{
			// Logs in as many pairs as the smaller side allows; with 3 students and 2 devices, 2
			// logins run and one student is left out.
			int min = ((studentSet.size() <= nodeID.length) ? studentSet.size() : nodeID.length);
			
			Iterator<String> itr = studentSet.iterator();
			
			// A fresh map per run discards the entries from earlier runs.
			autoLoginThreads = new HashMap<String, Thread>();
			
			for(int i=0; i < min; i++){
				username = itr.next();

				// Must be assigned before the LoginDevice is built, because its constructor looks
				// up the device actions from this field.
				deviceID = nodeID[i];
				LOGGER.log(Level.INFO," Loggin Student: "+username+"; Device ID: "+nodeID[i].getIDDisplayString());
				// The username is passed as the password too.
				LoginDevice ld = new LoginDevice(deviceID, username, username);
				ld.start();

			}
		}
	}
	
	@Override
	public void updateEnableState(){
		//Intentionally empty: the enabled state does not depend on the session state.
	}
	
	class LoginDevice extends Thread{

		private String 				username= null;
		private String				password= null;
		private RemoteDeviceActions rda		= null;
		
		public LoginDevice(final INodeID nodeID, final String username, final String password){
			this.username = username;
			this.password = password;
			rda = RemoteDeviceActions.getInstanceForDevice(deviceID);
			// Registered here rather than in run, so the thread is in the map as soon as it is
			// created.
			autoLoginThreads.put(nodeID.toString(), this);
		}
		
		@Override
		public void start(){
			super.start();
		};
		
		@Override
		public void run(){
			try{
				// Keys go to the device in this order: login screen, username, Tab, password,
				// Enter; any failure stops the rest of the sequence.
				rda.goToLoginScreen();
				rda.sendStringToDevice(username);
				rda.doTab();
				rda.sendStringToDevice(password);
				rda.doEnter();
				
			}// try
			catch(Exception e){
				// Each error dialog names the student; the comm and generic cases also show the
				// exception message. Dialogs are shown from this worker thread.
				if(e instanceof NodeNotResponsiveException){
					String[] fargs = new String[1];
					fargs[0] = username.toString();
					String errMessage = MessageUtils.formatMessage("autologin.dialog.message.noresponseerror",(Object[])fargs);
					String errTitle   = MessageUtils.lookupMessage("autologin.dialog.title.noresponseerror");
					JOptionPane.showMessageDialog(DebugToolkit.getFrame(), errMessage, errTitle, JOptionPane.ERROR_MESSAGE);	
				}
				else if(e instanceof NodeCommException){
					String[] fargs = new String[2];
					fargs[0] = username.toString();
					fargs[1] = e.getMessage().toString();
					String errMessage = MessageUtils.formatMessage("autologin.dialog.message.nocommerror",(Object[])fargs);
					String errTitle   = MessageUtils.lookupMessage("autologin.dialog.title.nocommerror");
					JOptionPane.showMessageDialog(DebugToolkit.getFrame(), errMessage, errTitle, JOptionPane.ERROR_MESSAGE);
				}
				
				else{
					String[] fargs = new String[2];
					fargs[0] = username.toString();
					fargs[1] = e.getMessage().toString();
					String errMessage = MessageUtils.formatMessage("autologin.dialog.message.unabletologerror",(Object[])fargs);
					String errTitle   = MessageUtils.lookupMessage("autologin.dialog.title.unabletologerror");
					JOptionPane.showMessageDialog(DebugToolkit.getFrame(), errMessage, errTitle, JOptionPane.ERROR_MESSAGE);
				}
			}//catch
		}//run
		
	}//inner class
	
}
