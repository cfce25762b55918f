package com.ti.et.phoenix.utilities.view;

import javax.swing.JToolTip;
import javax.swing.plaf.ToolTipUI;

/**
 * The tool tip of the catalog: its text may hold several lines and is wrapped to a fixed number of
 * columns (see MultiLineToolTipUI).
 */
public class CatalogMultiLineToolTip extends JToolTip {

	private static final long serialVersionUID = 1L;

	/** Columns the text is wrapped to. */
	private static final int COLUMNS = 40;

	@Override
	public void updateUI() {
		// Installs MultiLineToolTipUI whatever the look and feel, so a change of look and feel
		// keeps the multi-line painting.
		setUI((ToolTipUI) MultiLineToolTipUI.createUI(this));
	}

	/**
	 * @return the width the text is wrapped to, in pixels; 0, since the text is wrapped to columns.
	 */
	public int getFixedWidth() {
		return 0;
	}

	/**
	 * @return the number of columns the text is wrapped to.
	 */
	public int getColumns() {
		return COLUMNS;
	}
}
