package com.ti.et.lb;

import com.ti.eps.pxconnect.util.PlatformManagement;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.framework.IPerspectiveManager;
import com.ti.et.lb.actions.LBActionCreate;
import com.ti.et.lb.actions.LBActionDelete;
import com.ti.et.lb.actions.LBActionManager;
import com.ti.et.lb.actions.LBActionOpenFile;
import com.ti.et.lb.actions.LBActionSendToConnected;
import com.ti.et.lb.exports.ILBActionManager;
import com.ti.et.lb.exports.ILBResourceManagement;
import com.ti.et.lb.factory.LessonBundlePXFactory;
import com.ti.et.lb.gui.LessonBundleWindow;
import com.ti.et.lb.implementation.LBFileRefreshMgmt;
import com.ti.et.lb.implementation.LessonBundleHostFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.controller.MyFilesRefreshMgmt;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.io.File;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * This class represents the entry point for integrating the Lesson Bundle with 
 * the productivity tools suite
 */
public class LessonBundleIntegration {
	
	private static IResourceManagement resMgmt;
	
	/**
	 * Private class to wrap a {@link IResourceManagement} instance to be set into the Lesson Bundle
	 * component
	 */
	private static class LBResourceManagement implements ILBResourceManagement {
		private IResourceManagement resMgmt;
		/**
		 * Starts at the application documents folder. Each wrapper keeps its own value, so a new
		 * wrapper starts there again.
		 */
		private File sAddFileDialogStartingPath = new File(PlatformManagement.getApplicationDocumentsFolder());
		
		/**
		 * Constructor 
		 * @param resMgmt the resource management object to wrap
		 */
		public LBResourceManagement(IResourceManagement resMgmt) {
			// All message and icon lookups are passed on unchanged to this object.
			this.resMgmt = resMgmt;
		}
		
		/* (non-Javadoc)
		 * @see com.ti.et.lb.exports.ILBResourceManagement#getFormattedString(java.lang.String, java.lang.Object[])
		 */
		public String getFormattedString(String key, Object[] args) {
			return resMgmt.getFormattedString(key, args);
		}
		/* (non-Javadoc)
		 * @see com.ti.et.lb.exports.ILBResourceManagement#lookupMessage(java.lang.String)
		 */
		public String lookupMessage(String key) {
			return resMgmt.lookupMessage(key);
		}
		
		/* (non-Javadoc)
		 * @see com.ti.et.lb.exports.ILBResourceManagement#createImageIcon(java.lang.String)
		 */
		public ImageIcon createImageIcon(String resourceId) {
			return resMgmt.createImageIcon(resourceId);
		}
		
		/**
		 * Returns the starting path (a java.io.File) where the "Add" functionality should open to. 
		 * @return The java.io.File of the starting path.
		 */
		public File getAddFileDialogStartingPath() {
			return sAddFileDialogStartingPath;
		}
		
		/**
		 * Sets the starting path (a java.io.File) where the "Add" functionality should open to.
		 * @param path
		 */
		public void setAddFileStartingPath(File path) {
			// The value is stored as given and is returned by getAddFileDialogStartingPath until
			// it is changed again.
			sAddFileDialogStartingPath = path;
		}
	}
	
	/**
	 * Method to configure the Lesson Bundle component to work with the productivity tools suite
	 * @param resMgmt the {@link IResourceManagement} object to use within Lesson Bundle 
	 * @param jFrame the main application 
	 * @param perspectiveManager the {@link IPerspectiveManager} to use to open files
	 * @param actionManager the action manager to use to register actions for Lesson Bundles
	 * @param myFilesSWFocusManager the FocusManager to use to keep record of active applications
	 * @param myFilesSWApplication the reference to MyFilesApplication
	 */
	public static void configureLB(IResourceManagement resMgmt, JFrame jFrame, IPerspectiveManager perspectiveManager, IActionManager actionManager, MyFilesFocusManager myFilesSWFocusManager, MyFilesApplication myFilesSWApplication) {		
		LessonBundleIntegration.resMgmt = resMgmt;
		//Registers the host file type for lesson bundles
		FileManagementFactory.registerHostFileType(".tilb",
						LessonBundleHostFile.class);
		
		//Configure LB actions
		ILBActionManager lbActionManager = new LBActionManager(myFilesSWFocusManager, actionManager);
		
		// Keys are the action ids the action manager uses. Each action is built with
		// lbActionManager before the map is set, so the manager and its actions refer to each
		// other.
		HashMap lbActions = new HashMap();
		lbActions.put("LB_SEND_TO_CONNECTED", new LBActionSendToConnected(resMgmt, lbActionManager));
		lbActions.put("LB_OPEN_ACTION", new LBActionOpenFile(resMgmt, perspectiveManager, lbActionManager, myFilesSWApplication));
		lbActions.put("LB_CREATE_BUNDLE", new LBActionCreate(resMgmt, perspectiveManager, lbActionManager));
		lbActions.put("LB_DELETE_ACTION", new LBActionDelete(resMgmt, lbActionManager));
		
		// Actions are registered before the factory is configured, so bundle windows created by
		// the factory find them.
		lbActionManager.setActions(lbActions);
		
		// Configures the Refresh mechanism manager
		LBFileRefreshMgmt lbFileRefreshMgmt = LBFileRefreshMgmt.getInstance();
		MyFilesRefreshMgmt myFilesSWRefreshMgmt = MyFilesRefreshMgmt.getInstance();
		
		// The two refresh managers are configured with each other, so a refresh reported on either
		// side reaches the other.
		lbFileRefreshMgmt.configure(myFilesSWRefreshMgmt);
		myFilesSWRefreshMgmt.configure(lbFileRefreshMgmt, myFilesSWApplication);

		// The factory is configured last, once actions and refresh wiring exist. It receives a new
		// LBDragAndDropHelper that creates drag sources and drop targets for bundle windows.
		LessonBundlePXFactory.getInstance().configure(
				jFrame,
				lbActionManager,
				new LBResourceManagement(resMgmt),
				lbFileRefreshMgmt,
				new LBDragAndDropHelper());
	}
	
	public static IResourceManagement getIResourceManagement() {
		return resMgmt;
	}
	
	/**
	 * Sets whether all lesson bundle windows are kept on top
	 */
	public static void setBundleWindowsOnTop(boolean onTop) {
		// The setting is static, so it applies to every lesson bundle window, not just one.
		LessonBundleWindow.setBundleWindowsOnTop(onTop);
	}
}
