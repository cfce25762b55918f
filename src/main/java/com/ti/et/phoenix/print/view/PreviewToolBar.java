package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.TIDimension;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The PreviewToolBar provides a basic set of "go to" functions for navigating
 * the preview sheets and setting the page to print.
 */
public class PreviewToolBar extends JPanel implements ActionListener, KeyListener, FocusListener {

	private static final long               serialVersionUID = 1L;
	private static final Logger             LOG              = Logger.getLogger(PreviewToolBar.class.getName());

	private static final String 			SHEETS_INFO_SEPARATOR = " / ";
	/**
	 * This minimum size keeps the page field readable when the FlowLayout gives it little space.
	 */
	private static final TIDimension        MIN_GOTO_SIZE    = new TIDimension(50, 5);

	// Member attributes
	private int          					mCurrentSheet   ;
	private JButton      					btnNext         ;
	private JButton      					btnPrevious     ;
	private JTextField   					txtGoToField    ;
	private JLabel       					lblTotalPages   ;
	private int 		 					mTotalSheets    ;
	private PrintControl 					mPrintControl   ;
	private boolean      					isEnterValidated    = false;
	private boolean      					isEscapePressed     = false;
	private JPanel 					        mainPanel           ;

	/**
	 * Constructs a new PreviewToolBar
	 */
	PreviewToolBar()
	{
		super();
		mainPanel      = new JPanel(new FlowLayout());
		setLayout(new BorderLayout());
		mPrintControl  = PrintControl.getINSTANCE();

		initializeComponents();
		addComponents();
		updateMenuState();
	}

   private void addComponents() {
      mainPanel.add(btnPrevious);
      mainPanel.add(txtGoToField);
      mainPanel.add(lblTotalPages);
      mainPanel.add(btnNext);
	   add(mainPanel, BorderLayout.EAST);
   }

   /**
    * Initialize visual components.
    */
	private void initializeComponents() {
	   
      // Label previous button
      String imagePath = MessageUtils.lookupMessage("action.previewPreviousCard.mediumIcon");
      ImageIcon icon = Application.getINSTANCE().getApp().getResourceManager().createImageIcon(imagePath);
      btnPrevious = new JButton();
      btnPrevious.setName("PreviousButton");
      btnPrevious.setIcon(icon);
      btnPrevious.addActionListener(this);
      btnPrevious.setText("");
      btnPrevious.putClientProperty("JComponent.sizeVariant", "small");
      btnPrevious.putClientProperty("JButton.buttonType", "textured");

		// Label for number of pages.
		lblTotalPages   = new JLabel();

		// Text edit field for entering a particular page number
		txtGoToField = new JTextField(3);
        // mCurrentSheet is still 0 at this point; setSheetNumbers puts in the real page.
        txtGoToField.setText(""+mCurrentSheet);
        txtGoToField.setMinimumSize(MIN_GOTO_SIZE);
        txtGoToField.validate();
        txtGoToField.repaint();
        txtGoToField.addKeyListener(this);
        txtGoToField.addFocusListener(this);

		// Label the next button
		imagePath = MessageUtils.lookupMessage("action.previewNextCard.mediumIcon");
		icon = Application.getINSTANCE().getApp().getResourceManager().createImageIcon(imagePath);
		btnNext = new JButton();
		btnNext.setName("NextButton");
		btnNext.setIcon(icon);
		btnNext.addActionListener(this);
		btnNext.setText("");
		btnNext.putClientProperty("JComponent.sizeVariant", "small");
		btnNext.putClientProperty("JButton.buttonType", "textured");
	}

	/**
	 * Updates the menu state and the button states based on current settings.
	 */
	private void updateMenuState() {
	   try {
         // Update the buttons
          if(mPrintControl.isPublishView())
          {
             // In publish view the limit is the total given to setSheetNumbers; otherwise it is
             // the printable sheet count from PrintControl.
             btnNext.setEnabled(mCurrentSheet < mTotalSheets);
          }
          else
          {
             btnNext.setEnabled(mCurrentSheet < mPrintControl.getNumberOfPrintableSheets());
          }
         // Pages are counted from 1, so Previous is disabled on page 1.
         btnPrevious.setEnabled(mCurrentSheet > 1);

         // Update the text field
         txtGoToField.setText(String.valueOf(mCurrentSheet));
	   } catch (Exception e) {
	      // Any failure is logged instead of thrown, because this also runs inside the constructor
	      // and the input handlers.
	      LOG.warning("Error updating toolbar. Cause:" + e);
	   }
	}

	/**
	 * Replaces the sheet information.
	 *
	 * @param currentSheet Current sheet
	 * @param totalSheets Total sheet number
	 */
	public void setSheetNumbers(Integer currentSheet, int totalSheets) {
		mCurrentSheet = currentSheet.intValue();
        txtGoToField.setText(""+mCurrentSheet);
		mTotalSheets  = totalSheets;
		// The label reads like " / 12" and sits right after the page field.
		lblTotalPages.setText(SHEETS_INFO_SEPARATOR + mTotalSheets);
		updateMenuState();
	}

	//----------------- Implement the Action Listener interface

	/**
	 * Validates the input and displays a warning dialog to the user
	 * if the input is invalid.
	 */
    private void validateInput()
    {
        try
        {
            // We try to convert the input to an integer
        	int newCurrentPage = Integer.parseInt(txtGoToField.getText());

        	// Check the range
        	int maxPage = mPrintControl.isPublishView() ? mTotalSheets : mPrintControl.getNumberOfPrintableSheets();
        	// The range uses the same limit as the buttons: mTotalSheets in publish view, otherwise
        	// the printable sheet count.
        	if(newCurrentPage < 1 || newCurrentPage > maxPage ) {
        		// The error flag is set both for out-of-range numbers and for text that does not
        		// parse, and is not cleared anywhere in this class.
        		mPrintControl.setPrintValidationError(true);
        		String msg         = MessageUtils.lookupMessage("printDialog.error.invalidInput.goToPage.desc");
        		String msgTitle    = MessageUtils.lookupMessage("printDialog.error.invalidInput.title");
        		JOptionPane.showMessageDialog(mPrintControl.getPrintDialog(), msg, msgTitle, JOptionPane.WARNING_MESSAGE);
                updateMenuState();
                return;
			}

            LOG.fine("Update preview on page: " + newCurrentPage);
        	mCurrentSheet = newCurrentPage;
        	// Refresh the view
		 	mPrintControl.setCurrentPage(mCurrentSheet);
        	mPrintControl.fireChangeEvent(4);
        	updateMenuState();
        }
        catch(NumberFormatException nfe)
        {
			LOG.warning("Invalid input: " + nfe);
        	mPrintControl.setPrintValidationError(true);
    		String msg         = MessageUtils.lookupMessage("printDialog.error.invalidInput.goToPage.desc");
    		String msgTitle    = MessageUtils.lookupMessage("printDialog.error.invalidInput.title");
    		JOptionPane.showMessageDialog(mPrintControl.getPrintDialog(), msg, msgTitle, JOptionPane.WARNING_MESSAGE);
            updateMenuState();
        }
    }

	@Override
	public void actionPerformed(ActionEvent event) {
		// Every source other than btnNext counts as Previous; the buttons' enabled states keep the
		// page within range.
		if (event.getSource().equals(btnNext)) {
			mCurrentSheet = mCurrentSheet + 1;
		} else {
			mCurrentSheet = mCurrentSheet - 1;
		}
		LOG.fine("Current page: " + mCurrentSheet);

		// Let the print controller notify the necessary listeners that the view should be updated
		mPrintControl.setCurrentPage(mCurrentSheet);
		// Event code 4 is the one sent for every page change, from both the buttons and the page
		// field.
		mPrintControl.fireChangeEvent(4);
		updateMenuState();
	}

	//----------------- Implement the Key Listener interface
	public void keyPressed(KeyEvent e)
    {
        if (e.getKeyChar() == KeyEvent.VK_ENTER) {
        	isEnterValidated = true;
            // isEnterValidated is set before validateInput runs; the dialog that opens on bad
            // input takes focus, and focusLost then clears the flag instead of validating a second
            // time.
            validateInput();
            isEscapePressed  = false;
        }
        else if (e.getKeyChar() == KeyEvent.VK_ESCAPE)
        {
           isEscapePressed  = true;
        }
        return;
    }

	@Override
	public void keyReleased(KeyEvent e)
	{
	   return;
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
	   return;
	}

	//----------------- Implement the Focus Listener interface
	public void focusGained(FocusEvent e)
    {
        return;
    }

    public void focusLost(FocusEvent e)
    {
        // Once Escape has been pressed, losing focus never validates the field, and the flag stays
        // set until the next Enter.
        if(isEscapePressed)
        {
            return;
        }
        else if (!isEnterValidated) {
        	// data was not yet validated by pressing enter
        	if(PrintControl.getINSTANCE()!=null)
        	{
        		validateInput();
        	}
        } else {
        	// after enter has been pressed the focus is lost so we have to clear the flag
        	isEnterValidated = false;
        }
    }

}
