package com.ti.et.phoenix.app.view;

import com.ti.education.utils.gui.JTIMenu;

import java.awt.Dimension;
import java.util.Hashtable;

/**
 * Interface which defines the basic operation contract for an application's main menu bar.
 */
public interface IPhxMenuBar {
	/**
	 * Default Dimensions of the menu bar.
	 */
	public final Dimension defaultMenuBarDimension = new Dimension(5000, 20);
	
	/**
	 * Updates the menu visibilities.
     * Pass a hashtable which contains keys as the menu IDs and key values as visibility flag.
     * @param menuVisibility Hashtable with key as the menu ID and value as the visibility flag.
     */
	public void updateMenus(Hashtable<String, Boolean> menuVisibility);
	
	
	/**
	 * Updates the menu items visibilities.
     * Pass a hashtable which contains keys as the menu item IDs and key values as visibility
     * flag.
     * @param menuItemsVisibility Hashtable with key as the menu ID and value as visibility flag.
     */
	public void updateMenuItems(Hashtable<String, Boolean> menuItemsVisibility);
	
	
	/**
	 * Updates the selection (checked or not) of the menu items.
	 * Pass a hashtable which contains keys as the menu item IDs and key values as status
     * flag (true if being checked and false otherwise).
	 * @param menuItemsSelection Hashtable with key as the menu item ID and value as selection flag.
	 */
	public void updateMenuItemsSelection(Hashtable<String, Boolean> menuItemsSelection);
	
	
	/**
	 * Sets the enablement of the menu bar.
	 * @param enabled Whether or not the menu bar is enabled.
	 */
	public void setEnabled(boolean enabled);
	
	
	/**
	 * Returns a JTIMenu, given the menuName.
	 * @param menuName Name of the menu to return.
	 * @return JTIMenu with given menuName.
	 */
	public JTIMenu getMenu(String menuName);
}
