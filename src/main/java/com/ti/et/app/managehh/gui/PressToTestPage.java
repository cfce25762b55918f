/*
 * Builds and runs the press-to-test tab of the manage-handheld dialog, where a user picks
 * restrictions and sees the exam code that encodes them. `getContents` lays out the select-all
 * box, the angle and CAS/exact combo boxes, thirteen restriction check boxes in two columns, the
 * configuration controls and an exam-code label. It then fills the widgets from saved or default
 * settings and only after that attaches listeners. `getSettings` turns the widgets into a
 * `PressToTestSettingsHH` and derives its exam code. `fillUpBoxes` goes the other way, rebuilding
 * the flags from a stored exam code. Settings go through the file manager `fM`, and `prevCASflag`
 * carries the CAS choice between `setCasAndExact` and `isCasEnabled` when the combo cannot show
 * it.
 */
package com.ti.et.app.managehh.gui;

import com.ti.et.app.managehh.actions.SelectAllAction;
import com.ti.et.app.managehh.actions.SettingListener;
import com.ti.et.app.managehh.utils.PressToTestSettingsHH;
import com.ti.et.app.managehh.utils.SettingsFileManager;
import com.ti.et.education.commproxy.IPressToTestSettings;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.settings.SettingValue;
import com.ti.et.phoenix.utils.PhoenixPressToTestSettingsParser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.font.TextAttribute;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 
 * 
 * Press-to-test page of the manage handheld dialog
 * 
 */

public final class PressToTestPage extends AbstractManageHHPage {

    /**
     * check box is that  selected all
     */
	private JCheckBox selectAll;
    /**
     * Angle and CAS/exact mode combo boxes
     */
    private JComboBox<String> angle, casAndExact;
    /**
     * The thirteen restriction boxes; each one is created in `getContents` and must exist before
     * `getAllOptions`, `getSettings` or `fillUpBoxes` runs.
     */
    private ManageHHCheckBox geometry, functionConic, vector, isPrime, differential, inequal, graphic3d,
            implicitGraphing, logbx, trigonometric, polynomial, nsolver, sliders;
    /**
     * Shows the current exam code, formatted by `parseExamCodeStr`; it is created in
     * `createDownPanel`, which `getContents` calls before any code tries to fill it.
     */
    private JLabel examCode;
    /**
     * Lazily built list of the thirteen boxes, cached by `getAllOptions` and cleared by `dispose`.
     */
    private List<ManageHHCheckBox> cbs;
    /**
     * CAS choice remembered from the last `setCasAndExact` call; `isCasEnabled` returns it when
     * the combo only offers exact-mode values.
     */
    private boolean prevCASflag;

    /**
     * PressToTestPage constructor
     */
    public PressToTestPage() {
        // Settings files for this page are kept under the user data path with the name
        // PressToTest; every load and save on this page goes through this manager.
        fM = new SettingsFileManager(Application.getINSTANCE().getUserPropertyManager().getUserDataPath(),
                "PressToTest");
        // The default configuration name is stored statically on the settings class, so
        // `loadSettigns` can compare the selected name with it.
        PressToTestSettingsHH.setDefaultName(DEFAULT_NAME);
        dialogName = resourceManagment.lookupMessage("manageHH.pressToTest.name");
    }

    /**
     * Returns form title
     */
    @Override
    public String getTitle() {
    	// Student editions show the exam-mode title; every other edition shows the press-to-test
    	// title.
    	String pttTitle = "";
        if(ProductConfig.isStudentEdition()) {
        	pttTitle = resourceManagment.lookupMessage("manageHH.examMode.intro.title");
        } else {
        	pttTitle = resourceManagment.lookupMessage("manageHH.pressToTest.title");
        }
        return pttTitle;
    }

    /**
     * Returns dialog name. Dialog panel has this name too.
     */
    @Override
    public String getDialogName() {
        return resourceManagment.lookupMessage("manageHH.pressToTest.name");
    }

    /**
     * Returns the saved settings names together with the admin exam codes
     */
    @Override
    protected String[] getAllSavedSettings() {
        // The saved configuration names from the base page are merged with the admin exam-code
        // names, so both appear in the configuration list.
        return getSavedAndAdminExamCodes(super.getAllSavedSettings());
    }

    /**
     * Returns this panel that is added to the dialog
     * 
     * @return panel JPanel of this page(tab)
     */
    @Override
    public Component getContents() {
        GridBagConstraints cPanel, cLabel;
        JPanel angleTempPanel;
        String s = "";

        // The content panel is rebuilt on each call; `dispose` clears it again.
        mContentPanel = new JPanel();
        mContentPanel.setLayout(new GridBagLayout());
        mContentPanel.setName("ContentPanel");

        if(ProductConfig.isStudentEdition()) {
        	mContentPanel.setBorder(BorderFactory.createTitledBorder(resourceManagment
                    .lookupMessage("manageHH.examMode.intro.border")));
        } else {
        	mContentPanel.setBorder(BorderFactory.createTitledBorder(resourceManagment
                    .lookupMessage("manageHH.pressToTest.border")));
        }
        
        // One constraints object is reused and changed row by row. Its width of three spans the
        // select-all, angle and CAS columns of the rows below.
        cPanel = new GridBagConstraints();
        cPanel.anchor = GridBagConstraints.WEST;
        cPanel.fill = GridBagConstraints.HORIZONTAL;
        cPanel.weightx = 1.0;
        cPanel.gridx = 0;
        cPanel.gridy = 0;
        cPanel.insets = new Insets(10, 15, 20, 15);
        cPanel.gridwidth = 3;

        JLabel instructions = new JLabel();
        if(ProductConfig.isStudentEdition()) {
        	// In both editions the text is wrapped at 105 characters and turned into HTML, so the
        	// label can break over several lines.
        	s = resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.examMode.intro.adviceInformation"), 105, true);
        	instructions.setText(toHtml(s));
        } else {
        	s = resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.pressToTest.instructions"), 105, true);
        	instructions.setText(toHtml(s));
        }

        Font f = instructions.getFont();

        instructions.setFont(f.deriveFont(f.getStyle() | Font.BOLD));
        instructions.setHorizontalAlignment(SwingConstants.LEFT);

        mContentPanel.add(instructions, cPanel);

        // SELECT ALL =================================================================================
        cPanel.gridy++;
        // Row 1 holds three cells side by side: select-all in column 0, angle in column 1 and
        // CAS/exact in column 2.
        cPanel.gridx = 0;
        cPanel.gridwidth = 1;
        cPanel.weightx = 0.0;

        JPanel selectAllTempPanel = createTempPanel();

        // Zero insets apply while the label and box are placed inside the temporary panel. The
        // insets set afterwards apply only when that panel is added to the content panel.
        cPanel.insets = new Insets(0, 0, 0, 0);
        addLabelControlPair(resourceManagment.lookupMessage("manageHH.pressToTest.selectAll"),
                selectAll = new JCheckBox(), selectAllTempPanel, cPanel, 0);
        selectAll.setName(resourceManagment.lookupMessage("manageHH.pressToTest.selectAll.name"));
        cPanel.insets = new Insets(0, 24, 10, 0);

        mContentPanel.add(selectAllTempPanel, cPanel);
        // SELECT ALL =================================================================================

        // ANGLE =================================================================================
        cPanel.weightx = 0.5;
        cPanel.gridx++;

        angleTempPanel = createTempPanel();
        cPanel.insets = new Insets(0, 30, 0, 10);

        // The angle combo lists the press-to-test angle formats. Its selected index is what
        // `getSettings` stores and what `fillUpBoxes` restores.
        addLabelControlPair(resourceManagment.lookupMessage("manageHH.pressToTest.angle"), angle = new JComboBox(
                SettingValue.ANGLE_FORMAT_PTT.getValues()), angleTempPanel, cPanel, 0, true);

        angle.setName(resourceManagment.lookupMessage("manageHH.pressToTest.angle.name"));

        cPanel.insets = new Insets(0, 12, 10, 0);

        mContentPanel.add(angleTempPanel, cPanel);
        // ANGLE =================================================================================

        // CAS and Exact =================================================================================
        cPanel.weightx = 0.5;
        cPanel.gridx++;

        JPanel casTempPanel = createTempPanel();
        cPanel.insets = new Insets(0, 10, 0, 10);
        String casBoxName = resourceManagment.lookupMessage("manageHH.pressToTest.disableCasExact.name");
        // The student edition picks the combo by product features. With CAS it gets the
        // CAS-and-exact values, with only exact mode it gets the exact-mode values, and with
        // neither it gets the CAS values but is hidden with its label. In every case `casAndExact`
        // exists, so its index can still be read.
        if (ProductConfig.isStudentEdition()) {
            if (ProductConfig.isCASEnabled()) {
                addLabelControlPair(resourceManagment.lookupMessage("manageHH.pressToTest.disableCasExact"),
                        casAndExact = new JComboBox(SettingValue.CAS_AND_EXACT_MODE.getValues()), casTempPanel,
                        cPanel, 0, true);
            } else if (ProductConfig.isExactEnabled()) {
                addLabelControlPair(resourceManagment.lookupMessage("manageHH.examMode.disableExact"),
                        casAndExact = new JComboBox(SettingValue.EXACT_MODE.getValues()), casTempPanel, cPanel,
                        0, true);
            } else {
                JLabel casL = addLabelControlPair(
                        resourceManagment.lookupMessage("manageHH.pressToTest.disableCasExact"),
                        casAndExact = new JComboBox(SettingValue.CAS_AND_EXACT_MODE.getValues()) , casTempPanel, cPanel, 0,
                        true);
                casAndExact.setVisible(false);
                casL.setVisible(false);
            }

        } else {
            addLabelControlPair(resourceManagment.lookupMessage("manageHH.pressToTest.disableCasExact"),
                    casAndExact = new JComboBox(SettingValue.CAS_AND_EXACT_MODE.getValues()), casTempPanel,
                    cPanel, 0, true);
        }
        
        // The name is set after whichever branch ran, so the combo carries the same name in every
        // edition.
        casAndExact.setName(casBoxName);

        cPanel.insets = new Insets(0, 12, 10, 24);

        mContentPanel.add(casTempPanel, cPanel);
        // CAS and Exact =================================================================================

        cPanel.insets = new Insets(0, 12, 10, 12);
        cPanel.weightx = 0.0;

        // A white bordered sub-panel holds the restriction boxes as a left and a right column.
        mContentSubPanel = new JPanel();
        mContentSubPanel.setLayout(new GridBagLayout());
        mContentSubPanel.setBorder(BorderFactory.createEtchedBorder());
        mContentSubPanel.setBackground(Color.WHITE);

        JPanel lColPanel = new JPanel();
        lColPanel.setLayout(new GridBagLayout());
        lColPanel.setBackground(Color.WHITE);

        JPanel rColPanel = new JPanel();
        rColPanel.setLayout(new GridBagLayout());
        rColPanel.setBackground(Color.WHITE);

        rColPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);

        // ========= LEFT COLUMN =========
        JPanel compPanel = lColPanel;

        cLabel = new GridBagConstraints();
        cLabel.anchor = GridBagConstraints.NORTHWEST;
        cLabel.fill = GridBagConstraints.HORIZONTAL;
        cLabel.weightx = 0.0;
        cLabel.gridx = 0;
        cLabel.gridy = 0;
        cLabel.insets = new Insets(7, 0, 0, 0);

        // Each restriction label is wrapped at 50 characters (the log-base label at 61) and
        // rendered as HTML inside the narrow column.
        s = resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.pressToTest.limitGeometry"), 50,
                true);
        addLabelControlPair(toHtml(s), geometry = new ManageHHCheckBox(this), compPanel, cLabel, 0);
        geometry.setName(resourceManagment.lookupMessage("manageHH.pressToTest.limitGeometry.name"));

        cLabel.gridy++;
        s = resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.pressToTest.disableFunctionConicGrabMove"), 50, true);
        addLabelControlPair(toHtml(s), functionConic = new ManageHHCheckBox(this), compPanel, cLabel, 0);
        functionConic.setName(resourceManagment.lookupMessage("manageHH.pressToTest.disableFunctionConicGrabMove.name"));

        cLabel.gridy++;
        s = resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.pressToTest.disableVector"), 50,
                true);
        addLabelControlPair(toHtml(s), vector = new ManageHHCheckBox(this), compPanel, cLabel, 0);
        vector.setName(resourceManagment.lookupMessage("manageHH.pressToTest.disableVector.name"));

        cLabel.gridy++;
        s = resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.pressToTest.disableIsPrime"), 50,
                true);
        addLabelControlPair(toHtml(s), isPrime = new ManageHHCheckBox(this), compPanel, cLabel, 0);
        isPrime.setName(resourceManagment.lookupMessage("manageHH.pressToTest.disableIsPrime.name"));

        cLabel.gridy++;
        cLabel.insets = new Insets(7, 0, 7, 0);
        s = resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.pressToTest.disableDifferential"),
                50, true);
        addLabelControlPair(toHtml(s), differential = new ManageHHCheckBox(this), compPanel, cLabel, 0);
        differential.setName(resourceManagment.lookupMessage("manageHH.pressToTest.disableDifferential.name"));

        cLabel.gridy++;
        cLabel.insets = new Insets(7, 0, 7, 0);
        s = resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.pressToTest.disableInequal"), 50,
                true);
        addLabelControlPair(toHtml(s), inequal = new ManageHHCheckBox(this), compPanel, cLabel, 0);
        inequal.setName(resourceManagment.lookupMessage("manageHH.pressToTest.disableInequal.name"));

        cLabel.gridy++;
        cLabel.insets = new Insets(7, 0, 7, 0);
        s = resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.pressToTest.disable3D"), 50, true);
        addLabelControlPair(toHtml(s), graphic3d = new ManageHHCheckBox(this), compPanel, cLabel, 0);
        graphic3d.setName(resourceManagment.lookupMessage("manageHH.pressToTest.disable3D.name"));

        // ========= RIGHT COLUMN =========
        cLabel.gridy = 0;
        // From here on the same label constraints place boxes into the right column, starting
        // again near the top.
        compPanel = rColPanel;
        // The right column starts at row 1, not row 0.
        cLabel.gridy++;
        s = resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.pressToTest.disableImplicitGrapghing"), 50, true);
        addLabelControlPair(toHtml(s), implicitGraphing = new ManageHHCheckBox(this), compPanel, cLabel, 0);
        implicitGraphing.setName(resourceManagment.lookupMessage("manageHH.pressToTest.disableImplicitGrapghing.name"));
        // The box text is aligned to the top so it lines up with a label that wraps over several
        // lines.
        implicitGraphing.setVerticalTextPosition(SwingConstants.TOP);

        cLabel.gridy++;
        s = resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.pressToTest.limitTrigonometric"),
                50, true);
        addLabelControlPair(toHtml(s), trigonometric = new ManageHHCheckBox(this), compPanel, cLabel, 0);
        trigonometric.setName(resourceManagment.lookupMessage("manageHH.pressToTest.limitTrigonometric.name"));

        cLabel.gridy++;
        s = resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.pressToTest.disableLogbx"), 61,
                true);
        addLabelControlPair(toHtml(s), logbx = new ManageHHCheckBox(this), compPanel, cLabel, 0);
        logbx.setName(resourceManagment.lookupMessage("manageHH.pressToTest.disableLogbx.name"));

        cLabel.gridy++;
        cLabel.insets = new Insets(7, 0, 7, 7);

        s = resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.pressToTest.disablePolynomial"), 50, true);
        addLabelControlPair(toHtml(s), polynomial = new ManageHHCheckBox(this), compPanel, cLabel, 0);
        polynomial.setName("Polynomial"); // fixed name, not looked up in the messages

        cLabel.gridy++;
        cLabel.insets = new Insets(7, 0, 7, 7);

        s = resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.pressToTest.disableNsolver"), 50, true);
        addLabelControlPair(toHtml(s), nsolver = new ManageHHCheckBox(this), compPanel, cLabel, 0);
        nsolver.setName(resourceManagment.lookupMessage("manageHH.pressToTest.disableNsolver.name"));

        cLabel.gridy++;
        cLabel.insets = new Insets(7, 0, 7, 7);

        s = resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.pressToTest.disableSliders"), 50, true);
        addLabelControlPair(toHtml(s), sliders = new ManageHHCheckBox(this), compPanel, cLabel, 0);
        sliders.setName(resourceManagment.lookupMessage("manageHH.pressToTest.disableSliders.name"));

        // =================================
        cLabel.insets = new Insets(0, 10, 0, 0);
        // The label constraints are reused to place the two column panels side by side in row 0 of
        // the sub-panel, each with half the extra width.
        cLabel.gridy = 0;

        // Two columns
        cLabel.gridx = 0;
        cLabel.weightx = 0.5;
        mContentSubPanel.add(lColPanel, cLabel);
        cLabel.gridx++;
        cLabel.weightx = 0.5;
        mContentSubPanel.add(rColPanel, cLabel);

        // The sub-panel takes row 2 of the content panel across all three columns.
        cPanel.gridy++;
        cPanel.gridx = 0;
        cPanel.gridwidth = 3;

        mContentPanel.add(mContentSubPanel, cPanel);

        cPanel.weightx = 1.0;

        cPanel.gridy++;
        cPanel.insets = new Insets(10, 15, 35, 15);
        // The configuration controls go below the restriction boxes, stretching to the full width.
        mContentPanel.add(createConfigurationsControls(), cPanel);
        
        // The outer panel stacks the bordered content panel over the exam-code panel, and it is
        // the panel returned to the dialog.
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new GridBagLayout());
        contentPanel.setName("ContentPanelMain");
        
        cPanel.anchor = GridBagConstraints.WEST;
        cPanel.fill = GridBagConstraints.HORIZONTAL;
        cPanel.weightx = 1.0;
        cPanel.gridx = 0;
        cPanel.gridy = 0;
        cPanel.insets = new Insets(0, 15, 20, 15);
        cPanel.gridwidth = 3;
        contentPanel.add(mContentPanel, cPanel);
        
        cPanel.anchor = GridBagConstraints.WEST;
        cPanel.fill = GridBagConstraints.HORIZONTAL;
        cPanel.weightx = 1.0;
        cPanel.gridx = 0;
        cPanel.gridy++;
        cPanel.insets = new Insets(0, 15, 20, 15);
        cPanel.gridwidth = 3;
        contentPanel.add(createDownPanel(), cPanel);
        
        // The widgets are filled before the listeners are attached, so setting the initial values
        // does not reach the setting listeners.
        loadInitialSettings();
        addItemListeners();

        return contentPanel;
    }
    
    /**
     * Builds the titled panel holding the exam-code label, which `fillUpBoxes` and
     * `updateExamCodeTextBox` write into.
     */
    private JPanel createDownPanel() {
    	
    	GridBagConstraints cDownPanel;
    	JPanel contentDownPanel = new JPanel();
    	contentDownPanel.setLayout(new GridBagLayout());
        contentDownPanel.setName("ContentPanelDown");

        contentDownPanel.setBorder(BorderFactory.createTitledBorder(resourceManagment
                .lookupMessage("manageHH.examMode.testModeCodeTitle")));
    	
    	
    	cDownPanel = new GridBagConstraints();
    	cDownPanel.anchor = GridBagConstraints.NORTH;
    	cDownPanel.fill = GridBagConstraints.HORIZONTAL;
    	cDownPanel.weightx = 0.0;
    	cDownPanel.gridx = 0;
    	cDownPanel.gridy = 0;
    	cDownPanel.gridwidth = GridBagConstraints.REMAINDER;
    	cDownPanel.insets = new Insets(10, 0, 30, 0);
    	// Letter spacing of 0.5 together with an 18 point size spreads out the digits of the code.
    	Map<TextAttribute, Object> map = new HashMap<TextAttribute, Object>();
    	map.put(TextAttribute.TRACKING, 0.5);
    	examCode = new JLabel();
    	Font f = examCode.getFont().deriveFont(18f);
    	f = f.deriveFont(map);
    	examCode.setFont(f);
    	contentDownPanel.add(examCode, cDownPanel);
    	
    	return contentDownPanel;
    }

    /**
     * Creates temporary Jpanel
     * 
     * @return JPanel with new GiBaLayotManager
     */
    private JPanel createTempPanel() {
        JPanel tempPanel = new JPanel();
        tempPanel.setLayout(new GridBagLayout());

        return tempPanel;
    }

    /**
     * Adds the items listeners
     */
    @Override
    protected void addItemListeners() {
        // The base listeners are attached first. Select-all gets its own action, both combos share
        // one setting listener, and each restriction box creates its own listener.
        super.addItemListeners();

        selectAll.addActionListener(new SelectAllAction(this));

        SettingListener listener = new SettingListener(this);

        angle.addItemListener(listener);
        if(casAndExact != null) {
            casAndExact.addItemListener(listener);
        }
        
        for (ManageHHCheckBox cb : getAllOptions()) {
			cb.createListener();
		}
    }

    /**
     * Get All Settings from view
     */
@Override
    public Object getSettings() {
        // Each widget is copied into a new settings object. The exam code is computed last, from
        // that filled object, so it matches every flag set above.
        PressToTestSettingsHH settings = new PressToTestSettingsHH();
        
        settings.setAngle(angle.getSelectedIndex());
        // CAS and exact are stored as disable flags, the inverse of what `isCasEnabled` and
        // `isExactEnabled` work out from the combo.
        settings.setDisableCAS(!isCasEnabled());
        settings.setDisableExact(!isExactEnabled());
        settings.setLimitGeometry(geometry.isSelected());
        settings.setDisableFunctionConicGrabMove(functionConic.isSelected());
        settings.setDisableVector(vector.isSelected());
        settings.setDisableIsPrime(isPrime.isSelected());
        settings.setDisableDifferential(differential.isSelected());
        settings.setDisableInequal(inequal.isSelected());
        settings.setDisable3D(graphic3d.isSelected());
        settings.setDisableImplicitGraphing(implicitGraphing.isSelected());
        settings.setLimitTrigonometric(trigonometric.isSelected());
        settings.setDisableLogbx(logbx.isSelected());
        settings.setDisablePolynomial(polynomial.isSelected());
        settings.setDisableNsolver(nsolver.isSelected());
        settings.setDisableSliders(sliders.isSelected());
        
        settings.setExamCode(new PhoenixPressToTestSettingsParser(settings).getExamCodeTest());
        // The name is the configuration selected in the list; `getSettings(String)` replaces it.
        settings.setName((String) mConfigurations.getSelectedItem());

        return settings;
    }
    
    /**
     * Formats a code as eight spaced digits split by a dash. For example, 12345678 becomes
     * "12345678", and inserting blanks and trimming gives "1 2 3 4 5 6 7 8". The blank at index 7
     * is replaced, giving "1 2 3 4 — 5 6 7 8".
     */
    private String parseExamCodeStr(int examCode){
    	String temp = "";
    	String code = String.format("%08d", examCode);
		temp = code.replace("", " ").trim();
		temp = temp.substring(0, 7) + " " + "\u2014" + " " + temp.substring(8);
		
		return temp;
    }

    /**
     * Get All Settings from view
     * 
     * @param SettingsName name of saving/loading settings
     */
    @Override
    protected Object getSettings(String SettingsName) {
        // Reuses the full widget read and only swaps in the given name, for saving or loading
        // under it.
        PressToTestSettingsHH dto = (PressToTestSettingsHH) getSettings();
        dto.setName(SettingsName);

        return dto;
    }

    /**
     * Saves the passed settings into file
     * 
     * @param settings
     * @param update
     *            update setting file or create new
     */
    @Override
    public boolean saveSettings(Object settings, boolean update) {
        // Only `PressToTestSettingsHH` objects are written. A result of 1 from the file manager
        // means success, and only then is the configuration list updated with the saved name.
        if (!(settings instanceof PressToTestSettingsHH))
            return false;

        if ((fM.savePTTSettings((PressToTestSettingsHH) settings, update)) == 1) {
            updateConfiguration(((PressToTestSettingsHH) settings).getName());
            
            return true;
        }

        return false;
    }
    
    /**
     * Writes the last-state file the same way as `saveSettings`, but leaves the configuration list
     * unchanged.
     */
    private boolean saveLatestSettings(PressToTestSettingsHH settings, boolean update) {
        if (!(settings instanceof PressToTestSettingsHH))
            return false;

        if ((fM.saveLatestPTTSettings(settings, update)) == 1) {            
            return true;
        }

        return false;
    }
    
    /**
     * Index 0 means CAS is on, except in a student edition that has exact mode but no CAS. There
     * the combo holds exact-mode values, so index 0 returns the remembered `prevCASflag` instead.
     * Any other index returns false.
     */
    private boolean isCasEnabled() {
        boolean casE = false;
        
        if (ProductConfig.isStudentEdition() && !ProductConfig.isCASEnabled()
                && ProductConfig.isExactEnabled() && casAndExact.getSelectedIndex() == 0) {
            casE = prevCASflag;
        } else if (casAndExact.getSelectedIndex() == 0) {
            casE = true;
        }
       
        return casE;
    }

    /**
     * How the index maps to exact mode depends on the edition. Outside the student edition, any
     * index but 2 means exact is on. A student edition with CAS, or with neither feature, needs an
     * index below 2. A student edition with only exact mode needs index 0.
     */
    private boolean isExactEnabled() {
        boolean exactE = false;

        if (!ProductConfig.isStudentEdition()) {
            if (!(casAndExact.getSelectedIndex() == 2)) {
                exactE = true;
            }
        } else {
            if (ProductConfig.isCASEnabled()) {
                if (casAndExact.getSelectedIndex() < 2)
                    exactE = true;
            } else if (!ProductConfig.isExactEnabled()) {
                if (casAndExact.getSelectedIndex() < 2)
                    exactE = true;
            } else if (ProductConfig.isExactEnabled()) {
                if (casAndExact.getSelectedIndex() == 0)
                    exactE = true;
            }
        }

        return exactE;
    }
    
    /**
     * This is the inverse of the two readers above. CAS on selects 0; otherwise exact on selects
     * 1, and both off select 2. In the exact-only student edition it selects 0 or 1 by exact
     * alone, and the CAS value survives only in `prevCASflag`.
     */
    private void setCasAndExact(boolean casE, boolean exactE) {
        int selected = -1;
        prevCASflag = casE;
        
        if (!ProductConfig.isStudentEdition()) {
            selected = casE ? 0 : exactE ? 1 : 2;
        } else {
            if (!ProductConfig.isCASEnabled() && ProductConfig.isExactEnabled()) {
                if (ProductConfig.isExactEnabled()) {
                    selected = exactE ? 0 : 1;
                }
            } else {
                selected = casE ? 0 : exactE ? 1 : 2;
            }
        }

        if (selected > -1) {
            casAndExact.setSelectedIndex(selected);
        }
    }

    /**
     * Loads default settings or last saved === OnLoad
     */
    private void loadInitialSettings() {
        // Fills the configuration list through the base page's loader, not this class's
        // `loadSettigns`, so no settings file is read for the selected entry here.
        super.loadSettigns();
		PressToTestSettingsHH.createDefaultSettings();
        PressToTestSettingsHH settings = null;

        // The last-state file is read only when the user property names it, which
        // `saveCurrentSelectionState` arranges. When that file is missing, the defaults are used.
        if (isSetLastStatePTTSettings()) {
            settings = fM.loadPTTSettingsFile("last_state_settings");
            if (settings == null) {
                settings = PressToTestSettingsHH.createDefaultSettings();
            } else {
                // Listeners are detached while the configuration list shows the loaded name as
                // unsaved. Then only the base listeners are re-attached, because `getContents`
                // attaches the full set right after this method.
                removeItemListeners();
                setUnsavedConfigurationValue(settings.getName());
                super.addItemListeners();
            }     
        } else {
        	settings = PressToTestSettingsHH.createDefaultSettings();
        }

        fillUpBoxes(settings);
    }

    /**
     * Stores the given settings as a new file and returns the file manager's result code, where 1
     * means success.
     */
    public int loadPredefStates(PressToTestSettingsHH settings) {
        return fM.savePTTSettings(settings, false);
    }

    /**
     * Loads settings and fill up boxes
     */
    @Override
    public void loadSettigns() {
        super.loadSettigns();

        // The settings file to read is chosen by the configuration currently selected in the list.
        String configurationName = (String) mConfigurations.getSelectedItem();
        PressToTestSettingsHH settings;
        // The default entry is never read from a file. For any other name, a student edition falls
        // back to the built-in test-code settings if no saved file exists. If neither source is
        // found, the default settings are used.
        if (PressToTestSettingsHH.getDefaultName().equals(configurationName)) {
                settings = PressToTestSettingsHH.createDefaultSettings();
        } else {
            settings = fM.loadPTTSettingsFile(configurationName);
            if (null == settings && ProductConfig.isStudentEdition()) {
                settings = PressToTestSettingsHH.getTestCodeSettings().get(configurationName);
            }
            if (settings == null) {
                settings = PressToTestSettingsHH.createDefaultSettings();
            }
        }
        fillUpBoxes(settings);
    }

    /**
     * Filling up the boxes with values from passed DataObject settings (files)
     * 
     * @param ptts
     */
    private void fillUpBoxes(PressToTestSettingsHH ptts) {
    	// `defSettings` only supplies the default angle passed to `setComboBoxValue`, along with
    	// the valid index range.
    	PressToTestSettingsHH defSettings = new PressToTestSettingsHH();
    	PhoenixPressToTestSettingsParser pttParser = new PhoenixPressToTestSettingsParser(ptts);

        defSettings.setDefaultValues();
        PressToTestSettingsHH newSettings = null;
        int pttSettings = ptts.getExamCode();
        
        // A code of 0 or more is authoritative. The flags are rebuilt from it by the parser, and
        // any other fields of `ptts` are ignored.
        if (pttSettings > -1) {
            examCode.setText(parseExamCodeStr(pttSettings));            
            newSettings = pttParser.examCodeToPttFlags(pttSettings);
        } else {
        	// With no code (a negative value), the given object itself is used. Its code is
        	// computed from its flags, shown, and written back to its file through
        	// `saveOldSettings`.
        	newSettings = ptts;
            newSettings.setExamCode(pttParser.getExamCodeTest());
            examCode.setText(parseExamCodeStr(newSettings.getExamCode()));
            saveOldSettings(newSettings);
        }
        
        setComboBoxValue(angle, newSettings.getAngle(), defSettings.getAngle(), 0, (SettingValue.ANGLE_FORMAT_PTT
                .getValues().length - 1));
        geometry.setSelected(newSettings.isLimitGeometry());
        functionConic.setSelected(newSettings.isDisableFunctionConicGrabMove());
        setCasAndExact(!newSettings.isDisableCAS(), !newSettings.isDisableExact());
        vector.setSelected(newSettings.isDisableVector());
        isPrime.setSelected(newSettings.isDisableIsPrime());
        differential.setSelected(newSettings.isDisableDifferential());
        inequal.setSelected(newSettings.isDisableInequal());
        graphic3d.setSelected(newSettings.isDisable3D());
        implicitGraphing.setSelected(newSettings.isDisableImplicitGraphing());
        logbx.setSelected(newSettings.isDisableLogbx());
        trigonometric.setSelected(newSettings.isLimitTrigonometric());
        polynomial.setSelected(newSettings.isDisablePolynomial());
        nsolver.setSelected(newSettings.isDisableNsolver());
        sliders.setSelected(newSettings.isDisableSliders());

        // Runs after all boxes are set, so select-all matches the loaded values.
        checkAllSelected();
    }
    
    /**
     * Only named configurations are rewritten with their computed code. The default and unsaved
     * entries have no file of their own, so they are skipped.
     */
    private void saveOldSettings(PressToTestSettingsHH newSettings) {
        String name = newSettings.getName();
    	if (!name.equals(DEFAULT_NAME) && !name.equals(UNSAVED_NAME)) {
            saveSettings(newSettings, true);
        }
    }

    private boolean isSetLastStatePTTSettings() {
        // Comparing with the constant first gives false when the property is not set at all.
        String state = Application.getINSTANCE().getUserPropertyManager().getUserProperty("lastStatePTTSettings");
        boolean result = false;

        if ("last_state_settings".equals(state))
            result = true;

        return result;
    }

    /**
     * Builds the list on first use and returns the same instance afterwards. It must first be
     * called after `getContents` has created the boxes. Its order decides the order in which
     * listeners are created and select-all is applied.
     */
    public List<ManageHHCheckBox> getAllOptions() {
        if(null == cbs) {
            cbs = new ArrayList<ManageHHCheckBox>();
            cbs.add(geometry);
            cbs.add(graphic3d);
            cbs.add(functionConic);
            cbs.add(implicitGraphing);
            cbs.add(vector);
            cbs.add(trigonometric);
            cbs.add(isPrime);
            cbs.add(logbx);
            cbs.add(differential);
            cbs.add(inequal);
            cbs.add(polynomial);
            cbs.add(nsolver);
            cbs.add(sliders);
        }
        return cbs;
    }

    /**
     * Updates the buttons state, the select-all box and the exam code
     */
    @Override
    public void setState(ButtonsStatus state) {
        // After the base updates the buttons, the select-all box and the exam code are brought
        // back in line with the widgets.
        super.setState(state);
        
        checkAllSelected();
        updateExamCodeTextBox();
    }
    
    public void updateExamCodeTextBox() {
    	PressToTestSettingsHH pttSettings = null;
    	int examCodeInt;
    	// Reads every widget just to get the code that `getSettings` computes, so the label always
    	// reflects the current selection.
    	pttSettings = (PressToTestSettingsHH) getSettings();
    	examCodeInt = pttSettings.getExamCode();
    	examCode.setText(parseExamCodeStr(examCodeInt));
    }

    /**
     * checkAllSelected method check if all components are selected, and if
     * oposite if unselect the selectAll checkBox
     * 
     */
    public void checkAllSelected() {
        // Stays true only if all thirteen boxes are selected, and stops at the first unselected
        // box.
        boolean ret = true;
        
        for (JCheckBox cb : getAllOptions()) {
			if(!cb.isSelected()) {				
				ret = false;
				break;
			}
		}
        selectAll.setSelected(ret);
    }
    
    public void selectAllBoxes(boolean yes) {
        // Each box's listener is removed while its model changes and added back afterwards, so a
        // bulk toggle does not fire thirteen separate setting events.
        for (ManageHHCheckBox cb : getAllOptions()) {
            cb.removeListener();
            cb.getModel().setSelected(yes);
            cb.addListener();
        }
    }

    @Override
    public void saveCurrentSelectionState() {
        // Saves the current widgets as the last-state file and records its name in a user
        // property. `loadInitialSettings` checks that property to restore this state next time.
        PressToTestSettingsHH settings = (PressToTestSettingsHH) getSettings();
        settings.setLastStateSettings("last_state_settings");

        saveLatestSettings(settings, true);

        Application.getINSTANCE().getUserPropertyManager().setUserProperty("lastStatePTTSettings", settings.getLastStateSettings());
    }
    
    @Override
    public void dispose() {
        // Clearing the cached box list means a later `getAllOptions` after a new `getContents`
        // collects the new boxes.
        mContentPanel.removeAll();
        mContentPanel = null;
        cbs = null;
    }
    
    @Override
    public boolean isNameInvalid(String name) {
    	// A student edition also rejects names that match admin exam configurations, on top of the
    	// base page's checks.
    	boolean eval = super.isNameInvalid(name);
        if (ProductConfig.isStudentEdition() && 
        		isAdminConfigName(name)) {
        	eval = true;
        }
    	return eval;
    }

	/**
	 * Hands out the current widget settings through the interface type used by the communication
	 * layer.
	 */
	public IPressToTestSettings getPTTSettings() {
		return (IPressToTestSettings) getSettings();
	}

	public boolean isSelectedAll() {
		return selectAll.isSelected();
	}

	/**
	 * Returns the configuration name currently selected in the list, which may be the default or
	 * an unsaved entry.
	 */
	public String getConfLoaded() {
		return (String) mConfigurations.getSelectedItem();
	}
}
