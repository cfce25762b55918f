/*
 * A non-editable white text pane that shows centred messages and serves as an edit and insert
 * target. On gaining focus it registers itself with the focus manager as the focused component and
 * refreshes the cut, copy, paste and delete menu states from command enablement. Losing focus
 * clears the keyboard manager's pressed-key state. Edit commands leave the pane's own text alone
 * and are sent as native key events to the current document's execution context.
 */
package com.ti.et.phoenix.smartview.view;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.controller.NspireActionManager;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.phoenix.app.controller.ADocumentActionManager;
import com.ti.et.phoenix.app.controller.EditableInterface;
import com.ti.et.phoenix.app.controller.InsertInterface;
import com.ti.et.phoenix.app.view.NspireKeyboardManager;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.EventClass;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Read-only text pane shown on the emulator screen. Edit commands (cut, copy,
 * paste, delete) are forwarded as events to the current document.
 * 
 */

public class NspireEmulatorScreen extends JTextPane implements FocusListener,
		EditableInterface, InsertInterface {

	private static final long serialVersionUID = 1L;

	private NspireApplication mApp;
	private NspireFocusManager mFocusManager;

	private final static Logger LOG = Logger.getLogger(NspireEmulatorScreen.class
			.getName());

	/**
	 * Assigns a name to the text area and sets special characteristics (like
	 * background color,...)
	 */
	public NspireEmulatorScreen(NspireApplication app) {
		// initTextPane registers this pane as a focus listener before mApp and mFocusManager are
		// assigned, and the focus callbacks use both of them.
		initTextPane();
		this.mApp = app;
		this.mFocusManager = (NspireFocusManager) mApp.focusManager();
	}

	/**
	 * Initializes the text pane
	 */
	private void initTextPane() {
		try {
			setBackground(Color.WHITE);
			setEditable(false);
			addFocusListener(this);
			setName(MessageUtils.lookupMessage("emulatorScreen.name"));
			LOG.finer("Init TextPane...done");
		} catch (Exception e) {
			LOG.severe("Error initializing TextArea: " + e.toString());
		}

	}

	/**
	 * Set Text for Handheld only mode
	 * 
	 * @param str
	 *            The string to be displayed
	 */
	public void setText(String str) {
		// Replaces the whole content with str and centres the paragraph at offset 0; null leaves
		// the current text in place.
		try {
			if (str != null) {
				SimpleAttributeSet left = new SimpleAttributeSet();
				StyleConstants.setAlignment(left, StyleConstants.ALIGN_CENTER);

				StyledDocument doc = this.getStyledDocument();

				doc.remove(0, doc.getLength());
				doc.insertString(0, str, left);
				doc.setParagraphAttributes(0, 0, left, false);
			}

		} catch (BadLocationException e) {
			LOG.severe("Error setting text to TextArea: " + e.toString());

		}
	}

	/**
	 * Focus gained
	 */
	public void focusGained(FocusEvent e) {
		LOG.finer("focusGained");
		JComponent comp;
		comp = (JComponent) e.getComponent();
		// The source is cast to JComponent because the focus manager stores a JComponent.
		mFocusManager.setCurrentFocusedComponent(comp);

		updateMenuState();
		LOG.finest("Focus Gained...");
	}

	/**
	 * Focus lost
	 */
	public void focusLost(FocusEvent e) {
		LOG.finer("focusLost");

		NspireKeyboardManager keyboard = mApp.getNspireKeyboardManager();
		if (keyboard != null) {
			keyboard.cleanLastPressedKey();
			keyboard.clearButtonQueue();
		}

		LOG.finest("Focus lost...");
	}

	public void updateMenuState() {

		NspireActionManager am = (NspireActionManager) mApp.getActionManager();
		Hashtable<String, Boolean> h = new Hashtable<String, Boolean>();

		// Populate menu state with the actions

		h.put("action.Cut", am.isCmdEnabled(2012));
		h.put("action.Copy", am.isCmdEnabled(2013));
		h.put("action.Paste", am.isCmdEnabled(2014));
		h.put("action.Delete", am.isCmdEnabled(2009));

		am.updateActions(h);
	}

	public void doCopy() {
		// Each edit command builds a key event with the same fixed arguments and the current time
		// truncated to int, and sends it to the native side for the current document's exec
		// context; a current document controller must exist.
		ApplWrapper.ProcessEvent(mFocusManager.getCurrentDocController()
				.getExecContext().getId(), new EventClass(EventClass.EV_KEY_COPY,0,128,(int)System.currentTimeMillis()) );
	}

	public void doCut() {
		ApplWrapper.ProcessEvent(mFocusManager.getCurrentDocController()
				.getExecContext().getId(), new EventClass(EventClass.EV_KEY_CUT,0,128,(int)System.currentTimeMillis()) );
	}

	public void doDelete() {
		ApplWrapper.ProcessEvent(mFocusManager.getCurrentDocController()
				.getExecContext().getId(), new EventClass(EventClass.EV_KEY_DELETE,0,128,(int)System.currentTimeMillis()) );
	}

	public void doPaste() {
		ApplWrapper.ProcessEvent(mFocusManager.getCurrentDocController()
				.getExecContext().getId(), new EventClass(EventClass.EV_KEY_PASTE,0,128,(int)System.currentTimeMillis()) );
	}

	public void doRename() {
	}

	/**
	 * Copy, cut, delete and paste always report enabled; the actual menu state comes from
	 * updateMenuState.
	 */
	public boolean isCopyEnabled() {

		return true;
	}

	public boolean isCutEnabled() {

		return true;
	}

	public boolean isDeleteEnabled() {
		return true;
	}

	public boolean isPasteEnabled() {
		return true;
	}

	/**
	 * Rename is never enabled, and doRename does nothing.
	 */
	public boolean isRenameEnabled() {
		return false;
	}

	public boolean isInsertImageEnabled() {
		// Inserting an image is enabled whenever command 2710 is enabled in the action manager.
		return ((ADocumentActionManager) mApp.getActionManager()).isCmdEnabled(2710);

	}


}
