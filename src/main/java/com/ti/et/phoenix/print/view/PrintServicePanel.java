/*
 * Builds the printer, print-what, paper-size and copies controls of a print dialog and keeps them
 * in step with the shared print settings obtained from the PrintControl singleton. The constructor
 * reads the shared PrintAttribute and its settings objects, registers the panel as a dialog
 * listener, fills and lays out the components, and attaches the combo-box action listeners last.
 * User choices flow through actionPerformed and stateChanged into the settings objects. Paper and
 * print-what changes are announced through fireChangeEvent. A "reset" dialog event rebuilds the
 * selections from defaults with the combo listeners detached, and saveSettings stores printer and
 * sheet size as saved values that the initializers restore.
 */
package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.print.PrintAttribute;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.print.controller.PrintDialogListenerInterface;
import com.ti.et.phoenix.print.model.CopiesSettings;
import com.ti.et.phoenix.print.model.PrintServiceSettings;
import com.ti.et.phoenix.print.model.SheetSizeSettings;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as its own listener for the three combo boxes, the copies spinner and print-dialog events,
 * so every handler dispatches on the event source or text.
 */
public class PrintServicePanel extends JPanel implements ActionListener, ChangeListener, PrintDialogListenerInterface
{
  private static final long serialVersionUID = 1L;

  private static final Logger LOG = Logger.getLogger(PrintServicePanel.class.getName());

  private JComboBox<String> cmbPaper;
  private JComboBox<String> cmbPrinter;
  private JComboBox<String> cmbPrintWhat;
  private JLabel lblPaper;
  private JLabel lblPrinter;
  private JLabel lblPrintWhat;
  private JLabel copiesLabel;
  private TICopiesSpinner mCopiesSpinner;

  private PrintControl mPrintControl;
  private PrintAttribute mPrintAttribute;
  private PrintServiceSettings mServiceSettings;
  private SheetSizeSettings mSheetSizeSettings;
  private CopiesSettings mCopiesSettings;
  /**
   * Snapshot of the services taken in the constructor and used by initializePrintServices, while
   * resetToDefaults reads getPrintServices again after lookUpPrintServices.
   */
  private PrintService[] mServices;

  /**
   * Previous print-what text, used by actionPerformed to act only when the choice really changes;
   * it starts as the print-view text, matching the selection made by initializePrintWhat.
   */
  private String lastPrintWhat = MessageUtils.lookupMessage("printDialog.controlPanel.printService.printWhat.printView");

  public PrintServicePanel()
  {
    mPrintControl = PrintControl.getINSTANCE();
    mPrintAttribute = mPrintControl.getPrintAttribute();
    mServiceSettings = mPrintAttribute.getServiceSettings();
    mSheetSizeSettings = mPrintAttribute.getSheetSizeSettings();
    mCopiesSettings = mPrintAttribute.getCopiesSettings();
    mServices = mPrintControl.getPrintServices();


    // Registration lets printDialogItemUpdated receive dialog events such as "reset".
    mPrintControl.getListenerIterator().addPrintDialogListenerInterface(this);
    
    // A failure while building is only logged, so the constructor still returns a panel.
    try
    {
      this.setLayout(new GridBagLayout());

      // Components must exist before addComponents places them, and listeners are attached last so
      // filling and preselecting the combo boxes does not run actionPerformed.
      initializeComponents();
      addComponents();
      addListeners();

    }
    catch (Exception e)
    {
      LOG.warning("Cannot create printing services panel: " + e);
    }
  }

  private void initializeComponents()
  {
    try
    {
      cmbPrinter = new JComboBox<String>();
      cmbPrinter.setName("PrintServiceNameCB");
      // Client-property hints honoured by the macOS Aqua look and feel.
      cmbPrinter.putClientProperty("JComboBox.isPopDown", "false");
      cmbPrinter.putClientProperty("JComponent.sizeVariant", "small");
      // Keeps the preferred height but fixes the width at 230 pixels, so the box width does not
      // follow the length of the printer names.
      Dimension size = cmbPrinter.getPreferredSize();
      size.width = 230;
      cmbPrinter.setPreferredSize(size);
      // Needs cmbPrinter to exist already, since it fills and selects that box.
      initializePrintServices();

      lblPrinter = new JLabel();
      lblPrinter.setText(MessageUtils.lookupMessage(("printDialog.controlPanel.printService.printerList.label")));
      lblPrinter.setDisplayedMnemonic(MessageUtils.lookupMnemonic(("printDialog.controlPanel.printService.printerList.label.MnemonicKey")));
      lblPrinter.setLabelFor(cmbPrinter);
      lblPrinter.setName("PrintServiceNameLB");

      cmbPrintWhat = new JComboBox<String>();
      cmbPrintWhat.setName("PrintWhat");
      cmbPrintWhat.putClientProperty("JComboBox.isPopDown", "false");
      cmbPrintWhat.putClientProperty("JComponent.sizeVariant", "small");
      initializePrintWhat();

      lblPrintWhat = new JLabel();
      lblPrintWhat.setText(MessageUtils.lookupMessage(("printDialog.controlPanel.printService.printWhat.label")));
      lblPrintWhat.setDisplayedMnemonic(MessageUtils.lookupMnemonic(("printDialog.controlPanel.printService.printWhat.label.MnemonicKey")));
      lblPrintWhat.setLabelFor(cmbPrintWhat);
      lblPrintWhat.setName("PrintWhatLabel");

      cmbPaper = new JComboBox<String>();
      cmbPaper.setName("PrintServicePaperCB");
      cmbPaper.putClientProperty("JComboBox.isPopDown", "false");
      cmbPaper.putClientProperty("JComponent.sizeVariant", "small");
      initializePrintMediaSize();

      lblPaper = new JLabel();
      lblPaper.setText(MessageUtils.lookupMessage(("printDialog.controlPanel.printService.paperSize.label")));
      lblPaper.setDisplayedMnemonic(MessageUtils.lookupMnemonic(("printDialog.controlPanel.printService.paperSize.label.MnemonicKey")));
      lblPaper.setLabelFor(cmbPaper);
      lblPaper.setName("PrintServicePaperLB");

      // In publish view the print-what box stays locked on the print-view entry chosen by
      // initializePrintWhat, with printAll false.
      if (mPrintControl.isPublishView())
      {
        cmbPrintWhat.setEnabled(false);
      }
      
      copiesLabel = new JLabel(MessageUtils.lookupMessage("printDialog.controlPanel.printRange.numberCopies.label"));
      copiesLabel.setDisplayedMnemonic(MessageUtils.lookupMnemonic("printDialog.controlPanel.printRange.numberCopies.label.MnemonicKey"));
      mCopiesSpinner = new TICopiesSpinner();
      copiesLabel.setLabelFor(mCopiesSpinner);

      copiesLabel.setName(MessageUtils.lookupMessage("printDialog.controlPanel.printRange.numberCopies.name"));
      mCopiesSpinner.setName(MessageUtils.lookupMessage("printDialog.controlPanel.printRange.numberCopies.spinner.name"));
      // The spinner takes the current copies value and commits it before the change listener is
      // added, so this initial value is not written back through stateChanged.
      mCopiesSpinner.setValue(mCopiesSettings.getValue());
      mCopiesSpinner.commitEdit();


      mCopiesSpinner.addChangeListener(this);
      mCopiesSpinner.putClientProperty("JComponent.sizeVariant", "small");
    }
    catch (Exception e)
    {
      LOG.warning("Cannot initialize print service " + e);
    }
  }

  /**
   * Rebuilds the two entries, print all then print view, selects print view and sets printAll to
   * false and lastPrintWhat to match, so the box, the attribute and the change check agree;
   * resetToDefaults calls it with the combo listeners detached.
   */
  public void initializePrintWhat()
  {
    cmbPrintWhat.removeAllItems();

    String printAllText = MessageUtils.lookupMessage(("printDialog.controlPanel.printService.printWhat.printAll"));
    cmbPrintWhat.addItem(printAllText);
    String printViewText = MessageUtils.lookupMessage(("printDialog.controlPanel.printService.printWhat.printView"));
    cmbPrintWhat.addItem(printViewText);
    cmbPrintWhat.setSelectedItem(printViewText);
    mPrintAttribute.setPrintAll(false);
    lastPrintWhat = printViewText;
  }

  /**
   * Lists the service names in array order; a saved printer becomes both the current value and the
   * selection, otherwise the setting is reset and its default selected. A non-editable JComboBox
   * ignores setSelectedItem for a name that is not in its list.
   */
  public void initializePrintServices()
  {
    cmbPrinter.removeAllItems();
    for (int i = 0; i < mServices.length; i++)
    {
      cmbPrinter.insertItemAt(mServices[i].getName(), i);
    }
    if (mServiceSettings.getSavedValue() != null)
    {
      mServiceSettings.setValue(mServiceSettings.getSavedValue());
      cmbPrinter.setSelectedItem(mServiceSettings.getSavedValue());
    }
    else
    {
      mServiceSettings.reset();
      cmbPrinter.setSelectedItem(mServiceSettings.getValue());
    }
  }

  /**
   * The box holds the display texts from getMediaSizeText, so the selection is made with
   * getMediaName after the saved or default value is applied, not with the raw value.
   */
  public void initializePrintMediaSize()
  {
    try
    {
      cmbPaper.removeAllItems();

      for (String size : mSheetSizeSettings.getMediaSizeText())
      {
        cmbPaper.addItem(size);
      }

      if (mSheetSizeSettings.getSavedValue() != null)
      {
        mSheetSizeSettings.setValue(mSheetSizeSettings.getSavedValue());
        cmbPaper.setSelectedItem(mSheetSizeSettings.getMediaName());
      }
      else
      {
        mSheetSizeSettings.reset();
        cmbPaper.setSelectedItem(mSheetSizeSettings.getMediaName());
      }
    }
    catch (Exception e)
    {
      LOG.warning("Issue filling media size info " + e);
    }
  }

  private void addListeners()
  {
    cmbPrinter.addActionListener(this);
    cmbPaper.addActionListener(this);
    cmbPrintWhat.addActionListener(this);
  }
  
  /**
   * Column 0 holds right-aligned labels and column 1 the controls: printer in row 1 spanning
   * columns 1 to 4, print-what in row 4, paper in row 6 followed by a 10-pixel gap and the copies
   * label and spinner in columns 2 to 4. Rows 2 and 5 hold 2-pixel struts, and row 3, having no
   * component, takes no height.
   */
  private void addComponents()
  {
    try
    {
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.weightx = 0.0;
      // Rows with controls share extra vertical space through weighty 0.5, while the strut rows
      // use 0 and stay at their fixed height.
      gridBagConstraints.weighty = 0.5;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridwidth = 1;
      this.add(lblPrinter, gridBagConstraints);
  
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.weighty = 0.5;
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.gridwidth = 4;
      this.add(cmbPrinter, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.weighty = 0.0;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.gridwidth = 1;
      this.add(Box.createVerticalStrut(2), gridBagConstraints);
      
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.weighty = 0.5;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.gridwidth = 1;
      this.add(lblPrintWhat, gridBagConstraints);
  
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.weighty = 0.5;
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 4;
      gridBagConstraints.gridwidth = 1;
      this.add(cmbPrintWhat, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.weighty = 0.0;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 5;
      gridBagConstraints.gridwidth = 1;
      this.add(Box.createVerticalStrut(2), gridBagConstraints);
  
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.weighty = 0.5;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.gridwidth = 1;
      this.add(lblPaper, gridBagConstraints);
  
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.weighty = 0.5;
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.gridwidth = 1;
      
      this.add(cmbPaper, gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.weighty = 0.5;
      gridBagConstraints.gridx = 2;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.gridwidth = 1;

      this.add(Box.createHorizontalStrut(10), gridBagConstraints);

      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.weighty = 0.5;
      gridBagConstraints.gridx = 3;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.gridwidth = 1;

      this.add(copiesLabel, gridBagConstraints);
      
      gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.weighty = 0.5;
      gridBagConstraints.gridx = 4;
      gridBagConstraints.gridy = 6;
      gridBagConstraints.gridwidth = 1;

      this.add(mCopiesSpinner, gridBagConstraints);

      // On macOS a further 2-pixel strut in row 11 adds space below the last row.
      if (PlatformManagement.isMac())
      {
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.gridwidth = 1;
        this.add(Box.createVerticalStrut(2), gridBagConstraints);
      }
    }
    catch (Exception e)
    {
      LOG.warning("Issue initializing print service " + e);
    }
  }

  /**
   * Dispatches on the source combo box; any exception is logged and the event is dropped.
   */
  @Override
  public void actionPerformed(ActionEvent inEvent)
  {
    try
    {
      if (inEvent.getSource().equals(cmbPrinter))
      {
        Object value = cmbPrinter.getSelectedItem();
        // A null or empty printer selection is ignored; a printer change only updates the setting
        // and fires no change event, unlike paper and print-what.
        if (null != value && !value.equals(""))
        {
          mServiceSettings.setValue(value);
        }
      }
      else if (inEvent.getSource().equals(cmbPaper))
      {
        Object value = cmbPaper.getSelectedItem();
        if (null != value)
        {
          mSheetSizeSettings.setValue(value);
          // Event code 0 follows a paper-size change, while print-what changes use code 1.
          mPrintControl.fireChangeEvent(0);
        }
      }
      else if (inEvent.getSource().equals(cmbPrintWhat))
      {
        // Example: with lastPrintWhat on print view, choosing print all sets printAll true, fires
        // change event 1 and the "printall" update; choosing print all again does nothing because
        // it equals lastPrintWhat. Matching against the messages ignores case, but the comparison
        // with lastPrintWhat is exact.
        String selected = (String) cmbPrintWhat.getSelectedItem();
        if ((selected != null) && !selected.equals(""))
        {
          if ((selected.equalsIgnoreCase(MessageUtils.lookupMessage(("printDialog.controlPanel.printService.printWhat.printAll")))) &&
              !lastPrintWhat.equals(selected))
          {
            LOG.fine("Starting print all agent");
            mPrintAttribute.setPrintAll(true);
            mPrintControl.fireChangeEvent(1);
            mPrintControl.getListenerIterator().firePrintSettingsChangeUpdate("printall");
          }
          else if ((selected.equalsIgnoreCase(MessageUtils.lookupMessage("printDialog.controlPanel.printService.printWhat.printView"))) &&
                   !lastPrintWhat.equals(selected))
          {
            LOG.fine("Closing print all agent - Done");
            mPrintAttribute.setPrintAll(false);
            mPrintControl.fireChangeEvent(1);
            mPrintControl.getListenerIterator().firePrintSettingsChangeUpdate("printall");

          }
          // Recorded for any non-empty selection, including one that matches neither message.
          lastPrintWhat = selected;
        }
      }
    }
    catch (Exception e)
    {
      LOG.warning("Issue in Service Settings actions. " + e);
    }
  }

  /**
   * The spinner value is cast to Integer and written to the copies setting on every change.
   */
  @Override
    public void stateChanged(ChangeEvent e)
    {
      if(e.getSource().equals(mCopiesSpinner))
      {
        mPrintAttribute.getCopiesSettings().setValue((Integer)mCopiesSpinner.getValue());
      }
    }


  /**
   * Detaches only the combo-box listeners; the spinner keeps its change listener, so setting the
   * spinner during a reset also writes the copies setting through stateChanged.
   */
  private void removeListeners()
  {
    cmbPrinter.removeActionListener(this);
    cmbPaper.removeActionListener(this);
    cmbPrintWhat.removeActionListener(this);
  }

  /**
   * Restores defaults: looks the services up again and refills the printer list, resets printer,
   * print-what, sheet size and copies, and updates each control to match. Combo listeners are
   * detached throughout, so none of these selections runs actionPerformed.
   */
  public void resetToDefaults()
  {
    try
    {
      removeListeners();

      cmbPrinter.removeAllItems();
      mPrintControl.lookUpPrintServices();
      for (int i = 0; i < mPrintControl.getPrintServices().length; i++)
      {
        cmbPrinter.insertItemAt(mPrintControl.getPrintServices()[i].getName(), i);
      }
      mServiceSettings.reset();
      // When the service lookup reports an error, the default printer value is inserted at the top
      // so setSelectedItem can find it in the non-editable list.
      if(mPrintControl.getPrintServiceError())
      {
        cmbPrinter.insertItemAt(mServiceSettings.getValue(), 0);
      }        
      cmbPrinter.setSelectedItem(mServiceSettings.getValue());

      initializePrintWhat();

      // The paper list is not refilled here; only the selection returns to the default media name.
      mSheetSizeSettings.reset();
      cmbPaper.setSelectedItem(mSheetSizeSettings.getMediaName());
      
      //Reset copies
      mPrintAttribute.getCopiesSettings().reset();
      mCopiesSpinner.setValue(mPrintAttribute.getCopiesSettings().getValue());


      addListeners();
    }
    catch (Exception e)
    {
      LOG.warning("Issue reseting Document settings." + e);
    }
  }

  
  /**
   * Only printer and sheet size are stored; copies and print-what are not, and the two
   * initializers restore the stored values the next time they run.
   */
  public void saveSettings()
  {
    mServiceSettings.setSavedValue();
    mSheetSizeSettings.setSavedValue();
  }
  
  /**
   * Only a "reset" event, in any case, has an effect; every other event text is ignored.
   */
  @Override
  public void printDialogItemUpdated(String inEvent)
  {
    if(inEvent.equalsIgnoreCase("reset"))
    {
      resetToDefaults();
    }
  }

  /**
   * @return the cmbPrintWhat
   */
  public JComboBox<String> getCmbPrintWhat()
  {
    return cmbPrintWhat;
  }

  /**
   * @return the cmbPrinter
   */
  public JComboBox<String> getCmbPrinter()
  {
    return cmbPrinter;
  }

  /**
   * @return the cmbPaper
   */
  public JComboBox<String> getCmbPaper()
  {
    return cmbPaper;
  }
}
