/*
 * Shows the state of the current script through five status items that it keeps in a list. Events
 * from the application publisher either point every item at a different editor through
 * setLuaScript or make them redraw through refresh. Focus changes, and property changes with
 * reference 0, take the editor from the active script of the document pane that sent them; a
 * non-zero reference is looked up through the application. Listeners are registered in initialize
 * and removed by close.
 */
package com.ti.et.phoenix.nsdk;

import com.jidesoft.editor.status.LineBreakStatusBarItem;
import com.jidesoft.status.EmptyStatusBarItem;
import com.jidesoft.status.StatusBar;
import com.ti.et.phoenix.nsdk.events.ApplicationEventPublisher;
import com.ti.et.phoenix.nsdk.events.ScriptFocusChangeEvent;
import com.ti.et.phoenix.nsdk.events.ScriptFocusListener;
import com.ti.et.phoenix.nsdk.events.ScriptPropertiesChangeEvent;
import com.ti.et.phoenix.nsdk.events.ScriptPropertiesListener;
import com.ti.et.phoenix.nsdk.events.ScriptStateChangeEvent;
import com.ti.et.phoenix.nsdk.events.ScriptStateChangeListener;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Status bar of the script editor, showing the state of the current script.
 */
class LuaEditorStatusBar extends StatusBar
		implements ScriptStateChangeListener<ScriptStateChangeEvent>,
		ScriptPropertiesListener<ScriptPropertiesChangeEvent>, ScriptFocusListener<ScriptFocusChangeEvent> {

	/** The serial version UID. */
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the items in update order, which differs from the display order built in initialize.
	 */
	private final List<LuaStatusBarItem> statusBarItems;

	/** Construct a new status bar. */
	public LuaEditorStatusBar() {
		setName("stbarScriptEditor");

		statusBarItems = new ArrayList<LuaStatusBarItem>();
		// Separators appear only where addSeparator is called explicitly.
		setAutoAddSeparator(false);
		// initialize is public. Calling it again adds a second set of items and registers the
		// listeners again.
		initialize();
	}

	/** Initialize the status bar. */
	public void initialize() {

		setChildrenOpaque(true);

		// Drops any line-break item already on the bar.
		for (Component comp : getComponents()) {
			if (comp instanceof LineBreakStatusBarItem) {
				remove(comp);
			}
		}

		registerListeners();

		EmptyStatusBarItem empty = new EmptyStatusBarItem();
		// A zero-width item 41 pixels high.
		empty.setSize(new Dimension(0, 41));

		NspireStatusBarItem status = new NspireStatusBarItem();
		LineNumberStatusBarItem lineNumber = new LineNumberStatusBarItem();
		DebugStatusBarItem debugStatus = new DebugStatusBarItem();
		PermissionsStatusBarItem permissions = new PermissionsStatusBarItem();
		InsertStatusBarItem insertStatusBarItem = new InsertStatusBarItem();

		statusBarItems.add(status);
		statusBarItems.add(debugStatus);
		statusBarItems.add(lineNumber);
		statusBarItems.add(permissions);
		statusBarItems.add(insertStatusBarItem);

		add(status, "flexible");
		addSeparator();
		add(lineNumber, "flexible");
		addSeparator();
		add(debugStatus, "flexible");
		// The "vary" filler takes the spare width, which pushes the permission and insert items to
		// the right end.
		add(new EmptyStatusBarItem(), "vary");
		add(empty);
		add(permissions, "fix");
		addSeparator();
		add(insertStatusBarItem, "flexible");

	}

	private void registerListeners() {
		ApplicationEventPublisher.getInstance().registerListener(ScriptFocusChangeEvent.class, this);
		ApplicationEventPublisher.getInstance().registerListener(ScriptStateChangeEvent.class, this);
		ApplicationEventPublisher.getInstance().registerListener(ScriptPropertiesChangeEvent.class, this);
	}

	private void shutDownListeners() {
		ApplicationEventPublisher.getInstance().deregisterListener(ScriptFocusChangeEvent.class, this);
		ApplicationEventPublisher.getInstance().deregisterListener(ScriptStateChangeEvent.class, this);
		ApplicationEventPublisher.getInstance().deregisterListener(ScriptPropertiesChangeEvent.class, this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void scriptPropertiesChanged(ScriptPropertiesChangeEvent aEvent,
			Map<ScriptProperties, ?> aScriptPropertyChanges) {

		Object source = aEvent.getSource();
		long ref = aEvent.getScriptReference();

		// Reference 0 means "the active script" and is honoured only from the document pane. A 0
		// from any other source is ignored, and this branch does not call refresh.
		if (ref == 0L && (source instanceof LuaDocumentEditorPane)) {
			updateStatusBarItems(((LuaDocumentEditorPane) source).getActiveScript());
		} else if (ref != 0L) {
			updateStatusBarItems(LuaIdeApplication.getInstance().getLuaScript(ref));
			// After a non-zero lookup the items are refreshed for the new script as well as
			// repointed.
			refreshStatusBarItems();
		}
	}

	private void refreshStatusBarItems() {
		for (LuaStatusBarItem item : statusBarItems) {
			item.refresh();
		}
	}

	private void updateStatusBarItems(LuaCodeEditorDocumentComponent aScript) {
		for (LuaStatusBarItem item : statusBarItems) {
			item.setLuaScript(aScript);
		}
	}

	/**
	 * Has no body; the no-argument scriptClosed is its only caller.
	 */
	private void clearItems() {
		// nothing to clear
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void scriptStateChanged(ScriptStateChangeEvent aEvent, EnumSet<ScriptState> aStates) {
		Object source = aEvent.getSource();
		// Only events sent by the document pane or by an editor component trigger a refresh; all
		// others are ignored.
		if (source != null && (source instanceof LuaDocumentEditorPane || source instanceof LuaCodeEditorDocumentComponent)) {
			for (LuaStatusBarItem item : statusBarItems) {
				item.refresh();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void scriptFocusChanged(ScriptFocusChangeEvent aEvent) {
		Object source = aEvent.getSource();
		// Focus events from other sources are ignored, and the items are repointed without a
		// refresh.
		if ((source instanceof LuaDocumentEditorPane)) {
			updateStatusBarItems(((LuaDocumentEditorPane) source).getActiveScript());
		}
	}

	@Override
	public void scriptOpened(ScriptFocusChangeEvent aEvent) {
		// don't care about this
	}

	@Override
	public void scriptClosed(ScriptFocusChangeEvent aEvent) {
		// don't care about this
	}

	/**
	 * Called by the document pane whenever an editor tab is activated.
	 */
	public void setCurrentScript(LuaCodeEditorDocumentComponent aEditor) {
		updateStatusBarItems(aEditor);
		refreshStatusBarItems();
	}

	/**
	 * Removes this bar from all three event types registered in initialize.
	 */
	public void close() {
		shutDownListeners();
	}

	/**
	 * A no-argument overload, separate from the listener callback scriptClosed(event), and it has
	 * no effect.
	 */
	public void scriptClosed() {
		clearItems();
	}
}
