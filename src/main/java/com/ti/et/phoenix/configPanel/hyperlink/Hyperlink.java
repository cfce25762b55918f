/*
 * Shows an underlined blue link in a read-only text pane, and a click on the link text opens a
 * centered balloon with the current info text. The link style carries a LinkAction as a document
 * attribute, so only text inserted with that style is clickable. The text can be appended with
 * createHyperlinkDialog or replaced with setHyperlinkText, and the balloon text can be changed
 * independently.
 */
package com.ti.et.phoenix.configPanel.hyperlink;

import com.ti.et.phoenix.gui.PhxPanel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class Hyperlink extends JPanel{
	
	private static final long serialVersionUID = 1L;
	private final static Logger LOG = Logger.getLogger(Hyperlink.class.getName());
	private final JTextPane textPane = new JTextPane();
	private final StyledDocument doc;
	private static final String LINK_ATTRIBUTE = "linkact";
	private String infoText;
	private final Style regularBlue;
	
	public Hyperlink(PhxPanel parent) {
		super();
		textPane.addMouseListener(new TextClickListener());
		textPane.setEditable(false);
		textPane.setText("");
		// Copies the parent's background so the pane blends into it.
		int color=parent.getBackground().getRGB();
		Color clr=new Color(color);
		textPane.setBackground(clr);
		this.setLayout(new FlowLayout());
		add(textPane);
		
		doc = textPane.getStyledDocument();
		
		// Initialize some styles.				
		Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
		regularBlue = doc.addStyle("regularBlue", def);
		StyleConstants.setForeground(regularBlue, Color.BLUE);
		StyleConstants.setUnderline(regularBlue, true);
		// Text inserted with this style carries the action, and the click listener finds it by
		// this key.
		regularBlue.addAttribute(LINK_ATTRIBUTE, new LinkAction());  // Document property!
		textPane.setCaretPosition(0);
	}
	
	public JTextPane getTextPane() {
		return this.textPane;
	}
	
	/**
	 * Appends the link text after any existing text and stores the balloon text; returns 1 on
	 * success and 0 if the insertion throws.
	 */
	public int createHyperlinkDialog(String hyperlinkText, String balloonTipText){
		int result = 1;
		String linkText = hyperlinkText;
		this.infoText = balloonTipText;
		try{
			doc.insertString(doc.getLength(), linkText, regularBlue);			
		} catch (Exception exception) {
			result = 0;
		}
		return result;
	}
	
	public void setBalloonTipPosition(int x, int y){
		// The balloon tip is always shown centered, so the position is ignored.
	}
	
	public void setBalloonTipText(String newInfoText){
		this.infoText = newInfoText;	
	}

	/**
	 * Clears the whole document before inserting, so the pane holds only the new link; failures
	 * are logged, not thrown.
	 */
	public void setHyperlinkText(String newHyperlinkText) {
		try {
			doc.remove(0, doc.getLength());
			doc.insertString(doc.getLength(), newHyperlinkText, regularBlue);
		} catch (final Exception exception) {
			LOG.log(Level.SEVERE, "setHyperlinkText caught an exception", exception);
		}
	}
	
	private class TextClickListener extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent event) {
			try {
				// Maps the click point to a document offset and reads the attributes of the
				// character there; a click on unstyled text finds no action.
				Element clickedElement = doc.getCharacterElement(textPane.viewToModel2D(event.getPoint()));
	            AttributeSet attributes = clickedElement.getAttributes();
	            LinkAction action = (LinkAction) attributes.getAttribute(LINK_ATTRIBUTE);
	            if (action != null) {
	                action.execute();
	            }
			} catch (Exception exception) {
				LOG.log(Level.SEVERE, exception.getMessage(), exception);
			}
		}
	}
	
	private class LinkAction extends AbstractAction { 
		private static final long serialVersionUID = 1L;
		protected void execute() {
			// Each click builds a new balloon, centered, with the info text current at click time.
			new HyperBalloonTip (textPane, infoText);
		}
		@Override
		public void actionPerformed(ActionEvent e) {
			execute();	
		}
	}	
}
