/*
 * Builds a read-only page that reports the press-to-test settings: the exam code, angle mode, CAS
 * or exact mode, and the list of feature restrictions. The constructor stores the settings in a
 * static field, hands them to TestModeController, then initDialog reads the exam code, one
 * localized label per active restriction, and the heading text. getContents later assembles three
 * rows from that state: a header panel, a scrollable HTML list of restrictions, and a bold advice
 * label. Because the settings field is static, every instance reports the settings of the most
 * recently constructed page. Saving, state capture and disposal do nothing here.
 */
package com.ti.et.app.managehh.gui;

import com.ti.et.app.managehh.utils.PressToTestSettingsHH;
import com.ti.et.app.managehh.utils.SettingsFileManager;
import com.ti.et.education.commproxy.IPressToTestSettings;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.exammode.gui.ExamModeDialog;
import com.ti.et.phoenix.settings.SettingValue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Show a report of the demo feature(s) that will be restricted when running the
 * press to test mode
 *
 *
 */
public class PressToTestRestrictionsPage extends AbstractManageHHPage {
    // STRINGS
    private static final String BULLET = "&nbsp;&nbsp;<span style=\"font-size:8px\">&#149;</span>&nbsp;&nbsp;";

    // DATA
    private String[] restrictionFlags;

    /**
     * Parsed from the settings in initDialog. setCode only affects panels that getContents builds
     * afterwards.
     */
    private String code;

    // GUI
    private JTextPane restrictionDesc;

    // others
    private static IPressToTestSettings ptt;

    /**
     * Only stored and returned by this class. Nothing here reads it to change the layout.
     */
    private boolean isFromMenuAdminCode = false;

    //By default for TI-Nspire (not Student software)
    private String nameExamCode;

    /**
     * initPTT must run before initDialog, because initDialog reads the static settings and casts
     * them to PressToTestSettingsHH.
     */
    public PressToTestRestrictionsPage(IPressToTestSettings ptts) {
        initPTT(ptts);

        initDialog();

        TestModeController.setPTTSettings(ptt);
    }

    /**
     * Static assignment, so a later constructor call replaces the settings seen by earlier pages
     * too.
     */
    private static void initPTT(IPressToTestSettings ptts) {
        ptt = ptts;
    }

    @Override
    public String getDialogName() {
        return resourceManagment.lookupMessage("manageHH.pressToTest.Restrictions.name");
    }

    private void initDialog() {
        // Sets up the inherited file manager against the user data path, under the "PressToTest"
        // name.
        fM = new SettingsFileManager(Application.getINSTANCE().getUserPropertyManager().getUserDataPath(),
                "PressToTest");
        // A settings object of any other IPressToTestSettings type fails here with a
        // ClassCastException.
        PressToTestSettingsHH pttHH = (PressToTestSettingsHH) ptt;
        code = pttHH.parseExamCodeStr();
        // index guide:
        // 0 is limit geometry
        // 1 is disable function or conic grab or move point
        // 2 is disable vector
        // 3 is disable isprime
        // 4 is disable differential
        // 5 is disable inequal
        // 6 is disable 3d
        // 7 is disable implicit graphing
        // 8 is limit trigonometric
        // 9 is disable logbx
        // 10 is disable polynomial
        // 11 is disable Nsolver
        // 12 is disable Sliders

        restrictionFlags = new String[15];

        // Each slot holds the localized label when its restriction is on and null when it is off.
        // The array has 15 slots but only 0 to 12 are filled, and createRestrictionPanel skips the
        // null ones.
        restrictionFlags[0] = ptt.isLimitGeometry() ? resourceManagment
                .lookupMessage("manageHH.pressToTest.limitGeometry") : null;
        restrictionFlags[1] = ptt
                .isDisableFunctionConicGrabMove() ? resourceManagment
                        .lookupMessage("manageHH.pressToTest.disableFunctionConicGrabMove")
                        : null;
        restrictionFlags[2] = ptt.isDisableVector() ? resourceManagment
                .lookupMessage("manageHH.pressToTest.disableVector") : null;
        restrictionFlags[3] = ptt.isDisableIsPrime() ? resourceManagment
                .lookupMessage("manageHH.pressToTest.disableIsPrime") : null;
        restrictionFlags[4] = ptt.isDisableDifferential() ? resourceManagment
                .lookupMessage("manageHH.pressToTest.disableDifferential")
                : null;
        restrictionFlags[5] = ptt.isDisableInequal() ? resourceManagment
                .lookupMessage("manageHH.pressToTest.disableInequal") : null;
        restrictionFlags[6] = ptt.isDisable3D() ? resourceManagment
                .lookupMessage("manageHH.pressToTest.disable3D") : null;
        restrictionFlags[7] = ptt.isDisableImplicitGraphing() ? resourceManagment
                .lookupMessage("manageHH.pressToTest.disableImplicitGrapghing")
                : null;
        restrictionFlags[8] = ptt.isLimitTrigonometric() ? resourceManagment
                .lookupMessage("manageHH.pressToTest.limitTrigonometric")
                : null;
        restrictionFlags[9] = ptt.isDisableLogbx() ? resourceManagment
                .lookupMessage("manageHH.pressToTest.disableLogbx") : null;
        restrictionFlags[10] = ptt.isDisablePolynomial() ? resourceManagment
                .lookupMessage("manageHH.pressToTest.disablePolynomial")
                : null;
        restrictionFlags[11] = ptt.isDisableNsolver() ? resourceManagment
                .lookupMessage("manageHH.pressToTest.disableNsolver") : null;
        restrictionFlags[12] = ptt.isDisableSliders() ? resourceManagment
                .lookupMessage("manageHH.pressToTest.disableSliders") : null;

        String name = pttHH.getName();

        // Student edition shows the name of an admin configuration instead of the default title
        nameExamCode = resourceManagment.lookupMessage("manageHH.pressToTest.Restrictions.testModeTitle");
        // Only the student edition uses the configuration name, and only for a named admin
        // configuration. For example, an admin configuration called "Algebra" gives the heading
        // "Algebra:". Every other case keeps the localized default title.
        if (ProductConfig.isStudentEdition()) {
            if ((name != null) && (pttHH.isAdminConfiguration())) {
                nameExamCode = name + ":";
            }
        }
    }

    /**
     * @return the fromMenuAdminCode
     */
    public boolean adminCodeFromMenu() {
        return isFromMenuAdminCode;
    }

    /**
     * @param fromMenuAdminCode
     *            the fromMenuAdminCode to set
     */
    public void setAdminCodeFromMenu(boolean fromMenuAdminCode) {
        isFromMenuAdminCode = fromMenuAdminCode;
    }

    @Override
    public String getTitle() {
        // The student edition uses the enter-test-code title; every other product uses the
        // press-to-test title.
        String key =
                ProductConfig.isStudentEdition() ? "manageHH.examMode.enterTestCode.title"
                        : "manageHH.pressToTest.title";
        return resourceManagment.lookupMessage(key);
    }

    @Override
    public Component getContents() {
        // Each call builds a new panel and replaces the inherited mContentPanel. Rows are placed
        // at gridy 0, 1 and 2 and span two columns.
        mContentPanel = new JPanel();
        mContentPanel.setLayout(new GridBagLayout());
        mContentPanel.setName(resourceManagment.lookupMessage("manageHH.pressToTest.Restrictions.contentPanel"));

        String key =
                ProductConfig.isStudentEdition() ? "manageHH.examMode.intro.border"
                        : "manageHH.pressToTest.border";
        String title = resourceManagment.lookupMessage(key);
        mContentPanel.setBorder(BorderFactory.createTitledBorder(title));

        // top intro paragraphs
        GridBagConstraints gbConst = new GridBagConstraints();
        gbConst.anchor = GridBagConstraints.WEST;
        gbConst.fill = GridBagConstraints.HORIZONTAL;
        gbConst.weightx = 1.0;

        gbConst.gridx = 0;
        gbConst.gridy = 0;
        gbConst.insets = new Insets(10, 5, 10, 20);

        gbConst.gridwidth = 2;
        // add the name(code) first
        JPanel toppanel = createUpPanel(code);
        mContentPanel.add(toppanel, gbConst);

        gbConst.gridy++;
        gbConst.insets = new Insets(0, 5, 10, 5);
        JPanel restrictionPanel = createRestrictionPanel();
        mContentPanel.add(restrictionPanel, gbConst);

        gbConst.gridy++;
        gbConst.insets = new Insets(10, 5, 10, 20);

        JLabel lbl = new JLabel();
        // The student edition takes the advice text from the press-to-test key and other products
        // from the exam-mode key.
        key =
                ProductConfig.isStudentEdition() ? "manageHH.pressToTest.Restrictions.adviceInformation"
                        : "manageHH.examMode.intro.adviceInformation";
        title = resourceManagment.lookupMessage(key);
        title = resourceManagment.wordWrap(title, 105, true);
        lbl.setText(toHtml(title));

        Font fnt = lbl.getFont();
        // ORing in BOLD keeps any italic style the default font already has.
        lbl.setFont(fnt.deriveFont(fnt.getStyle() | Font.BOLD));
        lbl.setHorizontalAlignment(SwingConstants.LEFT);
        mContentPanel.add(lbl, gbConst);

        return mContentPanel;
    }

    /**
     * The row counter is raised to 1 before anything is added, so the labels sit in rows 1, 2 and
     * 3 and row 0 stays empty. The weightx of 2.0 is replaced by 1.0 before the first add.
     */
    private JPanel createUpPanel(String code) {
        JPanel tmpPanel = new JPanel();
        tmpPanel.setLayout(new GridBagLayout());// use grid bag because there would be more
                                       // than 2 components in each line
        tmpPanel.setName(resourceManagment.lookupMessage("manageHH.pressToTest.Restrictions.contentPanelUp"));
        GridBagConstraints gbConst = new GridBagConstraints();
        gbConst.anchor = GridBagConstraints.WEST;
        gbConst.fill = GridBagConstraints.HORIZONTAL;
        gbConst.weightx = 2.0;

        gbConst.gridx = 0;
        gbConst.gridy = 0;
        gbConst.insets = new Insets(5, 0, 0, 100);
        gbConst.gridwidth = 1;

        gbConst.weightx = 1.0;
        gbConst.gridy++;
        // from second line the settings will be added or configured
        gbConst.insets = new Insets(5, 0, 0, 100);

        // Spaces are stripped from the code before it is shown after the heading. A null code
        // would throw here.
        JLabel lbl = new JLabel(toHtml(resourceManagment.wordWrap(nameExamCode + " "
                + code.replaceAll(" ", ""), 105, true)));
        Font fnt = lbl.getFont();
        lbl.setFont(fnt.deriveFont(fnt.getStyle() | Font.BOLD).deriveFont(
                17.2f));
        lbl.setHorizontalAlignment(SwingConstants.LEFT);
        tmpPanel.add(lbl, gbConst);

        // angle
        gbConst.weightx = 1.0;
        gbConst.gridy++;
        gbConst.insets = new Insets(15, 0, 0, 100);
        // getAngle() is used directly as an index into the angle-format names, so it must lie
        // within that array.
        JLabel angleLbl = new JLabel(toHtml(resourceManagment.wordWrap(resourceManagment
                .lookupMessage("manageHH.pressToTest.Restrictions.angle")
                + " " + SettingValue.ANGLE_FORMAT_PTT.getValues()[ptt.getAngle()],
                105, true)));
        angleLbl.setHorizontalAlignment(SwingConstants.LEFT);
        tmpPanel.add(angleLbl, gbConst);

        // CAS or AnswerOnly
        gbConst.weightx = 1.0;
        gbConst.gridy++;
        gbConst.insets = new Insets(-3, 0, 5, 100);

        lbl = new JLabel(" ");
        String casOrExact = " ";
        // Index 0, 1 or 2 selects a CAS_AND_EXACT_MODE label. With CAS available, or outside the
        // student edition, the index is 0 when CAS is allowed, 1 when only CAS is disabled, and 2
        // when both CAS and exact are disabled. In a student edition with only exact available,
        // the index is 2 when both are disabled and 0 otherwise.
        int index = 0;
        if (ProductConfig.isStudentEdition()) {
            if (ProductConfig.isCASEnabled()) {
                index = (ptt.isDisableCAS()) ? ((ptt.isDisableExact()) ? 2 : 1)
                        : 0;
                casOrExact = resourceManagment.lookupMessage("manageHH.pressToTest.Restrictions.cas");
            } else if (ProductConfig.isExactEnabled()) {
                index = (ptt.isDisableCAS()) ? ((ptt.isDisableExact()) ? 2 : 0)
                        : 0;
                casOrExact = resourceManagment.lookupMessage("manageHH.pressToTest.Restrictions.exact");
            }
        } else {
            index = (ptt.isDisableCAS()) ? ((ptt.isDisableExact()) ? 2 : 1) : 0;
            casOrExact = resourceManagment.lookupMessage("manageHH.pressToTest.Restrictions.cas");
        }
        // A student edition with neither CAS nor exact enabled keeps the placeholder " ". That
        // label then shows only a blank, which still takes up its row.
        if (!" ".equals(casOrExact)) {
            lbl.setText(toHtml(resourceManagment.wordWrap("<b>" + casOrExact
                    + "</b> " + SettingValue.CAS_AND_EXACT_MODE.getValues()[index], 105, true)));
        }
        fnt = lbl.getFont();
        lbl.setFont(fnt.deriveFont(Font.BOLD));
        lbl.setHorizontalAlignment(SwingConstants.LEFT);
        lbl.setForeground(Color.decode("#2478CF"));
        tmpPanel.add(lbl, gbConst);

        return tmpPanel;
    }

    /**
     * Row 0 holds the bold header and row 1 holds the scroll pane. createRestrictionsPanel must
     * run before setText, because it creates restrictionDesc.
     */
    private JPanel createRestrictionPanel() {
        JPanel tmpPanel = new JPanel();
        tmpPanel.setLayout(new GridBagLayout());// use grid bag because there
                                                // would be more than 2
                                                // components in each line
        tmpPanel.setName(resourceManagment.lookupMessage("manageHH.pressToTest.Restrictions.restrictionsPanel"));
        GridBagConstraints gbConst = new GridBagConstraints();
        gbConst.anchor = GridBagConstraints.WEST;
        gbConst.fill = GridBagConstraints.HORIZONTAL;
        gbConst.weightx = 2.0;

        // first line is the header
        gbConst.gridx = 0;
        gbConst.gridy = 0;
        gbConst.insets = new Insets(0, 0, 10, 0);
        gbConst.gridwidth = 1;

        JLabel lbl = new JLabel(
                toHtml(resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.pressToTest.Restrictions.restrictionsTitle"),
                        105, true)));
        Font fnt = lbl.getFont();
        lbl.setFont(fnt.deriveFont(fnt.getStyle() | Font.BOLD, 14f));
        lbl.setHorizontalAlignment(SwingConstants.LEFT);
        tmpPanel.add(lbl, gbConst);

        // detailed values in a text panel
        gbConst.insets = new Insets(0, 0, 0, 0);// no top margin between the
                                                // title and the first content
        gbConst.gridy++;
        gbConst.gridwidth = 1;
        final JScrollPane restrictionsContainer = createRestrictionsPanel();
        StringBuffer buffer = new StringBuffer(100);
        buffer.append("<html>");
        // Builds one HTML string with a bullet per non-empty restriction. An entry of 81
        // characters or fewer gets a bullet plus a trailing <br>. A longer one, for example 95
        // characters, is wrapped at 78. Its first <br> is followed by non-breaking spaces so the
        // continuation lines up under the bullet text. The wrapped text is written back into
        // restrictionFlags.
        for (int i = 0; i < restrictionFlags.length; i++) {
            if ((restrictionFlags[i] != null)
                    && (!"".equals(restrictionFlags[i]))) {
                if (restrictionFlags[i].length() > 81) {// fit for one line
                    restrictionFlags[i] = resourceManagment.wordWrap(restrictionFlags[i],
                            78, true);// keep same space with the other lines
                    restrictionFlags[i] = restrictionFlags[i].replaceFirst(
                            "<br>",
                            "<br> &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
                    buffer.append(BULLET + restrictionFlags[i]);
                } else {
                    buffer.append(BULLET + restrictionFlags[i] + "<br>");
                }
            }
        }
        buffer.append("</html>");
        restrictionDesc.setText(buffer.toString());
        // Fixes the visible list area at 500 by 200 pixels; longer lists scroll.
        restrictionsContainer.setPreferredSize(new Dimension(500, 200));

        // Deferred to the event queue so it runs after the text is laid out. It then resets the
        // scroll to the top and focuses the accept button of the dialog that matches the edition,
        // if that button exists.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Makes sure that the scroll pane starts at the top
                restrictionsContainer.getVerticalScrollBar().setValue(0);

                if (ProductConfig.isStudentEdition()) {
                    if (ExamModeDialog.getInstance().getAcceptButton() != null) {
                        ExamModeDialog.getInstance().getAcceptButton().requestFocusInWindow();
                    }
                } else {
                    if (ManageHHDialog.getInstance().getAcceptButton() != null) {
                        ManageHHDialog.getInstance().getAcceptButton().requestFocusInWindow();
                    }
                }
            }
        });

        tmpPanel.add(restrictionsContainer, gbConst);
        return tmpPanel;
    }

    /**
     * Creates the read-only HTML text pane and stores it in restrictionDesc, which the caller
     * fills. The pane and its scroll pane get the same component name.
     */
    private JScrollPane createRestrictionsPanel() {
        restrictionDesc = new JTextPane();
        restrictionDesc.setEditable(false);
        restrictionDesc.setBackground(Color.WHITE);
        restrictionDesc.setContentType("text/html");
        restrictionDesc.setName(resourceManagment.lookupMessage("manageHH.examMode.log.tableName"));
        JScrollPane pane = new JScrollPane(restrictionDesc);
        pane.setName(resourceManagment.lookupMessage("manageHH.examMode.log.tableName"));
        return pane;
    }

    /**
     * Returns the static settings shared by every instance.
     */
    @Override
    public Object getSettings() {
        return ptt;
    }

    @Override
    protected Object getSettings(String sSetName) {
        return null;
    }

    /**
     * Nothing is written and the result is always false, whatever the overwrite flag.
     */
    @Override
    public boolean saveSettings(Object newSet, boolean overWrite) {
        // no need to overwrite the current settings
        return false;
    }

    @Override
    public void saveCurrentSelectionState() {
        // NOTHING AT THE MOMENT
    }

    @Override
    public void dispose() {
        // NOTHING AT THE MOMENT
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return the ptt
     */
    public IPressToTestSettings getPTTSettings() {
        return ptt;
    }
}
