/*
 * Shows four check boxes that turn problem breaks, headers, footers and borders on or off for the
 * publish-view print layout, and keeps them in step with the publish-view settings of the shared
 * print attribute. The constructor registers with PrintControl's listener list, builds the boxes,
 * copies the stored settings into them, lays them out and only then attaches its change listener.
 * Each box change is written straight to the settings and followed by a change event from
 * PrintControl, and a "reset" notification ticks all four boxes, which writes through the same
 * path.
 */
package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.print.PrintAttribute;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.print.controller.PrintDialogListenerInterface;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Layout Settings panel for the publishView.
 */
public class PVLayoutSettingsPanel extends JPanel implements ChangeListener, PrintDialogListenerInterface {
	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(PVLayoutSettingsPanel.class.getName());

    /**
     * Cached from PrintControl once in the constructor; all reads and writes of the publish-view
     * flags go through it.
     */
    private PrintAttribute mPrintAttribute;
    private PrintControl mPrintControl;

    // Layout option check boxes
    private JCheckBox chkPrintProblemBreaks;
    private JCheckBox chkPrintHeaders;
    private JCheckBox chkPrintFooters;
    private JCheckBox chkPrintBorders;

    /**
     * Constructor
     */
    public PVLayoutSettingsPanel() {
        setLayout(new GridBagLayout());
        mPrintControl = PrintControl.getINSTANCE();
        mPrintAttribute = mPrintControl.getPrintAttribute();
        // Registration lets the print dialog's item updates, including "reset", reach
        // printDialogItemUpdated.
        mPrintControl.getListenerIterator().addPrintDialogListenerInterface(this);
       

    
        initializeComponents();
        initializeSettings();
        addComponents();
        // Listeners are attached last so that the setSelected calls in initializeSettings neither
        // write the same values back nor fire change events during construction.
        addListeners();
    }
 
    private void initializeSettings() {
        // Requires initializeComponents to have created all four boxes; this method has no try
        // block, so a missing box makes the constructor throw.
        chkPrintProblemBreaks.setSelected(mPrintAttribute.getPublishViewSettings().getPrintProblemBreaks());
        chkPrintHeaders.setSelected(mPrintAttribute.getPublishViewSettings().getPrintHeaders());
        chkPrintFooters.setSelected(mPrintAttribute.getPublishViewSettings().getPrintFooters());
        chkPrintBorders.setSelected(mPrintAttribute.getPublishViewSettings().getPrintBorders());
    }

    
    
    // Initialize all components for settings panel
    private void initializeComponents() {

      try {
            // Add print setting selection for problem breaks
            chkPrintProblemBreaks = new JCheckBox();
            // Text, mnemonic and component name all come from message keys; setName gives each box
            // a component name separate from its visible text.
            chkPrintProblemBreaks.setText(MessageUtils.lookupMessage("printDialog.controlPanel.documentInfo.printProblemBreaks.label"));
            chkPrintProblemBreaks.setMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.documentInfo.printProblemBreaks.MnemonicKey"));
            chkPrintProblemBreaks.setName(MessageUtils.lookupMessage("printDialog.controlPanel.documentInfo.printProblemBreaks.name"));

            // Add print setting selection for headers
            chkPrintHeaders = new JCheckBox();
            chkPrintHeaders.setText(MessageUtils.lookupMessage("printDialog.controlPanel.documentInfo.printHeaders.label"));
            chkPrintHeaders.setMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.documentInfo.printHeaders.MnemonicKey"));
            chkPrintHeaders.setName(MessageUtils.lookupMessage("printDialog.controlPanel.documentInfo.printHeaders.name"));
            
            // Add print setting selection for footers
            chkPrintFooters = new JCheckBox();
            chkPrintFooters.setText(MessageUtils.lookupMessage("printDialog.controlPanel.documentInfo.printFooters.label"));
            chkPrintFooters.setMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.documentInfo.printFooters.MnemonicKey"));
            chkPrintFooters.setName(MessageUtils.lookupMessage("printDialog.controlPanel.documentInfo.printFooters.name"));
       
            // Add print setting selection for borders
            chkPrintBorders = new JCheckBox();
            chkPrintBorders.setText(MessageUtils.lookupMessage("printDialog.controlPanel.documentInfo.printBorders.label"));
            chkPrintBorders.setMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.documentInfo.printBorders.MnemonicKey"));
            chkPrintBorders.setName(MessageUtils.lookupMessage("printDialog.controlPanel.documentInfo.printBorders.name"));
        }
        catch (Exception e) {
            // A failure leaves the later boxes null; the warning is logged and construction
            // continues into initializeSettings.
            LOG.warning("Error creating components. Cause: " + e);
        }
    }
    
    /**
     * Paired with removeListeners; Swing keeps duplicate registrations, so calling it twice
     * without removing would handle each change twice.
     */
    public void addListeners() {
        chkPrintProblemBreaks.addChangeListener(this);
        chkPrintHeaders.addChangeListener(this);       
        chkPrintFooters.addChangeListener(this);        
        chkPrintBorders.addChangeListener(this);       
    }

    /**
     * Detaching lets code change the boxes without writing to the settings or firing change
     * events, until addListeners is called again.
     */
    public void removeListeners() {
        chkPrintProblemBreaks.removeChangeListener(this);
        chkPrintHeaders.removeChangeListener(this);       
        chkPrintFooters.removeChangeListener(this);        
        chkPrintBorders.removeChangeListener(this);       
    }

    // Reset all the settings to the default values
    public void resetToDefaults() {
        // With listeners attached, each box whose state changes here goes through stateChanged,
        // which saves true to the settings and fires a change event; a box already ticked produces
        // no selection change.
        chkPrintProblemBreaks.setSelected(true);
        chkPrintHeaders.setSelected(true);     
        chkPrintFooters.setSelected(true);     
        chkPrintBorders.setSelected(true);     
    }

    /**
     * Adds components to the panel
     */
    private void addComponents() {
        try {
            GridBagConstraints gridBagConstraints = new GridBagConstraints();

            gridBagConstraints = new GridBagConstraints();
            // Column 0 holds a 15-pixel strut that indents all four boxes, which sit in column 1,
            // rows 0 to 3.
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            add(Box.createHorizontalStrut(15), gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            add(chkPrintProblemBreaks, gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            add(chkPrintHeaders, gridBagConstraints);
            
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 2;
            add(chkPrintFooters, gridBagConstraints);            

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 3;
            add(chkPrintBorders, gridBagConstraints);
            
            //Glue to the right
            gridBagConstraints = new GridBagConstraints();
            // The glue is the only weighted cell, so it absorbs the spare width in column 2 and
            // keeps the boxes against the left edge.
            gridBagConstraints.weightx = .5;
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            add(Box.createGlue(), gridBagConstraints);
        }
        catch (Exception e) {
            LOG.warning("Error adding components. Cause: " + e);
        }

    }

  


    /*
     * Listens for Print property change events
     */
    @Override
    public void printDialogItemUpdated(String item) {
        // Same case-insensitive "reset" check as in the margin panel; item must not be null.
        if (item.equalsIgnoreCase("reset"))
            resetToDefaults();

    }

    /*
     * Saves the changed setting and fires a change event
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        // A check box notifies its ChangeListener on every button-model change, such as rollover
        // and press as well as selection, so the matching flag is re-stored and an event fired
        // each time; the source is compared with each box in turn, and a source matching none is
        // ignored.
        if (e.getSource().equals(chkPrintProblemBreaks)) {
            mPrintAttribute.getPublishViewSettings().setPrintProblemBreaks(chkPrintProblemBreaks.isSelected());
            mPrintControl.fireChangeEvent(0);
        }
        else if (e.getSource().equals(chkPrintHeaders)) {
            mPrintAttribute.getPublishViewSettings().setPrintHeaders(chkPrintHeaders.isSelected());
            mPrintControl.fireChangeEvent(0);
        }
        else if (e.getSource().equals(chkPrintFooters)){
            mPrintAttribute.getPublishViewSettings().setPrintFooters(chkPrintFooters.isSelected());
            mPrintControl.fireChangeEvent(0);
        }
        else if (e.getSource().equals(chkPrintBorders)){
            mPrintAttribute.getPublishViewSettings().setPrintBorders(chkPrintBorders.isSelected());
            mPrintControl.fireChangeEvent(0);
        }
    }


 
}
