/*
 * Builds a print-dialog panel with four labelled spinners for the top, bottom, left and right
 * margins, laid out in two rows of two on a GridBagLayout. The constructor registers the panel
 * with the shared PrintControl's listener list, creates the components, then places them, so
 * addComponents relies on initializeComponents having filled every field first. All labels and
 * spinners carry the measuring unit taken from PrintControl's metric. A "reset" notification from
 * the dialog resets the spinners and then the margin settings held by the print attribute, while
 * saveSettings asks those same settings to record their current value.
 */
package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.print.controller.PrintDialogListenerInterface;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel for editing the top, bottom, left and right print margins.
 */
public class MarginSettingsPanel extends JPanel implements PrintDialogListenerInterface {
    
	private static final long serialVersionUID = 1L;

	/**
	 * Receives the warnings from the try blocks below, which log and swallow any exception instead
	 * of letting construction or reset fail.
	 */
	private static final Logger LOG = Logger.getLogger(MarginSettingsPanel.class.getName());
   
	/**
	 * Horizontal box holding the title label followed by a 5-pixel strut; it is only added to the
	 * panel outside the publish view.
	 */
	private Box boxTitle;
    /**
     * Its text is a formatted message with the unit name filled in, so the heading shows which
     * unit the margin values are in.
     */
    private JLabel lblTitle;
   
    private JLabel lblTop; // Top margin
    private JLabel lblBottom; // Bottom margin
    private JLabel lblLeft; // Left margin
    private JLabel lblRight; // Right margin
    
    /**
     * Each spinner gets a name and the same unit string; the labels point at them via setLabelFor,
     * so pressing a label's mnemonic moves focus to its spinner.
     */
    private TISpinner spinnerTop;
    private TISpinner spinnerBottom;
    private TISpinner spinnerLeft;
    private TISpinner spinnerRight;
    
    /**
     * Shared PrintControl singleton, fetched once in the constructor; it supplies the metric, the
     * publish-view flag and the margin settings.
     */
    private final PrintControl mPrintControl;
   
    public MarginSettingsPanel() {
        setLayout(new GridBagLayout());
        // Must be assigned before registering and before initializeComponents, which reads the
        // metric's unit through it.
        mPrintControl = PrintControl.getINSTANCE();
        // Registering here lets the dialog's item updates reach printDialogItemUpdated, including
        // the "reset" item.
        mPrintControl.getListenerIterator().addPrintDialogListenerInterface(this);                             

        // Creation must come before addComponents, which adds these fields to the layout.
        initializeComponents();
        addComponents();
    }

    private void initializeComponents() {
        try {
        	// The unit text is read once here and reused for the title and all four spinners.
        	String unit = mPrintControl.getMetric().getUnit().toString();            
            
            boxTitle = Box.createHorizontalBox();
            lblTitle = new JLabel();
            String strModifiedText = MessageUtils.formatMessage("printDialog.controlPanel.margins.titleBorder", unit);
            lblTitle.setText(strModifiedText);
            boxTitle.add(lblTitle);
            boxTitle.add(Box.createHorizontalStrut(5));

            lblBottom = new JLabel();
            lblBottom.setText(MessageUtils.lookupMessage("printDialog.controlPanel.margins.bottom.label"));
            // Mnemonic keys come from separate message keys, so each label's shortcut can be
            // localised apart from its text.
            lblBottom.setDisplayedMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.margins.bottom.label.MnemonicKey"));


            spinnerBottom = new TISpinner("spinnerBottom", unit); 

            lblBottom.setLabelFor(spinnerBottom);
            
            lblTop = new JLabel();
            lblTop.setText(MessageUtils.lookupMessage("printDialog.controlPanel.margins.top.label"));
            lblTop.setDisplayedMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.margins.top.label.MnemonicKey"));


            spinnerTop = new TISpinner("spinnerTop", unit); 
            lblTop.setLabelFor(spinnerTop);

            lblLeft = new JLabel();
            lblLeft.setText(MessageUtils.lookupMessage("printDialog.controlPanel.margins.left.label"));
            lblLeft.setDisplayedMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.margins.left.label.MnemonicKey"));


            spinnerLeft = new TISpinner("spinnerLeft", unit); 
            lblLeft.setLabelFor(spinnerLeft);

            lblRight = new JLabel();
            lblRight.setText(MessageUtils.lookupMessage("printDialog.controlPanel.margins.right.label"));
            lblRight.setDisplayedMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.margins.right.label.MnemonicKey"));


            spinnerRight = new TISpinner("spinnerRight", unit); 
            lblRight.setLabelFor(spinnerRight);
            
           
        } catch (Exception e) {
            // If any step throws, the fields after it stay null, the warning is logged and the
            // constructor goes on to addComponents.
            LOG.warning("Issue initializing margin components " + e);
        }
    }

    /**
     * Adds components to the panel
     */
    private void addComponents() {
        try {
            // The grid uses nine columns: 0–1 for a 20-pixel indent, 2 for a label, 3 for a
            // 5-pixel gap, 4 for a spinner, 5 for a 20-pixel gap, then 6, 7 and 8 repeating label,
            // gap and spinner; rows are 0 top spacer, 1 title, 2 spacer, 4 top and left margins,
            // 6–7 row spacer, 8 bottom and right margins.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();

            // Initial top spacer
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridwidth = 1;
            add(Box.createVerticalStrut(2), gridBagConstraints);
            
            // Margin Panel Border Title
            if (!mPrintControl.isPublishView()) {
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.anchor = GridBagConstraints.LINE_START;
                // This is the only constraint with a nonzero weightx, so when the title is present
                // it takes the panel's spare width; without it every weight is zero and
                // GridBagLayout centres the grid instead.
                gridBagConstraints.weightx = .50;
                gridBagConstraints.weighty = 0.0;
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                // REMAINDER makes the title span from column 0 to the last column of its row.
                gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
                gridBagConstraints.fill = GridBagConstraints.BOTH;
                add(boxTitle, gridBagConstraints);
            }

            // Spacer below the title
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 0;
            // This vertical strut and the horizontal indent added next share the same cell at
            // column 0, row 2, spanning two columns, so together they set the height of row 2 and
            // the width of columns 0–1.
            gridBagConstraints.gridy = 2;
            gridBagConstraints.gridwidth = 2;
            add(Box.createVerticalStrut(2), gridBagConstraints);
            
            // Indent before the first row
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.gridwidth = 2;
            add(Box.createHorizontalStrut(20), gridBagConstraints);
            
            // Top margin label
            gridBagConstraints = new GridBagConstraints();
            // LINE_END pushes the label against its spinner, so labels of different lengths stay
            // right-aligned in column 2.
            gridBagConstraints.anchor = GridBagConstraints.LINE_END;
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.gridwidth = 1;
            add(lblTop, gridBagConstraints);

            // Gap between label and spinner
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 3;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.gridwidth = 1;
            add(Box.createHorizontalStrut(5), gridBagConstraints);
            
            // Top margin spinner
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 4;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.gridwidth = 1;
            // Horizontal fill lets the top and bottom spinners stretch to the width of column 4,
            // which the wider of the two decides.
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            add(spinnerTop, gridBagConstraints);
            
            // Gap between columns
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 5;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.gridwidth = 1;
            add(Box.createHorizontalStrut(20), gridBagConstraints);
            
            // Left margin label
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.LINE_END;
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 6;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.gridwidth = 1;
            add(lblLeft, gridBagConstraints);
            
            // Gap between label and spinner
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 7;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.gridwidth = 1;
            add(Box.createHorizontalStrut(5), gridBagConstraints);
            
            // Left margin spinner
            gridBagConstraints = new GridBagConstraints();
            // The left and right spinners instead keep their preferred width and sit at the start
            // of column 8.
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 8;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.gridwidth = 1;
            add(spinnerLeft, gridBagConstraints);
            
            // Spacer between the rows
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 6;
            // The strut spans rows 6 and 7 in column 1, putting 2 pixels between the top/left row
            // and the bottom/right row.
            gridBagConstraints.gridheight = 2;
            add(Box.createVerticalStrut(2), gridBagConstraints);
            
            // Indent before the second row
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 8;
            gridBagConstraints.gridwidth = 2;
            add(Box.createHorizontalStrut(20), gridBagConstraints);
            
            // Bottom margin label
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.LINE_END;
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 8;
            gridBagConstraints.gridwidth = 1;
            add(lblBottom, gridBagConstraints);

            // Gap between label and spinner
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 3;
            gridBagConstraints.gridy = 8;
            gridBagConstraints.gridwidth = 1;
            add(Box.createHorizontalStrut(5), gridBagConstraints);
            
            // Bottom margin spinner
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 4;
            gridBagConstraints.gridy = 8;
            gridBagConstraints.gridwidth = 1;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            add(spinnerBottom, gridBagConstraints);
            
            // Gap between columns
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 5;
            gridBagConstraints.gridy = 8;
            gridBagConstraints.gridwidth = 1;
            add(Box.createHorizontalStrut(20), gridBagConstraints);
            
            // Right margin label
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.LINE_END;
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 6;
            gridBagConstraints.gridy = 8;
            gridBagConstraints.gridwidth = 1;
            add(lblRight, gridBagConstraints);
            
            // Gap between label and spinner
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 7;
            gridBagConstraints.gridy = 8;
            gridBagConstraints.gridwidth = 1;
            add(Box.createHorizontalStrut(5), gridBagConstraints);
            
            // Right margin spinner
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.LINE_START;
            gridBagConstraints.weightx = 0.0;
            gridBagConstraints.weighty = 0.0;
            gridBagConstraints.gridx = 8;
            gridBagConstraints.gridy = 8;
            gridBagConstraints.gridwidth = 1;
            add(spinnerRight, gridBagConstraints);
            
        }
        catch (Exception e) {
            // A failure here leaves the components added so far in place and the rest missing,
            // with only a warning logged.
            LOG.warning("Issue adding Margins info " + e);
        }

    }

        /**
         * Spinners are reset first, then the model: only the top spinner's default is handed to
         * the margin settings, once as a Double and once converted by the metric into an Integer.
         */
        public void resetToDefaults() {
            try {
                spinnerTop.reset();
                spinnerBottom.reset();
                spinnerLeft.reset();
                spinnerRight.reset();
                
                // The default is cast to Double below, so it must be a Double; any other type
                // throws and is logged by the catch.
                Object value = spinnerTop.getDefaultValue();
                // The metric parses the default's string form into an Integer, which feeds the
                // second reset overload.
                Integer intValue = mPrintControl.getMetric().getValue(String.valueOf(value));
                mPrintControl.getPrintAttribute().getMarginSettings().reset((Double)value);
                mPrintControl.getPrintAttribute().getMarginSettings().reset(intValue);
                
            } catch (Exception e) {
                // One catch covers the whole method, so a failure in any spinner reset skips the
                // remaining spinners and the model reset.
                LOG.warning("Error while reseting margin settings." + e);
            }
        }

        public void clearComponents() {}

 
    /**
     * Only the margin settings object is told to keep its current values; the spinners themselves
     * are not read here.
     */
    public void saveSettings() {
        mPrintControl.getPrintAttribute().getMarginSettings().setSavedValue();
    }

    

	@Override
	public void printDialogItemUpdated(String item) {
		// The comparison ignores case, so "reset" and "RESET" both trigger it; other items are
		// ignored, and item must not be null.
		if(item.equalsIgnoreCase("reset"))
			resetToDefaults();
	}

}
