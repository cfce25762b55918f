/*
 * Builds the application's toolbar split buttons. addAppToolBarItems adds a screen-capture
 * dropdown whose enabled state follows test mode, and in classroom edition a handheld-management
 * dropdown that re-enables its items each time it opens, based on the current state of its
 * actions. addAppToolBarStudentFormat loads a student-format button by class name at run time and
 * logs lookup or construction failures instead of throwing them. Names, tooltips and icons come
 * from the application's resource manager; actions come from action managers looked up by key.
 */
package com.ti.et.phoenix.app.view;

import com.jidesoft.swing.JideSplitButton;
import com.ti.education.utils.gui.JTIMenu;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.toolpalette.PhxToolBar;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class ApplicationToolBar {
	/**
	 * Reference to the application.
	 */
	private final IApplication mApp;

	private static final Logger LOG = Logger.getLogger(ApplicationToolBar.class.getName());	
		
	/**
	 * Creates a new application toolbar helper.
	 * 
	 * @param app Reference to the application.
	 */
	public ApplicationToolBar(final IApplication app) {
		mApp = app;
	}
	
	
	/**
	 * Performs no initialization; toolbar items are added by addAppToolBarItems.
	 */
	public void init() {
	}
	
	
	/**
	 * Add application specific toolbar items to the toolbar.
	 * @param toolbar toolbar to add items to.
	 * @param captureFileAction Reference to the plain screen capture action.
	 */
	public void addAppToolBarItems(PhxToolBar toolbar,
			Action captureFileAction) {
			// The icon key is itself a message looked up first, then loaded as an image.
			final IResourceManagement rManager = mApp.getResourceManager();
				
			final JideSplitButton screenCaptureSplitBtn = new JideSplitButton(
					rManager.createImageIcon(mApp.getResourceManager().lookupMessage("action.takeScreenCapture.mediumIcon")));
			
			screenCaptureSplitBtn.setAlwaysDropdown(true);
			screenCaptureSplitBtn.setName(rManager.lookupMessage("action.takeScreenCapture.name"));
			screenCaptureSplitBtn.setToolTipText(rManager.lookupMessage("action.takeScreenCapture.text"));
			
			// Expects the new value to be the Boolean test-mode flag, and disables the button
			// while test mode is on.
			final PropertyChangeListener pcl = new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					screenCaptureSplitBtn.setEnabled(!((Boolean)evt.getNewValue()).booleanValue());
					}
				};
			
			// This class never removes the listener, so the controller keeps it, and the button it
			// updates, for as long as it holds its listeners.
			TestModeController.getInstance().addPropertyChangeListener(pcl);
			// Sets the initial state from the current mode, since the listener reacts only to
			// later changes.
			screenCaptureSplitBtn.setEnabled(!TestModeController.getInstance().isTestModeEnabled());
				
			// The navigator capture item needs both classroom edition and networking; when
			// present, it is the first entry, ahead of the standard capture and the file capture.
			if(ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()){
				final IActionManager navActionManager = mApp.getParentApp().getAppDelegateManager().getDelegate("nav")
					.getActionManager();
				screenCaptureSplitBtn.add(new JMenuItem(navActionManager.getAction("action.navigatorws.window.screenCapture")));
			}
			
			screenCaptureSplitBtn.add(new JMenuItem(mApp.getActionManager().getAction("action.standardScreenCapture")));
			screenCaptureSplitBtn.add(new JMenuItem(captureFileAction));
				
			toolbar.addToolBarSplitButton(screenCaptureSplitBtn);
			
			// Handheld management exists only in classroom edition; its dropdown holds clear,
			// settings, a separator, the press-to-test submenu and exit.
			if(ProductConfig.isClassroomEdition()){
				final JideSplitButton manageHHBtn = new JideSplitButton(rManager.createImageIcon(mApp.getResourceManager().lookupMessage("action.manageHandHelds.mediumIcon")));
				manageHHBtn.setAlwaysDropdown(true);
				manageHHBtn.setName(rManager.lookupMessage("action.manageHandHelds.name"));
				manageHHBtn.setToolTipText(rManager.lookupMessage("action.manageHandHelds.text"));
				
				final JMenuItem clearHandhelds = new JMenuItem(mApp.getActionManager().getAction("action.clearHandhelds"));
				clearHandhelds.setName(rManager.lookupMessage("action.clearHandhelds.name"));
				manageHHBtn.add(clearHandhelds);
				
				final JMenuItem documentSettingsHH = new JMenuItem(mApp.getActionManager().getAction("action.documentSettingsHH"));
				documentSettingsHH.setName(rManager.lookupMessage("action.documentSettingsHH.name"));
				manageHHBtn.add(documentSettingsHH);
				
				manageHHBtn.addSeparator();
				
				final JTIMenu sendPTTMenu = new JTIMenu(mApp.getResourceManager().lookupMessage("manageHH.pressToTest.menu"));
				sendPTTMenu.setName(mApp.getResourceManager().lookupMessage("manageHH.pressToTest.menu.name"));
				manageHHBtn.add(sendPTTMenu);
				// Recomputes its items' enablement each time the submenu opens, so they reflect
				// the actions at that moment; the listener is added before the items, which works
				// because it reads the children only when the submenu opens.
				sendPTTMenu.addMenuListener(new MenuListener(){

					@Override
					public void menuCanceled(MenuEvent arg0) {
					}

					@Override
					public void menuDeselected(MenuEvent arg0) {
					}

					@Override
					public void menuSelected(MenuEvent arg0) {
						boolean enabled = false;
						
						if(ProductConfig.isClassroomEdition()){
							// Both press-to-test actions must be enabled, or both items are
							// disabled; outside classroom edition they stay disabled.
							enabled = mApp.getActionManager().getAction("action.enterPressToTest").isEnabled()
							&& mApp.getActionManager().getAction("action.enterPressToTestCode").isEnabled();
						}
						
						for(Component cp : sendPTTMenu.getMenuComponents()){
							if(cp instanceof JMenuItem){
								((JMenuItem)cp).setEnabled(enabled);
							}
						}
					}
				});
				
				final JMenuItem pressToTest = new JMenuItem(mApp.getActionManager().getAction("action.enterPressToTest"));
				pressToTest.setName(rManager.lookupMessage("action.enterPressToTest.name"));
				sendPTTMenu.add(pressToTest);
				
				final JMenuItem pressToTestCode = new JMenuItem(mApp.getActionManager().getAction("action.enterPressToTestCode"));
				pressToTestCode.setName(rManager.lookupMessage("action.enterPressToTestCode.name"));
				sendPTTMenu.add(pressToTestCode);
				
				final JMenuItem exitPTT = new JMenuItem(mApp.getActionManager().getAction("action.exitPressToTest"));
				exitPTT.setName(rManager.lookupMessage("action.exitPressToTest.name"));
				manageHHBtn.add(exitPTT);
				
				// Applies the same rule to the top dropdown. The separator is not a JMenuItem and
				// is skipped, but the press-to-test submenu is a JMenu, which extends JMenuItem,
				// so it is enabled or disabled along with the other items.
				manageHHBtn.addMenuListener(new MenuListener(){

					@Override
					public void menuCanceled(MenuEvent arg0) {
												
					}

					@Override
					public void menuDeselected(MenuEvent arg0) {
											
					}

					@Override
					public void menuSelected(MenuEvent arg0) {
						boolean enabled = false;
						if(ProductConfig.isClassroomEdition()){
							// All three actions must be enabled; for example, if exit is disabled,
							// clear and settings are disabled too.
							enabled = mApp.getActionManager().getAction("action.clearHandhelds").isEnabled()
							&& mApp.getActionManager().getAction("action.documentSettingsHH").isEnabled()
							&& mApp.getActionManager().getAction("action.exitPressToTest").isEnabled();

						}
							
						for(Component cp : manageHHBtn.getMenuComponents()){
							if(cp instanceof JMenuItem){
								((JMenuItem)cp).setEnabled(enabled);
							}
						}							
					}					
				});
				
				toolbar.addToolBarSplitButton(manageHHBtn);
			}
	}
	
	/**
	 * Adds the student-format button only when classroom edition and networking are both on; its
	 * class must have a public constructor taking the application, the button name and
	 * classFormatTName.
	 */
	public void addAppToolBarStudentFormat(final PhxToolBar toolbar, final String classFormatTName){
		if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()) {
			final IResourceManagement rManager = mApp.getResourceManager();
			final JideSplitButton formatButton;

			Class<?> fButton;
			// Each listed failure is logged at SEVERE with an empty message, and no button is
			// added; an exception thrown inside the constructor arrives as
			// InvocationTargetException.
			try {        		
				fButton = Class.forName("com.ti.et.app.nav.view.StudentFormatButton");
				Constructor<?> ctor = fButton.getConstructor(IApplication.class, String.class, String.class);
				formatButton = (JideSplitButton)ctor.newInstance(mApp, rManager.lookupMessage("action.studentFormat.comboButn.name"), classFormatTName);
				toolbar.addToolBarSplitButton(formatButton);
			} catch (ClassNotFoundException e) {
				LOG.log(Level.SEVERE,"" , e);
			} catch (SecurityException e) {
				LOG.log(Level.SEVERE,"" , e);
			} catch (NoSuchMethodException e) {
				LOG.log(Level.SEVERE,"" , e);
			} catch (IllegalArgumentException e) {
				LOG.log(Level.SEVERE,"" , e);
			} catch (IllegalAccessException e) {
				LOG.log(Level.SEVERE,"" , e);
			} catch (InvocationTargetException e) {
				LOG.log(Level.SEVERE,"" , e);
			} catch (InstantiationException e) {
				LOG.log(Level.SEVERE,"" , e);
			}		
		}
	}
}
