package com.ti.et.phoenix.app.view;

import com.jidesoft.action.CommandBar;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableHolderPanel;
import com.jidesoft.status.StatusBar;
import com.ti.education.utils.gui.JTIMenu;
import com.ti.et.app.actions.view.JTIHelpMenu;
import com.ti.et.framework.DockingPerspective;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.AppActionManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.statusBar.AppStatusBar;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The perspective of a classroom edition workspace without panels of its own: the workspace's
 * view in the working area, its commands in the File menu and the tool bar, the Window menu that
 * switches workspaces and the Help menu, and a status bar with the logged-in students.
 */
public class WorkspacePerspective extends DockingPerspective {

	private final IApplication mApp;
	private final JComponent view;
	private final Action[] commands;
	/**
	 * Keyed by action name so updateMenuItems and updateMenuItemsSelection can find items. A
	 * Window menu refill replaces its entries with the new items.
	 */
	private final Map<String, JMenuItem> menuItems = new HashMap<String, JMenuItem>();
	private WorkspaceMenuBar menuBar;
	private JToolBar toolBar;
	private JPanel workingArea;
	private final AppStatusBar statusBar = new AppStatusBar();

	/**
	 * @param app the workspace
	 * @param texts the texts that hold the workspace's name
	 * @param nameKey the key of the workspace's name (".text") and description (".desc")
	 * @param view what the workspace shows
	 * @param commands the workspace's commands
	 */
	public WorkspacePerspective(IApplication app, IResourceManagement texts, String nameKey, JComponent view,
			Action... commands) {
		// app is read before any field is set: its name keys the perspective and its user data
		// path goes to the superclass, so it must not be null.
		super(app.getName(), app.getUserPropertyManager().getUserDataPath());
		mApp = app;
		this.view = view;
		this.commands = commands;
		// A nameKey of "x" reads the messages "x.text" and "x.desc".
		setDisplayName(texts.lookupMessage(nameKey + ".text"));
		setDescription(texts.lookupMessage(nameKey + ".desc"));
	}

	@Override
	public void init() {
		// Set before super.init() so this holder panel is already in place during that call. Moved
		// after it, _panel would be unset while the superclass initializes.
		_panel = new DockableHolderPanel();
		super.init();
		toolBar = new JToolBar();
		toolBar.setFloatable(false);
		// Each command gets one tool bar button. The same Action objects also fill the File menu,
		// so a button follows its Action's name and enabled state.
		for (Action command : commands) {
			toolBar.add(new JButton(command));
		}
		workingArea = new JPanel(new BorderLayout());
		workingArea.add(view, BorderLayout.CENTER);
		// The view sits inside workingArea in the docking manager's workspace, so
		// setWorkingAreaToolbar can later put a toolbar above it.
		_panel.getDockingManager().getWorkspace().add(workingArea, BorderLayout.CENTER);
		// Built here because the menu bar reads commands and fills menuItems as it is constructed.
		menuBar = new WorkspaceMenuBar(mApp);
		// The status bar may have no students panel. It is added as the flexible item only when
		// one exists.
		if (statusBar.getStudentsStatus() != null) {
			statusBar.add(statusBar.getStudentsStatus(), StatusBar.FLEXIBLE);
		}
		statusBar.init(mApp);
		// The perspective is marked loaded only after the tool bar, working area, menu bar and
		// status bar all exist.
		setLoaded(true);
	}

	/**
	 * Adds the workspace to the main window, unless it is there already, as the workspace of its
	 * application.
	 */
	public void addToMainFrame() {
		// Registration with the parent app happens on every call. Only adding to the frame is
		// guarded against repeats.
		mApp.getParentApp().registerPerspective(mApp, this);
		MainFrame frame = mApp.getMainFrame();
		// Looked up by key so a second call does not add the perspective to the frame twice.
		if (frame.getPerspectiveManager().getPerspective(getKey()) == null) {
			frame.addPerspective(this);
		}
	}

	@Override
	public JComponent getContent() {
		// init() must have run first. Each call builds a new wrapper, and since a Swing component
		// has only one parent, the tool bar, holder panel and status bar move into the newest
		// wrapper.
		JPanel content = new JPanel(new BorderLayout());
		content.add(toolBar, BorderLayout.PAGE_START);
		content.add(_panel, BorderLayout.CENTER);
		content.add(statusBar, BorderLayout.PAGE_END);
		return content;
	}

	@Override
	public JMenuBar getMenuBar() {
		return menuBar;
	}

	@Override
	public JComponent getToolBar() {
		return toolBar;
	}

	@Override
	public StatusBar getStatusBar() {
		return statusBar;
	}

	/**
	 * This perspective has no left panel and no named panels, so both getters give null.
	 */
	@Override
	public DockableFrame getLeftPanel() {
		return null;
	}

	@Override
	public JComponent getPanel(String key) {
		return null;
	}

	@Override
	public JComponent getWorkingArea() {
		return workingArea;
	}

	@Override
	public void setWorkingAreaToolbar(CommandBar toolbar) {
		// BorderLayout lays out only the last component added at NORTH. validate() makes a panel
		// that is already showing lay out the new toolbar.
		workingArea.add(toolbar, BorderLayout.NORTH);
		workingArea.validate();
	}

	@Override
	public void navigatePerspective(int dir) {
		// The direction is ignored because the view is the only place to move the focus to.
		view.requestFocusInWindow();
	}

	/**
	 * There are no docking windows to remember here, so the controller is ignored.
	 */
	@Override
	public void setLastFocusedWindowInPerspective(DocController controller) {
	}

	/**
	 * The menus of the workspace. The Window menu lists the workspaces open at the time it opens:
	 * the class and portfolio workspaces only while the class network is on.
	 */
	private class WorkspaceMenuBar extends MenuBar implements IPhxMenuBar {
		private static final long serialVersionUID = 1L;

		/**
		 * Kept as a field because the menu is emptied and refilled each time it opens.
		 */
		private final JTIMenu windowMenu;

		WorkspaceMenuBar(IApplication app) {
			// The superclass gets the menu bar's name and the app before any menu is built below.
			super(app.getParentApp().getResourceManager().lookupMessage("jMenuBar.name"), app);
			Application parent = mApp.getParentApp();
			AppActionManager appActions = (AppActionManager) parent.getActionManager();
			JTIMenu fileMenu = GuiUtils.createMenu(parent.getResourceManager(), "menu.file");
			for (Action command : commands) {
				fileMenu.add(GuiUtils.createMenuItem(command));
			}
			windowMenu = GuiUtils.createMenu(parent.getResourceManager(), "menu.window");
			// Refilled on every opening so the list follows the current network and product
			// settings.
			windowMenu.addMenuListener(new MenuListener() {
				public void menuSelected(MenuEvent e) {
					fillWindowMenu();
				}

				public void menuDeselected(MenuEvent e) {
				}

				public void menuCanceled(MenuEvent e) {
				}
			});
			// Also filled once now, so menuItems holds the Window entries before the menu first
			// opens.
			fillWindowMenu();
			HashMap<String, AbstractAction> helpActions = new HashMap<String, AbstractAction>();
			for (String name : AppActionManager.HelpActions) {
				helpActions.put(name, appActions.getAction(name));
			}
			JTIHelpMenu helpMenu = appActions.getHelpMenuFactory().constructHelpMenu("menu.help", menuItems, helpActions);
			add(fileMenu);
			add(windowMenu);
			add(helpMenu);
			// Registered under the same names that updateMenus and getMenu look up.
			menuMap.put("menu.file", fileMenu);
			menuMap.put("menu.window", windowMenu);
			menuMap.put("menu.help", helpMenu);
		}

		private void fillWindowMenu() {
			// Cleared first. Without this, every opening would append a second copy of each item.
			windowMenu.removeAll();
			// The class network entry is listed only when ProductConfig.isExactEnabled() is false.
			if (!ProductConfig.isExactEnabled()) {
				addItem("action.classNetwork");
			}
			addItem("action.resetPerspective");
			windowMenu.addSeparator();
			addItem("action.myfilesPerspective");
			addItem("action.nspirePerspective");
			if (ProductConfig.isNetworkEnabled()) {
				addItem("action.classPerspective");
				addItem("action.portfolioPerspective");
			}
		}

		private void addItem(String actionName) {
			JMenuItem item = GuiUtils.createMenuItem(mApp.getParentApp().getActionManager().getAction(actionName));
			// A refill puts the new item under the same name, so later updates reach the item now
			// in the menu.
			menuItems.put(actionName, item);
			windowMenu.add(item);
		}

		/**
		 * Each value enables or disables the named menu. Names not in menuMap are ignored.
		 */
		public void updateMenus(Hashtable<String, Boolean> menuVisibility) {
			for (Map.Entry<String, Boolean> e : menuVisibility.entrySet()) {
				if (menuMap.containsKey(e.getKey())) {
					menuMap.get(e.getKey()).setEnabled(e.getValue());
				}
			}
		}

		/**
		 * Names not yet in menuItems are ignored. Items created by a later refill do not get these
		 * states.
		 */
		public void updateMenuItems(Hashtable<String, Boolean> menuItemsVisibility) {
			for (Map.Entry<String, Boolean> e : menuItemsVisibility.entrySet()) {
				if (menuItems.containsKey(e.getKey())) {
					menuItems.get(e.getKey()).setEnabled(e.getValue());
				}
			}
		}

		/**
		 * Sets the selected state of each named item. Unknown names are ignored.
		 */
		public void updateMenuItemsSelection(Hashtable<String, Boolean> menuItemsSelection) {
			for (Map.Entry<String, Boolean> e : menuItemsSelection.entrySet()) {
				if (menuItems.containsKey(e.getKey())) {
					menuItems.get(e.getKey()).setSelected(e.getValue());
				}
			}
		}

		/**
		 * Returns null for a name not in menuMap.
		 */
		public JTIMenu getMenu(String menuName) {
			return menuMap.get(menuName);
		}
	}
}
