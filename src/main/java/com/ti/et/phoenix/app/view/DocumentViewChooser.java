/*
 * Builds a document-view chooser, either as a menu or as a toolbar split button, both driven by
 * the preview action and holding check-box items for the handheld and normal view actions. The
 * doMenu flag picks the container type and each item's name key. The toolbar variant also clears
 * item accelerators and always drops down, and getDocumentViewMenu returns the built component.
 */
package com.ti.et.phoenix.app.view;

import com.jidesoft.swing.JideSplitButton;
import com.ti.education.utils.gui.JTIMenu;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

public class DocumentViewChooser {

	private final IActionManager mActionManager;
	private final IResourceManagement mResourceMgr; 


	/**
	 * Holds either a JTIMenu or a JideSplitButton; both are assigned to this JMenu field.
	 */
	private JMenu documentViewMenu;

	public DocumentViewChooser(IDocumentApplication documentApplication, boolean doMenu) {
		mActionManager = documentApplication.getActionManager();
		mResourceMgr = documentApplication.getResourceManager();
		final MasterBaseAbstractAction documentPreviewAction = 
			mActionManager.getAction("action.documentPreviewAction");

		if(doMenu){
			documentViewMenu = new JTIMenu(documentPreviewAction);			
		} else {
			documentViewMenu = new JideSplitButton(documentPreviewAction);
		}
		// Replaces whatever text the preview action gave the container.
		documentViewMenu.setText(mResourceMgr.lookupMessage("action.documentPreviewAction.text"));
		final List<JCheckBoxMenuItem> items = createDocumentViewMenuItems(doMenu);
		for(JCheckBoxMenuItem item : items){
			documentViewMenu.add(item);
		}
		// The cast holds because the non-menu branch above created a JideSplitButton.
		if(!doMenu){
			((JideSplitButton)documentViewMenu).setAlwaysDropdown(true);
		}
	}
	
	public JMenu getDocumentViewMenu(){
		return documentViewMenu;
	}
	
	private List<JCheckBoxMenuItem> createDocumentViewMenuItems(boolean doMenu) {
		List<JCheckBoxMenuItem> jcheckBoxMenuItems = new ArrayList<JCheckBoxMenuItem>();

		final JCheckBoxMenuItem menuItem1 = new JCheckBoxMenuItem(
				mActionManager.getAction("action.viewHandheld"));
		if(doMenu){
			menuItem1.setName(mResourceMgr.lookupMessage("action.viewHandheld.name"));
		} else {
			menuItem1.setName(mResourceMgr.lookupMessage("action.viewHandheld.name.toolbar"));
			// Removes the accelerator the action supplied, so only the menu variant shows a
			// shortcut; the same is done for the normal-view item below.
			menuItem1.setAccelerator(null);
		}
		jcheckBoxMenuItems.add(menuItem1);

		final JCheckBoxMenuItem menuItem2 = new JCheckBoxMenuItem(
				mActionManager.getAction("action.viewNormal"));
		if(doMenu){
			menuItem2.setName(mResourceMgr.lookupMessage("action.viewNormal.name"));
		} else {
			menuItem2.setName(mResourceMgr.lookupMessage("action.viewNormal.name.toolbar"));
			menuItem2.setAccelerator(null);
		}
		jcheckBoxMenuItems.add(menuItem2);

		return jcheckBoxMenuItems;
	}
}
