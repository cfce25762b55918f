package com.ti.et.phoenix.utilities.view;

import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;

/**
 * An overridden version of a JList.
 * It uses a custom tooltip and ignores the list's key bindings.
 */
public class CatalogList extends JList<Object> {

	/**
	 * Key bindings are disabled because processKeyBinding always returns false, so keystrokes are
	 * never consumed and reach other handlers.
	 */
	private static final long serialVersionUID = -6323709138704825627L;

	public CatalogList(Object [] array) {
		super(array);
	}

	/**
    *  Return the custom catalog tooltip
    */
    @Override
    public JToolTip createToolTip() {
        // Every tooltip on this list uses the multi-line catalog tooltip.
        return new CatalogMultiLineToolTip();
    }

    /**
     * Disable key binding for this list.
     * By default, keystrokes on focused JLists are consumed. But we don't want that.
     */
    @Override
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,
                                        int condition, boolean pressed) {

        // Ignore keyboard input.
        return false;
    }
}
