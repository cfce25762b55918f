/*
 * Builds the button row at the bottom of the print dialog and turns its clicks into calls on the
 * shared PrintControl singleton. The constructor restores the preview setting, creates the four
 * buttons, registers this panel as the one ActionListener for all of them, and then lays them out.
 * actionPerformed picks a branch by event source. The print and PDF branches fire numbered change
 * events and save the settings of this panel and of the dialog's print settings panel. Cancel, a
 * print that is not stopped by a validation error, and a reset that hits a print service error all
 * close the dialog.
 */
package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.print.PrintAttribute;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/** ButtonSettingsPanel is responsible for configuring the reset, save-as-PDF, print and cancel Buttons
 *  on the Print Panel
 */
public class ButtonSettingsPanel extends JPanel implements ActionListener {

    private static final long serialVersionUID = -5626830393133216221L;

    /** Class Logger */
    private static final Logger LOG = Logger.getLogger(ButtonSettingsPanel.class.getName());

    /** PrintControl instance */
    private final PrintControl mPrintControl = PrintControl.getINSTANCE();
    
    /** The print attribute configuration manager. */
    private final PrintAttribute mPrintAttribute = mPrintControl.getPrintAttribute();

    /** The Box Layout component that's part of the button panel. */
    private Box boxButton;

    /** The reset button. */
    private JButton btnReset;
    
    /** The PDF button */
    private JButton btnSaveAsPDF;

    /** The print button. */
    private JButton btnPrint;

    /** The cancel button. */
    private JButton btnCancel;

    /**
     * The public class constructor, it initializes all Buttons and is responsible for arranging
     * them.
     */
    public ButtonSettingsPanel() {
        // The saved preview value is copied back before any button exists; initializeComponents
        // must run before addComponents, because the layout adds the button fields and would add
        // nulls otherwise.
        initializeSettings();
        initializeComponents();
        addComponents();
    }

    /** Initialize all Buttons */
    private void initializeComponents() {
        // Reset Button
        btnReset = new JButton();
        btnReset.setText(MessageUtils.lookupMessage("printDialog.controlPanel.buttonPanel.resetButton"));
        btnReset.setMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.buttonPanel.resetButton.MnemonicKey"));
        btnReset.setName("ResetButton");
        // This client property is read by the macOS Aqua look and feel to draw a textured button;
        // other look and feels ignore it.
        btnReset.putClientProperty("JButton.buttonType", "textured");

        // PDF Button
        btnSaveAsPDF = new JButton();
        btnSaveAsPDF.setText(MessageUtils.lookupMessage("printDialog.controlPanel.buttonPanel.savePDFButton"));
        btnSaveAsPDF.setName("PDFButton");
        btnSaveAsPDF.putClientProperty("JButton.buttonType", "textured");
        // Pressing Enter while this button has focus also starts the PDF export, in addition to
        // the normal click handling through actionPerformed.
        btnSaveAsPDF.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.VK_ENTER) {
                    saveAsPDF();
                }
            }
        });

        // Print Button
        btnPrint = new JButton();
        btnPrint.setText(MessageUtils.lookupMessage("printDialog.controlPanel.buttonPanel.printButton"));
        btnPrint.setMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.buttonPanel.printButton.MnemonicKey"));
        btnPrint.setName("PrintPB");
        btnPrint.putClientProperty("JButton.buttonType", "textured");
        btnPrint.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.VK_ENTER) {
                    print();
                }
            }
        });

        // Cancel Button
        btnCancel = new JButton();
        btnCancel.setText(MessageUtils.lookupMessage("printDialog.controlPanel.buttonPanel.cancelButton"));
        btnCancel.setMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.buttonPanel.cancelButton.MnemonicKey"));
        btnCancel.setName("CancelPB");
        btnCancel.putClientProperty("JButton.buttonType", "textured");

        // Add ActionListeners to Buttons
        addListeners();
    }

    /** Arrange the buttons on this panel inside a Box */
    private void addComponents() {

        setLayout(new BorderLayout());

        // Axis 2 is BoxLayout.LINE_AXIS, so the buttons run in a horizontal row in the component's
        // text direction.
        boxButton = new Box(2);
        boxButton.setBorder(BorderFactory.createEmptyBorder(1, 4, 4, 2));
        boxButton.add(btnReset);
        boxButton.add(Box.createHorizontalStrut(10));
        boxButton.add(btnSaveAsPDF);
        // The glue absorbs spare width, so Reset and PDF stay at the start of the row and the
        // Print and Cancel pair is pushed to the far end.
        boxButton.add(Box.createHorizontalGlue());
        // On macOS Cancel comes before Print, which leaves Print as the last button in the row;
        // other platforms use the order Print, Cancel.
        if (PlatformManagement.isMac()){
            btnPrint.setPressedIcon(btnPrint.getIcon());
            boxButton.add(btnCancel);
            boxButton.add(btnPrint);
        } else {
            boxButton.add(btnPrint);
            boxButton.add(btnCancel);
        }
        add(boxButton,BorderLayout.CENTER);
    }
    
    /** Initialize all the preview settings. */
    private void initializeSettings(){
        // A null saved value means nothing has been saved yet, and the preview setting then keeps
        // its current value.
        Boolean savedValue = (Boolean) mPrintAttribute.getViewPreviewSettings().getSavedValue();        
        
        if (savedValue != null){
            mPrintAttribute.getViewPreviewSettings().setValue(savedValue);
        }
    }

    /** Add ActionListener to all Buttons */
    private void addListeners() {
        btnReset.addActionListener(this);
        btnPrint.addActionListener(this);
        btnCancel.addActionListener(this);
        btnSaveAsPDF.addActionListener(this);
    }

    /** Reset all values to defaults */

    public void resetToDefaults() {
        mPrintAttribute.getViewPreviewSettings().reset();
    }

    /** Saves the settings */
    public void saveSettings() {
        mPrintAttribute.getViewPreviewSettings().setSavedValue();
    }

    /** Starts printing with the selected printer, or reports that no printer was found. */
    private void print() {

        // The printer name stored in the service setting is looked up; a null result means no
        // print service matches it.
        if (this.mPrintControl.getPrintServiceByName(this.mPrintAttribute.getServiceSettings().getValue()) != null) {
            // A pending validation error is consumed here: the flag is cleared and the method
            // returns before closeDialog, so the dialog stays open and the next press can print.
            if(mPrintControl.isPrintValidationError()){
                mPrintControl.setPrintValidationError(false);
                return;
            }
            // Event 3 is fired before the settings are saved, and both panels save only on this
            // path, never when no printer is found.
            mPrintControl.fireChangeEvent(3);
            saveSettings();
            mPrintControl.getPrintDialog().getPrintSettingsPanel().saveSettings();
        } else {

            // After this error message the code still reaches closeDialog below, so a missing
            // printer ends the dialog.
            JOptionPane.showMessageDialog(PrintControl.getINSTANCE().getPrintDialog(),
                    MessageUtils.lookupMessage("printDialog.error.noPrintersFound.desc"),
                    MessageUtils.lookupMessage("printDialog.error.title"),
                    JOptionPane.ERROR_MESSAGE);
        }

        this.mPrintControl.getPrintDialog().closeDialog();
    }
    
    
    
    @Override
    public void actionPerformed(ActionEvent event) {

        if (event.getSource().equals(btnReset)) {
            resetToDefaults();
            // Listeners are told about the reset before the print service error is checked, so
            // they see the default values even if the dialog then closes.
            mPrintControl.getListenerIterator().firePrintSettingsChangeUpdate("reset");
            if (!mPrintControl.getPrintServiceError()) {
                mPrintControl.fireChangeEvent(1);
            } else {
                JOptionPane.showMessageDialog(PrintControl.getINSTANCE().getPrintDialog()
                        ,MessageUtils.lookupMessage("printDialog.error.noPrintersFound.desc")
                        ,MessageUtils.lookupMessage("printDialog.error.title")
                        ,JOptionPane.ERROR_MESSAGE);
                // When the print service is in error, the dialog closes after the message instead
                // of firing change event 1.
                this.mPrintControl.getPrintDialog().closeDialog();
            }
            
        } else if (event.getSource().equals(btnPrint)) {

            print();

        } else if (event.getSource().equals(btnCancel)) {

            LOG.fine("Closing printing dialog");
            this.mPrintControl.getPrintDialog().closeDialog();
        } else if (event.getSource().equals(btnSaveAsPDF)){
            LOG.fine("Saving as PDF");
            saveAsPDF();
        }
    }

    /**
     * Unlike print, this fires event 6, saves only when PrintControl reports isSaveSettings, and
     * never closes the dialog.
     */
    private void saveAsPDF() {
        mPrintControl.fireChangeEvent(6);
        if (mPrintControl.isSaveSettings()){
            saveSettings();
            mPrintControl.getPrintDialog().getPrintSettingsPanel().saveSettings();
        }
        
    }
    
    public JButton getBtnPrint() {
        return btnPrint;
    }
}
