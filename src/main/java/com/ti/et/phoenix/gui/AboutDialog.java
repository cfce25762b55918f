package com.ti.et.phoenix.gui;

import com.ti.education.utils.gui.EscapeDialog;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.utils.upgrade.util.LinksConstants;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class AboutDialog extends EscapeDialog {

	private static final long serialVersionUID = -7407821410914727980L;
	private static final Logger LOG = Logger.getLogger(AboutDialog.class.getName());

	/**
	 * Set once by the constructor and read by the location code to centre the dialog on the
	 * application's main frame.
	 */
	private Application mApp;
	
	
	private JButton okBtn;
	private JLabel appNameLabel;
	private JLabel backgroundLabel;
	private JScrollPane copyrightScrollPane;
	private JPanel foregroundPanel;
	private JPanel linkPanel;
	private JLabel versionLabel;
	private JPanel privacyPolicyLinkPanel;
	/**
	 * RGB 0xEF0000, the same red written as #EF0000 in the build-string HTML; it is used for the
	 * build label and for every label on the link line.
	 */
	private final Color LABEL_COLOR = new Color(0xef0000);
	private final Font LABEL_FONT = new Font("Helvetica Neue LT", Font.PLAIN, 13);
	
	/**
	 * Regex matching the literal text @[en]@; replaceAll removes every occurrence, not only a
	 * leading one.
	 */
	private static final String DEBUG_STRING_PREFIX_REGEX = "@\\[en\\]@";

	public AboutDialog(Application app) {
		super(app.getMainFrame(), true);
		mApp = app;
		// init must run after mApp is set, because setLocationOnScreen reads the main frame from
		// it.
		init();
	}

	protected void init() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setName(MessageUtils.lookupMessage("about.name"));
		initComponents();
		setResizable(false);
		// pack comes after initComponents so the size is taken from the finished layout, and
		// before positioning so the dialog is centred at its real size.
		pack();
		setLocationOnScreen();

	}//end init
	
	// If the lower right corner of the dialog is off the screen,
	//   then center it on the screen instead
	private void setLocationOnScreen()
	{
		// N.B.: DO NOT call setLocation before the dialog is shown,
		// the height just isn't available yet

		setLocationRelativeTo(mApp.getMainFrame());
		
		// getLocationOnScreen only works once the dialog is showing, so the check runs in
		// componentShown. Example: a dialog placed at x 1600 and 500 wide ends at 2100; on a
		// 1920-wide screen that is off-screen, so setLocationRelativeTo(null) re-centres it on the
		// screen.
		addComponentListener(new ComponentAdapter() {
			public final void componentShown(ComponentEvent ev) {
		        double height = AboutDialog.this.getLocationOnScreen().getY()
		            + AboutDialog.this.getHeight();
		        double width = AboutDialog.this.getLocationOnScreen().getX()
		                + AboutDialog.this.getWidth();
		        
		        // getScreenSize gives the primary screen's size, so the corner is tested against
		        // that screen only.
		        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		        if (height > dim.getHeight() || width > dim.getWidth()) { 
		        	AboutDialog.this.setLocationRelativeTo(null);
		        } 
			}
		});

	}



    private String getAppNameText() {
        String version = "<html><b><center>" + ProductConfig.getAppTitle();

        // When the license check is off, the title gets a second line reading DEV BUILD.
        if (!ApplWrapper.isLicenseCheckEnabled()) {
            version +=  "<br>" + "DEV BUILD";
        }
        version += "</b><center></html>";

        return version;
    }

	private String getCopyright() {
		String untilYear = MessageUtils.lookupMessage("about.copyright.untilYear");
		String copyright = MessageUtils.formatMessage("about.copyright", new String[] { untilYear } );
		
		// The marker is stripped only in debug mode; otherwise the formatted text is returned
		// unchanged.
		if (Application.isDebug()) {
			copyright = copyright.replaceAll(DEBUG_STRING_PREFIX_REGEX, "");
		}
		
		return copyright;
	}

	protected String getBuildInfo() {

		// The about.build label text is followed directly by the application version, with no
		// separator added here.
		String buildInfo = MessageUtils.lookupMessage("about.build") + Application.getApplicationVersion();

		String ret="<html><center><font face=Helvetica Neue LT size=4> <font color=#EF0000>" + buildInfo + "</font></center></html>";

		if (Application.isDebug()) {
			ret = ret.replaceAll(DEBUG_STRING_PREFIX_REGEX, "");
		}
		
		return ret;
	}


	private void initComponents() {

		JPanel buttonSetPanel = createButtonSetPanel();

		// Create components
		foregroundPanel = new JPanel();
		appNameLabel = createAppNameLabel();
		copyrightScrollPane = createCopyrightEditorPane();
		backgroundLabel = createBackgroundComponent();
		versionLabel = createVersionBuildLabel();
		linkPanel = createLinkLabelPanel();
		privacyPolicyLinkPanel = createLinkLabelPanelPrivatePolicy();

		// Initialize panel layout
		getContentPane().setLayout(new GridBagLayout());
		// The foreground panel is made transparent so the background image painted under it shows
		// through.
		mySetOpaque(foregroundPanel, false);
		foregroundPanel.setRequestFocusEnabled(false);
		// With a null layout, each child gets fixed pixel bounds below, so moving or resizing any
		// element means editing these numbers.
		foregroundPanel.setLayout(null);
		versionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		foregroundPanel.add(versionLabel);
		versionLabel.setBounds(10, 140, 480, 16);
		foregroundPanel.add(appNameLabel);
		// The name label spans y 67 to 137, just above the version label at y 140.
		appNameLabel.setBounds(10, 67, 477, 70);
		foregroundPanel.add(copyrightScrollPane);
        int startY = 230;
        
        if (Application.isDebug()) {
        	startY+=10;
        }
		copyrightScrollPane.setBounds(20, startY, 470, 209);
		foregroundPanel.add(linkPanel);
		linkPanel.setBounds(13,10, 480, 25);
		// Add compnents to panel
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// The foreground panel and the background label both take cell (0,0); the panel is added
		// first, so it is painted over the image. The panel has no layout manager and asks for no
		// size itself, so fill BOTH stretches it over the cell the image sizes.
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		// add on the dialog forwards to its content pane, the same container the background label
		// is added to.
		add(foregroundPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		getContentPane().add(backgroundLabel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// REMAINDER width, horizontal fill and full weight stretch the separator across the whole
		// dialog width.
		gridBagConstraints.weightx = 1.0;
		add(new JSeparator(SwingConstants.HORIZONTAL), gridBagConstraints);

		// The privacy link and the button panel share cell (0,2). The link is anchored WEST with a
		// 15-pixel left inset and the buttons EAST with a 15-pixel right inset, so they sit at
		// opposite ends of one row.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 15, 0, 0);
        add(privacyPolicyLinkPanel, gridBagConstraints);
		
        gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 15);
		add(buttonSetPanel,gridBagConstraints);
		
	}

	private JLabel createAppNameLabel() {

		String appNameText = this.getAppNameText();
		JLabel appNameLabel = new JLabel("");
		appNameLabel.setText(appNameText);
		appNameLabel.setName("AppNameLabel");
        // The font keeps the default style but is enlarged to 18 points for the HTML title.
        appNameLabel.setFont(appNameLabel.getFont().deriveFont(appNameLabel.getFont().getStyle(), 18.0f));
		appNameLabel.setForeground(SystemColor.black);
		appNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		appNameLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		mySetOpaque(appNameLabel, false);
		return appNameLabel;
	}

	private JLabel createVersionBuildLabel() {

		JLabel buildLabel = new JLabel();
		mySetOpaque(buildLabel, false);
		buildLabel.setForeground(LABEL_COLOR);
		buildLabel.setFont(new Font("Helvetica Neue LT", Font.PLAIN, 16));
		String buildString = getBuildInfo();
		buildLabel.setText(buildString);
		LOG.log(Level.FINEST, "Build Editor" + buildString);
		return buildLabel;

	}
	
	private JPanel createLinkLabelPanel() {
		// Load Link Prefix text
		String linkPrefixText = MessageUtils.lookupMessage("about.link.prefix.text");
		// Load Link sufix text
		String linkSufixText = MessageUtils.lookupMessage("about.link.sufix.text");
		// Load Clickable text
		String linkText = MessageUtils.lookupMessage("about.link.text");
		// Load Link url
		final String linkUrl = MessageUtils.lookupMessage("about.link.url");
		
		// Only the three visible texts are stripped; the URL is used exactly as looked up.
		if (Application.isDebug()) {
			linkPrefixText = linkPrefixText.replaceAll(DEBUG_STRING_PREFIX_REGEX, "");
			linkSufixText = linkSufixText.replaceAll(DEBUG_STRING_PREFIX_REGEX, "");
			linkText = linkText.replaceAll(DEBUG_STRING_PREFIX_REGEX, "");
		}
		
		final JLabel  clickLabel = new JLabel("Link");
		clickLabel.setHorizontalAlignment(SwingConstants.CENTER);
		clickLabel.setVerticalAlignment(SwingConstants.CENTER);
		clickLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		clickLabel.setForeground(LABEL_COLOR);
		clickLabel.setFont(LABEL_FONT);
		clickLabel.setText(linkText);
		
		// Add listener for clickable
		clickLabel.addMouseListener(new MouseAdapter()
		{
			public final void mouseReleased(MouseEvent e) {
				LOG.log(Level.INFO, "About Link Clicked");
				// Passing true lets a non-empty education home constant replace the about.link.url
				// value.
				if (!doURLBrowserLaunch(linkUrl, true)) {
					LOG.log(Level.FINEST, "doURLBrowserLaunch failed!");
				}
			}//end mouseReleased
		}//end MouseAdapter
		);//end addMouseListener

		JPanel linkPanel = new JPanel();
		mySetOpaque(linkPanel, false);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		
		JLabel preFixLabel = new JLabel(linkPrefixText);
		preFixLabel.setForeground(LABEL_COLOR);
		preFixLabel.setFont(LABEL_FONT);	
		JLabel sufFixLabel = new JLabel(linkSufixText);
		sufFixLabel.setForeground(LABEL_COLOR);
		sufFixLabel.setFont(LABEL_FONT);		
		
		// The labels are added in reading order (prefix, clickable text, suffix) so the panel
		// shows them as one line.
		linkPanel.add(preFixLabel);
		linkPanel.add(clickLabel, gridBagConstraints );
		linkPanel.add(sufFixLabel);
		
		return linkPanel;
	}//createLinkLabelPanel
	
	/**
	 * This method create a panel for link of Privacy policy
	 * @return Privacy Policy link panel
	 */
	private JPanel createLinkLabelPanelPrivatePolicy() {

		// Load privacy Link text
		String linkText = MessageUtils.lookupMessage("privacy.link.text");
		final String linkUrl = MessageUtils.lookupMessage("privacy.link.url");
		
		if (Application.isDebug()) {
			linkText = linkText.replaceAll(DEBUG_STRING_PREFIX_REGEX, "");
		}
		
        StringBuffer sbLinkText = new StringBuffer();
        // The anchor only gives the text link styling. Its href is empty, and navigation is done
        // by the mouse listener, not by the HTML.
        sbLinkText.append("<html><center><font size=3><A href=");
        sbLinkText.append("\"\">");
        sbLinkText.append(linkText);
        sbLinkText.append("</A></font></center></html>");
		
		final JLabel  clickLabel = new JLabel("PivacyPolicyLink");
		clickLabel.setHorizontalAlignment(SwingConstants.LEFT);
		clickLabel.setVerticalAlignment(SwingConstants.CENTER);
		clickLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		clickLabel.setText(sbLinkText.toString());
		
		// Add listener for clickable
		clickLabel.addMouseListener(new MouseAdapter()
		{
			public final void mouseReleased(MouseEvent e) {
				LOG.log(Level.INFO, "Privacy policy link Clicked");
				// Passing false keeps the privacy URL as looked up, with no substitution.
				if (!doURLBrowserLaunch(linkUrl, false)) {
					LOG.log(Level.FINEST, "doURLBrowserLaunch failed!");
				}
			}//end mouseReleased
		}//end MouseAdapter
		);//end addMouseListener

		JPanel linkPanel = new JPanel();
		mySetOpaque(linkPanel, false);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.LAST_LINE_START;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		linkPanel.add(clickLabel, gridBagConstraints);


		return linkPanel;
	}//createLinkLabelPanelPrivatePolicy

	private JPanel createButtonSetPanel() {
		okBtn = createOkButton();

		JPanel buttonsetPanel = new JPanel();
		mySetOpaque(buttonsetPanel, false);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.CENTER;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		// A fixed 97x22 preferred size keeps the button the same size whatever the length of the
		// localized label.
		okBtn.setPreferredSize( new java.awt.Dimension( 97, 22 ) );
		buttonsetPanel.add(okBtn, gridBagConstraints);
		return buttonsetPanel;
	}//end createButtonSetPanel

	// clickableFlag determines whether the url is replaced by the localized
	//   education home link, if one is available
	private boolean doURLBrowserLaunch(String urlString, boolean clickableFlag) {
		// Starts true and turns false only if launching throws; callers just log a false result.
		boolean retBool = true;
		int launchBrowserRetInt=0;

		try {
			if (clickableFlag) {
				GuiUtils.launchDefaultBrowser(getLocalizedLinkConstant(urlString));
			}
			else
			{
				GuiUtils.launchDefaultBrowser(urlString );
			}
			LOG.log(Level.FINEST, "Launched Browser!");
		} catch (Exception ex) {
			retBool = false;
			// The user sees a localized error dialog; the exception details go only to the FINEST
			// log.
			doErrorMsg(MessageUtils.lookupMessage("guiUtils.launchDefaultBrowser"));
			LOG.log(Level.FINEST, "actionPerformed Exception:", ex);
		} //end catch

		return retBool;

	}//end doURLBrowserLaunch

	private void doErrorMsg(String errorMsg) {
		// A null message becomes empty so that wordWrap always gets a string.
		if (errorMsg == null) {
			errorMsg = "";
		}//end if
		JOptionPane.showMessageDialog(AboutDialog.this, MessageUtils
				.wordWrap(errorMsg), MessageUtils.lookupMessage("app.error"),
				JOptionPane.ERROR_MESSAGE);
	}

	private String getLocalizedLinkConstant(String urlStr ) {
		// Normalising null here means every path returns a non-null string.
		if( urlStr == null ) urlStr = "";

		String localizedUrlStr=null;

		try {
            // The education home constant wins whenever it is non-null and non-empty. Example: if
            // that constant is empty and urlStr is the about.link.url text, that looked-up URL is
            // returned instead.
            localizedUrlStr = LinksConstants.TI_EDUCATION_HOME;
			
			
			if ((localizedUrlStr == null)
			|| (localizedUrlStr.equalsIgnoreCase("")))
			{				LOG.log(Level.FINEST, "getLocalizedLinkConstant LinksConstants.TI_REGISTER_ALL_APPS returned null or blank!");
				localizedUrlStr = urlStr;
				LOG.log(Level.FINEST, "getLocalizedLinkConstant assigning default value:" + urlStr);
			}
		}
		catch (Exception e)
		{
			// Any exception while reading the constant also falls back to the caller's URL.
			LOG.log(Level.FINEST, "getLocalizedLinkConstant Exception:", e);
			localizedUrlStr = urlStr; // this will be the fully qualified link
			LOG.log(Level.FINEST, "getLocalizedLinkConstant assigning default value:" + urlStr);
		}

		return localizedUrlStr;

	}//end getLocalizedLinkConstant

	private JScrollPane createCopyrightEditorPane() {
		JEditorPane copyrightEditorPane = new JEditorPane();
		copyrightEditorPane.setContentType("text/html"); //$NON-NLS-1$
		copyrightEditorPane.setEditable(false);
		LOG.log(Level.FINEST, "copyright editor pane:" + copyrightEditorPane);
		copyrightEditorPane.setText(getCopyright());
		// Resetting the caret to 0 after setText keeps the scroll pane showing the start of the
		// text.
		copyrightEditorPane.setCaretPosition(0);
		mySetOpaque(copyrightEditorPane, false);
		JScrollPane copyrightScrollPane = new JScrollPane(copyrightEditorPane);
		copyrightScrollPane
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		mySetOpaque(copyrightScrollPane, false);
		return copyrightScrollPane;
	}


	/**
	 * This method handles the event when User clicks on Ok button
	 */
	private class OKActionListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			// Disposing, rather than only hiding, releases the dialog's window resources.
			AboutDialog.this.dispose();
		}
	}

	private JButton createOkButton() {

		JButton okButton = new JButton();
		okButton.addActionListener(new OKActionListener());
		okButton.setText(MessageUtils.lookupMessage("about.ok")); //$NON-NLS-1$
		// As the root pane's default button, it makes Enter close the dialog through the same
		// listener.
		this.getRootPane().setDefaultButton(okButton);
		return okButton;
	}
	
	private JLabel createBackgroundComponent() {
		JLabel background = new JLabel();
		// The image path is itself a message, so each locale can supply its own background.
		background.setIcon(GuiUtils.createImageIcon(MessageUtils.lookupMessage("about.background.image")));//$NON-NLS-1$
		background.setBorder(null);
		return background;
	}

	/**
	 * Sets the standard opaque flag and mirrors it in a client property under the key shown, so a
	 * look-and-feel that reads that property agrees with isOpaque.
	 */
	private void mySetOpaque(JComponent component, boolean opaque) {
		component.setOpaque(opaque);
		component.putClientProperty("Synthetica.opaque", opaque);
	}

	public void setVisible(boolean visible) {
		super.setVisible(visible);

		// Hiding through setVisible(false) also disposes the dialog, so hiding and closing release
		// it the same way.
		if (!visible) {
			dispose();
		}
	}
}
