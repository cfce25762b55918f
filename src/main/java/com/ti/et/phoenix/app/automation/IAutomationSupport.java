package com.ti.et.phoenix.app.automation;

import com.ti.et.phoenix.utils.MenuItemData;

import java.util.NoSuchElementException;

/**
 * Automation hooks. The static members declared here only return default values; the working versions are the
 * static methods of {@link AutomationSupport}.
 */
public interface IAutomationSupport {
  /**
   * Get the index of the tab that is related with perspectiveKey id
   *
   * @param perspectiveKey - the tab ID
   * @return the index of the selected key tab
   */
  public int getTabIndexByKey(String perspectiveKey);

  /**
   * Get the tab id that is related with index selected by the user
   *
   * @param i_tabIndex - the index of the tab
   * @return the id of the selected index tab
   */
  public String getTabKeyByIndex(int i_tabIndex);



  /**
   * Default that returns null; the working lookup is AutomationSupport.getAutomationSupport, which
   * throws outside automation mode instead.
   */
  public static IAutomationSupport getAutomationSupport() {
    return null;
  }

  /**
   * force the application to be closed.
   */
  public void forceCloseApp();

  /**
   * Give the value of a property based on the key of the property and the name of the preferences<br>
   *
   * @param prefKey key of the preference
   * @param prefsName name of the preference
   * @return the value of the key. null if no value is found or arguments are null
   *
   * @see UserPropertyManagementFactory
   */
  public String getProperty(String prefKey, String prefsName);

  /**
   * The static defaults here never touch the application: file selection reports 0, booleans are
   * false, and strings and lookups are null.
   */
  public static int selectFileToSave(String string_file, String strFileName) {
    return 0;
  }


  public static int selectFileToOpen(String folder, String fileName) {
    return 0;
  }

  public static int getFocusedWidgetIndex() {
    return 0;
  }

  public static boolean is2dTemplateActive() {
    return false;
  }

  public static boolean isCatalogActive() {
    return false;
  }

  public static boolean isHomeScreenActive() {
    return false;
  }

  public static boolean isMyDocsScreenActive() {
    return false;
  }

  public static boolean isPageSorterActive() {
    return false;
  }

  public static boolean isPTTEnabled() {
    return false;
  }

  public static boolean isQuickpollActive() {
    return false;
  }

  public static boolean isTIBasicProgramRunning() {
    return false;
  }

  public static boolean isScratchpadActive() {
    return false;
  }

  public static boolean isSymbolPalleteActive() {
    return false;
  }

  public static String GetCurrentWidgetXml() {
    return null;
  }

  public static String[] GetActiveMenuItems() {
    // Array-returning defaults give empty arrays rather than null, so callers can read length
    // safely.
    return new String[0];
  }

  public static String GetSelectedMenuItem() {
    return null;
  }

  public static MenuItemData GetMenuItemDataByName(String i_Name) {
    return null;
  }

  public static String GetPythonEditorText() {
    return null;
  }

  public static String GetPythonEditorContent() {
    return null;
  }

  public static String GetPythonEditorStatusText() {
    return null;
  }

  public static String GetPythonShellLastText() {
    return null;
  }

  public static int[] getComponentCoords(String string_component) {
    // An empty array, unlike the four values returned by the working version, so index access on
    // it fails.
    return new int[0];
  }

  public static String getSelection() {
    return null;
  }

  public static int[] getLocationOfFocusedCard() {
    return new int[0];
  }

  public static int getAngleModeIndicator() {
    return 0;
  }

  public static int selectAutomationFile(String fileName) {
    return 0;
  }

  public static int selectEMUFileToSave(String fileName, String folder) {
    return 0;
  }

  public static String retrievePTTRestrictionsPageValues() {
    return null;
  }

  public static String retrievePTTRestrictionsPageExamCode() {
    return null;
  }

  public static String retrievePTTManualRestrictionsExamCode() {
    return null;
  }

  public static String retrievePTTManualRestrictionsSavedRestriction() {
    return null;
  }

  public static String retrievePTTManualRestrictions() {
    return null;
  }
  
  /**
   * Deletes the class with the given name
   * @param className the name of the class to be deleted
   * @throws IllegalStateException if a class is currently started
   * @throws NoSuchElementException if no class with that name exists
   */
  public void deleteClass(String className) throws IllegalStateException, NoSuchElementException;
}
