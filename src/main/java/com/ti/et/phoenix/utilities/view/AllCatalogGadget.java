/*
 * Builds the full catalog panel: a title row, a scrolling single-selection list of catalog items
 * made from the rows of CatalogAllResIds, a wizard checkbox with its label, and a help box. Each
 * row's text comes from the native layer through ApplWrapper. Each item gets its description as
 * tooltip, a wizard or no-wizard icon and a copy drag recognizer. Listeners on the list let a
 * typed letter jump to the first matching name, move the selection with the arrow keys, and send
 * an item's command on Enter or double click before handing focus back to the current document's
 * card viewer. Tab between help box, list and checkbox is routed by hand.
 */
package com.ti.et.phoenix.utilities.view;

import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideScrollPane;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.CatalogAllResIds;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class AllCatalogGadget extends TreeLayoutPanel {

	private static final long serialVersionUID = -1157523954149715720L;
	/**
	 * Items in table row order; position b is both row b and the list index, so it lines up with
	 * itemName.
	 */
	private CatalogLabelItem[] itemArray;
	/**
	 * Shown name of each row, indexed like itemArray; the letter search reads it.
	 */
	private String[] itemName;
	protected static int[] letterIndex;
	protected boolean[] indexSet;
	/**
	 * Renderer for the list; it is handed itemArray so it can draw the item components themselves.
	 */
	private CatalogListRenderer mRenderer;

	public AllCatalogGadget() {
		populateGadget();
	}

	private void populateGadget() {
		// Fixed at 1, so the wizard panel and the help box are added at the end of this method.
		int wizardOption = 1;
		// The "nspire" delegate's resource manager supplies the title text and the icons used
		// below.
		IResourceManagement rm = Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire").getResourceManager();
		setAutoscrolls(true);
		setFocusable(false);
		setLayout(new JideBoxLayout(this, JideBoxLayout.Y_AXIS));
		setBackground(Color.WHITE);
		// One panel serves as the drag gesture listener for every item's recognizer.
		TreeLayoutPanel dragSourcePanel = new TreeLayoutPanel();
		DragSource dragSource = new DragSource();
		JLabel spaceOne = new JLabel(" "); //$NON-NLS-1$
		JLabel spaceTwo = new JLabel(" "); //$NON-NLS-1$
		spaceOne.setPreferredSize(new Dimension(10,10));
		spaceTwo.setPreferredSize(new Dimension(10,10));
		JLabel selectTitle = new JLabel("  "+rm.lookupMessage("utilities.selectItem.title")); //$NON-NLS-1$
		selectTitle.setToolTipText(rm.lookupMessage("utilities.selectItem.title"));
		selectTitle.setForeground(Color.GRAY);
		selectTitle.setPreferredSize(new Dimension(200,10));
		add(spaceOne);
		add(selectTitle);
		add(spaceTwo);
		final String wizardHelpText = rm.lookupMessage("utilities.useWizard.title");
		// One checkbox is shared by every item through assignWizard; its state when a command is
		// sent decides whether the wizard is asked for.
		mSelectWizard = new JCheckBox("", false);
		mSelectWizard.setName("chkbxAllCatalogWizardOn");
		final JLabel label = new JLabel();
		label.setText(wizardHelpText);
		int itemsFound = 0;
		JPanel itemsPanel = new JPanel();
		itemsPanel.setOpaque(true);
		itemsPanel.setBackground(Color.WHITE);
		itemsPanel.setFocusable(false);
		// With an empty table only the spacers and the title have been added; itemArray, itemName
		// and mHelpBox stay unset.
		if (0 == CatalogAllResIds.ID_CATALOGALLRESIDS.length) {
			return;
		}
		mHelpBox = new CatalogHelpBox();
		itemArray = new CatalogLabelItem[CatalogAllResIds.ID_CATALOGALLRESIDS.length];
		itemName = new String[CatalogAllResIds.ID_CATALOGALLRESIDS.length];
		JideScrollPane scrollPane = new JideScrollPane();
		JPanel innerPanel = new JPanel();
		innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.Y_AXIS));
		// Each row of the resource table is read by fixed column: 0 string id, 1 label id, 2
		// description id, 4 index, 5 wizard flag. Column 3 is not read here.
		for (int b = 0; b < CatalogAllResIds.ID_CATALOGALLRESIDS.length; b++) {
			int stringId = CatalogAllResIds.ID_CATALOGALLRESIDS[b][0];
			int descriptionId = CatalogAllResIds.ID_CATALOGALLRESIDS[b][2];
			int labelId = CatalogAllResIds.ID_CATALOGALLRESIDS[b][1];
			int requiresWizard = CatalogAllResIds.ID_CATALOGALLRESIDS[b][5];
			int index = CatalogAllResIds.ID_CATALOGALLRESIDS[b][4];
			boolean useName = false;
			// A label id of 0 means the row has no label string, so the math module's string for the
			// string id is shown and used for letter search instead.
			if (0 == labelId) {
				useName = true;
			}
			// The description string becomes the tooltip, which the help box later shows as the
			// item's help text.
			String theStringToolTip = ApplWrapper.getStringFromCC(MODULE_ID,descriptionId);
			CatalogLabelItem item = null;
			if (true == useName) {
				item = new CatalogLabelItem(TreeType.All, ApplWrapper.getStringFromCC(MATHMODULE_ID, stringId), stringId, MODULE_ID, b, requiresWizard, index, this, 0);
				// itemName gets the same string the item displays, so the letter search matches
				// the visible text.
				itemName[b] = ApplWrapper.getStringFromCC(MATHMODULE_ID, stringId);
			}
			else {
				item = new CatalogLabelItem(TreeType.All, ApplWrapper.getStringFromCC(MODULE_ID, labelId), stringId, MODULE_ID, b, requiresWizard, index, this, 0);
				itemName[b] = ApplWrapper.getStringFromCC(MODULE_ID, labelId);
			}
			item.setToolTipText(theStringToolTip);
			item.setVisible(true);
			item.assignWizard(mSelectWizard);
			// Only a flag of 1 gets the wand icon; any other value gets the no-wizard icon.
			if (1 == requiresWizard) {
				item.setIcon(rm.getImageIcon("utilities.wizardWand.icon"));
			}
			else {
				item.setIcon(rm.getImageIcon("utilities.noWizard.icon"));
			}
			// Dragging an item starts a copy drag handled by dragSourcePanel.
			dragSource.createDefaultDragGestureRecognizer(item, DnDConstants.ACTION_COPY, dragSourcePanel);
			// Inserted at position b so the panel keeps table order.
			innerPanel.add(item,b);
			itemArray[b] = item;
		}
		innerPanel.setOpaque(true);
		innerPanel.setBackground(Color.WHITE);
		innerPanel.setFocusable(false);
		innerPanel.setVisible(true);
		// The list is built over itemArray, so list index b refers to table row b.
		final CatalogList dataList = new CatalogList(itemArray);
		mRenderer = new CatalogListRenderer();
		mRenderer.setItemArray(itemArray);
		dataList.setCellRenderer(mRenderer);
		// Final alias so the checkbox focus listener can draw a border around the label.
		final JLabel wizardLabel = label;
		dataList.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {}

			// Only ASCII letters trigger a search. It scans itemName from index 0 and compares
			// first characters in lower case, stopping at the first match. With names "abs",
			// "sin", "sqrt", typing S selects index 1, and typing S again stays on "sin".
			public void keyReleased(KeyEvent e) {
				char keyReleased = e.getKeyChar();
				if (((keyReleased >= 'a') && (keyReleased <= 'z'))
						|| ((keyReleased >= 'A') && (keyReleased <= 'Z'))) {
					String keyChar = keyReleased + "";
					int index = 0;
					boolean found = false;
					while (!found) {
						if (index < itemName.length) {
							String string = itemName[index].toLowerCase();
							if (keyChar.toLowerCase().charAt(0) == string
									.charAt(0)) {
								found = true;
								break;
							} else {
								++index;
							}
						} else {
							break;
						}
					}
					if (true == found) {
						dataList.setSelectedIndex(index);
						dataList.ensureIndexIsVisible(index);
						CatalogLabelItem item = (CatalogLabelItem) dataList
								.getSelectedValue();
						// Keeps the help box in step with the item the search jumped to.
						mHelpBox.changeContent(item.getToolTipText());
					}
				}

			}

			public void keyPressed(KeyEvent e) {
				int keyCode = e.getKeyCode();
				CatalogLabelItem selected;
				IDocFocusManager fm;
				switch (keyCode) {
				// Enter sends the selected item's command, then gives focus to the card viewer so
				// typing carries on in the document.
				case KeyEvent.VK_ENTER:
					selected = (CatalogLabelItem) dataList.getSelectedValue();
					if (null == selected) {
						break;
					}
					selected.sendCommand();
					AllCatalogGadget.this.repaint();
					fm = (IDocFocusManager) Application.getINSTANCE()
							.getDocumentApp().getFocusManager();
					DocController controller = fm.getCurrentDocController();
					if (null != controller) {
						controller.getCardViewer().grabFocus();
						controller.getCardViewer().requestFocusInWindow();
					}
					break;
				case KeyEvent.VK_UP:
				case KeyEvent.VK_KP_UP:
					// Consuming stops the list's own arrow key bindings, which run after key
					// listeners, from moving the selection a second time.
					e.consume();
					selected = (CatalogLabelItem) dataList.getSelectedValue();
					if (null == selected) {
						break;
					}
					// The old item loses its etched border before the move and the new one gains
					// it, so only the current item is marked.
					selected.setBorder(null);
					dataList.setSelectedIndex(dataList.getSelectedIndex() - 1);
					dataList.ensureIndexIsVisible(dataList.getSelectedIndex());
					selected = (CatalogLabelItem) dataList.getSelectedValue();
					selected.setBorder(BorderFactory.createEtchedBorder());
					// Recording the new item as last focused lets Tab from the help box come back
					// to the list.
					updateLastFocused(selected);
					mHelpBox.changeContent(selected.getToolTipText());
					// Scrolls the help box back to its top so the new text is read from its start.
					mHelpBox.getHelpBox().scrollRectToVisible(new Rectangle(1, 1, 5, 5));
					dataList.repaint();
					break;
				case KeyEvent.VK_DOWN:
				case KeyEvent.VK_KP_DOWN:
					e.consume();
					selected = (CatalogLabelItem) dataList.getSelectedValue();
					if (null == selected) {
						break;
					}
					selected.setBorder(null);
					dataList.setSelectedIndex(dataList.getSelectedIndex() + 1);
					dataList.ensureIndexIsVisible(dataList.getSelectedIndex());
					selected = (CatalogLabelItem) dataList.getSelectedValue();
					selected.setBorder(BorderFactory.createEtchedBorder());
					updateLastFocused(selected);
					mHelpBox.changeContent(selected.getToolTipText());
					mHelpBox.getHelpBox()
							.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
					dataList.repaint();
					break;
				}
			}
		});
		dataList.addMouseListener(new MouseListener() {

			public void mouseClicked(MouseEvent e) {}

			public void mousePressed(MouseEvent e) {}

			// A left release marks the selected item and records it as last focused. A click count
			// of 2 sends its command and returns focus to the document. A single click focuses the
			// item and shows its description in the help box. Any other button only returns focus
			// to the card viewer.
			public void mouseReleased(MouseEvent e) {
				int buttonCount = e.getClickCount();
				if (SwingUtilities.isLeftMouseButton(e)) {
					CatalogLabelItem item = (CatalogLabelItem) dataList.getSelectedValue();
					if (null != lastFocused) {
						lastFocused.setBorder(null);
					}
					item.setBorder(BorderFactory.createEtchedBorder());
					updateLastFocused(item);
					if (2 == buttonCount) {
						item.sendCommand();
						AllCatalogGadget.this.repaint();
						IDocFocusManager fm = ((IDocFocusManager) Application.getINSTANCE().getDocumentApp()
								.getFocusManager());
						DocController controller = fm.getCurrentDocController();
						if (null != controller) {
							controller.getCardViewer().grabFocus();
							controller.getCardViewer().requestFocusInWindow();
						}
					}
					else {
						item.requestFocus();
						mHelpBox.changeContent(item.getToolTipText());
					}	
				}
				else {
					IDocFocusManager fm = ((IDocFocusManager) Application.getINSTANCE().getDocumentApp()
							.getFocusManager());
					DocController controller = fm.getCurrentDocController();
					if (controller != null) {
						controller.getCardViewer().grabFocus();
						controller.getCardViewer().requestFocusInWindow();
					}
				}
			}

			public void mouseEntered(MouseEvent e) {}

			public void mouseExited(MouseEvent e) {}

		});
		dataList.addFocusListener(new FocusListener() {
			// The selected item shows its etched border only while the list has focus, and loses
			// it when focus leaves.
			public void focusGained(FocusEvent e) {
				CatalogLabelItem selected = (CatalogLabelItem) dataList.getSelectedValue();
				if (null != selected) {
					selected.setBorder(BorderFactory.createEtchedBorder());
				}
				dataList.repaint();
			}

			public void focusLost(FocusEvent e) {
				CatalogLabelItem selected = (CatalogLabelItem) dataList.getSelectedValue();
				if (null != selected) {
					selected.setBorder(null);
				}
				dataList.repaint();
			}
		});
		// Single selection lets the key and mouse handlers treat getSelectedValue as the one
		// current item.
		dataList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane.setViewportView(dataList);
		scrollPane.setEnabled(true);
		scrollPane.setVisible(true);
		add(scrollPane);
		// Traversal keys are off so that Tab reaches the key listener below instead of moving
		// focus by the default order.
		mHelpBox.setFocusTraversalKeysEnabled(false);
		mHelpBox.addKeyListener(new KeyListener(){
			public void keyPressed(KeyEvent e) {
				// Tab from the help box goes to the list once an item has been focused, otherwise
				// to the wizard checkbox.
				if (e.getKeyCode() == KeyEvent.VK_TAB) {
					e.consume();
					if (null != lastFocused) {
						dataList.requestFocus();
					}	
					else {
						mSelectWizard.requestFocus();
					}
				}	
			}
			public void keyReleased(KeyEvent e) {}
			public void keyTyped(KeyEvent e) {}
		});
		mSelectWizard.setFocusTraversalKeysEnabled(false);
		mSelectWizard.addKeyListener(new KeyListener(){
			public void keyPressed(KeyEvent e) {
				// Tab from the checkbox moves to the help box, completing the cycle; Enter toggles
				// the checkbox.
				if (e.getKeyCode() == KeyEvent.VK_TAB) {
					e.consume();
					focusHelpBox();
				}
				else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					if (mSelectWizard.isSelected()) {
						mSelectWizard.setSelected(false);
					}
					else {
						mSelectWizard.setSelected(true);
					}
				}
			}
			public void keyReleased(KeyEvent e) {}
			public void keyTyped(KeyEvent e) {}
		});
		mSelectWizard.addFocusListener(new FocusListener(){
			public void focusGained(FocusEvent e) {
				wizardLabel.setBorder(BorderFactory.createLineBorder(Color.black));
			}
			public void focusLost(FocusEvent e) {
				wizardLabel.setBorder(null);
			}
		});
		// The label carries the wand icon so its meaning matches the wand shown on items that
		// support the wizard.
		if (1 == wizardOption) {
			JPanel wizardPanel = new JPanel();
			label.setIcon(rm.getImageIcon("utilities.wizardWand.icon"));
			wizardPanel.add(label);
			wizardPanel.add(mSelectWizard);
			wizardPanel.setLayout(new BoxLayout(wizardPanel, BoxLayout.LINE_AXIS));
			// With a line axis and right-to-left orientation, the checkbox is laid out to the left
			// of its label.
			wizardPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			add(wizardPanel);
			add(mHelpBox);
		}
	}

}
