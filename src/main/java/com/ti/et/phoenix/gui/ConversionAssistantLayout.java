/*
 * A BoxLayout that, when placed on a PhxPanel, also left-aligns that panel inside an enclosing
 * BoxLayout.
 */
package com.ti.et.phoenix.gui;

import java.awt.Component;
import java.awt.Container;

import javax.swing.BoxLayout;

class ConversionAssistantLayout extends BoxLayout {
	private static final long serialVersionUID = 1L;

	public ConversionAssistantLayout(Container target, int axis) {
		super(target, axis);
		if (target instanceof PhxPanel) {
			((PhxPanel) target).setAlignmentX(Component.LEFT_ALIGNMENT);
		}
	}

}
