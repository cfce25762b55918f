package com.ti.et.phoenix.app.controller.version;

import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.nm.integration.WizardAdapter;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.utils.GenericUpdatesDialog;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.implementation.TransferToolLauncher;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;

/**
 * Dialog shown from the start-up screen in one of two forms: the update prompt (built by
 * createInternalDialog) or the confirm-on-close prompt (built by createClosingDialog). Each
 * instance is built once in its constructor and is not rebuilt when shown again.
 */
public class StartUpDialogs extends GenericUpdatesDialog {
	private static final long serialVersionUID = 1L;
	private boolean mAreInstalledDevicesOSTooLow;
	private String version;
	private IResourceManagement resourceManagement;
	private Window parentFrame;
	private StartUpScreen startUpScreen;
	/**
	 * Constructor of dialog called for when there is an initial software update in the Start Up screen
	 * @param parentFrame: reference to the parent screen
	 * @param resourceManagement: resource manager
	 * @param areInstalledDevicesOSTooLow: If true it will set up a dialog for older OS versions. 
	 * 										False leads to dialog for newer versions
	 */
	public StartUpDialogs(StartUpScreen parentFrame, IResourceManagement resourceManagement, boolean areInstalledDevicesOSTooLow) {
		super(parentFrame);
		this.parentFrame = parentFrame;
		this.resourceManagement = resourceManagement;
		// The StartUpScreen is also kept under its own type because the closing dialog hides it
		// and every form takes its preferred width.
		startUpScreen = parentFrame;
		version = VersionUtils.getSoftwareMajorMinorVersion();
		// This flag must be set before createInternalDialog runs, since it picks the icon, the
		// texts and the button count there.
		mAreInstalledDevicesOSTooLow = areInstalledDevicesOSTooLow;
		createInternalDialog();
	}
	
	
	 /**
     * Dialog called when user closes startup dialog and has not yet completed a software update
     * @param parentFrame
     * @param resourceManagement
     */
    public StartUpDialogs(StartUpScreen parentFrame, IResourceManagement resourceManagement) {
        super(parentFrame);
        this.parentFrame = parentFrame;
        this.resourceManagement = resourceManagement;
        startUpScreen = parentFrame;
        version = VersionUtils.getSoftwareMajorMinorVersion();
        // mAreInstalledDevicesOSTooLow stays false on this path, but createClosingDialog never
        // reads it.
        createClosingDialog();
    }

	private void initDialogAttributes() {
        setResizable(false);
        setIconImage(null); // icon inherited from parent
        // Document modal blocks the start-up screen and its owner frame while this dialog is open,
        // but leaves other top-level windows usable.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
	}

	/**
	 * Creates the dialog for initial dialog for software updates
	 */
	protected void createInternalDialog() {
		
		initDialogAttributes();

		//Dialog title pane
		final JTextPane titlePane = new JTextPane();
		titlePane.setEditable(false);
		titlePane.setFocusable(false);
		titlePane.setBackground(Color.WHITE);
		titlePane.setFont(new Font("Lucida Grande", Font.BOLD , 16));
		
		//Dialog text pane
		final JTextPane textPane = new JTextPane();
		textPane.setEditable(false);
		textPane.setFocusable(false);
		textPane.setBackground(Color.WHITE);
		textPane.setFont(new Font("Lucida Grande", Font.PLAIN , 12));

		//Gets the alert image
		//If there are non-updated hand held OSes then yellow alert image 
		//If all devices are up to date then a check mark display
		JLabel label = null;
		if (mAreInstalledDevicesOSTooLow){
		    label = new JLabel(resourceManagement.createImageIcon("alertexclamationyellow.png"));
		}
		else{
		    label = new JLabel(resourceManagement.createImageIcon("alertcheckmarkgreen.png"));
		}
		
		label.setBackground(Color.white);
		label.setOpaque(true);
		label.setBorder(BorderFactory.createEmptyBorder(10, 10, 50, 2));
		// The 25 extra pixels widen the icon column so the text does not press against the image;
		// the empty border (10, 10, 50, 2) lifts the icon toward the top.
		label.setPreferredSize(new Dimension(
		        (int)label.getPreferredSize().getWidth() + 25, 
		        (int)label.getPreferredSize().getHeight()));
		
		 getFirstButton().setText(resourceManagement.lookupMessage("app.startUpWarningDialog.updateButton"));
		 
	    //Action to launch Transfer Tool to update hand held
	    getFirstButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	//Closes current dialog
            	dispose();
            	// The dialog is disposed before the Transfer Tool opens, so the modal dialog does
            	// not sit over the tool's window.
            	sendFilesToTT();
            }
	    });
	    
        getSecondButton().setText(resourceManagement.lookupMessage("common.button.text.Close"));
        
        //Closes current dialog
        getSecondButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
		
		if (mAreInstalledDevicesOSTooLow){
			setTitle(resourceManagement.lookupMessage("app.startUpWarningDialog.windowTitle"));
			titlePane.setText("\n" + resourceManagement.lookupMessage("app.startUpWarningDialog.panelTitle"));
			// The software major.minor version is put into the message text, so this text follows
			// the running build.
			textPane.setText(
					MessageUtils.formatMessage("app.startUpWarningDialog.panelText", version) + "\n");
			
			//Sets the alignnemnt of the dialog panel
			setPanelTexts(titlePane, textPane);
			
			//Gets max panel size and sets it as the dialog's size
			int panelHeight = (int)getMainPanel().getPreferredSize().getHeight();
			int buttonHeight = (int)getButtonsPanel().getPreferredSize().getHeight();
			// Width follows the start-up screen so both dialogs line up. The extra 50 pixels are
			// room for the window title and borders, which the two panel heights leave out.
			setPreferredSize(new Dimension((int)startUpScreen.getPreferredSize().getWidth(), panelHeight + buttonHeight + 50));
			
			doubleButtonDialog(); //two button dialog
		}
		else{
			setTitle(resourceManagement.lookupMessage("app.startUpUpdatedDialog.windowTitle"));
			titlePane.setText("\n" + resourceManagement.lookupMessage("app.startUpUpdatedDialog.panelTitle"));
			textPane.setText(resourceManagement.lookupMessage("app.startUpUpdatedDialog.panelText")+"\n");
			
			//Sets the alignnemnt of the dialog panel
			setPanelTexts(titlePane, textPane);
			
			//Gets max panel size and sets it as the dialog's size
            int panelHeight = (int)getMainPanel().getPreferredSize().getHeight();
            int buttonHeight = (int)getButtonsPanel().getPreferredSize().getHeight();
			setPreferredSize(new Dimension((int)startUpScreen.getPreferredSize().getWidth(), panelHeight + buttonHeight + 50));
			
			// Only the first (update) button remains, and it still launches the Transfer Tool even
			// though the devices are up to date.
			singleButtonDialog(); //one button dialog
		}
		
		//Adds warning label picture
		add(label, BorderLayout.LINE_START);
	}
	

	/**
	 * Creates dialog that is called when the user tries to close the start up screen
	 */
    private void createClosingDialog() {
        
        initDialogAttributes();

        //Dialog title pane
        final JTextPane titlePane = new JTextPane();
        titlePane.setEditable(false);
        titlePane.setFocusable(false);
        titlePane.setBackground(Color.WHITE);
        titlePane.setFont(new Font("Lucida Grande", Font.BOLD , 16));
        
        //Dialog text pane
        final JTextPane textPane = new JTextPane();
        textPane.setEditable(false);
        textPane.setFocusable(false);
        textPane.setBackground(Color.WHITE);
        textPane.setFont(new Font("Lucida Grande", Font.PLAIN , 12));

        //Gets the alert image
        JLabel label = new JLabel(resourceManagement.createImageIcon("alertexclamationred.png"));
    
        label.setBackground(Color.white);
        label.setOpaque(true);
        label.setBorder(BorderFactory.createEmptyBorder(10, 10, 50, 2));
        label.setPreferredSize(new Dimension(
                (int)label.getPreferredSize().getWidth() + 25, 
                (int)label.getPreferredSize().getHeight()));
        
        //Closes current dialog
        getFirstButton().setText(resourceManagement.lookupMessage("app.startUpCancelDialog.continueUpdateButton"));
        getFirstButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose(); //Close this dialog
            }
        });
         
        //Closes current dialog and StartUpScreen
        getSecondButton().setText(resourceManagement.lookupMessage("app.startUpCancelDialog.cancelUpdateButton"));
        getSecondButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose(); //Close this dialog
                // Hiding the start-up screen ends its session. Access point detection was turned
                // off when that screen was shown, so it is turned back on here.
                startUpScreen.setVisible(false); //Close Start-up Screen
            	NavigatorApplication nav =
                	((NavigatorApplication)(Application.getINSTANCE().getAppDelegateManager().getDelegate("nav")));
            	nav.activateAccessPointDetection(true);
           }
        });
        
        setTitle(resourceManagement.lookupMessage("app.startUpCancelDialog.windowTitle"));
        titlePane.setText("\n" + resourceManagement.lookupMessage("app.startUpCancelDialog.panelTitle"));
        textPane.setText(resourceManagement.lookupMessage("app.startUpCancelDialog.panelText")+"\n");
        
        //Sets the alignnemnt of the dialog panel
        setPanelTexts(titlePane, textPane);
        
        //Gets max panel size and sets it as the dialog's size
        int panelHeight = (int)getMainPanel().getPreferredSize().getHeight();
        int buttonHeight = (int)getButtonsPanel().getPreferredSize().getHeight();
		// This dialog gets 80 pixels of slack instead of 50 because its text and two-button row
		// need more height.
		setPreferredSize(new Dimension((int)startUpScreen.getPreferredSize().getWidth(), panelHeight + buttonHeight + 80));
        
        doubleButtonDialog(); //two button dialog
        
        //Adds warning label picture
        add(label, BorderLayout.LINE_START);
    }
	
	
	/**
	 * Sets the panel text position of a dialog
	 * @param titlePane
	 * @param textPane
	 */
	private void setPanelTexts(final JTextPane titlePane, final JTextPane textPane){
		//Sets dilaog panel positions
		final GroupLayout layout = new GroupLayout(getMainPanel());
		getMainPanel().setLayout(layout);
		layout.setAutoCreateContainerGaps(true);
		// The 20 pixel right inset keeps wrapped text away from the dialog edge; the pane's
		// existing border is kept as the outer part.
		textPane.setBorder(BorderFactory.createCompoundBorder(
				textPane.getBorder(), BorderFactory.createEmptyBorder(0, 0, 0, 20)));
		layout.setHorizontalGroup(
				layout.createParallelGroup()
				.addComponent(titlePane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(textPane, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
				layout.createSequentialGroup()
				.addComponent(titlePane)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 30 , 40)
				.addComponent(textPane)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 40 , 40)
		);
	}
	
	/**
	 * Sends files to TransferTool and sets the skip setting for step 3 to true
	 */
    private void sendFilesToTT(){
        
        //Create a list of Update Criterias supplied by app
        ArrayList<DeviceOSUpdateCriteria> updateCriteriaList = new ArrayList<DeviceOSUpdateCriteria>();
        DeviceOSUpdateCriteria updateCriteria = new DeviceOSUpdateCriteria(); //Add criteria to list        
        updateCriteriaList.add(updateCriteria);
        
        //Gets all the most recent OS version forall device types
        ArrayList fileList = (ArrayList)DeviceOSUtils.getInstance().getMostRecentAll();
        
        //Launch TT with specific file to transfer and criteria
        if(fileList != null && !fileList.isEmpty()){
            
            // The Transfer Tool needs a JFrame owner. If the start-up screen's parent is not a
            // JFrame, this quietly does nothing, and the wizard step is not skipped either.
            Component parent = parentFrame.getParent();
            if(parent instanceof JFrame){
                
                JFrame parentFrame = (JFrame)parent;
                TransferToolLauncher.launchTransferToolInstallOsMode(parentFrame, fileList, updateCriteriaList);
                
                //Tell navigator to skip Step3
                Object skipValue = true;
                NavigatorApplication.addSetupWizardValue(
                        WizardAdapter.SKIP_IDENTIFY_HH_OS_VERSION_SLIDE, skipValue);
            }
        }
    }
    
    public StartUpDialogs getStartUpDialog(){
		return this;
    }
    
    /**
     * Focus is requested before showing so Enter activates the first button.
     */
    public void setVisible(boolean b) {
        if (b) {
            // whenever the dialog is displayed, have the focus set on the first button
            // this will select it when showing it - then if the user just presses enter, it will
            // do as they expect instead of having to first press Tab
            getFirstButton().requestFocus();
        }
        super.setVisible(b);
    }
}
