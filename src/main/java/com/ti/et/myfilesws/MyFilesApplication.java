package com.ti.et.myfilesws;

import com.ti.eps.nav.integration.ResUtilsConfigurator;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.framework.IPerspective;
import com.ti.et.lb.LessonBundleIntegration;
import com.ti.et.myfilesws.actions.controller.file.SendSelectedFilesAction;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.myfilesws.view.MyFilesContentPane;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.controller.ActionManagerAdapter;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.app.view.IFocusManager;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.app.view.WorkspacePerspective;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.resourceManagement.factory.ResourceManagementFactory;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * The My Files workspace: the file commands of the program (open, delete, send) acting on the
 * focused file pane, and the lesson bundle windows.
 */
public class MyFilesApplication extends AbstractApplication {

	private static final Logger LOG = Logger.getLogger(MyFilesApplication.class.getName());

	private final Application parentApp;

	private IResourceManagement resourceManagement;

	private ActionManagerAdapter actionManager;

	private MyFilesFocusManager focusManager;

	/**
	 * Set by didOpen and didClose. While it is true, initDelegate does nothing.
	 */
	private boolean isActive = false;

	private WorkspacePerspective perspective;

	private final List<Action> commands = new ArrayList<Action>();

	public MyFilesApplication(Application parentApp) {
		this.parentApp = parentApp;
		setName("myfiles");
	}

	public void initDelegate() {
		if (isActive) {
			return;
		}
		resourceManagement = ResourceManagementFactory.getResourceManagement("myfilesstrings", "/myfilesicons/");
		if (ResUtilsConfigurator.getNavAppRes() == null) {
			// the transfer tool this workspace opens reads its texts there before the class network is on
			ResUtilsConfigurator.setNavAppRes(parentApp.getResourceManager());
		}
		focusManager = new MyFilesFocusManager();
		actionManager = new ActionManagerAdapter();
		// the transfer tool, which the class session listener turns off under this name while a class runs
		actionManager.actionsMap.put("action.navigatorws.file.launchTT",
				parentApp.getActionManager().getAction("action.launchTransferTool"));
		// The order of addAction calls is the order of the commands handed to the perspective.
		addAction(new PaneAction(resourceManagement, "action.myfiles.openSelected", PaneAction.OPEN));
		addAction(new PaneAction(resourceManagement, "action.myfiles.delete", PaneAction.DELETE));
		addAction(new PaneAction(resourceManagement, "action.myfiles.sendToHH", PaneAction.SEND_TO_HANDHELDS));
		addAction(new PaneAction(resourceManagement, "action.myfiles.saveSelectedToTT", PaneAction.SAVE_TO_TRANSFER_TOOL));
		// This command is not a PaneAction. Its enabled state depends on the running class as well
		// as on the selection.
		addAction(new SendSelectedFilesAction(resourceManagement, "action.navigatorws.file.sendToClass", focusManager));
		// A new focused pane changes which files the commands act on, so the commands are enabled
		// again from scratch.
		focusManager.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				updateActions();
			}
		});
		// The enabled states are set once before the perspective gets the commands.
		updateActions();

		MainFrame frame = parentApp.getMainFrame();
		// The lesson bundle windows get this workspace's action and focus managers, so they share
		// its commands and its focused component.
		LessonBundleIntegration.configureLB(resourceManagement, frame, frame.getPerspectiveManager(), actionManager,
				focusManager, this);
		perspective = new WorkspacePerspective(this, parentApp.getResourceManager(), "action.myfilesPerspective",
				new MyFilesContentPane(this, focusManager), commands.toArray(new Action[commands.size()]));
		parentApp.registerPerspective(this, perspective);
	}

	/**
	 * The map is keyed by action name, so a second action with the same name replaces the first
	 * there but stays in commands.
	 */
	private void addAction(MasterBaseAbstractAction action) {
		actionManager.actionsMap.put(action.getName(), action);
		commands.add(action);
	}

	/**
	 * Brings the commands' enabled state up to date with the focused pane and its selection.
	 */
	public void updateActions() {
		// The transfer tool entry is neither kind, so its enabled state is left alone.
		for (MasterBaseAbstractAction action : actionManager.actionsMap.values()) {
			if (action instanceof PaneAction) {
				((PaneAction) action).updateEnableState();
			} else if (action instanceof SendSelectedFilesAction) {
				action.setEnabled(((SendSelectedFilesAction) action).checkForValidSelectionAndSession());
			}
		}
	}

	/**
	 * Opens the files in the documents workspace; folders and files that cannot be read are
	 * skipped.
	 */
	public void openFiles(IFile[] files) {
		IApplication documents = parentApp.getAppDelegateManager().getDelegate("nspire");
		// Without the "nspire" workspace, or if it doesn't open documents, nothing is opened.
		if (!(documents instanceof IDocumentApplication)) {
			LOG.warning("No documents workspace to open files in");
			return;
		}
		boolean opened = false;
		for (IFile file : files) {
			try {
				if (file != null && file.doesExist() && !file.isFolder()) {
					// One opened file is enough to switch to the documents workspace. If none
					// opens, the current workspace stays.
					opened |= ((IDocumentApplication) documents).openDocument(new File(file.getFullPath()));
				}
			} catch (FileManagementException e) {
				LOG.log(Level.WARNING, "Cannot open " + file.getFullPath(), e);
			}
		}
		if (opened) {
			getMainFrame().getPerspectiveManager().switchPerspective("nspire");
		}
	}

	/*
	 * IApplication
	 */

	public MainFrame getMainFrame() {
		return parentApp.getMainFrame();
	}

	public Application getParentApp() {
		return parentApp;
	}

	public IFocusManager getFocusManager() {
		return focusManager;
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

	/**
	 * This workspace always agrees to the class network being turned off.
	 */
	public boolean willDisableClassNetwork() {
		return true;
	}

	public void didDisableClassNetwork() {
		// Whether a class session runs decides whether send-to-class is enabled.
		updateActions();
	}

	public void didEnableClassNetwork() {
		updateActions();
	}

	public IPerspective getPerspective() {
		return perspective;
	}

	public IResourceManagement getResourceManager() {
		return resourceManagement;
	}

	public IUserPropertyManagement getUserPropertyManager() {
		return parentApp.getUserPropertyManager();
	}

	/**
	 * A file command that runs on the focused file pane.
	 */
	private class PaneAction extends MasterBaseAbstractAction {
		private static final long serialVersionUID = 1L;

		/**
		 * The default branches in actionPerformed and updateEnableState cover
		 * SAVE_TO_TRANSFER_TOOL and any other value.
		 */
		static final int OPEN = 0;
		static final int DELETE = 1;
		static final int SEND_TO_HANDHELDS = 2;
		static final int SAVE_TO_TRANSFER_TOOL = 3;

		private final int command;

		PaneAction(IResourceManagement mr, String key, int command) {
			super(mr, key);
			this.command = command;
		}

		public void actionPerformed(ActionEvent e) {
			MyFilesMyContentPaneActionsInterface pane = getPane();
			if (pane == null) {
				return;
			}
			switch (command) {
			case OPEN:
				pane.doOpenSelected();
				break;
			case DELETE:
				pane.doDelete();
				break;
			case SEND_TO_HANDHELDS:
				pane.doSendToConnectedHandhelds();
				break;
			default:
				pane.doSaveSelectedToTT();
				break;
			}
			// The command may have changed the files or the selection, so all commands are enabled
			// again.
			updateActions();
		}

		void updateEnableState() {
			MyFilesMyContentPaneActionsInterface pane = getPane();
			boolean enabled = false;
			if (pane != null) {
				switch (command) {
				case OPEN:
					enabled = pane.isOpenSelectedEnabled();
					break;
				case DELETE:
					enabled = pane.isDeleteEnabled();
					break;
				case SEND_TO_HANDHELDS:
					enabled = pane.isSendToConnectedHandheldsEnabled();
					break;
				default:
					enabled = pane.isSaveSelectedToTTEnabled();
					break;
				}
			}
			setEnabled(enabled);
		}

		private MyFilesMyContentPaneActionsInterface getPane() {
			// When the focus is on a component other than a file pane, this command is disabled
			// and does nothing.
			JComponent focused = focusManager.getCurrentFocusedComponent();
			return focused instanceof MyFilesMyContentPaneActionsInterface
					? (MyFilesMyContentPaneActionsInterface) focused : null;
		}
	}
}
