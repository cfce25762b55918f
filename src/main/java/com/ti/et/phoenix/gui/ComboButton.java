/*
 * Builds a split button: a toolbar holding an optional default action button and a drop-arrow
 * button that opens a popup menu. Actions added through addItem become menu items. When toolbar
 * icons are enabled, the first added action, and later each chosen one, becomes the default button
 * left of the arrow. Each instance takes a number from a static counter and uses it to name its
 * popup, toolbar and buttons. Text and text-position settings only affect default buttons created
 * after they are set.
 */
package com.ti.et.phoenix.gui;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Component that represents a combined button with/without drop down arrow.
 * JPopupMenu will contain the list of actions/items the button will perform.
 * Internal class ComboButtonMenuItem specifies the menu items that can be
 * added to ComboButton using the addItem(NspireAbstractAction) method
 * 
 */
public class ComboButton extends JComponent {
	private static final long serialVersionUID = 7311677842392082135L;

	/**
	 * Menu item type for entries made by addItem; these are the only entries kept in
	 * m_childMenuItems.
	 */
	class ComboButtonMenuItem extends JMenuItem {
		private static final long serialVersionUID = -4072205923821093163L;

		public ComboButtonMenuItem(Action a) {
			super(a);
		}
	}

	/**
	 * InnerClass specified for DropAction
	 */

	protected class DropAction extends javax.swing.AbstractAction {
		private static final long serialVersionUID = -7424263610954697830L;

		public DropAction(String name, Icon icon) {

			super(name, icon);

		}

		public void actionPerformed(ActionEvent e) {

			// The popup is shown at the toolbar's left edge, starting at its bottom edge, so it
			// drops down directly below the button row.
			m_actionPanel.add(m_popupMenu);
			m_popupMenu.show(m_actionPanel, 0, m_actionPanel.getHeight());

		}
	}

	/************************************************************/

	/**
	 * Which is The SubComponent of ComboButton Used to add Drop Action/Default
	 * ToolBar ITem Default ToolBar Item will shows up the Last Selected Item in
	 * the DropMenu
	 */
	protected class ComboButtonMenuItemSelectAction extends AbstractAction {
		private static final long serialVersionUID = 4627054131162393543L;

		public ComboButtonMenuItemSelectAction() {

		}

		public void actionPerformed(ActionEvent e) {

			// The toolbar is rebuilt from scratch: the default button goes in first, then the
			// arrow, so the arrow stays rightmost. The cast requires the item's action to be an
			// NspireAbstractAction, which holds for items made by addItem.
			m_actionPanel.removeAll();
			JMenuItem mi;
			mi = (JMenuItem) e.getSource();
			if (mShowIconOnToolBar)
				addDefaultButton((NspireAbstractAction) mi.getAction());
			m_actionPanel.add(m_dropButton);
			m_actionPanel.revalidate();

		}
	}

	// /////////////////////// Data Members ////////////////////////////////////

	final JPopupMenu m_popupMenu;

	/**
	 * When null, default buttons keep the action's own text handling; when set, this text
	 * overrides it.
	 */
	protected String m_text = null;

	protected int m_hTextPos = SwingConstants.RIGHT;

	protected int m_vTextPos = SwingConstants.CENTER;

	protected JToolBar m_actionPanel;

	protected JButton m_dropButton;

	protected List<ComboButtonMenuItem> m_childMenuItems = new ArrayList<ComboButtonMenuItem>();

	protected String m_iconString = "SmallIcon";

	protected Action m_dropAction;

	/**
	 * Shared by all instances: the first ComboButton built gets number 1, the next 2, and so on.
	 */
	private static int popupCount = 1;
	protected int popupNumber;
	private boolean mShowIconOnToolBar = false;

	// /////////////////////// Public API ////////////////////////////////////

	public ComboButton() {
		// Empty drop-button label and no default button on the toolbar.
		this("", false);
	}

	public ComboButton(String sButtonName, boolean showIconOnToolBar) {
		m_popupMenu = new JPopupMenu("Select");
		popupNumber = popupCount++;
		mShowIconOnToolBar = showIconOnToolBar;

		m_popupMenu.setName("ComboButtonPopup" + popupNumber);

		this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		this.setBorder(BorderFactory.createEmptyBorder());

		m_actionPanel = new JToolBar();
		m_actionPanel.setName("ComboButtonToolBar" + popupNumber);
		m_actionPanel.setRollover(true);
		m_actionPanel.setFloatable(false);
		m_actionPanel.setBorder(BorderFactory.createEmptyBorder());

		createDropAction(sButtonName);
		m_dropButton = new JButton(m_dropAction);
		m_dropButton.setName("DownArrow" + popupNumber);
		// On Mac the arrow button gets 2-pixel side margins; on other platforms it gets none.
		if (PlatformManagement.isMac()) {
			m_dropButton.setMargin(new Insets(4, 2, 4, 2));
		} else {
			m_dropButton.setMargin(new Insets(4, 0, 4, 0));
		}
		m_dropButton.setHorizontalTextPosition(SwingConstants.LEFT);
		m_dropButton.setVerticalTextPosition(SwingConstants.CENTER);
		m_dropButton.setBorderPainted(false);

		this.add(m_actionPanel);
		m_actionPanel.add(m_dropButton);
		// None of the three parts takes keyboard focus.
		setFocusable(false);
		m_actionPanel.setFocusable(false);
		m_dropButton.setFocusable(false);
	}

	private void createDropAction(String sName) {
		Icon arrowIcon = GuiUtils.createImageIcon("DownArrow24.gif");
		m_dropAction = new DropAction(sName, arrowIcon);

	}

	public void setText(String sButtonText) {
		m_text = sButtonText;
	}

	public void setHorizontalTextPosition(int nHTextPos) {
		m_hTextPos = nHTextPos;

	}

	public void setVerticalTextPosition(int nVTextPos) {
		m_vTextPos = nVTextPos;
	}

	public JMenu addSubMenu(String sMenuName) {
		JMenu menu = new JMenu(sMenuName);
		m_popupMenu.add(menu);
		return menu;
	}

	public void addSubJMenu(JMenu aMenu) {
		if (aMenu != null)
			m_popupMenu.add(aMenu);
	}

	public JMenuItem addItem(NspireAbstractAction aAction) {
		ComboButtonMenuItem cbMenuItem = new ComboButtonMenuItem(aAction);
		ListenerUtils.copyMouseListeners(this, cbMenuItem);
		cbMenuItem.addActionListener(new ComboButtonMenuItemSelectAction());
		m_popupMenu.add(cbMenuItem);
		m_childMenuItems.add(cbMenuItem);
		// A component count of 1 means only the arrow is present, so only the first added action
		// becomes the default button. For example, the first addItem raises the count to 2, and
		// later calls skip this step.
		if ((m_actionPanel.getComponentCount() == 1) && mShowIconOnToolBar)
			addDefaultButton(aAction);
		return cbMenuItem;
	}

	public void addSeparator() {
		this.m_popupMenu.addSeparator();

	}

	private void addDefaultButton(NspireAbstractAction aAction) {
		JToolBar tb = new JToolBar();
		JButton btnTB = addToolbarItem(tb, aAction);
		btnTB.setName("ComboButtonIcon" + popupNumber);
		if (m_text != null) {
			btnTB.setText(m_text);
			btnTB.setHorizontalTextPosition(m_hTextPos);
			btnTB.setVerticalTextPosition(m_vTextPos);

		}
		ListenerUtils.copyMouseListeners(this, btnTB);
		// Index 0 puts the default button left of the arrow.
		m_actionPanel.add(btnTB, 0);

	}

	public void setIconString(String sIconString) {

		m_iconString = sIconString;
	}

	public JButton getDropButton() {
		return m_dropButton;
	}

	/**
	 * Returns the internal list itself, so callers' changes affect this button.
	 */
	public List<ComboButtonMenuItem> getChildMenuItems() {
		return m_childMenuItems;
	}

	protected JButton addToolbarItem(JToolBar tb, NspireAbstractAction aAction) {

		// "Name" is the key used by Action.NAME.
		String name = (String) aAction.getValue("Name");

		ImageIcon toolIcon = aAction.getToolBarIcon();
		JButton btn1 = new JButton(name, toolIcon);
		btn1.setHorizontalTextPosition(SwingConstants.CENTER);
		btn1.setVerticalTextPosition(SwingConstants.BOTTOM);

		if (toolIcon != null) {
			// Swing's hideActionText property stops setAction from showing the action's name as
			// button text when an icon is present.
			btn1.putClientProperty("hideActionText", Boolean.TRUE);
		}

		btn1.setEnabled(aAction.isEnabled());
		btn1.setAction(aAction);
		// setAction replaces the icon with the action's own icon, so the toolbar icon is set again
		// afterwards.
		btn1.setIcon(toolIcon);
		btn1.setToolTipText((String) aAction.getValue(Action.SHORT_DESCRIPTION));
		btn1.setMargin(new Insets(1, 1, 1, 1));
		tb.add(btn1);

		return btn1;
	}

}
