package com.ti.et.commonui;

import com.ti.et.phoenix.app.IApplication;
import com.ti.et.plaf.PreviewPanel;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * WorkspaceToolTip contains all the GUI elements that make up a tool tip: a background image, a centered text and an
 * icon below the text.
 */
public class WorkspaceTooltipsPanel extends JPanel {
	/**
	 * Fixed-size tool tip panel. Its sizes are pinned so that BoxLayout can neither stretch nor
	 * shrink it.
	 */
	private static final Logger LOG 						= Logger.getLogger(WorkspaceTooltipsPanel.class.getName());
	private static final long serialVersionUID				= 7070047837160483001L;

	private IApplication mApp;
	private IResourceManagement mResourceManagement;

	/** contentPane that includes this panel. */
	private PreviewPanel contentPane;

	/** background image for the panel. */
	private ImageIcon background;

	/** icon that is rendered at the bottom */
	private ImageIcon icon;
	private JLabel iconHolder;

	/** the text pane showing the tool tip text */
	private JTextPane textPane;
	private String text;

	/** This is the base document object that is inside the text pane. */
	private StyledDocument doc;

	/** This is where all formats for text are added to. */
	private SimpleAttributeSet attributeSet;

	/*
	 * hard coded values, so that the instances conform to the dimensions
	 * expected
	 */
	/** This represents the width of the entire tool tip panel in pixels. */
	private static final Integer panelWidth = Integer.valueOf(368);
	/** This represents the height of the entire tool tip panel in pixels. */
	private static final Integer panelHeight = Integer.valueOf(246);
	/** This represents the width of the area with text in it */
	private static final Integer textPanelWidth = Integer.valueOf(320);
	/** This represents the height of the area with the text in it */
	private static final Integer textPanelHeight = Integer.valueOf(104);

	/** Maximum text width in pixels before a smaller font is used */
	private static final Integer MAX_LENGTH_STRING = Integer.valueOf(540);

	/**
	 * Sole constructor for WorkspaceTooltipsPanel.
	 * 
	 * @param app
	 *            the current application
	 * @param background
	 *            the message key of the background image path
	 * @param icon
	 *            the message key of the icon image path
	 * @param infoText
	 *            the message key of the text shown in the tool tip
	 */
	public WorkspaceTooltipsPanel(IApplication app, String background,
			String icon, String infoText) {
		super();
		mApp = app;
		mResourceManagement = mApp.getResourceManager();
		// The arguments are message keys. Each key is looked up first, and the looked-up message
		// is used as the image path.
		this.background = mResourceManagement.createImageIcon(mResourceManagement.lookupMessage(background));
		this.icon = mResourceManagement.createImageIcon(mResourceManagement.lookupMessage(icon));
		text = mResourceManagement.lookupMessage(infoText);

		init();
	}

	/**
	 * Method to initialize attributes of the panel
	 */
	public void init() {
		// this panel
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setOpaque(true);
		// mApp must be set before init runs, because the name and the resources come from it.
		setName("WorkspaceToolTip: " + mApp.getName());
		Dimension panDim = new Dimension(panelWidth.intValue(), panelHeight.intValue());
		setPreferredSize(panDim);
		setMinimumSize(panDim);
		setMaximumSize(panDim);
		setSize(panDim);
		setAlignmentX(Component.CENTER_ALIGNMENT);

		// add top text panel. Uses text pane
		textPane = new JTextPane();
		textPane.setOpaque(false);
		// Fully transparent white, so that the background image drawn in paintComponent shows
		// through the text.
		textPane.setBackground(new Color(255, 255, 255, 0));
		textPane.setBorder(null);
		textPane.setEditable(false);
		Dimension tpDim = new Dimension(textPanelWidth.intValue(),textPanelHeight.intValue());
		textPane.setPreferredSize(tpDim);
		textPane.setMinimumSize(tpDim);
		textPane.setMaximumSize(tpDim);
		textPane.setSize(tpDim);
		textPane.setAlignmentX(Component.CENTER_ALIGNMENT);
		add(textPane);

		// set up attributes for the text in the text pane.
		// get base document for text pane
		doc = textPane.getStyledDocument();

		// set up attributes for displaying the fonts in the text
		attributeSet = new SimpleAttributeSet();

		// use a smaller font if the text is wider than the maximum width
		if (textPane.getFontMetrics(getFont()).stringWidth(text) > MAX_LENGTH_STRING) {
			StyleConstants.setFontSize(attributeSet, 17);
		} else {
			StyleConstants.setFontSize(attributeSet, 18);
		}

		// set text attributes for various text in the text pane
		StyleConstants.setFontFamily(attributeSet, "arial");
		StyleConstants.setBold(attributeSet, true);
		StyleConstants.setAlignment(attributeSet, StyleConstants.ALIGN_CENTER);
		// Space above the paragraph, in points, that pushes the text down inside the image.
		StyleConstants.setSpaceAbove(attributeSet, 26);

		try {
			// Paragraph attributes set at the empty end of the document apply to the paragraph the
			// text goes into, which centers it.
			doc.setParagraphAttributes(doc.getLength(), 0, attributeSet, true);
			doc.insertString(doc.getLength(), text, attributeSet);
		} catch (BadLocationException e) {
			LOG.log(Level.SEVERE, "init caught a BadLocationException", e);
		}

		// adds holder for the icon image
		iconHolder = new JLabel(icon);
		iconHolder.setName("icon holder");
		iconHolder.setAlignmentX(Component.CENTER_ALIGNMENT);
		add(iconHolder);

		// add space between the top of the panel and where the view lies
		contentPane = new PreviewPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		// A 50-pixel rigid gap above this panel inside the wrapping content pane.
		contentPane.add(Box.createRigidArea(new Dimension(0, 50)));
		// Adding this panel makes contentPane its parent. Callers should show getContentPane()
		// rather than this panel directly.
		contentPane.add(this);
	}

	/**
	 * Get content pane
	 * 
	 * @return The panel containing tool tips panel.
	 */
	public JPanel getContentPane() {
		return contentPane;
	}

	/**
	 * Paints the image for the object
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The image is scaled to the current panel size, which the fixed sizes keep at 368 by 246.
		g.drawImage(background.getImage(), 0, 0, getWidth(), getHeight(), this);
	}

	/**
	 * Clean up method to remove all elements from all panels.
	 */
	public void clear() {
		removeAll();
		// After clear, contentPane is null, so calling clear again or getContentPane returns
		// nothing usable.
		contentPane.clear();
		contentPane = null;
	}
}
