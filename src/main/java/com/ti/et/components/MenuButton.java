/*
 * A left-aligned, focusable JIDE button that paints a small black arrow near its right edge.
 * Hovering it pulls keyboard focus to it, but only when focus already lies inside its parent
 * container.
 */
package com.ti.et.components;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MenuButton extends JideButton implements ChangeListener {
	private static final long serialVersionUID = 1L;

	public MenuButton() {
		super();
		setHorizontalAlignment(AbstractButton.LEFT);
		setFocusable(true);
		setRequestFocusEnabled(true);

		this.getModel().addChangeListener(this);
	}

	public MenuButton(String text, Icon icon) {
		super(text, icon);
		setHorizontalAlignment(AbstractButton.LEFT);
		setFocusable(true);
		setRequestFocusEnabled(true);

		this.getModel().addChangeListener(this);
	}

	public void stateChanged(ChangeEvent event) {
		// Moving focus on rollover lets the mouse move keyboard focus along sibling buttons. The
		// parent check keeps hovering from taking focus away from components outside this
		// container.
		if (!hasFocus() && this.getModel().isRollover() && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != null
				&& this.getParent().isAncestorOf(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner())) {
			this.requestFocusInWindow();
		}
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The arrow is drawn 12 px in from the right edge and 4 px above the vertical middle.
		JideSwingUtilities.paintArrow(g, Color.BLACK, this.getWidth() - 12, this.getHeight() / 2 - 4, 7, 1);
	}
}
