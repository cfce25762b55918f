package com.ti.et.phoenix.app.automation;

import com.ti.et.app.managehh.gui.ManageHHDialog;
import com.ti.et.app.managehh.gui.PressToTestPage;
import com.ti.et.app.managehh.gui.PressToTestRestrictionsPage;
import com.ti.et.education.commproxy.IPressToTestSettings;
import com.ti.et.framework.AbstractPerspectiveManager;
import com.ti.et.framework.IPerspective;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.HostApplication;
import com.ti.et.phoenix.utils.MenuItemData;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.userPropertyManagement.implementation.UserPropertyManagementFactory;

import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Instance methods implement the interface hooks; the static methods are the working automation
 * queries that hide the interface's default static members.
 */
public class AutomationSupport implements IAutomationSupport {
  private static final Logger LOG = Logger.getLogger(AutomationSupport.class.getName());
  private static final Object AUTOMATION_LOCK = new Object();
  private static IAutomationSupport automationSupport = null;

  @Override
  public void deleteClass(String className) {
    // Do nothing here
  }

  @Override
  public String getProperty(String prefKey, String prefsName) {
    String prefValue = null;
    if (prefKey != null && prefsName != null) {
      prefValue = UserPropertyManagementFactory
          .getUserPropertyManagement(ProductConfig.getAppPrefsFolder(), prefsName, null)
          .getString(prefKey, null);
    }
    return prefValue;
  }

  /**
   * <p>
   * Retrieve the index of the perspective, based on its Key.
   * </p>
   */
  @Override
  public int getTabIndexByKey(String perspectiveKey) {
    // Returns -1 when the key is null; the key is lower-cased before lookup, so matching ignores
    // case.
    int tabIndex = -1;
    if (perspectiveKey != null) {
      tabIndex = ((AbstractPerspectiveManager) Application.getINSTANCE().getMainFrame().getPerspectiveManager())
          .getIndexForPerspective(perspectiveKey.toLowerCase());
    }
    return tabIndex;
  }

  /**
   * <p>
   * Retrieve the key of the perspective, based on its index.
   * </p>
   */
  @Override
  public String getTabKeyByIndex(int i_tabIndex) {
    String perspectiveKey = null;
    IPerspective perspective = Application.getINSTANCE().getMainFrame().getPerspectiveManager().getPerspective(i_tabIndex);
    if (perspective != null) {
      perspectiveKey = perspective.getKey();
    }
    return perspectiveKey;
  }

  /**
   * Get the actual AutomationSupport object. Only available when 'Automation Mode' is active.
   *
   * @return the IAutomationSupport instance
   * @throws IllegalStateException if the application is not running on Automation mode
   **/
  public static IAutomationSupport getAutomationSupport() {
    IAutomationSupport returnedObject = null;
    // Outside automation mode this throws instead of returning null, so callers need no null check
    // but must be in automation mode.
    if (Application.isAutomationModeOn()) {
      synchronized (AUTOMATION_LOCK) {
        if (automationSupport == null) {
          // Created lazily once under the lock; the Classroom Edition gets the subclass that can
          // delete classes.
          automationSupport = ProductConfig.isClassroomEdition() ? new CEAutomationSupport() : new AutomationSupport();
        }
      }
      returnedObject = automationSupport;
    } else {
      throw new IllegalStateException("The application is not running on Automation mode");
    }

    return returnedObject;

  }

  /**
   * force the application to be closed.
   */
  @Override
  public void forceCloseApp() {
    // Holding the lock makes exit wait for any singleton creation in progress on another thread.
    synchronized (AUTOMATION_LOCK) {
      System.exit(0);
    }
  }


  /**
   * This method will be only called during automation<br>
   * Remember that the path is always defined from <i>Documents</i> folder<br>
   *
   * @param folder the folder of the file
   * @param fileName the name of the file
   * @return the ordinal of the {@link AutomationDocumentHandler.ApiRes} result
   *
   * @see #selectFileToOpen(String, String)
   */
  public static int selectFileToSave(String folder, String fileName) {
    AutomationDocumentHandler docAutHandler =
        new AutomationDocumentHandler(PlatformManagement.getApplicationDocumentsFolder());
    return docAutHandler.fileToSaveHandler(folder, fileName);
  }

  /**
   * This method will be only called during automation<br>
   * Remember that the path is always defined from <i>Documents</i> folder<br>
   *
   * @param folder the folder of the file
   * @param fileName the name of the file
   * @return the ordinal of the {@link AutomationDocumentHandler.ApiRes} result
   *
   * @see #selectFileToSave(String, String)
   */
  public static int selectFileToOpen(String folder, String fileName) {
    AutomationDocumentHandler docAutHandler =
        new AutomationDocumentHandler(PlatformManagement.getApplicationDocumentsFolder());
    return docAutHandler.fileToOpenHandler(folder, fileName);
  }

  /**
   * During automation get the index of the widget (document, card, etc) that is currently focused<br>
   *
   * @return index of the focused widget<br>
   */
  public static int getFocusedWidgetIndex() {
    return ApplWrapper.getFocusedWidgetIndex();
  }

  /**
   * During automation check if 2d template is currently active<br>
   *
   * @return true if active, false otherwise<br>
   * @see IAutomationSupport#is2dTemplateActive()<br>
   */
  public static boolean is2dTemplateActive() {
    return ApplWrapper.is2dTemplateActive();
  }

  /**
   * During automation check if catalog is currently active<br>
   *
   * @return true if active, false otherwise<br>
   * @see #getFocusedWidgetIndex()<br>
   */
  public static boolean isCatalogActive() {
    return ApplWrapper.isCatalogActive();
  }

  /**
   * During automation check if Home Screen is currently active<br>
   *
   * @return true if active, false otherwise<br>
   * @see #getFocusedWidgetIndex()<br>
   */
  public static boolean isHomeScreenActive() {
    return ApplWrapper.isHomeScreenActive();
  }

  /**
   * During automation check if File System is currently active<br>
   *
   * @return true if active, false otherwise<br>
   * @see #getFocusedWidgetIndex()<br>
   */
  public static boolean isMyDocsScreenActive() {
    return ApplWrapper.isMyDocsScreenActive();
  }

  /**
   * During automation check if Page Sorter is currently active<br>
   *
   * @return true if active, false otherwise<br>
   * @see #getFocusedWidgetIndex()<br>
   */
  public static boolean isPageSorterActive() {
    return ApplWrapper.isPageSorterActive();
  }

  /**
   * During automation check if PressToTests are enabled or not<br>
   *
   * @return true if enabled, false otherwise<br>
   */
  public static boolean isPTTEnabled() {
    return ApplWrapper.isPTTEnabled();
  }

  /**
   * During automation check if Quickpoll is currently active<br>
   *
   * @return true if active, false otherwise<br>
   * @see #getFocusedWidgetIndex()<br>
   */
  public static boolean isQuickpollActive() {
    return ApplWrapper.isQuickpollActive();
  }

  /**
   * During automation check if TI Basic program is running or not<br>
   *
   * @return true if running, false otherwise<br>
   * @see #getFocusedWidgetIndex()<br>
   */
  public static boolean isTIBasicProgramRunning() {
    return ApplWrapper.isTIBasicProgramRunning();
  }

  /**
   * During automation check if Scratchpad is currently active<br>
   *
   * @return true if active, false otherwise<br>
   * @see #getFocusedWidgetIndex()<br>
   */
  public static boolean isScratchpadActive() {
    return ApplWrapper.isScratchpadActive();
  }

  /**
   * During automation check if the symbol palette is currently active<br>
   *
   * @return true if active, false otherwise<br>
   * @see #getFocusedWidgetIndex()<br>
   */
  public static boolean isSymbolPalleteActive() {
    return ApplWrapper.isSymbolPalleteActive();
  }

  /**
   * During automation get the xml representation of the widget.<br>
   *
   * @return xml representation of the widget.
   * @see #getFocusedWidgetIndex()<br>
   */
  public static String GetCurrentWidgetXml() {
    return ApplWrapper.GetCurrentWidgetXml();
  }

  /**
   * During automation get the active menu items in a string array <br>
   *
   * @return the array of active menu items<br>
   * @see MenuItemData <br>
   */
  public static String[] GetActiveMenuItems() {
    return ApplWrapper.GetActiveMenuItems();
  }

  /**
   * During automation gets the menu item for the selected widget (document, card, etc) that is currently focused<br>
   *
   * @return the MenuItem<br>
   * @see #getFocusedWidgetIndex()<br>
   */
  public static String GetSelectedMenuItem() {
    return ApplWrapper.GetSelectedMenuItem();
  }

  /**
   * During automation get the menu item with specified resource key<br>
   *
   * @return a MenuItemData structure with the information of the menu item <br>
   * @see MenuItemData <br>
   */
  public static MenuItemData GetMenuItemDataByName(String i_Name) {
    return ApplWrapper.GetMenuItemDataByName(i_Name);
  }

  /**
   * During automation get the view name in the Python editor<br>
   *
   * @return a string with the view content<br>
   */
  public static String GetPythonEditorText() {
    return ApplWrapper.GetPythonEditorText();
  }

  /**
   * During automation get the text content in the Python editor<br>
   *
   * @return a string with the content<br>
   */
  public static String GetPythonEditorContent() {
    return ApplWrapper.GetPythonEditorContent();
  }


  /**
   * During automation get the status bar text content in the Python editor<br>
   *
   * @return a string with the status bar text content<br>
   */
  public static String GetPythonEditorStatusText() {
    return ApplWrapper.GetPythonEditorStatusText();
  }

  /**
   * During automation get the last text content in the Python shell<br>
   *
   * @return a string with the last text content<br>
   */
  public static String GetPythonShellLastText() {
    return ApplWrapper.GetPythonShellLastText();
  }

  /**
   * During automation get the coordinates of a particular graphic component and transform it so it takes the Zoom factor
   * applied to the widget into account (if the widget is a document)<br>
   *
   * @param string_component the name of the component
   *
   * @return array containing the two corner points (x1, y1, x2, y2) of the graphic component desired<br>
   */
  public static int[] getComponentCoords(String string_component) {
    // Get the component coordinates
    int[] componentCoords = ApplWrapper.vstGetComponentCoords(string_component);

    // If the coordinates exists
    if ((componentCoords[0] > 0) && (componentCoords[1] > 0) && (componentCoords[2] > 0) && (componentCoords[3] > 0)) {
      // Apply zoom factor
      DocController focusedDocument =
          Application.getINSTANCE().getDocumentApp().focusManager().getCurrentDocController();
      // Without a focused document the coordinates are returned unscaled and not offset to the
      // screen.
      if (focusedDocument != null) {
        Point locationOnScreen = focusedDocument.getCardViewer().getLocationOnScreen();
        double MScale = focusedDocument.getCardViewer().getRenderingInfo().getMScale();
        // Recalculate the x and y position
        componentCoords[0] = (int) (componentCoords[0] * MScale) + locationOnScreen.x;
        componentCoords[1] = (int) (componentCoords[1] * MScale) + locationOnScreen.y;
        componentCoords[2] = (int) (componentCoords[2] * MScale) + locationOnScreen.x;
        componentCoords[3] = (int) (componentCoords[3] * MScale) + locationOnScreen.y;
      }
    }

    // Return the coordinates
    return componentCoords;
  }


  /**
   * <p>
   * This method returns the selected expression.
   * </p>
   *
   * @return string
   */
  public static String getSelection() {
    // The native buffer may be longer than the text; everything from the first NUL on is dropped,
    // and a buffer with no NUL is copied whole.
    char[] selectedCharArr = ApplWrapper.GetSelectionN();
    int maxLen = selectedCharArr.length;
    StringBuffer buff = new StringBuffer(maxLen);
    for (int i = 0; i < maxLen; i++) {
      if (selectedCharArr[i] == '\0') {
        break;
      }
      buff.append(selectedCharArr[i]);
    }
    return buff.toString();
  }

  /**
   * <p>
   * This method returns the location of the focused card.
   * </p>
   *
   * @return array with values of (x, y, width, height)
   */
  public static int[] getLocationOfFocusedCard() {
    DocController focusedDocument = Application.getINSTANCE().getDocumentApp().focusManager().getCurrentDocController();
    int x;
    int y;
    int width;
    int height;
    // Stays all zeros when there is no focused card viewer or it is not showing, so four zeros
    // mean no location.
    int[] cardLocation = new int[4];
    if (focusedDocument != null  && focusedDocument.getCardViewer()!=null) {
      try {
        Point cardLocationOnScreen = focusedDocument.getCardViewer().getLocationOnScreen();
        x = cardLocationOnScreen.x;
        y = cardLocationOnScreen.y;
        width = focusedDocument.getCardViewer().getWidth();
        height = focusedDocument.getCardViewer().getHeight();
        cardLocation[0] = x;
        cardLocation[1] = y;
        cardLocation[2] = width;
        cardLocation[3] = height;
      } catch (IllegalComponentStateException e) {
        // Thrown when the viewer is not on screen; the array may then be partly filled, because x
        // and y are set only after the size is read, so all four stay zero.
        LOG.log(Level.INFO,"CardViewer must be showing on the screen to determine its location ");
      }
    }
    return cardLocation;

  }

  public static int getAngleModeIndicator() {

    int result = 0;
    // On a device the indicator comes from the native wrapper; otherwise it comes from the host
    // application.
    if (ApplWrapper.isDeviceMode()) {
      result = ApplWrapper.getAngleModeIndicatorValue();
    } else {
      result = HostApplication.getAngleMode();
    }
    return result;
  }

  public static int selectAutomationFile(String path) {
    return ApplWrapper.selectFile(path);
  }

  public static int selectEMUFileToSave(String fileName, String folder) {
    // Argument order is swapped relative to this method's own parameters.
    return ApplWrapper.selectFileToSave(folder, fileName);
  }

  /**
   * This will return a String containing the Press to Test values of the Restrictions Page in the wizard as: <br>
   * [AngleMode] <br>
   * [LimitGeometry] <br>
   * [Function Cnic Grab Move] <br>
   * [DisableVectorFunctions] <br>
   * [DisableIsPrime] <br>
   * [DisableDifferentials] <br>
   * [DisableIneq] <br>
   * [Disable3D] <br>
   * [DisableImplicit] <br>
   * [LimitTrig] <br>
   * [Disable LogBx] <br>
   * [Polynomial Roots] <br>
   * [Numerical Solver] <br>
   * [DisableCAS] <br>
   * [Exact/Approximate]
   *
   * @return String containing the values of each ptt radio button.
   */
  public static String retrievePTTRestrictionsPageValues() {
    // Stays empty unless the dialog is currently showing the restrictions page.
    StringBuffer pttStringBuffer = new StringBuffer(15);

    if (ManageHHDialog.getInstance().getPage() instanceof PressToTestRestrictionsPage) {
      IPressToTestSettings pttSettings =
          ((PressToTestRestrictionsPage) ManageHHDialog.getInstance().getPage()).getPTTSettings();
      pttStringBuffer = pttToStringBuffer(pttSettings);
    }

    return pttStringBuffer.toString();
  }

  /**
   * @return Returned the exam code of the PTTRestriction Page.
   */
  public static String retrievePTTRestrictionsPageExamCode() {
    // Null unless the dialog is showing the restrictions page.
    String stringRestrictionExamCode = null;

    if (ManageHHDialog.getInstance().getPage() instanceof PressToTestRestrictionsPage) {
      stringRestrictionExamCode =
          Integer.toString((((PressToTestRestrictionsPage) ManageHHDialog.getInstance().getPage()).getPTTSettings())
              .getExamCode());
    }

    return stringRestrictionExamCode;
  }

  /**
   * @return returned the exam code of the PressToTestPage.
   */
  public static String retrievePTTManualRestrictionsExamCode() {
    // Null unless the dialog is showing the manual press-to-test page.
    String stringRestrictionExamCode = null;

    if (ManageHHDialog.getInstance().getPage() instanceof PressToTestPage) {
      stringRestrictionExamCode =
          Integer.toString((((PressToTestPage) ManageHHDialog.getInstance().getPage()).getPTTSettings()).getExamCode());
    }

    return stringRestrictionExamCode;
  }

  /**
   * @return returned what the currently configured restriction is on the PressToTestPage.
   */
  public static String retrievePTTManualRestrictionsSavedRestriction() {
    String stringSavedRestriction = null;

    if (ManageHHDialog.getInstance().getPage() instanceof PressToTestPage) {
      stringSavedRestriction = ((PressToTestPage) ManageHHDialog.getInstance().getPage()).getConfLoaded();
    }

    return stringSavedRestriction;
  }

  /**
   * This will return a String containing the Press to Test values of the Manual Restrictions Page in the wizard as
   * follows: <br>
   * [AngleMode] <br>
   * [LimitGeometry] <br>
   * [Function Cnic Grab Move] <br>
   * [DisableVectorFunctions] <br>
   * [DisableIsPrime] <br>
   * [DisableDifferentials] <br>
   * [DisableIneq] <br>
   * [Disable3D] <br>
   * [DisableImplicit] <br>
   * [LimitTrig] <br>
   * [Disable LogBx] <br>
   * [Polynomial Roots] <br>
   * [Numerical Solver] <br>
   * [DisableCAS] <br>
   * [Exact/Approximate] <br>
   * [Select All]
   *
   * @return String containing the values of each ptt radio button.
   */
  public static String retrievePTTManualRestrictions() {
    // One character beyond the shared settings: the trailing Select All flag.
    StringBuffer pttStringBuffer = new StringBuffer(16);

    if (ManageHHDialog.getInstance().getPage() instanceof PressToTestPage) {
      PressToTestPage page = (PressToTestPage) ManageHHDialog.getInstance().getPage();
      IPressToTestSettings pttSettings = page.getPTTSettings();
      pttStringBuffer = pttToStringBuffer(pttSettings);
      // The Select All flag must stay last so the positions of the shared fields match the
      // restrictions-page string.
      pttStringBuffer.append(page.isSelectedAll() ? "1" : "0");
    }

    return pttStringBuffer.toString();
  }

  /**
   * convert ptt settings to a stringbuffer.
   *
   * @param pttSettings the ptt settings to convert.
   * @return a string bufferized copy of the ptt settings.
   */
  private static StringBuffer pttToStringBuffer(IPressToTestSettings pttSettings) {
    // this should match the stringbufffer size below.
    StringBuffer pttStringBuffer = new StringBuffer(15);

    // The angle value comes first and is appended as its full text, so if it has more than one
    // character, every later position shifts. Each remaining flag is one character, "1" or "0", in
    // the order documented on the retrieve methods.
    pttStringBuffer.append(pttSettings.getAngle());
    pttStringBuffer.append(pttSettings.isLimitGeometry() ? "1" : "0");
    pttStringBuffer.append(pttSettings.isDisableFunctionConicGrabMove() ? "1" : "0");
    pttStringBuffer.append(pttSettings.isDisableVector() ? "1" : "0");
    pttStringBuffer.append(pttSettings.isDisableIsPrime() ? "1" : "0");
    pttStringBuffer.append(pttSettings.isDisableDifferential() ? "1" : "0");
    pttStringBuffer.append(pttSettings.isDisableInequal() ? "1" : "0");
    pttStringBuffer.append(pttSettings.isDisable3D() ? "1" : "0");
    pttStringBuffer.append(pttSettings.isDisableImplicitGraphing() ? "1" : "0");
    pttStringBuffer.append(pttSettings.isLimitTrigonometric() ? "1" : "0");
    pttStringBuffer.append(pttSettings.isDisableLogbx() ? "1" : "0");
    pttStringBuffer.append(pttSettings.isDisablePolynomial() ? "1" : "0");
    pttStringBuffer.append(pttSettings.isDisableNsolver() ? "1" : "0");
    pttStringBuffer.append(pttSettings.isDisableCAS() ? "1" : "0");
    pttStringBuffer.append(pttSettings.isDisableExact() ? "1" : "0");

    return pttStringBuffer;
  }
}
