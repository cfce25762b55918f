/*
 * Builds a read-only information page for exam mode. The constructor reads the press-to-test
 * settings once, turning them into localized restriction strings, an exam code and a heading.
 * getContents then assembles a bordered panel: a header with the code, angle setting, CAS/exact
 * mode and elapsed time; a restriction list shown only when some flag is set; an advice message;
 * and a log table filled from TestModeLogger. The page listens to the timer singleton from
 * construction until dispose. getContents must run before the first "ChangeTimer" event, because
 * it creates the label that the handler rewrites.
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * @class ExamModeInfoPage The page of the ExamModeDialog with all the restrictions selected applied
 */
public class ExamModeInfoPage extends AbstractManageHHPage implements PropertyChangeListener {

	/**
	 * Array size; initDialog fills only indices 0 to 12, so the last two slots stay null and are
	 * skipped like inactive flags.
	 */
	private static final int RESTRICTION_FLAGS_NUMBER = 15;
	/**
	 * Width passed to resourceManagment.wordWrap for every wrapped label on the page.
	 */
	private static final int MAX_CHARS_LINE = 105;
	/**
	 * Pixel font size of the bullet span that prefixes each restriction line.
	 */
	private static final int NUM_DIRECTION_FONT = 8;

	/**
	 * One slot per restriction: localized text when the setting is active, null when it is not;
	 * the index fixes the display order.
	 */
	private String[] restrictionFlags;
	private String code;
	private String strTime;
    /**
     * Created by createLogsTable and then filled by getContents, so both steps must happen in that
     * order.
     */
    private DefaultTableModel dtm;
    /**
     * Created in createUpPanel; propertyChange rewrites its text on each timer tick.
     */
    private JLabel timeLabel;
    /**
     * Heading placed before the exam code in the header.
     */
    private String nameExamCode;
    
	/**
	 * Constructor
	 */
	public ExamModeInfoPage() {
		// The page registers with the timer singleton here and removes itself in dispose.
		TestModeTimerController.getInstance().addPropertyChangeListener(this);
		// Settings are read only here, so later changes to them do not reach an already built
		// page.
		initDialog();
    }
    
	/**
	 * Method to initialize all values needed
	 */
	private void initDialog() {
		IPressToTestSettings settings = TestModeController.getPTTSettings();
		// The cast requires the settings object to be a PressToTestSettingsHH; any other
		// implementation throws ClassCastException.
		PressToTestSettingsHH pttsHH = (PressToTestSettingsHH) settings;

		restrictionFlags = new String[RESTRICTION_FLAGS_NUMBER];
		// Exam code text; createUpPanel strips its spaces before showing it.
		code = pttsHH.parseExamCodeStr();

        // Each active setting maps to its message key; an inactive one stays null so the
        // restriction panel skips it.
        restrictionFlags[0] = settings.isLimitGeometry() ? resourceManagment.lookupMessage("manageHH.pressToTest.limitGeometry") : null;
		restrictionFlags[1] = settings.isDisableFunctionConicGrabMove() ? resourceManagment
				.lookupMessage("manageHH.pressToTest.disableFunctionConicGrabMove") : null;
		restrictionFlags[2] = settings.isDisableVector() ? resourceManagment.lookupMessage("manageHH.pressToTest.disableVector") : null;
		restrictionFlags[3] = settings.isDisableIsPrime() ? resourceManagment.lookupMessage("manageHH.pressToTest.disableIsPrime") : null;
		restrictionFlags[4] = settings.isDisableDifferential() ? resourceManagment.lookupMessage("manageHH.pressToTest.disableDifferential") : null;
		restrictionFlags[5] = settings.isDisableInequal() ? resourceManagment.lookupMessage("manageHH.pressToTest.disableInequal") : null;
		restrictionFlags[6] = settings.isDisable3D() ? resourceManagment.lookupMessage("manageHH.pressToTest.disable3D") : null;
		restrictionFlags[7] = settings.isDisableImplicitGraphing() ? resourceManagment.lookupMessage("manageHH.pressToTest.disableImplicitGrapghing") : null;
		restrictionFlags[8] = settings.isLimitTrigonometric() ? resourceManagment.lookupMessage("manageHH.pressToTest.limitTrigonometric") : null;
		restrictionFlags[9] = settings.isDisableLogbx() ? resourceManagment.lookupMessage("manageHH.pressToTest.disableLogbx") : null;
		restrictionFlags[10] = settings.isDisablePolynomial() ? resourceManagment.lookupMessage("manageHH.pressToTest.disablePolynomial") : null;
		restrictionFlags[11] = settings.isDisableNsolver() ? resourceManagment.lookupMessage("manageHH.pressToTest.disableNsolver") : null;
		restrictionFlags[12] = settings.isDisableSliders() ? resourceManagment.lookupMessage("manageHH.pressToTest.disableSliders") : null;
       
		nameExamCode= pttsHH.getName(); 		
		// The settings name is used only for an admin configuration with a non-null name, e.g.
		// name "Algebra" becomes heading "Algebra:"; in every other case the generic test-mode
		// title is used.
		if(nameExamCode != null && pttsHH.isAdminConfiguration()) {
			nameExamCode = nameExamCode+":";
		}else {
			nameExamCode = resourceManagment.lookupMessage("manageHH.examMode.info.testModeTitle");
		}
	}

	/**
	 * Return the page title
	 */
	@Override
	public String getTitle() {
		return resourceManagment.lookupMessage("manageHH.examMode.info.title");
	}

	/**
	 * Return the dialog name
	 */
	@Override
	public String getDialogName() {
		return resourceManagment.lookupMessage("manageHH.examMode.info.name");
	}

	/**
	 * Generate the page graphic interface
	 */
	@Override
	public Component getContents() {
		// Each call builds a fresh panel and replaces mContentPanel.
		mContentPanel = new JPanel();
        mContentPanel.setLayout(new GridBagLayout());

        mContentPanel.setName(resourceManagment.lookupMessage("manageHH.examMode.contentPanel"));

		// Border in the exam mode toolbar color
        NspirePerspective perspective = (NspirePerspective) Application.getINSTANCE().getMainFrame().getPerspectiveManager().getPerspective("nspire");
        ToolBarExamMode toolbarNspire = (ToolBarExamMode) perspective.getToolBarExamMode();
        Border callout = BorderFactory.createLineBorder(toolbarNspire.getBarColor(), 3);
        mContentPanel.setBorder(BorderFactory.createTitledBorder(callout,resourceManagment.lookupMessage("manageHH.examMode.info.title")));
    	
    	// Create layout
   		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(10, 15, 10, 15 + 5);
		gbc.gridwidth = 2;

		// Snapshot of the timer at build time; later values arrive only through propertyChange.
		strTime = TestModeTimerController.getInstance().getCurrentTime();
    	JPanel upPanel = createUpPanel(code,strTime,toolbarNspire.getBarColor());
		mContentPanel.add(upPanel, gbc);
		
		Predicate<String> nullOrEmpty = o -> o == null || "".equals(o);
		// The restriction row, and its gridy step, are added only when at least one flag holds
		// text; otherwise the advice message takes the row directly under the header.
		if (!Stream.of(restrictionFlags).allMatch(nullOrEmpty)) {
			gbc.gridy++;
			gbc.insets = new Insets(0, 15, 10, 15 - 10);
			JPanel paragraphPanel = createRestrictionPanel();
			mContentPanel.add(paragraphPanel, gbc);
		}
		
		gbc.gridy++;
		gbc.insets = new Insets(10, 15, 10, 15 + 5);
		JLabel adviceMessage = new JLabel();

		// The advice text is wrapped and then converted to HTML so the JLabel renders the line
		// breaks.
		adviceMessage.setText(toHtml(resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.examMode.info.adviceInformation"), MAX_CHARS_LINE, true)));
		adviceMessage.setHorizontalAlignment(SwingConstants.LEFT);
		mContentPanel.add(adviceMessage, gbc);
		
		JLabel descLabel = new JLabel();
		descLabel.setName(resourceManagment.lookupMessage("manageHH.examMode.log.logTxt"));
		descLabel.setText("<html><font size=\"-1\">" + resourceManagment.lookupMessage("manageHH.examMode.log.title")+ "</font></html>");
	

    	gbc.gridx = 0;
    	gbc.gridy++;
    	gbc.insets = new Insets(10, 15, 5, 15);
    	mContentPanel.add(descLabel, gbc);
    	
    	gbc.gridy++;
		gbc.weighty = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 15, 0, 15);

		gbc.gridy++;
		gbc.insets = new Insets(0, 15, 10, 15);
		// The table row gets the only non-zero vertical weight, so extra dialog height goes to the
		// log table.
		gbc.weighty = 0.5;
		
		JScrollPane tablePane = createLogsTable();
		// Fixes the table viewport at 387 by 120 pixels, so the table does not collapse when the
		// layout has little room.
		tablePane.setMinimumSize(new Dimension(387, 120));
		tablePane.setPreferredSize(new Dimension(387, 120));
		
		int rowIndex = 0;
		// Each logger entry becomes one table row; inserting at an increasing index keeps the
		// logger's order.
		for (String[] logEntry : TestModeLogger.getInstance().getLogs()) {
			dtm.insertRow(rowIndex++, logEntry);
		}
        mContentPanel.add(tablePane, gbc);
        
        final JButton cancelButton = ExamModeDialog.getInstance().getCancelButton();
        // Enter activates the dialog's cancel button while this page is shown.
        ExamModeDialog.getInstance().getRootPane().setDefaultButton(cancelButton);

        // The focus request is deferred until queued UI events have run, by which point the
        // returned panel can already be part of the window.
        SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				cancelButton.requestFocusInWindow();
            }
		});
        
        return mContentPanel;
	}
	
    /**
     * Builds a two-column table with empty identifiers and no header; as a side effect it replaces
     * dtm, which the rows are then inserted into.
     */
    private JScrollPane createLogsTable() {
        String[] cols = { "", "" };
        final TestModeLogCellRenderer renderer = new TestModeLogCellRenderer();
    	
    	dtm = new DefaultTableModel(0, cols.length);

    	dtm.setColumnIdentifiers(cols);
    	
        // One shared renderer draws every cell, and no cell can be edited.
        JTable logsTable = new JTable(dtm){
        	private static final long serialVersionUID = 1L;
        	
        	// Every cell uses the log renderer
            @Override
            public TableCellRenderer getCellRenderer(int row, int column) {
              return renderer;
            }

            @Override
            public boolean isCellEditable(int row, int column) {              
              return false;              
            }
        };
        
        // Removing the header hides the empty column titles.
        logsTable.setTableHeader(null);
        logsTable.setRowSorter(null);
        logsTable.setAutoCreateRowSorter(false);
        
        logsTable.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        
        // The first column is capped at 23 pixels and the second needs at least 300, so with
        // AUTO_RESIZE_NEXT_COLUMN the spare width goes to the second column.
        logsTable.getColumnModel().getColumn(0).setMaxWidth(23);
        logsTable.getColumnModel().getColumn(1).setMinWidth(300);        
          
        logsTable.setFillsViewportHeight(true);
        logsTable.setShowGrid(false);
        logsTable.setRowMargin(10);
        logsTable.setRowHeight(25);
        // Disabling the table prevents row selection, leaving the log display-only.
        logsTable.setEnabled(false);
        
        JScrollPane tablePane = new JScrollPane(logsTable);
        tablePane.setName(resourceManagment.lookupMessage("manageHH.examMode.log.tableName"));
        
        return tablePane;
	}

	/**
	 * Lays out a two-column grid: column 0 holds the code, angle and mode in rows 0 to 2, and
	 * column 1 holds the time title and the live time in rows 0 and 1.
	 */
	private JPanel createUpPanel(String code, String strTime, Color barColor) {
    	final JPanel jPanel = new JPanel();

    	IPressToTestSettings settings = TestModeController.getPTTSettings();
    	
    	jPanel.setLayout(new GridBagLayout());

    	jPanel.setName(resourceManagment.lookupMessage("manageHH.examMode.contentPanelUp"));

    	GridBagConstraints gbc = new GridBagConstraints();

        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 2.0;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 0, 0, 100);
		gbc.gridwidth = 1;

		// Spaces are removed from the code, e.g. "12 34" becomes "1234", and the label is bold at
		// 18 points.
		JLabel codeExam = new JLabel(toHtml(resourceManagment.wordWrap(nameExamCode + " " + code.replaceAll(" ", ""), MAX_CHARS_LINE, true)));
        Font paragraphFont = codeExam.getFont();
		codeExam.setFont(paragraphFont.deriveFont(paragraphFont.getStyle() | Font.BOLD).deriveFont((float) 18));
		codeExam.setHorizontalAlignment(SwingConstants.LEFT);
    	jPanel.add(codeExam, gbc);

		gbc.weightx = 1.0;
		gbc.gridy++;
		gbc.insets = new Insets(15, 0, 0, 100);
		// settings.getAngle() is used directly as an index into ANGLE_FORMAT_PTT's values, so it
		// must lie within that array.
		JLabel granularity = new JLabel(toHtml(resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.pressToTest.Restrictions.angle") + " "
				+ SettingValue.ANGLE_FORMAT_PTT.getValues()[settings.getAngle()], MAX_CHARS_LINE, true)));

		granularity.setHorizontalAlignment(SwingConstants.LEFT);
		jPanel.add(granularity, gbc);
        
        gbc.weightx = 1.0;
		gbc.gridy++;
		gbc.insets = new Insets(-3, 0, 5, 100);
		JLabel mode = new JLabel(" ");
		
		String nameMode = " ";
		int optionNumber = -1;
 		// On CAS products: CAS allowed gives option 0, CAS disabled with exact allowed gives 1,
 		// both disabled gives 2. On exact-only products, only both disabled gives 2, and
 		// everything else gives 0.
 		if (ProductConfig.isCASEnabled()) {
            optionNumber = settings.isDisableCAS() ? (settings.isDisableExact() ? 2 : 1) : 0;
			nameMode = resourceManagment.lookupMessage("manageHH.pressToTest.Restrictions.cas");
		} else if (ProductConfig.isExactEnabled()) {
            optionNumber = settings.isDisableCAS() ? (settings.isDisableExact() ? 2 : 0) : 0;
			nameMode = resourceManagment.lookupMessage("manageHH.pressToTest.Restrictions.exact");
 		}
		
   		// Products with neither CAS nor exact keep nameMode at " ", so the label keeps its
   		// single-space text.
   		if (!" ".equals(nameMode)) {
 			mode.setText(toHtml(resourceManagment.wordWrap("<b>" + nameMode + "</b> " + SettingValue.CAS_AND_EXACT_MODE.getValues()[optionNumber], MAX_CHARS_LINE, true)));
		}
        mode.setFont(mode.getFont().deriveFont(Font.BOLD)); 

		mode.setHorizontalAlignment(SwingConstants.LEFT);
        mode.setForeground(Color.decode("#2478CF"));
		jPanel.add(mode, gbc);

    	// Second column, top row: the time heading, with 50-pixel side insets separating it from
    	// the code.
    	gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(5, 50, 0, 50);
		
    	JLabel timeTestMode = new JLabel(toHtml(resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.examMode.info.testModeTimeTitle"), MAX_CHARS_LINE, true)));
        
        paragraphFont = timeTestMode.getFont();

		timeTestMode.setFont(paragraphFont.deriveFont(paragraphFont.getStyle() | Font.BOLD));
		timeTestMode.setHorizontalAlignment(SwingConstants.LEFT);
    	jPanel.add(timeTestMode, gbc);
    	
    	gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(5, 50, 0, 50);		
		
    	// The label keeps a reference to the field so timer events can update it; its color
    	// matches the border.
    	timeLabel = new JLabel(toHtml(resourceManagment.wordWrap(strTime, MAX_CHARS_LINE, true)));
    	paragraphFont = timeLabel.getFont();
		// The font keeps its style and is resized to 18 points to match the exam code.
		paragraphFont = paragraphFont.deriveFont(paragraphFont.getStyle()).deriveFont((float) 18);
		
		timeLabel.setFont(paragraphFont);
		timeLabel.setHorizontalAlignment(SwingConstants.LEFT);
        timeLabel.setForeground(barColor);
    	jPanel.add(timeLabel, gbc);
  
    	return jPanel;
	}
	
	/**
	 * Create a panel with the restrictions
	 * @return JPanel with all the restriction
	 */
	private JPanel createRestrictionPanel() {
		// Puts a bold title in row 0, then one bullet label per non-empty flag in array order.
		JPanel jPanel = new JPanel();
		jPanel.setLayout(new GridBagLayout());

		jPanel.setName(resourceManagment.lookupMessage("manageHH.examMode.info.restrictionsPanel"));
		
		// Layout
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 2.0;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(0, 0, 10, 0);
		gbc.gridwidth = 1;

		JLabel restrictionsTitle = new JLabel(toHtml(resourceManagment.wordWrap(resourceManagment.lookupMessage("manageHH.examMode.info.restrictionsTitle"), MAX_CHARS_LINE, true)));
        Font paragraphFont = restrictionsTitle.getFont();
		restrictionsTitle.setFont(paragraphFont.deriveFont(paragraphFont.getStyle() | Font.BOLD));
		restrictionsTitle.setHorizontalAlignment(SwingConstants.LEFT);
		jPanel.add(restrictionsTitle, gbc);
		
		// Restriction lines are stacked with no spacing; the title alone keeps a 10-pixel bottom
		// gap.
		gbc.insets = new Insets(0, 0, 0, 0);
		
		for (String string : restrictionFlags) {
			if (string == null || "".equals(string)) {
				continue;
			}
			

			gbc.gridy++;
			gbc.gridwidth = 1;
			JLabel point = createNewRestriction(string);

	        paragraphFont = point.getFont();
			point.setFont(paragraphFont.deriveFont(paragraphFont.getStyle()));
			point.setHorizontalAlignment(SwingConstants.LEFT);
			jPanel.add(point, gbc);
		}
		
		return jPanel;
	}

	/**
	 * Create a bullet JLabel, wrapping the paragraph when it is longer than the max characters per line
	 * @param string , paragraph
	 * @return JLabel with all the paragraph
	 */
	private JLabel createNewRestriction(String string) {
		String paragraph = string;
		JLabel point;
		// Entries longer than 98 characters are wrapped at 95. The first line break is followed by
		// three non-breaking spaces so the second line sits past the bullet; any further breaks
		// get no indent.
		if (paragraph.length() > 98) {
			paragraph = resourceManagment.wordWrap(paragraph, 95, true);
			paragraph = paragraph.replaceFirst("<br>", "<br> &nbsp;&nbsp;&nbsp;");
            
			point = new JLabel(toHtml("<span style=\"font-size:" + NUM_DIRECTION_FONT + "px\">&#149;</span>&nbsp;" + paragraph));
		}else {
			// Short entries end with a line break, which adds space below each one-line item.
			point = new JLabel(toHtml("<span style=\"font-size:" + NUM_DIRECTION_FONT + "px\">&#149;</span>&nbsp;" + paragraph + "<br>"));
		}
		return point;
	}


	/**
	 * The page holds no editable settings: getters return null and saving reports false.
	 */
	@Override
	public Object getSettings() {
		return null;
	}

	@Override
	protected Object getSettings(String panelName) {
		return null;
	}

	@Override
	public boolean saveSettings(Object settingsBean, boolean writeSettings) {
		return false;
	}

	@Override
	public void saveCurrentSelectionState() {
	}

	@Override
	public void dispose() {
		// Removes the listener added in the constructor, so the timer stops calling into a closed
		// page.
		TestModeTimerController.getInstance().removePropertyChangeListener(this);
	}

	public String getStrTime() {
		return strTime;
	}

	/**
	 * Updates only the stored string; the shown label changes only through propertyChange.
	 */
	public void setStrTime(String str) {
		this.strTime = str;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Only "ChangeTimer" events are handled; their new value must be a String and is set on
		// the label as plain text, without the HTML wrapping used at build time.
		if (event.getPropertyName().equals("ChangeTimer")) {
			timeLabel.setText((String)event.getNewValue());
		}
	}
}
