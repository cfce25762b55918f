package com.ti.et.app.nav.view;

import com.ti.education.utils.ui.dialogs.TIModalOptionPane;
import com.ti.eps.nav.host.gui.selection.EmptySelection;
import com.ti.eps.nav.host.model.database.DatabaseState;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.ClassPeriodName;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.PauseManager;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.et.app.debug.GracefulShutdown;
import com.ti.et.livePresenter.LivePresenterApplication;
import com.ti.et.livePresenter.gui.screenCapture.ScreenCaptureFrame;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ListenerSubscriber;
import com.ti.et.phoenix.network.Network;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * 
 * This class is the drop down combo box which the user may select from to choose which ClassPeriod
 * they have selected.
 */
public class ClassPicker extends JComboBox<ClassPeriod>
  implements ActionListener, FocusListener, ClassSession.Listener, ListenerSubscriber 
{
  private static final long serialVersionUID = 4841223503932871076L;
  private static final Logger LOGGER = Logger.getLogger(ClassPicker.class.getName());
  public static final int CLASS_TYPE_CAS = 4;
  /**
   * Shared by every instance. Read only in the branch of updateList(false) that is reached when a
   * class period is already selected; -1 means "reselect by the stored index" rather than by
   * matching the selected class.
   */
  private static int lastSelected = 0;
  private ClassPeriod selectedClass = null;
  private GlobalToolBar mParent = null;
  private static final int COMBO_BOX_HEIGHT = 22;  
  private static final int COMBO_BOX_WIDTH = 170;
  
  /**
   * Class Picker Listener object.
   */
  private static List<Listener> listeners = Collections.synchronizedList( 
      new LinkedList<Listener>() 
      );
 
  /**
   * Comparator class used to order the class period objects stored within the ClassPicker
   *  object and selectable from the GUI by the user. This comparator orders in ascending order 
   *  by class period name.
   */
  public static final Comparator<ClassPeriod> CLASS_PERIOD_ORDER = new Comparator<ClassPeriod>() 
  {
    @Override
    public int compare(ClassPeriod classPeriod1, ClassPeriod classPeriod2) 
    {
      // Case-insensitive, so "Period 2" and "period 2" compare as equal and keep the order the
      // roster returned them in, because Collections.sort is stable.
      return classPeriod1.getNameString().compareToIgnoreCase(classPeriod2.getNameString());
    }
  };  

  /**
   * 
   * Creates a new ClassPicker and fills it with the current list of ClassPeriods 
   * that the user has defined. 
   * 
   * @param parent The global tool bar holding this combo box. Its class actions button
   * is enabled or disabled as necessary
   */
  public ClassPicker(GlobalToolBar parent)
  {
    IResourceManagement res = Application.getINSTANCE().
    		getAppDelegateManager().getDelegate("nav").getResourceManager();
    this.setName(res.lookupMessage("class.classPicker.name"));
    this.mParent = parent;
    
    // Update the list of available classes, but do not maintain the selection.
    updateList(false);
    
    // Add the focus listener so that we can keep the list up to date 
    this.addFocusListener(this);
    
    // The "nav" subscriber manager decides when registerListeners and unRegisterListeners run, so
    // the ClassSession listener is not attached in the constructor itself.
    setupListenerSubscriber(Application.getINSTANCE().getListenerSubscriberManager().
  	      getSubscribers("nav"));
    
    
    // Restrict the size so the list doesn't completely fill up the frame
    Dimension dim = new Dimension(COMBO_BOX_WIDTH, COMBO_BOX_HEIGHT); 
    // All four sizes are set to the same 170x22 so that no layout manager can stretch or shrink
    // the box.
    this.setMaximumSize(dim);
    setMinimumSize(dim);
    setSize(dim);
    this.setPreferredSize(dim);
  }
  
  /**
   * Gets the value of the CLASS_PERIOD_ORDER field.
   *
   * @return The value of the CLASS_PERIOD_ORDER field.
   */
  public static Comparator<ClassPeriod> getClassPeriodOrder()
  {
    return CLASS_PERIOD_ORDER;
  }
  
  @Override
  public void registerListeners(){
	  ClassSession.addListener(this);
 }
  
  @Override
  public void unRegisterListeners(){
	  // Static call: this clears the listeners of every ClassPicker, not just the ones tied to
	  // this instance.
	  this.removeAllListeners();
	  this.removeAll();
	  selectedClass = null;
	  // The focus and action listeners read mParent, so they go before it is cleared.
	  this.removeFocusListener(this);
	  this.removeActionListener(this);
	  mParent = null;
	  ClassSession.removeListener(this);
	  // Clears the whole app selection as well, not only the class period this picker selected.
	  NavCompLocator.getInstance().getAppSelectionManager().clearObjects();
  }
 
  /**
   * Informs the app selection manager what the currently selected class period is.
   */
  public void setSelectedClassPeriod()
  {
    if (null != this.getSelectedItem())
    {
      // The selectedClass member records the last selected ClassPeriod.
      ClassPeriod classPeriod = NavCompLocator.getInstance().getAppSelectionManager().getSelectedClassPeriod();
      // Read before overwriting selectedClass so that the selection manager is told only when the
      // choice really changed. The check uses reference identity, not equals.
      selectedClass  = (ClassPeriod) this.getSelectedItem();

      // The index is stored even when the class is unchanged, so "lastClassPeriod" always follows
      // the combo box.
      Application.getINSTANCE().getUserPropertyManager()
      .setInteger("lastClassPeriod", this.getSelectedIndex());

      if (classPeriod != selectedClass)
      {
        NavCompLocator.getInstance().getAppSelectionManager().setSelectedClassPeriod(selectedClass);
        Application.getINSTANCE().getUserPropertyManager()
        .setInteger("lastClassPeriod", this.getSelectedIndex());
      }
    }
  }
  
  /**
   * 
   * @return Returns the current class period in a string form.
   */
  public String getSelectedClassPeriod()
  {
    // Returns an empty string, never null, when nothing is selected.
    String selectedClassPeriod = "";
    
    // Check to make sure that there is a ClassPeriod selected.
    if ( null != (ClassPeriod)this.getSelectedItem() )
    {
      // Retrieve the name of the ClassPeriod
      selectedClassPeriod = ((ClassPeriod)this.getSelectedItem()).getName().getName();
    }
    
    return selectedClassPeriod;
  }
  
  /**
   * Sets the selected class period by its index in the list.
   * 
   * @param classPeriodIndex  The index of the class period.
   */
  public void setSelectedClassPeriod(int classPeriodIndex)
  {
    this.setSelectedIndex(classPeriodIndex);
    setSelectedClassPeriod();
  }
  
  /**
   * Sets the added class as selected.
   * 
   * @param classPeriod  The class period that was added.
   */
  public void setAddedClass(ClassPeriod classPeriod)
  {
    List<ClassPeriod>  allClassesPeriod = this.getAll();
    
    // No break, so if the list holds equal entries the last match wins. getAll returns null for an
    // empty roster, so this loop throws NullPointerException when there are no class periods.
    for(int i=0; i<allClassesPeriod.size(); i++)
    {
      ClassPeriod tmpClassPeriod = allClassesPeriod.get(i);
      
      if (classPeriod.equals(tmpClassPeriod))
      {
        // set the current index to selected
        this.setSelectedIndex(i);
        setSelectedClassPeriod(this.getSelectedIndex());
      }
    }
  }
  
  
  
  /**
   * This method gets called when the session is being started.
   */
  public synchronized void startSelectedClassPeriod()
  {  
	// The login service is started before the checks below, so it runs even when no session is
	// started.
	Network.getInstance().getCommproxy().startLoginService();
    ClassPeriod selectedClassPeriod = NavCompLocator.getInstance().getAppSelectionManager().getSelectedClassPeriod();
    
    if ((null != selectedClassPeriod) && 
        (null == ClassSession.getCurrent()))
    {
      // No seat limit is applied; the value is passed straight to startSession.
      int seats = Integer.MAX_VALUE;
      
      /* Start a new classroom session */
      // set the canvas cursor to the Wait cursor
      Application.getINSTANCE().setWaitCursor();
      
      LOGGER.log(Level.INFO, "Starting session for class period '" + 
          selectedClassPeriod.getNameString() + "' with " + seats + " seats");
      
      // Start a new classroom session
      NavOneHomeFactory.getInstance().getNavActionsFacade().startSession(seats);
    }
    else
    {
      // something's wrong with the button (i.e. it's enabled but it shouldn't be).  Complain!
      LOGGER.warning("Start Class action invoked without a currently selected class period");
    }
  }

  /**
   * This method gets called when the session is being ended.
   * 
   */
  public void  endSelectedClassPeriod()
  {
	  
	// The login service is stopped even when there is no selected class period and the session is
	// not stopped.
	Network.getInstance().getCommproxy().stopLoginService();
    ClassPeriod selectedClassPeriod = NavCompLocator.getInstance().getAppSelectionManager().getSelectedClassPeriod();
    
    if (null == selectedClassPeriod)
    {     
      // something's wrong with the button (i.e. it's enabled but it shouldn't be).  Complain!
      LOGGER.warning("End Class action invoked without a currently selected class period");
    }
    else
    {
      
      // Set the Mouse cursor to wait
      Application.getINSTANCE().setWaitCursor();
      
      NavOneHomeFactory.getInstance().getNavActionsFacade().stopSession();
    }
  }
  
  public boolean pauseSelectedClassPeriod(){

	  boolean result = false;
	  
	  ClassPeriod selectedClassPeriod = NavCompLocator.getInstance().getAppSelectionManager().getSelectedClassPeriod();

	  if (null == selectedClassPeriod)
	    {     
	      // something's wrong with the button (i.e. it's enabled but it shouldn't be).  Complain!
	      LOGGER.warning("Pause Class action invoked without a currently selected class period");
	    }
	    else
	    {
	    	// Success is judged by the PauseManager state read straight after the call, so this
	    	// assumes pauseSession changes that state before it returns.
	    	NavOneHomeFactory.getInstance().getNavActionsFacade().pauseSession();
	    	// state 1: paused
	    	if(PauseManager.getInstance().getState() == 1){
	    		LOGGER.finer("The class was paused successfully!");
	    		result = true;
	    	}
	    	else{
	    		LOGGER.finer("The Pause Manager couldn't pause the Class!");
	    	}
	    }
	  return result;
  }
  
  public boolean resumeSelectedClassPeriod(){
	  
	  boolean result = false;
	  
	  ClassPeriod selectedClassPeriod = NavCompLocator.getInstance().getAppSelectionManager().getSelectedClassPeriod();

	  if (null == selectedClassPeriod)
	    {     
	      // something's wrong with the button (i.e. it's enabled but it shouldn't be).  Complain!
	      LOGGER.warning("Resume Class action invoked without a currently selected class period");
	    }
	    else
	    {
	    	// Same pattern as pause: state 0 must already be set when resumeSession returns, or
	    	// the result is false.
	    	NavOneHomeFactory.getInstance().getNavActionsFacade().resumeSession();
	    	// state 0: running
	    	if(PauseManager.getInstance().getState() == 0){
	    		LOGGER.finer("The class was resumed successfully!");
	    		result = true;
	    	}
	    	else{
	    		LOGGER.finer("The Pause Manager couldn't resume the Class!");
	    	}
	    }
	  return result;
  }
  
  /**
   * Returns a list of all the active class periods, sorted by class period order.
   * 
   * @return    A list containing all of the active class periods, or null if there are none.
   */
  public List<ClassPeriod> getAll()
  {
    // This sorts the roster's list in place, so the caller's list is reordered too.
    List<ClassPeriod> activeClassPeriods = NavCompLocator.getInstance().getHostModelManager().getRoster().getActiveClassPeriods();

    // Sort the list according to class period order.
    Collections.sort(activeClassPeriods, CLASS_PERIOD_ORDER);

    if (activeClassPeriods.isEmpty())
    {
      LOGGER.warning("no classperiods defined");
      // Callers must check for null; an empty roster never yields an empty list here.
      return null;
    }

    return activeClassPeriods; 
  }
  
  /**
   * Returns the active selected classperiod.  If there is no active one, then 
   * it will return null.
   * 
   * @return    The selected item or null if there is no selected item.
   */
  public ClassPeriod getActive()
  {
    if (null == this.getSelectedItem())
    {
      LOGGER.warning("start session action invoked without a currently selected class period");
      return null;
    }
    
    return (ClassPeriod) this.getSelectedItem();
  }

  /**
   * Updates the entire list of class periods
   * 
   * @param retain If true then the GUI retains the current selection
   * regardless of state. Otherwise, the previous selection is retained only if it 
   * was an active class period.
   */
  public void updateList(boolean retain)
  {
    ClassPeriod currentSelectedClassPeriod = null;
    
    // Retrieve the current selection if the user asks for the selection to be retained.
    if (retain)
    {
      try 
      {
        // Any failure while reading the selection is treated as "nothing selected", which falls
        // back to the stored index below.
        currentSelectedClassPeriod = (ClassPeriod) this.getSelectedItem();
      } catch (Exception e) 
      {
        currentSelectedClassPeriod = null;
      }
    }
    
    // If there is a currently active session, just leave.
    if(null != ClassSession.getCurrent())
    {
      // no op if there is an active session
      return;
    } 
    
    // Turn off the listener since we are going to be changing the combo box
    removeActionListener(this);
    
    // Retrieve the last class period that the user selected
    int lastClassPeriodIdx = Application.getINSTANCE().
    		getUserPropertyManager().getInteger("lastClassPeriod", -1);
    
    if (-1 == lastClassPeriodIdx)
    {
      lastClassPeriodIdx = 0;
    }

    // Remove all the previous items in the list
    this.removeAllItems();
    
    // Retrieve the list of class periods and update the list
    List<ClassPeriod> activeClassPeriods = NavCompLocator.getInstance().getHostModelManager().getRoster().getActiveClassPeriods();
    // Does not check mParent, which is null after unRegisterListeners, so this throws
    // NullPointerException if called after that.
    if (activeClassPeriods.isEmpty())
    {
      this.setEnabled(false);
      
      // Change the ClassActionsButton
      mParent.getClassActionsButton().changeToNoneSelected();
      
      // Reset the lastClassPeriod property
      Application.getINSTANCE().getUserPropertyManager().
      			setInteger("lastClassPeriod", -1);
      
      // Clear the bottom pane of all data
      NavCompLocator.getInstance().getAppSelectionManager().setSelection(new EmptySelection());
      
      // Set the selected class period to null
      NavCompLocator.getInstance().getAppSelectionManager().setSelectedClassPeriod(null);
      
      // Turn the action listener back on
      this.addActionListener(this);
      
      // Update the listeners
      informUpdated();
      
      // no more class periods left
      return;
    }
    
    // Sort the list according to class period order.
    Collections.sort(activeClassPeriods, CLASS_PERIOD_ORDER);
    
    // Set all the items into the list
    for (int i = 0; i < activeClassPeriods.size(); i++)
    {
      this.addItem(activeClassPeriods.get(i));
    }
    
    // Enable the combo box and class actions button
    this.setEnabled(true);
    mParent.getClassActionsButton().setEnabled(true);
    mParent.getClassActionsButton().changeToClassIdle();    
    
    // Set the appropriate item in the combo box
    if (retain)
    {
      if (null != currentSelectedClassPeriod)
      {
        int i = 0;
        // Index i counts positions in getAll's sorted list, which matches the combo box because
        // both use CLASS_PERIOD_ORDER over the same roster.
        List<ClassPeriod> allClassPeriods = this.getAll();
        
        // Loop through all of the class periods until we find the currently selected one
        for (ClassPeriod classPeriod: allClassPeriods)
        {
          if (classPeriod.equals(currentSelectedClassPeriod))
          {
            this.setSelectedIndex(i);
            break;
          }
          
          i++;
        }
      }
      else
      {
        // Set the current selected item in the list
        if (lastClassPeriodIdx > 0 && lastClassPeriodIdx < activeClassPeriods.size())
        {
          // The stored index is getSelectedIndex, so it selects the same position; an index past
          // the end of a roster that shrank falls back to the first.
          this.setSelectedIndex(lastClassPeriodIdx);
        }
        else
        {
          this.setSelectedIndex(0);
        }
      }

      // Apply the selection
      setSelectedClassPeriod();

      // Remember the new class period in the user properties
      Application.getINSTANCE().getUserPropertyManager()
      .setInteger("lastClassPeriod", this.getSelectedIndex());
    }
    else
    {
      // Keeps the stored index within range after class periods are removed. For example, a stored
      // 5 with 3 periods becomes 0.
      if (lastClassPeriodIdx >= activeClassPeriods.size())
      {
        lastClassPeriodIdx = 0;
        
        // Remember the new class period in the user properties
        Application.getINSTANCE().getUserPropertyManager().
        					setInteger("lastClassPeriod", lastClassPeriodIdx);
      }
      
      // Retrieve the currently selected class period
      this.selectedClass = NavCompLocator.getInstance().getAppSelectionManager().getSelectedClassPeriod();
      
      // Check to make sure there is a currently selected class period
      if (null == this.selectedClass)
      {
        LOGGER.warning("start session action invoked without a currently selected class period; Selecting first by default");
        
        // Continue with the last remembered class period
        this.setSelectedItem(lastClassPeriodIdx);
        
        this.setSelectedIndex(lastClassPeriodIdx);
        
        // Update the currently selected class period with the class period made selected.
        setSelectedClassPeriod();
        
        // Update our listeners that we have been updated!
        this.addActionListener(this);
        this.informUpdated();
        
        // Reset the last selected index
        lastSelected = -1;
        
        return;
      }
      
      // Retain the selected ClassPeriod unless the last selection was reset.
      if (lastSelected != -1)
      {
        // Should nothing match, the remembered class period (within range above) is taken
        lastSelected = lastClassPeriodIdx;
        // Loop through the class and all until we find it
        for(int i=0; i < activeClassPeriods.size(); i++)
        {
          // No break, so lastSelected becomes the last matching index.
          if (activeClassPeriods.get(i).equals(this.selectedClass))
          {
            lastSelected = i;
          }
        }
        
        // Now update the combo box
        this.setSelectedIndex(lastSelected);
      }
      else 
      {
        // Set the current selected item in the list
        this.setSelectedItem(lastClassPeriodIdx);
        this.setSelectedIndex(lastClassPeriodIdx);
        
        // Update the names and table
        setSelectedClassPeriod();
        
        // Update the last selected index to 0
        lastSelected = 0;
      }
    }
    
    // Update our listeners that we have been updated!
    informUpdated();
    
    // Turn the listener on again
    this.addActionListener(this);
  }
  
  /**
   * Disables the drop down list.
   */
  public void disableList()
  {
    this.setEnabled(false);
  }
  
  /**
   * Enables the drop down list.
   */
  public void enableList()
  {
    this.setEnabled(true);
  }
  
  /**
   *
   * Creates a new class period, adds it to the roster and to the list.
   *
   * @param newClassName The name of the new class period which will be created.
   */
  public void createClass(String newClassName) 
  {
    ClassPeriod classPeriod = new ClassPeriod(new ClassPeriodName(newClassName), CLASS_TYPE_CAS, NavCompLocator.getInstance().getNavDataStoreService());
    NavCompLocator.getInstance().getHostModelManager().getRoster().add(classPeriod);
    // Appended without sorting, so the new entry stays out of CLASS_PERIOD_ORDER until the next
    // updateList.
    addItem(classPeriod);
  }
  
  /**
   * Asks the user before closing while a class session is running and ends the session
   * when closing.
   *
   * @return true if the application may close.
   */
  public boolean shouldClose()
  {
    boolean status = true;
    if (null != ClassSession.getCurrent())
    {
    	
    	IResourceManagement res = Application.getINSTANCE().getAppDelegateManager().
    			getDelegate("nav").getResourceManager();
    	
      // Setup Variables.
      int result = JOptionPane.CANCEL_OPTION;
      Object[] options = null;
      
      String dialogMessage = "";
      boolean disconnectedState = false;
      
      // With graceful shutdown there is no Cancel option, so closing always ends the session.
      boolean graceful = GracefulShutdown.getInstance().isGracefulShutdownEnabled();
      
      if(NavOneHomeFactory.getInstance().getNavDataStoreHelper().
        		getDatabaseState().equals(DatabaseState.DISCONNECTED)) {
    	  
    	  // When the database is disconnected, only an OK button is shown and the result is
    	  // ignored below: the application always closes and does not call endSelectedClassPeriod.
    	  options = new Object[1];
          options[0] = res.lookupMessage("class.navigatorws.dialog.closeAppWithSessionDialog.ok");
          dialogMessage = res.lookupMessage("class.navigatorws.dialog.closeAppWithSessionDialog.disconnected.text");
          disconnectedState = true;
    	  
      }
      else {
    	  
    	  if(graceful){
    		  options = new Object[1];
              options[0] = res.lookupMessage("class.navigatorws.dialog.closeAppWithSessionDialog.ok");
              dialogMessage = res.lookupMessage("class.navigatorws.dialog.closeAppWithSessionDialog.text");
    	  }
    	  else {
    		  options = new Object[2];
              options[0] = res.lookupMessage("class.navigatorws.dialog.closeAppWithSessionDialog.ok");
              options[1] = res.lookupMessage("class.navigatorws.dialog.closeAppWithSessionDialog.cancel");
              dialogMessage = res.lookupMessage("class.navigatorws.dialog.closeAppWithSessionDialog.text");
    	  }
    
      }

      // Show dialog.
      if(PlatformManagement.isMac())
      {
        result = TIModalOptionPane.showOptionDialog( Application.getINSTANCE().getMainFrame(),
              dialogMessage,
              res.lookupMessage("class.navigatorws.dialog.closeAppWithSessionDialog.title"),
              graceful? JOptionPane.OK_OPTION : JOptionPane.OK_CANCEL_OPTION,
              JOptionPane.WARNING_MESSAGE,
              null,
              options,
              options[0] );
      }
      else
      {
        result = JOptionPane.showOptionDialog( Application.getINSTANCE().getMainFrame(),
                              dialogMessage,
                              res.lookupMessage("class.navigatorws.dialog.closeAppWithSessionDialog.title"),
                              graceful? JOptionPane.OK_OPTION : JOptionPane.OK_CANCEL_OPTION,
                              JOptionPane.WARNING_MESSAGE,
                              null,
                              options,
                              options[0] );
      }
      
      if(disconnectedState == true) {
    	  
    	  status = true;  
      }
      else{
    	  
    	  // Handle result.
          if( result == JOptionPane.OK_OPTION)
          {
        	  
        	  ScreenCaptureFrame frame = LivePresenterApplication.getScreenCaptureFrame();            	  
        	  
        	  if( frame != null )
              { 
        		  if( frame.isVisible() )
                  {
        			  // The screen capture frame can still veto the close. If it does, the session
        			  // is left running.
        			  if( frame.closeWholeApplication() == JOptionPane.CANCEL_OPTION )
                      {               		  
                		  status = false;               		  
                		  
                      }
                      else
                      {               		  
                		  this.endSelectedClassPeriod();
                		  
                      } 
                  }
                  else
                  {
                	  this.endSelectedClassPeriod();
                  } 	  
              }
              else
              {
            	  this.endSelectedClassPeriod();
              } 	  
          } 
          else if( graceful )
          {
        	  // A dialog dismissed without pressing OK still ends the session in graceful mode,
        	  // because there was no way to cancel.
        	  this.endSelectedClassPeriod();
          } 	  
          else
          {
            status = false;
          } 	  
      }   	  
    } 
    return status;
  }
  
  /* ActionListener Methods */
  public void actionPerformed(ActionEvent evt)
  {
    // An index of -1 means the box is empty or has no selection, so there is nothing to apply. The
    // action button is still reset to idle.
    if (this.getSelectedIndex() >= 0)
    {
      setSelectedClassPeriod();
      informUpdated();
    }
    
    
    mParent.getClassActionsButton().changeToClassIdle();
  }

  /* The Focus Listeners */
  /**
   * Invoked when the combo box gains the focus. 
   */
  public void focusGained(FocusEvent evt) 
  {
    // Update the entire list (but do not change the currently selected item)
    updateList(false);
    
    this.repaint();
  }
  
  /**
   * Invoked when the combo box loses the focus.
   */
  public void focusLost(FocusEvent evt) 
  {
    //Intentional Blank
  }

  /* Listener Methods */
  public void open(ClassPeriod currentClassPeriod)
  {
    // set the canvas cursor to the default cursor
    Application.getINSTANCE().setDefaultCursor();
    
    // The picker stays locked while a session is open and is re-enabled only by closed().
    this.setEnabled(false);
  }

  public void close()
  {
    // Intentional Blank
  }
  
  public void closed()
  {
	// set the canvas cursor to the default cursor
	Application.getINSTANCE().setDefaultCursor(); 
	    
	this.setEnabled(true);
  }

  public void removeUserSession(UserSession userSession) 
  {
    // Intentional Blank    
  }

  public void addUserSession(UserSession userSession)
  {
    // Intentional Blank    
  }
  
  /**
   * Add a listener which is notified when the list of class periods
   * has been updated.
   * 
   * @param   l   The listener class being added to the class picker.
   */
  public static void addListener(Listener l)
  {
    listeners.add(l);
  }
  
  /**
   * Remove the listener from this ClassPicker object.
   * 
   * @param   l   The listener object being removed from the class picker.
   */
  public static void removeListener(Listener l)
  {
    listeners.remove(l);
  }
  
  /**
   * Removes all the listeners from this ClassPicker object.
   */
  public static void removeAllListeners() 
  {
    listeners.clear();
  }
  
  /** 
   * Iterate through each ClassPickerListener listener object and call 
   * the updated( ) method.
   */
  public static void informUpdated() 
  {
    // Iterate through a copy of the list, so we don't get
    // concurrent modification exception
    synchronized(listeners)
    {
      // The copy lets a listener add or remove listeners during updated() without a
      // ConcurrentModificationException. The lock is held for all the callbacks.
      Iterator<Listener> it = new LinkedList<Listener>(listeners).iterator();
      while (it.hasNext()) 
      {
        Listener l = it.next();
        l.updated();
      }
    }
  }

  /**
   * Listener interface to be implemented by any class which wishes to be notified when
   * this class makes modifications to the class period elements inside of the combo box.
   */
  public interface Listener
  {
    /**
     * Called to notify listeners that the list has been updated.
     */
    void updated();
  }
}
