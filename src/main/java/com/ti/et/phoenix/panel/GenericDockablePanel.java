/*
 * A JIDE docking frame that starts docked on the west side at index 0, with maximizing, tab
 * docking and rearranging turned off. Its title is a bold 13-point label, and setPanelTitle keeps
 * that label in step with the side title, tab title and tooltip. Each instance registers its own
 * PanelListener, which recolours the border when the frame is activated or deactivated. The
 * EditableInterface hooks do nothing and report every action as disabled. shutdownPanel drops the
 * label reference, so setPanelTitle must not run after it.
 */
package com.ti.et.phoenix.panel;

import com.jidesoft.docking.DockContext;
import com.jidesoft.docking.DockableFrame;
import com.ti.et.phoenix.app.controller.EditableInterface;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

public class GenericDockablePanel extends DockableFrame implements EditableInterface {

	private static final long serialVersionUID = 4312620620383844497L;
	
	public final static int PREFERRED_WIDTH_WEST_ZONE = 300;
	public final static int MIN_WIDTH_WEST_ZONE = 300;
	
	private JLabel mtitleLabel;
	
	protected PanelListener panelListener;
	
	public GenericDockablePanel(String persistentKey, String name, Icon icon) {

		// The persistent key goes to the superclass; the display name is used only for the title
		// label and titles below.
		super(persistentKey, icon);

		// specify the initial mode, side and index of the dockable
		getContext().setInitMode(DockContext.STATE_FRAMEDOCKED);
		// Initial mode, side and index are applied only when the frame is first docked.
		getContext().setInitSide(DockContext.DOCK_SIDE_WEST);
		getContext().setInitIndex(0);

		this.setMaximizable(false);

		this.setTabDockAllowed(false);
		this.setRearrangable(false);
		
		this.setIgnoreRepaint(true);
		
		// The int size is widened to float, so deriveFont(int, float) is the overload picked,
		// giving a bold 13-point copy of the label's current font.
		int style = Font.BOLD;
		int size  = 13;
		
		mtitleLabel = new JLabel(name);
		mtitleLabel.setFont(mtitleLabel.getFont().deriveFont(style, size));
		mtitleLabel.setToolTipText(name);
		
		this.setTitleLabelComponent(mtitleLabel);
		
		// Must run after mtitleLabel is assigned, because setPanelTitle writes to the label;
		// moving it above the label's creation would throw a NullPointerException.
		this.setPanelTitle(name);

		// Held in a protected field so the same listener instance that was registered stays
		// reachable from subclasses.
		panelListener = new PanelListener();
		this.addDockableFrameListener(panelListener);
		
	}

	public void setSizeRules() {
    	
    	// getHeight() is 0 until the frame has been laid out, so calling this early gives a
    	// preferred size of 300 by 0.
    	this.setPreferredSize(new Dimension(PREFERRED_WIDTH_WEST_ZONE, this.getHeight()));
    	// A height of Integer.MIN_VALUE sets no useful vertical minimum; only the 300-pixel width
    	// constrains.
    	this.setMinimumSize(new Dimension(MIN_WIDTH_WEST_ZONE, Integer.MIN_VALUE));
		
    }

	public void initPanel() {
		
		setSizeRules();
		
	}

	public void shutdownPanel() {

		super.removeAll();
		this.removeAll();
		// After this, setPanelTitle throws a NullPointerException because mtitleLabel is null.
		this.panelListener = null;
		this.mtitleLabel = null;
		
	}

	public void setPanelTitle(String name) {
		
		/**
		 ** Update the title of the frame
		 */
		setSideTitle(name);
		setTabTitle(name);
		setToolTipText(name);
		mtitleLabel.setText(name);
		mtitleLabel.setToolTipText(name);
		mtitleLabel.repaint();
		
	}

	@Override
	public void doCopy() {
		
		
		
	}

	@Override
	public void doCut() {
		
		
		
	}

	@Override
	public void doDelete() {
		
		
		
	}

	@Override
	public void doPaste() {
		
		
		
	}

	@Override
	public void doRename() {
		
		
		
	}

	@Override
	public boolean isCopyEnabled() {
		
		return false;
		
	}

	@Override
	public boolean isCutEnabled() {
		
		return false;
		
	}

	@Override
	public boolean isDeleteEnabled() {
		
		return false;
		
	}

	@Override
	public boolean isPasteEnabled() {

		return false;
		
	}

	@Override
	public boolean isRenameEnabled() {
		
		return false;
		
	}
	
	public boolean isInsertImageEnabled() {
		
		return false;
		
	}

}
