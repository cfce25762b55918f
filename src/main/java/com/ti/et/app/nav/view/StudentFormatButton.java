/*
 * Builds a split button whose drop-down offers six student-name formats as check-box menu items,
 * each driven by an action taken from the "nav" action manager. A button group keeps one format
 * checked at a time. Through its listener-subscriber hooks the button registers with
 * NameFormatManager, and on every format change it reads the current format type and checks the
 * matching item, so the menu tracks format changes made elsewhere as well as those made here.
 */
package com.ti.et.app.nav.view;

import com.jidesoft.swing.JideSplitButton;
import com.ti.eps.nav.host.actionSupport.INameFormatListener;
import com.ti.eps.nav.host.actionSupport.NameFormat;
import com.ti.eps.nav.host.actionSupport.NameFormatManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.ListenerSubscriber;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;

public class StudentFormatButton extends JideSplitButton implements INameFormatListener, ListenerSubscriber 
{

  private static final long serialVersionUID = 5435871050493999938L;
  
  /**
   * Format type codes matched against the current format type in nameFormatChanged; a type outside
   * 0 to 5 leaves every check mark as it was.
   */
  static final int HIDDEN = 0;
  static final int LASTNAME_FIRSTNAME = 1;
  static final int FULL_NAME = 2;
  static final int USERNAME = 3;
  static final int DISPLAY_NAME = 4;
  static final int STUDENT_ID = 5;
  
  JCheckBoxMenuItem menuItemHideNames;
  JCheckBoxMenuItem menuItemLastNameFirstName;
  JCheckBoxMenuItem menuItemDisplayName;
  JCheckBoxMenuItem menuItemUserName;
  JCheckBoxMenuItem menuItemFullName;
  JCheckBoxMenuItem menuItemStudentId;
  
  IActionManager navActionMgr;
  IResourceManagement resourceManager;
  
  public StudentFormatButton( IApplication application, String name, String appName )
  {
	  setupListenerSubscriber(Application.getINSTANCE().getListenerSubscriberManager().getSubscribers(appName));
	  
	  navActionMgr = application.getParentApp().getAppDelegateManager().
		      getDelegate( "nav" ).getActionManager();
	  
	  resourceManager = application.getResourceManager();
	  
	  // Checking one grouped item unchecks the previously checked one, so at most one format shows
	  // as chosen.
	  ButtonGroup buttonGroup = new ButtonGroup();

	  this.setName(name);
	  
	// Setup the different options for names
	  menuItemHideNames = new JCheckBoxMenuItem(navActionMgr.getAction("action.navigatorws.classroom.hideStudentNames"));

	  menuItemLastNameFirstName = new JCheckBoxMenuItem(
	    		navActionMgr.getAction("action.navigatorws.classroom.lastNameFirstName"));

	  menuItemDisplayName = new JCheckBoxMenuItem(
	    		navActionMgr.getAction("action.navigatorws.classroom.displayName"));

	  menuItemUserName = new JCheckBoxMenuItem(
	    		navActionMgr.getAction("action.navigatorws.classroom.userName"));

	  menuItemFullName = new JCheckBoxMenuItem(
	    		navActionMgr.getAction("action.navigatorws.classroom.fullName"));

	  menuItemStudentId = new JCheckBoxMenuItem(
	    		navActionMgr.getAction("action.navigatorws.classroom.studentID"));

	  // Group all the menu items together
	  buttonGroup.add(menuItemHideNames);
	  buttonGroup.add(menuItemLastNameFirstName);
	  buttonGroup.add(menuItemDisplayName);
	  buttonGroup.add(menuItemUserName);
	  buttonGroup.add(menuItemFullName);
	  buttonGroup.add(menuItemStudentId);
  
	  // Add order sets the drop-down order (full name first, hide names last) and is independent
	  // of the order used for the group above.
	  this.add(menuItemFullName);
	  this.add(menuItemLastNameFirstName);
	  this.add(menuItemUserName);
	  this.add(menuItemDisplayName);
	  this.add(menuItemStudentId);  
	  this.add(menuItemHideNames);
	  
	  this.setIcon(resourceManager.getImageIcon("action.studentFormat.mediumIcon"));
      this.setToolTipText(resourceManager.lookupMessage("action.studentFormat.text"));
      
  }
  
  /**
   * Subscribes to name-format changes; unRegisterListeners removes the same registration.
   */
  @Override
  public void registerListeners()
  {
      NameFormatManager.addNameFormatListener(this);
  }

  @Override
  public void unRegisterListeners()
  {
	 
	  NameFormatManager.removeNameFormatListener(this);
      
  }
      
  /**
   * The format argument is not read; the switch asks NameFormatManager for its current format
   * instead. setSelected only moves the check mark and does not fire the item's action, so no new
   * format change is triggered.
   */
  public void nameFormatChanged(NameFormat format) 
  {  
    switch( NameFormatManager.getCurrenNameFormat().getFormatType() )
    {
      case HIDDEN:
        menuItemHideNames.setSelected(true);
        break;
      case LASTNAME_FIRSTNAME:
        menuItemLastNameFirstName.setSelected(true);
        break;
      case FULL_NAME:
        menuItemFullName.setSelected(true);
        break;
      case USERNAME:
        menuItemUserName.setSelected(true);
        break;
      case DISPLAY_NAME:
        menuItemDisplayName.setSelected(true);
        break;
      case STUDENT_ID:
        menuItemStudentId.setSelected(true);
        break;
    }
  }
}
