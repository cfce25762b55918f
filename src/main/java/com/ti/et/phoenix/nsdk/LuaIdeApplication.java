/*
 * Coordinates the Lua script editor window for the hosting document application. Script editors
 * are kept in a two-level map: execution context id, then script reference, then editor component.
 * A request to open a tab creates the frame if needed and asks for a password when the script is
 * locked. Closing goes through closeScriptEditor, which may ask to save, clears the actions and
 * removes the editor from every context map; closeAllAndExit then tears down the frame and the
 * native script side. Stop notifications from the script engine are queued and replayed on the
 * Swing thread to refresh the debugger panels.
 */
package com.ti.et.phoenix.nsdk;

import com.jidesoft.dialog.JideOptionPane;
import com.ti.et.framework.IPerspective;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.controller.DocumentViewerChangedEvent;
import com.ti.et.phoenix.app.controller.DocumentViewerListenerInterface;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.app.view.IFocusManager;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.jni.ScriptAppJni;
import com.ti.et.phoenix.jni.ScriptPasswordData;
import com.ti.et.phoenix.nsdk.actions.LuaAbstractAction;
import com.ti.et.phoenix.nsdk.actions.LuaActionManager;
import com.ti.et.phoenix.nsdk.actions.LuaActions;
import com.ti.et.phoenix.nsdk.events.ApplicationClosedEvent;
import com.ti.et.phoenix.nsdk.events.ApplicationEvent;
import com.ti.et.phoenix.nsdk.events.ApplicationEventPublisher;
import com.ti.et.phoenix.nsdk.events.ApplicationEvents;
import com.ti.et.phoenix.nsdk.events.ScriptFocusChangeEvent;
import com.ti.et.phoenix.nsdk.events.ScriptPropertiesChangeEvent;
import com.ti.et.phoenix.nsdk.events.ScriptStateChangeEvent;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * LuaIdeApplication manages Lua Ide is the single point of interaction.
 *
 *
 */
public class LuaIdeApplication extends AbstractApplication implements DocumentListenerInterface, DocumentViewerListenerInterface {

    private static final Logger LOG = Logger.getLogger(LuaIdeApplication.class.getName());

    public static final String APP_KEY = "simulation.app";

    /**
     * Outer key is the execution context id and inner key is the script reference. Both levels are
     * LinkedHashMaps, so closeAllAndExit and the reference lookups walk contexts and scripts in
     * the order they were first opened.
     */
    private final Map<Long, Map<Long, LuaCodeEditorDocumentComponent>> luaExecutionContextScripts;
    private final IResourceManagement resourceManager;
    private final LuaActionManager actionManager;
    private final NspireApplication parentApp;
    /**
     * Looked up once in the constructor and returned by both getName and getTitle.
     */
    private final String APPLICATION_NAME;

    /**
     * Set to null when closeAllAndExit completes; initialize rebuilds it, either directly or
     * lazily through getLuaIde.
     */
    private LuaIdeFrame luaIde;
    /**
     * Set true at the start of closeAllAndExit and then overwritten with each editor's close
     * result, so it ends false if the user cancels a save prompt. getLuaIde uses it to decide
     * whether a null frame may be rebuilt.
     */
    private boolean closed = false;

    /**
     * Static, so icons are shared by every instance; it is refilled each time initialize builds a
     * new frame, and getImageIcon reads from it.
     */
    private static Map<String, Object> loadedResources = new HashMap<String, Object>();

    /**
     * Each key is used twice: as a message key whose looked-up value is passed to createImageIcon,
     * and as the key under which the icon is stored in loadedResources.
     */
    public static final String DB_VALID = "simulation.environment.db_verified_breakpoint";
    public static final String DB_INVALID = "simulation.environment.db_invalid_breakpoint";
    public static final String CURRENT_SP = "simulation.environment.current_line";
    public static final String BP_ARROW = "simulation.environment.db_breakpoint_arrow";
    /**
     * Created on the first notifyStop call and reused afterwards, so every stop notification goes
     * through one queue.
     */
    private HandleStopNotification stopHandler;

    /**
     * Expects a focused script: it makes the editor sync its document focus, then activates the
     * active viewer's document whose name matches that script's document window name.
     */
    public void updateNspireDocumentFocus() {
        LuaCodeEditorDocumentComponent focusedScript = this.getFocusedScript();

        focusedScript.updateDocumentFocus();
        this.parentApp.getDocViewerManager().getActiveDocViewer().setActiveDocument(focusedScript.getNSpireDocument().getWnd().getName());
    }

    /**
     * The singleton slot is replaced first, so getInstance already returns this object while
     * initialize runs, for example inside ScriptAppJni.init(this). The parent action manager is
     * attached before the frame is built, and the app registers as a delegate only after
     * initialization.
     */
    public LuaIdeApplication(final ADocumentApplication app) {
        HolderClass.replaceINSTANCE(this);
        this.parentApp = (NspireApplication) app;
        this.resourceManager = app.getResourceManager();
        this.actionManager = new LuaActionManager(this);
        this.luaExecutionContextScripts = new LinkedHashMap<Long, Map<Long, LuaCodeEditorDocumentComponent>>();
        this.APPLICATION_NAME = resourceManager.lookupMessage("simulation.app.title");
        this.actionManager.setParentActionManager(app.getActionManager());

        initialize();
        Application.getINSTANCE().registerAppDelegate(this);

    }

    /**
     * Provides the singleton instance.
     */
    public static LuaIdeApplication getInstance() {
        // Returns whichever instance was constructed most recently, or null if none has been
        // constructed yet.
        return LuaIdeApplication.HolderClass.INSTANCE;
    }

    /**
     * Creates the Lua Ide UI and registers listeners
     *
     */
    private void initialize() {
        // Only builds a new frame after the previous one was discarded, which lets
        // openTabForCurrentScript and getLuaIde call this freely. Each rebuild also registers this
        // object again as a document viewer listener and calls ScriptAppJni.init.
        if (luaIde == null) {
            ((NspireFocusManager) this.parentApp.getFocusManager()).getDocumentViewerListenerIterator().addDocumentViewerListenerInterface(this);
            LOG.log(Level.FINEST, "Creating new ide Frame");
            // Clears the closed flag so that getLuaIde may rebuild the frame again after this IDE
            // session.
            closed = false;
            this.luaIde = new LuaIdeFrame(this);
            ScriptAppJni.init(this);
            loadedResources.put(DB_VALID, resourceManager.createImageIcon(resourceManager.lookupMessage(DB_VALID)));
            loadedResources.put(DB_INVALID, resourceManager.createImageIcon(resourceManager.lookupMessage(DB_INVALID)));
            loadedResources.put(CURRENT_SP, resourceManager.createImageIcon(resourceManager.lookupMessage(CURRENT_SP)));
            loadedResources.put(BP_ARROW, resourceManager.createImageIcon(resourceManager.lookupMessage(BP_ARROW)));

            // Closing the window runs closeAllAndExit, which keeps the frame if the user cancels
            // any save prompt.
            this.luaIde.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(final WindowEvent arg0) {
                    closeAllAndExit();
                }

                @Override
                public void windowClosed(final WindowEvent arg0) {
                    //do nothing
                }
            });
        }

        // Runs on every call, even when the frame already exists. A stored value of "1" shows the
        // tools panel; any other value hides it; a missing property leaves the panel as it is.
        if (this.parentApp.getParentApp().getUserPropertyManager().getUserProperty("ShowToolPanelsAction") != null) {
            this.luaIde.showToolsPanelFirstTime(this.parentApp.getParentApp().getUserPropertyManager().getUserProperty("ShowToolPanelsAction").toString().equals("1"));
        }
    }

    /**
     * The active document is being changed to the supplied controller
     *
     * @param controller
     * @returns true if the document is open
     */
    public boolean openTabForCurrentScript(final DocController controller, final boolean isNewScript) {
        // isOpen starts false, so a context with no script reference (scriptId 0) returns false
        // without touching the frame.
        boolean isOpen = false;
        boolean isPasswordOk = false;
        EnumSet<ScriptPermissions> perms = EnumSet.of(ScriptPermissions.UNPROTECTED);
        
        final long execId = controller.getExecContext().getId();
        final long scriptId = ScriptAppJni.getScriptReference(execId);
        if (scriptId != 0) {
            isOpen = true;
            initialize();
            this.luaIde.setState(Frame.NORMAL);
            //script already open?
            Map<Long, LuaCodeEditorDocumentComponent> scriptsMap = this.luaExecutionContextScripts.get(execId);
            LuaCodeEditorDocumentComponent editor = null;
            if (scriptsMap != null) {
                editor = scriptsMap.get(scriptId);
            }
            // Permissions are read from the script itself; the UNPROTECTED default only stands
            // when no script reference is found.
            perms = ScriptPermissions.getScriptPermissions(scriptId);

            if (editor == null) {
                // Maps the three dialog outcomes. 0 means open with the password verified, 1 means
                // open without it, and 2 means do not open. For example, answer 1 gives isOpen
                // true and isPasswordOk false, which the new editor receives as its last
                // constructor argument.
                if (perms.contains(ScriptPermissions.LOCKED)) {
                    final int authenticated = this.promptForScriptPassword(scriptId, perms);
                    isOpen = authenticated != 2;
                    isPasswordOk = authenticated == 0;
                }

                if (isOpen) {
                    this.luaIde.toFront();
                    final Document document = controller.getDocument();
                    editor = new LuaCodeEditorDocumentComponent(document, scriptId, this.resourceManager, true, isNewScript, isPasswordOk);
                    Map<Long, LuaCodeEditorDocumentComponent> contextsScripts = null;
                    // Registers the editor under its execution context, creating the inner map the
                    // first time a script is opened for that context.
                    if (this.luaExecutionContextScripts.containsKey(controller.getExecContext().getId())) {
                        contextsScripts = this.luaExecutionContextScripts.get(controller.getExecContext().getId());
                        contextsScripts.put(scriptId, editor);
                    } else {
                        contextsScripts = new LinkedHashMap<Long, LuaCodeEditorDocumentComponent>();
                        contextsScripts.put(scriptId, editor);
                        this.luaExecutionContextScripts.put(controller.getExecContext().getId(), contextsScripts);
                    }

                    // The tab is added before the action manager is registered and before the
                    // Opened event fires, so listeners see an editor that is already in the frame.
                    this.getLuaIde().openTabForScript(editor);
                    editor.registerActionManager(this.actionManager);
                    ApplicationEventPublisher.getInstance().fireEvent(new ScriptFocusChangeEvent(this, ApplicationEvents.Opened, scriptId));
                    editor.getCodeEditor().requestFocus();

                    //set properties based on UserPrefs
                    ScriptAppJni.setVisibleScriptTitle(scriptId, (Boolean) ((LuaAbstractAction) this.actionManager.getAction(LuaActions.ShowScriptNameAction)).getValue("SwingSelectedKey"));

                }
            } else {
                //editor already open, toggle focus back to the script
                if (editor.isOpen()) {
                    // An existing editor only gets focus back, and only when it reports itself
                    // open; no new component or map entry is created.
                    editor.requestFocus();                    
                    isOpen = true;
                }
            }
        }

        return isOpen;
    }

    /**
     * Shows the password dialog until it is answered.
     *
     * @return 0 if the password was verified, 1 to open without it, 2 if the dialog was dismissed
     */
    private int promptForScriptPassword(final long scriptId, final EnumSet<ScriptPermissions> perms) {
        // Each pass of the loop shows a new PasswordDialog. A wrong password shows an error and
        // loops; option 1 ends the loop; dismissal breaks out. Any other numeric answer simply
        // shows the dialog again.
        boolean isOk = false;
        int authenticated = 0;
        final ScriptPasswordData passData = ScriptAppJni.getPasswordData(scriptId);
        final String scriptPassword = passData.getScriptPassword();
        // Selects the hashing scheme that matches how the stored password was written.
        final boolean isSapphire = passData.isSapphireAndBeyondVersion();

        while (!isOk) {

            this.luaIde.setVisible(true);
            final PasswordDialog passwordDialog = new PasswordDialog(this.luaIde, perms, this.getResourceManager());
            final Object value = passwordDialog.getValue();
            // A dialog closed without choosing an option yields null, which is handled the same as
            // answer 2.
            if (value == null) {
                authenticated = 2;
            } else {
                authenticated = Integer.valueOf(String.valueOf(value));
            }
            if (authenticated == 0) {
                final String password = passwordDialog.getPassword();
                // The typed password is hashed with the stored scheme and compared with the stored
                // hash. No plain-text comparison is made.
                if (this.getPasswordEncryptedVersion(password, isSapphire).equals(scriptPassword)) {
                    isOk = true;
                    // After a successful check against a hash in the older scheme, the password is
                    // hashed again with the newer scheme and the stored value is updated.
                    if (!isSapphire) {
                        this.updatePasswordEncryption(scriptId, this.getPasswordEncryptedVersion(password, true));
                    }
                } else {
                    JOptionPane.showMessageDialog(passwordDialog.getWindow(), this.getResourceManager().lookupMessage("simulation.dialog.password.error.text"), this.getResourceManager().lookupMessage(
                            "simulation.dialog.permissions.error.title"),
                            JOptionPane.ERROR_MESSAGE);
                }
            } else if (authenticated == 1) {
                isOk = true;
            } else if (authenticated == 2) {
                // With no scripts open the frame is hidden; otherwise it is only sent behind other
                // windows so the open tabs stay available.
                if (this.luaExecutionContextScripts.isEmpty()) {
                    this.luaIde.setVisible(false);
                } else {
                    this.luaIde.toBack();
                }
                break;
            }
        }

        return authenticated;
    }

    /**
     * Runs later on the Swing event thread. The current permission set is re-read at that time and
     * sent together with the new hash in a PermissionsChanged event, so the stored password is
     * replaced without altering the permissions.
     */
    private void updatePasswordEncryption(final long scriptId, final String newPass) {
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {

                final Map<ScriptProperties, Object> propertyMap = new HashMap<ScriptProperties, Object>();
                final EnumSet<ScriptPermissions> perms = ScriptPermissions.getScriptPermissions(scriptId);

                propertyMap.put(ScriptProperties.PERMISSIONS, perms);
                propertyMap.put(ScriptProperties.PASSWORD, newPass);
                publishEvent(new ScriptPropertiesChangeEvent(this, ApplicationEvents.PermissionsChanged, scriptId, propertyMap));
            }
        });

    }

    private String getPasswordEncryptedVersion(final String password, final boolean isSapphire) {

        return Utilities.getStringHash(password, isSapphire);
    }

    public void setVisible(final boolean isVisible) {
        this.getLuaIde().setVisible(isVisible);
    }

    public JFrame getFrame() {
        return this.getLuaIde();
    }

    /**
     * Reads the script from the native side, not from the editor buffer, so unsaved edits are not
     * included.
     */
    public String getScriptText(final long scriptReference) {
        return ScriptAppJni.getScript(scriptReference);
    }

    public long getActiveWidgetReference() {
        return this.getLuaIde().getActiveWidgetReference();
    }

    /**
     * @return the editor component of the active script in the Lua IDE
     */
    public LuaCodeEditorDocumentComponent getFocusedScript() {
        return this.getLuaIde().getFocusedScript();
    }

    /**
     * @param scriptReference the ID of the script to return
     * @return The LuaIdeDocumentComponent for the specified script ID
     */
    public LuaCodeEditorDocumentComponent getScript(final long scriptReference) {
        return this.getScriptForReference(scriptReference);
    }

    /**
     * Linear search over contexts in insertion order that returns the first match. Returns null
     * when no context holds the reference.
     */
    private LuaCodeEditorDocumentComponent getScriptForReference(final long scriptReference) {
        LuaCodeEditorDocumentComponent res = null;
        for (final Long execId : this.luaExecutionContextScripts.keySet()) {
            final Map<Long, LuaCodeEditorDocumentComponent> contextsScripts = this.luaExecutionContextScripts.get(execId);
            if (contextsScripts.containsKey(scriptReference)) {
                res = contextsScripts.get(scriptReference);
                break;
            }
        }

        return res;
    }

    public void insertImageIntoCurrentScript(final String text) {
        this.getLuaIde().insertImageIntoCurrentScript(text);
    }

    public void setCurrentSP(final long ref, final int lineno) {
        this.getLuaIde().setCurrentSP(ref, lineno);

    }

    public String getFocusedScriptText() {
        return this.getLuaIde().getFocusedScriptText();

    }

    /**
     * The IDE uses its own LuaIdeFrame and exposes no MainFrame.
     */
    @Override
    public MainFrame getMainFrame() {
        return null;
    }

    @Override
    public Application getParentApp() {
        return this.parentApp.getParentApp();
    }

    @Override
    public IFocusManager getFocusManager() {
        return this.parentApp.getFocusManager();
    }

    @Override
    public IActionManager getActionManager() {
        return this.actionManager;
    }

    @Override
    public void didOpen() {
        // not implemented
    }

    @Override
    public void didClose() {
        this.closeAllAndExit();
    }

    @Override
    public boolean willDisableClassNetwork() {
        return true;
    }

    /**
     * Runs the full close only once; later calls just report the flag. It returns false when a
     * save prompt was cancelled, which is how the close request is refused.
     */
    @Override
    public boolean willClose() {
        if (!this.closed) {
            this.closeAllAndExit();
        }
        return this.closed;
    }

    @Override
    public boolean willOpen() {
        return true;
    }

    @Override
    public String getName() {
        return this.APPLICATION_NAME;
    }

    @Override
    public IPerspective getPerspective() {
        return null;
    }

    @Override
    public IResourceManagement getResourceManager() {
        return this.resourceManager;
    }

    @Override
    public IUserPropertyManagement getUserPropertyManager() {
        return this.parentApp.getUserPropertyManager();
    }

    @Override
    public String getTitle() {
        return this.APPLICATION_NAME;
    }

    /**
     * Save the current script
     */
    public void saveFocusedScript() {
        // With no focused script the StateChange event is still published, with reference 0 and an
        // empty state, and the status bar receives null.
        final LuaCodeEditorDocumentComponent focusedScript = this.getFocusedScript();
        EnumSet<ScriptState> state = EnumSet.noneOf(ScriptState.class);
        long scriptRef = 0;

        if (focusedScript != null) {
            focusedScript.save();
            state = focusedScript.getScriptState();
            scriptRef = focusedScript.getScriptReference();
        }

        this.publishEvent(new ScriptStateChangeEvent(this, ApplicationEvents.StateChange, scriptRef, state));
        ((LuaEditorStatusBar) this.getLuaIde().getStatusBar()).setCurrentScript(focusedScript);
    }

    /**
     * Save and close the current script
     */
    public void closeFocusedScriptEditor() {
        // Always asks about unsaved changes; the focused script is passed to closeScriptEditor
        // without a null check.
        this.closeScriptEditor(this.getFocusedScript(), true);
    }

    public boolean closeScriptEditor(final long scriptReference, final boolean promptToSave) {
        final LuaCodeEditorDocumentComponent script = this.getScriptForReference(scriptReference);
        // An unknown reference returns false without showing any prompt.
        return script != null && this.closeScriptEditor(script, promptToSave);
    }
    
    /**
     * Save, if needed and allowed, and close a given script
     */
    private boolean closeScriptEditor(final LuaCodeEditorDocumentComponent script, final boolean promptUserToSave) {
        // The outcome is true when the editor was removed, and false on cancel or on any
        // exception, which is logged instead of thrown.
        LOG.log(Level.FINE, "Closing script editor window for script " + script);

        boolean done = false;
        boolean save = false;
        boolean result;

        // Focuses the script before any prompt so that the tab shown is the one the question
        // refers to.
        script.requestFocus();

        try {
            // The prompt appears only when asked for and when the script has unsaved changes and
            // is writable; otherwise the editor is closed at once.
            if (promptUserToSave && script.isDirty() && !script.isReadOnly()) {
                this.luaIde.toFront();
                final String msg = MessageUtils.formatMessage("scriptClosing.promptToSave", new Object[] {script.getScriptTitle()});

                final JideOptionPane optionPane = new JideOptionPane(msg, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION);
                final JDialog dialog = optionPane.createDialog(this.getFrame(), MessageUtils.lookupMessage("scriptClosing.promptToSave.title"));
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);
                final Object val = optionPane.getValue();
                // Yes saves and closes, No closes without saving, and Cancel keeps the editor. A
                // dismissed dialog gives a null value, which leaves done false, so it also keeps
                // the editor.
                if (val != null && val instanceof Integer) {
                    save = ((Integer) val).intValue() == JOptionPane.YES_OPTION;
                    done = ((Integer) val).intValue() != JOptionPane.CANCEL_OPTION;
                }
                if (save) {
                    script.save();
                }
            } else {
                done = true;
            }

            if (done) {
                LOG.log(Level.FINER, "Restoring script settings to defaults & removing ref to script");
                script.resetToDefaults();
                // After a close the file, edit, toolbar and find/replace actions are disabled and
                // only Exit is enabled again; the next focused editor is expected to enable what
                // it needs.
                final LuaActionManager actions = (LuaActionManager) this.getActionManager();
                if (actions != null) {
                    actions.disableActions(actions.getFileMenuActions());
                    actions.enableActions(new String[] {LuaActions.ExitAction.getKey()});
                    actions.disableActions(actions.getEditMenuActions());
                    actions.disableActions(actions.getToolbarMenuActions());
                    actions.disableActions(actions.getFindReplaceAutoCompleteActions());
                }

                ScriptAppJni.setVisibleScriptTitle(script.getScriptReference(), false);
                this.scriptClosed();
                this.getLuaIde().closeEditor(script.getScriptReference());
                
                // The reference is removed from every context's inner map. The inner maps stay in
                // place even when they become empty.
                final List<Long> execContexts = new ArrayList<Long>(this.luaExecutionContextScripts.keySet());

                for(long execCntxt : execContexts){
                    final Map<Long, LuaCodeEditorDocumentComponent> contextsScripts = this.luaExecutionContextScripts.get(execCntxt);
                    contextsScripts.remove(script.getScriptReference());
                }
                result = true;

            } else {
                result = false;
            }
        } catch(Exception ex) {
            LOG.log(Level.SEVERE, "Error encountered while closing the Lua Script " + script + ".  exception: " + ex);
            result = false;
        }
        return result;
    }

    /**
     * Print the current script
     */
    public void printFocusedScript() {
        final LuaCodeEditorDocumentComponent focusedScript = this.getFocusedScript();

        if (focusedScript != null) {
            focusedScript.print();
        }
    }

    /**
     * @param scriptReference
     * @return whether the specified script is dirty
     */
    public boolean isScriptDirty(final long scriptReference) {
        final LuaCodeEditorDocumentComponent script = this.getScriptForReference(scriptReference);
        return script != null && script.isDirty();
    }

    /**
     * @param scriptReference
     * @return whether the specified script is read-only
     */
    public boolean isScriptReadOnly(final long scriptReference) {
        final LuaCodeEditorDocumentComponent script = this.getScriptForReference(scriptReference);
        return script != null && script.isReadOnly();
    }

    public String getScriptLabel(final long scriptReference) {
        return this.getLuaIde().getScriptLabel(scriptReference);
    }

    /**
     * Close all open Lua editors after prompting to save dirty scripts. If all are closed, Lua will exit.
     */
    public void closeAllAndExit() {
        // closed is set before the loop so that getLuaIde does not rebuild the frame while scripts
        // are being closed. With no scripts open, the flag stays true and the frame is torn down
        // at once.
        LOG.log(Level.FINE, "Closing all open scripts");
        this.closed = true;
        final List<Long> execContexts = new ArrayList<Long>(this.luaExecutionContextScripts.keySet());

        contexts:
        for(long execCntxt : execContexts){
            final Map<Long, LuaCodeEditorDocumentComponent> contextsScripts = this.luaExecutionContextScripts.get(execCntxt);

            final List<LuaCodeEditorDocumentComponent> openedScripts = new ArrayList<LuaCodeEditorDocumentComponent>(contextsScripts.values());

            // For example, with two dirty scripts where the user saves the first and cancels the
            // second, the first is closed, closed ends false, and the frame and native side are
            // kept.
            for(LuaCodeEditorDocumentComponent script : openedScripts){
                if (script != null) {
                    this.closed = this.closeScriptEditor(script.getScriptReference(), true);
                    if (this.closed != true) {
                        // Both loops stop at the first cancelled or failed close, so closed stays
                        // false and the IDE is kept.
                        break contexts;
                    }
                }
            }
        }
        // Teardown happens only after every editor closed. ScriptAppJni.close here pairs with the
        // ScriptAppJni.init call in initialize.
        if (this.closed && this.luaIde != null) {
            this.luaExecutionContextScripts.clear();
            this.luaIde.close();
            this.luaIde.setVisible(false);
            this.luaIde = null;
            ScriptAppJni.close();

        }
        // Published whether or not the close succeeded, so listeners must check state rather than
        // assume the IDE is gone.
        this.publishEvent(new ApplicationClosedEvent(this, ApplicationEvents.Closed));
    }

    /**
     * Shows / Hides the tools panel
     *
     */
    public void showToolsPanel(final boolean isVisible) {
        this.getLuaIde().showToolsPanel(isVisible);
    }

    public void publishEvent(final ApplicationEvent<?> event) {
        ApplicationEventPublisher.getInstance().fireEvent(event);
    }

    /**
     * When the frame is null and no close has happened, the frame is rebuilt and the stack trace
     * of the caller is logged. After a completed close it returns null.
     */
    public LuaIdeFrame getLuaIde() {
        if (this.luaIde == null && this.closed != true) {
            final StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            LOG.log(Level.SEVERE, "Call to getLuaIde() when NULL. " + Arrays.toString(stackTrace));
            this.initialize();
        }
        return this.luaIde;
    }

    /**
     * Returns null for an unknown key or before any frame was built, since the icons are only
     * loaded in initialize.
     */
    public static ImageIcon getImageIcon(final String key) {
        final Object obj = loadedResources.get(key);
        ImageIcon res = null;
        if (obj instanceof ImageIcon) {
            res = (ImageIcon) obj;
        }
        return res;
    }

    /**
     * Get a Lua code editor component associated with a specific script
     *
     * @param scriptId reference id of the script of interest
     * @return LuaCodeEditorDocumentComponent associated with the script provided
     */
    public LuaCodeEditorDocumentComponent getLuaScript(final long scriptId) {
        // Reads the frame field directly, so unlike getLuaIde it never rebuilds the frame.
        return this.luaIde.getLuaScript(scriptId);
    }

    @Override
    public void documentChanged(final DocumentChangedEvent event) {
        //not implemented
    }

    @Override
    public void documentOpened(final DocumentOpenedEvent event) {
        // not implemented
    }

    @Override
    public void documentClosed(final DocumentClosedEvent event) {
        // The last window's execution context selects which editors to close. Each one is closed
        // with a save prompt, and any the user cancels stay open.
        final DocController controller = event.getLastNspireWindow();
        if (this.luaExecutionContextScripts.containsKey(controller.getExecContext().getId())) {
            final Map<Long, LuaCodeEditorDocumentComponent> contextsScripts = this.luaExecutionContextScripts.get(controller.getExecContext().getId());

            // copy the keys, closing an editor removes it from the map
            final List<Long> scriptRefs = new ArrayList<Long>(contextsScripts.keySet());
            for (final long scriptRef : scriptRefs) {
                this.closeScriptEditor(contextsScripts.get(scriptRef), true);
            }
        }
    }

    /**
     * Errors are shown only when the frame exists and already holds an editor for the script;
     * otherwise they are dropped.
     */
    public void updateError(final long scriptId, final String errorMessage) {
        if (this.luaIde != null) {
            if (this.getLuaScript(scriptId) != null) {
                this.luaIde.updateError(scriptId, errorMessage);
            }
        }
    }

    /**
     * Reports false while the frame is gone rather than rebuilding it.
     */
    public boolean hasEditor(final long scriptId) {
        boolean result = false;
        if (this.luaIde != null) {
            result = this.luaIde.hasEditor(scriptId);
        }
        return result;
    }

    //called when a running script stops
    public void notifyStop(final long scriptId, final int stopCode) {
        if (this.stopHandler == null) {
            this.stopHandler = new HandleStopNotification();
        }
        this.stopHandler.scheduleUpdate(scriptId, stopCode);
    }

    /**
     * Each scheduleUpdate call adds one entry and posts one run, so every run consumes exactly one
     * entry in FIFO order. If the frame is gone or the lock is held by another thread, that entry
     * is thrown away instead of processed.
     */
    private class HandleStopNotification implements Runnable {

        private final LinkedList<Tuple<Long, Integer>> stopDataQueue;
        private final Lock isRunning = new ReentrantLock();

        private HandleStopNotification() {
            this.stopDataQueue = new LinkedList<Tuple<Long, Integer>>();

        }

        @Override
        public void run() {
            if (LuaIdeApplication.this.luaIde != null && this.isRunning.tryLock()) {
                try {
                    final Tuple<Long, Integer> stopData;
                    synchronized (this) {
                        stopData = this.stopDataQueue.removeFirst();
                    }

                    final int stopCode = stopData.t2;

                    final long scriptId = stopData.t1;

                    long context = 0;
                    final List<Long> execContexts = new ArrayList<Long>(LuaIdeApplication.this.luaExecutionContextScripts.keySet());
                    LuaCodeEditorDocumentComponent script = null;

                    // There is no break, so when a script reference sits in several contexts the
                    // last matching context wins.
                    for (final long execCntxt : execContexts) {
                        context = execCntxt;
                        final Map<Long, LuaCodeEditorDocumentComponent> contextsScripts = LuaIdeApplication.this.luaExecutionContextScripts.get(context);
                        if (contextsScripts.get(scriptId) != null) {
                            script = contextsScripts.get(scriptId);
                        }
                    }

                    // 1001, 1002 and 1003 are the stepping stop codes
                    if (stopCode != 1001 && stopCode != 1002 && stopCode != 1003) {

                        //check for error
                        final String errorMsg = ScriptAppJni.getErrorMesssage(scriptId);

                        // An empty or null message leaves the error panel and the script's error
                        // flag unchanged.
                        if (errorMsg != null && errorMsg.length() > 0) {

                            final StringBuilder sb = new StringBuilder();
                            sb.append(errorMsg);
                            sb.append('\n');

                            LuaIdeApplication.this.luaIde.updateError(scriptId, sb.toString());
                            if (script != null) {
                                script.setError(true);
                            }
                        }

                    } else {
                        if (script != null) {
                            script.setStepping(true);
                        }
                    }

                    // Only a positive line number moves the line marker; 0 or less leaves it where
                    // it is.
                    final int line = ScriptAppJni.getStopLineNumber(scriptId);
                    if (line > 0) {
                        LuaIdeApplication.this.luaIde.setLineNumber(scriptId, line);
                    }

                    // For stop code 3 the watch and call-stack views are cleared; for every other
                    // code the locals and call stack are fetched from the native side. Watched
                    // variables are refreshed in both cases.
                    if (stopCode == 3) {
                        LuaIdeApplication.this.luaIde.updateWatch("");
                        LuaIdeApplication.this.luaIde.updateCallStack("");
                    } else {

                        LuaIdeApplication.this.luaIde.updateLocals(ScriptAppJni.getLocals(scriptId));
                        LuaIdeApplication.this.luaIde.updateCallStack(ScriptAppJni.getCallStack(scriptId));

                    }
                    LuaIdeApplication.this.luaIde.updateWatchedVariables(scriptId);
                } catch (final NoSuchElementException nsee) {
                    LOG.log(Level.SEVERE, "No stop data for runnable invocation");
                } finally {
                    this.isRunning.unlock();
                }

            } else {
                try {
                    //throw away stop data and return
                    synchronized (this) {
                        // Removes one entry so the queue length keeps matching the number of
                        // pending runs.
                        this.stopDataQueue.removeFirst();
                    }
                } catch (final Exception e) {
                    LOG.log(Level.SEVERE, "queue was already empty");
                }
            }
        }

        public void scheduleUpdate(final long scriptId, final int stopCode) {
            // The entry is added and its run posted inside the same monitor that run uses for
            // removal, keeping queue entries and posted runs one to one.
            synchronized (this) {
                final Tuple<Long, Integer> tuple = new Tuple<Long, Integer>(scriptId, stopCode);
                this.stopDataQueue.addLast(tuple);
                SwingUtilities.invokeLater(this);

            }
        }

    }

    /**
     * Immutable pair holding the script reference and stop code; the outer class reads the fields
     * directly.
     */
    class Tuple<T1, T2> {

        private final T1 t1;
        private final T2 t2;

        public Tuple(final T1 t1, final T2 t2) {
            this.t2 = t2;
            this.t1 = t1;
        }

    }

    /**
     * Close all tabs associated with the current doc controller/execution context
     *
     */
    public boolean closeScriptsForExecId(final long execId, final boolean promptToSave) {
        // Returns true when the context is unknown. Closing stops at the first editor that is
        // kept, and the context entry is removed only when every editor in it closed.
        boolean result = true;
        if (this.luaExecutionContextScripts.containsKey(execId)) {
            final Map<Long, LuaCodeEditorDocumentComponent> contextsScripts = this.luaExecutionContextScripts.get(execId);

            final List<LuaCodeEditorDocumentComponent> openedScripts = new ArrayList<LuaCodeEditorDocumentComponent>(contextsScripts.values());

            for (final LuaCodeEditorDocumentComponent script : openedScripts) {
                result = this.closeScriptEditor(script, promptToSave);
                if (result != true) {
                    break;
                }
            }
            if (result) {
                this.luaExecutionContextScripts.remove(execId);
            }
        }
        return result;
    }

    @Override
    public void documentViewerChanged(final DocumentViewerChangedEvent event) {
        //not implemented
    }

    /**
     * @return the luaExecutionContextScripts
     */
    public Map<Long, Map<Long, LuaCodeEditorDocumentComponent>> getLuaScripts() {
        // Returns the live map, so changes made by callers change this object's state.
        return this.luaExecutionContextScripts;
    }

    public void scriptClosed() {
        // Uses the frame field directly, so it relies on the frame still existing when the call is
        // made.
        this.luaIde.scriptClosed();
    }

    /**
     * Not a lazy holder: the constructor overwrites INSTANCE, so constructing a second application
     * replaces the instance getInstance returns.
     */
    private static final class HolderClass {

        @SuppressWarnings("synthetic-access")
        static LuaIdeApplication INSTANCE;

        public static void replaceINSTANCE(final LuaIdeApplication INSTANCE) {
            HolderClass.INSTANCE = INSTANCE;
        }
    }

    @Override
    public void didEnableClassNetwork() {
        //we don't care about other apps being enabled

    }

    @Override
    public void didDisableClassNetwork() {
        //we don't care about other apps

    }

    @Override
    public boolean isActive() {
        //always true for Lua
        return true;
    }

    @Override
    public void initDelegate() {
        //not used
    }
}
