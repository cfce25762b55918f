/*
 * Hosts one handheld-management page at a time in a single shared dialog, and picks the buttons
 * and the accept action by the page's type: send document settings, go from the test-code page to
 * the restrictions page, or enter press-to-test mode after a warning. Callers set a page with
 * setPage and then call showDialog, because the GUI is built from that page. closePage saves and
 * disposes the page and clears the static instance, so each later getInstance builds a new dialog.
 * Visibility, title, icons and close behaviour are mirrored onto the TaskBarFrame parent.
 */
package com.ti.et.app.managehh.gui;

import com.ti.education.utils.gui.EscapeDialog;
import com.ti.education.utils.gui.TaskBarFrame;
import com.ti.et.app.managehh.utils.PressToTestSettingsHH;
import com.ti.et.education.commproxy.IPressToTestSettings;
import com.ti.et.education.commproxy.ISettings;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * An dialog that will show the current selected page content
 */

public final class ManageHHDialog extends EscapeDialog  {
	/**
	 * Serial.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The selected page.
	 */
	private AbstractManageHHPage page;

	/**
	 * Guards initGui so the panel is built once per dialog object; since closePage clears the
	 * instance, each new page gets a new dialog that builds again.
	 */
	private boolean mBInitialized;
	/**
	 * Created inside createButtonsPanel, so it stays null until initGui has run.
	 */
	private JButton acceptActionButton;
	/**
	 * Shared dialog returned by getInstance; closePage sets it back to null.
	 */
	private static ManageHHDialog instance = null;
	private final IResourceManagement resourceManagment = Application.getINSTANCE().getResourceManager();
	
	/**
	 * Constructor.
	 * 
	 */
	private ManageHHDialog() {
		// Each dialog gets its own new TaskBarFrame, and the later casts of getParent() rely on
		// this.
		super(new TaskBarFrame());
		((TaskBarFrame) this.getParent()).setIconImages(Application
				.getINSTANCE().getAppImageIcons());
		setIconImages(Application.getINSTANCE().getAppImageIcons());
	}

	/**
	 * Return the unique instance of this class.
	 * 
	 * @return The unique instance of this class
	 */
	public static ManageHHDialog getInstance() {
		// The lock makes sure concurrent callers create only one dialog.
		synchronized (ManageHHDialog.class) {
			if (null == instance) {
				instance = new ManageHHDialog();
			}
		}
		return instance;
	}
	
	/**
	 * @see java.awt.Dialog#dispose()
	 */
	public void dispose() {
		// closePage runs first so the page is saved and disposed and the instance is cleared, even
		// when closing comes from Escape or the title bar.
		closePage();
		super.dispose();
		((TaskBarFrame) this.getParent()).setVisible(false);
	}

	/**
	 * @param b
	 *            <code>Boolean</code>
	 * @see java.awt.Window#setVisible(boolean)
	 */
	public void setVisible(boolean b) {
		((TaskBarFrame) this.getParent()).setVisible(b);
		// The parent frame is toggled along with the dialog so the two appear and vanish together.
		super.setVisible(b);
	}

	/**
	 * @param name
	 *            <code>String</code> is the title of the application
	 * @see java.awt.Dialog#setTitle(String)
	 */
	public void setTitle(String name) {
		super.setTitle(name);
		((TaskBarFrame) this.getParent()).setTitle(name);
	}

	/**
	 * This method will initialize certain setting just after this dialog is intitialized.
	 */
	@Override
	protected void dialogInit() {
		super.dialogInit();
		JLayeredPane layeredPane = this.getLayeredPane();

		// WHEN_IN_FOCUSED_WINDOW lets Escape work whichever component in the dialog has focus.
		InputMap im = layeredPane.getInputMap(JLayeredPane.WHEN_IN_FOCUSED_WINDOW);
		ActionMap am = layeredPane.getActionMap();

		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close-it");
		am.put("close-it", new AbstractAction() {

			private static final long serialVersionUID = 2655437119768086127L;

			public void actionPerformed(ActionEvent e) {
				ManageHHDialog.this.dispose();
			}
		});

		// Closing from the title bar disposes the dialog, which runs the overridden dispose and
		// therefore closePage.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		((TaskBarFrame) this.getParent()).setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Verify if the dialog is open.
	 * 
	 * @return A booleen that indicate if the dialog is open
	 */
	public static boolean isOpen() {
		// Unlike getInstance, this never creates a dialog and reports false when none exists.
		boolean retValue = false;
		if (null != instance) {
			retValue = instance.isVisible();
		}
		return retValue;
	}

	/**
	 * Initialize the dialog components
	 */
	private void initGui() {

		JPanel contentPane = new JPanel();

		JPanel centerPanel = new JPanel();
		JPanel cardPanel = new JPanel();

		cardPanel.setLayout(new CardLayout());
		contentPane.setLayout(new GridBagLayout());
		centerPanel.setLayout(new BorderLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		// Row 0 holds the page's card panel with a 15 px top gap, and row 1 holds the button row.
		gbc.insets = new java.awt.Insets(15, 10, 0, 10);
		gbc.weightx = 1.0;
		contentPane.add(cardPanel, gbc);

		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.insets = new java.awt.Insets(10, 10, 10, 10);
		contentPane.add(createButtonsPanel(), gbc);

		// WEST keeps the content at its preferred width, pinned to the left.
		centerPanel.add(contentPane, BorderLayout.WEST);
		centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
		this.setContentPane(centerPanel);
	
		// Pressing Enter fires the accept button.
		this.getRootPane().setDefaultButton(acceptActionButton);

		// Title and name come from the page, so setPage must come before the first showDialog.
		this.setTitle(page.getTitle());
		this.setName(page.getDialogName());

		if (null != page) {
			cardPanel.add(page.getContents());
		}
	}

	/**
	 * Show the page contents.
	 */
	public void showDialog() {
		// Later calls only re-pack and show, so a page set after the first build is not added to
		// the card panel.
		if (!mBInitialized) {
			initGui();
			mBInitialized = true;
		}
		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	protected void onSend() {
		ManageHHNotificationDialog notifyDialog=ManageHHNotificationDialog.getInstance();
		notifyDialog.showDialog();
		// Settings are read before closePage, because closePage sets page to null.
		notifyDialog.sendDocSettingsCommand((ISettings) page.getSettings());
		closePage();
	}

	protected void onEnterPTT() {
		WarningPTTDialog dialog=new WarningPTTDialog(resourceManagment, this);
		int choice = dialog.showDialog();
		
        // Only YES proceeds. Any other choice leaves this dialog and its page open.
        if(choice == JOptionPane.YES_OPTION){
			ManageHHNotificationDialog notifyDialog=ManageHHNotificationDialog.getInstance();
			notifyDialog.showDialog();
			notifyDialog.sendEnterPTTCommand((IPressToTestSettings)page.getSettings());
			closePage();
		}
	}
		
	/**
	 * This method will close the setting page.
	 */
	private void closePage(){
		// A test-code page is saved only if its code validates, while any other page is always
		// saved. The instance is cleared even when no page is set.
		setVisible(false);

		if(null != getPage()){
			if(getPage() instanceof EnterPTTCodePage ){
				if(((EnterPTTCodePage)getPage()).validateTestCode()){
					getPage().saveCurrentSelectionState();
				}
			}else{
				getPage().saveCurrentSelectionState();		
			}
			getPage().dispose();
			setPage(null);
		}
		// With the instance gone, the next getInstance builds a new dialog whose buttons match the
		// new page.
		instance = null;
	}

	protected void onCancel() { closePage(); }

	private void onBack() { 
		closePage();
		// This local shadows the static field and refers to the new dialog created after
		// closePage.
		ManageHHDialog instance = ManageHHDialog.getInstance();
		instance.setPage(new EnterPTTCodePage());
		instance.showDialog();
		// Focus is requested after showDialog because the button exists only once initGui has run.
		instance.acceptActionButton.requestFocusInWindow();
	}
	
	/**
	 * Return the current visible page.
	 * 
	 * @return page, which is the selected page
	 */
	public AbstractManageHHPage getPage() {
		return page;
	}

	/**
	 * Set the current selected page.
	 * 
	 * @param newPage,
	 *            the selected page.
	 */
	public void setPage(AbstractManageHHPage newPage) {
		
		// The name is cleared here and set again from the page when the GUI is built.
		this.setName(null);
		page = newPage;
	}

	/**
	 * Create and add the button to the dialog window.
	 * 
	 * @return A JPanel that contains the buttons (cancel, accept...)
	 */
	private JPanel createButtonsPanel() {

		// The panel content.
		JPanel footerPanel = new JPanel();
		footerPanel.setLayout(new GridBagLayout());
		GridBagConstraints gridbagFooter = new GridBagConstraints();

		gridbagFooter.insets = new java.awt.Insets(0, 0, 0, 0);
		gridbagFooter.gridy = 0;
		gridbagFooter.gridx = 0;
		gridbagFooter.weightx = 1.0;
		gridbagFooter.anchor = GridBagConstraints.WEST;
		
		// An empty filler panel with weight 1 in column 0 pushes the buttons to the right.
		footerPanel.add(new JPanel(), gridbagFooter);

		// Initialize the different button in the panel.
		acceptActionButton = createAcceptActionButton();
		
		final JButton cancelActionButton = new JButton(resourceManagment.lookupMessage("manageHH.dialog.cancelButton")); 
		cancelActionButton.setName(resourceManagment.lookupMessage("manageHH.dialog.cancelButton.name"));
		cancelActionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCancel();
			}
		});

		final JButton backActionButton = new JButton(resourceManagment.lookupMessage("manageHH.dialog.backButton"));
		backActionButton.setName(resourceManagment.lookupMessage("manageHH.dialog.backButton.name"));
		backActionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onBack();
			}
		});

		JButton button1, button2;
		// Mac puts Cancel before the accept button, and other platforms put accept first.
		if (PlatformManagement.isMac()) {
			button1 = cancelActionButton;
			button2 = acceptActionButton;
		} else {
			button1 = acceptActionButton;
			button2 = cancelActionButton;
		}

		// Add Back button if this is Restriction page
		if(page instanceof PressToTestRestrictionsPage){
			gridbagFooter.fill = GridBagConstraints.HORIZONTAL;
			gridbagFooter.anchor = GridBagConstraints.EAST;
			gridbagFooter.gridx++;
			gridbagFooter.weightx = 0.0;
			footerPanel.add(backActionButton, gridbagFooter);
		}
		
		gridbagFooter.fill = GridBagConstraints.HORIZONTAL;
		gridbagFooter.anchor = GridBagConstraints.EAST;
		gridbagFooter.gridx++;
		gridbagFooter.insets = new java.awt.Insets(0, 10, 0, 0);
		gridbagFooter.weightx = 0.0;
		footerPanel.add(button1, gridbagFooter);

		gridbagFooter.fill = GridBagConstraints.NONE;
		gridbagFooter.gridx++;
		gridbagFooter.insets = new java.awt.Insets(0, 10, 0, 0);
		gridbagFooter.weightx = 0.0;
		footerPanel.add(button2, gridbagFooter);

		return footerPanel;
	}

	/**
	 * @return a Button
	 */
	private JButton createAcceptActionButton(){
		// The label and action follow the page type: a document-settings page sends, a test-code
		// page goes next, and any other page enters press-to-test.
		JButton acceptButton=null;
		if(page instanceof DocumentSettingsPage){
			acceptButton=new JButton(resourceManagment.lookupMessage("manageHH.docsettingsDialog.sendButton"));
			acceptButton.setName(resourceManagment.lookupMessage("manageHH.docsettingsDialog.sendButton.name"));
			acceptButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onSend();
				}
			});
		}else{
			//PressToTestSettings
			if(page instanceof EnterPTTCodePage){
				acceptButton=new JButton(resourceManagment.lookupMessage("manageHH.pressToTest.enterTestModeCode.nextButton"));
				acceptButton.setName(resourceManagment.lookupMessage("manageHH.pressToTest.enterTestModeCode.nextButton.name"));
				acceptButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// Settings are taken before dispose, because dispose runs closePage, which
						// clears page and the shared instance.
						final PressToTestSettingsHH pttSettings = (PressToTestSettingsHH)page.getSettings();
						dispose();
						// Because dispose cleared the instance, this returns a new dialog that
						// then gets the restrictions page.
						ManageHHDialog instance = ManageHHDialog.getInstance();
						instance.setPage(new PressToTestRestrictionsPage(pttSettings));
						setPage(null);
						instance.showDialog();
						// The name is set after showDialog because initGui overwrites it with the
						// page's dialog name.
						instance.setName(resourceManagment.lookupMessage("manageHH.pressToTest.Restrictions.restrictionsPanel.dlgName"));
					}
				});	
			}else{
				acceptButton=new JButton(resourceManagment.lookupMessage("manageHH.pressToTest.enterPTTButton"));
				acceptButton.setName(resourceManagment.lookupMessage("manageHH.pressToTest.enterPTTButton.name"));
				acceptButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						onEnterPTT();
					}
				});
			}
		}
		return acceptButton;
	}

	/**
	 * Returns null until showDialog has built the GUI.
	 */
	public JButton getAcceptButton() {
		return acceptActionButton;
	}

	
}
