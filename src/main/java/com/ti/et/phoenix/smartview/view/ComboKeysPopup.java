package com.ti.et.phoenix.smartview.view;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.phoenix.document.view.TIDocumentDesktopViewer;
import com.ti.et.phoenix.jni.EventClass;
import com.ti.et.phoenix.jni.GrContext;
import com.ti.et.phoenix.smartview.KeysHandling;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Builds and shows the popup menus of characters and functions behind the combo keys, keeping a
 * label to event code map.
 */
public class ComboKeysPopup {
	private NspireApplication mApp;
	private NspireFocusManager mFocusManager;
	private NspireEmulatorDevice mEmulatorDevice;

	private JPopupMenu mComboKeyPopup = null;
	public String[] menuItemStr = null;
	/**
	 * Entries are only ever added, never removed; labels shared between menus, such as "sin", keep
	 * the last code put for them.
	 */
	public HashMap<String, Integer> comboKeyMap = new HashMap<String, Integer>();
    private static final Logger LOG = Logger.getLogger(ComboKeysPopup.class.getName());
	public ComboKeysPopup(NspireApplication app) {
		mApp = app;
		mEmulatorDevice = mApp.getEmulatorDevice();
		mFocusManager = (NspireFocusManager) mApp.getFocusManager();
		mComboKeyPopup = new JPopupMenu();
	}

	/**
	 * This method is used to manage the Combo Key pop up events.
	 * 
	 * @param keyCode
	 *            The integer value of the current key pressed in the emulator
	 * @param reduced
	 *            true if the '2nd' button is pressed
	 */
	public void manageComboKeys(int keyCode, boolean reduced) {
		// The menu is chosen from the key pressed, but the popup always gets 709 as its key code.
		menuItemStr = getComboKeyMenuString(keyCode, reduced);
        keyCode = EventClass.EV_KEY_PIPOPUP;
		// The key code given here only reaches comboKeyActionEvent, which does not use it.
		comboKeyPopupNormalView(keyCode, menuItemStr);
	}

	/**
	 * This method builds the popup menu that will be displayed.
	 * 
	 * @param keyCode
	 *            The integer value of the current key pressed in the emulator
	 * @param menuItems
	 *            The list of characters to display in the popup menu
	 */
	@SuppressWarnings("serial")
	public void comboKeyPopupNormalView(final int keyCode, String[] menuItems) {
		// The popup object is reused, so old items are removed before the new ones are added.
		mComboKeyPopup.removeAll();
		mComboKeyPopup.setLayout(new FlowLayout());
	    Font sansSerifBoldFont = GrContext.loadFont(MessageUtils
	            .lookupMessage("app.font.sansSerif.regular"));
	    sansSerifBoldFont = sansSerifBoldFont.deriveFont(Font.PLAIN, 15);

		// Each item's action command is its text, which is how comboKeyActionEvent finds the code
		// in comboKeyMap.
		for (int i = 0; i < menuItems.length; i++) {
			JMenuItem menuItem = new JMenuItem(menuItems[i]);
			menuItem.setFont(sansSerifBoldFont);
			mComboKeyPopup.add(menuItem);
			menuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try{
						comboKeyActionEvent(e, keyCode);
					}
					catch( Exception ex ){
		                LOG.log(Level.SEVERE, ex.getMessage(), ex);
					}
				}
			});
		}
		final TIDocumentDesktopViewer cardViewer = mFocusManager.getCurrentDocController().getCardViewer();
		final Point location = cardViewer.getLocationOnScreen();
		if (SwingUtilities.isEventDispatchThread()) {
			// Shown at x = 1 within the card viewer, with the viewer's screen y used as the y
			// offset inside it.
			mComboKeyPopup.show(cardViewer, 1, (int) location.getY());
		} else {
			// Swing components may only be shown on the event thread, so calls from other threads
			// are posted there.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					mComboKeyPopup.show(cardViewer, 1, (int) location.getY());
				}
			});
		}
	}

	/**
	 * Handles the string text once a specific character is selected by the
	 * user.
	 * 
	 * @param actionEvent
	 * @param keyCode
	 *            The integer value of the current key pressed in the emulator
	 * 
	 */
	public void comboKeyActionEvent(ActionEvent actionEvent, int keyCode) {
        long docId = mFocusManager.getCurrentDocController().getExecContext().getId();

		KeysHandling keysHandler = mEmulatorDevice.getKeysHandler();

		String keySelected = actionEvent.getActionCommand();
		char[] mKeyCode = null;

		int eventType = 0;
        // A label not in the map is ignored and sends nothing.
        if (comboKeyMap.containsKey(keySelected)) {
            final int value = comboKeyMap.get(keySelected);
            // 127 marks a plain character that is sent as a typed key
            if (value == 127) {
    			mKeyCode = keySelected.toCharArray();
                // The time in milliseconds is cut to an int and may wrap to a negative number.
                EventClass event = new EventClass(EventClass.EV_KEYDOWN, mKeyCode[0], eventType, (int)System.currentTimeMillis());

                keysHandler.processEvent(docId, event);
    		} else {
                keysHandler.processEvent(mFocusManager.getCurrentDocController().getExecContext().getId(), new EventClass(value));
            }
        }
	}

	/**
	 * This method is used to set the strings for the menu. The strings are set
	 * according to the current key code.
	 * 
	 * @param keyCode
	 * @param in2ndview
	 *            true if the '2nd' button is pressed
	 * @return Returns the list of characters to display in the popup
	 */
	public String[] getComboKeyMenuString(int keyCode, boolean in2ndview) {
		// A key code other than 706 to 709 leaves the previous menu in place; if no menu was ever
		// built, clone throws on null.
		switch (keyCode) {
		case EventClass.EV_KEY_TRIG:
			menuTrig(in2ndview);
			break;
		case EventClass.EV_KEY_EQUALS:
			menuEquals(in2ndview);
			break;

		case EventClass.EV_KEY_MARKS:
			menuMarks(in2ndview);
			break;

		case EventClass.EV_KEY_PIPOPUP:
			menuPipopup(in2ndview);
			break;

		}
		// A copy is returned so callers cannot change the stored menu.
		return menuItemStr.clone();
	}

	/**
	 * returns the Popup. It enables you manipulate the Popup directly.
	 * 
	 * @return Returns the Popup that will be displayed
	 */
	public JPopupMenu getPopup() {
		return mComboKeyPopup;
	}

    private void menuPipopup(boolean in2ndview) {
        if (in2ndview) {
            menuItemStr = new String[1];
            comboKeyMap.put("pi", 1014);
            menuItemStr[0] = "pi";
        } else {
            menuItemStr = new String[7];
            // Codes and labels are set in pairs; a label put in menuItemStr without a map entry
            // would do nothing when chosen.
            comboKeyMap.put("\u03c0", 137); // greek small letter pi
            comboKeyMap.put("\uf02f", 158);
            comboKeyMap.put("\u221e", 178); // Unicode - Infinite
            comboKeyMap.put("\uf03f", 164);
            comboKeyMap.put("\u03b8", 130); // greek small letter theta
            comboKeyMap.put("\uf001", 196);
            comboKeyMap.put("\uf040", 197);

            menuItemStr[0] = "\u03c0"; // greek small letter pi
            menuItemStr[1] = "\uf02f";
            menuItemStr[2] = "\u221e"; // Unicode - Infinite
            menuItemStr[3] = "\uf03f";
            menuItemStr[4] = "\u03b8"; // Unicode - Theta
            menuItemStr[5] = "\uf001";
            menuItemStr[6] = "\uf040";

        }
    }

	private void menuTrig(boolean in2ndview) {
		if (in2ndview) {
			menuItemStr = new String[7];

			comboKeyMap.put("sin", 144);
			comboKeyMap.put("cos", 145);
			comboKeyMap.put("tan", 146);
			comboKeyMap.put("atan2", 1012);
			comboKeyMap.put("asin", 149);
			comboKeyMap.put("acos", 150);
			comboKeyMap.put("atan", 151);

			menuItemStr[0] = "sin";
			menuItemStr[1] = "cos";
			menuItemStr[2] = "tan";
			menuItemStr[3] = "atan2";
			menuItemStr[4] = "asin";
			menuItemStr[5] = "acos";
			menuItemStr[6] = "atan";

		} else {
			menuItemStr = new String[12];
			comboKeyMap.put("sin", 144);
			comboKeyMap.put("cos", 145);
			comboKeyMap.put("tan", 146);
			comboKeyMap.put("csc", 190);
			comboKeyMap.put("sec", 191);
			comboKeyMap.put("cot", 192);
			comboKeyMap.put("sin\uf005", 149);
			comboKeyMap.put("cos\uf005", 150);
			comboKeyMap.put("tan\uf005", 151);
			comboKeyMap.put("csc\uf005", 193);
			comboKeyMap.put("sec\uf005", 194);
			comboKeyMap.put("cot\uf005", 195);

			menuItemStr[0] = "sin";
			menuItemStr[1] = "cos";
			menuItemStr[2] = "tan";
			menuItemStr[3] = "csc";
			menuItemStr[4] = "sec";
			menuItemStr[5] = "cot";
			menuItemStr[6] = "sin\uf005";
			menuItemStr[7] = "cos\uf005";
			menuItemStr[8] = "tan\uf005";
			menuItemStr[9] = "csc\uf005";
			menuItemStr[10] = "sec\uf005";
			menuItemStr[11] = "cot\uf005";
		}
	}

	private void menuMarks(boolean in2ndview) {
		if (in2ndview) {
			menuItemStr = new String[12];
			// 127 marks a label whose first character is typed as is, not sent as a key code.
			comboKeyMap.put("?", 127);
			comboKeyMap.put("!", 127);
			comboKeyMap.put("$", 127);
			comboKeyMap.put("\u00b0", 181);
			comboKeyMap.put("%", 127);
			comboKeyMap.put("'", 127);
			comboKeyMap.put("\"", 713);
			comboKeyMap.put(":", 127);
			comboKeyMap.put(";", 127);
			comboKeyMap.put("_", 127);
			comboKeyMap.put("\\", 127);
			comboKeyMap.put("#", 127);
			menuItemStr[0] = "?";
			menuItemStr[1] = "!";
			menuItemStr[2] = "$";
			menuItemStr[3] = "\u00b0"; //degree symbol
			menuItemStr[4] = "'";
			menuItemStr[5] = "%";
			menuItemStr[6] = "\""; //quotation mark
			menuItemStr[7] = ":";
			menuItemStr[8] = ";";
			menuItemStr[9] = "_";
			menuItemStr[10] = "\\";
			menuItemStr[11] = "#";
		} else {
			menuItemStr = new String[11];
			comboKeyMap.put("?", 127);
			comboKeyMap.put("!", 127);
			comboKeyMap.put("$", 127);
			comboKeyMap.put("\u00b0", 181);
			comboKeyMap.put("'", 127);
			comboKeyMap.put("\"", 713);
			comboKeyMap.put(":", 127);
			comboKeyMap.put(";", 127);
			comboKeyMap.put("_", 127);
			comboKeyMap.put("\\", 127);
			comboKeyMap.put("%", 127);
			menuItemStr[0] = "?";
			menuItemStr[1] = "!";
			menuItemStr[2] = "$";
			menuItemStr[3] = "\u00b0"; //degree symbol
			menuItemStr[4] = "'";
			menuItemStr[5] = "\"";
			menuItemStr[6] = ":";
			menuItemStr[7] = ";";
			menuItemStr[8] = "_";
			menuItemStr[9] = "\\";
			menuItemStr[10] = "%";
		}

	}

	private void menuEquals(boolean in2ndview) {
		if (in2ndview) {
			menuItemStr = new String[12];
			comboKeyMap.put(">", 127);
			comboKeyMap.put("<", 127);
			comboKeyMap.put("!=", 1006);
			comboKeyMap.put(">=", 1007);
			comboKeyMap.put("<=", 1008);
			comboKeyMap.put("==", 1009);
			comboKeyMap.put("and", 1010);
			comboKeyMap.put("or", 1011);
			comboKeyMap.put("not", 1013);
			comboKeyMap.put("\u2223", 139);
			comboKeyMap.put("&", 127);
			comboKeyMap.put("~", 127);
			menuItemStr[0] = ">";
			menuItemStr[1] = "<";
			menuItemStr[2] = "!=";
			menuItemStr[3] = ">=";
			menuItemStr[4] = "<=";
			menuItemStr[5] = "==";
			menuItemStr[6] = "and";
			menuItemStr[7] = "or";
			menuItemStr[8] = "not";
			menuItemStr[9] = "\u2223";
			menuItemStr[10] = "&";
			menuItemStr[11] = "~";
		} else {
			menuItemStr = new String[6];
			comboKeyMap.put(">", 127);
			comboKeyMap.put("<", 127);
			comboKeyMap.put("\u2260", 127);
			comboKeyMap.put("\u2265", 176);
			comboKeyMap.put("\u2264", 175);
			comboKeyMap.put("\u2223", 139);
			menuItemStr[0] = ">";
			menuItemStr[1] = "<";
			menuItemStr[2] = "\u2260";
			menuItemStr[3] = "\u2265";
			menuItemStr[4] = "\u2264";
			menuItemStr[5] = "\u2223";
		}

	}

}
