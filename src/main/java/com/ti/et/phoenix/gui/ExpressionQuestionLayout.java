package com.ti.et.phoenix.gui;

import java.awt.Component;
import java.awt.Container;

import javax.swing.BoxLayout;

/**
 * The vertical box layout of an expression question panel. PhxPanel recognises it and lines its
 * components up on the left, each label beside its control.
 */
class ExpressionQuestionLayout extends BoxLayout {
	private static final long serialVersionUID = 1L;

	/**
	 * Left-aligns a PhxPanel target so it lines up in a vertical box next to other left-aligned
	 * panels.
	 */
	public ExpressionQuestionLayout(Container target, int axis) {
		super(target, axis);
		// BoxLayout places components by their alignmentX, so the panel must report left alignment
		// to sit flush left beside the other panels.
		if (target instanceof PhxPanel) {
			((PhxPanel) target).setAlignmentX(Component.LEFT_ALIGNMENT);
		}
	}

}
