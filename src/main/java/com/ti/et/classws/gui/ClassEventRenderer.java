package com.ti.et.classws.gui;

import com.ti.eps.nav.host.model.queue.ClassQueueHistoryElement;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows an event of the class history by its kind and file, or, for results saved to the
 * portfolio, by its portfolio name.
 */
public class ClassEventRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	private final boolean portfolioName;

	public ClassEventRenderer(boolean portfolioName) {
		this.portfolioName = portfolioName;
	}

	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// Only history elements may be shown; any other value fails the cast.
		ClassQueueHistoryElement h = (ClassQueueHistoryElement) value;
		// Without a file only the event kind's name shows, with no trailing space.
		String file = h.getPrimaryFileName() == null ? "" : " " + h.getPrimaryFileName();
		String text = portfolioName ? h.getPortfolioName() : h.getClassRecordEventType().name() + file;
		return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
	}
}
