package com.ti.et.phoenix.pagesorter.controller;

import com.ti.et.phoenix.pagesorter.view.ACardStackViewer;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.event.KeyEvent;
import java.util.logging.Logger;

/**
 * Listener for keyboard events on the Document Page Sorter interface. It adds
 * problem renaming and the context menu keys to the common Page Sorter key
 * handling.
 */
public class DocumentPageSorterKeyEventListener extends
	PageSorterKeyEventListener { 

	/**
	 * The PageSorter UI.
	 */
	private ACardStackViewer cardStackViewer;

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
	public DocumentPageSorterKeyEventListener(ACardStackViewer cardStackViewer) {
		// The superclass handles Enter, Backspace and the arrow keys first; this class then adds
		// F2, Shift+F10 and the context menu key.
		super(cardStackViewer);
		// The same viewer is kept here because the superclass field is private.
		this.cardStackViewer = cardStackViewer;
	}

	/**
	 * Method to receive a key press event and consume it where appropriate.
	 * 
	 * @param keyEvent
	 *            the key press event
	 */
	public void keyPressed(KeyEvent keyEvent) {
		super.keyPressed(keyEvent);
		// Nothing changes modifiers in this method, so the context-menu case runs whenever a path is selected.
		int modifiers = 0; 
		switch (keyEvent.getKeyCode()) {
		case KeyEvent.VK_F2:
			// F2 renames the current problem only when the selection is a problem, not a card; a
			// selected card leaves the event unconsumed.
			if (this.cardStackViewer.isCardSelected() == false) {
				this.cardStackViewer.renameProblem(this.cardStackViewer.getDocument().getProblemId());
				keyEvent.consume();
			}
			break;
		case KeyEvent.VK_F10:
			// Only an exact Shift mask matches, so Shift with another modifier does nothing.
			// Excluded on Mac. The popup opens at the top-left of the selected path's bounds.
			if(!PlatformManagement.isMac() && keyEvent.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK
					&& this.cardStackViewer.getCardStackTree().getSelectionPath() != null) {
				this.cardStackViewer.getCardTreeMenu().show(this.cardStackViewer.getCardStackTree(), 
					this.cardStackViewer.getCardStackTree().getPathBounds(this.cardStackViewer.getCardStackTree().getSelectionPath()).x, 
					this.cardStackViewer.getCardStackTree().getPathBounds(this.cardStackViewer.getCardStackTree().getSelectionPath()).y);
				keyEvent.consume();
			}
			break;
		// Same menu placement as Shift+F10; both need a selection path, since the bounds come from
		// it.
		case KeyEvent.VK_CONTEXT_MENU:
			if (modifiers == 0 && this.cardStackViewer.getCardStackTree().getSelectionPath() != null) {
				this.cardStackViewer.getCardTreeMenu().show(this.cardStackViewer.getCardStackTree(), 
						this.cardStackViewer.getCardStackTree().getPathBounds(this.cardStackViewer.getCardStackTree().getSelectionPath()).x, 
						this.cardStackViewer.getCardStackTree().getPathBounds(this.cardStackViewer.getCardStackTree().getSelectionPath()).y);
				keyEvent.consume();
			}
			break;
		default:
			LOG.finest("KeyEvent detected in Document PageSorter."); //$NON-NLS-1$
		}
	}

	/**
	 * Method to receive a key released event and consume it where appropriate.
	 * 
	 * @param keyEvent
	 *            the key released event
	 */
	public void keyReleased(KeyEvent keyEvent) {
		super.keyReleased(keyEvent);
	}

	/**
	 * Method to receive a key typed event and consume it where appropriate.
	 * 
	 * @param keyEvent
	 *            the key typed event
	 */
	public void keyTyped(KeyEvent keyEvent) {
		super.keyTyped(keyEvent);
	}

}
