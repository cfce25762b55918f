/*
 * Builds the read-only summary page of the exam mode wizard: a header with the exam name and code
 * and the CAS or exact restriction, a grid of date, current, start and end times, a note about
 * logs, and a table of the log rows held by TestModeLogger. The constructor reads the
 * press-to-test settings once through initDialog. Each call of getContents then builds a fresh
 * panel from those fields, the timer controller and the logger. createLogsTable must run before
 * rows are inserted, because it creates the table model that the insertion loop fills. The
 * screenCapture flag sizes the table to fit every row and blanks the advice text.
 */
package com.ti.et.phoenix.exammode.gui;

import com.ti.et.app.managehh.gui.AbstractManageHHPage;
import com.ti.et.app.managehh.utils.PressToTestSettingsHH;
import com.ti.et.education.commproxy.IPressToTestSettings;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.nspirews.view.ToolBarExamMode;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.exammode.controller.TestModeLogger;
import com.ti.et.phoenix.exammode.controller.TestModeTimerController;
import com.ti.et.phoenix.settings.SettingValue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * GUI Exam Mode Wizard Summary Page
 */
public class ExamModeSummaryPage extends AbstractManageHHPage {

    /**
     * Exam code
     */
    private String              code;

    /**
     * String time
     */
    private String              strTime;

    /**
     * Model of JTable
     */
    private DefaultTableModel   dtm;

    /**
     * Is true only for a screen capture
     */
    private final boolean       screenCapture;

    /**
     * Default name for upPanel
     */
    private final String        panelUp       = resourceManagment.lookupMessage("manageHH.examMode.contentPanelUp");

    /**
     * Is Exam code or Test mode
     */
    private String              nameExamCode;

    /**
     * Exam Mode Summary Page (Constructor)
     *
     * @param bScreenCapture - true if capture screen
     */
    public ExamModeSummaryPage(final boolean bScreenCapture) {

        super();
        this.screenCapture = bScreenCapture;
        // Runs in the constructor so that code and nameExamCode are already set when getContents
        // passes them to createUpPanelHeader.
        this.initDialog();

    }

    /**
     * Initialise Dialog.
     */
    private void initDialog() {

        // The cast requires the settings object to be a PressToTestSettingsHH; any other type
        // throws ClassCastException here.
        final PressToTestSettingsHH testModeSettings = (PressToTestSettingsHH) TestModeController.getPTTSettings();
        this.code = testModeSettings.parseExamCodeStr();
        this.nameExamCode = testModeSettings.getName();
        // The configured name is used only when it is non-null and the settings come from an admin
        // configuration; otherwise the localized test-mode title replaces it.
        if (this.nameExamCode == null || !testModeSettings.isAdminConfiguration()) {

            this.nameExamCode = resourceManagment.lookupMessage("manageHH.examMode.summary.testModeTitle");

        } else {

            // The colon makes the header read as "name: code" once createUpPanelHeader adds a
            // space and the code.
            this.nameExamCode = this.nameExamCode + ":";

        }

    }

    @Override
    public String getTitle() {

        return resourceManagment.lookupMessage("manageHH.examMode.summary.title");

    }

    @Override
    public String getDialogName() {

        return resourceManagment.lookupMessage("manageHH.examMode.summary.name");

    }

    /**
     * @return Exam tool bar
     */
    private ToolBarExamMode getExamToolBar() {

        // Looks up the "nspire" perspective and casts it to reach the exam toolbar, whose bar
        // colour is reused for the page border and the current-time label.
        return (ToolBarExamMode) ((NspirePerspective) Application.getINSTANCE().getMainFrame().getPerspectiveManager().getPerspective("nspire")).getToolBarExamMode();

    }

    @Override
    public Component getContents() {

        // A new panel replaces mContentPanel on every call, so repeated calls rebuild the page
        // with fresh times and log rows.
        mContentPanel = new JPanel();
        mContentPanel.setLayout(new GridBagLayout());
        mContentPanel.setName(resourceManagment.lookupMessage("manageHH.examMode.contentPanel"));

        // A 3-pixel line in the exam toolbar colour, used as the titled border around the whole
        // page.
        final Border examBarColorBorder = BorderFactory.createLineBorder(this.getExamToolBar().getBarColor(), 3);
        mContentPanel.setBorder(BorderFactory.createTitledBorder(examBarColorBorder, resourceManagment.lookupMessage("manageHH.examMode.summary.title")));

        final GridBagConstraints gbContent = new GridBagConstraints();
        gbContent.anchor = GridBagConstraints.WEST;
        gbContent.fill = GridBagConstraints.BOTH;
        gbContent.weightx = 1.0;
        gbContent.gridx = 0;
        gbContent.gridy = 0;
        gbContent.insets = new Insets(10, 10, 10, 20);
        gbContent.gridwidth = 2;

        // Stored in the field, so getStrTime returns the time shown by the latest getContents call
        // and null before the first one.
        this.strTime = TestModeTimerController.getInstance().getCurrentTime();

        final String strStartTime = TestModeTimerController.getInstance().getStartTimeStr();
        final String strEndTime = TestModeTimerController.getInstance().getEndTimeStr();

        // upPanel, Panel with exam code information and time date information.
        mContentPanel.add(this.createUpPanelHeader(this.code), gbContent);
        // Second grid row; the insets drop to a 10-pixel left margin so the time grid sits
        // directly under the header.
        gbContent.gridy++;
        gbContent.insets = new Insets(0, 10, 0, 0);
        mContentPanel.add(this.createUpPanelTimeAndDate(this.strTime, strStartTime, strEndTime), gbContent);

        // Panel with the text about the log of exam mode
        final JLabel textAboutLogs = new JLabel();
        textAboutLogs.setName(resourceManagment.lookupMessage("manageHH.examMode.log.logTxt"));
        final String message = "<html><font size=\"-1\">" + resourceManagment.lookupMessage("manageHH.examMode.log.title") + "</font></html>";
        textAboutLogs.setText(message);
        gbContent.gridx = 0;
        gbContent.gridy++;
        gbContent.insets = new Insets(10, 10, 5, 15);
        mContentPanel.add(textAboutLogs, gbContent);
        // gridy advances twice before the table is added, so one grid row stays empty between the
        // log note and the table.
        gbContent.gridy++;
        gbContent.weighty = 0;
        gbContent.fill = GridBagConstraints.HORIZONTAL;
        gbContent.gridy++;
        gbContent.insets = new Insets(0, 12, 15, 15);
        // Only the values in effect at the add below apply to the table: horizontal fill, weighty
        // 0.5 and insets (0, 12, 15, 15); the weighty of 0 set above is replaced before any
        // component uses it.
        gbContent.weighty = 0.5;

        // Must come before the loop, because createLogsTable assigns dtm; rows are inserted into
        // the model of this table only.
        final JScrollPane scrollPane = this.createLogsTable();

        // Add many row's in table (for show all logs messages).
        int rowNumber = 0;
        // Rows are appended in the order the logger returns them; afterwards rowNumber holds the
        // row count.
        for (final String[] row : TestModeLogger.getInstance().getLogs()) {

            dtm.insertRow(rowNumber++, row);

        }

        // Set the Min and Preferred size of table.
        scrollPane.setMinimumSize(new Dimension(500, 120));
        // For a screen capture the preferred height is 27 pixels per row, so all rows show without
        // scrolling; for example 10 rows give 270 pixels. With no rows the preferred height is 0,
        // while the minimum stays 120.
        if (this.screenCapture) {

            scrollPane.setPreferredSize(new Dimension(500, rowNumber * 27));

        } else {

            scrollPane.setPreferredSize(new Dimension(500, 120));

        }
        mContentPanel.add(scrollPane, gbContent);

        return mContentPanel;

    }

    /**
     * Creates the JTable with All information of Exam Mode Session.
     *
     * @return JScrollPane
     */
    private JScrollPane createLogsTable() {

        // The column names are blank because the header is removed below; they only fix the column
        // count at two.
        final String[] columnNames = {
                "",
                ""
        };

        final TestModeLogCellRenderer renderer = new TestModeLogCellRenderer();

        JScrollPane scrollPane = null;
        // A new model with zero rows and two columns replaces dtm each time the table is built.
        dtm = new DefaultTableModel(0, columnNames.length);
        dtm.setColumnIdentifiers(columnNames);
        final JTable table = new JTable(dtm) {

            private static final long serialVersionUID = 1L;

            @Override
            public TableCellRenderer getCellRenderer(final int row, final int column) {

                // Every cell shares one renderer instance, so the warning state it records for
                // column 0 carries over to column 1 of the same row.
                return renderer;

            }

            @Override
            public boolean isCellEditable(final int row, final int column) {

                // all cells false
                return false;

            }

        };

        table.setTableHeader(null);
        table.setRowSorter(null);
        table.setAutoCreateRowSorter(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        // Column 0 is capped at 23 pixels to hold the warning icon, and column 1 keeps at least
        // 300 pixels for the message text.
        table.getColumnModel().getColumn(0).setMaxWidth(23);
        table.getColumnModel().getColumn(1).setMinWidth(300);
        table.setFillsViewportHeight(true);
        table.setShowGrid(false);
        table.setRowMargin(10);
        table.setRowHeight(25);
        // Disabling the table, together with the non-editable cells above, leaves the log as
        // display only.
        table.setEnabled(false);
        scrollPane = new JScrollPane(table);
        scrollPane.setName(resourceManagment.lookupMessage("manageHH.examMode.log.tableName"));

        return scrollPane;

    }

    /**
     * Creates a Panel with Header of page.
     *
     * @param code - Exam code
     * @return upPanel
     */
    private JPanel createUpPanelHeader(final String code) {

        final JPanel upPanel = new JPanel();
        upPanel.setLayout(new GridBagLayout());
        upPanel.setName(this.panelUp);

        final GridBagConstraints gbUpPanel = new GridBagConstraints();
        gbUpPanel.anchor = GridBagConstraints.WEST;
        gbUpPanel.fill = GridBagConstraints.BOTH;
        gbUpPanel.gridx = 0;
        gbUpPanel.gridy = 0;
        gbUpPanel.insets = new Insets(0, 0, 10, 100);
        gbUpPanel.gridwidth = 2;
        gbUpPanel.weightx = 2.0;

        JLabel labelTitle;
        // Spaces are stripped from the code before wrapping at 105, so a name of "Exam:" and a
        // code of "AB CD" give "Exam: ABCD". The code must not be null here, since replaceAll is
        // called on it.
        labelTitle = new JLabel(this.toHtml(resourceManagment.wordWrap(this.nameExamCode + " " + code.replaceAll(" ", ""), 105, true)));
        labelTitle.setFont(labelTitle.getFont().deriveFont(Font.BOLD).deriveFont(16f));
        labelTitle.setHorizontalAlignment(SwingConstants.LEFT);
        upPanel.add(labelTitle, gbUpPanel);

        IPressToTestSettings testMode = null;
        testMode = TestModeController.getPTTSettings();
        gbUpPanel.gridy++;
        gbUpPanel.insets = new Insets(-12, 0, 5, 100);
        // The single-space placeholder keeps this row's height when the product has neither CAS
        // nor exact mode enabled.
        JLabel labelCasMode = new JLabel(" ");

        if (ProductConfig.isCASEnabled()) {

            // Indexes the CAS_AND_EXACT_MODE values: 0 when CAS is allowed, 1 when CAS is disabled
            // but exact is allowed, and 2 when both are disabled.
            int indexCASMode = 0;
            if (testMode.isDisableCAS()) {

                indexCASMode = 1;
                if (testMode.isDisableExact()) {

                    indexCASMode = 2;

                }

            }
            // Replaces the placeholder label with the CAS restriction line.
            labelCasMode = new JLabel(this.toHtml(resourceManagment.wordWrap("<b>" + resourceManagment.lookupMessage("manageHH.pressToTest.Restrictions.cas") + "</b> " + SettingValue.CAS_AND_EXACT_MODE.getValues()[indexCASMode], 105, true)));

        } else
            if (ProductConfig.isExactEnabled()) {

                // Exact-only products pick from the same value array but only use index 0 or 2,
                // never 1.
                int indexExactMode = 0;
                if (testMode.isDisableExact()) {

                    indexExactMode = 2;

                }
                // Unlike the CAS branch, this updates the placeholder label in place.
                labelCasMode.setText(this.toHtml(resourceManagment.wordWrap("<b>" + resourceManagment.lookupMessage("manageHH.pressToTest.Restrictions.exact") + "</b> " + SettingValue.CAS_AND_EXACT_MODE.getValues()[indexExactMode],
                                                                            105, true)));

            }

        labelCasMode.setFont(labelCasMode.getFont().deriveFont(Font.BOLD));
        labelCasMode.setHorizontalAlignment(SwingConstants.LEFT);
        labelCasMode.setForeground(Color.decode("#2478CF"));
        upPanel.add(labelCasMode, gbUpPanel);

        gbUpPanel.gridy++;
        gbUpPanel.insets = new Insets(0, 0, 10, 50);
        // In a screen capture the advice text is replaced by a space, so the row stays but shows
        // nothing.
        final JLabel labelAdvice = new JLabel(this.screenCapture ? " " : this.toHtml(resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.examMode.summary.adviceInformation"), 105, true)));
        labelAdvice.setHorizontalAlignment(SwingConstants.LEFT);
        upPanel.add(labelAdvice, gbUpPanel);

        return upPanel;

    }

    /**
     * Creates a Panel time and date information.
     *
     * @return upPanel
     */
    private JPanel createUpPanelTimeAndDate(final String time, final String startTime, final String endTime) {

        // Lays out a two-column grid of four rows: date and time titles, today's date and the
        // current time, start and end titles, then the start and end times.
        final JPanel upPanel = new JPanel();
        upPanel.setLayout(new GridBagLayout());
        upPanel.setName(this.panelUp);

        final GridBagConstraints gbUpPanel = new GridBagConstraints();
        gbUpPanel.anchor = GridBagConstraints.WEST;
        gbUpPanel.fill = GridBagConstraints.BOTH;
        gbUpPanel.gridx = 0;
        gbUpPanel.gridy = 0;
        gbUpPanel.weightx = 2.0;
        gbUpPanel.insets = new Insets(0, 0, 0, 0);
        gbUpPanel.gridwidth = 1;

        JLabel labelTitle;
        labelTitle = new JLabel(this.toHtml(resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.examMode.summary.date.title"), 105, true)));
        labelTitle.setHorizontalAlignment(SwingConstants.LEFT);
        upPanel.add(labelTitle, gbUpPanel);

        gbUpPanel.gridx++;
        labelTitle = new JLabel(this.toHtml(resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.examMode.summary.time.title"), 105, true)));
        labelTitle.setHorizontalAlignment(SwingConstants.LEFT);
        upPanel.add(labelTitle, gbUpPanel);

        gbUpPanel.gridy++;
        gbUpPanel.gridx = 0;

        String dateFormat = "dd MMM yyyy";
        // The user's locale string is passed to the Locale constructor as its language; the date
        // is the moment the page is built, for example "05 Mar 2024" in English.
        final SimpleDateFormat sdfTestTime = new SimpleDateFormat(dateFormat, new Locale(Application.getINSTANCE().getUserPropertyManager().getLocale()));

        JLabel labelTestDate = null;
        labelTestDate = new JLabel(this.toHtml(resourceManagment.wordWrap(sdfTestTime.format(new Date()), 105, true)));
        labelTestDate.setFont(labelTestDate.getFont().deriveFont(16f));
        labelTestDate.setHorizontalAlignment(SwingConstants.LEFT);
        upPanel.add(labelTestDate, gbUpPanel);

        gbUpPanel.gridx++;

        JLabel labelTime = null;
        labelTime = new JLabel(this.toHtml(resourceManagment.wordWrap(time, 105, true)));
        labelTime.setFont(labelTime.getFont().deriveFont(16f));
        labelTime.setHorizontalAlignment(SwingConstants.LEFT);
        // Only the current time is coloured like the exam toolbar; the start and end times keep
        // the default colour.
        labelTime.setForeground(this.getExamToolBar().getBarColor());
        upPanel.add(labelTime, gbUpPanel);

        gbUpPanel.gridy++;
        gbUpPanel.gridx = 0;
        // A 20-pixel top inset separates the start and end block from the date and time block
        // above.
        gbUpPanel.insets = new Insets(20, 0, 0, 0);
        labelTitle = new JLabel(this.toHtml(resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.examMode.summary.startTime.title"), 105, true)));
        labelTitle.setHorizontalAlignment(SwingConstants.LEFT);
        upPanel.add(labelTitle, gbUpPanel);

        gbUpPanel.gridx++;
        gbUpPanel.insets = new Insets(20, 0, 0, 0);
        labelTitle = new JLabel(this.toHtml(resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.examMode.summary.endTime.title"), 105, true)));
        labelTitle.setHorizontalAlignment(SwingConstants.LEFT);
        upPanel.add(labelTitle, gbUpPanel);

        gbUpPanel.gridy++;
        gbUpPanel.gridx = 0;
        gbUpPanel.insets = new Insets(0, 0, 0, 0);
        labelTime = new JLabel(this.toHtml(resourceManagment.wordWrap(startTime, 105, true)));
        labelTime.setFont(labelTime.getFont().deriveFont(16f));
        labelTime.setHorizontalAlignment(SwingConstants.LEFT);
        upPanel.add(labelTime, gbUpPanel);

        gbUpPanel.gridx++;
        gbUpPanel.insets = new Insets(0, 0, 0, 0);
        labelTime = new JLabel(this.toHtml(resourceManagment.wordWrap(endTime, 105, true)));
        labelTime.setFont(labelTime.getFont().deriveFont(16f));
        labelTime.setHorizontalAlignment(SwingConstants.LEFT);
        upPanel.add(labelTime, gbUpPanel);

        return upPanel;

    }

    @Override
    public Object getSettings() {

        // The summary page holds no editable settings, so both settings lookups return null.
        return null;

    }

    @Override
    protected Object getSettings(final String id) {

        return null;

    }

    /**
     * Save Current Selection State
     */
    @Override
    public void saveCurrentSelectionState() {

        // Unused

    }

    /**
     * Dispose of the Dialog.
     */
    @Override
    public void dispose() {

        // Unused

    }

    /**
     * Get the Exam code.
     *
     * @return exam code
     */
    public String getCode() {

        // Returns the code parsed in initDialog unless setCode has replaced it.
        return this.code;

    }

    /**
     * Set the Exam code.
     *
     * @param code - Exam code
     */
    public void setCode(final String code) {

        // A new code takes effect in the header the next time getContents builds the page.
        this.code = code;

    }

    /**
     * Get the Date and Time.
     *
     * @return Date and Time
     */
    public String getStrTime() {

        return this.strTime;

    }

    /**
     * Set the Date and Time.
     *
     * @param strTime the Date and Time
     */
    public void setStrTime(final String strTime) {

        // getContents overwrites this value with the timer's current time each time it runs.
        this.strTime = strTime;

    }

    @Override
    public boolean saveSettings(final Object settings, final boolean resetCalculator) {

        // Nothing is saved from this page; the method always reports false.
        return false;

    }

}
