package com.ti.et.phoenix.pagesorter.controller;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.phoenix.pagesorter.view.ACardStackViewer;
import com.ti.et.phoenix.pagesorter.view.MiniCardPanel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.logging.Logger;

import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Listener for keyboard events on the Page Sorter interface. Enter expands or
 * collapses problem nodes, backspace triggers the delete action and the arrow
 * keys move between cards; handled key events are consumed.
 */
public class PageSorterKeyEventListener implements KeyListener {

	/**
	 * The PageSorter UI.
	 */
	private final ACardStackViewer cardStackViewer;

	/**
	 * Logger for this class.
	 */
	private static final Logger LOG = Logger
	.getLogger(PageSorterKeyEventListener.class.getName()); //$NON-NLS-1$


	/**
	 * Constructor. Register key event listener.
	 * 
	 * @param cardStackViewer
	 *            the PageSorter UI
	 */
	public PageSorterKeyEventListener(ACardStackViewer cardStackViewer) {
		this.cardStackViewer = cardStackViewer;
	}

	/**
	 * Method to receive a key press event and consume it where appropriate.
	 * 
	 * @param keyEvent
	 *            the key press event
	 */
	public void keyPressed(KeyEvent keyEvent) {
		// The event source is assumed to be the JTree this listener is attached to; any other
		// source causes a ClassCastException here.
		JTree tree = (JTree) keyEvent.getSource();
		// Enter is consumed even when nothing is selected or a card is selected; only non-card
		// nodes such as problems are toggled.
		if (keyEvent.getKeyCode() == KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
				0).getKeyCode()) {
			keyEvent.consume();
			TreePath path = tree.getSelectionPath();
			if (path != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
				.getLastPathComponent();
				if (!(node.getUserObject() instanceof MiniCardPanel)) {
					if (tree.isCollapsed(path)) {
						tree.expandPath(path);
					} else {
						tree.collapsePath(path);
					}
				}
			}
		} else if (keyEvent.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
			keyEvent.consume();
			// Backspace runs the shared delete action if one is registered, with the tree as the
			// event source.
			MasterBaseAbstractAction action = this.cardStackViewer
			.getApp().getActionManager().getAction("action.Delete"); //$NON-NLS-1$
			if (action != null) {
				action.actionPerformed(new ActionEvent(tree, 0, "")); //$NON-NLS-1$
			}
		}

		
		int keyCode = keyEvent.getKeyCode();
		int modifiers = 0; 

		switch (keyCode) {
		// The keypad arrows are handled the same as the arrow keys.
		case KeyEvent.VK_KP_LEFT:
		case KeyEvent.VK_LEFT:
			// Ctrl or Meta are treated alike, so both are folded into CTRL_DOWN_MASK. Left and
			// right move cards only with one of these held.
			if ((keyEvent.getModifiersEx() & (KeyEvent.CTRL_DOWN_MASK | KeyEvent.META_DOWN_MASK)) != 0){
				modifiers = KeyEvent.CTRL_DOWN_MASK;
			}
			if (modifiers == KeyEvent.CTRL_DOWN_MASK
					&& this.cardStackViewer.getCardStackTree().isFocusOwner()) {
				this.cardStackViewer.previousCard();
				// Focus is requested again after the move so that later keys still reach this
				// tree.
				this.cardStackViewer.getCardStackTree().requestFocusInWindow();
				keyEvent.consume();
			}
			break;
		case KeyEvent.VK_UP:
		case KeyEvent.VK_KP_UP:
			// Up and down move cards without a modifier and are always consumed, so the tree's own
			// row navigation never runs, even when the tree does not hold focus.
			if (this.cardStackViewer.getCardStackTree().isFocusOwner()) {
				this.cardStackViewer.previousCard();
				this.cardStackViewer.getCardStackTree().requestFocusInWindow();
			}
			keyEvent.consume();
			break;
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_KP_RIGHT:
			if ((keyEvent.getModifiersEx() & (KeyEvent.CTRL_DOWN_MASK | KeyEvent.META_DOWN_MASK)) != 0){
				modifiers = KeyEvent.CTRL_DOWN_MASK;
			}
			if (modifiers == KeyEvent.CTRL_DOWN_MASK && 
					this.cardStackViewer.getCardStackTree().isFocusOwner()) {
				this.cardStackViewer.nextCard();
				this.cardStackViewer.getCardStackTree().requestFocusInWindow();
				keyEvent.consume();
			}
			break;
		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_KP_DOWN:
			if (this.cardStackViewer.getCardStackTree().isFocusOwner()) {
				this.cardStackViewer.nextCard();
				this.cardStackViewer.getCardStackTree().requestFocusInWindow();
			}
			keyEvent.consume();
			break;
		default:
			LOG.finest("KeyEvent detected in PageSorter."); //$NON-NLS-1$
		}
	}

	/**
	 * Method to receive a key released event; nothing is done here.
	 * 
	 * @param keyEvent
	 *            the key released event
	 */
	public void keyReleased(KeyEvent keyEvent) {
	}

	/**
	 * Method to receive a key typed event; nothing is done here.
	 * 
	 * @param keyEvent
	 *            the key typed event
	 */
	public void keyTyped(KeyEvent keyEvent) {

	}

}
