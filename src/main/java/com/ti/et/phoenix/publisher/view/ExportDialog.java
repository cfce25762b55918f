/*
 * Collects a web page title plus text to place above and below it, for an export. The constructor
 * stacks a description row, a title field row, two scrolling text areas and a button row on a
 * vertical BoxLayout, separated by fixed struts. Export or Cancel records the choice in answer and
 * only hides the dialog. When isModal is true, setVisible(true) blocks until one of the buttons is
 * pressed, so the caller can then read getAnswer and the three text getters.
 */
package com.ti.et.phoenix.publisher.view;

import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

public class ExportDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	private JButton exportButton = null;
	private JButton cancelButton = null;
	private JTextField titleField = null;
	private JTextArea topText = null;
	private JTextArea bottomText = null;

	/**
	 * Only the Export button sets this to true. Closing the window with its close box leaves it
	 * unchanged, which is false for a new dialog.
	 */
	private boolean answer = false;

	public boolean getAnswer() {
		return answer;
	}

	/**
	 * Reads the field directly, so the value is still available after the dialog has been hidden
	 * by a button.
	 */
	public String getWebPageTitle() {
		return titleField.getText();
	}

	public String getTopText() {
		return topText.getText();
	}

	public String getBottomText() {
		return bottomText.getText();
	}

	/**
	 * Export and Cancel only hide the dialog and never dispose it. Its components therefore stay
	 * readable until the window's close box disposes it.
	 */
	public ExportDialog(JFrame aFrame, boolean isModal, String aMessage) {
		super(aFrame, isModal);

		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.PAGE_AXIS));
		getContentPane().add(contentPanel);

		JPanel questionPanel = new JPanel(new BorderLayout());
		JLabel questionLabel = new JLabel(MessageUtils.lookupMessage("webpage.dialog.title.desc"));
		questionLabel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		questionPanel.add(Box.createHorizontalStrut(10), BorderLayout.LINE_START);
		questionPanel.add(questionLabel, BorderLayout.CENTER);
		questionPanel.add(Box.createHorizontalStrut(10), BorderLayout.LINE_END);

		// These helpers also assign titleField, topText and bottomText. They must run before any
		// getter is called, or the getter would hit a null field.
		JPanel titlePanel = createTitlePanel();
		JPanel aboveTextPanel = createAboveTextPanel();
		JPanel belowTextPanel = createBelowTextPanel();

		// because the dialog is not resizeable, we want the buttons to be at
		// the end. So we use a right-aligned FlowLayout and then add a strut
		// on the right of the flow
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		exportButton = new JButton(MessageUtils.lookupMessage("menu.export"));
		cancelButton = new JButton(MessageUtils.lookupMessage("player.open.cancel.button"));

		exportButton.addActionListener(this);
		cancelButton.addActionListener(this);

		buttonPanel.add(exportButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(Box.createHorizontalStrut(10));

		// now add all the panels
		contentPanel.add(questionPanel);
		contentPanel.add(Box.createVerticalStrut(20));

		contentPanel.add(titlePanel);
		contentPanel.add(Box.createVerticalStrut(10));
		contentPanel.add(aboveTextPanel);
		contentPanel.add(Box.createVerticalStrut(10));
		contentPanel.add(belowTextPanel);
		contentPanel.add(Box.createVerticalStrut(10));
		contentPanel.add(buttonPanel);

		// The preferred size is set before pack() so that pack sizes the window to 420 by 440
		// pixels. Resizing is then turned off.
		setPreferredSize(new Dimension(420, 440));
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		pack();
		setResizable(false);
		// With a null owner, as in main, Swing centres the dialog on the screen.
		setLocationRelativeTo(aFrame);
		setTitle(MessageUtils.lookupMessage("webpage.dialog.title"));
	}

	/**
	 * Returns a row with the label on top and the 30-column field below it. Both are padded by
	 * 10-pixel horizontal struts on each side.
	 */
	private JPanel createTitlePanel() {
		JPanel rowPanel = new JPanel(new BorderLayout());
		JLabel titleLabel = new JLabel(MessageUtils.lookupMessage("webpage.title.text"));
		titleLabel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);

		// allow a row length of 30
		titleField = new JTextField(30);

		Box labelBox = new Box(BoxLayout.X_AXIS);
		labelBox.add(Box.createHorizontalStrut(10));
		labelBox.add(titleLabel);
		labelBox.add(Box.createHorizontalStrut(10));

		Box fieldBox = new Box(BoxLayout.X_AXIS);
		fieldBox.add(Box.createHorizontalStrut(10));
		fieldBox.add(titleField);
		fieldBox.add(Box.createHorizontalStrut(10));

		rowPanel.add(labelBox, BorderLayout.PAGE_START);
		rowPanel.add(fieldBox, BorderLayout.CENTER);
		return rowPanel;
	}

	/**
	 * Builds a wrapping 5-row by 30-column area. Its vertical scrollbar is always shown and its
	 * horizontal one never, so long lines wrap rather than widen the fixed-size dialog.
	 */
	private JPanel createAboveTextPanel() {
		JPanel rowPanel = new JPanel(new BorderLayout());
		JLabel aboveLabel = new JLabel(MessageUtils.lookupMessage("webpage.above.text"));

		// allow a row length of 30
		topText = new JTextArea("", 5, 30);
		// allow the lines to wrap
		topText.setLineWrap(true);

		// wrap it in a scroll pane
		JScrollPane areaScrollPane = new JScrollPane(topText, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		Box labelBox = new Box(BoxLayout.X_AXIS);
		labelBox.add(Box.createHorizontalStrut(10));
		labelBox.add(aboveLabel);
		labelBox.add(Box.createHorizontalStrut(10));

		Box fieldBox = new Box(BoxLayout.X_AXIS);
		fieldBox.add(Box.createHorizontalStrut(10));
		fieldBox.add(areaScrollPane);
		fieldBox.add(Box.createHorizontalStrut(10));

		rowPanel.add(labelBox, BorderLayout.PAGE_START);
		rowPanel.add(fieldBox, BorderLayout.CENTER);
		return rowPanel;
	}

	/**
	 * Builds the bottomText row with the same layout as createAboveTextPanel, so the two rows line
	 * up.
	 */
	private JPanel createBelowTextPanel() {
		JPanel rowPanel = new JPanel(new BorderLayout());
		JLabel belowLabel = new JLabel(MessageUtils.lookupMessage("webpage.below.text"));

		// allow a row length of 30
		bottomText = new JTextArea("", 5, 30);
		// allow the lines to wrap
		bottomText.setLineWrap(true);

		JScrollPane areaScrollPane = new JScrollPane(bottomText, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		Box labelBox = new Box(BoxLayout.X_AXIS);
		labelBox.add(Box.createHorizontalStrut(10));
		labelBox.add(belowLabel);
		labelBox.add(Box.createHorizontalStrut(10));

		Box fieldBox = new Box(BoxLayout.X_AXIS);
		fieldBox.add(Box.createHorizontalStrut(10));
		fieldBox.add(areaScrollPane);
		fieldBox.add(Box.createHorizontalStrut(10));

		rowPanel.add(labelBox, BorderLayout.PAGE_START);
		rowPanel.add(fieldBox, BorderLayout.CENTER);
		return rowPanel;
	}

	/**
	 * The event source is matched by reference against the two buttons. Export also copies the
	 * entered title into the dialog's own window title before hiding it.
	 */
	public void actionPerformed(ActionEvent e) {
		if (exportButton == e.getSource()) {
			setTitle(titleField.getText());
			answer = true;
			setVisible(false);
		} else if (cancelButton == e.getSource()) {
			answer = false;
			setVisible(false);
		}
	}

	/**
	 * main() test
	 * @param args
	 */
	public static void main(String[] args) {
		// Builds and shows the dialog on the Swing event dispatch thread. Because it is created as
		// modal, setVisible blocks that callback until a button is pressed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ExportDialog dialog = new ExportDialog(null, true, "Message...");
				dialog.setVisible(true);
				// Runs only after the modal dialog has been hidden.
				dialog.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			}
		});
	}
}
