/*
 * Builds the application's main menu bar from named actions and keeps lookup tables so other code
 * can enable, disable or tick menus and items later. The constructor only sets up the bar; init()
 * must run afterwards, once the main frame exists, because it reads the root pane's input map, the
 * action manager and the focus manager before any construct method runs. Each construct method
 * creates a localized menu, records it in the inherited menuMap, binds an Alt keystroke for it,
 * and records its items in the static nspireMenuItemMap under their action keys. The update
 * methods and the nested listeners read these tables and the shared key flags when menus open or
 * colors are previewed, and resetMenubarItems clears the tables and runs init() again to rebuild
 * everything.
 */
package com.ti.et.nspirews.view;

import com.jidesoft.action.CommandMenuBar;
import com.jidesoft.utils.ActionSupportForJDK5;
import com.ti.education.utils.gui.JTIMenu;
import com.ti.education.utils.gui.JTIMenuItem;
import com.ti.et.app.actions.view.JTIHelpMenu;
import com.ti.et.app.actions.view.JTIToggleButtonMenuItem;
import com.ti.et.app.managehh.utils.PressToTestSettingsHH;
import com.ti.et.app.nav.view.ClassDropDownMenu;
import com.ti.et.document.actions.controller.view.MouseOverComponent;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.actions.controller.FilterByNspireOnlyAction;
import com.ti.et.nspirews.actions.controller.FilterByShowAllAction;
import com.ti.et.nspirews.controller.NspireActionManager;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.ADocumentActionManager;
import com.ti.et.phoenix.app.controller.AppActionManager;
import com.ti.et.phoenix.app.view.DocumentViewChooser;
import com.ti.et.phoenix.app.view.IPhxMenuBar;
import com.ti.et.phoenix.app.view.MenuBar;
import com.ti.et.phoenix.color.ColorPicker;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.exammode.actions.PredefinedExamCodesAction;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuKeyEvent;
import javax.swing.event.MenuKeyListener;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Top-level menu bar whose layout depends on the product configuration: the Class menu and several
 * classroom items appear only when the classroom edition has networking enabled, and the Test Mode
 * submenu appears only for the student edition on Windows.
 */
public class NspireMenuBar extends MenuBar implements IPhxMenuBar
{
	private static final long serialVersionUID = 810503901795732612L;

	/**
	 * Input map of the main frame's root pane, fetched in init(). The no-argument getInputMap()
	 * returns the WHEN_FOCUSED map, and each Alt keystroke built from a mnemonic is put into it
	 * with the menu or item itself as the binding key.
	 */
	private InputMap inputMap;

	/**
	 * Set by init() from the application's action manager with a cast, so it is null until init()
	 * has run; nearly every item below is built from an action it returns.
	 */
	private NspireActionManager mNspireActionManager;
	/**
	 * Also cast and stored in init(); the menu and popup listeners use it to reach the document
	 * controller that currently has focus.
	 */
	private NspireFocusManager mFocusManager;
	/**
	 * Color name last picked up by MenuAdapter.selectColor when a Fill, Line or Text color menu
	 * opened; it can be "None" or an empty string.
	 */
	private String activeColor;
	
	//Key Code for Alt key in the Root Pane.
	private static final int ALT_KEY_CODE = 18;
	
	// Keeps the references of menuItems and actions as key and value pairs.
	public static HashMap<String, JMenuItem> nspireMenuItemMap;
	
	/**
	 * Set by the key listener on a color item when that item's mnemonic key or Enter is pressed;
	 * ColorChooserPopupAdapter clears it when a color popup opens and reads it when the popup
	 * closes, so a committed key choice is not reverted.
	 */
	private boolean wasKeyPressed; 
	
	/**
	 * Set when Alt is pressed inside a color popup; on close, an Alt press together with a
	 * previewed color change makes the popup adapter revert to the last committed color.
	 */
	private boolean wasAltKeyPressed;
	
	/**
	 * Shared logger; its only use is to record failures while loading the student name format
	 * submenu by reflection.
	 */
	private static final Logger LOG = Logger.getLogger(NspireMenuBar.class.getName());
	
	/**
	 * Component name given to the Send to Class item, so code that searches components by name can
	 * find it.
	 */
	private static final String W3_SEND_TO_CLASS = "menuSendToClass";
	
	/**
	 * Kept in a field because updateFilterBySubmenu walks its items each time the View menu opens;
	 * it is assigned only by createFilterBySubmenu, so that method must have run before any
	 * update.
	 */
	private JTIMenu filterByMenu;
	
	//Constructor
	public NspireMenuBar(NspireApplication app)
	{
		// The bar name is looked up before the application fields exist, so the super call can
		// only use the app argument; init() looks up the same key again to set the component name.
		super(app.getResourceManager().lookupMessage("jMenuBar.name"), app);
		// The static map is replaced each time a bar is constructed, so every caller that reads it
		// through the class sees only the items of the newest instance.
		nspireMenuItemMap = new HashMap<String, JMenuItem>();
		
		// Turns off user rearranging of the command bar, so the menus keep the order init() adds
		// them in.
		setRearrangable(false);
		
		setChevronAlwaysVisible(false);
	}
	
	/**
	 * Returns this so construction and setup can be chained; resetMenubarItems calls it again
	 * after clearing, which rebuilds every menu and every map entry from scratch.
	 */
	public CommandMenuBar init() {
		// Needs the main frame's root pane to exist, which is why this lookup is done here and not
		// in the constructor.
		inputMap = mApp.getMainFrame().getRootPane().getInputMap();
		
		mNspireActionManager = (NspireActionManager)mApp.getActionManager();
		mFocusManager = (NspireFocusManager)mApp.getFocusManager();
		
		setFocusable(true);
		setName(mApp.getResourceManager().lookupMessage("jMenuBar.name"));
		
		// All menus are built before any is added, so each construct method's map entries and key
		// bindings are recorded before the bar shows anything.
		JTIMenu fileMenu = this.constructFileMenu();
		JTIMenu editMenu = this.constructEditMenu();
		JTIMenu viewMenu = this.constructViewMenu();
		JTIMenu insertMenu = this.constructInsertMenu();
		JTIMenu toolsMenu = this.constructToolsMenu();
		JTIMenu windowMenu = this.constructWindowMenu();
		JTIMenu helpMenu = this.constructHelpMenu();
			
		
		add(fileMenu);
		add(editMenu);
		add(viewMenu);
		add(insertMenu);
		add(toolsMenu);
		// The Class menu sits between Tools and Window only when both checks pass; in every other
		// configuration the bar holds six menus instead of seven.
		if(ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()) 
		{
			final JTIMenu classMenu = this.constructClassMenu();
			add(classMenu);
		}
		add(windowMenu);
		add(helpMenu);
		
		return this;
	}
	
	// Creates a F I L E menu and returns it.
	private JTIMenu constructFileMenu()
	{
		// Items are declared first and built from actions next; the order of the add calls below,
		// not this order, decides what the user sees.
		JTIMenuItem newComputerSizeItem;
		JTIMenuItem newHandheldSizeItem;
		JTIMenuItem closeItem;
		JTIMenuItem openItem;
		JTIMenuItem saveItem;
		JTIMenuItem saveAsItem;
		JTIMenuItem saveToHandheldItem;
		JTIMenuItem sendToClassItem;
		JTIMenuItem startStopPollItem;
		JTIMenuItem printItem;
		JTIMenuItem exitItem;
		JTIMenuItem propertiesItem;
		JTIMenuItem copyrightItem;
		
		// Each top-level menu is registered in menuMap under its resource key, which is the key
		// updateMenus and getMenu expect.
		JTIMenu fileMenu = GuiUtils.createMenu(mApp.getResourceManager(),
				"menu.file");
		menuMap.put("menu.file", fileMenu);
		// The MenuAdapter refreshes action states and item enablement each time the File menu is
		// opened.
		fileMenu.addMenuListener(new MenuAdapter(fileMenu));
		// Builds a keystroke string from the localized mnemonic; for example, a mnemonic of F
		// gives the string alt F, which maps Alt+F to this menu.
		inputMap.put(KeyStroke.getKeyStroke("alt " + mApp.getResourceManager().lookupMessage("menu.file.mnemonic")), fileMenu);
		
		newComputerSizeItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.newDocument.computerSize"));
		newHandheldSizeItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.newDocument.handheldSize"));
		openItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.openDocument"));
		
		closeItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.close"));
		saveItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.saveDocument"));
		saveAsItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.saveAs"));
		printItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.print"));
		exitItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.exit"));
		propertiesItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.documentPropertiesAction"));
	    copyrightItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.viewCopyrightInfoAction"));


		// Beginning of M E N U  I T E M S
		fileMenu.add(newHandheldSizeItem);
		fileMenu.add(newComputerSizeItem);
				
		fileMenu.add(openItem);
		fileMenu.add(closeItem);
		fileMenu.addSeparator();
		
		fileMenu.add(saveItem);
		fileMenu.add(saveAsItem);		
				
		saveToHandheldItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.saveToHandheld"));
		// Save to Handheld is added and registered right away, unlike the other File items, which
		// are registered together at the end of the method.
		fileMenu.add(saveToHandheldItem);
		nspireMenuItemMap.put("action.saveToHandheld", saveToHandheldItem);
		
		// The page-size conversion submenu follows the save items, before the separator that
		// starts the next group.
		fileMenu.add(this.initPublisherViewConvertSubMenu());
		
		fileMenu.addSeparator();
		
		// Send to Class and Start/Stop Poll each close their own group with a separator, so in
		// classroom builds with networking two extra groups appear before Print.
		if(ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()) {
			sendToClassItem = GuiUtils.createMenuItem(mNspireActionManager.
					getAction("action.navigatorws.tools.sendToClass"));
			 sendToClassItem.setName(W3_SEND_TO_CLASS);
			fileMenu.add(sendToClassItem);
			nspireMenuItemMap.put("action.navigatorws.tools.sendToClass", sendToClassItem);			
			fileMenu.addSeparator();
		}

		if(ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()) {
			startStopPollItem = GuiUtils.createMenuItem(mNspireActionManager.
					getAction("action.navigatorws.file.startStopPoll"));
			 fileMenu.add(startStopPollItem);
			nspireMenuItemMap.put("action.navigatorws.file.startStopPoll", startStopPollItem);
			fileMenu.addSeparator();
		}

		fileMenu.add(printItem);
		fileMenu.addSeparator();
		
		//Adding Settings SubMenu to the FILe Menu.
		fileMenu.add(this.initSettingsSubMenu());
		fileMenu.addSeparator();
		
		// W3/Student Section
		if(PlatformManagement.isWindows()  && ProductConfig.isStudentEdition()) {
			// The Test Mode submenu is built only under this condition, so its items and map
			// entries exist only there.
			fileMenu.add(initTestModeSubMenu());
			fileMenu.addSeparator();
		}
		
		// Document properties appear only in the classroom edition, yet propertiesItem is still
		// registered below, so updateMenuItems can toggle it even when it is not on the menu.
		if(ProductConfig.isClassroomEdition())
			fileMenu.add(propertiesItem);
		fileMenu.add(copyrightItem);
		fileMenu.addSeparator();
		//Adding RecentDocuments SubMenu to the FILe Menu.
		fileMenu.add(this.initRecentDocumentsSubMenu());
		
		// Exit is left off the menu on Mac; exitItem is still created and registered, so updates
		// keyed on action.exit do not fail there.
		if(!PlatformManagement.isMac()) { 
			
			// adding separator next to the Recent Documents SubMenu
			fileMenu.addSeparator();
			// adding Exit Menu item next to the Separator of Recent Documents SubMenu
			fileMenu.add(exitItem);
		}

		// Registration is done after all adds; the keys match the action names, which lets
		// updateMenuItems translate an action key into the item to enable.
		nspireMenuItemMap.put("action.newDocument.handheldSize", newHandheldSizeItem);
		nspireMenuItemMap.put("action.newDocument.computerSize", newComputerSizeItem);
		nspireMenuItemMap.put("action.openDocument", openItem);
		nspireMenuItemMap.put("action.close", closeItem);
		nspireMenuItemMap.put("action.saveDocument", saveItem);
		nspireMenuItemMap.put("action.saveAs", saveAsItem);
		nspireMenuItemMap.put("action.print", printItem);
		nspireMenuItemMap.put("action.exit", exitItem);
		nspireMenuItemMap.put("action.documentPropertiesAction", propertiesItem);
		nspireMenuItemMap.put("action.viewCopyrightInfoAction",copyrightItem);
		return fileMenu;
	}

	
	//Creates a E D I T Menu and returns it.
	private JTIMenu constructEditMenu() {
		// Edit menu with undo and redo, clipboard, rename and delete groups, followed by the Page
		// Layout and Color submenus.
		JTIMenuItem undoItem;
		JTIMenuItem redoItem;
		JTIMenuItem cutItem;
		JTIMenuItem copyItem;
		JTIMenuItem pasteItem;
		JTIMenuItem renameItem;
		JTIMenuItem deleteItem;

		JTIMenu editMenu = GuiUtils.createMenu(mApp.getResourceManager(),
				"menu.edit");
		menuMap.put("menu.edit", editMenu);
		// The generic adapter refreshes editable, card layout, image and widget actions before the
		// Edit items show, so Cut, Copy and Paste reflect the current selection.
		editMenu.addMenuListener(new MenuAdapter(editMenu));
		inputMap.put(KeyStroke.getKeyStroke("alt " + mApp.getResourceManager().lookupMessage("menu.edit.mnemonic")), editMenu);
		
		undoItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.Undo"));
		redoItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.Redo"));
		cutItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.Cut"));
		copyItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.Copy"));
		pasteItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.Paste"));
		renameItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.Rename"));
		deleteItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.Delete"));


		editMenu.add(undoItem);
		editMenu.add(redoItem);
		editMenu.addSeparator();
		editMenu.add(cutItem);
		editMenu.add(copyItem);
		editMenu.add(pasteItem);
		editMenu.addSeparator();
		editMenu.add(renameItem);
		editMenu.add(deleteItem);
		editMenu.addSeparator();
		
		// Adding SubMenu for Page Layout 
		editMenu.add(this.initPageLayoutSubMenu());
		
		// Adding SubMenu for Colors
		editMenu.add(this.initColorSubMenu());

		// Only the items listed here can be reached through nspireMenuItemMap; any item left out
		// can only change state through its action.
		nspireMenuItemMap.put("action.Undo", undoItem);
		nspireMenuItemMap.put("action.Redo", redoItem);
		nspireMenuItemMap.put("action.Cut", cutItem);
		nspireMenuItemMap.put("action.Copy", copyItem);
		nspireMenuItemMap.put("action.Paste", pasteItem);
		nspireMenuItemMap.put("action.Delete", deleteItem);

		return editMenu;
	}
	
	//	Creates and returns the Menu for View operations
	public JTIMenu constructViewMenu() {
		// Builds the View menu with the document view chooser, the scaling submenu, page
		// navigation and the Filter by submenu.
		JTIMenuItem nextItem;
		JTIMenuItem prevItem;

		// This menu gets two listeners: the generic MenuAdapter added here, and the anonymous one
		// added at the end of the method that resynchronizes the Filter by radio items.
		JTIMenu viewMenu = GuiUtils.createMenu(mApp.getResourceManager(),
				"menu.view");
		menuMap.put("menu.view", viewMenu);
		viewMenu.addMenuListener(new MenuAdapter(viewMenu));
		inputMap.put(KeyStroke.getKeyStroke("alt " + mApp.getResourceManager().lookupMessage("menu.view.mnemonic")), viewMenu);
		
		prevItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.prevPage"));
		nextItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.nextPage"));

//		Adding Menu for View Operations
		viewMenu.add(new DocumentViewChooser((IDocumentApplication)mApp, true).getDocumentViewMenu());
		// Separators split the view choices, the scalings and the page navigation into three
		// groups.
		viewMenu.addSeparator();
		// Adding SubMenu for Scalings
		viewMenu.add(this.initScalingSubMenu());
		viewMenu.addSeparator();
		
		viewMenu.add(prevItem);
		viewMenu.add(nextItem);
		
		// createFilterBySubmenu also assigns the filterByMenu field that the listener below
		// depends on.
		viewMenu.add(createFilterBySubmenu());

		nspireMenuItemMap.put("action.prevPage", prevItem);
		// Pads the previous-page label with four spaces unless it already ends in a space; the
		// check keeps a rebuild of the menu from adding padding a second time.
		if(!prevItem.getText().endsWith(" "))
			prevItem.setText(prevItem.getText() + "    ");
		nspireMenuItemMap.put("action.nextPage", nextItem);
		
		// menu listener to update the "Filter by" submenu items
		viewMenu.addMenuListener(new MenuListener() {
			
			@Override
			public void menuSelected(MenuEvent arg0) {
				// Updating the "Filter by" submenu items to its previous state according to the user selection
				updateFilterBySubmenu();
			}
			
			@Override
			public void menuDeselected(MenuEvent arg0) {}
			
			@Override
			public void menuCanceled(MenuEvent arg0) {}
		});

		return viewMenu;
	}
	
	
	// Returns the Menu for the Insert operations.
	public JTIMenu constructInsertMenu() {
		
		// The Insert menu gets all of its content from createInsertMenuItems, which returns items
		// and separators in display order.
		JTIMenu insertMenu = GuiUtils.createMenu(mApp.getResourceManager(),
				"menu.insert");
		menuMap.put("menu.insert", insertMenu);		
		insertMenu.addMenuListener(new MenuAdapter(insertMenu));
		inputMap.put(KeyStroke.getKeyStroke("alt " + mApp.getResourceManager().lookupMessage("menu.insert.mnemonic")), insertMenu);
		

		// Adding all JComponents to the Insert menu.
		for (JComponent jc : this.createInsertMenuItems()) {
			insertMenu.add(jc);
		}
		return insertMenu;
	}

	// This will create and return the MenuItems to Insert menu.
	ArrayList<JComponent> createInsertMenuItems() {
		
		// Builds the Insert menu contents as a flat list in display order: problem and page items,
		// the app items, an optional question picker, image, and then the Program Editor,
		// Scripting and Python submenus, each set off by a separator.
		JTIMenuItem problemSpaceItem;
		JTIMenuItem cardItem;
		JTIMenuItem scratchPadItem;
		JTIMenuItem grapherItem;
		JTIMenuItem geometryItem;
		JTIMenuItem tabulatorItem;
		JTIMenuItem dataStatisticsItem;
		JTIMenuItem notepadItem;		
		JTIMenuItem vernierItem;		
		JTIMenuItem imageItem;
		JTIMenuItem myWidgetsItem;

		// The list holds JComponent and not JMenuItem because it mixes menu items, separators and
		// submenus, all of which JMenu.add accepts.
		ArrayList<JComponent> menuItems = new ArrayList<JComponent>();

		
		problemSpaceItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.createProblemSpace"));
		cardItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.insertCard"));
		scratchPadItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.insertScratchPad"));
		grapherItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.insertGrapher"));
		geometryItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.insertGeometry"));
		tabulatorItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.insertTabulator"));
		dataStatisticsItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.insertDataStatistics"));
		notepadItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.insertNotepad"));
		vernierItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.insertVernierDataQuest"));		
		imageItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.insertImage"));
		
		 // My Widget
		myWidgetsItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.insertMyWidgets"));
		menuItems.add(problemSpaceItem);
		menuItems.add(cardItem);
		// A new JSeparator is created for each gap, since a Swing component can have only one
		// parent at a time.
		menuItems.add(new JSeparator());
		menuItems.add(scratchPadItem);
		menuItems.add(grapherItem);
		menuItems.add(geometryItem);
		menuItems.add(tabulatorItem);
		menuItems.add(dataStatisticsItem);
		menuItems.add(notepadItem);
		menuItems.add(vernierItem);
		menuItems.add(myWidgetsItem); // My Widget	

		// Adding Question picker to Insert Menu for Classroom Edition
		if (ProductConfig.isClassroomEdition()) {
			// In the classroom edition the question picker is added after the app items, right
			// before the separator that precedes Insert Image.
			JTIMenuItem questionPickerItem = GuiUtils.
				createMenuItem(mNspireActionManager.getAction("action.showQuestionPickerDialog"));
			menuItems.add(questionPickerItem);
			// Registered under the key shown here, which is not the same as the action name, so
			// anything that updates this item must use this exact key.
			nspireMenuItemMap.put("action.showQuestionPickedDialog", questionPickerItem);
		}

		// Separator for the Insert menu.
		menuItems.add(new JSeparator());
		menuItems.add(imageItem);					
		menuItems.add(new JSeparator());
						
		// Program Editor 
		menuItems.add(this.initProgramEditorSubMenu());
		menuItems.add(new JSeparator());
		
		// Scripting
		menuItems.add(initScriptingSubMenu());
		menuItems.add(new JSeparator());
		
		// Python
		menuItems.add(initPythonAppSubMenu());
		

		// The question picker and My Widgets entries are not part of this batch; the first is
		// registered above only in the classroom edition.
		nspireMenuItemMap.put("action.createProblemSpace", problemSpaceItem);
		nspireMenuItemMap.put("action.insertCard", cardItem);
		nspireMenuItemMap.put("action.insertScratchPad", scratchPadItem);
		nspireMenuItemMap.put("action.insertGrapher", grapherItem);
		nspireMenuItemMap.put("action.insertGeometry", geometryItem);
		nspireMenuItemMap.put("action.insertTabulator", tabulatorItem);
		nspireMenuItemMap.put("action.insertDataStatistics", dataStatisticsItem);
		nspireMenuItemMap.put("action.insertNotepad", notepadItem);
		nspireMenuItemMap.put("action.insertVernierDataQuest", vernierItem);
		nspireMenuItemMap.put("action.insertImage", imageItem);
		return menuItems;
	}


	// build the Scripting submenu; invoked from Insert menu
	private JTIMenu initScriptingSubMenu() {
		
		// Scripting submenu with insert and edit items; both items and the submenu get component
		// names from resources.
		JTIMenuItem insert, edit;
		
		JTIMenu scriptingMenu = GuiUtils.createMenu(mApp.getResourceManager(),
							"menu.scriptEditor");

		scriptingMenu.setName(mApp.getResourceManager().lookupMessage("nspire.menubar.comboButn.InsertMenu.scriptEditor16.name"));

		// The menu is passed to the inherited exam-mode hook before its items are added.
		addPropertyListenerForExamMode(scriptingMenu);
		insert = GuiUtils.createMenuItem(mNspireActionManager.
				getAction(
						"action.simulation.panel.insertScript"));
		
		edit = GuiUtils.createMenuItem(mNspireActionManager.
				getAction
				("action.simulation.panel.editScript"));

		insert.setName(mApp.getResourceManager().lookupMessage("action.simulation.panel.insertScriptmenu.name"));
		edit.setName(mApp.getResourceManager().lookupMessage("action.simulation.panel.editScriptmenu.name"));
		scriptingMenu.add(insert);
		scriptingMenu.add(edit);
		return scriptingMenu;
	}

	
	// build the Python App submenu; invoked from Insert menu
	private JTIMenu initPythonAppSubMenu() {
		
		
		// Python submenu with insert, open and shell items. Unlike most menus, its actions come
		// from the inherited mActionManager, and neither the items nor the submenu are put in
		// nspireMenuItemMap.
		JTIMenuItem insert, open, shell;
		
		JTIMenu pythonAppMenu = GuiUtils.createMenu(mApp.getResourceManager(),
							"menu.pythonApp");

		pythonAppMenu.setName(mApp.getResourceManager().lookupMessage("menu.pythonApp.name"));

		insert = GuiUtils.createMenuItem(mActionManager.
				getAction(
						"action.pythonApp.Insert"));

		open = GuiUtils.createMenuItem(mActionManager.
				getAction(
						"action.pythonApp.Open"));
		
		
		shell = GuiUtils.createMenuItem(mActionManager.
				getAction
				("action.pythonApp.Shell"));

		insert.setName(mApp.getResourceManager().lookupMessage("menu.pythonApp.Insert.name"));
		open.setName(mApp.getResourceManager().lookupMessage("menu.pythonApp.Open.name"));
		shell.setName(mApp.getResourceManager().lookupMessage("menu.pythonApp.Shell.name"));
		pythonAppMenu.add(insert);
		pythonAppMenu.add(open);
		pythonAppMenu.add(shell);
		return pythonAppMenu;
	}

	//  Create and return Tools menu
	private JTIMenu constructToolsMenu() {
		// Builds the Tools menu in one of two layouts: the classroom edition with networking gets
		// polling, Live Presenter, capture, transfer, handheld management and the network manager;
		// every other configuration gets a reduced set chosen by edition.
		JTIMenuItem variablesItem;
		JTIMenuItem refreshItem;
		
		JTIMenu toolsMenu = GuiUtils.createMenu(mApp.getResourceManager(),
				"menu.tools");
		menuMap.put("menu.tools", toolsMenu);
		
		toolsMenu.addMenuListener(new MenuAdapter(toolsMenu));
		
		inputMap.put(KeyStroke.getKeyStroke("alt " + mApp.getResourceManager().lookupMessage("menu.tools.mnemonic")), toolsMenu);
		
		variablesItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.variables"));
		refreshItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.refreshLibrary"));

		JTIMenuItem installOSItem;
		JTIMenuItem networkMgrItem;
		
		// Network branch. Each added item is also registered in nspireMenuItemMap so that
		// classroom state changes can enable or disable it.
		if(ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()) {
			JTIMenuItem launchTTItem;
			JTIMenuItem livePresenterItem;
			JTIMenuItem quickPollItem;
			quickPollItem = GuiUtils.createMenuItem(mNspireActionManager.
					getAction("action.navigatorws.file.quickPoll"));			
			
			// Live Presenter comes from the inherited action manager and is registered under
			// action.classws.tools.livePresenter, a key that differs from its action name.
			livePresenterItem = GuiUtils.createMenuItem(mActionManager.
					getAction("action.livePresenter"));								
					
			nspireMenuItemMap.put("action.navigatorws.file.quickPoll", quickPollItem);
			nspireMenuItemMap.put("action.classws.tools.livePresenter", livePresenterItem);
			
			toolsMenu.add(quickPollItem);
			
			// The Quick Poll options submenu reads its initial toggle states from user properties
			// each time it is built.
			toolsMenu.add(this.constructQuickPollOptionsSubMenu());				
			
			toolsMenu.addSeparator();
			toolsMenu.add(livePresenterItem);
			
			toolsMenu.addSeparator();
			
			toolsMenu.add(createCaptureSubmenu());				
			
			launchTTItem = GuiUtils.createMenuItem(mNspireActionManager.
					getAction("action.navigatorws.file.launchTT"));

			nspireMenuItemMap.put("action.navigatorws.file.launchTT", launchTTItem);
			toolsMenu.addSeparator();
			toolsMenu.add(launchTTItem);
			// The overridden createManageHHSubmenu below also names the inherited handheld items,
			// so it must run in both classroom branches.
			toolsMenu.add(createManageHHSubmenu());				
			
			toolsMenu.addSeparator();
			toolsMenu.add(variablesItem);
			toolsMenu.add(refreshItem);
		
			installOSItem = GuiUtils.createMenuItem(mNspireActionManager.
					getAction("action.installOS"));
			
			toolsMenu.add(installOSItem);
			toolsMenu.addSeparator();
					
			networkMgrItem = GuiUtils.createMenuItem(mNspireActionManager.
					getAction("action.navigatorws.file.networkMgr"));
			
			// Only the network manager item gets a component name here; the other Tools items keep
			// their defaults.
			networkMgrItem.setName(mApp.getResourceManager().lookupMessage("menu.tools.networkManagerItem.name"));
			
			toolsMenu.add(networkMgrItem);

			nspireMenuItemMap.put("action.navigatorws.file.networkMgr", networkMgrItem);
			nspireMenuItemMap.put("action.installOS", installOSItem);			
		} else {
			// Classroom edition without networking: Live Presenter is added without being
			// registered in nspireMenuItemMap, so only its action governs its state.
			if(ProductConfig.isClassroomEdition() && !ProductConfig.isNetworkEnabled()) {
				toolsMenu.add(GuiUtils.createMenuItem(mActionManager.
						getAction("action.livePresenter")));
				
				toolsMenu.addSeparator();
			}	
			
			toolsMenu.add(createCaptureSubmenu());
			
			if(ProductConfig.isClassroomEdition() && !ProductConfig.isNetworkEnabled()) {
				JTIMenuItem launchTransferToolItem;
				launchTransferToolItem = GuiUtils.createMenuItem(mNspireActionManager.
						getAction("action.launchTransferTool"));
				
				// Registered under the launchTT key that the network branch also uses, so callers
				// can toggle the transfer tool item with one key in either configuration.
				nspireMenuItemMap.put("action.navigatorws.file.launchTT", launchTransferToolItem);
				
				toolsMenu.addSeparator();
				toolsMenu.add(launchTransferToolItem);
				toolsMenu.add(createManageHHSubmenu());
			}
			
			toolsMenu.addSeparator();
			toolsMenu.add(variablesItem);
			toolsMenu.add(refreshItem);
			installOSItem = GuiUtils.createMenuItem(mNspireActionManager.
					getAction("action.installOS"));							
			toolsMenu.add(installOSItem);
							
			// In the student edition, the Exit Press-to-Test item is stored in the inherited
			// exitPTTItem field rather than in a local variable, which overwrites whatever that
			// field held.
			if(ProductConfig.isStudentEdition()) {
				exitPTTItem = GuiUtils.createMenuItem(mActionManager.
						getAction("action.exitPressToTestSE"));
				
				toolsMenu.add(exitPTTItem);
				nspireMenuItemMap.put("action.exitPressToTestSE", exitPTTItem);
			}
			nspireMenuItemMap.put("action.installOS", installOSItem);
		}					
		// These two items exist in every configuration, so they are registered outside the
		// branches.
		nspireMenuItemMap.put("action.variables", variablesItem);
		nspireMenuItemMap.put("action.refreshLibrary", refreshItem);

		return toolsMenu;
	}
	
	
	/**
	 * Create "Filter by" sub-menu and add it to VIEW menu
	 * @return filter by menu
	 */
	public JTIMenu createFilterBySubmenu() {
		// Two radio items share a ButtonGroup so only one can be selected; the selected one is
		// synchronized from the actions' own isSelected flags by updateFilterBySubmenu.
		JRadioButtonMenuItem showTINspireOnly;
		JRadioButtonMenuItem showAll;
		filterByMenu = GuiUtils.createMenu(mApp.getResourceManager(), "action.contentPane.filterBy");
		MenuAdapter menuAdapter = new MenuAdapter(filterByMenu);
		filterByMenu.addMenuListener(menuAdapter);
		// A JMenu is a JMenuItem, so the submenu itself can go into nspireMenuItemMap and be
		// enabled or disabled through updateMenuItems.
		nspireMenuItemMap.put("action.contentPane.filterBy", filterByMenu);
		inputMap.put(KeyStroke.getKeyStroke("alt " + mApp.getResourceManager().lookupMessage("action.contentPane.filterBy.mnemonic")), filterByMenu);
		
		ButtonGroup radioGroup = new ButtonGroup();
		showTINspireOnly = new JRadioButtonMenuItem(mNspireActionManager.
			getAction("action.contentPane.filterBy.submenu.showTINspireOnly"));
		radioGroup.add(showTINspireOnly);
		filterByMenu.add(showTINspireOnly);
		
		showAll = new JRadioButtonMenuItem(mNspireActionManager.
				getAction("action.contentPane.filterBy.submenu.showAll"));
		radioGroup.add(showAll);
		filterByMenu.add(showAll);
		addPropertyListenerForExamMode(filterByMenu);
		
		return filterByMenu;	
	}
	
	/**
	 * Updating the "Filter by" submenu items to its previous state according to the user selection
	 * 
	 */
	public void updateFilterBySubmenu() {
		// Copies the selection state from each item's action, so the radio buttons match the
		// current filter even if it was changed somewhere other than this menu. Items whose action
		// is of neither filter type are left alone.
		for (int i = 0; i < filterByMenu.getItemCount(); i++) {
			if (filterByMenu.getItem(i).getAction() instanceof FilterByShowAllAction) {
				filterByMenu.getItem(i).setSelected(((FilterByShowAllAction) filterByMenu.getItem(i).getAction()).isSelected());
			}
			if (filterByMenu.getItem(i).getAction() instanceof FilterByNspireOnlyAction) {
				filterByMenu.getItem(i).setSelected(((FilterByNspireOnlyAction) filterByMenu.getItem(i).getAction()).isSelected());
			}				
		}
	}
	
	// Screen Capture 
	public JTIMenu createCaptureSubmenu() {
		
		// Screen Capture submenu: the class capture item comes first, and only in classroom builds
		// with networking; standard capture and capture of the selected handheld follow in every
		// configuration.
		JTIMenuItem captureSelectedItem;
		JTIMenuItem standardCaptureItem;
		JTIMenuItem classCaptureItem;
		
		JTIMenu captureMenu = GuiUtils.createMenu(mApp.getResourceManager(),
				"menu.screenCapture");	
		captureMenu.addMenuListener(new MenuAdapter(captureMenu));		
		addPropertyListenerForExamMode(captureMenu);		
		menuMap.put("menu.screenCapture", captureMenu);		
		// Unlike the top-level menus, this keystroke string is built from the literal menu key and
		// not from a looked-up mnemonic.
		inputMap.put(KeyStroke.getKeyStroke("alt " + "menu.screenCapture"), captureMenu);
		if(ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()) {
			classCaptureItem = GuiUtils.createMenuItem(mNspireActionManager.
					getAction("action.navigatorws.window.screenCapture"));
			captureMenu.add(classCaptureItem);
		}
		
		standardCaptureItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.standardScreenCapture"));
		
		captureSelectedItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.captureSelectedHandheld"));
		
        captureMenu.add(standardCaptureItem);
		captureMenu.add(captureSelectedItem);
		
		return captureMenu;
	}
	
	
	// Overrides the MenuBar submenu to give its items their component names
	@Override
	public JTIMenu createManageHHSubmenu() {
		
		// The super call must run first, because it assigns the inherited item fields that are
		// named below.
		JTIMenu menuManageHHSubmenu = super.createManageHHSubmenu();
		
		menuManageHHSubmenu.setName(mApp.getResourceManager().lookupMessage("menu.w3.manageHandHelds.name"));
		
		// Every field named here must have been assigned by the super call or by
		// constructToolsMenu; a field that is still null would throw here.
		clearScratchpadItem.setName(mApp.getResourceManager().lookupMessage("menu.w3.manageHandHelds.clearScrachPad.name"));
		documentSettingsItem.setName(mApp.getResourceManager().lookupMessage("menu.w3.manageHandHelds.documentSettings.name"));
		enterPTTItem.setName(mApp.getResourceManager().lookupMessage("menu.w3.manageHandHelds.enterPTT.name"));
		enterPTTCode.setName(mApp.getResourceManager().lookupMessage("menu.w3.manageHandHelds.enterPTTCode.name"));
		exitPTTItem.setName(mApp.getResourceManager().lookupMessage("menu.w3.manageHandHelds.exitPTT.name"));
		
		return menuManageHHSubmenu;
		
	}

	/*
	 * build the main Class menu
	 */
	private JTIMenu constructClassMenu() {
		// Class menu with class selection, begin/end and pause/resume, password reset and a
		// student name format submenu, built only for classroom builds with networking.
		JTIMenuItem beginEndClassItem;
		JTIMenuItem pauseResumeClassItem;
		JTIMenuItem resetStudPasswordsItem;
		
		JTIMenu classMenu = GuiUtils.createMenu(mApp.getResourceManager(), 
							"menu.class");
		menuMap.put("menu.class", classMenu);
		classMenu.addMenuListener(new MenuAdapter(classMenu));		
		inputMap.put(KeyStroke.getKeyStroke("alt " + mApp.getResourceManager().lookupMessage("menu.class.mnemonic")), classMenu);		
				
		beginEndClassItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.navigatorws.classroom.beginEndClass"));
		pauseResumeClassItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.navigatorws.classroom.pauseResumeClass"));
		resetStudPasswordsItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.navigatorws.classroom.resetStudentPasswords"));
				
		// Component names for these items come from the resource manager of the delegate
		// registered as nav, not from this application's own resources.
		IResourceManagement iResMgr = 
			mApp.getParentApp().getAppDelegateManager().getDelegate("nav").getResourceManager();
		
		beginEndClassItem.setName(iResMgr.lookupMessage("action.navigatorws.classroom.beginEndClass.menu.name"));
		pauseResumeClassItem.setName(iResMgr.lookupMessage("action.navigatorws.classroom.pauseResumeClass.menu.name"));
		resetStudPasswordsItem.setName(iResMgr.lookupMessage("action.navigatorws.classroom.resetStudentPasswords.menu.name"));
		
		classMenu.setName(iResMgr.lookupMessage("action.navigatorws.classroom.name"));
		// The class selection drop-down uses this application's resource manager with the key
		// menu.selectClass.
		classMenu.add(new ClassDropDownMenu(mApp.getResourceManager(), "menu.selectClass"));
		
		classMenu.add(beginEndClassItem);
		classMenu.add(pauseResumeClassItem);		
		classMenu.addSeparator();
		
		classMenu.add(resetStudPasswordsItem);
		classMenu.addSeparator();
		
		// The student name format submenu is loaded by reflection; if loading fails, the Class
		// menu is still returned, just without that submenu.
		this.addStudentNameFormatSubMenu(classMenu);
				
		nspireMenuItemMap.put("action.navigatorws.classroom.beginEndClass", beginEndClassItem);
		nspireMenuItemMap.put("action.navigatorws.classroom.pauseResumeClass", pauseResumeClassItem);
		nspireMenuItemMap.put("action.navigatorws.classroom.resetStudentPasswords", resetStudPasswordsItem);
		
		return classMenu;
	}
	
	//	Creates the main menu for Window operations
	private JTIMenu constructWindowMenu()
	{
		// Window menu with the Class Network entry outside the student edition, perspective
		// switches in the classroom edition, panel toggles, the auto-hide toggle, tiling and
		// screen capture viewing.
		JTIMenuItem resetPerspective;
		JTIMenuItem appMenuItem;
		JTIMenuItem pageSorterPanelItem;
		JTIMenuItem smartViewPanelItem;
		JTIMenuItem tileTabDocumentsItem;
		JTIMenuItem myfilesItem;
		JTIMenuItem utilitesItem;
		JTIMenuItem viewCaptureItem;
		//capture class menu item
		JTIMenuItem captureClassMenuItem;
		JTIToggleButtonMenuItem autoHideItem;
		
		JTIMenu windowMenu = GuiUtils.createMenu(mApp.getResourceManager(),
				"menu.window");
		menuMap.put("menu.window", windowMenu);
		windowMenu.addMenuListener(new MenuAdapter(windowMenu));		
		inputMap.put(KeyStroke.getKeyStroke("alt " + mApp.getResourceManager().lookupMessage("menu.window.mnemonic")), windowMenu);
		
		resetPerspective = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.resetPerspective"));
		pageSorterPanelItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.showPageSorterPanel"));
		smartViewPanelItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.showSmartViewPanel"));
		myfilesItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.showMyFilesPanel"));
		utilitesItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.showUtilitiesPanel"));
		
		tileTabDocumentsItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.tileTabDocumentsAction"));

		appMenuItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.showApplicationMenu"));
		
		viewCaptureItem = GuiUtils.createMenuItem(mNspireActionManager
				.getAction("action.viewScreenCapture"));	
		
		// The auto-hide toggle is built directly from its action instead of through GuiUtils, so
		// it can show a selected state.
		autoHideItem = new JTIToggleButtonMenuItem(mNspireActionManager.
				getAction("action.autohidePanel"));
		
		// Installs the JIDE action support on the toggle item, which links its state to the
		// action's properties.
		ActionSupportForJDK5.install(autoHideItem);
			
		
		if (!ProductConfig.isStudentEdition())
		{
			JTIMenuItem classNetworkMenuItem;
			
			// This action comes from the parent application's action manager and not from this
			// one.
			classNetworkMenuItem = GuiUtils.createMenuItem(
				mApp.getParentApp().getActionManager().getAction("action.classNetwork"));
			// On Mac the Class Network item is shown without an icon.
			if (PlatformManagement.isMac())
				classNetworkMenuItem.setIcon(null);
			windowMenu.add(classNetworkMenuItem);
			
			windowMenu.addSeparator();	
			
		}
		
		windowMenu.add(resetPerspective);

		// Perspective items come from mApp's action manager; the Class and Portfolio perspectives
		// are added only when networking is enabled as well.
		if(ProductConfig.isClassroomEdition())
		{
			JTIMenuItem perspectiveNspireItem;
			JTIMenuItem perspectiveMyfilesItem;
			JTIMenuItem perspectivePortfolioItem;
			JTIMenuItem perspectiveClassItem;
			
			perspectiveNspireItem = GuiUtils.createMenuItem(mApp.getActionManager().getAction("action.nspirePerspective"));			
			perspectiveMyfilesItem = GuiUtils.createMenuItem(mApp.getActionManager().getAction("action.myfilesPerspective"));								
			nspireMenuItemMap.put("action.myfilesPerspective", perspectiveMyfilesItem);
			nspireMenuItemMap.put("action.nspirePerspective", perspectiveNspireItem);
			windowMenu.addSeparator();
			windowMenu.add(perspectiveMyfilesItem);
			windowMenu.add(perspectiveNspireItem);
			if(ProductConfig.isNetworkEnabled())
			{
				perspectivePortfolioItem = GuiUtils.createMenuItem(mApp.getActionManager().getAction("action.portfolioPerspective"));		
				perspectiveClassItem = GuiUtils.createMenuItem(mApp.getActionManager().getAction("action.classPerspective"));				
				nspireMenuItemMap.put("action.portfolioPerspective", perspectivePortfolioItem);
				nspireMenuItemMap.put("action.classPerspective", perspectiveClassItem);
				windowMenu.add(perspectiveClassItem);
				windowMenu.add(perspectivePortfolioItem);
			}			
		}
				
		
		windowMenu.addSeparator();			
		windowMenu.add(appMenuItem);
		windowMenu.add(pageSorterPanelItem);
		windowMenu.add(smartViewPanelItem);
		windowMenu.add(utilitesItem);			
		windowMenu.add(myfilesItem);
		
		windowMenu.addSeparator();
		
		windowMenu.add(autoHideItem);	
		
		windowMenu.addSeparator();	
		
		windowMenu.add(tileTabDocumentsItem);	
		
		windowMenu.addSeparator();
		
		windowMenu.add(viewCaptureItem);
		
		//Capture class menu item
		if(ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()){
			captureClassMenuItem = GuiUtils.createMenuItem(mNspireActionManager.
					getAction("action.navigatorws.tools.captureClassWindow"));			
			nspireMenuItemMap.put("action.navigatorws.tools.captureClassWindow", captureClassMenuItem);
			windowMenu.add(captureClassMenuItem);
		}

		// Registered after all adds; the perspective and class-capture entries were registered
		// above inside their own conditions.
		nspireMenuItemMap.put("action.resetPerspective", resetPerspective);
		nspireMenuItemMap.put("action.showApplicationMenu", appMenuItem);
		nspireMenuItemMap.put("action.showPageSorterPanel", pageSorterPanelItem);
		nspireMenuItemMap.put("action.showSmartViewPanel", smartViewPanelItem);
		nspireMenuItemMap.put("action.tileTabDocumentsAction", tileTabDocumentsItem);
		nspireMenuItemMap.put("action.showMyFilesPanel", myfilesItem);
		nspireMenuItemMap.put("action.showUtilitiesPanel", utilitesItem);
		nspireMenuItemMap.put("action.viewScreenCapture", viewCaptureItem);	
		
		nspireMenuItemMap.put("action.autohidePanel", autoHideItem);
		
		return windowMenu;
	}
		
	// Creates a Help menu and returns it.
	private JTIMenu constructHelpMenu() {
		// Collects each help action named in AppActionManager.HelpActions from this application's
		// action manager, keyed by action name, so the factory can build the help items.
		HashMap<String, AbstractAction> actions = new HashMap<String, AbstractAction>();
		for(String actionName : AppActionManager.HelpActions)
			actions.put(actionName, mApp.getActionManager().getAction(actionName));
		
		// nspireMenuItemMap is passed to the parent's help menu factory along with the actions;
		// the factory alone decides what ends up in the menu.
		JTIHelpMenu helpMenu = ((AppActionManager)mApp.getParentApp().getActionManager()).
									getHelpMenuFactory().constructHelpMenu("menu.help",nspireMenuItemMap,actions);
		menuMap.put("menu.help", helpMenu);
		helpMenu.addMenuListener(new MenuAdapter(helpMenu));
		inputMap.put(KeyStroke.getKeyStroke("alt " + mApp.getResourceManager().lookupMessage("menu.help.mnemonic")), helpMenu);
		
		return helpMenu;
	}

	
	// loads the recently opened documents within the SubMenu
	private JTIMenu initRecentDocumentsSubMenu()
	{
		// The recent documents list is filled by the application's recent-document manager, which
		// gets the empty submenu after the listeners are attached.
		JTIMenu recentDocuments = GuiUtils.createMenu(mApp.getResourceManager(), "menu.recentDocuments");
		menuMap.put("menu.recentDocuments", recentDocuments);
		MenuAdapter menuAdapter = new MenuAdapter(recentDocuments);
		addPropertyListenerForExamMode(recentDocuments);
		recentDocuments.addMenuListener(menuAdapter);
		
		inputMap.put(KeyStroke.getKeyStroke("alt "+ "menu.recentDocuments.mnemonic"), recentDocuments);
		((NspireApplication)mApp).getDocumentRecentManager().initRecentDocumentsSubMenu(recentDocuments);
		
        return recentDocuments;
	}

	
	// creates the Color SubMenu
	private JMenuItem initColorSubMenu()
	{
		// Color submenu holding Fill, Line and Text color sets, each built by
		// createColorSetSubMenu.
		JTIMenu fillColorsItem;
		JTIMenu lineColorsItem;
		JTIMenu textColorsItem;
		
		JTIMenu color = GuiUtils.createMenu(mApp.getResourceManager(), "menu.color");
		menuMap.put("menu.color", color);
		color.addMenuListener(new MenuAdapter(color));		
		inputMap.put(KeyStroke.getKeyStroke("alt " + "menu.color.mnemonic"), color);
		
		fillColorsItem = this.createColorSetSubMenu("fill");
		lineColorsItem = this.createColorSetSubMenu("line");
		textColorsItem = this.createColorSetSubMenu("text");
	    
	  	color.add(fillColorsItem);
    	color.add(lineColorsItem);
    	color.add(textColorsItem);
    	
    	// The sets are registered under action.color.fill, line and text, the keys that
    	// updateColorMenus4PV enables and disables.
    	nspireMenuItemMap.put("action.color.fill", fillColorsItem);
		nspireMenuItemMap.put("action.color.line", lineColorsItem);
		nspireMenuItemMap.put("action.color.text", textColorsItem);
		
		return color;
	}

	// creates the Settings SubMenu of the File menu
	private JTIMenu initSettingsSubMenu()
	{
		// Settings submenu: database location in classroom builds with networking, then locale,
		// handheld type, document settings, smart view options, preview settings and page size.
		JTIMenuItem changeLocaleItem;
		JTIMenuItem docSettingsItem;
		JTIMenuItem smartViewOptionsItem;
		JTIMenuItem previewSettingsItem;
		JTIMenuItem pageSizeSettingsItem;
		
		JTIMenu settingsMenu = GuiUtils.createMenu(mApp.getResourceManager(), "menu.settings");
		menuMap.put("menu.settings", settingsMenu);
		settingsMenu.addMenuListener(new MenuAdapter(settingsMenu));
		inputMap.put(KeyStroke.getKeyStroke("alt " + "menu.settings.mnemonic"), settingsMenu);
		
		changeLocaleItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.changeLocale"));
		docSettingsItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.documentSettings"));
		
		if(ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()) {
			JTIMenuItem databaseLocationItem = GuiUtils.createMenuItem(mNspireActionManager.
					getAction("action.changeDatabaseLocation"));
			settingsMenu.add(databaseLocationItem);
			nspireMenuItemMap.put("action.changeDatabaseLocation", databaseLocationItem);
		}
		
		settingsMenu.add(changeLocaleItem);
		settingsMenu.add(constructHandheldTypeSubMenu());
		settingsMenu.add(docSettingsItem);
		
		smartViewOptionsItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.smartViewOptions"));
		// The tooltip key is the action key plus a suffix that ProductConfig derives from .desc,
		// so the description can differ by product configuration.
		smartViewOptionsItem.setToolTipText(mApp.getResourceManager().
				lookupMessage("action.smartViewOptions" + ProductConfig.getConfigResourceSuffix(".desc")));
		settingsMenu.add(smartViewOptionsItem);
		
		previewSettingsItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.documentPreviewSettingsAction"));
		settingsMenu.add(previewSettingsItem);
		
		pageSizeSettingsItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.documentPageSizeSettingsAction"));
		settingsMenu.add(pageSizeSettingsItem);
		
		nspireMenuItemMap.put("action.smartViewOptions", smartViewOptionsItem);
		nspireMenuItemMap.put("action.changeLocale", changeLocaleItem);
		nspireMenuItemMap.put("action.documentSettings", docSettingsItem);
		nspireMenuItemMap.put("action.documentPreviewSettingsAction", previewSettingsItem);
		nspireMenuItemMap.put("action.documentPageSizeSettingsAction", pageSizeSettingsItem);
		
		return settingsMenu;
	}

	// creates the Test Mode SubMenu, including one item per predefined exam code
	private JTIMenu initTestModeSubMenu()
	{
		// Test Mode submenu: the restriction and code entries, one entry per predefined exam code
		// when any exist, and the exit entry.
		JTIMenuItem chooseRestrictionsItem;
		JTIMenuItem enterCodeItem;
		JTIMenuItem exitTestModeItem;
		
		JTIMenu testModeMenu = GuiUtils.createMenu(mApp.getResourceManager(), "menu.testMode");
		menuMap.put("menu.testMode", testModeMenu);
		testModeMenu.addMenuListener(new MenuAdapter(testModeMenu));
		
		chooseRestrictionsItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.chooseTestModeRestrictions"));
		enterCodeItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.enterTestModeCode"));
		exitTestModeItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.exitTestMode"));
		
		testModeMenu.add(chooseRestrictionsItem);
		testModeMenu.add(enterCodeItem);
		
		// The predefined code settings can be null or empty; in that case neither the separator
		// nor any code items are added. The items follow the iteration order of the returned map.
		Map<String, PressToTestSettingsHH> testCodeSettings = PressToTestSettingsHH.getTestCodeSettings();
		if(testCodeSettings != null && !testCodeSettings.isEmpty())
		{
			testModeMenu.addSeparator();
			for(Map.Entry<String, PressToTestSettingsHH> entry : testCodeSettings.entrySet())
				testModeMenu.add(addToMenu(entry));
		}
		
		testModeMenu.addSeparator();
		testModeMenu.add(exitTestModeItem);
		
		nspireMenuItemMap.put("action.chooseTestModeRestrictions", chooseRestrictionsItem);
		nspireMenuItemMap.put("action.enterTestModeCode", enterCodeItem);
		nspireMenuItemMap.put("action.exitTestMode", exitTestModeItem);
		
		return testModeMenu;
	}

	// creates a menu item for a predefined exam code
	private JTIMenuItem addToMenu(Map.Entry<String, PressToTestSettingsHH> entry)
	{
		// The map key serves as the action's code, the item's text and the second constructor
		// argument, and the paired settings go to the action.
		JTIMenuItem examCodeItem = new JTIMenuItem(
				new PredefinedExamCodesAction(entry.getKey(), entry.getValue()), entry.getKey());
		examCodeItem.setText(entry.getKey());
		addPropertyListenerForExamMode(examCodeItem);
		return examCodeItem;
	}

	// creates the Page Layout SubMenu of the Edit menu
	private JTIMenu initPageLayoutSubMenu()
	{
		// Page Layout submenu with the card layout chooser first, then the widget, card and group
		// commands.
		JTIMenuItem selectWidgetItem;
		JTIMenuItem rearrangeWidgetItem;
		JTIMenuItem deleteWidgetItem;
		JTIMenuItem deleteCardItem;
		JTIMenuItem groupItem;
		JTIMenuItem ungroupItem;
		
		JTIMenu pageLayout = GuiUtils.createMenu(mApp.getResourceManager(), "menu.pageLayout");
		menuMap.put("menu.pageLayout", pageLayout);
		pageLayout.addMenuListener(new MenuAdapter(pageLayout));
		inputMap.put(KeyStroke.getKeyStroke("alt " + "menu.pageLayout.mnemonic"), pageLayout);
		
		JTIMenu selectLayoutMenu = this.createSelectLayoutSubMenu();
		
		selectWidgetItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.selectWidget"));
		rearrangeWidgetItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.rearrangeWidget"));
		deleteWidgetItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.deleteWidget"));
		deleteCardItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.deleteCard"));
		groupItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.group"));
		ungroupItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.ungroup"));
		
		pageLayout.add(selectLayoutMenu);
		pageLayout.add(selectWidgetItem);
		pageLayout.add(rearrangeWidgetItem);
		pageLayout.add(deleteWidgetItem);
		pageLayout.add(deleteCardItem);
		pageLayout.add(groupItem);
		pageLayout.add(ungroupItem);
		
		nspireMenuItemMap.put("action.selectWidget", selectWidgetItem);
		nspireMenuItemMap.put("action.rearrangeWidget", rearrangeWidgetItem);
		nspireMenuItemMap.put("action.deleteWidget", deleteWidgetItem);
		nspireMenuItemMap.put("action.deleteCard", deleteCardItem);
		nspireMenuItemMap.put("action.group", groupItem);
		nspireMenuItemMap.put("action.ungroup", ungroupItem);
		
		return pageLayout;
	}

	// menu built for the SubMenu of Text Colors, Line Colors and Fill Colors
	private JTIMenu createColorSetSubMenu(String colorSection)
	{	
		// Builds one color set submenu, where colorSection is fill, line or text; it names the
		// menu, the per-color actions and the map keys.
		ArrayList<JCheckBoxMenuItem> colorItemsList;

		String menuKey = "menu.color." + colorSection;

        JTIMenu setOfColors = GuiUtils.createMenu(mApp.getResourceManager(), menuKey);      
        
        setOfColors.addMenuListener(new MenuAdapter(setOfColors));		
        
        nspireMenuItemMap.put(menuKey, setOfColors);
        
        // The keystroke string uses the literal key plus .mnemonic; for example, fill gives alt
        // menu.color.fill.mnemonic.
        inputMap.put(KeyStroke.getKeyStroke("alt " + menuKey + ".mnemonic"), setOfColors);
             
        colorItemsList = this.createColorMenuItems(colorSection);
                
        // Drops the final color item for every section other than ColorPicker.colorItems[0], so
        // that section's menu holds one more entry than the other two.
        if(!colorSection.equals(ColorPicker.colorItems[0])) // will show the Transparent item only when we have FillColors SubMenu  
        	colorItemsList.remove(colorItemsList.size() -1); 
         
        for(JCheckBoxMenuItem item: colorItemsList)
              setOfColors.add(item);
        
        // Only non-Mac platforms get the popup listener that reverts a previewed color; on Mac no
        // revert logic is attached.
        if(!PlatformManagement.isMac())
        {
        	setOfColors.getPopupMenu().addPopupMenuListener(new ColorChooserPopupAdapter());
        }
        
        return setOfColors;
	}

	// creates the actions for the colorsection, that is text or line or fill
	ArrayList<JCheckBoxMenuItem> createColorMenuItems(String colorSection)
	{
			// Creates one check box item per color in ColorPicker.availableListColors, each bound
			// to the action action.color.<section>.<color>; for example, section line and color
			// red gives action.color.line.red.
			ArrayList<JCheckBoxMenuItem> checkBoxMenuItemActionsList = new  ArrayList<JCheckBoxMenuItem>();
	        JCheckBoxMenuItem colorItem = null;
			
	        for(String color: ColorPicker.availableListColors)
	        {
	        	colorItem = new JCheckBoxMenuItem(
	        			mNspireActionManager.getAction("action.color." + colorSection + "." + color));   
	        	
	        	// The item name is the bare color; ColorChooserPopupAdapter reads the name of the
	        	// first item to rebuild the action key and find the right picker.
	        	colorItem.setName(color);
	        	colorItem.setToolTipText(null);
	        	if(!PlatformManagement.isMac()) {				
					// The mnemonic is read once, when the item is created; a later change to it
					// does not reach the listener, which compares against this captured value.
					final int mnemonic = colorItem.getMnemonic();
					// MouseOverComponent sets static flags for hover previews and presses that the
					// popup adapter reads when deciding whether to revert.
					colorItem.addMouseListener(new MouseOverComponent());
					colorItem.addMenuKeyListener(new MenuKeyListener() {

						public void menuKeyTyped(MenuKeyEvent e) {								
						}

						public void menuKeyPressed(MenuKeyEvent e) {
							// ALT_KEY_CODE is 18, the same value as KeyEvent.VK_ALT.
							if(e.getKeyCode() == ALT_KEY_CODE){
								wasAltKeyPressed = true;
							}
							// A press of this item's mnemonic or of Enter counts as a committed
							// choice, so the popup adapter keeps the chosen color when the popup
							// closes.
							if((mnemonic == e.getKeyCode()) || (e.getKeyCode() == KeyEvent.VK_ENTER)) {
								wasKeyPressed = true;
							}
						}

						public void menuKeyReleased(MenuKeyEvent e) {								
						}
						
					});
				}
	        	// Each color item is registered under its full action key, so updateMenuItems and
	        	// updateMenuItemsSelection can tick or enable a single color.
	        	nspireMenuItemMap.put("action.color." + colorSection + "." + color, colorItem);
	        	inputMap.put(KeyStroke.getKeyStroke("alt " + "action.color." + colorSection + "." + color + ".mnemonic"), colorItem);
	        	checkBoxMenuItemActionsList.add(colorItem);    	
	        }
	        
	        return checkBoxMenuItemActionsList;		
	}

	/**
	 * 	creates the actions for layout shapes.
	 */
	ArrayList<JTIMenuItem> createLayoutMenuItems()
	{
		// Creates items for the actions action.cardLayout1 through action.cardLayout8, in order,
		// and registers each under its action key.
		ArrayList<JTIMenuItem> layoutItemsList = new ArrayList<JTIMenuItem>();
		JTIMenuItem layoutItem = null;
		
		// The loop runs from 1 to 8 inclusive, so exactly eight layout items exist; adding a
		// layout means changing this bound and defining the matching action.
		for(int i = 1;i <= 8; i++)
		{
			layoutItem = GuiUtils.createMenuItem(mNspireActionManager.getAction("action.cardLayout"+i));
			layoutItemsList.add(layoutItem);
			nspireMenuItemMap.put("action.cardLayout" + i, layoutItem);
		
		}
		return	layoutItemsList;
	}
	
	//Inits a Sub Menu for the card layouts and Returns it.
	private JTIMenu createSelectLayoutSubMenu()
	{
		// Wraps the eight layout items in the Select Layout submenu; the list created below is
		// discarded at once, because createLayoutMenuItems returns a new one.
		JTIMenu layOutSubMenu;
		ArrayList<JTIMenuItem> checkBoxMenuItemActionsList = new  ArrayList<JTIMenuItem>();
		
		layOutSubMenu = GuiUtils.createMenu(mApp.getResourceManager(), "menu.layout");
		// Adds the MouseOverComponent listener to this submenu as well as to its parent menu.
		layOutSubMenu.addMouseListener(new MouseOverComponent());
		menuMap.put("menu.layout",layOutSubMenu );
		layOutSubMenu.addMenuListener(new MenuAdapter(layOutSubMenu));
		
		checkBoxMenuItemActionsList = createLayoutMenuItems();
		
		for(JTIMenuItem item: checkBoxMenuItemActionsList)
			layOutSubMenu.add(item);
			
		return layOutSubMenu;
	}
	//Inits and return SubMenu for scalings
	private JTIMenu initScalingSubMenu()
	{
		// Scaling submenu: the ten check box items from initScalingHandheldSubMenu added in array
		// order.
		JCheckBoxMenuItem[] handheldSet;
		JTIMenu scale = GuiUtils.createMenu(mApp.getResourceManager(), "menu.scaling");
		menuMap.put("menu.scaling", scale);
		scale.addMenuListener(new MenuAdapter(scale));		
		inputMap.put(KeyStroke.getKeyStroke("alt " + "menu.scaling.mnemonic"), scale);
		
				
		handheldSet = this.initScalingHandheldSubMenu();
		
		
		for(JCheckBoxMenuItem item: handheldSet)
              scale.add(item);        
		
		return scale;
	}
		
		/**
		 * Builds ten check box items, where indexes 0 to 8 map to the handheld scales 100 to 500
		 * in steps of 50 (index 3 is 250) and index 9 is zoom to fit. No ButtonGroup is used, so
		 * exclusive ticking must come through updateMenuItemsSelection, using the action keys
		 * registered at the end.
		 */
		private JCheckBoxMenuItem[] initScalingHandheldSubMenu()
	{
		JCheckBoxMenuItem[] scalingsList = new JCheckBoxMenuItem[10]; 
        
		scalingsList[0] = new JCheckBoxMenuItem(mNspireActionManager.
				getAction("action.scaleHandheld100"));
		// Each item gets a component name from resources and no tooltip.
		scalingsList[0].setName(mApp.getResourceManager().lookupMessage("action.scaleHandheld100.name"));
		scalingsList[0].setToolTipText(null);
        
        scalingsList[1] = new JCheckBoxMenuItem(mNspireActionManager.
				getAction("action.scaleHandheld150"));
        scalingsList[1].setName(mApp.getResourceManager().lookupMessage("action.scaleHandheld150.name"));
        scalingsList[1].setToolTipText(null);
        
        
        scalingsList[2] = new JCheckBoxMenuItem(mNspireActionManager.
				getAction("action.scaleHandheld200"));
        scalingsList[2].setName(mApp.getResourceManager().lookupMessage("action.scaleHandheld200.name"));
        scalingsList[2].setToolTipText(null);
        
        scalingsList[3] = new JCheckBoxMenuItem(mNspireActionManager.
				getAction("action.scaleHandheld250"));
        scalingsList[3].setName(mApp.getResourceManager().lookupMessage("action.scaleHandheld250.name"));
        scalingsList[3].setToolTipText(null);
        
        scalingsList[4] = new JCheckBoxMenuItem(mNspireActionManager.
				getAction("action.scaleHandheld300"));
        scalingsList[4].setName(mApp.getResourceManager().lookupMessage("action.scaleHandheld300.name"));
        scalingsList[4].setToolTipText(null);
        
        scalingsList[5] = new JCheckBoxMenuItem(mNspireActionManager.
				getAction("action.scaleHandheld350"));
        scalingsList[5].setName(mApp.getResourceManager().lookupMessage("action.scaleHandheld350.name"));
        scalingsList[5].setToolTipText(null);
        
        scalingsList[6] = new JCheckBoxMenuItem(mNspireActionManager.
				getAction("action.scaleHandheld400"));
        scalingsList[6].setName(mApp.getResourceManager().lookupMessage("action.scaleHandheld400.name"));
        scalingsList[6].setToolTipText(null);
        
        scalingsList[7] = new JCheckBoxMenuItem(mNspireActionManager.
				getAction("action.scaleHandheld450"));
        scalingsList[7].setName(mApp.getResourceManager().lookupMessage("action.scaleHandheld450.name"));
        scalingsList[7].setToolTipText(null);
        
        scalingsList[8] = new JCheckBoxMenuItem(mNspireActionManager.
				getAction("action.scaleHandheld500"));
        scalingsList[8].setName(mApp.getResourceManager().lookupMessage("action.scaleHandheld500.name"));
        scalingsList[8].setToolTipText(null);
		
        scalingsList[9] = new JCheckBoxMenuItem(mNspireActionManager.
				getAction("action.zoomToFitAction"));
        scalingsList[9].setName(mApp.getResourceManager().lookupMessage("action.zoomToFitAction.name"));
        scalingsList[9].setToolTipText(null);
        // Zoom to Fit also loses its icon, so it lines up with the other scale entries.
        scalingsList[9].setIcon(null);
        
        nspireMenuItemMap.put("action.scaleHandheld100", scalingsList[0]);
        nspireMenuItemMap.put("action.scaleHandheld150", scalingsList[1]);
        nspireMenuItemMap.put("action.scaleHandheld200", scalingsList[2]);
        nspireMenuItemMap.put("action.scaleHandheld250", scalingsList[3]);
        nspireMenuItemMap.put("action.scaleHandheld300", scalingsList[4]);
        nspireMenuItemMap.put("action.scaleHandheld350", scalingsList[5]);
        nspireMenuItemMap.put("action.scaleHandheld400", scalingsList[6]);
        nspireMenuItemMap.put("action.scaleHandheld450", scalingsList[7]);
        nspireMenuItemMap.put("action.scaleHandheld500", scalingsList[8]);
        nspireMenuItemMap.put("action.zoomToFitAction", scalingsList[9]);
        
        return scalingsList;
	}
	
	// creates the SubMenu for Program Editor within the Insert Menu.
	private JTIMenu initProgramEditorSubMenu()
	{
		// Program Editor submenu with new, open, import and view items.
		JTIMenuItem programEditorNewItem;
		JTIMenuItem programEditorOpenItem;
		JTIMenuItem programEditorImportItem;
		JTIMenuItem programEditorViewItem;
		
		JTIMenu programEditorSubMenu = GuiUtils.createMenu(mApp.getResourceManager(), "menu.programEditor");
		menuMap.put("menu.programEditor", programEditorSubMenu);
		inputMap.put(KeyStroke.getKeyStroke("alt " + mApp.getResourceManager().lookupMessage("menu.programEditor.mnemonic")), programEditorSubMenu);
		
		programEditorNewItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.programEditorNew"));
		programEditorOpenItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.programEditorOpen"));
		programEditorImportItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.programEditorImport"));
		programEditorViewItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.programEditorView"));
		
		// This override replaces MenuAdapter.menuSelected completely, so the generic action
		// refresh, the cursor reset and the enablement sync do not run for this submenu; only
		// programEditorMenuAvailability runs.
		programEditorSubMenu.addMenuListener(new MenuAdapter(programEditorSubMenu){
			@Override
			public void menuSelected(MenuEvent event)
			{
				mNspireActionManager.programEditorMenuAvailability();
			}
		});
		
		programEditorSubMenu.add(programEditorNewItem);
		programEditorSubMenu.add(programEditorOpenItem);
		programEditorSubMenu.add(programEditorImportItem);
		programEditorSubMenu.add(programEditorViewItem);
		nspireMenuItemMap.put("action.programEditorNew", programEditorNewItem);
		nspireMenuItemMap.put("action.programEditorOpen", programEditorOpenItem); 
		nspireMenuItemMap.put("action.programEditorImport", programEditorImportItem); 
		nspireMenuItemMap.put("action.programEditorView", programEditorViewItem); 
				
		return programEditorSubMenu;
	}	
	
	//returns a dimension for the Menu Bar
	public Dimension getMenuBarSize()
	{
		// Returns the current component size, which stays zero until the bar has been laid out.
		return this.getSize();
	}

	
	/**
	 * Written by MenuAdapter.selectColor each time a color menu opens.
	 */
	public void setActiveColor(String activeColor)
	{
		this.activeColor = activeColor;
	}
	
	
	/**
	 * Returns null until a color menu has opened at least once.
	 */
	public String getActiveColor()
	{
		return this.activeColor;
	}
	
	
	/**
	 * @param disable false disables the Fill, Line and Text menu items in the Color Submenu;
	 *                true enables them according to the current fill, line and text color commands
	 */
	public void updateColorMenus4PV(boolean disable)
	{
		// Passing true asks the action manager whether each color command is enabled, using the
		// command ids paired with fill, line and text here; passing false disables all three sets.
		Hashtable<String, Boolean> Menus = new Hashtable<String, Boolean>();
		if(disable)
		{
			Menus.put("action.color.fill", ((ADocumentActionManager)mApp.getActionManager()).isCmdEnabled(2708));
			Menus.put("action.color.line", ((ADocumentActionManager)mApp.getActionManager()).isCmdEnabled(2707));
			Menus.put("action.color.text", ((ADocumentActionManager)mApp.getActionManager()).isCmdEnabled(2709));
		}
		else
		{
			Menus.put("action.color.fill", disable);
			Menus.put("action.color.line", disable);
			Menus.put("action.color.text", disable);
		}
		// The keys used are the color set keys that initColorSubMenu registered, so this call must
		// come after init().
		this.updateMenuItems(Menus);
	}
	
	
	// Define methods that access and modify the GUI state based on menu enablement and selection
	// object passed is a hashtable with menu name  and an enablement boolean
	@Override
	public void updateMenus(java.util.Hashtable<String, Boolean> menuStates)
	{
		// Each key must be present in menuMap; an unknown key yields a null menu and setEnabled
		// then throws. The loop bound comes from the key set size, so exactly one entry is handled
		// per key.
		Set<String> allMenus  = menuStates.keySet(); 
		Iterator<String> i = allMenus.iterator();
		for(int count = 0; count < allMenus.size(); count++)
		{
			String menu = i.next();
			JMenu jm = this.menuMap.get(menu);
			jm.setEnabled(menuStates.get(menu).booleanValue());
		}
	}

	// object passed is a hashtable with menu name  and an enablement boolean
	@Override
	public void updateMenuItems(java.util.Hashtable<String, Boolean> menuItemStates) 
	{
		// Looks up each key in nspireMenuItemMap and sets the item's enabled state to the mapped
		// Boolean; every key must have been registered during init(), or setEnabled is called on
		// null.
		Set<String> allItems  = menuItemStates.keySet(); 
		Iterator<String> i = allItems.iterator();
		for(int count = 0; count < allItems.size(); count++)
		{
			String menuItem = i.next();
			JMenuItem jmi = nspireMenuItemMap.get(menuItem);
			jmi.setEnabled(menuItemStates.get(menuItem).booleanValue());
		
		}
		
	}
	
	/**
	 * Same lookup as updateMenuItems, but changes the item's selected state; this is how check box
	 * and toggle items such as the scalings are ticked from outside.
	 */
	@Override
	// object passed is a hashtable with menu name  and an selection boolean
	public void updateMenuItemsSelection(java.util.Hashtable<String, Boolean> menuItemSelectionState) {
		Set<String> allItems  = menuItemSelectionState.keySet();
		Iterator<String> i = allItems.iterator();
		for(int count = 0; count < allItems.size(); count++)
		{
			String menuItem = i.next();
			JMenuItem jmi = nspireMenuItemMap.get(menuItem);
			jmi.setSelected(menuItemSelectionState.get(menuItem).booleanValue());
		}
		
	}
	
	/**
	 *  Menu item that lets the user decide which page size to convert a PV file into
	 * @return the page size conversion submenu
	 */
	private JTIMenu initPublisherViewConvertSubMenu()
	{
		// Convert To submenu with handheld and desktop page-size conversions; both items are
		// registered so they can be enabled per document.
		JTIMenuItem convertedToHH;
		JTIMenuItem convertedToDesktop;
		
		JTIMenu submenu = GuiUtils.createMenu(mApp.getResourceManager(), "menu.converto");
		menuMap.put("menu.converto", submenu);
		submenu.addMenuListener(new MenuAdapter(submenu));		
		inputMap.put(KeyStroke.getKeyStroke("alt " + "menu.converto.mnemonic"), submenu);
		
		convertedToHH = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.convertToHHPageSizeAction"));	
		convertedToDesktop = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.convertToDesktopPageSizeAction"));
		
		submenu.add(convertedToHH);
		submenu.add(convertedToDesktop);
		
		nspireMenuItemMap.put("action.convertToHHPageSizeAction", convertedToHH);
		nspireMenuItemMap.put("action.convertToDesktopPageSizeAction", convertedToDesktop);
		
		return submenu;
		
	}
	
	@SuppressWarnings("unused")
	private JTIMenu initSendToSubMenu()
	{
		JTIMenuItem sendToClassMenuItem;
		
		JTIMenu sendToSubmenu = GuiUtils.createMenu(mApp.getResourceManager(), "menu.sendTo");
		menuMap.put("menu.sendTo", sendToSubmenu);
		sendToSubmenu.addMenuListener(new MenuAdapter(sendToSubmenu));		
		inputMap.put(KeyStroke.getKeyStroke("alt " + "menu.sendTo.mnemonic"), sendToSubmenu);
		
		sendToClassMenuItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.navigatorws.tools.sendToClass"));
		sendToClassMenuItem.setName(W3_SEND_TO_CLASS);
		sendToSubmenu.add(sendToClassMenuItem);
		
		nspireMenuItemMap.put("action.navigatorws.tools.sendToClass", sendToClassMenuItem);

		return sendToSubmenu;
		
	}

	// Sub Menu to select class under class menu 
	@SuppressWarnings("unused")
	private JTIMenu initSelectClassSubMenu()
	{
		JTIMenuItem selectClassMenuItem;
		
		JTIMenu selectClassSubmenu = GuiUtils.createMenu(mApp.getResourceManager(), "menu.selectClass");
		menuMap.put("menu.selectClass", selectClassSubmenu);
		inputMap.put(KeyStroke.getKeyStroke("alt " + "menu.selectClass.mnemonic"), selectClassSubmenu);
		
		selectClassMenuItem = GuiUtils.createMenuItem(mNspireActionManager.
				getAction("action.navigatorws.classroom.selectClass"));
		selectClassSubmenu.add(selectClassMenuItem);
		
		nspireMenuItemMap.put("action.navigatorws.classroom.selectClass", selectClassMenuItem);

		return selectClassSubmenu;
		
	}	

	// The student name format menu is loaded by name
	private void addStudentNameFormatSubMenu(JTIMenu importStudentsMainMenu) {
		// Loads StudentFormatMenu by name, calls its constructor that takes IApplication with
		// mApp, and adds the result as a JMenuItem. Each reflection failure caught below is logged
		// at SEVERE with an empty message, and the menu is left without the entry.
		JMenuItem  addListener = null;						
		try {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			Class sFormatMenuClass = Class.forName("com.ti.et.app.nav.view.StudentFormatMenu");
			Constructor<?> consMbSubmenu = sFormatMenuClass.getConstructor(IApplication.class);
			addListener = (JMenuItem) consMbSubmenu.newInstance(mApp);
			importStudentsMainMenu.add(addListener);
			
		} catch (ClassNotFoundException e) {
			LOG.log(Level.SEVERE, "", e);
		} catch (SecurityException e) {
			LOG.log(Level.SEVERE, "", e);
		} catch (NoSuchMethodException e) {
			LOG.log(Level.SEVERE, "", e);
		} catch (IllegalArgumentException e) {
			LOG.log(Level.SEVERE, "", e);
		} catch (IllegalAccessException e) {
			LOG.log(Level.SEVERE, "", e);
		} catch (InvocationTargetException e) {
			LOG.log(Level.SEVERE, "", e);
		} catch (InstantiationException e) {
			LOG.log(Level.SEVERE, "", e);
		}
		
	}
	
	/*
	 * Build the QuickPoll options submenu with toggles initialized from the user properties
	 */	
	private JTIMenu constructQuickPollOptionsSubMenu() {
		// Quick Poll options submenu with two toggle items whose starting state comes from the
		// parent application's user properties.
		JTIToggleButtonMenuItem allowDocumentAccessOption, allowResubmitOption;
		
		JTIMenu quickPollOptionsSubMenu = GuiUtils.createMenu(mApp.getResourceManager(), 
									"menu.tools.quickPollOptions");
		menuMap.put("menu.tools.quickPollOptions", quickPollOptionsSubMenu);
		inputMap.put(KeyStroke.getKeyStroke("alt " + "menu.tools.quickPollOptions.mnemonic"), quickPollOptionsSubMenu);
		
		// toggle buttons
		allowDocumentAccessOption = new JTIToggleButtonMenuItem(mNspireActionManager.
				getAction("action.navigatorws.tools.allowDocumentAccess"));
		nspireMenuItemMap.put("action.navigatorws.tools.allowDocumentAccess", allowDocumentAccessOption);
		ActionSupportForJDK5.install(allowDocumentAccessOption);
		// The stored value 1 means selected; the default for a missing property is 1, so document
		// access starts on. Any other stored value, such as 0 or 2, leaves the toggle off.
		int value = mApp.getParentApp().getUserPropertyManager().getInteger("allowDocAccess", 1);	// 1 - Yes as default		
		allowDocumentAccessOption.setSelected(value == 1 ? true : false);
		quickPollOptionsSubMenu.add(allowDocumentAccessOption);

		allowResubmitOption = new JTIToggleButtonMenuItem(mNspireActionManager.
				getAction("action.navigatorws.tools.allowResubmit"));
		nspireMenuItemMap.put("action.navigatorws.tools.allowResubmit", allowResubmitOption);
		ActionSupportForJDK5.install(allowResubmitOption);
		// Resubmit defaults to 0, so it starts off unless the stored value is exactly 1.
		int resubmitValue = mApp.getParentApp().getUserPropertyManager().getInteger("allowResubmit", 0); // 0 - No as default		
		allowResubmitOption.setSelected(resubmitValue == 1 ? true : false);
		quickPollOptionsSubMenu.add(allowResubmitOption);
		
		return quickPollOptionsSubMenu;
		
	}
	
	// call this to update the menu bar items without reopening the application
	public void resetMenubarItems()
	{
		//reset main menu bar items
		this.removeAll();
		// Clears the inherited menu state before the item map is cleared and init() rebuilds both;
		// the map object stays the same, so holders of the static reference see the new items.
		this.clearMenu();
		nspireMenuItemMap.clear();
		init();
		
		// reset opened documents menu items
		((NspireApplication)mApp).getOpenedDocumentsManager().updateOpenedDocumentsMenuItems();
	}
	
	
	/**
	 * Menu listener attached to most menus; each time its menu opens it refreshes the action
	 * states, resets the cursor, dismisses handheld popups, picks up the active color, and syncs
	 * item enablement from the actions.
	 */
	class MenuAdapter implements MenuListener
	{
		private JMenu menu = null;
		
		/**
		 * The source menu is kept so that menuSelected can walk that menu's own items; the event
		 * source is only checked in selectColor.
		 */
		public MenuAdapter(final JMenu source)
		{
			menu = source;
		}
		
		public void menuCanceled(MenuEvent e)
		{
		}

		public void menuDeselected(MenuEvent e)
		{
		}

		/**
		 * The four update calls run first so the action enabled flags are current before the loop
		 * at the end copies them onto the items.
		 */
		public void menuSelected(MenuEvent e)
		{
			mNspireActionManager.updateEditableActions();
			mNspireActionManager.updateCardLayoutActions();
			mNspireActionManager.updateImageAction();
			mNspireActionManager.updateWidgetActions();
			
			// The card viewer's cursor is reset to the default so a tool cursor does not stay
			// while the user works in the menu.
			DocController documentController = mFocusManager.getCurrentDocController(); 
			if (documentController != null) {
				documentController.getCardViewer().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			
			// Handheld popups are dismissed on Mac in any mode, and on other platforms only when
			// the document is in device mode.
			if (documentController != null && (PlatformManagement.isMac() || documentController.getDocumentMode().isDeviceMode())){
				ApplWrapper.dismissPopupsInHandheld(documentController.getExecContext().getId());
			}
			selectColor(e);
			
			// Only direct children that are JMenuItems with an action are synced; separators and
			// items without actions keep their state.
			for(Component item:menu.getMenuComponents())
			{
				if ((item instanceof JMenuItem) && (((JMenuItem)item).getAction()!=null))
					((JMenuItem)item).setEnabled(((JMenuItem)item).getAction().isEnabled());
			}
		}
		
		// method used to update the color current active
		public void selectColor(final MenuEvent menuEvent)
		{
			// Matches the opened menu's component name against the localized names of the fill,
			// line and text menus to choose a color picker; any other menu leaves picker null and
			// nothing changes.
			JTIMenu menuSource;
			String currentColor;
			Color color;
			ColorPicker picker = null;
			
			if(menuEvent.getSource() instanceof JTIMenu)
			{
				menuSource = (JTIMenu)menuEvent.getSource();
				NspireApplication nspireApp = (NspireApplication)mApp;
				if(menuSource.getName().equals(mApp.getResourceManager().lookupMessage("menu.color.fill.name")))
				{
					//fill
					picker = nspireApp.colorPickerManager().getColorPickerFillInstance();
				}
				else if(menuSource.getName().equals(mApp.getResourceManager().lookupMessage("menu.color.line.name")))
				{
					//line
					picker = nspireApp.colorPickerManager().getColorPickerLineInstance();
				}
				else if(menuSource.getName().equals(mApp.getResourceManager().lookupMessage("menu.color.text.name")))
				{
					//text
					picker = nspireApp.colorPickerManager().getColorPickerTextInstance();
				}
				if(picker != null)
				{
					color = picker.getActiveColor();		
					currentColor = "";

					// A known color is turned into its name through the picker; an unmatched name
					// becomes None. For example, a color the picker has no name for gives an empty
					// string, which is stored as None.
					if(color != null)
					{						
						currentColor = color.toString();
						currentColor = picker.getColorName(currentColor);
						if(currentColor.equals(""))
							currentColor = "None";
						picker.updateColor(currentColor);
						setActiveColor(currentColor);
						
					}
					else
					{
						// With no active color, the empty string is passed to the picker and
						// stored as the active color.
						picker.updateColor(currentColor);
						setActiveColor(currentColor);
					}
				}
				
			}
		}
		
	}
	
	
	// Popup menu listener for color menus.
	class ColorChooserPopupAdapter implements PopupMenuListener
	{
		/**
		 * Picker for the set this popup belongs to, chosen when the popup opens; it stays null if
		 * the first item's action matches none of the three sections.
		 */
		private ColorPicker picker  = null;
		
		//Flag to know when the color popup has been canceled.
		private boolean wasCanceled = false;
		
		/**
		 * Set when popupMenuCanceled has already reverted, so that popupMenuWillBecomeInvisible
		 * does not revert a second time.
		 */
		private boolean wasReverted = false;
		
		/**
		 * Clears all preview and key flags, including the static MouseOverComponent ones shared by
		 * every color popup, so each opening starts from a clean state.
		 */
		public void popupMenuWillBecomeVisible(PopupMenuEvent e)
		{	
			MouseOverComponent.wasPressed = false;
			MouseOverComponent.wasColorChanged = false;
			wasCanceled = false; 
			wasKeyPressed = false;
			wasAltKeyPressed = false;
			wasReverted = false;
			DocController documentController = mFocusManager.getCurrentDocController(); 
			
			if (documentController != null && documentController.getDocumentMode().isDeviceMode()){
				ApplWrapper.dismissPopupsInHandheld(documentController.getExecContext().getId());
			}
			
			if(e.getSource() instanceof JPopupMenu)
			{
				// Assumes the first popup component is a color check box; its name and action
				// identify the section, since every item in one set shares the same section
				// prefix.
				JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem)((JPopupMenu)e.getSource()).getComponents()[0];
				
				String color = menuItem.getName();
				NspireApplication nspireApp = (NspireApplication)mApp;
				
				if(menuItem.getAction().equals(mApp.getActionManager().getAction("action.color.fill."+color)))
				{
					picker = nspireApp.colorPickerManager().getColorPickerFillInstance();
				}
			
				if(menuItem.getAction().equals(mApp.getActionManager().getAction("action.color.line."+color)))
				{
					picker = nspireApp.colorPickerManager().getColorPickerLineInstance();
				}
				
				if(menuItem.getAction().equals(mApp.getActionManager().getAction("action.color.text."+color)))
				{
					picker = nspireApp.colorPickerManager().getColorPickerTextInstance();
				
				}
			}				
		}
		
		/**
		 * Reverts to the last committed color in two cases: a hover preview changed the color and
		 * the popup closed with no cancel, press, key or Alt; or Alt was pressed after a preview
		 * changed the color. A mouse press or a mnemonic/Enter key without Alt keeps the preview.
		 */
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
		{
			DocController documentController = mFocusManager.getCurrentDocController(); 
			if (documentController != null && documentController.getDocumentMode().isDeviceMode()){
				ApplWrapper.dismissPopupsInHandheld(documentController.getExecContext().getId());
			}

			if(!wasReverted) {
				if(picker != null && !wasCanceled && !MouseOverComponent.wasPressed && !wasKeyPressed && !wasAltKeyPressed && MouseOverComponent.wasColorChanged) {
					picker.revertToLatestColor();
				}else if(wasAltKeyPressed && MouseOverComponent.wasColorChanged){
					picker.revertToLatestColor();
				}
			}
		}
		
		/**
		 * Marks the popup as canceled and reverts right away if a hover preview changed the color,
		 * recording that a revert happened.
		 */
		public void popupMenuCanceled(PopupMenuEvent e)
		{
			wasCanceled = true;
			if((e.getSource() instanceof JPopupMenu) && picker != null && MouseOverComponent.wasColorChanged)
			{
				picker.revertToLatestColor();
				wasReverted = true;
			}
		}
	}
	

	/**
	 * Returns the menu registered under the key in menuMap, or null when the key was never
	 * registered or the bar was cleared and not rebuilt.
	 */
	@Override
	public JTIMenu getMenu(String key) {
		
		return menuMap.get(key);
	}

}
