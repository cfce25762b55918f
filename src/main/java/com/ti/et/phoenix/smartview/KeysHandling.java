package com.ti.et.phoenix.smartview;

import com.ti.et.app.nav.alerts.ScreenCaptureAlert;
import com.ti.et.app.nav.alerts.ScreenCaptureAlertManager;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.controller.NspireActionManager;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.phoenix.app.view.NspireKeyboardManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.view.TIDocumentDesktopViewer;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.CommandClass;
import com.ti.et.phoenix.jni.EventClass;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.phoenix.smartview.SvgKeys.EmulatorKey;
import com.ti.et.phoenix.smartview.controller.ACSVGButton;
import com.ti.et.phoenix.smartview.controller.pointer.EmulatorContinuosController;
import com.ti.et.phoenix.smartview.controller.pointer.EmulatorDiscreteController;
import com.ti.et.phoenix.smartview.controller.pointer.EmulatorGrabController;
import com.ti.et.phoenix.smartview.controller.pointer.EmulatorSwipingController;
import com.ti.et.phoenix.smartview.view.ComboKeysPopup;
import com.ti.et.phoenix.smartview.view.GenericKeypad;
import com.ti.et.phoenix.smartview.view.NspireEmulatorDevice;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.phoenix.utils.UpdateACSVGButtonEvent;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.batik.swing.JSVGCanvas;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.events.MouseEvent;

/**
 * Manages all the Smart View keys actions like mouse keys for scratchpad swiping, mouse keys for document swiping, right
 * mouse click and other special keys not having specified behavior.
 */

public class KeysHandling implements ActionListener{
	private static final Logger LOG = Logger.getLogger(KeysHandling.class.getName());

	private ACSVGButton lastButtonHighlighted = null;
	private ACSVGButton controlButton;
	private ACSVGButton shiftButton;
	private String mCurrentKeyId;

	// Timers constants
	private static final int INITIAL_DELAY_TIMER_CONTINUOS = 500;
	private static final int REAPEAT_TIMER_CONTINUOS = 30;
	private static final int INITIAL_DELAY_TIMER_CLICK = 1000;
	private static final int INITIAL_DELAY_TIMER_DISCRETE = 500;
	private static final int REAPEAT_TIMER_DISCRETE = 150;

	public Map<Object, TINspireKey> keyStrokeToKeyMap = null;
	public Map<TINspireKey, ACSVGButton> keyToButtonMap = new HashMap<TINspireKey, ACSVGButton>();
	/**
	 * The queue is fair and bounded at 2000 entries. Producers block once it is full, until the
	 * update thread drains it.
	 */
	private final ArrayBlockingQueue<UpdateACSVGButtonEvent> updateACSVGButtonQueue = 
			new ArrayBlockingQueue<UpdateACSVGButtonEvent>(2000, true);

	private NspireApplication mApp;
	private NspireFocusManager mFocusManager;
	private EmulatorSwipingController mSwipingController;
	private EmulatorContinuosController mContinuosController;
	private EmulatorDiscreteController mDiscreteController;
	private EmulatorGrabController mGrabController;
	private ComboKeysPopup mComboKeysPopup;
	public NspireEmulatorDevice mEmulatorDevice;
	
	/**
	 * Constructor.
	 */
	public KeysHandling() {
		init();
	}

	/**
	 * Constructor.
	 * @param app Nspire application.
	 */
	public KeysHandling(NspireApplication app) {
		mApp = app;
		mFocusManager = (NspireFocusManager)mApp.getFocusManager();
		mComboKeysPopup = new ComboKeysPopup(mApp);
		init();
	}

	/**
	 * Initializes handler. Called from constructor.
	 */
	private void init() {
		// The update thread is started before the controllers exist. Each instance starts its own
		// thread.
		handleSVGButtonUpdates();
		mSwipingController = new EmulatorSwipingController(this);
		mContinuosController = new EmulatorContinuosController(this, INITIAL_DELAY_TIMER_CONTINUOS, REAPEAT_TIMER_CONTINUOS);
		mDiscreteController =  new EmulatorDiscreteController(this, INITIAL_DELAY_TIMER_DISCRETE, REAPEAT_TIMER_DISCRETE);
        mGrabController =  new EmulatorGrabController(this, INITIAL_DELAY_TIMER_CLICK, 0);
    
		// Initialize hashmap used for keyboard translations
		if (keyStrokeToKeyMap == null) {
			keyStrokeToKeyMap = new HashMap<Object, TINspireKey>();
			for (int i = 0; i < KeyStrokeMapping.normalKeyMapping.length; i++) {
				keyStrokeToKeyMap.put(
						KeyStrokeMapping.normalKeyMapping[i].stroke, 
						KeyStrokeMapping.normalKeyMapping[i].key);
			}
		}
	} // End method init


	/**
	 * Recursive method to find the keys of a keypad into the svg xml structure.
	 * @param node Node created from every item of the childNodes list for the element svg in the root element.
	 * @param svgCanvas Used to create every ACSVGButton object.
	 * @param spannedKeypad Passed on unchanged to the recursive calls.
	 * @param changeToOpacity True to ghost the keypad elements, false to restore them.
	 * @param listenersEnabled Flag that specifies whether buttons and listeners are created for the keys.
	 */
	public void getKeysVirtualKeypad(Node node, JSVGCanvas svgCanvas, boolean spannedKeypad, boolean changeToOpacity,
			boolean listenersEnabled) {
		// Set of nodes in the keypad
		NodeList childNodes = node.getChildNodes();
		// Loop through all nodes
		for(int i = 0; i < childNodes.getLength(); i++) {
			Node subNode= childNodes.item(i);
			boolean needsRecursion = true;
			// Only elements with attributes are examined. Text and other nodes are just descended
			// into.
			if(subNode.hasAttributes() && (subNode instanceof Element) ) { 
				Element currentElement = (Element)subNode;
				String keyId = currentElement.getAttribute("id");
				
				// Opacity is changed on every examined element, including the leaf shapes skipped
				// just below.
				changeOpacityElement(currentElement, changeToOpacity);

				// A group
				if ("g".equals(currentElement.getLocalName())) {
					// If the listeners are requested and it is actually a button
					if(listenersEnabled && keyId != null && keyId.startsWith(EmulatorKey.ID_PREFIX_NSPIRE_KEY.toString())) {
						if (LOG.isLoggable(Level.FINER)) {
							LOG.log(Level.FINEST, "Found '" + keyId + "', registering listeners");
						}
						// The next recursion is not needed
						needsRecursion = false;
						ACSVGButton acsvgButton = null;
						// Find the TINspireKey into current node
						TINspireKey key = findTINspireKey(keyId);
						// Creates an ACSVGButton object for the key
						acsvgButton = new ACSVGButton(currentElement, svgCanvas, key, this);
						// A button is still created and given listeners when the id maps to no
						// TINspireKey. It just cannot be reached through getButton.
						if (key != null) {
							keyToButtonMap.put(key, acsvgButton);
						}
						addClickListeners(currentElement);

						// Remember the control and shift buttons
						if(keyId.startsWith(EmulatorKey.ID_PREFIX_CTRL.toString())) {
							controlButton = acsvgButton;
						} else if(keyId.startsWith(EmulatorKey.ID_PREFIX_SHIFT.toString())) {
							shiftButton = acsvgButton;
						}
					}
				} 
				else if ("path".equals(currentElement.getLocalName()) ||
						"polygon".equals(currentElement.getLocalName()) ||
						"rect".equals(currentElement.getLocalName()) ||
						"line".equals(currentElement.getLocalName())) {
					// Plain shapes have nothing to register, so recursion into them is skipped.
					continue;
				}
			}

			// It the current node has child check or recursion is needed
			if(subNode.hasChildNodes() && needsRecursion) {
				getKeysVirtualKeypad(subNode, svgCanvas, spannedKeypad, changeToOpacity, listenersEnabled);
			}
		}
	} // End method getKeysVirtualKeypad

	/**
	 * Recursive method to find the keys of the Simplified keypad into the svg xml structure.
	 * 
	 * @param node Node created from every item of the childNodes list for the element svg in the root element
	 * @param svgCanvas  Used to create every ACSVGButton object.
	 * @param changeToOpacity True to ghost the keypad elements, false to restore them.
	 */
	public void getKeysSimplifiedKeypad(Node node, JSVGCanvas svgCanvas, boolean changeToOpacity) {
		// Get set of node in this keypad
		NodeList childNodes = node.getChildNodes();

		// Loop through all nodes
		for(int i=0; i < childNodes.getLength(); i ++) {
			Node subNode = childNodes.item(i);

			// If current node has children
			if(subNode.hasChildNodes() && (subNode instanceof Element)) {
				Element currentElement = (Element)subNode;

				String keyId = currentElement.getAttribute("id");
				changeOpacityElement(currentElement, changeToOpacity);

				if (	"g".equals(currentElement.getLocalName()) &&
						keyId != null && 
						keyId.startsWith(EmulatorKey.ID_PREFIX_NSPIRE_KEY.toString())) {
					if (LOG.isLoggable(Level.FINER)) {
						LOG.log(Level.FINEST, "Found '" + keyId + "', registering listeners");
					}
					TINspireKey key = findTINspireKey(keyId);

					// Creates an ACSVGButton for each key of the keypad.
					ACSVGButton acsvgButton = new ACSVGButton(currentElement, svgCanvas, key, this);
					if (key != null) {
						keyToButtonMap.put(key, acsvgButton);
					}

					// If the key is the border area for the touchpad, the MouseListener are not to be added.
					if (!keyId.startsWith(EmulatorKey.ID_PREFIX_BORDER_TOUCHPAD.toString())) {
						addClickListeners(currentElement);
					}
					// Manage special buttons
					if(keyId.startsWith(EmulatorKey.ID_PREFIX_CTRL.toString())) {
						controlButton = acsvgButton;
					} else if(keyId.startsWith(EmulatorKey.ID_PREFIX_SHIFT.toString())){
						shiftButton = acsvgButton;
					}
					// The children of a key are not searched
					continue;
				}
			}

			// Get the children of each node
			if(subNode.hasChildNodes()) {
				getKeysSimplifiedKeypad(subNode, svgCanvas, changeToOpacity);
			}
		}
	} // End method getKeysSimplifiedKeypad


	/**
	 * Set the Smart View ghosting.
	 * @param node
	 * @param ghostEmulator True for ghosting the emulator, false to exit the ghosting mode.
	 */
	public void setEmulatorGhosted(Node node, boolean ghostEmulator) {
		// Set of nodes in the keypad
		NodeList childNodes = node.getChildNodes();

		// Loop through each node
		for(int i = 0; i < childNodes.getLength(); i++) {
			Node subNode = childNodes.item(i);

			if(subNode.hasChildNodes() && (subNode instanceof Element)) {
				Element currentElement = (Element)subNode;
				changeOpacityElement(currentElement, ghostEmulator);
			}

			// If current node has children
			if(subNode.hasChildNodes()) {
				setEmulatorGhosted(subNode, ghostEmulator);
			}
		} // End for
	} // End method setEmulatorGhosted


	/**
	 * Sets opacity attribute of the element to 0.79 when opacityOn is true, and back to 1 otherwise.
	 * @param element
	 * @param opacityOn
	 * 
	 */
	private void changeOpacityElement (Element element, boolean opacityOn){
		String attributeOpacity = element.getAttribute("opacity");
		// Only a missing, empty or "1" opacity is ghosted. An element with its own explicit
		// opacity keeps it.
		if (opacityOn) {
			if (attributeOpacity == null || attributeOpacity.equals("") || attributeOpacity.equals("1")) {
				element.setAttribute("opacity", "0.79");	
			}
		} else if (attributeOpacity != null && attributeOpacity.equals("0.79")) {
			element.setAttribute("opacity", "1");
		}
	}

	/**
	 * Some nspireKeyId (EmulatorKey.Number in svgkeys package) differ from TINspireKey, because the TINspireKey
	 *  may not own the required suffix. As an example, keyId given by the svg source (viewed in Smart View) can be
	 *  - UC_A_HTMLDIV
	 *  instead of 
	 *   - UC_A (TINspireKey enum element that refers to this key)
	 * @param keyId
	 * @return Returns the corresponding TINspireKey
	 */
	public TINspireKey findTINspireKey(String keyId) {
		// To avoid trying to find null keys
		String keyName = "NONE";
		// Ids with no separator are looked up whole. A null id is looked up as "NONE".
		if(keyId != null) {
			// Split the name to extract the key
			String[] arrayId = keyId.split(EmulatorKey.SEPARATOR.toString());
			// The keyName is located in arrayId in the position indicated by constant SvgKeys.POSITION
			if(arrayId.length > SvgKeys.POSITION) {
				// Convert the name extracted to upper case to retrieve the NSPIRE key 
				keyName = arrayId[SvgKeys.POSITION].toUpperCase(Locale.getDefault());
				// If it ends with "_" it is a special case...
				if(keyName.length() > 0 && keyName.substring(keyName.length()-1).equals("_")){
					// Drops the last three characters whenever the name ends with "_". For
					// example, "ENTERX1_" becomes "ENTER", so only the part before the
					// three-character tail is looked up.
					keyName = keyName.substring(0, keyName.length()-3);
				}
			} else {
				keyName = keyId;
			}
		}
		return TINspireKey.findKey(keyName);
	}
	
	/**
	 * Check whether keyID references a nav pad key.
	 * @param keyId
	 * @return True, if the key is one of the navigation pad keys.
	 */
	public boolean isNavPadKey(String keyId) {
		boolean result = false;
		// To avoid trying to find null keys
		if(keyId != null) {
			// Matching is case-insensitive because the id is upper-cased before the prefix tests.
			keyId = keyId.toUpperCase(Locale.getDefault());
			if(
					keyId.startsWith(EmulatorKey.ID_PREFIX_RIGHT.toString()) ||
					keyId.startsWith(EmulatorKey.ID_PREFIX_UP.toString()) ||
					keyId.startsWith(EmulatorKey.ID_PREFIX_DOWN.toString()) ||
					keyId.startsWith(EmulatorKey.ID_PREFIX_LEFT.toString())) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * Checks whether key is a repeat key; repeat keys are unique keys where the user
	 * expects repeatable functionality based on mouse cursor.
	 * @param keyId
	 * @return True, when key is a repeat key; false otherwise.
	 */
	public boolean isRepeatKey(String keyId) {
		boolean result = false;
		if (keyId == null) {
			result = false;
		} else {
			keyId = keyId.toUpperCase(Locale.getDefault());
			result = (
					isNavPadKey(keyId) ||
					(keyId.startsWith(EmulatorKey.ID_PREFIX_BACKSPACE.toString())) ||
					(keyId.startsWith(EmulatorKey.ID_PREFIX_NSPIRE_KEY_PUNCTUATIONPOPUP.toString())) ||
					(keyId.startsWith(EmulatorKey.ID_PREFIX_PIPOPUP.toString())) ||
					(keyId.startsWith(EmulatorKey.ID_PREFIX_FLAGPOPUP.toString())) ||
					(keyId.startsWith(EmulatorKey.ID_PREFIX_EQUAL.toString())) ||
					(keyId.startsWith(EmulatorKey.ID_PREFIX_TRIGPOPUP.toString())) ||
					(keyId.startsWith(EmulatorKey.ID_PREFIX_RETURN.toString())) ||
					(keyId.startsWith(EmulatorKey.ID_PREFIX_TAB_SHIFTTAB.toString()))							
					);
		}		
    return result;
  }

	/**
	 * Check whether this key is a swipe keys, i.e. a key on which for the user is possible to swipe mouse cursor around
	 * the screen.
	 * @param keyId
	 * @return True, if the key is a swipe key.
	 */
	public boolean isSwipeKey(String keyId) {
		boolean result = false;
		// To avoid trying to find null keys
		if(keyId == null) {
			result = false;
		} else {		
			keyId = keyId.toUpperCase(Locale.getDefault());
			result = ( 
					keyId.startsWith(EmulatorKey.ID_PREFIX_TOUCHPAD.toString()) ||
					keyId.startsWith(EmulatorKey.ID_PREFIX_NSPIRE_KEY_CENTERCLICK_NONE_GRAB.toString()) ||
					keyId.startsWith(EmulatorKey.ID_PREFIX_BORDER_TOUCHPAD.toString()) ||
					isNavPadKey(keyId));
		}
		return result;
	} // End method isSwipeKey
	
	/* ***********************************************************************************************************/
	/* Methods used for manual handling of the keys in the smart view panel ****************************************/
	/* *********************************************************************************************************+*/
	/**
	 * Adds mouse listeners to the given key element.
	 * @param currentElement
	 */
	private void addClickListeners(Element currentElement) {
		// The listener is registered for all five mouse event types. ClickListener sorts them by
		// type.
		EventTarget eventTarget = (EventTarget)currentElement;
		ClickListener clickListener = null;
		try {
			clickListener = new ClickListener(currentElement);
		} catch(Exception e) {
			LOG.log(Level.SEVERE, "Error adding click listeners" + e.getMessage());
		}

		eventTarget.addEventListener("mousedown", clickListener, false);
		eventTarget.addEventListener("mouseup", clickListener, false);
		eventTarget.addEventListener("mouseout", clickListener, false);
		eventTarget.addEventListener("mousemove", clickListener, false);
		eventTarget.addEventListener("mouseover", clickListener, false);
	} // End method addClickListeners
	
	
	/* *********************************************************************************************************/
	/* Methods for handling event calls *************************************************************************/
	/* *********************************************************************************************************/
	/**
	 * Repaints the card viewer of the current document and invalidates the pointer of the given context.
	 */
	private void repaintCardViewer(long execContextId) {
		DocController currentDocController = mFocusManager.getCurrentDocController();
		if (currentDocController != null) {
			TIDocumentDesktopViewer cardViewer = currentDocController.getCardViewer();
			if (cardViewer != null) {
				cardViewer.repaint();
			}
		}
		// The pointer is invalidated even when there is no document or card viewer to repaint.
		ApplWrapper.InvalPointer(execContextId); 
	}
	
	/**
	 * Repaints card viewer for current Smart View doc controller.
	 */
	public void repaintCardViewer() {
		DocController currentDocController = mFocusManager.getCurrentDocController();
		repaintCardViewer(currentDocController.getExecContext().getId());
	}

	/**
	 * Get the current position of the virtual mouse.
	 * @return The mouse position of the card viewer, or (0,0) when there is none.
	 */
	public Point getMousePosition(long execContextId) {
		// (0,0) is returned when the context has no document or no card viewer.
		Point point = new Point(0,0);
		DocController docController = mApp.getNspireWndFromExecContextId(execContextId);
		if(docController != null) {
			TIDocumentDesktopViewer currentCardViewer = docController.getCardViewer();
			if(currentCardViewer != null) {
				point = currentCardViewer.getMousePosition();
			}
		} 
		return point;
	} // End method getMousePosition
	
	/**
	 * Sets mouse position for the current Smart View.
	 * @param execContextId
	 * @param point New mouse position.
	 */
	public void setMousePosition(long execContextId, Point point) {
		DocController docController = mApp.getNspireWndFromExecContextId(execContextId);
		if (docController != null) {
			TIDocumentDesktopViewer cardViewer = docController.getCardViewer();
			if (cardViewer != null) {
				cardViewer.setMousePosition(point);
			}
		}
	} // End method setMousePosition
	
	/**
	 * Reset the state of the control and shift keys whatever their current state is.
	 */
	public void clearModifierButtons() {
		if(controlButton!=null) {
			if(controlButton.isOn()){
				controlButton.setOn(false);
			}
		}
		if(shiftButton != null) {
			if(shiftButton.isOn()){
				shiftButton.setOn(false);
			}
		}
	} // End method clearModifierButtons
	
	/**
	 * Handles the caps button.
	 * @param capsLockOn True for Caps Lock On or false (default)
	 * 
	 */
	public void handleCapsButton(final boolean capsLockOn) {
		// The native caps update and repaint always run on the EDT. They are deferred when called
		// from another thread.
		if (SwingUtilities.isEventDispatchThread()) {
		  ApplWrapper.UpdateCaps(capsLockOn);
		  repaintCardViewer();
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				// Handle this from EDT
				@Override
				public void run() {
					ApplWrapper.UpdateCaps(capsLockOn);
					repaintCardViewer();
				}
			});
		}

		// Ctrl is toggled and Shift cleared right away, even when the native caps update above is
		// still waiting on the EDT.
		if(controlButton!=null){
			controlButton.setOn(!controlButton.isOn());
		}
		if(shiftButton!=null){
			shiftButton.setOn(false);
		}
	} // End handleCapsButton


	/* ***********************************************************************************************************/
	/* Table of special keys requiring different handling route from the main, generic character handling **************************************************/
	/****************************************************************************************************+*****/
	/**
	 * Check how to deal with key stroke clicked.
	 * @param keyId String with the id of the button in the emulator
	 * @param shiftPressed Flag that specified if the Shift button is pressed.
	 * @param controlPressed Flag that specified if the Ctrl button is pressed.
	 */
	private void handleKey(String keyId, boolean shiftPressed, boolean controlPressed) {
		int modifier = 0;
		String keyName = "NONE";
		// For identify what was clicked, we explode the id
		String[] arrayId = keyId.split(EmulatorKey.SEPARATOR.toString());
		
		// Position into the array where the string of the key is.
		int selectedPosition = SvgKeys.POSITION;
		
		// Choose the key layer and the modifier from the pressed modifier buttons
		if(shiftPressed && controlPressed) {
			// The key id holds one key name per modifier layer: position 3 for Shift, 4 for Ctrl
			// and 5 for both. The modifier bits are 64 for Shift and 128 for Ctrl, so both
			// together give 192.
			selectedPosition = 5;
			modifier = 128 | 64;
		} else if(shiftPressed) {
			modifier = 64;
			selectedPosition = 3;
		} else if(controlPressed) {
			modifier = 128;
			selectedPosition = 4;
		}
	
		// If the id has no entry for the chosen layer, keyName stays "NONE", and findKeyChar and
		// getSpecialKeyEvent then produce nothing for it.
		if(arrayId.length > selectedPosition) {
			keyName = arrayId[selectedPosition];
		} 
		if (LOG.isLoggable(Level.FINER)) {
			LOG.log(Level.FINER, "KeyID:" + keyId + "  Clicked:" + keyName);
		}
		
		long execContextId = mFocusManager.getCurrentDocController().getExecContext().getId();
		mCurrentKeyId = keyId;
		
		if(execContextId != 0) {
			char key = findKeyChar(keyName);
			// Letters on the ctrl layers are sent with the ctrl modifier only
			if(Character.isLetter(key) && selectedPosition > 3) {
				modifier = 128;
			}
			// Key down event
			int mode = 120;
			final int finalModifier;
			// A char of 0 means the key has no printable character, so it is routed through
			// getSpecialKeyEvent. That call may itself run a command and return null, in which
			// case nothing more is sent.
			if(key == (char)0) {
				final EventClass specialEvent = getSpecialKeyEvent(keyName, selectedPosition);
				if(specialEvent != null) {
					if(SwingUtilities.isEventDispatchThread()) {
						sendEvent(keyId, modifier, specialEvent);
					}
					else {
						finalModifier = modifier;
						final String keyIdF = keyId;
						LOG.log(Level.FINER, "Keypad click not on EDT");
						// Handle this from EDT
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run()
							{
								sendEvent(keyIdF, finalModifier, specialEvent);
							}
						});
					}
				}
			} else {
				finalModifier = modifier;
				if(SwingUtilities.isEventDispatchThread()) {
					if (LOG.isLoggable(Level.FINER)) {
						LOG.log(Level.FINER, "Phoenix Event:120    KeyPress:" + (int) key + "   Modifier=" + finalModifier);
					}
					processEvent(execContextId, new EventClass(mode, key, modifier, (int)System.currentTimeMillis()));
					repaintCardViewer();
				}
				else{
					LOG.log(Level.FINER, "Keypad click not on EDT");
					// Handle this from EDT
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run()	{
							if (LOG.isLoggable(Level.FINER)) {
								LOG.log(Level.FINER, "Phoenix Event:120    KeyPress:" + (int) key + "   Modifier=" + finalModifier);
							}
							processEvent(execContextId, new EventClass(mode, key, finalModifier, (int)System.currentTimeMillis()));
							repaintCardViewer();
						}
					});
				}
			}
		}
	} // End method handleKey

	/**
	 * Sends the event corresponding to the key pressed to the native layer.
	 * @param eventCreated EventClass generated for the execution of the event.
	 */
	public void sendEvent(String keyID, final int modifier, final EventClass eventCreated) {

		long execContextId = mFocusManager.getCurrentDocController().getExecContext().getId();
		// Repeat keys without a modifier are not sent here. Instead a pointer timer drives the
		// repetition, so holding the key keeps acting until stopTimers is called.
		if(isRepeatKey(keyID)) 
		{
			if( modifier != 0 && !keyID.equals(EmulatorKey.ID_PREFIX_EQUAL) ) 
			{
				processEvent(execContextId, eventCreated);	
			} 
			else 
			{
				// The discrete controller is used when a touchpad is present or mouse mode is 1.
				// Only otherwise does the continuous controller run.
				if(ApplWrapper.touchpadPresent()) 
				{
					mDiscreteController.handleTimer(execContextId, keyID);
				} 
				else if(ApplWrapper.getCurrentMouseMode() == 1)
				{
					mDiscreteController.handleTimer(execContextId, keyID);
				} 
				else 
				{
					mContinuosController.handleTimer(execContextId, keyID);
				}
			}
		} 
		else 
		{
			processEvent(execContextId, eventCreated);

			Point currentMousePos = getMousePosition(execContextId);
			// Each of these event codes is followed by its paired events, sent in the order shown:
			// 613 is followed by 615 then 614, 618 by 619 then 608, 607 by 612, and 616 by 617.
			// Three of these pairs use the current pointer position; the 618 pair uses 0,0.
			if(eventCreated.getWhat() == EventClass.EV_POINTER_DOWN) {
				processEvent(execContextId, new EventClass(EventClass.EV_POINTER_UP, currentMousePos.x, currentMousePos.y, modifier, (int)System.currentTimeMillis()));
				processEvent(execContextId, new EventClass(EventClass.EV_POINTER_SELECT, currentMousePos.x, currentMousePos.y, modifier, (int)System.currentTimeMillis()));
			} else if(eventCreated.getWhat() == EventClass.EV_CENTER_CLICK_DOWN) {
				processEvent(execContextId, new EventClass(EventClass.EV_CENTER_CLICK_UP, 0, 0, modifier, (int)System.currentTimeMillis()));
				processEvent(execContextId, new EventClass(EventClass.EV_SELECT_KEY, 0, 0, modifier, (int)System.currentTimeMillis()));
			} else if(eventCreated.getWhat() == EventClass.EV_GRAB_DOWN) {
				processEvent(execContextId, new EventClass(EventClass.EV_GRAB_UP, currentMousePos.x, currentMousePos.y, modifier, (int)System.currentTimeMillis()));
			} else if(eventCreated.getWhat() == EventClass.EV_POINTER_GRAB_DOWN) {
				processEvent(execContextId, new EventClass(EventClass.EV_POINTER_GRAB_UP, currentMousePos.x, currentMousePos.y, modifier, (int)System.currentTimeMillis()));
			}

		}
		// Codes 700, 701 and 187 are the device-mode page keys produced in getSpecialKeyEvent.
		// After them the prev/next page actions must be refreshed.
		if(eventCreated.getWhat() == EventClass.EV_PREV_CARD || eventCreated.getWhat() == EventClass.EV_NEXT_CARD || eventCreated.getWhat() == EventClass.EV_ADD_NEW_CARD) {
			((NspireActionManager)mApp.getActionManager()).updatePrevNextPageActions();			
		}
		repaintCardViewer();
	} // End method sendEvent

	/**
	 * Give focus to the cardviewer in SmartView just after key is clicked.
	 */
	public void sendFocusCardInSmartView() {
		NspireEmulatorDevice device = mApp.getEmulatorDevice();
		if(device != null) {
			GenericKeypad keypad = device.getCurrentKeypad();
			if(keypad != null){
				keypad.focusCardInSmartView();
			}
		}
	} // End method sendFocusCardInSmartView
	
	
	/**
	 * Processes the event passed.
	 * @param execContextId
	 * @param event
	 */
	public void processEvent(long execContextId, EventClass event) {
		// Finally send the event to the native layer.
		ApplWrapper.ProcessEvent(execContextId, event);
	} // End method processEvent
	
	/**
	 * Executes a native command.
	 */
	private void sendCommand(final int command, final int value) {
		final long execContextIdF = mFocusManager.getCurrentDocController().getExecContext().getId();
		if(SwingUtilities.isEventDispatchThread())	{
			ApplWrapper.DoCommand(execContextIdF, command, value);
			// Commands 2001, 2002 and 2000 are the desktop-mode page commands. They need the same
			// prev/next page action refresh as the device-mode events.
			if(command == CommandClass.CMD_NEW_CARD || command == CommandClass.CMD_NEXT_CARD || command == CommandClass.CMD_PREV_CARD){
				((NspireActionManager)mApp.getActionManager()).updatePrevNextPageActions();
			}
			repaintCardViewer();
		} else {
			LOG.log(Level.FINER, "Keypad click not on EDT");
			// Handle this from EDT
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					ApplWrapper.DoCommand(execContextIdF, command, value);
					if(command == 2000
									|| command == 2002
									|| command == 2001){
						((NspireActionManager)mApp.getActionManager()).updatePrevNextPageActions();
					}
					repaintCardViewer();
				}
			});
		}
	} // End method sendCommand

	/**
	 * Executes a native command.
	 */
	public void sendCommand(int command)
	{
		sendCommand(command, -1);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		// Only ActionEvents whose source is a KeyEvent are handled. All others are ignored.
		if (e.getSource() instanceof KeyEvent) 
		{
			KeyEvent keyEvent = (KeyEvent) e.getSource();
			int mask = keyEvent.getModifiersEx();
			int mod = mask;
			char keyChar = keyEvent.getKeyChar();
			KeyStroke keyStroke = KeyStroke.getKeyStroke(keyEvent.getKeyCode(), mod);
			
			// Retrieve the respective ACButton that was hooked to this key
			ACSVGButton acsvgButton = getButton(getKey(keyChar));
			if (null == acsvgButton)
			{
				acsvgButton = getButton(getKey(keyStroke));
			}
		
			if (acsvgButton == null)
				unhighlightAllKeys();
			else
			{
				mCurrentKeyId = acsvgButton.getKeyId();
				KeyStroke shiftKeyStroke = KeyStroke.getKeyStroke("shift SHIFT");
				KeyStroke controlKeyStroke = KeyStroke.getKeyStroke("control CONTROL");
									
				// Pressing Shift or Ctrl on its own only clears the highlights. It never activates
				// their buttons.
				if (keyStroke.equals(shiftKeyStroke) || keyStroke.equals(controlKeyStroke)) 
					unhighlightAllKeys();
				else
				{
					int modifierMask = keyEvent.getModifiersEx(); 
					
					// Accepted combinations are: no modifier; Shift; and Ctrl (Command on Mac),
					// with or without Shift, for the codes in isValidShortcut. Anything else is
					// ignored except Alt+Enter.
					if (modifierMask == 0 || modifierMask == (InputEvent.SHIFT_DOWN_MASK) || 
							(modifierMask == getCtrlMask() 
								&& isValidShortcut(keyEvent.getKeyCode())) ||
									(modifierMask == (getCtrlMask() | InputEvent.SHIFT_DOWN_MASK) 
										&& isValidShortcut(keyEvent.getKeyCode())))
					{
						acsvgButton.activateButton(keyEvent.getModifiersEx());
						movePointerKeyboard(mCurrentKeyId);
					}
					else if (modifierMask == InputEvent.ALT_DOWN_MASK &&
							keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
					{
						// Alt+Enter activates the button but starts no pointer movement.
						acsvgButton.activateButton(keyEvent.getModifiersEx());
					}
				}
			}
				
		} // End if(e.getSource() instanceof KeyEvent)
	}

	
	public boolean isValidShortcut(int keyCode)
	{
		// Letter and digit key codes are checked with Character, which works because VK codes for
		// A-Z and 0-9 equal their ASCII values.
		return Character.isLetter(keyCode) || 
		Character.isDigit(keyCode) ||
		keyCode == KeyEvent.VK_EQUALS ||
		keyCode == KeyEvent.VK_SLASH ||
		keyCode == KeyEvent.VK_PERIOD ||
		keyCode == KeyEvent.VK_ENTER ||
		keyCode == KeyEvent.VK_SHIFT ||
		keyCode == KeyEvent.VK_BACK_SPACE ||
		keyCode == KeyEvent.VK_SPACE ||
		keyCode == KeyEvent.VK_UP ||
		keyCode == KeyEvent.VK_DOWN ||
		keyCode == KeyEvent.VK_LEFT ||
		keyCode == KeyEvent.VK_RIGHT ||
		keyCode == KeyEvent.VK_TAB;
	}
	
	public int getCtrlMask()
	{
		// On Mac the shortcut modifier is Command (META), elsewhere Ctrl.
		if (PlatformManagement.isMac())
		{
			return InputEvent.META_DOWN_MASK;
		}
		
		return InputEvent.CTRL_DOWN_MASK;
	}
	
	public void handleSVGButtonUpdates()
	{
		// This worker runs for the life of the process. take() blocks until an update is queued.
		// Any exception is logged and the outer loop resumes, so a bad event never stops later
		// updates.
		Thread t = new Thread(){
			public void run(){
				for(;;) {
					try {
						while (getUpdateACSVGButtonQueue() != null) {
							UpdateACSVGButtonEvent e = getUpdateACSVGButtonQueue().take();
							boolean isEventForSwipe = false;

							if(e.isActive()) 
							{
								unhighlightAllKeys();
								
								TINspireKey key = e.getACSVGButton().getTINspireKey();
								// A Shift+letter press briefly flashes the on-screen Shift key for
								// 450 before the pressed key is shown. A Ctrl shortcut flashes
								// Ctrl the same way. These sleeps hold up every later queued
								// update.
								if(e.getModifiers() == InputEvent.SHIFT_DOWN_MASK 
										&& Character.isLetter(key.getKeyHashCode()))
								{
									key = TINspireKey.findKey("SHIFT");
									ACSVGButton acsvgButton = getButton(key);
									if(acsvgButton != null)
									{
										acsvgButton.updateActivateButton();
										Thread.sleep(450);
										acsvgButton.unHighlightButton();
									}
								}
								else if((e.getModifiers() == getCtrlMask() 
										&& isValidShortcut(key.getKeyHashCode())) || 
										(e.getModifiers() == (getCtrlMask() | InputEvent.SHIFT_DOWN_MASK) 
										&& isValidShortcut(key.getKeyHashCode())))
								{
									key = TINspireKey.findKey("CTRL");
									ACSVGButton acsvgButton = getButton(key);
									if(acsvgButton != null)
									{
										acsvgButton.updateActivateButton();
										Thread.sleep(450);
										acsvgButton.unHighlightButton();
									}
								}
								else if(key.getName().startsWith("TOUCHPAD")) 
								{
									mSwipingController.updateActivateTouchpad();
									isEventForSwipe = true;
								}
								
								ACSVGButton acsvgButton = e.getACSVGButton();
								lastButtonHighlighted = acsvgButton;
								if(!isEventForSwipe) 
									acsvgButton.updateActivateButton();
								acsvgButton.setOn(true);
							}
							// The pause after each event throttles the highlight updates even when
							// many are queued.
							Thread.sleep(30);
						}
					} catch (Exception ex) {
						LOG.log(Level.SEVERE, "Error on update keys thread: " + ex.toString());
					}// End try-catch
				} // End while(true)
			} // End run
		}; // End new Thread()
		t.start();
	} // End method handleSVGButtonUpdates


	public ACSVGButton getButton(TINspireKey iNSPIREKEY) {
		// Lookups lock on the class object, so all instances share one lock.
		synchronized (KeysHandling.class) {
			return keyToButtonMap.get(iNSPIREKEY);
		} 
	}


	public TINspireKey getKey(Object iKeyStroke) {
		synchronized (KeysHandling.class) {
			return keyStrokeToKeyMap.get(iKeyStroke);
		}
	}
	
	/**
	 * Retrieves the swiping controller for finer access.
	 * @return
	 */
	public EmulatorSwipingController getSwipingController(){
		return mSwipingController;
	}

	/**
	 * Handles all the cursor movements from the keyboard.
	 * 
	 * @param keyId
	 */
	public void movePointerKeyboard(String keyId) {
		if(isNavPadKey(keyId)) {
			long execContextId = mFocusManager.getCurrentDocController().getExecContext().getId();
			// Start the keyboard movement logic only in mouse mode 0 and when the timer is not running yet
			if (ApplWrapper.getCurrentMouseMode() == 0
					&& !mContinuosController.isTimerRunning()) {
				mCurrentKeyId = keyId;
				mContinuosController.handleTimer(execContextId, mCurrentKeyId);
			}
		}
	} // End method movePointerKeyboard
	
	/**
	 * Retrieves the corresponding key id for a given key event, if available.
	 * @param e
	 * @return The key id of the matching button, or null.
	 */
	public String getKeyIdFromEvent(KeyEvent e) {
		String keyId = null;
		if (e != null) {
			int mask = e.getModifiersEx();
			int mod = mask;
			char keyChar = e.getKeyChar();
			KeyStroke keyStroke = KeyStroke.getKeyStroke(e.getKeyCode(), mod);
			
			// Retrieve the respective ACButton that was hooked to this key
			ACSVGButton acsvgButton = getButton(getKey(keyChar));
			if (null == acsvgButton) {
				acsvgButton = getButton(getKey(keyStroke));
			}
			if (acsvgButton != null) {
				keyId = acsvgButton.getKeyId();
			}
		}
		return keyId;
	}

	public ArrayBlockingQueue<UpdateACSVGButtonEvent> getUpdateACSVGButtonQueue() {
		return updateACSVGButtonQueue;
	}
	
	public void clearButtonQueue() {
		// Pending highlight updates are dropped before clearing, so none of them reappear
		// afterwards.
		ArrayBlockingQueue<UpdateACSVGButtonEvent> queue = getUpdateACSVGButtonQueue();
		if(queue != null){
			queue.clear();
		}
		unhighlightAllKeys();
		if(controlButton!=null) {
			if(controlButton.isOn()){
				controlButton.setOn(false);
			}
		}
		if(shiftButton!=null){
			if(shiftButton.isOn()){
				shiftButton.setOn(false);
			}
		}
	}
	
	public void unhighlightAllKeys() {
		Collection<ACSVGButton> set = keyToButtonMap.values();
		for (ACSVGButton acsvgButton : set) {
			acsvgButton.updateDeActivateButton();
		}
	}
	
	public ACSVGButton getLastButtonHighlighted() {
		return lastButtonHighlighted;
	}
	
	/**
	 * Stops the pointer timers and clears the current key id.
	 */
	public void stopTimers() {
		mContinuosController.stopTimer();
		mDiscreteController.stopTimer();
		mGrabController.stopTimer();
		// Clearing the key id means no key counts as current once the timers stop.
		mCurrentKeyId = null;
	}
	
	
	public String getCurrentKeyId() {
		return mCurrentKeyId;
	}
	
	// Return the discrete timer used by KeysHandling
	public EmulatorDiscreteController getDiscreteTimer(){
		return mDiscreteController;
	}
	
	/**
	 * Retrieves the combokeys popup management for other classes to see it.
	 * @return mComboKeysPopup
	 */
	public ComboKeysPopup getComboKeysPopup(){
		return mComboKeysPopup;
	}
	
	public void executeNormalAction(final String actionText)
	{
		// The action always runs later on the EDT, even when called from it. An unknown action
		// name does nothing.
		SwingUtilities.invokeLater(new Runnable() {
            // Handle this from EDT
            public void run() {
            	NspireActionManager actionManager = (NspireActionManager) mApp.getActionManager();
            	if (actionManager != null) {
            		NspireAbstractAction action = (NspireAbstractAction) actionManager.getAction(actionText);
            		if (action != null) {
            			action.actionPerformed(null);
            		}
            	}
            }
        });
	}
	
	/**
	 * Finds the character by using the key name keyName, that is taken from the key ids in the keypads SVG.
	 * Returns 0 when the key has no character.
	 * 
	 * @param keyName
	 * 
	 */
	public char findKeyChar(String keyName) {

		char key = (char)0;
		
		// The result is 0 unless there is a current document, because the letter case depends on
		// its caps lock state.
		if(keyName != null && mApp != null && mFocusManager != null && mFocusManager.getCurrentDocController() != null)
		{
			DocController dc = mFocusManager.getCurrentDocController()	;
			// Letter keys depend on the caps lock state
			if (keyName.startsWith("LC"))
			{
				if (dc.isCapsLockOn())
				{
					key = keyName.toUpperCase(Locale.getDefault()).charAt("UC".length());
				}
				else
					key = keyName.toLowerCase(Locale.getDefault()).charAt("LC".length());
			}
			else if (keyName.startsWith("UC"))
			{
				if (dc.isCapsLockOn())
				{
					key = keyName.toLowerCase(Locale.getDefault()).charAt("LC".length());
				}
				else
					key = keyName.toUpperCase(Locale.getDefault()).charAt("UC".length());
			}
			else if(keyName.startsWith("CTRL") && !keyName.startsWith("CTRLCOMMA")) 
			{
				key = (char) 0;
			}
			else if(keyName.startsWith("ONE")) 
				key = '1';
			else if(keyName.startsWith("TWO")) 
				key = '2';
			else if(keyName.startsWith("THREE"))
				key = '3';
			else if(keyName.startsWith("FOUR")) 
				key = '4';
			else if(keyName.startsWith("FIVE")) 
				key = '5';
			else if(keyName.startsWith("SIX")) 
				key = '6';
			else if(keyName.startsWith("SEVEN"))
				key = '7';
			else if(keyName.startsWith("EIGHT") || keyName.startsWith("SHIFTEIGHT")) 
				key = '8';
			else if(keyName.startsWith("NINE")) 
				key = '9';
			else if(keyName.startsWith("ZERO")) 
				key = '0';
			else if(keyName.startsWith("DECIMAL")) 
				key = '.';
			else if(keyName.startsWith("PARENLEFT")) 
				key = '(';
			else if(keyName.startsWith("PIPE")) 
				key = '|';
			else if(keyName.startsWith("PARENRIGHT")) 
				key = ')';
			else if(keyName.startsWith("SINGLEQUOTE")) 
				key = '\'';
			else if(keyName.startsWith("DIVIDE")) 
				key = '/';
			else if(keyName.startsWith("BACKSLASH")) 
				key = '\\';
			else if(keyName.startsWith("DOUBLEQUOTE")) 
				key = '\"';
			else if(keyName.startsWith("MULTIPLY")) 
				key = '*';
			else if(keyName.startsWith("COLON"))
				key = ':';
			else if(keyName.endsWith("LESSTHAN")) 
				key = '<';
			else if(keyName.startsWith("QUESTIONMRK")) 
				key = '?';
			else if(keyName.endsWith("GREATERTHAN")) 
				key = '>';
			else if(keyName.startsWith("COMMA") || keyName.startsWith("CTRLCOMMA"))
				key = ',';
			else if(keyName.startsWith("EQUAL")) 
				key = '=';
			else if(keyName.startsWith("SPACE"))  
				key = ' ';
			else if(keyName.startsWith("UNDERSCORE")) 
				key = '_';
			else if(keyName.startsWith("SEMICOLON")) 
				key = ';';
			else if(keyName.startsWith("DOLLARSIGN")) 
				key = '$';
			else if(keyName.startsWith("EXCLAMATION") ) 
				key = '!';
		}
		
		return key;
	} // End method findKeyChar
	
	
	private boolean isPythonActive() {
		boolean res = false;
		// The native call reports 1 for active. Any other value counts as inactive.
		if (1 == ApplWrapper.isPythonActive()) {
			res = true;
		}
		return res;
	}
  
	/***************************************************************************************************************	 
    * This method finds the EventClass corresponding to the keyName given as
	 * parameter, for the keys that have no character.
	 * 
	 * @param keyName
	 *            Name of the key, it is used for finding the
	 *            EventClass corresponding.
	 * @param selectedPosition
	 *            Position of the key name in the key id; it selects the
	 *            modifier of the EventClass.
	 * @return The event, or null when the key has no event.
	 */
	public EventClass getSpecialKeyEvent(String keyName, int selectedPosition) {
		// 120 means that no special event was found
		int key = 120;
		EventClass event = null;
		int modifier = 0;
		
		if(keyName == null) return event;
		switch (selectedPosition) {
			case 2:
				modifier = 0;
				break;
			case 3:
				modifier = 64;
				break;
			case 4:
				modifier = 128;
				break;
			case 5:
				modifier = 128 | 64;
				break;
	
		default:
			modifier = 0;
			break;
		}
	
		// The branches are tested in order with prefix matching, so a longer name must be checked
		// before any shorter prefix of it. Examples are PIPOPUP before PI, CTRLEE and CTRLEIGHT
		// before CTRLE, and SYMBOLPALETTE before SYMBOLTEMPLATE. Reordering them changes which key
		// a name resolves to.
		if(keyName.startsWith("CTRLPUNCTUATIONPOPUP") || keyName.startsWith("HINTS"))									{ key = EventClass.EV_HINTS_DIALOG;  }
		else if(keyName.startsWith("PREVPAGE"))										{// prev page
			// In device mode the key becomes an event for the native layer. Otherwise the matching
			// desktop command runs directly, key stays 120 and the method returns null. Many
			// branches below follow this same split.
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_PREV_CARD;
			} else {
				sendCommand(CommandClass.CMD_PREV_CARD);								
			}
		}
		else if(keyName.startsWith("NEXTPAGE"))										{// next page
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_NEXT_CARD;
			} else {
				sendCommand(CommandClass.CMD_NEXT_CARD);
			}
		}
		else if(keyName.startsWith("TAB") || keyName.startsWith("SHIFTTAB")) 	{ key = EventClass.EV_KEY_TAB; }
		else if(keyName.startsWith("NOTEQUAL")) 									{ key = EventClass.EV_KEY_NOTEQUAL;}
		else if(keyName.startsWith("FLAG")) 										{ key = EventClass.EV_KEY_FLAG;}	
		else if(keyName.startsWith("CTRLC")) 										{ key = EventClass.EV_KEY_COPY;}
		else if(keyName.startsWith("CTRLG")) 										{ key = 502;}
		else if(keyName.startsWith("CTRLI") || keyName.startsWith("ADDPAGE")) 	{
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_ADD_NEW_CARD;
			} else {
				sendCommand(CommandClass.CMD_NEW_CARD);							
			}
		}
		else if(keyName.startsWith("CTRLJ")) 										{ // screen capture: ctrl+j
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ScreenShotWindow swin = ScreenShotWindow.getInstance();
					if (swin.takeScreenCapture()) {
						ScreenCaptureAlert alert = new ScreenCaptureAlert(mApp.getResourceManager());
						ScreenCaptureAlertManager.addScreenCaptureAlert(alert.getCaptureScreenAlert());
						
					}
				}
			});
		}
		else if(keyName.startsWith("CTRLK")) 										{ key = 702; }
		else if(keyName.startsWith("CTRLO"))                              { 
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_OPEN_DOC; 
			} else {
				executeNormalAction("action.openDocument");
			}
		}
		else if(keyName.startsWith("CTRLL")) 										{ key = 500; }
		else if(keyName.startsWith("CTRLN"))
		{ 
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_NEW_DOC; 
			} else {
				executeNormalAction("action.newDocument");
			}
		}
		else if(keyName.startsWith("CTRLR")) 										{ key = EventClass.EV_RECALCULATE;}
		else if(keyName.startsWith("CTRLS") || keyName.startsWith("SAVE"))        {// save doc and SAVE on device
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_SAVE_DOC;
			} else {
				executeNormalAction("action.saveDocument");
			}
		}
		else if(keyName.equals("CTRLT")) 		                              					{ key = 501; }

		else if(keyName.equals("CTRLTWO")) 		                              				{ key = 171; modifier=0;} 
		else if(keyName.startsWith("CTRLV")) 										{ key = EventClass.EV_KEY_PASTE; }
		else if(keyName.startsWith("CTRLW")) 										{// close document
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_CLOSE_DOC; 
			} else {
				executeNormalAction("action.close");
			}
		}
		else if(keyName.startsWith("CTRLX")) 										{ key = EventClass.EV_KEY_CUT; }
		else if(keyName.startsWith("CTRLY"))                     {
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_REDO; 
			} else {
				sendCommand(CommandClass.CMD_REDO);																
			}
		}
		else if(keyName.startsWith("CTRLZ") && !keyName.startsWith("CTRLZERO") || keyName.startsWith("UNDO")) {
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_UNDO; 
			} else {
				sendCommand(CommandClass.CMD_UNDO);																	
			}
		}
		else if(keyName.startsWith("GROUP")) 											{
			sendCommand(CommandClass.EDIT_GROUP_CMD);																	
		}
		else if(keyName.startsWith("UNGROUP")) 										{
			sendCommand(CommandClass.EDIT_UNGROUP_CMD);																
		}
		else if(keyName.startsWith("DATASAMPLETRIGGER")) 						   {
			key = EventClass.EV_DATA_SAMPLE_TRIGGER;								
		}
		else if(keyName.startsWith("CLEAR")) 										   { key = EventClass.EV_KEY_CLEAR    ; }
		else if(keyName.startsWith("APPROXIMATE")) 								   { key = EventClass.EV_KEY_APPROX; }
		else if(keyName.startsWith("VIEWUP")) 										   { key = 606   ; }
		else if(keyName.startsWith("VIEWDOWN")) 									   { key = 605 ; }
		else if(keyName.startsWith("GRAB"))      									   {
			// based on the mouse mode when the grab is pressed send different event
			Point currentMousePos = getMousePosition(mFocusManager.getCurrentDocController().getExecContext().getId());
			// GRAB returns at once with the current pointer position, bypassing the sentinel
			// check. The event code depends only on the mouse mode.
			if(ApplWrapper.getCurrentMouseMode() == 0) {	               
				return new EventClass(EventClass.EV_POINTER_GRAB_DOWN, currentMousePos.x, currentMousePos.y, modifier, (int)System.currentTimeMillis());
			} else {
				return new EventClass(EventClass.EV_GRAB_DOWN, currentMousePos.x, currentMousePos.y, modifier, (int)System.currentTimeMillis());
			}
		}
		else if(keyName.startsWith("REDO"))         									   { 
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_REDO; 
			} else {
				sendCommand(CommandClass.CMD_REDO);																
			}
		}
		else if(keyName.startsWith("TOOLS") || keyName.startsWith("DOC")) 		   { key = 601	; }
		else if(keyName.startsWith("CTRLZERO") || keyName.startsWith("SCRATCHPAD"))						{ key = EventClass.EV_SHOW_SCRATCHAPPS ; }
		else if(keyName.startsWith("PAGE_BAR") || keyName.startsWith("SHIFTHOME")) { key = EventClass.EV_PAGE_BAR; 				}
		else if(keyName.startsWith("ZONECHANGE")) 									   { key = 609	; }
		else if(keyName.startsWith("CONTEXTMENU")) 									{ 
			// In desktop mode CONTEXTMENU produces no event and no command. MENU below behaves the
			// same way.
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_CONTEXT_MENU        ;
			} 
		}
		else if(keyName.startsWith("SYMBOLPALETTE")) 								{ 
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_TEMPLATE_PALETTE; 
			} else {
				sendCommand(CommandClass.CMD_OPEN_TEMPLATE_PALETTE);									
			}
		}
		else if(keyName.startsWith("LESSTANOREQUAL")) 						      { key = 175	; }
		else if(keyName.startsWith("GREATERTHANOREQUAL")) 						   { key = 176	      	; }
		else if(keyName.startsWith("STORE")) 										      { key = 133	      	; }
		else if(keyName.startsWith("BRACKETS"))          						   { key = 140	        ; }
		else if(keyName.startsWith("BRACES"))          							   { key = 141		   ; }
		else if(keyName.startsWith("SYMBOLTEMPLATE"))                     { 
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_KEY_SYMBOL_PALETTE; 
			} else {
				sendCommand(CommandClass.CMD_OPEN_SYMBOL_PALETTE);						
			}
		}
		else if(keyName.startsWith("DEGREE"))          							{ key = 181   	   ; }
		else if(keyName.startsWith("NTHROOT")) 									{ key = 148		; }
		else if(keyName.startsWith("INVERSESIN")) 								{ key = 149		; }
		else if(keyName.startsWith("INVERSECOS")) 								{ key = 150		; }
		else if(keyName.startsWith("INVERSETAN")) 								{ key = 151		; }
		else if(keyName.startsWith("INFINITY")) 									{ key = 178		; }
		else if(keyName.startsWith("SQRT"	)) 											{ key = 154        ; }
		else if(keyName.startsWith("END")) 										   { key = EventClass.EV_KEY_END           ; }
		else if(keyName.startsWith("BEGINNING"))                          { key = EventClass.EV_KEY_HOME         ; }
		else if(keyName.startsWith("PAGEDOWN")) 									{ key = EventClass.EV_KEY_PAGE_DOWN      ; }
		else if(keyName.startsWith("PAGEUP")) 										   { key = EventClass.EV_KEY_PAGE_UP        ; }
		else if(keyName.startsWith("FRACTIONTEMPLATE"))                   { key = EventClass.EV_KEY_FRACTION       ; } 
		else if(keyName.startsWith("TEMPLATE")) 									{
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_KEY_TEMPLATE_PALETTE; 
			} else {
				sendCommand(CommandClass.CMD_OPEN_TEMPLATE_PALETTE);													
			}
		}
		else if(keyName.startsWith("DERIVATIVE")) 								{ key = EventClass.EV_KEY_DERIVATIVE   ; }
		else if(keyName.startsWith("INTEGRATION")) 								{ key = EventClass.EV_KEY_INTEGRATION      ; }
		else if(keyName.startsWith("LOG")) 											{ key = 159 			;	}
		else if(keyName.startsWith("LN")) 											{ key = 162 		;	}
		else if(keyName.startsWith("ANS")) 											{ key = EventClass.EV_KEY_ANS;  }
		else if(keyName.startsWith("BACKSPACE")) 									{ key = EventClass.EV_KEY_BACKSPACE     ; }
		else if(keyName.startsWith("THETA") || keyName.startsWith("CTRLTHETA")) { key = EventClass.EV_KEY_THETA;       }
		else if(keyName.startsWith("VAR")) 											{ key = EventClass.EV_VAR_LINK; }
		else if(keyName.startsWith("CATALOG")) 									{ 
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_KEY_CATALOG;
			} else {
				sendCommand(CommandClass.CMD_OPEN_CATALOG);										
			}
		}
		else if(keyName.startsWith("PIPOPUP") || keyName.startsWith("CTRLPIPOPUP")) {
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_KEY_PIPOPUP;
			} else {
				mComboKeysPopup.manageComboKeys(EventClass.EV_KEY_PIPOPUP, isPythonActive());
			}
		}
		else if(keyName.startsWith("PI") || keyName.startsWith("SHIFTPI")) 	{ key = EventClass.EV_KEY_PI; }
		else if(keyName.startsWith("SIN")) 											{ key = EventClass.EV_KEY_SIN; }
		else if(keyName.startsWith("TRIGPOPUP"))  { 
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_KEY_TRIG; 
			} else {
				mComboKeysPopup.manageComboKeys(EventClass.EV_KEY_TRIG, isPythonActive());
			}
		}
		else if(keyName.startsWith("PUNCTUATIONPOPUP")) {
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_KEY_MARKS; 
			} else {
				mComboKeysPopup.manageComboKeys(EventClass.EV_KEY_MARKS, isPythonActive());
			}
		}
		else if(keyName.startsWith("INEQUALITYPOPUP")) {
			if(ApplWrapper.isDeviceMode()) {
				key = EventClass.EV_KEY_EQUALS; 
			} else {
				mComboKeysPopup.manageComboKeys(EventClass.EV_KEY_EQUALS, isPythonActive());
			}
		}
		else if(keyName.startsWith("COS"))									{ key = EventClass.EV_KEY_COS;            }
		else if(keyName.startsWith("TAN")) 									{ key = EventClass.EV_KEY_TAN;            }
		else if(keyName.startsWith("CARET")) 								{ key = EventClass.EV_KEY_CARET;	      }
		else if(keyName.startsWith("EE") || keyName.startsWith("CTRLEE")) { key = EventClass.EV_KEY_EE;    }
		else if(keyName.startsWith("XSQUARED")) 							{ key = EventClass.EV_KEY_X_SQUARED;       }
		else if(keyName.startsWith("ABSOLUTEVAL")) 						{ key = EventClass.EV_KEY_ABS;       }
		else if(keyName.startsWith("IMAGINEI")) 							{ key = EventClass.EV_KEY_IMAGINARY;          }
		else if(keyName.startsWith("TENTOTHEX")) 							{ key = EventClass.EV_KEY_TEN_POWER_X;     }
		else if(keyName.startsWith("ETOTHEX")) 							{ key = EventClass.EV_KEY_E_POWER_X;       }
		else if(keyName.startsWith("MINUS")      ) 							{ key = EventClass.EV_KEY_MINUS; 	  }
		else if(keyName.startsWith("PLUS")) 									{ key = EventClass.EV_KEY_PLUS;   }
		else if(keyName.startsWith("NEGATIVE")) 								{ key = EventClass.EV_KEY_NEGATE;         }
		else if(keyName.startsWith("ENTER") || keyName.startsWith("SHIFTENTER")) {	key = EventClass.EV_KEY_ENTER;       }
		else if(keyName.startsWith("RETURN")) 								{ key = EventClass.EV_KEY_RETURN;         }
		else if(keyName.startsWith("ESC")) 									{ key = EventClass.EV_KEY_ESCAPE;            }
		else if(keyName.startsWith("HOME")) 								{ key = EventClass.EV_HOME_DIALOG; 	   }
		else if(keyName.startsWith("MENU")) 								{ 
			if(ApplWrapper.isDeviceMode()) {
				key = 600;								
			} 
		}
		else if(keyName.startsWith("UP") || keyName.startsWith("SHIFTUP") || 
	           keyName.startsWith("NE") ||  keyName.startsWith("SHIFTNE") ||
		        keyName.startsWith("NW") || keyName.startsWith("SHIFTNW"))		{ key = EventClass.EV_KEY_UP;  	   }
		else if(keyName.startsWith("RIGHT") || keyName.startsWith("SHIFTRIGHT")) { key = EventClass.EV_KEY_RIGHT;      }
		else if(keyName.startsWith("DOWN") || keyName.startsWith("SHIFTDOWN") || 
				keyName.startsWith("SE") || keyName.startsWith("SHIFTSE") || 
				keyName.startsWith("SW") || keyName.startsWith("SHIFTSW"))    {	key = EventClass.EV_KEY_DOWN;     }
		else if(keyName.startsWith("LEFT") || keyName.startsWith("SHIFTLEFT")) { key = EventClass.EV_KEY_LEFT;      }
		else if(keyName.startsWith("CENTERCLICK")) {
			// In mouse mode 0 the click carries the pointer position. In other modes a code-only
			// event is sent, and which one depends on whether a swipe is in progress.
			if(ApplWrapper.getCurrentMouseMode() == 0) {
				Point currentMousePos = getMousePosition(mFocusManager.getCurrentDocController().getExecContext().getId());
				return new EventClass(EventClass.EV_POINTER_DOWN, currentMousePos.x, currentMousePos.y, modifier, (int)System.currentTimeMillis());
			} else {
				if(mSwipingController.isSwiping()) {
					key = EventClass.EV_POINTER_DOWN;
				} else {
					key = EventClass.EV_CENTER_CLICK_DOWN;
				}
			}
		}
		else if(keyName.startsWith("COLUMNTEMPLATE"))                        { key = 167;      	}
		else if(keyName.startsWith("CTRLEIGHT"))      			   		{ key = 170;  modifier=0;}
		else if(keyName.startsWith("CTRLB"))			                  { key = EventClass.EV_CHECK_SYNTAX_AND_STORE; }
		else if(keyName.startsWith("CTRLF"))                           { key = EventClass.EV_FIND; }
		else if(keyName.startsWith("CTRLA"))                           { key = EventClass.EV_SELECT_ALL; }
		else if(keyName.startsWith("CTRLH"))                           { key = EventClass.EV_FIND_AND_REPLACE; }
		else if(keyName.startsWith("CTRLM"))                           { key = EventClass.EV_INSERT_MATH_EXPR_BOX; }
		else if(keyName.startsWith("CTRLE"))                           { key = EventClass.EV_INSERT_CHEM_EXPR_BOX; }
		else if(keyName.startsWith("DEFINE")) 									{ key = 712	;	}
		else if(keyName.startsWith("MATHBOX")) 									{ key = 713	;	}


		if(key != 120) {
			if (LOG.isLoggable(Level.FINER)) {
				LOG.log(Level.FINER, "Phoenix Event:" + key + "    KeyPress:null   Modifier=" + modifier);
			}
			event = new EventClass(key, 0, modifier, (int)System.currentTimeMillis());
		}
		return event;
	} // End getSpecialKeyEvent
	

   /**************************************************************************************************************** 	
    * Mouse listener for a key element of the keypad SVG. It forwards presses, releases
    * and swipes on the key to the key handling.
    *
    */
   private class ClickListener implements EventListener {   
   	private final String keyId;
      /**
       * Constructor.
       * 
       * @param element The svg key element; its id is kept for the event handling.
       * 
       */
      public ClickListener(final Element element){
         // The id is captured once. An element without an id yields "", which matches no key
         // prefix.
         keyId = element.getAttribute("id");
      }
      
      @Override
      public void handleEvent(Event evt) {   
         MouseEvent mouseEvent = (MouseEvent)evt;

			// Only the primary button (0) is handled. Propagation stops so enclosing groups do not
			// handle the same event again.
			if(mouseEvent.getButton() == 0) 
			{
				evt.stopPropagation();
				if ("mousedown".equals(mouseEvent.getType())) {
					// The last physical key press is cleared so a mouse press is not mixed with
					// it.
					NspireKeyboardManager keyboardManager = mApp.getNspireKeyboardManager();
					if (keyboardManager != null) {
						keyboardManager.cleanLastPressedKey();
					}
					TINspireKey key = findTINspireKey(keyId);
					ACSVGButton acsvgButton = getButton(key);
					if (mEmulatorDevice == null) {
						mEmulatorDevice = mApp.getEmulatorDevice();
					}
					if (mEmulatorDevice != null) {
						GenericKeypad genericKeypad = mEmulatorDevice.getCurrentKeypad();
						if (genericKeypad != null) {
							// The drag handler records whether this press began on the drag area.
							// Release and mouseout reset it.
							genericKeypad.getKeyPadDndHandler().setIsFirstClickOnDragArea(keyId.startsWith(EmulatorKey.DRAGAREA_ID_PREFIX.toString()));
						}
					}
					if(acsvgButton != null) 
					{
						// Ctrl and Shift send nothing on press. Their state is only toggled
						// through activateButton and is read by the next key.
						if (!acsvgButton.equals(controlButton) && !acsvgButton.equals(shiftButton)) {
							// The grab key does not send on press. It starts a timer, and the
							// release below sends the key only if that timer is still running.
							if (keyId.startsWith(EmulatorKey.ID_PREFIX_NSPIRE_KEY_CENTERCLICK_NONE_GRAB.toString())) {
								if (!mGrabController.isTimerRunning()) {
									mGrabController.startTimer();
								}
							} else {
								boolean shiftPressed = shiftButton != null && shiftButton.isOn(); 
								boolean cntrlPressed = controlButton != null && controlButton.isOn();
			
								handleKey(keyId, shiftPressed, cntrlPressed);
							}
						}
						acsvgButton.activateButton(0);
					}
					sendFocusCardInSmartView();
				}
				else if("mouseup".equals(mouseEvent.getType()) || "mouseout".equals(mouseEvent.getType()))
				{
					if (mEmulatorDevice == null) {
						mEmulatorDevice = mApp.getEmulatorDevice();
					}
					if (mEmulatorDevice != null) {
						GenericKeypad currentKeypad = mEmulatorDevice.getCurrentKeypad();
						if (currentKeypad != null) {
							currentKeypad.getKeyPadDndHandler().setIsFirstClickOnDragArea(false);
						}
					}
					if ("mouseup".equals(mouseEvent.getType())) {
						// If any key is currently highlighted then handle the mouse release
						if (lastButtonHighlighted != null) {							
							// Releasing any key other than a modifier consumes the one-shot Ctrl
							// and Shift states.
							if (!lastButtonHighlighted.equals(controlButton) && !lastButtonHighlighted.equals(shiftButton)) {
								if (keyId.startsWith(EmulatorKey.ID_PREFIX_NSPIRE_KEY_CENTERCLICK_NONE_GRAB.toString()) 
									&& mGrabController.isTimerRunning())
								{
									boolean cntrlPressed = controlButton != null && controlButton.isOn();
									boolean shiftPressed = shiftButton != null && shiftButton.isOn();
									
									handleKey(keyId, shiftPressed, cntrlPressed);
								}
								
								clearModifierButtons();
							} else if (lastButtonHighlighted.equals(shiftButton)) {
								if (controlButton != null && controlButton.isOn()) {
									DocController docController = mFocusManager.getCurrentDocController();
									if (docController != null) {
										docController.setCapsLockOn(!docController.isCapsLockOn());
										handleCapsButton(docController.isCapsLockOn());
									}
								}
							}
						}
					}
					else if (mDiscreteController.isTimerRunning()) {
						if (lastButtonHighlighted != null && lastButtonHighlighted.isOn()) {
							lastButtonHighlighted.setOn(false);
						}
					}
					
					// Every release and every mouseout stops all timers, so leaving a key ends its
					// repetition.
					stopTimers();
				}
				else if ("mouseover".equals(mouseEvent.getType())) {
					// If moving mouse into a new key and there is no stored key for
					// the swiping mechanism
					if (lastButtonHighlighted == null || !lastButtonHighlighted.getKeyId().equals(keyId)) {
						mSwipingController.highlightSwipe(keyId, mouseEvent);
					}
				}
				else if ("mousemove".equals(mouseEvent.getType())) {
					// If the mouse if being sliding into a key:
					if(mSwipingController.isSwiping()) {
						// Call the swipe controller for swiping, so it can take the respective
						// actions
						mSwipingController.handleSwipe(keyId, mouseEvent);
					}
				}
			} 
		}
	}// End class ClickListener
	 



}// End class KeysHandling
