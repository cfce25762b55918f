package com.ti.et.app.nav.view;

import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.ProductConfig;

import javax.swing.JPanel;

/**
 * 
 * Creates the classPicker and classActionsButton and places them in the global tool bar.
 * It takes care of creating certain buttons
 *  within a JPanel, but not the panel itself.
 */
public class GlobalToolBar 
{
  /**
   * Static fields, so every GlobalToolBar shares one picker and one button. Each is built with the
   * parent of whichever toolbar created it first.
   */
  private static ClassPicker classPicker = null;
  private static ClassActionsButton classActionsButton = null;
  private IApplication mApp = null; 
  
  /**
   * Creates the buttons that will be placed in the tool bar that stays global across
   * all possible AppDockWindows being viewed in teacher editions or whatever other
   * circumstance you are using this in. The components are technically stored and used
   *  from a static context. Therefore the menu bar can communicate with these buttons.
   * 
   * @param parentApplication The application associated with the buttons.
   */
  public GlobalToolBar(IApplication parentApplication)
  {
    this.mApp = parentApplication;
    
    // The components are not built when the isUnitTesting system property is "true", because they
    // need the running Application. When the property is absent, the components are built.
    if( ! Boolean.valueOf(System.getProperty("isUnitTesting"))) 
    {
      this.initializeComponents();
    }
  }
  
  /**
   * Places the global tool bar items into a global panel.
   */
  public void init() 
  {
    // only initialize the class picker when in classroom mode
    if(ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled())
    {
      // Created lazily here as well, in case the constructor skipped creation under unit testing
      // or clearComponents reset it.
      if (null == classPicker)
      {
        classPicker = new ClassPicker( this );
      } 
      
      if (null == classActionsButton)
      {
        classActionsButton = new ClassActionsButton(mApp, this);
      }
      // Now place the class picker in the global tool bar panel
      JPanel toolBarPanel =  mApp.getMainFrame().getGlobalToolBarPanel();
      toolBarPanel.setName("globalToolBarPanel");

      // Overlayed on top of the MenuBar. make transparent. 
      toolBarPanel.setOpaque(false);
      toolBarPanel.add(classPicker);
      toolBarPanel.add(classActionsButton);
      
      // Change button state according to Pickers contents 
      if (classPicker.getAll() != null && classPicker.getAll().size() > 0 )
      {
        classActionsButton.changeToClassIdle();
      }
    } 
    //else no op
  }
  
  /**
   * Returns the class picker object associated with this 
   * tool bar.
   * 
   * @return The class picker.
   */
  public ClassPicker getClassPicker()
  {
    if (null == classPicker)
    {
      classPicker = new ClassPicker( this );
    } 
    return classPicker;
  }
  
  /**
   * Return the class actions button associated with this tool bar.
   * 
   * @return The class actions button
   */
  public ClassActionsButton getClassActionsButton()
  {
    if (null == classActionsButton)
    {
      classActionsButton = new ClassActionsButton(mApp, this);
    }
    return classActionsButton;
  }

  /**
   * Clears all of the components from the class picker and class actions buttons.  The
   * buttons won't be usable after calling this method.  This is used to make sure the GC
   * cleans up all references to the components.
   */
  public void clearComponents()
  {
    // After this, mApp is null, so the getters would throw NullPointerException on their next lazy
    // creation.
    GlobalToolBar.clearStaticComponents();
    mApp.getMainFrame().getGlobalToolBarPanel().removeAll();
    mApp = null;
    
  }

  /**
   * Clears components that require keeping a static reference.  In a big picture view this
   * shouldn't be a problem since the components should stay around for the life of the app,
   * but this makes things clean up better if early termination is occurring.
   */
  private static void clearStaticComponents()
  {
    classActionsButton = null;
    classPicker = null;
 
  }

  private void initializeComponents()
  {
    if (null == classPicker)
    {
      classPicker = new ClassPicker( this );
    } 
    
    if (null == classActionsButton)
    {
      classActionsButton = new ClassActionsButton(mApp, this);
    } 
    
  }
}
