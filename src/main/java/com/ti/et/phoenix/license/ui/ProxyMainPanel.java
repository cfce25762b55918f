package com.ti.et.phoenix.license.ui;

import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The main panel that holds the warning icon on the left and the content on
 * the right
 */
public class ProxyMainPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/** HTML type text */
	private final String TEXT_HTML_TYPE = "text/html";

	/** The horizontal box control two box (left panel, right panel) */
	private Box horizontalBox;

	/** The JPanel that contains icons on left */
	private JPanel leftJPanel;

	/** The JPanel that contains content */
	private JPanel rightPanel;

	/** The JTextField for username */
	private JTextField usernameField;

	/** The JPasswordField for password */
	private JPasswordField passwordField;

	/** The JEditorPane to hold error message */
	private JEditorPane errorMessageEditor;

	/** The Box that contains contents and control contents on center */
	private Box contentVerticalBox;

	/**
	 * Constructor
	 * 
	 * @param showError Whether to show error message when user input wrong
	 *            username or password
	 */
	public ProxyMainPanel(boolean showError) {
		initHorizontalBox();
		initLeftPanel();
		initRightPanel(showError);
	}

	/**
	 * Get username text field
	 */
	public JTextField getUsenameField() {
		return usernameField;
	}

	/**
	 * Get password field
	 */
	public JPasswordField getPasswordField() {
		return passwordField;
	}

	/**
	 * Init the horizontal box
	 */
	private void initHorizontalBox() {
		horizontalBox = Box.createHorizontalBox();
		this.add(horizontalBox);
	}

	/**
	 * Init the left JPanel that shows Warning icon
	 */
	private void initLeftPanel() {
		// left panel
		leftJPanel = new JPanel();
		// Panels copy the box background so the dialog reads as one uniform surface.
		leftJPanel.setBackground(horizontalBox.getBackground());

		// warning icon
		ImageIcon warningIcon = GuiUtils.createImageIcon("WARNING_ICON.png");
		JLabel warningLabel = new JLabel(warningIcon);
		leftJPanel.setBorder(BorderFactory.createEmptyBorder(3, 8, 0, 15));
		// The panel keeps its default FlowLayout, so the NORTH constraint has no effect and the
		// icon sits top-centered due to the top border.
		leftJPanel.add(warningLabel, BorderLayout.NORTH);
		horizontalBox.add(leftJPanel);
	}

	/**
	 * Init the right JPanel that shows the content
	 * 
	 * @param showError whether to show error message or not
	 */
	private void initRightPanel(boolean showError) {
		rightPanel = new JPanel(new BorderLayout());
		rightPanel.setBorder(BorderFactory.createEmptyBorder(20, 0, 0, 40));
		rightPanel.setBackground(horizontalBox.getBackground());

		contentVerticalBox = Box.createVerticalBox();
		contentVerticalBox.setAlignmentY(Component.TOP_ALIGNMENT);
		// Caps the width at 480 to match the fields; the height is read while the box is still
		// empty, so it reflects an empty box.
		contentVerticalBox.setMaximumSize(new Dimension(480, (int) contentVerticalBox.getPreferredSize().getHeight()));

		// message
		JEditorPane textPane = new JEditorPane();
		textPane.setBackground(horizontalBox.getBackground());
		textPane.setFocusable(false);
		textPane.setContentType(TEXT_HTML_TYPE);
		String appName = ProductConfig.getAppDefaultName();
		// Substitutes the product name for the {0} placeholder in the localized text.
		String proxyAuthMessage = MessageUtils.lookupMessage("proxy.auth.content.message").replace("{0}", appName);
		// The fixed 360px div width makes the HTML wrap instead of growing the dialog sideways.
		textPane.setText("<div style=\"font-family: Lato, Regular; font-size: 11.5; line-height: 15; width: 360px\">"
				+ proxyAuthMessage + "</div>");
		// Both scrollbars are disabled so the message always renders fully, with no scroll area.
		JScrollPane scrollPane = new JScrollPane(textPane, JScrollPane.VERTICAL_SCROLLBAR_NEVER,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));

		// error message
		errorMessageEditor = new JEditorPane();
		errorMessageEditor.setContentType(TEXT_HTML_TYPE);
		errorMessageEditor.setBackground(horizontalBox.getBackground());
		errorMessageEditor.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
		errorMessageEditor.setFocusable(false);
		String prefix = "<b>" + MessageUtils.lookupMessage("proxy.auth.error.prefix") + "</b>";
		String errorMessage = prefix + " " + MessageUtils.lookupMessage("proxy.auth.error.message");
		// This error block is built every time but only added to the layout when showError is
		// true.
		errorMessageEditor.setText(
				"<div style=\"font-family: Lato, Regular; font-size: 11.5; color: #D30000; text-align: center;\">"
						+ errorMessage + "</div>");

		// Username
		JEditorPane usernameLabel = new JEditorPane();
		usernameLabel.setContentType(TEXT_HTML_TYPE);
		usernameLabel.setBorder(BorderFactory.createEmptyBorder(10, 0, 5, 0));
		usernameLabel.setBackground(horizontalBox.getBackground());
		usernameLabel.setFocusable(false);
		usernameLabel
				.setText("<div>" + MessageUtils.lookupMessage("proxy.auth.dialog.username") + "</div>");
		// Username text field
		usernameField = new JTextField();
		usernameField.setPreferredSize(new Dimension(480, 28));

		// Password
		JEditorPane passwordLabel = new JEditorPane();
		passwordLabel.setContentType(TEXT_HTML_TYPE);
		passwordLabel.setBorder(BorderFactory.createEmptyBorder(10, 0, 5, 0));
		passwordLabel.setBackground(horizontalBox.getBackground());
		passwordLabel.setFocusable(false);
		passwordLabel.setText(
				"<div>" + MessageUtils.lookupMessage("proxy.auth.dialog.password") + "</div>");

		// Password text field & Eye button
		final JLayeredPane layeredPane = new JLayeredPane();
		layeredPane.setPreferredSize(new Dimension(480, 28));
		// password field
		passwordField = new JPasswordField();
		// Absolute bounds are required because JLayeredPane has no layout manager; the preferred
		// size alone would leave children invisible.
		passwordField.setBounds(0, 0, 480, 28);
		passwordField.setPreferredSize(new Dimension(480, 28));
		// eye button
		final JButton eyeButton = new JButton(
				GuiUtils.createImageIcon("EYE_ICON.png"));
		// x=450 with width 30 puts the button flush with the field's right edge, since 450 + 30 =
		// 480.
		eyeButton.setBounds(450, 0, 30, 28);
		eyeButton.setPreferredSize(new Dimension(30, 28));
		eyeButton.setContentAreaFilled(false);
		eyeButton.setOpaque(false);

		// focus listener to change border color
		eyeButton.addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				// The button normally has no border, so a thin grey line is the only visual cue
				// that it has keyboard focus.
				eyeButton.setBorder(BorderFactory.createLineBorder(new Color(188, 187, 187), 1));
			}

			@Override
			public void focusLost(FocusEvent e) {
				eyeButton.setBorder(null);
			}
		});

		// listener to notify interaction
		eyeButton.addActionListener(new ActionListener() {
			// The flag is kept per listener and starts hidden, matching the field's default
			// masking.
			private boolean isPasswordVisible = false;

			@Override
			public void actionPerformed(ActionEvent e) {
				// if user just interact with eye button and not input
				// anything then do nothing
				if (passwordField.getPassword().length == 0) {
					// With an empty field the click is ignored and the visibility state does not
					// flip.
					return;
				}

				// toggle between hidden and visible password
				if (isPasswordVisible) {
					// Restores masking with '*', which replaces the look-and-feel's default echo
					// character.
					passwordField.setEchoChar('*');
				} else {// show password
					// An echo char of 0 makes JPasswordField show the typed characters as plain
					// text.
					passwordField.setEchoChar((char) 0);
				}

				isPasswordVisible = !isPasswordVisible;
			}
		});
		layeredPane.add(passwordField, JLayeredPane.DEFAULT_LAYER);
		// PALETTE_LAYER sits above DEFAULT_LAYER, so the button is painted over the field and
		// receives its clicks.
		layeredPane.add(eyeButton, JLayeredPane.PALETTE_LAYER);

		// Help message
		JEditorPane helpEditorPane = new JEditorPane();
		helpEditorPane.setContentType(TEXT_HTML_TYPE);
		helpEditorPane.setBackground(horizontalBox.getBackground());
		helpEditorPane.setBorder(BorderFactory.createEmptyBorder(10, 0, 20, 0));
		helpEditorPane.setFocusable(false);
		helpEditorPane.setText(
				"<div style=\"font-family: Lato, Regular; font-size: 11.5; line-height: 15; width: 360px \">"
						+ MessageUtils.lookupMessage("proxy.auth.help.message") + "</div>");

		// Add all controls to content vertical box
		contentVerticalBox.add(scrollPane);
		// Placed directly under the message, so when it appears the fields shift down instead of
		// the order changing.
		if (showError) {// show error message?
			contentVerticalBox.add(errorMessageEditor);
		}
		contentVerticalBox.add(usernameLabel);
		contentVerticalBox.add(usernameField);
		contentVerticalBox.add(passwordLabel);
		contentVerticalBox.add(layeredPane);
		contentVerticalBox.add(helpEditorPane);

		rightPanel.add(contentVerticalBox, BorderLayout.NORTH);
		horizontalBox.add(rightPanel);
	}
}
