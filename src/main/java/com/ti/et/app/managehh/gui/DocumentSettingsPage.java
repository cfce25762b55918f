/*
 * Builds the document-settings page of the manage dialog: a bold instruction label above a white
 * etched sub-panel of labelled combo boxes, followed by the shared configuration controls. Combo
 * box choices come from SettingValue lists, and the file manager created in the constructor reads
 * and writes named configurations under the user data path. getContents lays out the controls,
 * fills them from the last saved state or from defaults, and only then attaches item listeners.
 * getSettings turns the current selections into a DocumentSettingsHH by selected index, which
 * saveSettings and saveCurrentSelectionState pass to the file manager. The unit system and CAS
 * mode boxes exist only when ProductConfig reports CAS enabled, and every method that touches them
 * checks that same flag.
 */
package com.ti.et.app.managehh.gui;

import com.ti.et.app.managehh.actions.SettingListener;
import com.ti.et.app.managehh.utils.DocumentSettingsHH;
import com.ti.et.app.managehh.utils.SettingsFileManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.settings.SettingValue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * DocumentSettings Dialog page.
 * Class extends AbstractManageHHPage class.
 */
public final class DocumentSettingsPage extends AbstractManageHHPage {
  /**
   * Display Digits combo box
   */
  private JComboBox<String> mDisplayDigits;

  /**
   * Angle combo box
   */
  private JComboBox<String> mAngle;

  /**
   * Exponential Format combo box
   */
  private JComboBox<String> mExpFormat;

  /**
   * Complex Format combo box
   */
  private JComboBox<String> mComplexFormat;

  /**
   * Exact Approx combo box
   */
  private JComboBox<String> mExactOrApproximate;

  /**
   * Unit System combo box
   */
  private JComboBox<String> mUnitSystem;

  /**
   * CAS And Exact Mode combo box
   */
  private JComboBox<String> mCASAndExactMode;

  /**
   * Vector Format combo box
   */
  private JComboBox<String> mVectorFormat;

  /**
   * Base Format combo box
   */
  private JComboBox<String> mBase;


  public DocumentSettingsPage() {
    super();
    // Creates the file manager that every load and save on this page goes through, rooted at the
    // user data path with the name "DocumentSettings".
    fM = new SettingsFileManager(Application.getINSTANCE().getUserPropertyManager().getUserDataPath(), "DocumentSettings");
  }

  public String getTitle() {
    return resourceManagment.lookupMessage("manageHH.docsettingsDialog.title");
  }

  public String getDialogName() {
    return resourceManagment.lookupMessage("manageHH.docsettingsDialog.name");
  }

  /**
   * Get Document Settings Page Contents
   */
  public Component getContents() {
    // A new panel is built on each call, so after a second call the combo box fields refer to the
    // new components, not the earlier ones.
    mContentPanel = new JPanel();
    mContentPanel.setLayout(new GridBagLayout());
    TitledBorder panelBorder = BorderFactory.createTitledBorder(resourceManagment.lookupMessage("manageHH.docsettingsDialog.border"));
    mContentPanel.setBorder(panelBorder);
    mContentPanel.setName("ContentPanel");

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    GridBagConstraints controlConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 15, 20, 15);
    controlConstraints.insets = new Insets(5, 10, 5, 10);
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // The instruction label is laid out with 10 pixels above and below and 15 on each side.
    gridBagConstraints.insets = new Insets(10, 15, 10, 15);
    // Wrapping the message in HTML makes Swing render it as HTML, which lets a long instruction
    // wrap within the panel width.
    JLabel lbText = new JLabel("<HTML>" + resourceManagment.lookupMessage("manageHH.docsettingsDialog.instructions") + "</HTML>");
    Font f = lbText.getFont();
    lbText.setFont(f.deriveFont(f.getStyle() | Font.BOLD));
    lbText.setHorizontalAlignment(SwingConstants.LEFT);
    mContentPanel.add(lbText, gridBagConstraints);

    // Controls start in the first column
    int column = 0;

    mContentSubPanel = new JPanel();
    mContentSubPanel.setLayout(new GridBagLayout());
    mContentSubPanel.setBorder(BorderFactory.createEtchedBorder());
    mContentSubPanel.setBackground(Color.WHITE);
    controlConstraints.gridy = 0;
    // The first row gets 12 pixels above it and later rows get 4; from the complex-format row on,
    // the bottom inset is 12, so the group has matching padding at its top and bottom.
    controlConstraints.insets = new Insets(12, 12, 8, 12);

    // Display Digits
    mDisplayDigits = new JComboBox<String>(SettingValue.DISPLAY_DIGITS.getValues());
    mDisplayDigits.setName(resourceManagment.lookupMessage("manageHH.docsettingsDialog.displayDigits.name"));
    addLabelControlPair(resourceManagment.lookupMessage("manageHH.docsettingsDialog.displayDigits"), mDisplayDigits, mContentSubPanel, controlConstraints, column);
    controlConstraints.gridy++;
    controlConstraints.insets = new Insets(4, 12, 8, 12);

    // Angle
    mAngle = new JComboBox<String>(SettingValue.ANGLE_FORMAT.getValues());
    mAngle.setName(resourceManagment.lookupMessage("manageHH.docsettingsDialog.angle.name"));
    addLabelControlPair(resourceManagment.lookupMessage("manageHH.docsettingsDialog.angle"), mAngle, mContentSubPanel, controlConstraints, column);
    controlConstraints.gridy++;

    // Exponential
    mExpFormat = new JComboBox<String>(SettingValue.EXPONENTIAL_FORMAT.getValues());
    mExpFormat.setName(resourceManagment.lookupMessage("manageHH.docsettingsDialog.exponentialFormat.name"));
    addLabelControlPair(resourceManagment.lookupMessage("manageHH.docsettingsDialog.exponentialFormat"), mExpFormat, mContentSubPanel, controlConstraints, column);
    controlConstraints.gridy++;
    controlConstraints.insets = new Insets(4, 12, 12, 12);

    // Complex
    mComplexFormat = new JComboBox<String>(SettingValue.COMPLEX_FORMAT.getValues());
    mComplexFormat.setName(resourceManagment.lookupMessage("manageHH.docsettingsDialog.complexFormat.name"));
    addLabelControlPair(resourceManagment.lookupMessage("manageHH.docsettingsDialog.complexFormat"), mComplexFormat, mContentSubPanel, controlConstraints, column);


    // With CAS, exact/approx takes row 4 of column 0. Without CAS, column 0 stops at four rows,
    // and exact/approx moves to row 0 of column index 2, followed by vector format and base in
    // rows 1 and 2.
    if (ProductConfig.isCASEnabled())
      controlConstraints.gridy++;
    else {  // Add remaining controls to next column
      controlConstraints.gridy = 0;
      column = 2;
    }

    // Exact Or Approximate
    mExactOrApproximate = new JComboBox<String>(SettingValue.EXACT_OR_APPROX.getValues());
    mExactOrApproximate.setName(resourceManagment.lookupMessage("manageHH.docsettingsDialog.exactOrApproximate.name"));
    addLabelControlPair(resourceManagment.lookupMessage("manageHH.docsettingsDialog.exactOrApproximate"), mExactOrApproximate, mContentSubPanel, controlConstraints, column);

    // CAS and Exact Mode
    if (ProductConfig.isCASEnabled()) {
      // With CAS, the second column restarts at row 0, holding CAS mode, vector format, base and
      // unit system in rows 0 to 3.
      controlConstraints.gridy = 0;
      column = 2;

      mCASAndExactMode = new JComboBox<String>(SettingValue.CAS_AND_EXACT_MODE.getValues());
      mCASAndExactMode.setName(resourceManagment.lookupMessage("manageHH.docsettingsDialog.casAndExactMode.name"));
      addLabelControlPair(resourceManagment.lookupMessage("manageHH.docsettingsDialog.casAndExactMode"), mCASAndExactMode, mContentSubPanel, controlConstraints, column);
    }

    // Vector Format
    controlConstraints.gridy++;
    // In both layouts vector format lands in row 1 of column index 2, because the row is increased
    // just before it.
    mVectorFormat = new JComboBox<String>(SettingValue.VECTOR_FORMAT.getValues());
    mVectorFormat.setName(resourceManagment.lookupMessage("manageHH.docsettingsDialog.vectorFormat.name"));
    addLabelControlPair(resourceManagment.lookupMessage("manageHH.docsettingsDialog.vectorFormat"), mVectorFormat, mContentSubPanel, controlConstraints, column);
    controlConstraints.gridy++;

    // Base
    mBase = new JComboBox<String>(SettingValue.BASE.getValues());
    mBase.setName(resourceManagment.lookupMessage("manageHH.docsettingsDialog.base.name"));
    addLabelControlPair(resourceManagment.lookupMessage("manageHH.docsettingsDialog.base"), mBase, mContentSubPanel, controlConstraints, column);

    // CAS Unit Systems
    if (ProductConfig.isCASEnabled()) {
      controlConstraints.gridy++;
      mUnitSystem = new JComboBox<String>(SettingValue.UNIT_SYSTEM.getValues());
      mUnitSystem.setName(resourceManagment.lookupMessage("manageHH.docsettingsDialog.unitSystem.name"));
      addLabelControlPair(resourceManagment.lookupMessage("manageHH.docsettingsDialog.unitSystem"), mUnitSystem, mContentSubPanel, controlConstraints, column);
    }

    // Add subpanel to parent
    gridBagConstraints.gridy++;
    // The sub-panel sits in row 1 of the outer grid, under the instructions. The configuration
    // controls go in row 2 with a 50-pixel bottom inset.
    mContentPanel.add(mContentSubPanel, gridBagConstraints);

    gridBagConstraints.gridy++;
    gridBagConstraints.insets = new Insets(10, 15, 50, 15);
    mContentPanel.add(createConfigurationsControls(), gridBagConstraints);

    // The boxes are filled before this page's SettingListener is attached, so loading the initial
    // values does not reach that listener.
    loadInitialSettings();
    this.addItemListeners();
    return mContentPanel;
  }

  protected void addItemListeners() {
    super.addItemListeners();
    // One listener instance serves all boxes. The CAS boxes are registered only under the same
    // flag that created them, since otherwise those fields stay null.
    SettingListener modelSettingListener = new SettingListener(this);

    this.mDisplayDigits.addItemListener(modelSettingListener);
    this.mExactOrApproximate.addItemListener(modelSettingListener);
    this.mAngle.addItemListener(modelSettingListener);
    this.mVectorFormat.addItemListener(modelSettingListener);
    this.mExpFormat.addItemListener(modelSettingListener);
    this.mBase.addItemListener(modelSettingListener);
    this.mComplexFormat.addItemListener(modelSettingListener);
    if (ProductConfig.isCASEnabled()) {
      this.mUnitSystem.addItemListener(modelSettingListener);
      this.mCASAndExactMode.addItemListener(modelSettingListener);
    }
  }

  /**
   * Returns true only when the file manager reports 1. Any object that is not a DocumentSettingsHH
   * returns false without touching the file manager.
   */
  private boolean saveLatestSettings(Object object, boolean overwrite) {
    boolean retVal = false;
    if (object instanceof DocumentSettingsHH) {
      DocumentSettingsHH docSettings = (DocumentSettingsHH)object;
      int result = fM.saveLatestDocumentSettings(docSettings, overwrite);
      if (result == 1) {
        retVal = true;
      }
    }
    return retVal;
  }

  private void loadInitialSettings() {
    // The inherited load runs first; the last-state file is read only if the user property points
    // at it.
    super.loadSettigns();
    DocumentSettingsHH docsetting = null;
    if (isSetLastStateDocumentSettings()) {
      docsetting = fM.loadDocumentSettingsFile("last_state_settings", ProductConfig.isCASEnabled());
      if (docsetting != null) {
        // Listeners are removed around setUnsavedConfigurationValue, and only the inherited ones
        // are put back. The page's own SettingListener is added later by getContents.
        this.removeItemListeners();
        this.setUnsavedConfigurationValue(docsetting.getName());

        super.addItemListeners();
      }
    }

    // An unset property and a failed last-state load both end here, giving default settings named
    // DEFAULT_NAME.
    if (docsetting == null) {
      docsetting = DocumentSettingsHH.createDefaultSettings();
      docsetting.setName(DEFAULT_NAME);
    }

    fillUpBoxes(docsetting);
  }

  /**
   * Load selected model setting
   */
  public void loadSettigns() {
    super.loadSettigns();
    DocumentSettingsHH dSettings = null;
    String cName = (String) this.mConfigurations.getSelectedItem();
    // Choosing the default configuration builds the defaults in memory without reading a file. Any
    // other name is loaded from disk with the current CAS flag.
    if ( DEFAULT_NAME.equals(cName)) {
      dSettings = DocumentSettingsHH.createDefaultSettings();
      dSettings.setName(DEFAULT_NAME);
    } else {
      dSettings = fM.loadDocumentSettingsFile(cName, ProductConfig.isCASEnabled());
    }

    fillUpBoxes(dSettings);
  }

  private void fillUpBoxes(DocumentSettingsHH documentSettingsHH) {
    // A fresh object with default values supplies the fallback value passed for each box, next to
    // the index range 0 to the list length minus one.
    DocumentSettingsHH defaultDocSettings = new DocumentSettingsHH();
    defaultDocSettings.setDefaultValues();

    setComboBoxValue(this.mDisplayDigits,  documentSettingsHH.getDisplayDigits(), defaultDocSettings.getDisplayDigits(), 0, SettingValue.DISPLAY_DIGITS.getValues().length - 1);
    setComboBoxValue(this.mAngle, documentSettingsHH.getAngle(), defaultDocSettings.getAngle(), 0, SettingValue.ANGLE_FORMAT.getValues().length - 1);
    setComboBoxValue(this.mExpFormat, documentSettingsHH.getExponentialFormat(), defaultDocSettings.getExponentialFormat(), 0, SettingValue.EXPONENTIAL_FORMAT.getValues().length - 1);
    setComboBoxValue(this.mComplexFormat, documentSettingsHH.getComplexFormat(), defaultDocSettings.getComplexFormat(), 0, SettingValue.COMPLEX_FORMAT.getValues().length - 1);
    setComboBoxValue(this.mExactOrApproximate, documentSettingsHH.getExactOrApproximate(), defaultDocSettings.getExactOrApproximate(), 0, SettingValue.EXACT_OR_APPROX.getValues().length - 1);
    // The CAS boxes are only filled when they exist, matching the check in getContents.
    if (ProductConfig.isCASEnabled()) {
      setComboBoxValue(this.mUnitSystem, documentSettingsHH.getUnitSystem(), defaultDocSettings.getUnitSystem(), 0, SettingValue.UNIT_SYSTEM.getValues().length - 1);
      setComboBoxValue(this.mCASAndExactMode, documentSettingsHH.getCASAndExactMode(), defaultDocSettings.getCASAndExactMode(), 0, SettingValue.CAS_AND_EXACT_MODE.getValues().length - 1);
    }
    setComboBoxValue(this.mVectorFormat, documentSettingsHH.getVectorFormat(), defaultDocSettings.getVectorFormat(), 0, SettingValue.VECTOR_FORMAT.getValues().length - 1);
    setComboBoxValue(this.mBase, documentSettingsHH.getBase(), defaultDocSettings.getBase(), 0, SettingValue.BASE.getValues().length - 1);
  }

  private boolean isSetLastStateDocumentSettings() {
    String name = Application.getINSTANCE().getUserPropertyManager().getUserProperty("lastStateDocumentSettings");
    boolean retVal = false;
    // The literal is compared first, so a null property also yields false.
    if ("last_state_settings".equals(name) && name != null) {
      retVal = true;
    }
    return retVal;
  }

  /**
   * Get settings based on current GUI settings
   *
   * @return Object
   */
  public Object getSettings() {
    // Starting from the defaults means unit system and CAS mode keep their default values when CAS
    // is off, because they are not set below.
    DocumentSettingsHH docSettings = DocumentSettingsHH.createDefaultSettings();

    docSettings.setDisplayDigits(this.mDisplayDigits.getSelectedIndex());
    docSettings.setAngle(this.mAngle.getSelectedIndex());
    docSettings.setExponentialFormat(this.mExpFormat.getSelectedIndex());
    docSettings.setComplexFormat(this.mComplexFormat.getSelectedIndex());
    // Without CAS, selected index 1 of exact/approx is stored as 2. For example, index 0 stays 0,
    // but index 1 becomes 1 + 1 = 2. With CAS, the index is stored unchanged.
    int offset = 0;
    if (this.mExactOrApproximate.getSelectedIndex() == 1 && !ProductConfig.isCASEnabled())
      offset = 1;

    docSettings.setExactOrApproximate(this.mExactOrApproximate.getSelectedIndex() + offset);
    if (ProductConfig.isCASEnabled()) {
        docSettings.setUnitSystem(this.mUnitSystem.getSelectedIndex());
        docSettings.setCASAndExactMode(this.mCASAndExactMode.getSelectedIndex());
    }

    docSettings.setVectorFormat(this.mVectorFormat.getSelectedIndex());
    docSettings.setBase(this.mBase.getSelectedIndex());
    // The name is the selected configuration entry. getSettings(String) overrides it when saving
    // under a new name.
    docSettings.setName((String) this.mConfigurations.getSelectedItem());
    return docSettings;
  }

  @Override
  protected Object getSettings(String name) {
    // Reuses the snapshot of the current selections and only replaces its name.
    DocumentSettingsHH docSettings = (DocumentSettingsHH) this.getSettings();
    docSettings.setName(name);
    return docSettings;
  }

  public boolean saveSettings(Object object, boolean overwriteFile) {
    boolean retVal = false;
    if (object instanceof DocumentSettingsHH) {
      DocumentSettingsHH docSettings = (DocumentSettingsHH)object;
      // A result of 1 is the only success case. The configuration list is then updated with the
      // saved name so it can be selected.
      int result = this.fM.saveDocumentSettings(docSettings, overwriteFile);
      if (result == 1) {
        retVal = true;
        this.updateConfiguration(docSettings.getName());
      }
    }
    return retVal;
  }

  public void saveCurrentSelectionState() {
    // Tags the current selections as the last state and saves them with overwrite on. The user
    // property is then set, so isSetLastStateDocumentSettings returns true when the page is next
    // built, and that saved state is reloaded.
    DocumentSettingsHH docSettings = (DocumentSettingsHH) this.getSettings();
    docSettings.setLastStateSettings("last_state_settings");
    saveLatestSettings(docSettings, true);
    Application.getINSTANCE().getUserPropertyManager().setUserProperty("lastStateDocumentSettings", docSettings.getLastStateSettings());
  }

  public void dispose() {
      // Clears and drops the content panel. getContents must run again before the page's panel is
      // used.
      this.mContentPanel.removeAll();
      this.mContentPanel = null;
  }
}
