/*
 * Wraps a PhxPanel in a Jide collapsible pane while meeting the PhxUI interface. The PhxUI methods
 * here are empty, except that findCallback returns null and doResize only repaints. As a result,
 * callbacks, default and escape buttons, and focus requests have no effect on this pane. The
 * parent passed to the constructor supplies the base font for getParentFont and is returned by
 * getParentComponent. setPhxPanel must be called before getPhxPanel or getPhxContentPane return
 * anything but null.
 */
package com.ti.et.phoenix.gui;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JComponent;

public class CollapsiblePhxPanel extends CollapsiblePane implements PhxUI {

	private static final long serialVersionUID = 954137477099950127L;
	private PhxPanel mPhxPanel;
	public static final int PHX_FONT_SIZE = 12;
	private JComponent mParent;
	
	public CollapsiblePhxPanel(JComponent parent, String name) {
		 super(name);
		 mParent = parent;
		 setName(name);
		 setStyle(1);
		 // The name serves as both the pane's title and its component name, and a fixed style and
		 // emphasis are applied.
		 setEmphasized(true);
	}

	@Override
	public boolean isOpaque() {
		// Always reports opaque, whatever setOpaque was given; setBorder(int) below ignores its
		// argument.
		return true;
	}
	@Override
	public void setBorder(int borderType) {}
	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.gui.PhxUI#doDefaultCallback(javax.swing.JComponent, int)
	 */
	@Override
	public void doDefaultCallback(JComponent victim, int modifiers) {}
	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.gui.PhxUI#doEscapeButtonCallback(int)
	 */
	@Override
	public void doEscapeButtonCallback(int modifiers) {}
	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.gui.PhxUI#doEscapeCallback(java.awt.Component, int)
	 */
	@Override
	public void doEscapeCallback(Component victim, int modifiers) {}
	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.gui.PhxUI#doResize()
	 */
	@Override
	public void doResize() {
		repaint();
	}
	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.gui.PhxUI#findCallback(javax.swing.JButton)
	 */
	@Override
	public CallbackInfo findCallback(JButton b) {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.gui.PhxUI#setDefaultButton(javax.swing.JButton)
	 */
	@Override
	public void setDefaultButton(JButton button) {}
	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.gui.PhxUI#setDefaultCallback(long, long)
	 */
	@Override
	public void setDefaultCallback(long targetID, long cbData) {}
	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.gui.PhxUI#dlgSetVisible(int)
	 */
	@Override
	public void dlgSetVisible(int on) {}
	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.gui.PhxUI#setEscapeButton(javax.swing.JButton)
	 */
	@Override
	public void setEscapeButton(JButton button) {}
	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.gui.PhxUI#setEscapeCallback(long, long)
	 */
	@Override
	public void setEscapeCallback(long targetID, long cbData) {}
	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.gui.PhxUI#setFocusComponent(javax.swing.JComponent)
	 */
	@Override
	public void setFocusComponent(JComponent component) {}
	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.gui.PhxUI#setInitialFocusComponent(javax.swing.JComponent)
	 */
	@Override
	public void setInitialFocusComponent(JComponent component) {}
	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.gui.PhxUI#isComponentVisible(java.lang.Object)
	 */
	@Override
	public void isComponentVisible(Object componentId) {}
	
	public Font getParentFont() {
		// Requires a non-null parent; returns that parent's font in plain style at PHX_FONT_SIZE,
		// which is 12 points.
		return mParent.getFont().deriveFont(Font.PLAIN, PHX_FONT_SIZE);
	}
	
	public void setPhxPanel(PhxPanel phxPanel) {
		mPhxPanel = phxPanel;
		// The installed content pane is the wrapper returned by createTopPanel, while getPhxPanel
		// and getPhxContentPane return the inner panel itself.
		setContentPane(JideSwingUtilities.createTopPanel(mPhxPanel));
	}
	
	public PhxPanel getPhxPanel() {
		return mPhxPanel;
	}
	
	public Container getPhxContentPane() {
		return mPhxPanel;
	}

	public void setCollapsed(boolean collapsed) throws PropertyVetoException {
		// Only delegates; a veto from a listener surfaces as a PropertyVetoException to the
		// caller.
		super.setCollapsed(collapsed);
	}
	public JComponent getParentComponent()
	{
		return mParent;
	}

}
