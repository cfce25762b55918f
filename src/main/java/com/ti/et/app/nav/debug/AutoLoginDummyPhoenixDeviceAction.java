package com.ti.et.app.nav.debug;

import com.ti.et.education.commproxy.dummy.DummyPhoenixDevice;

/**
 * Convenience Action to speed up testing on the Dummy Services.
 * The Action acts like the corresponding Real Device Action, but logs
 * in to the Dummy services. 
 *
 */
class AutoLoginDummyPhoenixDeviceAction extends AutoLoginPhoenixDeviceAction{

	private static final long serialVersionUID = 1L;
	
	protected AutoLoginDummyPhoenixDeviceAction(){
		super("Create and Login Dummy Phoenix Set");
	}

	@Override
	protected void logInDevices() {
		
		for(String user : studentSet){
			// Each student gets a new dummy device that logs in with the username as both username
			// and password.
			new DummyPhoenixDevice(true).connectAndLogin(user, user);
		}
		
	}
	
	@Override
	public void updateEnableState(){
		//Intentionally empty: the enabled state does not depend on the session state.
	}
}
