/*
 * Keeps the Lua script editors as tabs in a code-editor document pane, where each tab's document
 * id is the script reference written as a decimal string. openTabForScript records the editor in a
 * local list, opens it, attaches an activation listener and activates it; closeEditor reverses
 * this. The tab pop-up menu is reworked so that close, close-all and close-others go through the
 * application. Construction registers a Lua language spec and subscribes to script state and
 * property events. close() or dispose() unsubscribes, and every event triggers a redraw.
 */
package com.ti.et.phoenix.nsdk;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.document.IDocumentGroup;
import com.jidesoft.document.IDocumentPane;
import com.jidesoft.document.PopupMenuCustomizer;
import com.jidesoft.editor.CodeEditorDocumentComponent;
import com.jidesoft.editor.CodeEditorDocumentPane;
import com.jidesoft.editor.language.LanguageSpec;
import com.jidesoft.editor.language.LanguageSpecManager;
import com.ti.et.phoenix.nsdk.actions.LuaAbstractAction;
import com.ti.et.phoenix.nsdk.actions.LuaActionManager;
import com.ti.et.phoenix.nsdk.actions.LuaActions;
import com.ti.et.phoenix.nsdk.actions.ZoomDefaultAction;
import com.ti.et.phoenix.nsdk.events.ApplicationEventPublisher;
import com.ti.et.phoenix.nsdk.events.ScriptPropertiesChangeEvent;
import com.ti.et.phoenix.nsdk.events.ScriptPropertiesListener;
import com.ti.et.phoenix.nsdk.events.ScriptStateChangeEvent;
import com.ti.et.phoenix.nsdk.events.ScriptStateChangeListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Document pane holding the Lua script editors. It customizes the pop-up menu
 * shown when right clicking on a document tab.
 */
public class LuaDocumentEditorPane extends CodeEditorDocumentPane
		implements ScriptStateChangeListener<ScriptStateChangeEvent>, ScriptPropertiesListener<ScriptPropertiesChangeEvent> {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(LuaDocumentEditorPane.class.getName());

	/**
	 * Read only by the pop-up customizer, which uses it for the action manager, the open scripts
	 * and closing editors.
	 */
	private final LuaIdeApplication app;

	/**
	 * Editors opened through openTabForScript, without duplicates. resetLayout reopens them after
	 * closeAll, and the activation listener checks its size.
	 */
	private final List<LuaCodeEditorDocumentComponent> documents = new ArrayList<LuaCodeEditorDocumentComponent>();

	/** Key */
	public static final String KEY = "LuaDocumentEditorPane";

	public LuaDocumentEditorPane(final LuaIdeApplication aApp) {
		app = aApp;

		setPopupMenuCustomizer(new PopupMenuCustomizer() {
			@Override
			public void customizePopupMenu(JPopupMenu popup, IDocumentPane pane, final String scriptIdText,
					IDocumentGroup documentGroup, boolean fromExistingDocument) {

				// scriptIdText is the id of the clicked tab, expected to be a script reference
				// such as "42".
				if (fromExistingDocument) {
					// label action for this pop-up
					LuaAbstractAction action = (LuaAbstractAction) ((LuaActionManager) app.getActionManager())
							.getAction(LuaActions.SetLabelAction);

					// focus the tab of the script
					try {
						LOG.log(Level.FINEST, "pop-up for script " + scriptIdText);
						// A non-numeric id is only logged, and the menu is still customized below.
						long ref = Long.parseLong(scriptIdText);
						focusScriptTab(ref);
					} catch (NumberFormatException nfe) {
						LOG.log(Level.SEVERE, "Unable to get script for document: " + scriptIdText);
					}

					// The label action is added first. The loop below walks from the last index
					// down, so inserting or removing at i never shifts the entries it has still to
					// visit.
					popup.insert(action, 0);

					// gather the menu items and find the items we want to
					// customize
					for (int i = popup.getComponentCount() - 1; i >= 0; i--) {
						Component comp = popup.getComponent(i);
						if (comp instanceof JMenuItem) {

							String name = comp.getName();

							// remove the split menu items
							if (name != null && (name.equals("DocumentPane.splitVertically")
											|| name.equals("DocumentPane.splitHorizontally"))) {
								popup.remove(comp);
							}

							// replace the close menu item with the uniform
							// one
							if (name != null && (name.equals("DocumentPane.close"))) {
								LuaAbstractAction item = (LuaAbstractAction) ((LuaActionManager) app.getActionManager())
										.getAction(LuaActions.CloseAction);

								// Inserting at i pushes the old item to i+1, and removing it
								// leaves the replacement in the old slot.
								popup.insert(item, i);
								popup.remove(comp);
							}

							// also close every open script editor through the
							// application
							if (name != null && (name.equals("DocumentPane.closeAll"))) {
								final JMenuItem item = (JMenuItem) comp;

								// Added alongside the item's existing action rather than replacing
								// it.
								item.addActionListener(new ActionListener() {

									@Override
									public void actionPerformed(ActionEvent arg0) {
										LOG.log(Level.FINE, "Closing all open scripts");

										// Iterates over copies of the keys and of each editor map,
										// so the loops do not depend on closeScriptEditor leaving
										// these maps unchanged.
										for (long ref : new ArrayList<Long>(app.getLuaScripts().keySet())) {

											Map<Long, LuaCodeEditorDocumentComponent> scripts = app.getLuaScripts()
													.get(ref);

											for (LuaCodeEditorDocumentComponent editor : new ArrayList<LuaCodeEditorDocumentComponent>(
													scripts.values())) {
												if (editor != null) {
													app.closeScriptEditor(editor.getScriptReference(), true);
												}
											}
										}

									}
								});
							}

							// also close every other script editor through the
							// application
							if (name != null && (name.equals("DocumentPane.closeOthers"))) {
								final JMenuItem item = (JMenuItem) comp;

								item.addActionListener(new ActionListener() {

									@Override
									public void actionPerformed(ActionEvent arg0) {

										// the script to keep open
										long ref = Long.parseLong(scriptIdText);

										LOG.log(Level.FINE, "Closing all open scripts but this");

										for (long editorRef : new ArrayList<Long>(app.getLuaScripts().keySet())) {

											Map<Long, LuaCodeEditorDocumentComponent> scripts = app.getLuaScripts()
													.get(editorRef);

											for (LuaCodeEditorDocumentComponent editor : new ArrayList<LuaCodeEditorDocumentComponent>(
													scripts.values())) {
												// Only the editor whose reference matches the
												// clicked tab stays open.
												if (editor != null && editor.getScriptReference() != ref) {
													app.closeScriptEditor(editor.getScriptReference(), true);
												}
											}
										}

										((LuaActionManager) app.getActionManager()).updateScriptActions(ref);
									}
								});
							}
						}
					}
				}
			}
		});

		// Runs for every pane constructed and registers the spec again each time.
		registerLuaLanguage();
		registerListeners();

        // Stops documents from being dragged out of the pane into floating windows.
        setFloatingAllowed(false);
	}

	/**
	 * Each call attaches another activation listener through registerScriptDocument, even when the
	 * editor is already listed.
	 */
	public void openTabForScript(LuaCodeEditorDocumentComponent aScript) {
		if (!documents.contains(aScript)) {
			documents.add(aScript);
		}

		openDocument(aScript);
		registerScriptDocument(aScript);
		// getEditorForScript looks documents up by Long.toString(reference), so getID() must be
		// that same decimal string.
		setActiveDocument(aScript.getID());
	}

	/**
	 * Requires an open editor for the reference. A missing one yields null, which is what
	 * hasEditor tests for.
	 */
	public boolean isScriptDirty(long aScriptReference) {
		return getEditorForScript(aScriptReference).isDirty();
	}

	/**
	 * The pane's own single-document close path does nothing, so closeEditor is the route that
	 * removes a tab.
	 */
	@Override
	public void closeSingleDocument(String id) {
		// intentionally does nothing
	}

	public boolean hasEditor(long aScriptReference) {
		return (getEditorForScript(aScriptReference) != null);
	}

	public LuaCodeEditorDocumentComponent getEditorForScript(long aScriptReference) {
		// Reference 42 is looked up as document "42".
		return (LuaCodeEditorDocumentComponent) getDocument(Long.toString(aScriptReference));
	}

	public String getScriptLabel(long aScriptReference) {
		return getEditorForScript(aScriptReference).getName();
	}

	public void printScript(final long aScriptReference) {
		// Printing is deferred to the event thread. The instanceof test also skips a null editor.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				LuaCodeEditorDocumentComponent editor = getEditorForScript(aScriptReference);
				if (editor instanceof LuaCodeEditorDocumentComponent) {
					editor.print();
				}
			}
		});
	}

	public long getActiveWidgetReference() {
		// 0 stands for "no active editor". The status bar treats reference 0 as "use the active
		// script".
		long ref = 0L;
		LuaCodeEditorDocumentComponent editor = (LuaCodeEditorDocumentComponent) getActiveDocument();
		if (editor != null) {
			ref = editor.getScriptReference();
		}

		LOG.log(Level.FINEST, "Active editor reference " + ref);

		return ref;
	}

	public LuaCodeEditorDocumentComponent getActiveScript() {
		return (LuaCodeEditorDocumentComponent) getActiveDocument();
	}

	private void registerScriptDocument(final LuaCodeEditorDocumentComponent editor) {
		if (editor == null) {
			return;
		}

		// A one-element array lets the anonymous listener change the flag. Each registered editor
		// gets its own flag.
		final boolean[] firstActivate = { true };

		// add listener
		editor.addDocumentComponentListener(new DocumentComponentAdapter() {

			@Override
			public void documentComponentActivated(DocumentComponentEvent event) {
				// Assumes the component name is the decimal reference. Any other name throws
				// NumberFormatException.
				long scriptRef = Long.parseLong(event.getDocumentComponent().getName());
				((LuaActionManager) LuaIdeApplication.getInstance().getActionManager()).updateScriptActions(scriptRef);

				((LuaEditorStatusBar) LuaIdeApplication.getInstance().getLuaIde().getStatusBar())
						.setCurrentScript(LuaIdeApplication.getInstance().getLuaScript(scriptRef));

				// Empties the resource table before the image resources panel is refreshed for the
				// newly active script.
				ResourceTableModel model = ((LuaDocumentToolsPane) ((LuaIdeFrame) LuaIdeApplication.getInstance()
						.getFrame()).getDebuggerPane()).getMyResourceTableModel();
				if (model != null) {
					model.clear();
				}
				((LuaActionManager) LuaIdeApplication.getInstance().getActionManager()).refreshImageResourcesPanel();

				// The divider is reset only on this editor's first activation, and only while
				// exactly one editor is tracked.
				if ((documents.size() == 1) && (firstActivate[0])) {
					((LuaIdeFrame) LuaIdeApplication.getInstance().getFrame()).setDividerLocationToDefault(true);
				}

				firstActivate[0] = false;
			}
		});

		// Deferred so the activation and the focus request happen after the current event has been
		// handled.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setActiveDocument(editor.getName());
				editor.getCodeEditor().requestFocusInWindow();
			}
		});
	}

	/**
	 * Does nothing if no editor exists. Otherwise it closes the editor, removes its tab, cleans it
	 * up and stops tracking it, in that order.
	 */
	public void closeEditor(long aScriptReference) {
		LuaCodeEditorDocumentComponent editor = getEditorForScript(aScriptReference);

		if (editor != null) {
			editor.close();
			closeDocument(Long.toString(aScriptReference));
			editor.cleanup();
			documents.remove(editor);
		}
	}

	public void setActiveEditor(long aScriptReference) {
		setActiveDocument(Long.toString(aScriptReference));
	}

	public void jumpToLine(long aScriptReference, int aLine) {

		if (aLine > 0) {
			LuaCodeEditorDocumentComponent editor = getEditorForScript(aScriptReference);
			if (editor instanceof LuaCodeEditorDocumentComponent) {
				setActiveEditor(aScriptReference);
				editor.setScriptStopLine(aLine);
				((CodeEditorDocumentComponent) editor).getCodeEditor().gotoLine(aLine - 1);
				invalidate();
				repaint();
			}
		}
	}

	/**
	 * Needs an open editor for the reference, because the result is used without a null check.
	 */
	public void insertText(long aScriptReference, String aText) {
		CodeEditorDocumentComponent editor = (CodeEditorDocumentComponent) getEditorForScript(aScriptReference);
		editor.getCodeEditor().insertChar(aText);
	}

	/**
	 * Clears the list after closing, so a later resetLayout has nothing to reopen.
	 */
	public void close() {
		closeAll();
		deregisterListeners();

		documents.clear();
	}

	/**
	 * Every state change only invalidates and repaints; aStates is not inspected.
	 */
	@Override
	public void scriptStateChanged(ScriptStateChangeEvent aEvent, EnumSet<ScriptState> aStates) {
		LOG.log(Level.FINER, "handling state changes: " + aEvent);
		invalidate();
		repaint();
	}

	@Override
	public void scriptPropertiesChanged(ScriptPropertiesChangeEvent aEvent,
			Map<ScriptProperties, ?> aScriptPropertyChanges) {
		LOG.log(Level.FINER, "handling properties change");
		invalidate();
		repaint();
	}

	/**
	 * After the superclass disposes, the pane is also removed from the event publisher.
	 */
	@Override
	public void dispose() {
		super.dispose();
		deregisterListeners();
	}

	public void resetLayout() {
		// closeAll does not clear the list, so each tracked editor is reopened in the order it was
		// first opened, and its font is reset to the default zoom.
		closeAll();

		for (CodeEditorDocumentComponent doc : documents) {
			openDocument(doc);
			((ZoomDefaultAction) ((LuaActionManager) LuaIdeApplication.getInstance().getActionManager())
					.getAction(LuaActions.ZoomDefaultAction)).setDefaultFont(doc.getCodeEditor());
		}
	}

	/**
	 * Needs an open editor for scriptRef; a null editor fails at requestFocus.
	 */
	private void focusScriptTab(long scriptRef) {
		LuaCodeEditorDocumentComponent editor = getEditorForScript(scriptRef);
		setActiveDocument(String.valueOf(scriptRef));
		editor.getCodeEditor().requestFocus();
	}

	private void registerLuaLanguage() {
		// The last three strings are Lua's line-comment marker and its block-comment start and end
		// markers.
		LanguageSpec language = new LanguageSpec("Lua", "Lua", new LuaTokenMarker(), "_", "--", "--[[", "]]");
		LanguageSpecManager.getInstance().registerLanguageSpec(language);
	}

	private void registerListeners() {
		// Subscribes to the shared publisher for both event types. deregisterListeners must undo
		// this, or the publisher keeps delivering to a closed pane.
		ApplicationEventPublisher.getInstance().registerListener(ScriptStateChangeEvent.class, this);
		ApplicationEventPublisher.getInstance().registerListener(ScriptPropertiesChangeEvent.class, this);
	}

	private void deregisterListeners() {
		ApplicationEventPublisher.getInstance().deregisterListener(ScriptStateChangeEvent.class, this);
		ApplicationEventPublisher.getInstance().deregisterListener(ScriptPropertiesChangeEvent.class, this);
	}

	/**
	 * Needs an open editor for the reference, because the result is not null-checked.
	 */
	public void setScriptDirty(long aScriptReference, boolean aDirty) {
		LuaCodeEditorDocumentComponent editor = getEditorForScript(aScriptReference);
		editor.setDirty(aDirty);
	}

	/**
	 * Sets the stop line as given, with no 1-based adjustment and no navigation, unlike
	 * jumpToLine.
	 */
	public void setScriptSP(long aScriptReference, int aLine) {
		LuaCodeEditorDocumentComponent editor = getEditorForScript(aScriptReference);
		editor.setScriptStopLine(aLine);
	}
	
	/**
	 * Returns the constant KEY.
	 */
	public String getKey() {
		return KEY;
	}
}
