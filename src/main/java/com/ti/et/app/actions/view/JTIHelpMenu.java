package com.ti.et.app.actions.view;

import com.ti.education.utils.gui.JTIMenu;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.document.actions.controller.view.MouseOverComponent;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

public class JTIHelpMenu extends JTIMenu {
	
	private static final long serialVersionUID = 997461009864480613L;
    public static final String MENU_ITEM_NAME_PREFIX = "menu";
	/** The map of resource IDs to menu items */
	private Map<String, JMenuItem> menuItemMap;
	/** The map of resource IDs to menu actions */
	private HashMap<String, AbstractAction> menuActionsMap;

	/**
	 * Constructs a JTIHelpMenu based on resources
	 */
	public JTIHelpMenu(IResourceManagement rp, String id) {
		// Text, object name, mnemonic and icon are read from id, id+".name", id+".mnemonic" and
		// id+".smallIcon".
		super(PlatformManagement.isMac(),
			  rp.lookupMessage(id),
			  rp.lookupMessage(id + ".name"),
			  rp.lookupMnemonic(id + ".mnemonic"),
			  rp.createImageIcon(rp.lookupMessage(id + ".smallIcon")));
		
		// Hover feedback is added only in the resource-based constructor.
		super.addMouseListener(new MouseOverComponent());
	}
	
	public JTIHelpMenu(MasterBaseAbstractAction action) {
        super(action);
    }
	
	/**
	 * @return the menuItemMap
	 */
	public Map<String, JMenuItem> getMenuItemMap() {
		return menuItemMap;
	}
	
	/**
	 * @param menuItemMap the menuItemMap to set
	 */
	public void setMenuItemMap(Map<String, JMenuItem> menuItemMap) {
		// Stores a reference to the caller's map, so changes made to it later show through.
		this.menuItemMap = menuItemMap;
	}

	/**
	 * @return the menuActionsMap
	 */
	public HashMap<String, AbstractAction> getMenuActionsMap() {
		return menuActionsMap;
	}

	/**
	 * @param menuActionsMap the menuActionsMap to set
	 */
	public void setMenuActionsMap(HashMap<String, AbstractAction> menuActionsMap) {
		this.menuActionsMap = menuActionsMap;
	}
}
