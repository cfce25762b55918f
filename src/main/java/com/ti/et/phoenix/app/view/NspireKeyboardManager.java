/*
 * Routes Swing key events from the main window into the document engine and the emulator keypad.
 * The constructor adds a focus-owner listener and a global key event dispatcher. The dispatcher
 * forwards pressed, typed and released events from four named components, and only while this
 * application is the parent's active one. keyPressed maps key codes plus normalized modifiers to
 * numeric document event ids, or moves between cards and documents itself; keyTyped forwards
 * printable characters; keyReleased stops emulator timers and resets repeat tracking. Emulator
 * behaviour, including the shared lastPressedKey, lastKeyModifiers and autorepeating state,
 * applies only when the application's name is "nspire".
 */
package com.ti.et.phoenix.app.view;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.controller.NspireActionManager;
import com.ti.et.nspirews.panels.EmulatorKeypadPanel;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.document.view.CardViewer;
import com.ti.et.phoenix.document.view.TIDocumentDesktopViewer;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.EventClass;
import com.ti.et.phoenix.panel.GenericPanel;
import com.ti.et.phoenix.smartview.KeysHandling;
import com.ti.et.phoenix.smartview.controller.pointer.EmulatorSwipingController;
import com.ti.et.phoenix.smartview.view.NspireEmulatorDevice;
import com.ti.et.phoenix.smartview.view.NspireEmulatorScreen;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.Container;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.im.InputContext;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

public class NspireKeyboardManager {
	/** Logging component. */
	private static final Logger LOG = Logger.getLogger(NspireKeyboardManager.class.getName());

	/** Last pressed key event */
	private int lastPressedKey = 0;

	/** last keyboard modifiers */
	private int lastKeyModifiers = 0;

	/**
	 * The root pane's input map, captured once; keyTyped leaves any keystroke bound here to that
	 * binding instead of sending it as a character.
	 */
	private final InputMap inputMap;
	private final IDocumentApplication mApp;

	/**
	 * Set from outside through setAltClickEvent; while true, keyReleased consumes every release.
	 * keyPressed clears it on Escape and on any key other than Alt.
	 */
	private boolean isAltClickEvent;

	/**
	 * True when the current press has the same key code as the previous press with no release in
	 * between; only updated inside compareLastKey, so it stays false outside the nspire
	 * application.
	 */
	private boolean autorepeating = false;

	/**
	 * Value 32, ORed into the modifiers sent to the document for repeated keys. getModifiers only
	 * produces bits 64, 128, 512 and 8192, so bit 5 never collides with a real modifier.
	 */
	public static final int AUTO_REPEAT = 1 << 5;

	public NspireKeyboardManager(IDocumentApplication app) {
		mApp = app;
		// The application's main frame must already exist, because its root pane input map is read
		// here.
		inputMap = mApp.getMainFrame().getRootPane().getInputMap();
		initKeyboardFocusManager();
	}

	public void initKeyboardFocusManager() {
		// Tracks which GenericPanel holds focus: when focus moves to a Swing component, its
		// nearest GenericPanel ancestor becomes the focus manager's current component. This
		// happens only while this application is the parent's active app.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("focusOwner", new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent event) {
				if (event.getNewValue() != null && event.getNewValue() instanceof javax.swing.JComponent) {
					JComponent comp = (JComponent) event.getNewValue();
					Container c = SwingUtilities.getAncestorOfClass(GenericPanel.class, comp);
					if (c != null && c instanceof GenericPanel && mApp.getName().equals(mApp.getParentApp().getApp().getName())) {
						mApp.getFocusManager().setCurrentFocusedComponent((GenericPanel) c);
					}

				}
			}
		});

		// The dispatcher sees every key event in the process before normal dispatch. It always
		// returns false, so the focused component still receives each event afterwards; this is
		// why keyPressed consumes events it has already handled.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {

			@Override
			public boolean dispatchKeyEvent(KeyEvent e) {
				if (!mApp.getName().equals(mApp.getParentApp().getApp().getName())) {
					return false;
				}
				// Only events whose source component has one of these four names are handled;
				// unnamed components are skipped.
				if (e.getComponent() != null && e.getComponent().getName() != null) {
					if (e.getComponent().getName().equals("tpaneDocumentsToolbox") || e.getComponent().getName().equals("javaCardViewer") || e.getComponent().getName().equals("keypad")
							|| e.getComponent().getName().equals("javaEmulatorScreen")) {
						if (e.getID() == KeyEvent.KEY_PRESSED) {
							keyPressed(e);
						}
						else if (e.getID() == KeyEvent.KEY_TYPED) {
							keyTyped(e);
						}
						else if (e.getID() == KeyEvent.KEY_RELEASED) {
							keyReleased(e);
						}
					}
				}

				return false;
			}
		});
	}

	/**
	 * True only when every link in the chain from keys handler to popup is non-null and the popup
	 * is showing; outside the nspire application the handler is null, so this is false.
	 */
	public boolean isComboPopupVisible() {
		return getKeysHandler() != null && getKeysHandler().getComboKeysPopup() != null && getKeysHandler().getComboKeysPopup().getPopup() != null && getKeysHandler().getComboKeysPopup().getPopup().isVisible();

	}

	/**
	 * Sends document keyPressed event
	 * 
	 * @param e
	 *            keyPressed Event
	 */
	public void keyPressed(KeyEvent e) {
		// Set only for the Alt key itself, so an Alt press keeps any pending alt-click state
		// instead of clearing it at the end.
		boolean altKey = false;
		// Closes any open menu path first, so a keystroke never leaves a menu highlighted while
		// the key goes to the document.
		MenuSelectionManager.defaultManager().clearSelectedPath();
		if (e.isConsumed()) {
			LOG.log(Level.FINE, "keyPressed:Ignoring consumed event Char:" + e.getKeyChar() + "   Code:" + e.getKeyCode());
			return;
		}
		KeysHandling keysHandler = getKeysHandler();
		// On the Mac, pressing Command right after an arrow key stops the keypad's timers, so the
		// arrow's repeat does not continue under the new shortcut.
		if (PlatformManagement.isMac() && e.getKeyCode() == KeyEvent.VK_META && keysHandler != null && (lastPressedKey == KeyEvent.VK_LEFT || lastPressedKey == KeyEvent.VK_RIGHT
				|| lastPressedKey == KeyEvent.VK_UP || lastPressedKey == KeyEvent.VK_DOWN)) {
			keysHandler.stopTimers();
		}
		// 120 means "no document event"
		int phoenixEventId = 120;
		int keyModifiers = getModifiers(e);
		int keyCodePressed = e.getKeyCode();
		char keyCharPressed = e.getKeyChar();

		// A rejected Ctrl+digit press is consumed and stops here, before compareLastKey, so it
		// neither highlights a keypad key nor counts toward auto-repeat.
		if (!isCtrlAndDigitValid(e)) {
			e.consume();
			return;
		}

		// Highlights the pressed key on the emulator keypad and tracks auto-repeat
		compareLastKey(e);

		// If the event is CTRL + SHIFT + ?, it sends the hints event
		// through ProcessEvent
		if (isKeyPressedHintsShortcut(e)) {
			return;
		}

		// The cast to NspireApplication is reached only when the name is "nspire"; with the
		// emulator ghosted, nothing below runs.
		if (mApp.getName().equals("nspire") && ((NspireApplication) mApp).getEmulatorDevice().isEmulatorGhosted()) {
			LOG.log(Level.FINEST, "Emulator is disable...returning keyPressed");
			return;
		}
		switch (keyCodePressed) {
		case KeyEvent.VK_TAB:
			phoenixEventId = 123;
			// Ctrl+Tab over the emulator panel becomes event 609. Elsewhere, Ctrl+Tab and
			// Ctrl+Shift+Tab switch documents directly and send no event. Plain Tab sends 123.
			if (mApp.getName().equals("nspire") && mApp.getFocusManager().getCurrentFocusedComponent() == getEmulatorPanel() && keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				phoenixEventId = 609;
				break;
			}
			KeyStroke kStroke = KeyStroke.getKeyStrokeForEvent(e);
			// Tests the key stroke's own modifier bits rather than the normalized getModifiers
			// value. Ctrl+Shift is checked first, because a Ctrl-only test would also match
			// Ctrl+Shift.
			if ((kStroke.getModifiers() & (InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK)) == (InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK)) {
				mApp.getDocViewerManager().getActiveDocViewer().showPrevDocument();
				return;
			}
			if ((kStroke.getModifiers() & InputEvent.CTRL_DOWN_MASK) == InputEvent.CTRL_DOWN_MASK) {
				mApp.getDocViewerManager().getActiveDocViewer().showNextDocument();
				return;
			}
			break;
		case KeyEvent.VK_ENTER:
			// Ctrl+Enter clears the modifiers so the document receives 169 alone; plain Enter
			// keeps any Shift or Alt bits with 121.
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				phoenixEventId = 169;
				keyModifiers = 0;
			}
			else {
				phoenixEventId = 121;
			}
			break;
		case KeyEvent.VK_ESCAPE:
			setAltClickEvent(false);
			phoenixEventId = 122;
			break;
		case KeyEvent.VK_BACK_SPACE:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				phoenixEventId = 172;
			}
			else {
				phoenixEventId = 128;
			}
			break;
		case KeyEvent.VK_SHIFT:
			// Pressing Shift while Ctrl is already down gives Ctrl+Shift, since the Shift press
			// carries its own bit. This toggles the document's caps lock and mirrors it on the
			// emulator's caps button. No event id is set, so the press is not consumed.
			if (keyModifiers == (InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK)) {
				DocController theDoc = mApp.focusManager().getCurrentDocController();
				if (theDoc != null) {
					theDoc.setCapsLockOn(!theDoc.isCapsLockOn());
					if (mApp.getName().equals("nspire") && keysHandler != null) {
						mApp.getNspireKeyboardManager().getKeysHandler().handleCapsButton(theDoc.isCapsLockOn());
					}
				}
			}
			break;
		case KeyEvent.VK_ALT:
			altKey = true;
			break;

		case KeyEvent.VK_END:
			phoenixEventId = 171;
			break;
		case KeyEvent.VK_HOME:
			phoenixEventId = 170;
			break;
		case KeyEvent.VK_PAGE_UP:
			// Ctrl+Page Up and Ctrl+Page Down change cards directly and give focus back to the
			// card viewer. Unmodified, they send 179 and 180 with modifiers cleared.
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				IDocFocusManager mFocusManager = (IDocFocusManager) mApp.getFocusManager();
				DocController theDoc = mFocusManager.getCurrentDocController();
				if (theDoc == null) {
					return;
				}
				theDoc.getDocument().getCardStackViewer().previousCard();
				theDoc.getCardViewer().requestFocusInWindow();
				e.consume();
				return;
			}
			phoenixEventId = 179;
			keyModifiers = 0;
			break;
		case KeyEvent.VK_PAGE_DOWN:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				IDocFocusManager mFocusManager = (IDocFocusManager) mApp.getFocusManager();
				DocController theDoc = mFocusManager.getCurrentDocController();
				if (theDoc == null) {
					return;
				}
				theDoc.getDocument().getCardStackViewer().nextCard();
				theDoc.getCardViewer().requestFocusInWindow();
				e.consume();
				return;
			}
			phoenixEventId = 180;
			keyModifiers = 0;
			break;
		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_KP_DOWN:
			// Ctrl+Down and Ctrl+Up send 605 and 606 instead of 127 and 126, and stop the keypad
			// timers so no arrow repeat continues.
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				keyModifiers = 0;
				phoenixEventId = 605;
				if (keysHandler != null) {
					keysHandler.stopTimers();
				}
				break;
			}
			phoenixEventId = 127;
			break;

		case KeyEvent.VK_UP:
		case KeyEvent.VK_KP_UP:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				keyModifiers = 0;
				phoenixEventId = 606;
				if (keysHandler != null) {
					keysHandler.stopTimers();
				}
				break;
			}
			phoenixEventId = 126;
			break;

		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_KP_LEFT:
			// In device mode, Ctrl+Left is sent to the document as 700. Otherwise it moves to the
			// previous card locally, and the event is consumed without reaching ProcessEvent.
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {

				DocController theDoc = ((IDocFocusManager) mApp.getFocusManager()).getCurrentDocController();
				if (theDoc == null) {
					return;
				}
				else if (theDoc.getDocumentMode().isDeviceMode()) {
					updatePrevNextActions();
					phoenixEventId = 700;
					e.consume();
					if (keysHandler != null) {
						keysHandler.stopTimers();
					}
					break;
				}
				Document theModel = theDoc.getDocument();
				if (theModel != null && theModel.getCardStackViewer() != null) {
					theModel.getCardStackViewer().previousCard();
					theDoc.getCardViewer().requestFocusInWindow();
				}
				e.consume();
				return;

			}
			phoenixEventId = 124;
			break;
		case KeyEvent.VK_KP_RIGHT:
		case KeyEvent.VK_RIGHT:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				// The device-mode test here uses ApplWrapper rather than the document's mode and
				// comes before the null check, so in device mode 701 is chosen even when no
				// document controller is focused; the send step below then returns without
				// sending.
				if (ApplWrapper.isDeviceMode()) {
					updatePrevNextActions();
					phoenixEventId = 701;
					e.consume();
					if (keysHandler != null) {
						keysHandler.stopTimers();
					}
					break;
				}
				DocController theDoc = ((IDocFocusManager) mApp.getFocusManager()).getCurrentDocController();
				if (theDoc == null) {
					return;
				}
				Document theModel = theDoc.getDocument();
				if (theModel != null && theModel.getCardStackViewer() != null) {
					theModel.getCardStackViewer().nextCard();
					theDoc.getCardViewer().requestFocusInWindow();
				}
				e.consume();
				return;
			}
			phoenixEventId = 125;
			break;
		case KeyEvent.VK_EQUALS:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				phoenixEventId = 177;
				keyModifiers = 0;
			}
			break;
		case KeyEvent.VK_MINUS:
			if (keyModifiers == InputEvent.ALT_DOWN_MASK) {
				keyModifiers = 0;
				phoenixEventId = 165;
				break;
			}
			phoenixEventId = 120;
			break;
		case KeyEvent.VK_SLASH:
		case KeyEvent.VK_DIVIDE:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				keyModifiers = 0;
				phoenixEventId = 152;
				break;
			}
			phoenixEventId = 120;
			break;
		// Ctrl with the digit keys reuses the ids of End (1, 2), Page Down (3), Home (7, 8) and
		// Page Up (9). VK_1 has no break, so it continues into the VK_2 test, which sets the same
		// values. Ctrl+0 sends 714.
		case KeyEvent.VK_NUMPAD1:
		case KeyEvent.VK_1:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				phoenixEventId = 171;
				keyModifiers = 0;
			}
		case KeyEvent.VK_NUMPAD2:
		case KeyEvent.VK_2:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				phoenixEventId = 171;
				keyModifiers = 0;
			}
			break;
		case KeyEvent.VK_NUMPAD3:
		case KeyEvent.VK_3:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				phoenixEventId = 180;
				keyModifiers = 0;
			}
			break;
		case KeyEvent.VK_NUMPAD7:
		case KeyEvent.VK_7:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				phoenixEventId = 170;
				keyModifiers = 0;
			}
			break;
		case KeyEvent.VK_8:
		case KeyEvent.VK_NUMPAD8:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				phoenixEventId = 170;
				keyModifiers = 0;
			}
			break;
		case KeyEvent.VK_NUMPAD9:
		case KeyEvent.VK_9:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				phoenixEventId = 179;
				keyModifiers = 0;
			}
			break;
		case KeyEvent.VK_NUMPAD0:
		case KeyEvent.VK_0:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				phoenixEventId = 714;
				keyModifiers = 0;
			}
			break;
		// Ctrl+numpad 4 and 6 send commands 2030 and 2031 straight to the keys handler. The id
		// stays 120, so the event is neither consumed nor sent to the document.
		case KeyEvent.VK_NUMPAD4:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				keyModifiers = 0;
				if (keysHandler != null) {
					keysHandler.sendCommand(2030);
				}
			}
			break;
		case KeyEvent.VK_NUMPAD6:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				keyModifiers = 0;
				if (keysHandler != null) {
					keysHandler.sendCommand(2031);
				}
			}
			break;
		case KeyEvent.VK_F10:
			// Shift+F10 off the Mac sends the same id as the unmodified context menu key below.
			if (!PlatformManagement.isMac() && keyModifiers == InputEvent.SHIFT_DOWN_MASK) {
				phoenixEventId = 603;
				keyModifiers = 0;
			}
			break;

		case KeyEvent.VK_M:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				keyModifiers = 0;
				phoenixEventId = 509;
			}else if (keyModifiers == (InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK)) {
				keyModifiers = 0;
				DocController theDoc = Application.getINSTANCE().getDocumentApp().focusManager().getCurrentDocController();
				if (theDoc == null) {
					return;
				}
				if (theDoc.getDocumentMode().isDeviceMode()) {
					phoenixEventId = 600;
				}
				else {
					((NspirePerspective) mApp.getPerspective()).getFormatToolBar().documentMenuButtonClick();
				}
			}
			break;

		case KeyEvent.VK_R:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				phoenixEventId = 504;
				keyModifiers = 0;
			}
			break;

		case KeyEvent.VK_B:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				keyModifiers = 0;
				phoenixEventId = 505;
			}
			break;
		case KeyEvent.VK_T:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				keyModifiers = 0;
				phoenixEventId = 501;
			}
			break;
		case KeyEvent.VK_H:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				keyModifiers = 0;
				phoenixEventId = 508;
			}
			break;
		case KeyEvent.VK_K:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				DocController theDoc = ((IDocFocusManager) mApp.getFocusManager()).getCurrentDocController();
				// Ctrl+K sends 702 only when the engine reports command 2018 as available (result
				// 1) for the focused document. Otherwise the press stays unhandled.
				if (theDoc != null && ApplWrapper.IsCommandAvailable(theDoc.getExecContext().getId(), 2018, 0, theDoc.getDocument()) == 1) {
					keyModifiers = 0;
					phoenixEventId = 702;
				}
			}
			break;
		case KeyEvent.VK_CONTEXT_MENU:
			if (keyModifiers == 0) {
				phoenixEventId = 603;
			}
			break;
		case KeyEvent.VK_A:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				keyModifiers = 0;
				phoenixEventId = 507;
			}
			break;

		case KeyEvent.VK_SEMICOLON:
		case KeyEvent.VK_PERIOD:
			// Ctrl+period and Ctrl+Shift+semicolon both send 503.
			if (KeyEvent.VK_PERIOD == keyCodePressed && keyModifiers == InputEvent.CTRL_DOWN_MASK || KeyEvent.VK_SEMICOLON == keyCodePressed && keyModifiers == (InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK)) {
				keyModifiers = 0;
				phoenixEventId = 503;
			}
			break;

		case KeyEvent.VK_G:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				keyModifiers = 0;
				phoenixEventId = 502;
			}
			break;

		case KeyEvent.VK_E:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				keyModifiers = 0;
				phoenixEventId = 1005;
			}
			break;
		case KeyEvent.VK_F:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				keyModifiers = 0;
				phoenixEventId = 506;
			}
			break;
		case KeyEvent.VK_QUOTE:
			if (keyModifiers == InputEvent.CTRL_DOWN_MASK) {
				keyModifiers = 0;
				phoenixEventId = 181;
			}
			break;
		default:
			phoenixEventId = 120;
			if (LOG.isLoggable(Level.FINEST)) {

				// the key char is logged as a number
				LOG.log(Level.FINEST, "Phoenix KEYDOWN Event:" + phoenixEventId + "    KeyCharPress:" + (int) keyCharPressed + "    KeyCode:" + keyCodePressed + "   Modifier=" + keyModifiers);
			}
			break;
		}

		// Any key press except Alt ends a pending alt-click, so the next release is no longer
		// consumed.
		if (!altKey) {
			setAltClickEvent(false);
		}

		// The event is consumed before the document lookup, so a handled shortcut never reaches
		// the focused component, even when no document controller is focused.
		if (phoenixEventId != 120) {

			// Consuming the event which we have already sent to the document,
			// this is to avoid getting duplicate actions set to the focused component
			e.consume();
			LOG.log(Level.FINEST, "Phoenix Event:" + phoenixEventId + "    KeyPress:" + (int) keyCharPressed
						+ "    KeyCode:" + keyCodePressed + "   Modifier=" + keyModifiers + " autorepeating: " + autorepeating);

			// Example: holding Ctrl+Down sends modifiers 0 on the first press and 0 | 32 = 32 on
			// each repeated press.
			if (autorepeating) {
				keyModifiers = keyModifiers | AUTO_REPEAT;
			}

			DocController theDoc = ((IDocFocusManager) mApp.getFocusManager()).getCurrentDocController();
			if (theDoc == null) {
				return;
			}
			// The event time is narrowed to int, so only the low 32 bits of the millisecond
			// timestamp reach the engine.
			ApplWrapper.ProcessEvent(theDoc.getExecContext().getId(), new EventClass(phoenixEventId, keyCharPressed, keyModifiers, (int) e.getWhen()));

			// after sending the event flag the prev/next actions to update themselves.
			updatePrevNextActions();

			// After the engine processes the event, the pointer is invalidated and the card viewer
			// repainted, so the result shows without waiting for another input.
			ApplWrapper.InvalPointer(theDoc.getExecContext().getId());

			if (theDoc != null) {
				TIDocumentDesktopViewer panel = theDoc.getCardViewer();
				if (panel != null) {
					panel.repaint();
				}
			}
			return;
		}
	}

	/**
	 * Refreshes the previous/next page actions through the NspireActionManager; other applications
	 * are left unchanged.
	 */
	private void updatePrevNextActions() {
		if (mApp.getName().equals("nspire")) {
			((NspireActionManager) mApp.getActionManager()).updatePrevNextPageActions();
		}

	}


	/**
	 * Returns false for a Ctrl press whose key code is a digit but whose key character is not,
	 * under an input locale whose name starts with "fr". VK_0 to VK_9 equal the code points of '0'
	 * to '9', so Character.isDigit can test the key code directly.
	 */
	private boolean isCtrlAndDigitValid(KeyEvent e) {
		int keyModifiers = getModifiers(e);
		int keyCode = e.getKeyCode();
		char keyChar = e.getKeyChar();
		if (Character.isDigit(keyCode) && !Character.isDigit(keyChar) && keyModifiers == InputEvent.CTRL_DOWN_MASK && InputContext.getInstance().getLocale().toString().toLowerCase().startsWith("fr")) {
			return false;
		}
		return true;
	}


	/**
	 * Releases do not send document events; they only stop timers and end the repeat tracking that
	 * keyPressed started.
	 */
	public void keyReleased(KeyEvent theEvent) {
		if (isAltClickEvent()) {
			theEvent.consume();
			return;
		}

		KeysHandling keysHandler = getKeysHandler();

		// Keypad timers stop only when the released key is a nav-pad key and is the same key that
		// was last pressed, so releasing another key does not cut off a held arrow.
		if (keysHandler != null && keysHandler.isNavPadKey(keysHandler.getKeyIdFromEvent(theEvent)) && lastPressedKey == theEvent.getKeyCode()) {
			keysHandler.stopTimers();
		}

		// On the Mac, a Caps Lock release is passed through compareLastKey like a press, so the
		// keypad highlight updates.
		if (PlatformManagement.isMac() && theEvent.getKeyCode() == KeyEvent.VK_CAPS_LOCK) {
			compareLastKey(theEvent);
		}

		// Releasing the last pressed key resets the tracking, so pressing it again counts as a
		// fresh press rather than a repeat.
		if (lastPressedKey == theEvent.getKeyCode()) {
			cleanLastPressedKey();
		}

	}

	/**
	 * Sends document keyTyped event; this only occurs for printable keys
	 * 
	 * @param e
	 *            keyTyped Event
	 */
	public void keyTyped(KeyEvent e) {
		// Keys already consumed by keyPressed, such as handled shortcuts, arrive here consumed and
		// are skipped, so no character is sent twice.
		if (e.isConsumed()) {
			LOG.log(Level.FINE, "keyTyped:Ignoring consumed event Char:" + e.getKeyChar() + "   Code:" + e.getKeyCode());
			return;
		}
		if (mApp.getName().equals("nspire") && getEmulatorDevice().isEmulatorGhosted()) {
			LOG.log(Level.FINEST, "Emulator is disable...returning keyTyped");
			return;
		}
		int keyModifiers = getModifiers(e);
		char keyCharPressed = e.getKeyChar();
		int keyCodePressed = e.getKeyCode();
		DocController theDoc = mApp.focusManager().getCurrentDocController();
		if (theDoc == null) {
			return;
		}
		// so we can test for complex characters
		if (keyCodePressed == KeyEvent.VK_UNDEFINED) {
			// Typed events carry VK_UNDEFINED, so the character becomes the key code. For example,
			// typing '-' gives 45, which equals VK_MINUS, so the minus case below applies.
			keyCodePressed = keyCharPressed;
		}

		// Backspace, Delete, Enter, Tab and Escape are left to keyPressed or the focused
		// component; their characters are never sent as text.
		switch (keyCodePressed) {
		case KeyEvent.VK_BACK_SPACE:
		case KeyEvent.VK_DELETE:
		case KeyEvent.VK_ENTER:
		case KeyEvent.VK_TAB:
			return;
		case KeyEvent.VK_ESCAPE:
			return;
		case KeyEvent.VK_EQUALS:
			if (keyModifiers == (InputEvent.CTRL_DOWN_MASK)) {
				//empty so it does not show up in the console
				return;
			}

			break;
		case KeyEvent.VK_SLASH:
			if (keyModifiers == (InputEvent.CTRL_DOWN_MASK)) {
				//empty so it does not show up in the console
				return;
			}
			break;
		case KeyEvent.VK_MINUS:
			if (keyModifiers == (InputEvent.ALT_DOWN_MASK)) {
				return;
			}
			if (keyModifiers == 0) {
				// An unmodified minus sends event 160 with a fixed modifier value of 1 rather than
				// the normalized modifiers.
				ApplWrapper.ProcessEvent(theDoc.getExecContext().getId(), new EventClass(160, KeyEvent.VK_MINUS, 1, (int) e.getWhen()));
				return;
			}

			break;

		case KeyEvent.VK_H:
		case 'h':
			if (keyModifiers == (InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK)) {
				ApplWrapper.ProcessEvent(theDoc.getExecContext().getId(), new EventClass(508, KeyEvent.VK_H, 0, (int) e.getWhen()));
				return;
			}
			break;
		case '+':
		case KeyEvent.VK_PLUS:
			if (keyModifiers == 0 || keyModifiers == InputEvent.SHIFT_DOWN_MASK) {
				ApplWrapper.ProcessEvent(theDoc.getExecContext().getId(), new EventClass(163, KeyEvent.VK_PLUS, keyModifiers, (int) e.getWhen()));
				return;
			}
			break;

		case KeyEvent.VK_SPACE:
			if (keyModifiers == (InputEvent.CTRL_DOWN_MASK)) {
				// Unlike keyPressed, 120 is sent here as a real event carrying a character:
				// Ctrl+Space sends '_' with the Ctrl bit kept.
				ApplWrapper.ProcessEvent(theDoc.getExecContext().getId(), new EventClass(120, '_', keyModifiers, (int) e.getWhen()));
				return;
			}
		}

		// if this is any special key being processed from the inputMap, return.  this is to avoid problems
		// with auto complete + math templates
		if (inputMap.get(KeyStroke.getKeyStrokeForEvent(e)) != null) {
			LOG.log(Level.FINE, "Found keystroke in Document InputMap...sending command");
			return;
		}


		// Keys with no Unicode character send nothing.
		if (keyCharPressed == KeyEvent.CHAR_UNDEFINED) {
			LOG.log(Level.FINE, "KeyEvent.CHAR_UNDEFINED for above key press");
			return;
		}
		else if ((keyModifiers & InputEvent.CTRL_DOWN_MASK) != 0 || (e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK) != 0) {
			LOG.log(Level.FINE, "KeyTyped:CTRL event, returning...");
			return;
		}
		else if (!PlatformManagement.isMac() && (keyModifiers & InputEvent.ALT_DOWN_MASK) != 0) {
			LOG.log(Level.FINE, "KeyTyped:ALT event, returning...");
			return;
		}



		if (LOG.isLoggable(Level.FINEST)) {
			LOG.log(Level.FINEST, e.toString());
		}

		// Remaining characters go to the document as event 120, with the repeat flag added while a
		// key is held.
		if (autorepeating) {
			keyModifiers = keyModifiers | AUTO_REPEAT;
		}
		ApplWrapper.ProcessEvent(theDoc.getExecContext().getId(), new EventClass(120, keyCharPressed, keyModifiers, (int) e.getWhen()));


	}

	// normalizes the modifier bits into operating system independent values:
	// the platform's control key (command on the Mac) is reported as CTRL
	public static int getModifiers(InputEvent ke) {
		// Example: Ctrl+Shift on Windows or Linux, or Command+Shift on the Mac, gives 128 + 64 =
		// 192. The Mac's physical Control key contributes nothing here. Each mask is a distinct
		// bit, so adding them equals ORing.
		int returnedValue = 0;
		int controlOnLinuxAndWindows = InputEvent.CTRL_DOWN_MASK;
		int controlOnMac = InputEvent.META_DOWN_MASK;
		if ((ke.getModifiersEx() & (PlatformManagement.isMac() ? controlOnMac : controlOnLinuxAndWindows)) != 0) {
			returnedValue = InputEvent.CTRL_DOWN_MASK;
		}
		if ((ke.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0) {
			returnedValue = returnedValue + InputEvent.SHIFT_DOWN_MASK;
		}
		if ((ke.getModifiersEx() & InputEvent.ALT_DOWN_MASK) != 0) {
			returnedValue = returnedValue + InputEvent.ALT_DOWN_MASK;
		}
		if ((ke.getModifiersEx() & InputEvent.ALT_GRAPH_DOWN_MASK) != 0) {
			returnedValue = returnedValue + InputEvent.ALT_GRAPH_DOWN_MASK;
		}
		return returnedValue;
	}

	/**
	 * Compares the last key pressed with the current key pressed to highlight
	 * the key on the emulator and to track auto-repeat.
	 */
	private void compareLastKey(KeyEvent e) {

		// Runs only in the nspire application. Every press first stops any emulator swipe in
		// progress.
		if (mApp.getName().equals("nspire")) {

			int keyCode = e.getKeyCode();
			int keyModifiers = e.getModifiersEx();
			KeysHandling keysHandler = getKeysHandler();
			if (keysHandler != null) {
				EmulatorSwipingController swipingController = keysHandler.getSwipingController();
				if (swipingController != null) {
					swipingController.stopSwiping();
				}
			}

			// A repeat with identical code and modifiers moves the keypad pointer. A new key, or
			// the same key with different modifiers, goes to the keys handler as an ActionEvent to
			// highlight it.
			if (shouldHighlight(e)) {
				if (keyCode == lastPressedKey) {
					if (keyModifiers == lastKeyModifiers) {
						if (keysHandler != null) {
							keysHandler.movePointerKeyboard(keysHandler.getKeyIdFromEvent(e));
						}
					}
					else {
						sendEventKeysHandler(new ActionEvent(e, e.getID(), ""));
					}
				}
				else {
					sendEventKeysHandler(new ActionEvent(e, e.getID(), ""));
				}
			}
			// Repeat state and the last-key record are updated even when nothing is highlighted,
			// so auto-repeat tracking does not depend on focus.
			if (keyCode == lastPressedKey) {
				autorepeating = true;
			}
			else {
				autorepeating = false;
			}
			lastPressedKey = keyCode;
			lastKeyModifiers = keyModifiers;
		}
	}

	public boolean shouldHighlight(KeyEvent event) {
		IDocFocusManager mFocusManager = mApp.focusManager();
		// && binds tighter than ||. Highlighting applies either when a device-mode document's card
		// viewer has focus and shouldHighlightShortcut agrees, or when the keypad or emulator
		// screen has focus; in every case, not while the emulator is ghosted.
		return (mFocusManager.getCurrentDocController() != null && mFocusManager.getCurrentDocController().getDocumentMode().isDeviceMode() && mFocusManager.getCurrentFocusedComponent() instanceof CardViewer && shouldHighlightShortcut(event) || mFocusManager.getCurrentFocusedComponent() instanceof EmulatorKeypadPanel || mFocusManager.getCurrentFocusedComponent() instanceof NspireEmulatorScreen)
					&& !getEmulatorDevice().isEmulatorGhosted();
	}

	public boolean shouldHighlightShortcut(KeyEvent event) {
		// False only for Ctrl+Tab while the emulator panel lacks focus, the combination keyPressed
		// uses to switch documents, so that shortcut does not light a keypad key.
		return mApp.getFocusManager().getCurrentFocusedComponent() == getEmulatorPanel() || event.getKeyCode() != KeyEvent.VK_TAB || getModifiers(event) != InputEvent.CTRL_DOWN_MASK;
	}

	public boolean isKeyPressedHintsShortcut(KeyEvent event) {
		KeyStroke keyStrokeForEvent = KeyStroke.getKeyStrokeForEvent(event);
		// Displays the hints when CTRL + SHIFT + ? is pressed
		String actionKey = MessageUtils.lookupMessage("key.question_mark");
		// The shortcut key comes from the localized message "key.question_mark"; if that text does
		// not parse as a key stroke, the hints shortcut is disabled.
		if (KeyStroke.getKeyStroke(actionKey) == null) {
			LOG.fine("keyStroke of the pressed key doesn't exisit");
			return false;
		}
		int actionKeyCode = KeyStroke.getKeyStroke(actionKey).getKeyCode();
		// on the Mac the shortcut is matched by key code, elsewhere by the typed character
		if ((PlatformManagement.isMac() && actionKeyCode == event.getKeyCode()) || event.getKeyChar() == '?') {
			// Needs both Ctrl and Shift in the key stroke's modifiers; other modifiers may also be
			// present.
			if ((keyStrokeForEvent.getModifiers() & (InputEvent.CTRL_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK)) == (InputEvent.CTRL_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK)) {
				LOG.log(Level.FINEST, "Phoenix HINTS Event: 510   KeyCharPress:0   KeyCode:0   Modifier=0");
				if (mApp.focusManager().getCurrentDocController() != null) {
					ApplWrapper.ProcessEvent(mApp.focusManager().getCurrentDocController().getExecContext().getId(), new EventClass(510, 0, 0, (int) event.getWhen()));
				}
				// Returns true even with no focused document, so keyPressed stops without sending
				// anything else for this press.
				return true;
			}
		}
		return false;
	}

	public void cleanLastPressedKey() {
		// The reset applies only in the nspire application, matching where compareLastKey records
		// keys.
		if (mApp.getName().equals("nspire")) {
			lastPressedKey = 0;
			lastKeyModifiers = 0;
		}
	}

	private void sendEventKeysHandler(ActionEvent e) {
		KeysHandling keysHandler = getKeysHandler();
		if (keysHandler != null) {
			keysHandler.actionPerformed(e);
		}
	}

	public void clearButtonQueue() {
		// Empties the emulator's pending button queue when the device and its keys handler both
		// exist; otherwise it does nothing.
		if (mApp.getName().equals("nspire")) {
			NspireEmulatorDevice emulatorDevice = getEmulatorDevice();
			if (emulatorDevice != null) {
				KeysHandling handler = emulatorDevice.getKeysHandler();
				if (handler != null) {
					handler.clearButtonQueue();
				}
			}
		}
	}

	/**
	 * Returns null outside the nspire application or before the emulator device exists; callers
	 * throughout this class test for null.
	 */
	public KeysHandling getKeysHandler() {
		KeysHandling keysHandler = null;
		if (mApp.getName().equals("nspire")) {
			NspireEmulatorDevice emulatorDevice = getEmulatorDevice();
			if (emulatorDevice != null) {
				keysHandler = emulatorDevice.getKeysHandler();
			}
		}
		return keysHandler;
	}

	private NspireEmulatorDevice getEmulatorDevice() {
		if (mApp.getName().equals("nspire")) {
			return ((NspireApplication) mApp).getEmulatorDevice();
		}
		return null;
	}

	private JComponent getEmulatorPanel() {

		if (mApp.getName().equals("nspire")) {
			// Finds the panel by its localized name. keyPressed and shouldHighlightShortcut
			// compare the result by identity with the focused component, and it is null outside
			// the nspire application.
			return ((NspireApplication) mApp).getPerspective().getPanel(mApp.getResourceManager().lookupMessage("app.panel.smartview.name"));
		}
		return null;

	}

	/**
	 * keyPressed clears this on Escape and on any non-Alt key; while it is true, keyReleased
	 * consumes releases.
	 */
	public void setAltClickEvent(boolean isAltClickEvent) {
		this.isAltClickEvent = isAltClickEvent;
	}

	public boolean isAltClickEvent() {
		return isAltClickEvent;
	}

}
