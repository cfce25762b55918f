/*
 * Shows a startup dialog that walks the user through updating handhelds before setup continues.
 * The constructor builds every panel and button, sizes the dialog from their preferred sizes, and
 * sends both Esc and the window close button to a StartUpDialogs confirmation instead of closing.
 * Detect opens a StartUpDialogs whose form depends on DeviceOSUtils' check of installed OS
 * versions. Next stays disabled until the checkbox is ticked; it then hides this screen and starts
 * the update wizard on the parent frame. Showing the screen turns access point detection off;
 * Next, or the cancel button of the closing dialog, turns it back on.
 */
package com.ti.et.phoenix.app.controller.version;

import com.ti.education.utils.gui.EscapeDialog;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.utils.HelpLauncher;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

public class StartUpScreen extends EscapeDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept so the Next button can hand the frame to startUpdateApWizard; getParentFrame exposes it
	 * to other code.
	 */
	private final JFrame parentFrame;
	private JPanel panelTexts;
	private JPanel panelCommonButtons;
	private JTextPane labelTitle;
	private JTextPane labelHHDesktopUpdated;
	private JTextPane labelDisconnectAP;
	private JEditorPane labelAPText;
	private JTextPane labelConnectTINspire;
	private JEditorPane labelTINspireText;
	private JCheckBox checkBoxHHUpdated;
	private JButton buttonHHDetect;
	private JButton buttonHelp;
	private JButton buttonNext;

	private final String version;
	private final IResourceManagement resourceManager;
	private final IApplication navigatorApplication;
	/**
	 * One grey level used for all three RGB channels, so the two section header panes get a light
	 * grey (231, 231, 231) background.
	 */
	private final int COLOR_LABEL = 231;
	public final String FONT_NAME = "Lucida Grande"; 
	
	public StartUpScreen(JFrame parent, IResourceManagement resourceManager) {
	    super(parent);
	    
	    // Taken from the delegate registered as "nav" and cast back to NavigatorApplication at
	    // each use in setVisible and the Next button.
	    this.navigatorApplication = ((NavigatorApplication)Application.getINSTANCE().
	                                                     getAppDelegateManager().getDelegate("nav"));
	    this.resourceManager = resourceManager;
	    parentFrame = parent;
        version = VersionUtils.getSoftwareMajorMinorVersion();
	    
	    // Builds the fields that setVisible reads, so it has to finish before the screen is first
	    // shown.
	    initComponents();
	    
	    //Calls ESC closing dialog
	    showCancelDialogWithEscKey();
	    
	    //Closing the window brings up the cancel dialog
        addWindowListener(new WindowAdapter() {
            // Because close is set to DO_NOTHING_ON_CLOSE, this handler is the only effect of
            // closing the window. The confirmation's cancel button hides the screen, and its
            // continue button only disposes the confirmation.
            public void windowClosing(WindowEvent e) {
                // Inside the anonymous adapter, this refers to the adapter, so the screen comes
                // from getStartUpScreen and the resource manager comes from the qualified outer
                // field.
                StartUpDialogs dialog = new StartUpDialogs(getStartUpScreen(), StartUpScreen.this.resourceManager);
                dialog.setVisible(true);
            }
        });	    
	}

	/* (non-Javadoc)
	 * @see javax.swing.JDialog#setVisible(boolean)
	 */
	public void setVisible(boolean visible){
		// Each time the screen is shown, the checkbox is cleared and Next disabled, so a reopened
		// screen needs the box ticked again before Next works.
		if(visible){
			//sets Next button to disabled state
			checkBoxHHUpdated.setSelected(false);
			buttonNext.setEnabled(false);

			// Detect is enabled only if a device was connected at the last
			// updateDeviceDetectButton call; otherwise focus falls to the checkbox.
			if(buttonHHDetect.isEnabled())
				buttonHHDetect.requestFocus(); //sets focus on button Detect If Enabled
			else
				checkBoxHHUpdated.requestFocus(); //else set focus on checkBox

			((NavigatorApplication) navigatorApplication).activateAccessPointDetection(false);
			
		}
		// Called after the reset because for a modal dialog super.setVisible(true) blocks until
		// the dialog is hidden. A setVisible(false) call skips the reset and only hides the
		// dialog.
		super.setVisible(visible);
	}
	
	private void initComponents() {
		//Set attributes
	    setResizable(false);
	    setIconImage(null); // icon inherited from parent
	    setTitle(resourceManager.lookupMessage("app.startUpScreen.windowTitle"));
	    setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
	    setLayout(new BorderLayout());
	    // Lets the windowClosing listener open the confirmation dialog in place of the default
	    // close.
	    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE); //handles close action in a listener
	    
	    //Panel to display all text and buttons
	    panelTexts = new JPanel();
	    //Border spacing of the text panel
	    panelTexts.setBorder(BorderFactory.createEmptyBorder(15, 10, 40, 10));
	    panelTexts.setBackground(Color.white);

	    //Panel of common buttons
	    panelCommonButtons = new JPanel();    //All common buttons will be in this panel
	    //Border spacing of the button panel
	    panelCommonButtons.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

	    //Title text label
	    labelTitle = new JTextPane();
	    labelTitle.setText(resourceManager.lookupMessage("app.startUpScreen.panelTitle"));
	    labelTitle.setFont(new Font("Lucida Grande", Font.BOLD , 16));
	    labelTitle.setBackground(Color.white);
	    labelTitle.setEditable(false);
        labelTitle.setFocusable(false);

	    //Hand held desktop info text/link
	    labelHHDesktopUpdated = new JTextPane();
		// The message is formatted with the software major.minor version read in the constructor.
		labelHHDesktopUpdated.setText(MessageUtils.formatMessage("app.startUpScreen.handHeldDesktopUpdate", version));
		labelHHDesktopUpdated.setBorder(BorderFactory.createEmptyBorder(10, 0, 20, 10));
	    labelHHDesktopUpdated.setForeground(Color.blue);
		labelHHDesktopUpdated.setBackground(Color.WHITE);
		labelHHDesktopUpdated.setFont(new Font("Lucida Grande", Font.BOLD , 12));
		labelHHDesktopUpdated.setEditable(false);
        labelHHDesktopUpdated.setFocusable(false);

	    //Disconnect Access Point text label
	    labelDisconnectAP = new JTextPane();
	    labelDisconnectAP.setText(resourceManager.lookupMessage("app.startUpScreen.disconnectAccessPoint"));
		labelDisconnectAP.setBorder(BorderFactory.createEmptyBorder(7, 20, 0, 0));
	    labelDisconnectAP.setOpaque(true);
	    labelDisconnectAP.setFont(new Font("Lucida Grande", Font.BOLD , 12));
	    labelDisconnectAP.setBackground(new Color(COLOR_LABEL, COLOR_LABEL, COLOR_LABEL));
        labelDisconnectAP.setEditable(false);
        labelDisconnectAP.setFocusable(false);

	    //Disconnect Access Point text panel
	    labelAPText = new JEditorPane();
	    // HTML content type lets the looked-up message text carry markup.
	    labelAPText.setContentType("text/html");
	    labelAPText.setText(resourceManager.lookupMessage("app.startUpScreen.accessPointTextFirst"));
	    labelAPText.setBorder(BorderFactory.createEmptyBorder(20, 40, 30, 20));
		labelAPText.setBackground(Color.WHITE);
		labelAPText.setFont(new Font("Lucida Grande", Font.PLAIN , 11));
		labelAPText.setEditable(false);
        labelAPText.setFocusable(false);

	    //Connect TINspire device text label
	    labelConnectTINspire = new JTextPane();
	    labelConnectTINspire.setText(resourceManager.lookupMessage("app.startUpScreen.connectTINspire"));
	    labelConnectTINspire.setOpaque(true);
		labelConnectTINspire.setBorder(BorderFactory.createEmptyBorder(7, 20, 0, 0));
	    labelConnectTINspire.setFont(new Font("Lucida Grande", Font.BOLD , 12));
	    labelConnectTINspire.setBackground(new Color(COLOR_LABEL, COLOR_LABEL, COLOR_LABEL));
        labelConnectTINspire.setEditable(false);
        labelConnectTINspire.setFocusable(false);

	    //Connect TINspire text panel
	    labelTINspireText = new JEditorPane();
	    labelTINspireText.setContentType("text/html");
	    labelTINspireText.setText(resourceManager.lookupMessage("app.startUpScreen.tiNspireText"));
		labelTINspireText.setBorder(BorderFactory.createEmptyBorder(20, 40, 20, 20));
		labelTINspireText.setBackground(Color.WHITE);
		labelTINspireText.setFont(new Font("Lucida Grande", Font.PLAIN , 11));
		labelTINspireText.setEditable(false);
        labelTINspireText.setFocusable(false);

	    //Detect Device button
	    buttonHHDetect = new JButton(resourceManager.lookupMessage("app.startUpScreen.detectHandheldOSButton"));
        // Sets the button's enabled state once from the devices connected while the screen is
        // being built; the method is public so callers can refresh it later.
        updateDeviceDetectButton();
	    buttonHHDetect.addActionListener(new ActionListener() {
	        //If all devices are updated proceed to Popup with images
	        //Else display documnet dialog with yellow warning
	        public void actionPerformed(ActionEvent e) {

                //Returns true if atleast one deviceOS is of older version 
                boolean areInstalledDevicesOSTooLow =
                    DeviceOSUtils.getInstance().areInstalledDevicesOSTooLow();
                
                // The flag picks the dialog form: true gives the yellow alert with Update and
                // Close buttons, false the green check mark with a single button.
                StartUpDialogs dialog = null;
                
                //Initial software update dialog
                dialog = new StartUpDialogs(getStartUpScreen(), resourceManager, areInstalledDevicesOSTooLow);

                dialog.setVisible(true);
	        }
	    });

	    //Hand held OS updated checkbox
	    checkBoxHHUpdated = new JCheckBox(MessageUtils.formatMessage(
	            "app.startUpScreen.handheldUpdatedCheckBox", version));
	    checkBoxHHUpdated.setFont(new Font("Lucida Grande", Font.PLAIN , 11));
	    // The checkbox has no other effect; Next is enabled exactly while it is selected.
	    checkBoxHHUpdated.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	            // checkbox is only used to control Next button
	            if (checkBoxHHUpdated.isSelected())	buttonNext.setEnabled(true);
	            else buttonNext.setEnabled(false);
	        }
	    });
	    
	    //Help button
		buttonHelp = new JButton(resourceManager.lookupMessage("app.startUpScreen.helpButton"));
		buttonHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens the online help page found under this context key in the product
				// configuration.
				HelpLauncher.getOSHelpLauncher().launchURL(
						Application.getINSTANCE().productConfig().getOnlineHelpURL(
						"navigator_updates_startupdialog_csh"));
			}
		});
		
		//Next button
		buttonNext = new JButton(resourceManager.lookupMessage("app.startUpScreen.nextButton"));
		buttonNext.setMargin(new Insets(0, 15, 0, 15));
		// Starts disabled; only the checkbox listener enables it.
		buttonNext.setEnabled(false);
	    buttonNext.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent e) {
	            // The screen is hidden first, then the wizard flag is set before the update wizard
	            // starts. Access point detection, turned off when the screen was shown, is then
	            // turned back on.
	            setVisible(false);
	            //Sets running from wizard to be true
	            NavigatorApplication.setRunningFromStartupWizard(true);
	            ((NavigatorApplication)navigatorApplication).startUpdateApWizard(parentFrame);
	    		((NavigatorApplication) navigatorApplication).activateAccessPointDetection(true);
	        }
	    });

	    //Initialize all panel components
	    setComponentsLayout();

	    //Determine dialog size based on components
	    int preferredWidth = (int)checkBoxHHUpdated.getPreferredSize().getWidth() 
	    	+ (int)buttonHHDetect.getPreferredSize().getWidth();
	    
	    // Width is the checkbox width plus the Detect button width. With a 300-pixel checkbox and
	    // a 120-pixel button that is 420, and the text panel gets 520. Height adds the six text
	    // components, both controls, 15 and 240 of padding.
	    int preferredHeight = (int)labelTitle.getPreferredSize().getHeight()
	    	+ (int)labelHHDesktopUpdated.getPreferredSize().getHeight()
	    	+ (int)labelDisconnectAP.getPreferredSize().getHeight()
	    	+ (int)labelAPText.getPreferredSize().getHeight()
	    	+ (int)labelConnectTINspire.getPreferredSize().getHeight()
	    	+ (int)labelTINspireText.getPreferredSize().getHeight() + 15
	    	+ (int)buttonHHDetect.getPreferredSize().getHeight()
	    	+ (int)checkBoxHHUpdated.getPreferredSize().getHeight() + 240;

	    //set text panel size size
	    panelTexts.setPreferredSize(new Dimension(preferredWidth + 100, preferredHeight));
	    
	    //Sets preferred size to dialog
	    int dialogHeight = (int)panelTexts.getPreferredSize().getHeight() 
	    	+ (int)panelCommonButtons.getPreferredSize().getHeight();
        // The dialog width is fixed at 475 whatever the text panel width came to; the height is
        // the text panel height plus the button panel height.
        setPreferredSize(new Dimension(475, dialogHeight));

        //Adds the panel of info texts and buttons
	    add(panelTexts, BorderLayout.CENTER);
        add(panelCommonButtons, BorderLayout.PAGE_END);
	    // pack uses the preferred size set above, so the dialog comes out 475 pixels wide by
	    // dialogHeight.
	    pack();
	}
	
	private void setComponentsLayout() {

		//needed for constraints
		GroupLayout groupLayout = new GroupLayout(panelTexts);
		// GroupLayout adds the components to the panel itself when they appear in the groups
		// below.
		panelTexts.setLayout(groupLayout);
		groupLayout.setAutoCreateContainerGaps(true);
		// Text components share one left edge. Detect and the checkbox each sit behind a fixed
		// 40-pixel gap, which indents them.
		groupLayout.setHorizontalGroup(
				groupLayout.createParallelGroup()
				.addComponent(labelTitle)
				.addComponent(labelHHDesktopUpdated)
				.addComponent(labelDisconnectAP)
				.addComponent(labelAPText)
				.addComponent(labelConnectTINspire)
				.addComponent(labelTINspireText)
				.addGroup(groupLayout.createSequentialGroup()
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 40, 40)
						.addComponent(buttonHHDetect))
                .addGroup(groupLayout.createSequentialGroup()
                		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 40, 40)
                		.addComponent(checkBoxHHUpdated))
		);
		// Components stack top to bottom in the order they were built, with a fixed 20-pixel gap
		// between Detect and the checkbox.
		groupLayout.setVerticalGroup(
				groupLayout.createSequentialGroup()
				.addComponent(labelTitle)
				.addComponent(labelHHDesktopUpdated)
				.addComponent(labelDisconnectAP)
				.addComponent(labelAPText)
				.addComponent(labelConnectTINspire)
				.addComponent(labelTINspireText)
                .addGroup(groupLayout.createSequentialGroup()
                		.addComponent(buttonHHDetect)
                		.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 20 , 20)
                		.addComponent(checkBoxHHUpdated))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 0 , 0)
		);

		//Button layout
		GroupLayout buttonGroupLayout = new GroupLayout(panelCommonButtons);
		panelCommonButtons.setLayout(buttonGroupLayout);
		buttonGroupLayout.setAutoCreateContainerGaps(true);
		// The gap between Help and Next can grow up to Short.MAX_VALUE, so Help stays at the left
		// edge and Next at the right.
		buttonGroupLayout.setHorizontalGroup(
				buttonGroupLayout.createSequentialGroup()
				.addComponent(buttonHelp)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(buttonNext)
		);
	    buttonGroupLayout.setVerticalGroup(
	    		buttonGroupLayout.createParallelGroup()
	    		.addComponent(buttonHelp)
	    		.addComponent(buttonNext)
	    );
	}

	//Methods and classes for ESC dialog close
    private void showCancelDialogWithEscKey() {
        // Binding on the layered pane with WHEN_IN_FOCUSED_WINDOW makes Esc work whichever
        // component in the dialog has focus.
        JLayeredPane lPane = getLayeredPane();
        lPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close-it");
        lPane.getActionMap().put("close-it", new AbstractAction() {
			private static final long serialVersionUID = 1L;
            public void actionPerformed(ActionEvent e) {
                // Each Esc press builds a new confirmation dialog, the same one the window close
                // button opens.
                StartUpDialogs dialog = new StartUpDialogs(getStartUpScreen(), resourceManager);
                dialog.setVisible(true);            }
        });
    }
	
    /*
     * Enables or disables the detect button based on whether a
     * hand held is connected and therefore we can switch to TT to update it
     */
    public void updateDeviceDetectButton(){
        
        //Get all connected devices
        final IDevice[] devices = 
            FileManagementFactory.getFileManagement().enumerateConnectedDevices();
        
        //Check if at least one device was detected
        if((devices!=null && devices.length>0) ){
           // A null or empty device array disables Detect; any connected device enables it.
           buttonHHDetect.setEnabled(true);
        }
        //If no device detected disable the detect button
        else{
            buttonHHDetect.setEnabled(false);
        }
    }
	
	/**
	 * Lets the anonymous listeners above pass this screen to StartUpDialogs.
	 */
	public StartUpScreen getStartUpScreen(){
		return this;
	}
	
	/**
	 * Returns the frame given to the constructor, the one Next passes to the update wizard.
	 */
	public JFrame getParentFrame(){
		return parentFrame;
	}
}
