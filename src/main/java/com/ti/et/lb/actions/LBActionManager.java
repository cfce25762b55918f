/*
 * Routes My Files content-pane commands to lesson-bundle actions and supplies their current
 * selection. Actions are registered in a name-keyed map through setActions. The do and is-enabled
 * methods for delete, open, create and send look those actions up by fixed keys, while the other
 * commands do nothing or report a fixed enabled state. setFocus records the lesson bundle
 * container whose selection getSelection reports, and makes this component the focused one in the
 * My Files focus manager. It has to run before getSelection, because the container starts unset.
 */
package com.ti.et.lb.actions;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.lb.exports.ILBActionManager;
import com.ti.et.lb.exports.ILessonBundleAction;
import com.ti.et.lb.gui.LBContainer;
import com.ti.et.lb.implementation.LessonBundleChildFile;
import com.ti.et.lb.implementation.LessonBundleHostFile;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.phoenix.app.controller.IActionManager;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComponent;

/** 
* Implementation of the action manager to be used by the LB module
*/

public class LBActionManager extends JComponent implements ILBActionManager,
		MyFilesMyContentPaneActionsInterface
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Keys used here are LB_DELETE_ACTION, LB_CREATE_BUNDLE, LB_OPEN_ACTION and
	 * LB_SEND_TO_CONNECTED; a key that is not in the map makes getLBAction return null.
	 */
	private HashMap< String, ILessonBundleAction > sLBActions = new HashMap<String, ILessonBundleAction>();

	private MyFilesFocusManager sFocusManager = null;	
	/**
	 * Static, so the container last passed to setFocus on any instance is the one every instance
	 * reads its selection from.
	 */
	private static LBContainer sLBContainer;
	/**
	 * Swing actions are looked up here by key, not in the lesson bundle map.
	 */
	public IActionManager sMyFilesActionManager;

	private static final Logger LOGGER = Logger.getLogger( LBActionManager.class.getName( ) );

	
	public LBActionManager(MyFilesFocusManager aFocusManager, IActionManager aMyFilesActionManager)
	{
		this.sFocusManager = aFocusManager;
		this.sMyFilesActionManager = aMyFilesActionManager;
	}
	
	public HashMap<String, ILessonBundleAction> getActions()
	{
		return sLBActions;
	}

	public void setActions( HashMap<String, ILessonBundleAction> aActions )
	{
		this.sLBActions = aActions;
	}

	public ILessonBundleAction getLBAction(String actionName) {
		return sLBActions.get(actionName);
	}

	public Action getAction(String actionName) {
		return sMyFilesActionManager.getAction(actionName);
	}
	
	/**
	 * Returns an IFile[] that is never empty once a container is set. Each selected entry becomes
	 * a LessonBundleChildFile, so three selected entries give three child files; with none
	 * selected the result is a single LessonBundleHostFile for the bundle's full path.
	 */
	public Object[] getSelection() {
		
		// if there are selected files in Container, create an array of IFiles and return it
		if(sLBContainer.getSelectedFiles().length>0) {
			IFile[] selectedFiles = new IFile[sLBContainer.getSelectedFiles().length];
			for (int i=0; i<selectedFiles.length; i++) {
				selectedFiles[i] = new LessonBundleChildFile(sLBContainer.getSelectedFiles()[i]);
			}
			return selectedFiles;
		}
		// else return the bundle itself as the only selected file
		else return new IFile[] {new LessonBundleHostFile(new File(sLBContainer.getBundle().getFullPath()))};
	}
	
	/**
	 * Must be called before getSelection or any enabled check that depends on it.
	 */
	public void setFocus(LBContainer aLBContainer)
	{
		sLBContainer = aLBContainer;
		sFocusManager.setCurrentFocusedComponent(this);
	}

	/*=========================================================================
	 * MyFilesMyContentPaneActionsInterface methods
	 *=========================================================================
	 */

	public void doAddLink() {
		
	}

	public void doAddToLessonBundle() {
		
	}

	public void doCopy() {
		
	}

	public void doCreateShortcut() {
		
	}

	/**
	 * Any exception from the action, including the null lookup when the key is not registered, is
	 * logged and not passed to the caller.
	 */
	public void doDelete() {
		try{
			getLBAction("LB_DELETE_ACTION").doAction();
		}catch(Exception e){
			LOGGER.log( Level.SEVERE, "Lesson Bundle delete action", e );            
		}
	}

	public void doNewFolder() {
		
	}

	public void doNewLessonBundle() {
		try{
			getLBAction("LB_CREATE_BUNDLE").doAction();
		}catch(Exception e){
			LOGGER.log( Level.SEVERE, "Lesson Bundle open action error", e );            
		}
	}

	public void doOpenSelected() {
		try{
			getLBAction("LB_OPEN_ACTION").doAction();
		}catch(Exception e){
			LOGGER.log( Level.SEVERE, "Lesson Bundle open action error", e );            
		}		
	}

	public void doPackageLessonBundle() {
		
	}

	public void doPaste() {
		
	}

	public void doRefresh() {
		
	}

	public void doRename() {
		
	}

	public void doSaveSelected() {
		
	}

	public void doSaveSelectedToTT() {
		try{
			// Uses the same registered action as doSendToConnectedHandhelds.
			getLBAction("LB_SEND_TO_CONNECTED").doAction();
		}catch(Exception e){
			LOGGER.log( Level.SEVERE, "Lesson Bundle open action error", e );            
		}		
	}

	public void doSaveToHanheld() {
		
	}

	public void doSendToConnectedHandhelds() {
		try{
			getLBAction("LB_SEND_TO_CONNECTED").doAction();
		}catch(Exception e){
			LOGGER.log( Level.SEVERE, "Lesson Bundle send to connected error", e );            
		}		
	}

	public void doUpLevel() {
		
	}

	public boolean isAddLinkEnabled() {
		return false;
	}

	public boolean isAddToLessonBundleEnabled() {
		return false;
	}

	public boolean isCopyEnabled() {
		return false;
	}

	public boolean isCreateShortcutEnabled() {
		return false;
	}

	public boolean isDeleteEnabled() {
		// Unlike the do methods, the enabled checks catch no exceptions, so the key must be
		// registered before the UI asks.
		return getLBAction("LB_DELETE_ACTION").isEnabled();
	}

	public boolean isNewFolderEnabled() {
		return false;
	}

	public boolean isNewLessonBundleEnabled() {
		return false;
	}

	public boolean isOpenSelectedEnabled() {
		return getLBAction("LB_OPEN_ACTION").isEnabled();		
	}

	public boolean isPackageLessonBundleEnabled() {
		// Reported as enabled regardless of selection or focus.
		return true;
	}

	public boolean isPasteEnabled() {
		return false;
	}

	public boolean isRefreshEnabled() {
		return false;
	}

	public boolean isRenameEnabled() {
		return false;
	}

	public boolean isSaveSelectedEnabled() {
		return false;
	}

	public boolean isSaveSelectedToTTEnabled() {
		return false;
	}

	public boolean isSaveToHanheldEnabled() {
		return false;
	}

	public boolean isSendToConnectedHandheldsEnabled() {
		return false;
	}

	public boolean isUpLevelEnabled() {
		return false;
	}
	
	/*
	 * The following two methods are used to support the right-click action of
	 * creating a lesson bundle using the selected files in a document bundle
	 */
	public void doCreateLBFromSelected() {				
	}
		
	public boolean isCreateLBFromSelected() {
		// Delegates to the create action, so it is false in the nspire perspective or when only
		// the bundle itself is selected.
		return getLBAction("LB_CREATE_BUNDLE").isEnabled();
	}

	public boolean isSendSelectedToTTEnable() {
		return getLBAction("LB_SEND_TO_CONNECTED").isEnabled();
	}

	public void doSelectAll() {
	}

	public void doDeselectAll() {
	}

	public boolean isDeselectAllEnabled() {
		return false;
	}

	public boolean isSelectAllEnabled() {
		return false;
	}
}
