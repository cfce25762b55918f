/*
 * Shows a tooltip's text through a JTextArea, so embedded newlines appear as separate lines.
 * getPreferredSize builds a new text area from the tip text and stores it in a static field. It
 * sets wrapping from the tooltip's column count or fixed width and applies a 12-point font that is
 * loaded once. paint then draws that stored area through the renderer pane, so getPreferredSize
 * must run before the first paint, while textArea is still null. getMinimumSize and getMaximumSize
 * return the same preferred size.
 */
package com.ti.et.phoenix.utilities.view;

import com.ti.et.phoenix.jni.GrContext;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

/**
 * Custom tooltip that allows newlines ('\n') within the tooltip's text. Displays the given text within a JTextArea.
 */
public class MultiLineToolTipUI extends BasicToolTipUI {

	/**
	 * createUI hands this one instance to every tooltip, so rendererPane and the static fields are
	 * shared by all of them.
	 */
	static MultiLineToolTipUI sharedInstance = new MultiLineToolTipUI();
	static JToolTip tip;
	protected CellRendererPane rendererPane;

	private static JTextArea textArea;

	private static Font catalogFont = null;

	public MultiLineToolTipUI() {
		super();
	}

	public static ComponentUI createUI(JComponent c) {
		return sharedInstance;
	}

	public void installUI(JComponent c) {
		super.installUI(c);
		MultiLineToolTipUI.setTip((JToolTip) c);

		// Each installUI replaces rendererPane with a new pane added to that tooltip;
		// getPreferredSize and paint use whichever pane was installed last.
		rendererPane = new CellRendererPane();
		c.add(rendererPane);
	}

	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);

		c.remove(rendererPane);
		rendererPane = null;
	}

	public void paint(Graphics g, JComponent c) {
		Dimension size = c.getSize();

		textArea.setBackground(new Color(0xFF, 0xFF, 0xE0));
		// The area is drawn one pixel in from the top-left and one pixel smaller, inside the extra
		// pixel getPreferredSize adds to each dimension.
		rendererPane.paintComponent(g, textArea, c, 1, 1, size.width - 1, size.height - 1, true);
	}

	public Dimension getPreferredSize(JComponent tooltip) {
		String text = ((JToolTip) tooltip).getTipText();
		if (text == null) {
			return new Dimension(0, 0);
		}
		// A fresh text area is built on each size query, so paint shows the text of the tooltip
		// sized most recently.
		MultiLineToolTipUI.setTextArea(new JTextArea(text));

		rendererPane.removeAll();
		rendererPane.add(textArea);
		textArea.setWrapStyleWord(true);
		// The casts require a CatalogMultiLineToolTip; any other JToolTip here throws
		// ClassCastException.
		int width = ((CatalogMultiLineToolTip) tooltip).getFixedWidth();
		int columns = ((CatalogMultiLineToolTip) tooltip).getColumns();

		// Columns win over a fixed width. Sizing the area to its own preferred size lets the
		// wrapped line count reach the height measured below.
		if (columns > 0) {
			textArea.setColumns(columns);
			textArea.setSize(0, 0);
			textArea.setLineWrap(true);
			textArea.setSize(textArea.getPreferredSize());
		} else if (width > 0) {
			textArea.setLineWrap(true);
			Dimension d = textArea.getPreferredSize();
			d.width = width;
			d.height++;
			textArea.setSize(d);
		} else {
			textArea.setLineWrap(false);
		}

		// The font is loaded once and cached in a static field, then derived as plain style (0) at
		// size 12 for every later tooltip.
		if (catalogFont == null) {
			setCatalogFont(GrContext.loadFont(MessageUtils.lookupMessage("app.font.sansSerif.regular")));
			setCatalogFont(catalogFont.deriveFont(0, 12));
		}

		textArea.setFont(catalogFont);

		Dimension dim = textArea.getPreferredSize();
		// make room for the border
		dim.height++;
		dim.width++;
		return dim;
	}

	public Dimension getMinimumSize(JComponent c) {
		return getPreferredSize(c);
	}

	public Dimension getMaximumSize(JComponent c) {
		return getPreferredSize(c);
	}

	private static void setTip(JToolTip t) {
		tip = t;
	}

	private static void setTextArea(JTextArea a) {
		textArea = a;
	}

	private static void setCatalogFont(Font f) {
		catalogFont = f;
	}
}
