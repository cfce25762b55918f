/*
 * Builds two submenus of the main menu bar: a Manage Handhelds menu with a nested Send Press To
 * Test submenu, and a handheld-type submenu with two mutually exclusive check boxes. Every item
 * wraps an action looked up from the application's action manager. Listeners attached to each menu
 * adjust item state whenever the menu opens. createManageHHSubmenu must run before clearMenu,
 * which strips the listeners from the menus built there. Each built menu is also recorded in
 * menuMap under its resource key.
 */
package com.ti.et.phoenix.app.view;

import com.jidesoft.action.CommandMenuBar;
import com.ti.education.utils.gui.JTIMenu;
import com.ti.education.utils.gui.JTIMenuItem;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ExactController;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Component;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The main menu of the application.
 */
public class MenuBar extends CommandMenuBar {
    
	private static final long serialVersionUID = 1L;

	/**
	 * Source of the action manager and of the resource manager that supplies most menu labels
	 * here.
	 */
	protected IApplication mApp;
	protected IActionManager mActionManager;

	// Menu Items
	protected JTIMenuItem clearScratchpadItem;
	protected JTIMenuItem documentSettingsItem;
	protected JTIMenuItem enterPTTItem;
	protected JTIMenuItem exitPTTItem;
	protected JTIMenuItem enterPTTCode;
	protected JCheckBoxMenuItem numericHandheldItem;
    protected JCheckBoxMenuItem exactHandheldItem;

	/**
	 * Each submenu built here is stored under the resource key it was created from; clearMenu
	 * empties the map.
	 */
	protected Map<String, JTIMenu> menuMap;
	/**
	 * Resource manager of the "nspire" delegate, used only for the texts and names of the two
	 * handheld-type items.
	 */
	private final IResourceManagement nspireAppResManager;

	/**
	 * Constructor.
	 * 
	 * @param name
	 *            The name used to identify the menu when it is displayed to the user
	 */
	public MenuBar(final String name, IApplication app) {
		super(name);
        mApp = app;
        mActionManager = mApp.getActionManager();
        nspireAppResManager = Application.getINSTANCE().getAppDelegateManager()
				.getDelegate("nspire")
				.getResourceManager();
        menuMap = new HashMap<String, JTIMenu>();
	}
	
	/**
	 * Kept in a field, like sendPTTMenu, so clearMenu can reach it; both stay null until
	 * createManageHHSubmenu runs.
	 */
	private JTIMenu manageHHMenu;
	public JTIMenu createManageHHSubmenu() {
	    manageHHMenu = GuiUtils.createMenu(mApp.getResourceManager(),
                "menu.manageHandHelds");
	    menuMap.put("menu.manageHandHelds", manageHHMenu);

	    // Clear Handhelds
        clearScratchpadItem = GuiUtils.createMenuItem(mActionManager
                .getAction("action.clearHandhelds"));
        manageHHMenu.add(clearScratchpadItem);

        // Document Properties options
        documentSettingsItem = GuiUtils.createMenuItem(mActionManager
                .getAction("action.documentSettingsHH"));
        manageHHMenu.add(documentSettingsItem);
        
        // Separator
        manageHHMenu.addSeparator();
        
        //Send Press To Test
        sendPTTMenu = GuiUtils.createMenu(mApp.getResourceManager(),
                "menu.tools.sendPTT");
        sendPTTMenu.setName(mApp.getResourceManager().lookupMessage(
                "menu.tools.sendPTT.name"));
        manageHHMenu.add(sendPTTMenu);
        
        // Items are enabled only while all of their actions are enabled
        List<AbstractAction> aList = Arrays.asList(mActionManager.getAction("action.enterPressToTest"),
        		mActionManager.getAction("action.enterPressToTestCode"));
        
        // The submenu's listener judges only the two enter actions, independently of the parent
        // menu's list below.
        sendPTTMenu.addMenuListener(new MenuBarMenuListener(aList));

        // Enter Press to Test get action from action manager
        enterPTTItem = GuiUtils.createMenuItem(mActionManager
                .getAction("action.enterPressToTest"));
        sendPTTMenu.add(enterPTTItem);

        // Enter Press to Test Code
        enterPTTCode = GuiUtils.createMenuItem(mActionManager
                .getAction("action.enterPressToTestCode"));

        sendPTTMenu.add(enterPTTCode);

        // Exit Press to Test
        exitPTTItem = GuiUtils.createMenuItem(mActionManager
                .getAction("action.exitPressToTest"));
        manageHHMenu.add(exitPTTItem);
        
        // The Send Press To Test submenu is itself a JMenuItem inside this menu, so when this list
        // disables the parent's items, the submenu is disabled as well.
        aList = Arrays.asList(mActionManager.getAction("action.clearHandhelds"),
        		mActionManager.getAction("action.documentSettingsHH"),
        		mActionManager.getAction("action.exitPressToTest"));

        manageHHMenu.addMenuListener(new MenuBarMenuListener(aList));
        
        return manageHHMenu;
	}

    /**
     * @return The handheld type submenu
     */
    public JTIMenu constructHandheldTypeSubMenu()
    {
        JTIMenu handheldSubmenu = GuiUtils.createMenu(mApp.getResourceManager(), "menu.settings.handheldType");
        menuMap.put("menu.settings.handheldType", handheldSubmenu);

        // Applies to the whole submenu rather than to its items. It is attached before the items
        // exist.
        addPropertyListenerForExamMode(handheldSubmenu);
        
        // Configure Numeric Mode
        numericHandheldItem = new JCheckBoxMenuItem(mActionManager
                .getAction("action.numericMode"));
        exactHandheldItem = new JCheckBoxMenuItem(mActionManager
                .getAction("action.exactMode"));
        
        // In a CAS product, both item texts are replaced with their CAS variants from the nspire
        // resources.
        if (ProductConfig.isCASEnabled()) {
            // Change the menu text for CAS
            numericHandheldItem.setText(nspireAppResManager.lookupMessage("action.numericModeCAS.text"));
            exactHandheldItem.setText(nspireAppResManager.lookupMessage("action.exactModeCAS.text"));
        }

        // The initial selection comes from the product configuration. HandheldTypeMenuListener
        // re-syncs it from ExactController each time the menu opens.
        numericHandheldItem.setSelected(!ProductConfig.isExactEnabled());
        numericHandheldItem.setName(nspireAppResManager.lookupMessage( ProductConfig.isCASEnabled() ?
               "action.numericModeCAS.name" : "action.numericMode.name" ) );
        
        exactHandheldItem.setSelected(ProductConfig.isExactEnabled());
        exactHandheldItem.setName( nspireAppResManager.lookupMessage( ProductConfig.isCASEnabled() ? 
               "action.exactModeCAS.name" : "action.exactMode.name" ) );
        
        // The group keeps the two check boxes exclusive: selecting one clears the other.
        ButtonGroup group = new ButtonGroup();
        group.add(numericHandheldItem);
        group.add(exactHandheldItem);
        handheldSubmenu.add(numericHandheldItem);
        handheldSubmenu.add(exactHandheldItem);

        handheldSubmenu.addMenuListener(new HandheldTypeMenuListener());
        
        return handheldSubmenu;
    }
    
	/**
	 * Requires createManageHHSubmenu to have run first, since both menus cleaned here are built
	 * there.
	 */
	public void clearMenu() {
		// clean up listeners
		cleanMenuListeners(sendPTTMenu);
		cleanMenuListeners(manageHHMenu);
		menuMap.clear();
	}

	// remove listeners to avoid memory leaks
	private void cleanMenuListeners(JTIMenu menu) {
		// Removes every menu and mouse listener, including the MenuBarMenuListener instances added
		// when the menus were built.
		for (MenuListener l : menu.getMenuListeners())
			menu.removeMenuListener(l);
		for (MouseListener l : menu.getMouseListeners())
			menu.removeMouseListener(l);
	}

	// On Windows in the Student Edition the component is disabled while test mode is enabled.
	protected void addPropertyListenerForExamMode(final JComponent component)
	{
		// On other platforms or editions, nothing is registered and the component keeps its
		// current enabled state.
		if ( PlatformManagement.isWindows() && ProductConfig.isStudentEdition() )
		{
			TestModeController.getInstance().addPropertyChangeListener(
					new PropertyChangeListener() {
						public void propertyChange(PropertyChangeEvent evt)
						{
							// The event's new value is read as the test-mode flag: true disables
							// the component, false enables it.
							component.setEnabled(!(Boolean) evt.getNewValue());
						}
					});
			
			// Sets the state once now, because the listener only reacts to later changes.
			component.setEnabled( !TestModeController.getInstance().isTestModeEnabled() );
		}
	}
	
	/**
	 * Recomputes item enablement each time its menu opens, from the list of actions given at
	 * construction.
	 */
	class MenuBarMenuListener implements MenuListener
	{
		private final List<AbstractAction> actions;
		
		public MenuBarMenuListener(final List<AbstractAction> actions) {
			this.actions = actions;
		}
		public void menuSelected(MenuEvent e) {
			boolean isEnabled = true;
			// Action states count only in the classroom edition; otherwise every item is enabled
			// on opening. Example: in the classroom edition, if action.exitPressToTest is
			// disabled, every item of Manage Handhelds, including the Send Press To Test submenu,
			// is disabled.
			if(ProductConfig.isClassroomEdition() && actions!= null) {
				for(AbstractAction action: actions) {
					isEnabled = isEnabled && action.isEnabled();
				}
			}
			// Separators are not JMenuItems and are left alone.
			for(Component menuItem: ((JMenu)e.getSource()).getMenuComponents()) {
				if(menuItem instanceof JMenuItem) {
					((JMenuItem)menuItem).setEnabled(isEnabled);
				}
			}
		}
		public void menuDeselected(MenuEvent e) {
			
		}
		public void menuCanceled(MenuEvent e) {
			
		}
	}

    /**
     * On each opening, selects the box that matches ExactController's current state; the button
     * group then deselects the other box.
     */
    private class HandheldTypeMenuListener implements MenuListener
    {
        public void menuSelected(MenuEvent e) {
            if (ExactController.getInstance().isExactEnabled()) {
                exactHandheldItem.setSelected(true);
            } else {
                 numericHandheldItem.setSelected(true);
            }
        }
        public void menuDeselected(MenuEvent e) {
            
        }
        public void menuCanceled(MenuEvent e) {
            
        }
    }
	
	/**
	 * Built in createManageHHSubmenu and read by clearMenu.
	 */
	private JTIMenu sendPTTMenu;

}
