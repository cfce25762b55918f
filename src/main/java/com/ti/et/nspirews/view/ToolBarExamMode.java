/*
 * Shows a green status bar while test mode is on. The constructor registers the bar as a
 * property-change listener on the test-mode controller, the timer controller and the logger, and
 * sets its visibility from the current test-mode state. init then builds the row of labels and
 * buttons. Events named ChangeTimer write the elapsed-time text into labelTime; any other event is
 * read as a Boolean enabled flag that shows the bar, or hides it and resets the time to 00:00. The
 * exam-code, mode and colour methods only touch components that init creates, so init has to run
 * before them.
 */
package com.ti.et.nspirews.view;

import com.jidesoft.swing.JideButton;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.exammode.controller.TestModeLogger;
import com.ti.et.phoenix.exammode.controller.TestModeTimerController;
import com.ti.et.phoenix.exammode.gui.ConfirmExitDialog;
import com.ti.et.phoenix.exammode.gui.ExamModeDialog;
import com.ti.et.phoenix.exammode.gui.ExamModeInfoPage;
import com.ti.et.phoenix.toolpalette.PhxToolBar;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ToolBarExamMode extends PhxToolBar implements PropertyChangeListener {
    private static final long serialVersionUID = 2260387502013076801L;
    private final NspireApplication mApp;
    private JLabel labelExamCode;
    private JLabel labelExamCodeName;
    private JLabel labelExactMode;
    private JLabel labelTime;
    /**
     * Hex strings in the form Color.decode accepts; changeColorBar takes either one to recolour
     * both panels.
     */
    public static final String GREEN_COLOR = "#23B14C";
    public static final String RED_COLOR = "#DB4A50";
    public JPanel toolBar;
    public JPanel buttonPane;
    /**
     * Resolved once when the class loads, from the application singleton, so
     * Application.getINSTANCE() must already be set up by then; the exit-button text and the
     * default exam label come from here.
     */
    protected static IResourceManagement mResourceMgr = Application.getINSTANCE().getResourceManager();
    public ToolBarExamMode(NspireApplication app) {
        super(app.getResourceManager().lookupMessage(""));
        this.mApp = app;
        // On Mac the toolbar keeps the size its layout computes; elsewhere it is pinned to the
        // shared default toolbar dimension.
        if (!PlatformManagementFactory.isMac()) {
            setPreferredSize(defualtToolBarDimension);
        }
      
        TestModeController.getInstance().addPropertyChangeListener(this);
		TestModeTimerController.getInstance().addPropertyChangeListener(this);
		TestModeLogger.getInstance().addPropertyChangeListener(this);
		// Matches the test-mode state at construction; later changes arrive through
		// propertyChange.
		setVisible(TestModeController.getInstance().isTestModeEnabled());
    }

    /**
     * Derives a bold or plain font at the given point size from the toolbar's own font, and paints
     * the text white so it reads on the green or red background.
     */
    private void colorLabel(JLabel label, int style, float size){
    	label.setFont(getFont().deriveFont(style,size));
    	label.setForeground(Color.white);  	
    }

    public void init() {            	
    	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    	toolBar = new JPanel();
    	// Spans the full screen width at a fixed 40 pixels high; the width is read once here and
    	// does not follow later screen changes.
    	toolBar.setPreferredSize(new Dimension((int)screenSize.getWidth(), 40));
    	toolBar.setOpaque(true);
        toolBar.setBackground(Color.decode(GREEN_COLOR));
        toolBar.setLayout(new BoxLayout(toolBar, BoxLayout.LINE_AXIS));
        add(toolBar);
                               
    	labelExamCodeName = new JLabel("");               
    	labelExamCode = new JLabel("");                  
    	labelExactMode = new JLabel("");               
    	labelTime = new JLabel("00:00");                       
    
		 
		// Shared sizes for the spacer fillers: each can shrink to 5 pixels but prefers 30 and is
		// capped at 30 pixels of horizontal gap.
		Dimension min = new Dimension(5, 0);
		Dimension pref = new Dimension(30, 0);
		Dimension max = new Dimension(30, 0);  
		toolBar.add(Box.createHorizontalStrut(20));
		colorLabel(labelExamCodeName, Font.BOLD,17);
		toolBar.add(Box.createHorizontalStrut(5));
		toolBar.add(labelExamCodeName);		
		colorLabel(labelExamCode, Font.PLAIN,17);
		toolBar.add(labelExamCode);
		// Re-derives the font with the bold bit OR-ed into the existing style, so the code text
		// ends up bold even though colorLabel set it plain.
		Font  font = labelExamCode.getFont();
		labelExamCode.setFont(font.deriveFont(font.getStyle() | Font.BOLD)); 
		toolBar.add(new Box.Filler(min, pref, max));
		// Glue takes up the spare width, pushing the button pane and the exit button toward the
		// right edge.
		toolBar.add(Box.createHorizontalGlue());

		buttonPane = new JPanel();
		buttonPane.setBackground(Color.decode(GREEN_COLOR));
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.add(Box.createHorizontalGlue());  
		colorLabel(labelExactMode,Font.PLAIN,17);
		buttonPane.add(labelExactMode);
		buttonPane.add(Box.createHorizontalStrut(5));

		buttonPane.add(new Box.Filler(min, pref, max));
		colorLabel(labelTime,Font.PLAIN,14);	
		buttonPane.add(labelTime);
		buttonPane.add(new Box.Filler(min, pref, max));
		JideButton infoButton = createIconButton();
		buttonPane.add(infoButton);
		buttonPane.add(new Box.Filler(min, pref, max));

		// The toolbar panel uses a line-axis BoxLayout, which places children in the order they
		// are added, so the pane lands after the glue.
		toolBar.add(buttonPane,BorderLayout.LINE_END);

		infoButton.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// A fresh info page is built on every click and handed to the shared dialog
					// instance.
					ExamModeDialog infoDialog = ExamModeDialog.getInstance();
					ExamModeInfoPage infoPage =  new ExamModeInfoPage();					
					infoDialog.setPage(infoPage);
					infoDialog.showDialog();
				}
		});

		JideButton exitButton = createExitButton();
		toolBar.add(exitButton);
		toolBar.add(Box.createRigidArea(new Dimension(20,0)));

		exitButton.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e){
					ConfirmExitDialog.getInstance().showDialog();
				}
		});
    }

    private JideButton createIconButton(){
    	JideButton button = new JideButton();   // icon button
    	ImageIcon imageIcon = mApp.getResourceManager().createImageIcon("info.png");
    	final Image img  = imageIcon.getImage().getScaledInstance(20, 20, Image.SCALE_SMOOTH);
        button.setIcon(new ImageIcon(img));
   	    button.setFocusPainted(false);
    	button.setMargin(new Insets(0, 0, 0, 0));
    	button.setContentAreaFilled(false);
    	button.setBorderPainted(false);
    	button.setOpaque(false);
    	// Predefined cursor 12 is Cursor.HAND_CURSOR, shown while the pointer hovers over the
    	// icon.
    	button.setCursor(Cursor.getPredefinedCursor(12));
    	return button;
    }
    
    private JideButton createExitButton(){
    	JideButton button = new JideButton(); //text button
    	button.setText(mResourceMgr.lookupMessage("manageHH.examMode.bar.exitBtn"));
    	button.setFocusPainted(true);
    	button.setMargin(new Insets(5, 15, 5, 15));
    	button.setContentAreaFilled(true);
    	button.setBorderPainted(true);
    	button.setOpaque(true);
    	return button;
    }
    
    /**
     * Color.decode throws NumberFormatException for text that is not a valid number, so callers
     * pass strings such as RED_COLOR or GREEN_COLOR.
     */
    public void changeColorBar(String color){
    	toolBar.setBackground(Color.decode(color));
    	buttonPane.setBackground(Color.decode(color));
    }
    
    /**
     * Reads only the outer panel; it matches the button pane as long as colours are changed
     * through changeColorBar.
     */
    public Color getBarColor(){
    	return toolBar.getBackground(); 
    }

	public void propertyChange(PropertyChangeEvent evt) {
		// Timer events carry preformatted text as their new value, which is shown as is.
		if(evt.getPropertyName().equals("ChangeTimer")){
			labelTime.setText((String)evt.getNewValue());
		}else{
			// every other event carries the test mode enabled state
			Boolean isEnabled = (Boolean)evt.getNewValue();
			if(isEnabled){
				setVisible(true);
			}else{
				setVisible(false);
				labelTime.setText("00:00");
			}
		}
		
	}
	
	public void setExamCode(String examCode){
		// Strips every space and prefixes one, e.g. "12 34" shows as " 1234", so the code sits one
		// space after its label.
		String code = examCode.replaceAll(" ","");  //replace any possible spaces between digits of exam code
		labelExamCode.setText(" " + code );
	}
	
	public void setExamCodeLabel(String examCodeName){
	    // A null name falls back to the localized default label; any other name gets a colon
	    // appended, e.g. "Code" becomes "Code:".
	    if(null == examCodeName){
	    	labelExamCodeName.setText(mResourceMgr.lookupMessage("manageHH.examMode.bar.labelMode"));
	    }else{
	    	labelExamCodeName.setText(examCodeName +":");
	    }
	}
	
	public void setMode(String exactMode){
	    // String.valueOf turns a null mode into the text "null".
	    labelExactMode.setText(String.valueOf(exactMode));
	}  
}
