package com.ti.et.classws;

import com.ti.et.classws.controller.ClassActionManager;
import com.ti.et.framework.IPerspective;
import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.app.view.IFocusManager;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.resourceManagement.factory.ResourceManagementFactory;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;

/**
 * The class workspace: the commands on the classes of the roster and their history.
 */
public class ClassApplication extends AbstractApplication {

	private final Application parentApp;

	private IResourceManagement resourceManagement;

	private ClassActionManager actionManager;

	private boolean isActive = false;

	public ClassApplication(Application parentApp) {
		this.parentApp = parentApp;
		setName("classroom");
	}

	public void initDelegate() {
		if (actionManager == null) {
			resourceManagement = ResourceManagementFactory.getResourceManagement("classstrings", "/classicons/");
			actionManager = new ClassActionManager(resourceManagement);
		}
	}

	public MainFrame getMainFrame() {
		return parentApp.getMainFrame();
	}

	public Application getParentApp() {
		return parentApp;
	}

	/**
	 * The workspace has no focus manager and no perspective of its own.
	 */
	public IFocusManager getFocusManager() {
		return null;
	}

	public IPerspective getPerspective() {
		return null;
	}

	public IActionManager getActionManager() {
		return actionManager;
	}

	public void didOpen() {
		isActive = true;
	}

	public void didClose() {
		isActive = false;
	}

	public boolean isActive() {
		return isActive;
	}

	public boolean willDisableClassNetwork() {
		return true;
	}

	public void didDisableClassNetwork() {
	}

	public void didEnableClassNetwork() {
	}

	public IResourceManagement getResourceManager() {
		return resourceManagement;
	}

	public IUserPropertyManagement getUserPropertyManager() {
		return parentApp.getUserPropertyManager();
	}
}
