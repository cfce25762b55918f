package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.print.PrintAttribute;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.print.controller.PrintDialogListenerInterface;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The print dialog preview panel is responsible for:
 * - Displaying "show preview" check box.
 * - Changing the preview visibility if the user selects or unselects
 *   the preview check box.
 * - Changing the preview visibility if the print dialog fires
 *   a restore defaults event.
 * - Restoring preview visibility settings to defaults.
 */
public class PreviewSettingsPanel extends JPanel implements ActionListener, PrintDialogListenerInterface {

    private static final long serialVersionUID = 1L;

    private PrintControl         mPrintControl   ;
    private PrintAttribute       mPrintAttribute ;

    // Layout fields
    private JCheckBox            chkShowPreview  ;

    /**
     * Constructor
     */
    public PreviewSettingsPanel() {
        super();

        setLayout(new GridBagLayout());
        mPrintControl   = PrintControl.getINSTANCE();
        mPrintAttribute = mPrintControl.getPrintAttribute();

        // Registering before the fields are filled means a "reset" event delivered during
        // construction would reach resetToDefaults while chkShowPreview is still null.
        mPrintControl.getListenerIterator().addPrintDialogListenerInterface(this);
        initializeSettings();
        initializeComponents();
        addComponents();
    }

    /**
     * Initializes settings for the preview panel.
     * This method retrieves the previously saved preview visibility settings
     * and sets them as the current settings.
     */
    private void initializeSettings() {
        // A null saved value leaves the current value as it is, so a first run keeps whatever the
        // attribute already holds.
        Boolean pvVisibleSaved = (Boolean) mPrintAttribute.getViewPreviewSettings().getSavedValue();
        if (pvVisibleSaved != null) {
            mPrintAttribute.getViewPreviewSettings().setValue(pvVisibleSaved);
        }
    }

    /**
     * Initializes UI component for the preview panel.
     * This method creates the "Show Preview" check box and configures it with
     * text, mnemonic, name, and current settings. It also adds action listeners
     * to handle user interactions.
     */
    private void initializeComponents() {
        chkShowPreview = new JCheckBox();
        chkShowPreview.setText(MessageUtils.lookupMessage("printDialog.controlPanel.buttonPanel.preview.label"));
        chkShowPreview.setMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.buttonPanel.preview.label.MnemonicKey"));
        chkShowPreview.setName("PrintPreviewPB");
        // The box starts from the current value, which initializeSettings has just replaced with
        // the saved one when one exists, so that call has to run first.
        chkShowPreview.setSelected(mPrintAttribute.getViewPreviewSettings().getValue());
        addListeners();
    }

    public void addListeners() {
        chkShowPreview.addActionListener(this);
    }

    public void removeListeners() {
        chkShowPreview.removeActionListener(this);
    }

    /**
     * Restores the preview visibility settings to their default values.
     * This method sets the "Show Preview" check box to selected state (true)
     * and updates the print dialog accordingly to show the preview.
     */
    public void resetToDefaults() {
        // The listener is detached so that setSelected cannot route through actionPerformed and
        // fire a second change event for the same reset.
        removeListeners();
        // If the box is already selected, nothing changes and the dialog is not told to show the
        // preview again.
        if (!chkShowPreview.isSelected()) {
            chkShowPreview.setSelected(true);
            mPrintControl.getPrintDialog().showPreview(true);
        }
        addListeners();
    }

    /**
     * Save the implementation settings
     */
    public void saveSettings() {
        // The setting stores its current value as the saved one; initializeSettings reads it back
        // when the next panel is built.
        mPrintAttribute.getViewPreviewSettings().setSavedValue();
    }

    private void addComponents() {
        GridBagConstraints constraints ;

        // This is to fill the extra space
        constraints = new GridBagConstraints();
        // Column 0 has weightx 1 and takes all spare width, which pushes the check box in column 1
        // to the right edge.
        constraints.anchor  = GridBagConstraints.WEST;
        constraints.weightx = 1;
        constraints.gridx   = 0;
        constraints.gridy   = 1;
        constraints.gridwidth = 1;
        constraints.fill    = GridBagConstraints.HORIZONTAL;
        add(Box.createGlue(), constraints);

        // Add the show preview checkbox
        constraints = new GridBagConstraints();
        constraints.anchor   = GridBagConstraints.EAST;
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        add(chkShowPreview, constraints);

        
        // This is to create the gap between the preview panel and the command panel
        constraints = new GridBagConstraints();
        constraints.anchor   = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.gridwidth = 1;
        // The 7-pixel strut sits on its own row below the check box and leaves a fixed vertical
        // gap under it.
        add(Box.createVerticalStrut(7), constraints);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // This panel listens only to the check box, so any other source is ignored.
        if (event.getSource().equals(chkShowPreview)) {
            // Update the print attribute view settings
            mPrintAttribute.getViewPreviewSettings().setValue(chkShowPreview.isSelected());
            // Update the main dialog
            mPrintControl.getPrintDialog().showPreview(chkShowPreview.isSelected());
            // Fire a change event
            mPrintControl.fireChangeEvent(0);
        }
    }

    @Override
    public void printDialogItemUpdated(String itemName) {
        // The match ignores case, so "Reset" and "RESET" also restore the defaults; every other
        // item name is ignored.
        if (itemName.equalsIgnoreCase("reset")) {
            resetToDefaults();
        }
    }
}
