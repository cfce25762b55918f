/*
 * A catalog button that inserts its item into a J2DEditor. A double left click or Enter calls
 * sendCommand. sendCommand switches to the editor's execution context, sends a catalog or symbol
 * event chosen by gadget and grid type to the editor's 2D widget, notifies the editor's parent and
 * restores the previous context. Arrow keys go to the parent CatalogToolbar with this button's
 * index. Gaining focus makes this the manager's current button and scrolls the toolbar to it.
 */
package com.ti.et.phoenix.utilities.view;

import com.ti.et.phoenix.gui.NotifiableComponent;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.twodeditor.J2DEditor;
import com.ti.et.phoenix.twodeditor.MathTemplateEvent;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class PopupButton extends CatalogButton {

	private J2DEditor editorOwner;
	private MathFloatingEditorManager manager;

	private static final long serialVersionUID = -8767069439782464182L;

	public PopupButton(int number, GridLayoutPanel.GridType theType, String aKey, int dimension, int fill, int theID, GridLayoutPanel thePane, int aType, J2DEditor aEditorOwner, MathFloatingEditorManager aManager) {
		super(number, theType, aKey, dimension, fill, theID, thePane, aType);
		manager = aManager;
		editorOwner = aEditorOwner;
		addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent e) {
			}

			// This casts getParent() to CatalogToolbar, so the button must sit directly in one.
			public void focusGained(FocusEvent e) {
				manager.setCurrentFocusedButton(PopupButton.this);
				((CatalogToolbar) getParent()).scrollToItem(PopupButton.this);
			}
		});

	}

	public void sendCommand() {

		// The wizard flag is 1 only when useWizard is 1; otherwise 0 is sent.
		int wizardUse = 0;
		int theItem = 0;
		int theValue = 0;

		if (1 == useWizard) {
			wizardUse = 1;
		}

		// Switch to the editor's execution context; the previous one is restored at the end.
		long prevExecutionContextID = ApplWrapper.getCurrentExecutionContextN();
		// The previous context ID is saved so that the last line can restore it after the widget
		// calls.
		ApplWrapper.setCurrentExecutionContextN(editorOwner.getExecutionContextId());

		// Tree buttons of type All, Math and Units send value 0, 1 or 2 with stringID as the item.
		// Any other tree type sends nothing but still repaints.
		if (CatalogButton.Gadget_Type.TREE_TYPE == gadgetType) {
			// the button is within the tree pane
			int validInsert = 0;
			switch (treeType) {
			case All:
				theValue = 0;
				theItem = stringID;
				validInsert = 1;
				break;
			case Math:
				theValue = 1;
				theItem = stringID;
				validInsert = 1;
				break;
			case Units:
				theValue = 2;
				theItem = stringID;
				validInsert = 1;
				break;
			default:
				validInsert = 0;
				break;
			}
			if (1 == validInsert) {
				if (null != mParent) {
					mParent.setLastFocused(this);
				}

				// The event (item, 11) goes with the value, item and wizard flag to
				// Widget_catalogEventN.
				MathTemplateEvent event = new MathTemplateEvent(theItem, 11);
				editorOwner.getD2widget().Widget_catalogEventN(event, theValue, theItem, wizardUse);
				if (editorOwner.getNotifiableParent() != null) {
					// The parent is told only when one exists. contentsChanged runs first, then
					// notifyChange gets the editor and the data 85012.
					NotifiableComponent nextValue = new NotifiableComponent() {
						public Object getNotificationData() {
							return 85012;
						}

						public JComponent getComponent() {
							return editorOwner;
						}
					};
					editorOwner.contentsChanged();
					editorOwner.getNotifiableParent().notifyChange(nextValue);
				}
			}

		} else {
			// Math_Templates goes through the catalog call with value 4 and event code 11.
			// General_Symbols goes through processEvent with code 13. Other grid types send
			// nothing.
			switch (gridType) {
			case Math_Templates:
				theValue = 4;
				theItem = stringID;

				if (null != mParent) {
					mParent.setLastFocused(this);
				}
				MathTemplateEvent event = new MathTemplateEvent(theItem, 11);
				editorOwner.getD2widget().Widget_catalogEventN(event, theValue, theItem, wizardUse);
				if (editorOwner.getNotifiableParent() != null) {
					NotifiableComponent nextValue = new NotifiableComponent() {
						public Object getNotificationData() {
							return 85012;
						}

						public JComponent getComponent() {
							return editorOwner;
						}
					};
					editorOwner.contentsChanged();
					editorOwner.getNotifiableParent().notifyChange(nextValue);
				}
				break;
			case General_Symbols:
				theValue = 3;
				theItem = stringID;
				if (null != mParent) {
					mParent.setLastFocused(this);
				}
				event = new MathTemplateEvent(theItem, 13);
				// symbols are sent to the widget through processEvent
				editorOwner.getD2widget().processEvent(event);
				if (editorOwner.getNotifiableParent() != null) {
					NotifiableComponent nextValue = new NotifiableComponent() {
						public Object getNotificationData() {
							return 85012;
						}

						public JComponent getComponent() {
							return editorOwner;
						}
					};
					editorOwner.contentsChanged();
					editorOwner.getNotifiableParent().notifyChange(nextValue);
				}
				break;
			default:
				break;
			}
		}
		// The repaint and context restore run on every path through the branches above, including
		// when nothing was sent.
		editorOwner.repaint();
		ApplWrapper.setCurrentExecutionContextN(prevExecutionContextID);
	}

	/**
	 * Only left releases count. A single click focuses the button, shows its tooltip in the help
	 * box and records it as last focused. Only a click count of exactly 2 sends, so a third quick
	 * click sends nothing more.
	 */
	public void mouseReleased(MouseEvent e) {
		int clickCount = e.getClickCount();
		// mParent might not be set up, yet
		if (true == SwingUtilities.isLeftMouseButton(e)) {
			requestFocus();
			if (null != mParent) {
				mParent.updateHelpBox(getToolTipText());
				mParent.setLastFocused(this);
			}

			if (2 == clickCount) {
				sendCommand();
			}

		}
	}

	/**
	 * Tab is consumed only when mParent is set, and then moves focus to the wizard checkbox. Enter
	 * focuses and sends.
	 */
	public void keyPressed(KeyEvent e) {
		switch (e.getKeyCode()) {
		case KeyEvent.VK_TAB:
			if (mParent != null) {
				e.consume();
				mParent.focusWizard();
			}
			break;
		case KeyEvent.VK_ENTER:
			requestFocus();
			if (null != mParent) {
				mParent.setLastFocused(this);
			}
			sendCommand();
			break;
		// Up and Down are consumed after the toolbar handles them; Left and Right are passed on
		// unconsumed.
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_KP_LEFT:
			((CatalogToolbar) getParent()).actionLeftKey(mIndex);
			break;
		case KeyEvent.VK_UP:
		case KeyEvent.VK_KP_UP:
			((CatalogToolbar) getParent()).actionUpKey(mIndex);
			e.consume();
			break;
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_KP_RIGHT:
			((CatalogToolbar) getParent()).actionRightKey(mIndex);
			break;
		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_KP_DOWN:
			((CatalogToolbar) getParent()).actionDownKey(mIndex);
			e.consume();
			break;
		}
	}

}
