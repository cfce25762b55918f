/*
 * A transparent panel that listens to its own mouse events and only logs them at finest level, so
 * the emulator beneath it gets no mouse input.
 */
package com.ti.et.phoenix.smartview.view;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * The glass pane to be installed along with the Emulator
 * 
 */

public class NspireEmulatorGlass extends JPanel implements MouseListener {

	private final static Logger LOG = Logger.getLogger(NspireEmulatorGlass.class
			.getName());

	private static final long serialVersionUID = 359280808977393735L;

	public NspireEmulatorGlass() {
		// Because this panel has a mouse listener, Swing delivers mouse events to it rather than
		// to the components under it.
		this.addMouseListener(this);

		this.setOpaque(false);
	}

	public void mouseClicked(MouseEvent e) {
		LOG.finest("MouseClicked dismissed");
	}

	public void mouseEntered(MouseEvent e) {
		LOG.finest("MouseEntered dismissed");
	}

	public void mouseExited(MouseEvent e) {
		LOG.finest("MouseExited dismissed");
	}

	public void mousePressed(MouseEvent e) {
		LOG.finest("MousePressed dismissed");
	}

	public void mouseReleased(MouseEvent e) {
		LOG.finest("MouseReleased dismissed");
	}
}
