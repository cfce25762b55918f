package com.ti.et.portfoliows;

import com.ti.et.framework.IPerspective;
import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.controller.ActionManagerAdapter;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.app.view.IFocusManager;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.app.view.WorkspacePerspective;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.portfoliows.gui.PortfolioView;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.resourceManagement.factory.ResourceManagementFactory;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The portfolio workspace: the grades of the class records. Answers are graded with the settings
 * of an empty document the workspace keeps.
 */
public class PortfolioApplication extends AbstractApplication {

	private static final Logger LOG = Logger.getLogger(PortfolioApplication.class.getName());

	private final Application parentApp;

	private IResourceManagement resourceManagement;

	private final ActionManagerAdapter actionManager = new ActionManagerAdapter();

	/**
	 * A value of 0 means no context was made yet, or making it failed. This field is read and
	 * written only in the two synchronized methods.
	 */
	private long emptyDocumentContext = 0;

	private boolean isActive = false;

	private WorkspacePerspective perspective;

	public PortfolioApplication(Application parentApp) {
		this.parentApp = parentApp;
		setName("portfolio");
	}

	public void initDelegate() {
		// A non-null resourceManagement marks the workspace as set up, so a second call registers
		// nothing again.
		if (resourceManagement == null) {
			resourceManagement = ResourceManagementFactory.getResourceManagement("portfoliostrings", "/portfolioicons/");
			PortfolioView view = new PortfolioView(resourceManagement);
			actionManager.actionsMap.put("action.portfolio.save", view.getSaveAction());
			actionManager.actionsMap.put("action.portfolio.export", view.getExportAction());
			perspective = new WorkspacePerspective(this, parentApp.getResourceManager(), "action.portfolioPerspective",
					view, view.getSaveAction(), view.getExportAction());
			parentApp.registerPerspective(this, perspective);
		}
	}

	/**
	 * @return the execution context of the empty document, made on the first call; 0 when it cannot
	 *         be made
	 */
	public synchronized long getEmptyDocumentContext() {
		if (emptyDocumentContext == 0) {
			// A failure is not remembered. The field stays 0, so the next call tries again.
			try {
				emptyDocumentContext = ApplWrapper.createExecutionContext();
			} catch (Throwable t) {
				LOG.log(Level.WARNING, "Cannot make the empty document", t);
				emptyDocumentContext = 0;
			}
		}
		return emptyDocumentContext;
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

	/**
	 * Closing the workspace frees the empty document.
	 */
	public synchronized void didClose() {
		isActive = false;
		if (emptyDocumentContext != 0) {
			try {
				ApplWrapper.deleteExecutionContext(emptyDocumentContext);
			} catch (Throwable t) {
				LOG.log(Level.WARNING, "Cannot free the empty document", t);
			}
			// The field is reset even when freeing failed. That way the context is never freed
			// twice, and the next getEmptyDocumentContext makes a new one.
			emptyDocumentContext = 0;
		}
	}

	public boolean isActive() {
		return isActive;
	}

	public boolean willDisableClassNetwork() {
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
		// This needs initDelegate to have run; perspective is null until then.
		perspective.addToMainFrame();
	}

	public IResourceManagement getResourceManager() {
		return resourceManagement;
	}

	public IUserPropertyManagement getUserPropertyManager() {
		return parentApp.getUserPropertyManager();
	}
}
