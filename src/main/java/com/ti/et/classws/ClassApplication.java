package com.ti.et.classws;

import com.ti.et.classws.controller.ClassActionManager;
import com.ti.et.classws.gui.ClassView;
import com.ti.et.framework.IPerspective;
import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.app.view.IFocusManager;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.app.view.WorkspacePerspective;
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

	private ClassView view;

	private WorkspacePerspective perspective;

	public ClassApplication(Application parentApp) {
		this.parentApp = parentApp;
		// ClassView refreshes when the perspective named "classroom" is switched to, so this name
		// must match.
		setName("classroom");
	}

	public void initDelegate() {
		// Runs once; later calls keep the managers and view already built.
		if (actionManager == null) {
			resourceManagement = ResourceManagementFactory.getResourceManagement("classstrings", "/classicons/");
			actionManager = new ClassActionManager(resourceManagement);
			// the transfer tool, which the class session listener turns off under this name while a class runs
			actionManager.actionsMap.put("action.navigatorws.file.launchTT",
					parentApp.getActionManager().getAction("action.launchTransferTool"));
			// The view looks up its actions and resources in its constructor, so it must be built
			// after the action manager.
			view = new ClassView(this);
			if (ProductConfig.isNetworkEnabled()) {
				makePerspective();
			}
		}
	}

	/**
	 * The perspective with the commands of the class network's current start.
	 */
	private void makePerspective() {
		// Fetches the reset-passwords action from the "nav" delegate, so that delegate must
		// already be registered.
		perspective = new WorkspacePerspective(this, parentApp.getResourceManager(), "action.classPerspective", view,
				actionManager.getAction(ClassActionManager.REMOVE_CLASSES),
				parentApp.getAppDelegateManager().getDelegate("nav").getActionManager()
						.getAction("action.navigatorws.classroom.resetStudentPasswords"),
				actionManager.getAction(ClassActionManager.HISTORY_ITEM_PROPERTIES));
		parentApp.registerPerspective(this, perspective);
	}

	public MainFrame getMainFrame() {
		return parentApp.getMainFrame();
	}

	public Application getParentApp() {
		return parentApp;
	}

	/**
	 * The workspace has no focus manager.
	 */
	public IFocusManager getFocusManager() {
		// Callers must accept null.
		return null;
	}

	public IPerspective getPerspective() {
		return perspective;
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
		// Never objects to turning off the class network.
		return true;
	}

	/**
	 * The workspace closes with the class network.
	 */
	public void didDisableClassNetwork() {
		closePerspective();
	}

	/**
	 * The workspace opens with the class network.
	 */
	public void didEnableClassNetwork() {
		// A new perspective is built on each enable, since the previous one was closed on disable.
		makePerspective();
		perspective.addToMainFrame();
	}

	public IResourceManagement getResourceManager() {
		return resourceManagement;
	}

	public IUserPropertyManagement getUserPropertyManager() {
		return parentApp.getUserPropertyManager();
	}
}
