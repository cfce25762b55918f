package com.ti.et.phoenix.app.controller;

import com.ti.education.utils.gui.JTIMenu;
import com.ti.et.document.actions.controller.view.MouseOverComponent;
import com.ti.et.document.actions.controller.window.ActivateOpenedDocumentAction;
import com.ti.et.document.actions.controller.window.MoreDocumentsAction;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerAdapter;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.document.controller.DocumentSavedAsEvent;
import com.ti.et.phoenix.document.controller.DocumentSavedAsListenerInterface;
import com.ti.et.phoenix.utils.Filename;

import java.util.HashMap;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JSeparator;

/**
 * This class handles the opened documents menu items of the window menu and shows only a limited number of them
 */
public class OpenedDocumentsManager extends DocumentListenerAdapter implements DocumentSavedAsListenerInterface
{
	private static final String OPEN_DOCS_MENU_SEPARATOR = "OpenDocsMenuSeparator";
	private static final String MORE_DOCUMENTS_INDICATOR = "menuMoreDocuments";

	/**
	 * Big display names can break menu look. File names longer than this value
	 * are truncated for display.
	 */
	public static final int MAX_FILE_NAME_LENGTH = 64;

	/**
	 * Maximum number of entries in the window menu. When this number is reached, only one MORE_DOCUMENTS_INDICATOR item will be
	 * added to the window menu.
	 */
	public static final int MAX_FILE_NUMBER = 10;

	// A map of the opened documents menu entries
	// Note that document keys have values in the following form: "openWnd:" + name of the DocController
	private HashMap<String, Object> menuItemMapOpenDocs;

	// The application adapter
	private IOpenedDocumentsAdapter appAdapter;

	// The FocusManager of the application adapter
	private IDocFocusManager getFocusManager()
	{
		return appAdapter.getFocusManager();
	}

	/**
	 * Get the application the manager is within
	 * 
	 * @return ADocumentApplication the application
	 */
	private ADocumentApplication getApp()
	{
		return appAdapter.getApp();
	}

	/**
	 * Constructor
	 */
	public OpenedDocumentsManager(IOpenedDocumentsAdapter adapter)
	{
		appAdapter = adapter;
		menuItemMapOpenDocs = new HashMap<String, Object>();

		registerListeners();
	}

	/**
	 * Register the class as a listener for documents events.
	 * Unregister before losing the reference to an object of this class.
	 */
	public void registerListeners()
	{
		// Register the menu as a listener for documents events through the FocusManager
		if (getFocusManager() != null)
		{
			if (getFocusManager().getDocumentListenerIterator() != null)
			{
				getFocusManager().getDocumentListenerIterator().addDocumentListenerInterface(this);
			}
			if (getFocusManager().getDocumentSavedAsListenerIterator() != null)
			{
				getFocusManager().getDocumentSavedAsListenerIterator().addDocumentSavedAsListenerInterface(this);
			}
		}
	}

	/**
	 * Unregister as a listener for documents events. Must be called before loosing the reference to an object of this class.
	 */
	public void unregisterListeners()
	{
		// Unregister the menu as a listener for documents events through the FocusManager
		if (getFocusManager() != null)
		{
			if (getFocusManager().getDocumentListenerIterator() != null)
			{
				getFocusManager().getDocumentListenerIterator().removeDocumentListenerInterface(this);
			}
			if (getFocusManager().getDocumentSavedAsListenerIterator() != null)
			{
				getFocusManager().getDocumentSavedAsListenerIterator().removeDocumentSavedAsListenerInterface(this);
			}
		}
	}

	/**
	 * Get the window menu
	 * 
	 * @return JTIMenu the window menu
	 */
	private JTIMenu getWindowMenu()
	{
		return appAdapter.getWindowMenu();
	}

	/**
	 * Add a menu item in the open windows menu
	 * 
	 * @param dcom the document controller to add to the windows menu
	 */
	public void addOpenedDocumentMenuItem(DocController dcom)
	{
		// Once MAX_FILE_NUMBER entries are in the map, no more document items are added; the first
		// overflowing document adds a single "more documents" item and every later one returns
		// here without changing the menu.
		if (menuItemMapOpenDocs.size() >= MAX_FILE_NUMBER)
		{
			JCheckBoxMenuItem toggleButton;
			if (menuItemMapOpenDocs.get(MORE_DOCUMENTS_INDICATOR) == null)
			{
				toggleButton = new JCheckBoxMenuItem(new MoreDocumentsAction(getApp(), appAdapter.getMoreDocumentsActionKey()));
				toggleButton.setName(MORE_DOCUMENTS_INDICATOR);
				menuItemMapOpenDocs.put(MORE_DOCUMENTS_INDICATOR, toggleButton);
				getWindowMenu().add(toggleButton);
				updateSelection();
			}
			return;
		}
		String displayName = getNameToDisplay(dcom);
		String displayPath = getPathForTooltip(dcom);
		// The separator is only added for the first entry, so it counts toward the map size: with
		// one document the map holds the separator and that item, and the item is numbered 1.
		if (menuItemMapOpenDocs.size() == 0)
		{
			JSeparator separator = new JSeparator();
			menuItemMapOpenDocs.put(OPEN_DOCS_MENU_SEPARATOR, separator);		
			getWindowMenu().add(separator);
		}

		// The map size at this point is the menu position, because the separator already occupies
		// slot 0; the first document gets index 1, the second index 2, and so on.
		int index = menuItemMapOpenDocs.size();

		JCheckBoxMenuItem toggleButton = new JCheckBoxMenuItem(new ActivateOpenedDocumentAction(getApp(), this));
		toggleButton.addMouseListener(new MouseOverComponent());
		// The text is the index, two spaces and the truncated display name, for example "3
		// report.tns".
		toggleButton.setText(index + "  " + displayName);
		toggleButton.setName(dcom.getName());
		toggleButton.setToolTipText(displayPath);
		// Only the first digit becomes the mnemonic, so an index of 10 or more would share the
		// mnemonic '1' with the first item.
		toggleButton.setMnemonic(("" + index).charAt(0));

		getWindowMenu().add(toggleButton);
		// Items are keyed by "openWnd:" plus the controller name, so two controllers with the same
		// name share one map entry and the later item replaces the earlier one.
		menuItemMapOpenDocs.put("openWnd:" + dcom.getName(), toggleButton);
		updateSelection();
	}

	/**
	 * Get the corresponding name to display
	 * 
	 * @param dcom the document controller
	 * @return String the name to display
	 */
	public String getNameToDisplay(DocController dcom)
	{
		String displayName = "";
		if (dcom.getDocument() != null)
		{
			String nameToTruncate = dcom.getDocument().getDocumentFileName();
			displayName = Filename.truncateAndDisplayFileName(nameToTruncate, MAX_FILE_NAME_LENGTH);
		}
		else
		{
			displayName = appAdapter.getNullDocumentNameToDisplay();
		}

		return displayName;
	}

	/**
	 * Get the tooltip to display
	 * 
	 * @param dcom the document controller
	 * @return String the tooltip path to display
	 */
	public String getPathForTooltip(DocController dcom)
	{
		String displayPath = "";
		if (dcom.getDocument() != null)
		{
			displayPath = dcom.getDocument().getFilePath();
		}
		else
		{
			displayPath = appAdapter.getNullDocumentTooltipToDisplay();
		}

		return displayPath;
	}

	/**
	 * Update the selected menu item
	 */
	public void updateSelection()
	{
		boolean oneSelected = false;
		// With no current controller nothing is selected or cleared, so the previous check marks
		// stay as they were.
		DocController activeWin = getFocusManager().getCurrentDocController();
		if (activeWin == null)
		{
			return;
		}
		for (String item : menuItemMapOpenDocs.keySet())
		{
			JComponent menuItem = (JComponent) menuItemMapOpenDocs.get(item);
			if (menuItem instanceof JCheckBoxMenuItem)
			{
				// Items are matched by component name, which holds the controller name; the
				// separator is skipped by the instanceof check.
				if (menuItem.getName().equals(activeWin.getName()))
				{
					((JCheckBoxMenuItem) menuItem).setSelected(true);
					oneSelected = true;
				}
				else
				{
					((JCheckBoxMenuItem) menuItem).setSelected(false);
				}
			}
		}

		// If the active document has no item of its own, the "more documents" item is checked in
		// its place when it exists.
		if (!oneSelected)
		{
			JCheckBoxMenuItem toggleButton = (JCheckBoxMenuItem) menuItemMapOpenDocs.get(MORE_DOCUMENTS_INDICATOR);
			if (toggleButton != null)
			{
				toggleButton.setSelected(true);
			}
		}
	}

	/**
	 * Update the opened documents menu
	 */
	public void updateOpenedDocumentsMenuItems()
	{
		updateOpenedDocumentsMenuItems(getWindowMenu());
	}

	/**
	 * Update the given menu's opened documents
	 * 
	 * @param windowMenu the window menu to update
	 */
	public void updateOpenedDocumentsMenuItems(JTIMenu windowMenu)
	{
		// The whole list is rebuilt from scratch: every tracked component is removed from the
		// menu, the map is cleared, and items are added again in window order, so numbering always
		// follows getApp().getWindows().
		for (String item : menuItemMapOpenDocs.keySet())
		{
			JComponent menuItem = (JComponent) menuItemMapOpenDocs.get(item);
			windowMenu.remove(menuItem);
		}
		menuItemMapOpenDocs.clear();

		for (DocController dcom : getApp().getWindows())
		{
			addOpenedDocumentMenuItem(dcom);
		}
	}

	/**
	 * This function is called when a document is changed
	 * 
	 * @param event a documentChangedEvent
	 */
	@Override
	public void documentChanged(DocumentChangedEvent event)
	{
		// The selection update runs before the rebuild, and the rebuild selects again as each item
		// is added.
		updateSelection();
		updateOpenedDocumentsMenuItems();
	}

	/**
	 * This function is called right after a DocController is closed
	 * 
	 * @param event a DocumentClosedEvent
	 */
	@Override
	public void documentClosed(DocumentClosedEvent event)
	{
		// The menus that depend on a document are disabled when the last window closes, or when a
		// window is still active and the closed document's component is kept.
		DocController activeWindow = getFocusManager().getCurrentDocController();
		// no window is left, or the document component is kept after closing
		if (getApp().getWindowCount() == 0 || (activeWindow != null && event.keepingDocComp()))
		{
			appAdapter.updateDocumentDependentMenus(false);
		}

		updateOpenedDocumentsMenuItems();
	}

	/**
	 * This function is called right after a DocController is opened
	 * 
	 * @param event a DocumentOpenedEvent
	 */
	@Override
	public void documentOpened(DocumentOpenedEvent event)
	{
		DocController activeWindow = getFocusManager().getCurrentDocController();
		// The menus that depend on a document are enabled only when an active controller holds a
		// document.
		if (getApp().getWindowCount() > 0 && activeWindow != null && activeWindow.getDocument() != null)
		{
			appAdapter.updateDocumentDependentMenus(true);
		}

		updateOpenedDocumentsMenuItems();
	}

	/**
	 * This function is called when a Document is saved as
	 * 
	 * @param event a documentSavedAsEvent
	 */
	@Override
	public void documentSavedAs(DocumentSavedAsEvent event)
	{
		updateOpenedDocumentsMenuItems();
	}

}
