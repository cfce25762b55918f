package com.ti.et.phoenix.nsdk;

import com.jidesoft.app.framework.gui.EmptyIcon;
import com.jidesoft.dialog.JideOptionPane;
import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.CodeEditorDocumentComponent;
import com.jidesoft.editor.ListDataCodeEditorIntelliHints;
import com.jidesoft.editor.SyntaxDocument;
import com.jidesoft.editor.action.DefaultInputHandler;
import com.jidesoft.editor.action.InputHandler;
import com.jidesoft.editor.caret.CaretEvent;
import com.jidesoft.editor.caret.CaretListener;
import com.jidesoft.editor.margin.AbstractLineMargin;
import com.jidesoft.editor.tokenmarker.TokenMarker;
import com.jidesoft.shortcut.KeyboardShortcut;
import com.jidesoft.shortcut.ShortcutSchema;
import com.jidesoft.status.StatusBar;
import com.jidesoft.swing.DelayUndoManager;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.jni.ScriptAppJni;
import com.ti.et.phoenix.nsdk.actions.LuaAbstractAction;
import com.ti.et.phoenix.nsdk.actions.LuaActionManager;
import com.ti.et.phoenix.nsdk.actions.LuaActions;
import com.ti.et.phoenix.nsdk.actions.RedoLuaAction;
import com.ti.et.phoenix.nsdk.actions.UndoLuaAction;
import com.ti.et.phoenix.nsdk.events.ApplicationEvent;
import com.ti.et.phoenix.nsdk.events.ApplicationEventPublisher;
import com.ti.et.phoenix.nsdk.events.ApplicationEvents;
import com.ti.et.phoenix.nsdk.events.ScriptPropertiesChangeEvent;
import com.ti.et.phoenix.nsdk.events.ScriptPropertiesListener;
import com.ti.et.phoenix.nsdk.events.ScriptStateChangeEvent;
import com.ti.et.phoenix.nsdk.events.ScriptStateChangeListener;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.BadLocationException;

/**
 * Document component hosting a Lua script editor bound to a native script reference.
 */
public class LuaCodeEditorDocumentComponent extends CodeEditorDocumentComponent
        implements Printable, ScriptStateChangeListener<ScriptStateChangeEvent>,
                ScriptPropertiesListener<ScriptPropertiesChangeEvent>, TokenEventListener {
    private static final Logger LOG = Logger.getLogger(LuaCodeEditorDocumentComponent.class.getName());

    private static final String MARK = " *";
    private static final String UNMARK = "";
    private static final String READ_ONLY = "(RO)";
    private static String[] luaIntelliHintsStrings;

    static {
        Set<String> luaCompletionKeyWords = LuaTokenMarker.getLuaKeywords().keyWordSet();
        luaIntelliHintsStrings = luaCompletionKeyWords.toArray(new String[luaCompletionKeyWords.size()]);
        Arrays.sort(luaIntelliHintsStrings);
    }

    private final ScriptDebugInfo scriptDebugInfo = new ScriptDebugInfo();

    private final long scriptReference;
    private int[] pageBreaks; // pageBreaks index is zero based
    private SyntaxDocument printDocument;
    private boolean isDirty;
    private boolean isDebugging;
    private boolean printing;
    private final EventListenerList listeners;
    private final Document owningNspireDocument;
    private final boolean isNewScript;
    private boolean stepping = false;
    private boolean isOwner = false;

    // this is used to hold the resource objects we need.
    // It should map (String:String), (ImageIcon:ImageIcon), etc.
    private final Map<Class<?>, Map<String, Object>> resources = new HashMap<Class<?>, Map<String, Object>>();
    private String tabTitle = "";
    private String dirtyMark = UNMARK;
    private EnumSet<ScriptPermissions> permissions = EnumSet.noneOf(ScriptPermissions.class);
    private boolean authenticated = false;
    private final String nspireDocTitle;
    private final String nspireDocProblem;
    private final String nspireDocPage;
    private static final int UNDO_DELAY_TIME = 50;

    private static final String DEFAULT_SCRIPT_NAME = "Untitled";

    /**
     * Creates a new Lua script editor for the given script reference.
     *
     * @param owningNspireDocument - The nspire document that this script belongs to.
     * @param scriptReference - Script reference for {@link ScriptAppJni}.
     * @param management - Resource management object for retrieving localized messages and icons.
     * @param loadContent - boolean indicating whether or not to load the text.
     * @param isNewScript - boolean indicating whether or not we should prompt the user for name.
     * @param isOwner - boolean indicating if we own this script.
     */
    public LuaCodeEditorDocumentComponent(Document owningNspireDocument, long scriptReference,
            IResourceManagement management, boolean loadContent, boolean isNewScript, boolean isOwner) {
        super(String.valueOf(scriptReference));

        this.owningNspireDocument = owningNspireDocument;
        this.scriptReference = scriptReference;

        // cache the owning document's title, problem and page.
        nspireDocTitle = this.owningNspireDocument.getDocumentTitle();
        nspireDocProblem = String.valueOf(this.owningNspireDocument.getProblemId());
        nspireDocPage = String.valueOf(this.owningNspireDocument.getPageId());

        this.isNewScript = isNewScript;
        this.isOwner = isOwner;

        initialize(loadContent);

        this.listeners = new EventListenerList();
        // The component starts clean even though initialize() may have loaded text.
        this.setDirty(false);

        // create a resource map to hold the contents and
        // images we are going to need.
        Map<String, Object> stringResources = new HashMap<String, Object>();
        resources.put(String.class, stringResources);
        // Every state's message is looked up once at construction, so getStringForState never
        // calls the resource manager again.
        for (ScriptState value : ScriptState.values()) {
            String result = management.lookupMessage(value.getKey());
            stringResources.put(value.getKey(), result);
        }

        Map<String, Object> imageResources = new HashMap<String, Object>();
        resources.put(ImageIcon.class, imageResources);
        // The lock icon is stored under its permission key plus ".icon", which is the same key
        // used to look up its image name.
        imageResources.put(ScriptPermissions.LOCKED.getKey() + ".icon", management
                .createImageIcon(management.lookupMessage(ScriptPermissions.LOCKED.getKey() + ".icon")));

        // Scroll bar policy 0 is passed to both scroll bars as it stands.
        getCodeEditor().setHorizontalScrollBarPolicy(0);
        getCodeEditor().setVerticalScrollBarPolicy(0);
        (getCodeEditor().getDocument()).setUndoManager(new LuaDelayUndoManager(UNDO_DELAY_TIME));
    }

    /**
     * Initialize the view and bind properties.
     *
     * @param loadContent is true if the script text should be loaded
     */
    private void initialize(final boolean loadContent) {
        String text = null;

        // New scripts prompt the user for a title; otherwise the stored title is used.
        String title = UNMARK;
        if (isNewScript) {
            // Renaming happens before the code editor is configured or the content is loaded.
            // Because of this, isReadOnly() here reflects the editor's initial editable state and
            // not any permissions.
            title = renameScript(false);
            // A cancelled dialog on a new script with a stored title falls back to that title.
            if (title == null) {
                title = getScriptTitle();
            }
        } else {
            title = getScriptTitle();
        }
        if (title != null) {
            tabTitle = title;
            super.setTitle(tabTitle);
        }

        // hide virtual space.
        getCodeEditor().setVirtualSpaceAllowed(false);

        if (loadContent) {
            // Get the permissions for the current script; view-only scripts of
            // other owners are opened read-only.
            permissions = getPermissions();
            // The owner may always edit. Other users may edit unless the script is view-only, and
            // in that case the editor opens read-only and edit operations such as paste, cut and
            // save are refused.
            if (isOwner || !permissions.contains(ScriptPermissions.VIEW_ONLY)) {
                authenticated = true;
            } else {
                setReadOnly(true);
                authenticated = false;
            }
            text = getScriptText();

            // Text made up only of whitespace is treated as empty, and the editor is cleared
            // instead.
            if ((text != null) && (!text.matches("[\\s\\r\\n]*"))) {
                getCodeEditor().setText(text);
            } else {
                getCodeEditor().setText(null);
            }
        }

        // set the language name for the tokenMarker
        setLanguageName("Lua");

        // Set our keyword token marker.
        getCodeEditor().setTokenMarker(new LuaTokenMarker());
        // The hint list is built once per class from the sorted Lua keyword set and shared by
        // every editor.
        new ListDataCodeEditorIntelliHints(getCodeEditor(), LuaCodeEditorDocumentComponent.luaIntelliHintsStrings);

        BreakPointMargin breakPointMargin = new BreakPointMargin(getCodeEditor());
        // Index 0 puts the breakpoint margin first in the margin area.
        getCodeEditor().getMarginArea().addMarginComponent(0, breakPointMargin);

        // add all the listeners we need for this script editor like
        // the ScriptChangeListener, etc.
        addListeners();

        getCodeEditor().setMagicCaretPosition(0);
        getCodeEditor().getCaretModel().addCaretListener(new CaretListener() {
            @Override
            public void caretUpdated(CaretEvent e) {
                Hashtable<String, Boolean> updates = new Hashtable<String, Boolean>();
                // Print and find are offered only when the script has non-blank text. Replace also
                // requires the editor to be editable, and go-to-line requires more than one line.
                boolean hasOpenDocument = !getCodeEditor().getText().trim().equals("");

                updates.put(LuaActions.PrintAction.getKey(), hasOpenDocument);
                updates.put(LuaActions.FindTextAction.getKey(), hasOpenDocument);
                updates.put(LuaActions.ReplaceTextAction.getKey(), hasOpenDocument && !isReadOnly());
                updates.put(LuaActions.GotoLineAction.getKey(), getCodeEditor().getLineCount() > 1);
                LuaIdeApplication.getInstance().getActionManager().updateActions(updates);
            }
        });

        // Disable electric scrolling
        getCodeEditor().setElectricScroll(0);

        // Replace the default mouse wheel listener with the zoom listener
        getCodeEditor().removeMouseWheelListener(getCodeEditor().getMouseWheelListeners()[0]);
        getCodeEditor().addMouseWheelListener(new CodeEditorZoomUtilities.ZoomMouseWheelListener());
        getCodeEditor().addFocusListener(new CodeEditorZoomUtilities.CodeEditorZoomFocusListener());
    }

    /**
     * Launches the InputDialog, validates the script name, and updates the script title.
     *
     * @return newTitle (if any) for the new script
     */
    public String renameScript(final boolean isTabRename) {
        // process user-initiated script title name changes
        Object newTitle = null;
        // Read-only editors never show the dialog and always return null.
        if (!isReadOnly()) {
            do {
                // if the new name length is greater than 32 keep the first 32
                if (newTitle != null) {
                    // This runs only when the loop repeats, which happens after
                    // validateMaximumLength rejected the name. The dialog is reopened prefilled
                    // with the first 32 characters of the rejected name. That name is known to be
                    // longer than 32, so substring cannot go out of range.
                    newTitle = String.valueOf(newTitle).substring(0, 32);
                }

                newTitle = JideOptionPane.showInputDialog(LuaIdeApplication.getInstance().getLuaIde(),
                        MessageUtils.lookupMessage("simulation.dialog.rename.text"),
                        MessageUtils.lookupMessage("simulation.dialog.rename.title"), JideOptionPane.QUESTION_MESSAGE,
                        null, null, newTitle);
            } while ((newTitle != null) && validateMaximumLength(String.valueOf(newTitle)));

            // title was empty: put default title
            if (newTitle == null && isNewScript && getScriptTitle().equals("")) {
                setLabel(DEFAULT_SCRIPT_NAME, isTabRename);
                newTitle = DEFAULT_SCRIPT_NAME;
            }
            // user cancel operation will keep title as is
            else if (newTitle != null) {
                setLabel(String.valueOf(newTitle), isTabRename);
            }
        }

        // showInputDialog is given no selection values, so the result is the typed String or null
        // and the cast holds.
        return (String) newTitle;
    }

    /**
     * Validates if the new name complies with the 32 chars max rule
     *
     * @param newTitle - script new title
     */
    private boolean validateMaximumLength(String newTitle) {
        boolean isLengthTooMuch = false;

        if (newTitle.length() > 32) {
            // show the dialog
            JOptionPane.showMessageDialog(LuaIdeApplication.getInstance().getLuaIde(),
                    MessageUtils.lookupMessage("simulation.dialog.rename.maximumSizeReached.text"));
            isLengthTooMuch = true;
        }

        return isLengthTooMuch;
    }

    /**
     * Remove all listeners from this Class
     */
    private void removeListeners() {
        // Remove ScriptState listener (script pause, resume, resetToDefault,
        // reset)
        ApplicationEventPublisher.getInstance().deregisterListener(ScriptStateChangeEvent.class, this);
        // script properties listener
        ApplicationEventPublisher.getInstance().deregisterListener(ScriptPropertiesChangeEvent.class, this);

        TokenMarker tm = getCodeEditor().getTokenMarker();
        if (tm instanceof LuaTokenMarker) {
            ((LuaTokenMarker) tm).removeListener(this);
        }
    }

    /**
     * Add all listeners for this Class
     */
    private void addListeners() {
        // Add ScriptState listener (script pause, resume, resetToDefault,
        // reset)
        ApplicationEventPublisher.getInstance().registerListener(ScriptStateChangeEvent.class, this);
        // script properties listener
        ApplicationEventPublisher.getInstance().registerListener(ScriptPropertiesChangeEvent.class, this);

        // Add Lua caret listener
        getCodeEditor().getCaretModel().addCaretListener(new CaretListener() {
            @Override
            public void caretUpdated(CaretEvent caretEvent) {
                caretEvent.getCodeEditor().setLineHighlightColor(new Color(255, 255, 215));
            }
        });

        // add the document listener.
        addDocumentComponentListener(new DocumentComponentAdapter() {

            /*
             * (non-Javadoc)
             * 
             * @see com.jidesoft.document.DocumentComponentAdapter#documentComponentOpened(com.jidesoft.document.
             * DocumentComponentEvent)
             */
            @Override
            public void documentComponentOpened(DocumentComponentEvent e) {
                // Add document listener to mark document dirty upon text
                // change
                getCodeEditor().getDocument().addDocumentListener(new DocumentListener() {
                    @Override
                    public void changedUpdate(DocumentEvent e) {
                        final javax.swing.text.Document document = e.getDocument();
                        // Only the first change after a clean state marks the script dirty. Later
                        // edits skip the work until setDirty(false) is called again.
                        if (!isDirty && document instanceof SyntaxDocument) {
                            setDirty(true);
                            LOG.log(Level.FINE, "change update @ " + e.getOffset());
                        }
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e) {
                        final javax.swing.text.Document document = e.getDocument();
                        if (!isDirty && document instanceof SyntaxDocument) {
                            setDirty(true);
                            LOG.log(Level.FINE, "remove offset: @ " + e.getOffset() + " should be linenumber " //$NON-NLS-1$//$NON-NLS-2$
                                    + ((SyntaxDocument) document).getLineNumber(e.getOffset()));
                        }
                    }

                    @Override
                    public void insertUpdate(DocumentEvent e) {
                        final javax.swing.text.Document document = e.getDocument();
                        if (!isDirty && document instanceof SyntaxDocument) {
                            setDirty(true);
                            LOG.log(Level.FINE, "insert offset: @ " + e.getOffset() + " should be linenumber " //$NON-NLS-1$//$NON-NLS-2$
                                    + ((SyntaxDocument) document).getLineNumber(e.getOffset()));
                        }
                    }
                });
            }
        });

        // Listen for line inserts and deletes in the script
        TokenMarker tm = getCodeEditor().getTokenMarker();
        // The token marker reports line inserts and deletes. These drive the breakpoint
        // renumbering in linesInserted and linesDeleted.
        if (tm instanceof LuaTokenMarker) {
            ((LuaTokenMarker) tm).addListener(this);
        }

    }

    @Override
    protected StatusBar createStatusBar(CodeEditor paramCodeEditor) {
        return null;
    }

    /**
     * Gets the editor component's ScriptDebugInfo object which holds all breakpoints
     *
     * @return ScriptDebugInfo
     */
    public ScriptDebugInfo getScriptDebugInfo() {
        return scriptDebugInfo;
    }

    public long getScriptReference() {
        return scriptReference;
    }

    /**
     * Retrieves the list of breakpoints from the ScriptApp for the current script and adds them to the
     * ScriptDebugInfo object.
     */
    public void loadBreakPoints() {

        int[] breakPointsArr = ScriptAppJni.getBreakPoints(scriptReference);
        if (breakPointsArr != null) {
            scriptDebugInfo.addBreakpoints(breakPointsArr);
        }
    }

    /**
     * Retrieves the permissions associated with this Script.
     *
     * @return Returns the permissions set which apply to this script.
     */
    public EnumSet<ScriptPermissions> getPermissions() {
        LOG.log(Level.FINER, "Get permissions for {0}.  {1}", new Object[] {
            String.valueOf(scriptReference), permissions
        });
        permissions = ScriptPermissions.getScriptPermissions(scriptReference);
        return permissions;
    }

    public void setPermissions(int permissionsAsInt) {
        permissions = Utilities.bitMapToEnumSet(ScriptPermissions.class, permissionsAsInt);
        ScriptAppJni.setPermissions(scriptReference, permissionsAsInt);
    }

    public void setPermissions(EnumSet<ScriptPermissions> permissions) {
        this.permissions = permissions;
        ScriptAppJni.setPermissions(scriptReference, Utilities.enumSetToBitMap(permissions));
    }

    /**
     * Gets the script id associated with this editor
     *
     * @return scriptID - associated with this editor
     */
    public String getID() {
        return String.valueOf(scriptReference);
    }

    /**
     * Retrieves the script text associated with scriptReference from ScriptApp
     *
     * @return String - Associated Lua script text
     */
    public String getScriptText() {
        return ScriptAppJni.getScript(scriptReference);
    }

    /**
     * Retrieves the script title associated with scriptReference from ScriptApp
     *
     * @return String - Associated Lua script title
     */
    public String getScriptTitle() {
        return ScriptAppJni.getScriptTitle(scriptReference);
    }

    /**
     * Gets the script document for this current Lua tab
     *
     * @return script Document
     */
    public javax.swing.text.Document getDocument() {
        LOG.log(Level.FINER, "lua document " + String.valueOf(getCodeEditor().getDocument()));
        return getCodeEditor().getDocument();
    }

    /**
     * Removes the breakpoint marker from the left margin for the specified line
     *
     * @param lineNum - Scroll position line number to remove breakpoint marker
     */
    public void removeBreakPoint(final int lineNum) {

        this.scriptDebugInfo.removeBreakpoint(lineNum);

        if (getScriptState().contains(ScriptState.DEBUGGING)) {
            // The debug info holds zero-based editor lines, but the native side counts from 1. The
            // native side is updated only while debugging, and enableBreakpoints resynchronises it
            // later.
            ScriptAppJni.removeBreakPoint(scriptReference, lineNum + 1);
        }
    }

    /**
     * Sets the breakpoint marker in the left margin for the specified line
     *
     * @param lineNum - Scroll position line number to set the breakpoint marker
     */
    public void setBreakPoint(final int lineNum) {

        this.scriptDebugInfo.addBreakpoint(lineNum);

        if (getScriptState().contains(ScriptState.DEBUGGING)) {
            ScriptAppJni.setBreakPoint(scriptReference, lineNum + 1);
        }
    }

    /**
     * @return true if the script is currently debugging (breakpoints are enabled)
     */
    public boolean isDebugActive() {
        return isDebugging;
    }

    /**
     * Updates the STOP line on the left margin for the current script
     *
     */
    public void setScriptStopLine(int lineNum) {
        // A non-negative stop line starts stepping unless the script is in error. A negative line,
        // -1 for example, clears stepping.
        if (lineNum >= 0) {
            if (!isErrored()) {
                this.setStepping(true);
            }
        } else {
            this.setStepping(false);
        }

        // The stop line is stored one-based. The margin and jumpToCurrentStopLine subtract 1 to
        // get the editor line.
        this.scriptDebugInfo.setCurrentStopLine(lineNum);
    }

    public void setStepping(boolean isStepping) {
        LOG.log(Level.FINER, "Setting stepping to " + isStepping);
        boolean wasStepping = this.stepping;
        this.stepping = isStepping;
        // An event is published only when the stepping flag actually changes, so repeated calls
        // with the same value stay silent.
        if (wasStepping != stepping) {
            EnumSet<ScriptState> states = getScriptState();
            this.publishEvent(new ScriptStateChangeEvent(this, ApplicationEvents.StateChange, scriptReference, states));
        }
    }

    /** Indicates if this script has encountered an error. */
    private boolean error = false;

    public void setError(boolean isErrored) {
        LOG.log(Level.FINER, "Setting script error state to " + isErrored);
        boolean wasErrored = this.error;
        this.error = isErrored;
        // An event is published only on an actual change in the error flag.
        if (wasErrored != error) {
            EnumSet<ScriptState> states = getScriptState();
            this.publishEvent(new ScriptStateChangeEvent(this, ApplicationEvents.StateChange, scriptReference, states));
        }
    }

    /**
     * Calls scriptApp.stepOver to execute next line, and steps over functions
     *
     */
    public void stepOver() {
        LOG.log(Level.FINER, "Stepping Over " + scriptReference);
        ScriptAppJni.stepOver(scriptReference);
        // If the script has left the editing (paused) state after the step, it is running again,
        // so stepping ends.
        if (!ScriptAppJni.isEditing(scriptReference)) {
            setStepping(false);
        }
    }

    /**
     * Calls scriptApp.stepInto which steps into a function on the next line
     *
     */
    public void stepInto() {
        LOG.log(Level.FINER, "Stepping Into " + scriptReference);
        ScriptAppJni.stepInto(scriptReference);
        if (!ScriptAppJni.isEditing(scriptReference)) {
            setStepping(false);
        }
    }

    /**
     * Sets the 'dirty' flag on. This is used to indicate whether changes have been made since the most recent save.
     *
     * @param isdirty - 'true' to set, 'false' to clear.
     */
    public void setDirty(boolean isdirty) {
        boolean oldValue = isDirty();
        isDirty = isdirty;
        // The title property change fires only on a real transition, and it carries the titles
        // with the old and new dirty marks.
        if (oldValue != isDirty) {
            String oldTitle = getTitle();
            if (isDirty) {
                LOG.log(Level.FINER, "Marking script dirty");
                dirtyMark = MARK;
            } else {
                dirtyMark = UNMARK;
            }
            // getTitle() prefixes the mark, so a dirty script named "main" shows " *main".
            this.firePropertyChange("title", oldTitle, getTitle());
        }
    }

    /**
     * Returns the 'dirty' status of the document. This indicates that changes need to be written to ScriptApp.
     *
     * @return boolean
     */
    public boolean isDirty() {
        return isDirty;
    }

    @Override
    public String getTitle() {
        final StringBuilder builder = new StringBuilder();
        builder.append(dirtyMark);
        builder.append(tabTitle);
        return builder.toString();
    }

    /**
     * Set this textArea to be read-only.
     *
     * @param pIsReadOnly indicating if the textArea should be set read-only.
     */
    public void setReadOnly(boolean pIsReadOnly) {
        if (pIsReadOnly) {
            // Read-only shares the same prefix slot as the dirty mark, giving "(RO)main". Clearing
            // read-only does not remove it; the next setDirty transition replaces it.
            dirtyMark = READ_ONLY;
        }
        getCodeEditor().setEditable(!pIsReadOnly);
        refresh();
    }

    /**
     * @return true if this EditorComponent is read only.
     */
    public boolean isReadOnly() {
        return !(getCodeEditor().isEditable());
    }

    /**
     * Prints the contents of the editor by creating a temporary JTextArea whose Document is set to the
     * printDocument field in this class and letting the JTextArea print itself.
     */
    public void print() {
        // Synchronizing on this and checking the printing flag keeps a second print request from
        // starting while a job is in progress.
        synchronized (this) {
            try {
                if (!printing) {
                    printing = true;
                    printDocument = this.getCodeEditor().getDocument();
                    final JTextArea textArea = new JTextArea();
                    textArea.setDocument(printDocument);
                    textArea.setEditable(false); // Just to be safe
                    textArea.setDoubleBuffered(false);
                    textArea.setFont(this.getCodeEditor().getFont());
                    textArea.setFocusable(false);

                    // The dialog-showing, interactive print call blocks until the job finishes.
                    // The finally block then resets all print state, even after a
                    // PrinterException.
                    boolean completed = textArea.print(null, null, true, null, null, true);
                    if (completed) {
                        LOG.log(Level.FINE, "Print successful");
                    }
                }
            } catch (PrinterException pe) {
                JideOptionPane.showMessageDialog(null,
                        MessageUtils.lookupMessage("simulation.dialog.print.error.text"),
                        MessageUtils.lookupMessage("simulation.dialog.print.error.title"),
                        JOptionPane.ERROR_MESSAGE);
                LOG.log(Level.SEVERE, "Unable to print script document");
            } finally {
                printing = false;
                pageBreaks = null;
                printDocument = null;
            }
        }
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        int ret = Printable.PAGE_EXISTS;

        // If no job started by print() is active, the method reports PAGE_EXISTS without drawing
        // anything.
        if (printDocument != null) {
            final Font font = this.getCodeEditor().getFont();
            graphics.setFont(font);
            final int fontHeight = graphics.getFontMetrics(font).getHeight();
            final int linesPerPage = (int) pageFormat.getImageableHeight() / fontHeight;

            // The breaks are computed once, on the first page request of a print job, and reused
            // for every later page. print() resets them to null when the job ends.
            if (pageBreaks == null) {
                // Each entry marks the first line of the next page. For example, 120 lines at 50
                // lines per page gives (120 - 1) / 50 = 2 breaks, at lines 50 and 100. That makes
                // three pages: 0-49, 50-99 and 100-119. A document that fits on one page gets an
                // empty array.
                pageBreaks = new int[(printDocument.getLineCount() - 1) / linesPerPage];
                for (int i = 0; i < pageBreaks.length; i++) {
                    pageBreaks[i] = (i + 1) * linesPerPage;
                }
            }

            // There is one more page than there are breaks, so page index pageBreaks.length is
            // still valid and only larger indexes end the job.
            if (pageIndex > pageBreaks.length) {
                ret = Printable.NO_SUCH_PAGE;
            } else {
                Graphics2D printGraph = (Graphics2D) graphics;
                printGraph.translate(pageFormat.getImageableX(), pageFormat.getImageableY());

                int y = 0;
                // The first page starts at line 0 and the last page runs to the end of the
                // document. Every other page is bounded by consecutive break entries.
                int start = (pageIndex == 0) ? 0 : pageBreaks[pageIndex - 1];
                int end = (pageIndex == pageBreaks.length) ? printDocument.getLineCount() : pageBreaks[pageIndex];
                for (int line = start; line < end; line++) {
                    // The baseline is advanced before drawing, so the first line sits one font
                    // height below the top of the imageable area and is not clipped above it.
                    y += fontHeight;
                    try {
                        printGraph.drawString(printDocument.getLineText(line), 0, y);
                    } catch (BadLocationException ble) {
                        LOG.log(Level.SEVERE, "Error while printing document line" + line + " :" + ble);
                    }
                }
            }
        }

        return ret;
    }

    protected void publishEvent(ApplicationEvent<?> event) {
        ApplicationEventPublisher.getInstance().fireEvent(event);
    }

    /**
     * The script for this editor has had its properties changed.
     *
     * @param event that is provided to the publisher and provides details about this event.
     * @param properties of the script per the event.
     */
    @Override
    public void scriptPropertiesChanged(ScriptPropertiesChangeEvent event,
            Map<ScriptProperties, ?> properties) {
        long fromEventScriptId = event.getScriptReference();

        // make sure we should handle these changes.
        if ((event.getSource() == this) || (fromEventScriptId != scriptReference)) {
            return;
        }

        LOG.log(Level.FINER, "handling properties change " + fromEventScriptId);

        // handle changes based on event type and provided script properties.
        if (event.getEventType().equals(ApplicationEvents.PropertiesChanged)) {
            String newName = (String) properties.get(ScriptProperties.NAME);

            // if a new name is provided we need to change this label.
            if (newName != null) {
                LOG.log(Level.FINER, "Changing Script label on script " + fromEventScriptId + " from " + getTitle()
                        + " to " + newName);
                setTabTitle(newName);
            }
        }

        if (event.getEventType().equals(ApplicationEvents.PermissionsChanged)) {
            EnumSet<ScriptPermissions> newPermissions = (EnumSet<ScriptPermissions>) properties
                    .get(ScriptProperties.PERMISSIONS);
            if (newPermissions == null) {
                LOG.log(Level.WARNING, "Got null script permissions for permissions changed event");
            } else {

                String password = (String) properties.get(ScriptProperties.PASSWORD);
                // The new permissions and password are written to the native script before the
                // editor's editability is changed.
                ScriptAppJni.setPermissions(fromEventScriptId, Utilities.enumSetToBitMap(newPermissions));
                LOG.log(Level.FINER, "Setting script {0} to Password Locked", String.valueOf(fromEventScriptId));
                ScriptAppJni.setScriptPassword(fromEventScriptId, password);

                // the owner, or anyone on an unlocked script, may edit
                if (isOwner || !newPermissions.contains(ScriptPermissions.LOCKED)) {
                    LOG.log(Level.FINER, "Setting script {0} editable", String.valueOf(fromEventScriptId));
                    setReadOnly(false);
                    authenticated = true;
                } else {
                    authenticated = false;
                    if (newPermissions.contains(ScriptPermissions.VIEW_ONLY)
                            || newPermissions.contains(ScriptPermissions.RUN_ONLY)) {
                        LOG.log(Level.FINER, "Setting script {0} Read-Only", String.valueOf(fromEventScriptId));
                        setReadOnly(true);
                    }
                }
            }
        }

        // now we need to publish the event to our listeners so we can refresh.
        Object[] listeners = this.listeners.getListenerList();
        // EventListenerList stores pairs of class and listener. Walking backwards two at a time
        // visits the listeners in reverse order of registration.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ScriptPropertiesListener.class) {
                ((ScriptPropertiesListener<ScriptPropertiesChangeEvent>) listeners[i + 1])
                        .scriptPropertiesChanged(event, properties);
            }
        }

        refresh();
    }

    private void refresh() {
        getCodeEditor().invalidate();
        getCodeEditor().repaint();
        if (this.getDocumentPane() != null) {
            this.getDocumentPane().updateDocument(Long.toString(scriptReference));
        }
    }

    /**
     * Forwards script state changes published by others to the registered state listeners.
     *
     * @param event is the state change event.
     * @param states is the new script state set.
     */
    @Override
    public void scriptStateChanged(ScriptStateChangeEvent event, EnumSet<ScriptState> states) {
        // This prevents a loop in which the editor's own published state events are relayed back
        // to its listeners.
        if (event.getSource() == this) {
            return; // we do not want to handle our own events.
        }

        LOG.log(Level.FINER, "handling state changes: " + event);

        // now we need to publish the event to our listeners so we can refresh.
        Object[] listeners = this.listeners.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ScriptStateChangeListener.class) {
                ((ScriptStateChangeListener<ScriptStateChangeEvent>) listeners[i + 1]).scriptStateChanged(event,
                        states);
            }
        }
    }

    /**
     * This method is used for updating the editor text-field and editor/simulator tab.
     *
     * @param tabLabel -- new label used for renaming a saved script.
     */
    public void setTabTitle(String tabLabel) {
        // The native title is updated first, then the cached tab title, so getTitle() and the
        // stored script agree.
        ScriptAppJni.setScriptTitle(scriptReference, tabLabel);
        tabTitle = tabLabel;
        super.setTitle(tabLabel);
    }

    /**
     * Executes the paste operation from the clip board to the document using the <em>System</em> clip board.
     *
     * Performs permissions check <em>before</em> performing the operation.
     *
     * @see #checkPermissions(boolean)
     */
    public void paste() {
        if (this.checkPermissions(true)) {
            getCodeEditor().clipboardPaste();
        }
    }

    /**
     * Executes the cut operation from the document to the clip board using the <em>System</em> clip board.
     * <p>
     */
    public void cut() {
        if (this.checkPermissions(true)) {
            getCodeEditor().clipboardCut();
        }
    }

    /**
     * Writes the editor text back to the script and resumes it if it is not stopped on a line.
     *
     * @return boolean Indicating if the script was resumed.
     */
    public boolean save() {
        boolean scriptResumed = false;
        int stopLine = -1;
        // Without authentication the text is not written back. stopLine stays -1, so the script is
        // still resumed below.
        if (this.checkPermissions(false)) {
            ScriptAppJni.setScript(scriptReference, getCodeEditor().getText());

            stopLine = ScriptAppJni.getStopLineNumber(scriptReference);
        }

        /*
         * Even if permissions aren't enabled for this instance we clear the dirty, stepping and error status.
         */
        setDirty(false);
        setStepping(false);
        setError(false);

        // A stop line of 0 or less means the script is not halted on a line, so saving resumes it
        // and returns true.
        if (stopLine <= 0) {
            resumeScript();
            scriptResumed = true;
        }

        return scriptResumed;
    }

    /**
     * This method is used for updating the editor text-field and editor/simulator tab.
     *
     * @param label -- new label used for renaming a saved script.
     */
    public void setLabel(String label, boolean isTabRename) {
        // The label is always stored. Other editors are told about the rename only when it came
        // from a tab rename.
        setTabTitle(label);
        if (isTabRename) {
            // inform listeners of the rename change.
            Map<ScriptProperties, String> map = new java.util.HashMap<ScriptProperties, String>();
            map.put(ScriptProperties.NAME, label);
            this.publishEvent(new ScriptPropertiesChangeEvent(this, ApplicationEvents.PropertiesChanged,
                    scriptReference, map));
        }
    }

    /**
     * Verifies that the current user may modify this document.
     *
     * @param passCheck - currently unused.
     * @return boolean -- true if the user is authenticated, false if not.
     */
    private boolean checkPermissions(boolean passCheck) {
        // The result depends only on the authenticated flag, which is set from permissions in
        // initialize and updated by setAuthenticated and permission events.
        return this.authenticated;
    }

    public EnumSet<ScriptState> getScriptState() {
        EnumSet<ScriptState> states = EnumSet.noneOf(ScriptState.class);

        boolean editing = ScriptAppJni.isEditing(scriptReference);
        boolean debugging = ScriptAppJni.isDebugging(scriptReference);
        // Exactly one of PAUSED or RUNNING is always present, depending on the native editing
        // flag. The other states are added on top.
        if (editing) {
            states.add(ScriptState.PAUSED);
        } else {
            states.add(ScriptState.RUNNING);
        }

        if (debugging) {
            states.add(ScriptState.DEBUGGING);
        }

        if (isStepping()) {
            states.add(ScriptState.STEPPING);
        }

        if (error) {
            states.add(ScriptState.ERROR);
        }

        return states;

    }

    /**
     * Called when we need to suspend this script. The editing flag is written back out to the native environment.
     */
    public void suspendScript() {

        ScriptAppJni.setEditing(scriptReference, true);

        // Here the state is captured before the stop line is cleared, whereas resumeScript
        // captures it afterwards. Clearing the stop line may itself publish an event if stepping
        // was on.
        EnumSet<ScriptState> newStates = getScriptState();
        setScriptStopLine(-1);
        publishEvent(new ScriptStateChangeEvent(this, ApplicationEvents.StateChange, scriptReference, newStates));
    }

    public void resumeScript() {
        ScriptAppJni.setEditing(scriptReference, false);
        setScriptStopLine(-1);
        EnumSet<ScriptState> newStates = getScriptState();
        publishEvent(new ScriptStateChangeEvent(this, ApplicationEvents.StateChange, scriptReference, newStates));
    }

    public void enableBreakpoints() {
        LOG.log(Level.FINER, "Enabling Breakpoints");
        // Native breakpoints are synchronised before debugging is switched on, so the script
        // starts with the editor's current set.
        updateBreakpoints();
        this.setBreakpointsEnabled(true);
        EnumSet<ScriptState> newStates = getScriptState();
        publishEvent(new ScriptStateChangeEvent(this, ApplicationEvents.StateChange, scriptReference, newStates));
    }

    public void disableBreakpoints() {
        LOG.log(Level.FINER, "Disabling Breakpoints");
        this.setBreakpointsEnabled(false);
        setScriptStopLine(-1);
        EnumSet<ScriptState> newStates = getScriptState();
        publishEvent(new ScriptStateChangeEvent(this, ApplicationEvents.StateChange, scriptReference, newStates));
    }

    /*
     * Set the script breakpoints to the enabled parameter. If enabled is false, then also disable steps.
     */
    private void setBreakpointsEnabled(boolean enabled) {
        ScriptAppJni.setDebug(scriptReference, enabled);
        isDebugging = enabled;
        if (!enabled) {
            // Turning debugging off clears stepping directly, without publishing the stepping
            // event. The caller publishes the resulting state itself.
            stepping = false;
        }
    }

    /**
     * Clears the breakpoints known to ScriptApp and sets the breakpoints of the current script instead
     */
    private void updateBreakpoints() {
        LOG.log(Level.FINER, "Updating script {0} breakpoints", String.valueOf(scriptReference));
        List<Integer> bpList = scriptDebugInfo.getBreakPointList();
        // The native side returns one-based line numbers, so they are removed as they are. The
        // editor's zero-based list is re-added with +1; for example, editor line 4 is set as
        // native line 5.
        int[] oldBreakPoints = ScriptAppJni.getBreakPoints(scriptReference);
        LOG.log(Level.FINER, "New breakpoint count= " + bpList.size());
        LOG.log(Level.FINER, "Old breakpoint count= " + oldBreakPoints.length);

        // remove the existing breakpoints
        for (int i = oldBreakPoints.length - 1; i >= 0; i--) {
            LOG.log(Level.FINER, "Remove breakpoint " + oldBreakPoints[i]);
            ScriptAppJni.removeBreakPoint(scriptReference, oldBreakPoints[i]);
        }

        // now set all of the breakpoints in the script.
        for (Integer i : bpList) {
            LOG.log(Level.FINER, "Add breakpoint " + (i + 1));
            // note we store them at 0 base index but native script likes
            // them at 1.
            ScriptAppJni.setBreakPoint(scriptReference, i + 1);
        }
    }

    /**
     * @return Indicating whether or not this script is password locked.
     */
    public boolean isPasswordLocked() {
        return (this.getPermissions().contains(ScriptPermissions.LOCKED));
    }

    /**
     * @return Indicating whether or not the script content is viewable.
     */
    public boolean isViewable() {
        return (this.getPermissions().contains(ScriptPermissions.UNPROTECTED)
                || this.getPermissions().contains(ScriptPermissions.VIEW_ONLY));
    }

    /**
     * Clears the editing and debug flags of the script in ScriptApp.
     */
    public void resetToDefaults() {
        ScriptAppJni.setEditing(scriptReference, false);
        ScriptAppJni.setDebug(scriptReference, false);
    }

    /**
     * Brings focus to the script editor by making it the active document.
     */
    public void requestFocus() {
        getDocumentPane().setActiveDocument(String.valueOf(scriptReference));
    }

    /**
     * Closes and cleans up this editor
     */
    public void close() {
        // On close, every native breakpoint for this script is cleared, and the listeners are
        // detached so this editor stops receiving published events.
        for (int i : ScriptAppJni.getBreakPoints(scriptReference)) {
            ScriptAppJni.removeBreakPoint(scriptReference, i);
        }

        removeListeners();
    }

    /**
     * Executes the visit method of the given EditorCommand. Implements the Visitor design pattern.
     */
    public void execute(EditorCommand command) {
        command.execute(this);
    }

    /**
     * Undo the last change to the document.
     */
    public void undo() {
        this.getCodeEditor().undo();
    }

    /**
     * Redo the last change.
     */
    public void redo() {
        this.getCodeEditor().redo();
    }

    /**
     * Copy to clipboard from the document using the <em>System</em> clip board.
     */
    public void copy() {
        this.getCodeEditor().clipboardCopy();
    }

    /**
     * Goto a given line.
     */
    public void gotoLine() {
        this.getCodeEditor().getInputHandler().executeAction(InputHandler.GOTO_LINE, this.getCodeEditor(),
                InputHandler.GOTO_LINE.toString());
    }

    /**
     * Jump to the current stopline of the document.
     */
    public void jumpToCurrentStopLine() {
        int stopLine = this.getScriptDebugInfo().getCurrentStopLine();
        // The stored stop line is one-based. A value of 0 or -1 means there is no stop line and
        // the caret does not move.
        int adjustLine = stopLine - 1;

        if (adjustLine >= 0) {
            this.getCodeEditor().gotoLine(adjustLine);
        }
    }

    /**
     * Register the given <code>luaActionManager</code> for this script editor.
     *
     * @param luaActionManager to register.
     */
    public void registerActionManager(LuaActionManager luaActionManager) {
        this.setupActionHandlers(luaActionManager);
    }

    /**
     * Setup handlers for supported menu actions.
     *
     * @param luaActionManager to get lua actions from.
     */
    private void setupActionHandlers(LuaActionManager luaActionManager) {
        // cleanup the default actions that are going to be replaced by our custom actions (like paste, cut) or that are
        // going to be used from the menu bar (like redo)
        DefaultInputHandler defaultInputHandler = (DefaultInputHandler) getCodeEditor().getInputHandler();
        ShortcutSchema shortcutSchema = defaultInputHandler.getShortcutSchemaManager().getActiveShortcutSchema();
        // These default shortcuts are cleared so the custom paste and cut actions, and the menu's
        // find and replace actions, own those keys instead of the editor's built-in handlers.
        shortcutSchema.clearShortcuts(DefaultInputHandler.getActionName(DefaultInputHandler.CLIP_PASTE));
        shortcutSchema.clearShortcuts(DefaultInputHandler.getActionName(DefaultInputHandler.CLIP_CUT));
        shortcutSchema.clearShortcuts(DefaultInputHandler.getActionName(DefaultInputHandler.SELECT_WORD));
        shortcutSchema.clearShortcuts(DefaultInputHandler.getActionName(DefaultInputHandler.FIND));
        shortcutSchema.clearShortcuts(DefaultInputHandler.getActionName(DefaultInputHandler.REPLACE));
        shortcutSchema
                .clearShortcuts(DefaultInputHandler.getActionName(DefaultInputHandler.SELECT_TO_MATCHING_BRACKET));

        // paste
        Action pasteAction = luaActionManager.getAction(LuaActions.PasteAction);
        KeyboardShortcut pasteShortcut = new KeyboardShortcut((KeyStroke) pasteAction.getValue(Action.ACCELERATOR_KEY));
        // Each custom action is registered with the input handler and bound to its own accelerator
        // under the action's name.
        DefaultInputHandler.addAction(pasteAction);
        shortcutSchema.addShortcut((String) pasteAction.getValue(Action.NAME), pasteShortcut);

        // cut
        Action cutAction = luaActionManager.getAction(LuaActions.CutAction);
        KeyboardShortcut cutShortcut = new KeyboardShortcut((KeyStroke) cutAction.getValue(Action.ACCELERATOR_KEY));
        DefaultInputHandler.addAction(cutAction);
        shortcutSchema.addShortcut((String) cutAction.getValue(Action.NAME), cutShortcut);

        // redo
        Action redoAction = luaActionManager.getAction(LuaActions.RedoAction);
        // Only conflicts between REDO and the menu redo accelerator are removed, so the menu
        // action receives the key.
        shortcutSchema.removeConflicts("REDO",
                new KeyboardShortcut((KeyStroke) redoAction.getValue(Action.ACCELERATOR_KEY)));
    }

    /**
     * At this point, we authenticated the user
     *
     * @param isAuthenticated
     */
    public void setAuthenticated(boolean isAuthenticated) {
        // When authenticated, the editor is made editable and then shown. When not, it is hidden
        // before being made read-only, so protected text is never shown while it is read-only.
        if (isAuthenticated) {
            setReadOnly(false);
            getCodeEditor().setVisible(true);
        } else {
            getCodeEditor().setVisible(false);
            setReadOnly(true);
        }
        this.authenticated = isAuthenticated;
    }

    /**
     * Adds the specified script change listener to receive events from this source. If listener is null, no exception
     * is thrown and no action is performed.
     *
     * @param scriptChangeListener - A new listener to be notified of property change.
     */
    public void addScriptChangeListener(final ScriptPropertiesListener<? extends ApplicationEvent<?>> scriptChangeListener) {
        synchronized (this) {
            listeners.add(ScriptPropertiesListener.class, scriptChangeListener);
        }
    }

    /**
     * Adds the specified script state listener to receive events from this source. If listener is null, no exception
     * is thrown and no action is performed.
     *
     * @param scriptStateListener - A new listener to be notified of state change.
     */
    public void addScriptStateListener(final ScriptStateChangeListener<? extends ApplicationEvent<?>> scriptStateListener) {
        synchronized (this) {
            listeners.add(ScriptStateChangeListener.class, scriptStateListener);
        }
    }

    /**
     * Removes the specified script change listener from the list of listeners for this source. If listener is null, no
     * exception is thrown and no action is performed.
     *
     * @param scriptChangeListener - An existing listener to be notified of property change.
     */
    public void removeScriptChangeListener(final ScriptPropertiesListener<? extends ApplicationEvent<?>> scriptChangeListener) {
        synchronized (this) {
            listeners.remove(ScriptPropertiesListener.class, scriptChangeListener);
        }
    }

    /**
     * Removes the specified script state listener from the list of listeners for this source. If listener is null, no
     * exception is thrown and no action is performed.
     *
     * @param scriptStateListener - An existing listener to be notified of state change.
     */
    public void removeScriptStateListener(final ScriptStateChangeListener<? extends ApplicationEvent<?>> scriptStateListener) {
        synchronized (this) {
            listeners.remove(ScriptStateChangeListener.class, scriptStateListener);
        }
    }

    /**
     * @return document which owns the script for this editor.
     */
    public Document getNSpireDocument() {
        return owningNspireDocument;
    }

    /**
     * @return document title for the nspire document we are editing.
     */
    public String getNspireDocumentTitle() {
        return nspireDocTitle;
    }

    /**
     * @return document Problem number for the nspire document we are editing.
     */
    public String getNspireDocumentProblem() {
        return nspireDocProblem;
    }

    /**
     * @return document page number for the nspire document we are editing.
     */
    public String getNspireDocumentPage() {
        return nspireDocPage;
    }

    /**
     * This method is used for getting the appropriate status message based on the current execution state.
     *
     * @param state is the state that we retrieve the corresponding message key for.
     *
     * @return the string that we find in our resources map.
     */
    public String getStringForState(ScriptState state) {
        Map<String, Object> stringResources = resources.get(String.class);

        String ret = "";
        if (stringResources != null) {
            ret = (String) stringResources.get(state.getKey());
        }

        return ret;
    }

    /**
     * This method is used to get an resource held by this class by giving the key. If the key is not found a null is
     * returned otherwise we return the resource.
     *
     * @param clazz is the type of the resource found.
     * @param key is used to identify the resource.
     *
     * @return the resource or null if not found.
     */
    public <R> R getResource(Class<R> clazz, String key) {
        R ret = null;
        Map<String, Object> tempResource = resources.get(clazz);
        if (tempResource != null) {
            Object obj = tempResource.get(key);
            // The resource is returned only when the requested class is the stored object's own
            // class or a subtype of it. Anything else yields null, so a caller always gets either
            // a correctly typed value or null and never a ClassCastException.
            if ((obj != null) && obj.getClass().isAssignableFrom(clazz)) {
                ret = clazz.cast(obj);
            }
        }
        return ret;
    }

    public boolean isStepping() {
        return stepping;
    }

    public boolean isPaused() {
        return getScriptState().contains(ScriptState.PAUSED);
    }

    public boolean isErrored() {
        return getScriptState().contains(ScriptState.ERROR);
    }

    private int insertLinesReference = 0;

    /**
     * Called by the {@link LuaTokenMarker} when lines are inserted into the {@link SyntaxDocument}. Passed on to the
     * {@link ScriptDebugInfo} to update breakpoints.
     *
     * @inheritDoc
     */
    @Override
    public void linesInserted(int startLine, int numLines) {
        int currentLineNo = this.getCodeEditor().getLineNumber(this.getCodeEditor().getCaretPosition());

        /*
         * When user copy/paste lines in the editor and do not position the cursor at the end of the last/current line
         * (i.e. press enter), the line number seems to be "eaten away" and does not update with the breakpoint
         * numbering.
         */
        // Here we check if what ever is in the current line below the one we are pasting in we're not going to
        // interfere with their text
        if (this.getCodeEditor().getLineLength(currentLineNo + 1) < 2) {
            // The offset depends on the length of the line below the caret: -1 when it holds fewer
            // than 2 characters, otherwise -2. The breakpoint scan then starts one or two lines
            // above the reported insert.
            insertLinesReference = -1;
        } else {
            insertLinesReference = -2;
        }

        LOG.log(Level.FINEST, "Lines inserted.  Start line: " + (startLine + insertLinesReference)
                + ".  num line: " + numLines);

        // Start looking for breakpoints at the last line before our change. We need this buffer line so that
        // if the user hits enter >
        // backspace > enter and the breakpoint is below the cursor, we can check if the new line is > start
        // and update it.
        if (scriptDebugInfo.updateBreakpoints(startLine + insertLinesReference, numLines, ScriptDebugInfo.ADDED)) {
            updateBreakpoints();
        }
    }

    /**
     * Called by the {@link LuaTokenMarker} when lines are deleted from the {@link SyntaxDocument}. Passed on to the
     * {@link ScriptDebugInfo} to update breakpoints.
     *
     * @inheritDoc
     */
    @Override
    public void linesDeleted(int startLine, int numLines) {
        LOG.log(Level.FINEST, "Lines deleted.  Start line: " + (startLine - 1) + ".  num line: " + numLines);

        // Start looking for breakpoints at the last line before our change. We need this buffer line so that
        // if the user hits enter > backspace > enter and the breakpoint is below the cursor, we can check
        // if the new line is > start and update it.
        if (scriptDebugInfo.updateBreakpoints(startLine - 1, numLines, ScriptDebugInfo.REMOVED)) {
            updateBreakpoints();
        }
    }

    /**
     * Brings the owning document's window to the front and focuses the script.
     */
    public void updateDocumentFocus() {
        this.owningNspireDocument.getWnd().getApplication().getParentApp().getMainFrame().toFront();
        this.owningNspireDocument.getWnd().activate();
        ScriptAppJni.focusMe(scriptReference);
    }

    public void autoComplete() {
        // do nothing here
    }

    /**
     * @return Error message from ScriptApp associated with this script
     */
    public String getErrorMessage() {
        return ScriptAppJni.getErrorMesssage(this.scriptReference);
    }

    /**
     * Checks whether the current {@link LuaCodeEditorDocumentComponent} is open or not
     *
     * @return True if it's open; False otherwise
     */
    public boolean isOpen() {
        return super.getDocumentPane().isDocumentOpened(this.getID());
    }

    /**
     * Says if this editor/script owns the modifiable content. <code>true</code> means composite document is not locked
     * and <code>false</code> means that composite document is locked, the user needs special permission to edit the
     * content
     *
     * @return <code>true</code> is the composite document is not locked, <code>false</code> otherwise
     */
    public boolean isOwner() {
        return isOwner;
    }

    /**
     * Sets whether this document is considered the owner of the script or not.
     *
     * @param isOwner True if we consider ourselves the owner of the script; False otherwise.
     */
    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    /**
     * Find text.
     */
    public void findText() {
        this.getCodeEditor().getInputHandler().executeAction(InputHandler.FIND, this.getCodeEditor(),
                InputHandler.FIND.toString());
    }

    /**
     * Replace text.
     */
    public void replaceText() {
        this.getCodeEditor().getInputHandler().executeAction(InputHandler.REPLACE, this.getCodeEditor(),
                InputHandler.REPLACE.toString());
    }

    /**
     * Margin that paints breakpoint markers and the current stop line in the left margin area of the editor.
     *
     * @see #setBreakPoint(int)
     * @see #removeBreakPoint(int)
     */
    private class BreakPointMargin extends AbstractLineMargin {
        private static final long serialVersionUID = 1L;

        /**
         * Empty Icon to avoid passing in a null each time.
         */
        private final Icon emptyIcon = new EmptyIcon(new Dimension(16, 16));

        /**
         * Constructs a breakpoint margin line with double click listener for over the editor panel.
         *
         * @param editor
         */
        public BreakPointMargin(final CodeEditor editor) {
            super(editor);
            this.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        // yToLine gives a zero-based line. Negative values, from clicks below the
                        // last line, are ignored.
                        int lineNum = editor.yToLine(e.getY());
                        ScriptDebugInfo scriptDebugInfo = getScriptDebugInfo();
                        if (lineNum >= 0) {
                            // A double-click toggles the breakpoint on that line.
                            if (!scriptDebugInfo.containsBreakpoint(lineNum)) {
                                setBreakPoint(lineNum);
                                LOG.log(Level.FINE, "model line: " + editor.getLineNumber(lineNum) + " for line: "
                                        + lineNum);
                                editor.invalidate();
                                editor.repaint();
                            } else {
                                removeBreakPoint(lineNum);
                                editor.invalidate();
                                editor.repaint();
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void paintLineMargin(Graphics g, Rectangle bounds, int line) {
            LOG.log(Level.FINEST, "paintLineMargin: " + line);
            g.setColor(Color.WHITE);
            g.drawLine(bounds.x, bounds.y, bounds.x, bounds.y + bounds.height - 1);
            final Icon imageToUse;
            imageToUse = emptyIcon;

            ScriptDebugInfo scriptDebugInfo = getScriptDebugInfo();
            Icon classImageToUse = imageToUse;
            final int offset = 1;
            if (scriptDebugInfo != null) {
                // check if we need to draw breakpoints or current stop line
                final boolean isStopLine = line == (scriptDebugInfo.getCurrentStopLine() - 1);

                // check whether or not a breakpoint has been set on the line number
                if (scriptDebugInfo.containsBreakpoint(line)) {
                    // When debugging is on, a breakpoint shows the arrow if it is also the stop
                    // line, and the valid marker otherwise. When debugging is off, it shows the
                    // invalid marker.
                    if (isDebugActive()) {
                        classImageToUse = (isStopLine) ? BP_ARROW : DB_VALID;
                    } else {
                        classImageToUse = DB_INVALID;
                    }
                } else if (isStopLine && (isStepping() || isErrored())) {
                    classImageToUse = CURRENT_SP;
                }
            }

            // draw icon on breakpoint margin
            classImageToUse.paintIcon(this, g, bounds.x + offset + (bounds.width / 2)
                    - (classImageToUse.getIconWidth() / 2), bounds.y + ((bounds.height - classImageToUse
                                    .getIconHeight()) / 2));

        }

        @Override
        public String getToolTipText(int line) {
            return null;
        }

        @Override
        public int getPreferredWidth() {
            // The margin width is the breakpoint icon plus a 5-pixel pad.
            return (DB_INVALID.getIconWidth() + 5);
        }
    }

    /**
     * Icons painted in the breakpoint margin for breakpoints and the current stop line.
     */
    protected final static ImageIcon DB_VALID;
    protected final static ImageIcon DB_INVALID;
    protected final static ImageIcon CURRENT_SP;
    protected final static ImageIcon BP_ARROW;

    static {
        DB_VALID = LuaIdeApplication.getImageIcon("simulation.environment.db_verified_breakpoint");
        DB_INVALID = LuaIdeApplication.getImageIcon("simulation.environment.db_invalid_breakpoint");
        CURRENT_SP = LuaIdeApplication.getImageIcon("simulation.environment.current_line");
        BP_ARROW = LuaIdeApplication.getImageIcon("simulation.environment.db_breakpoint_arrow");
    }

    /**
     * Lua implementation of the {@link DelayUndoManager}
     */
    private class LuaDelayUndoManager extends DelayUndoManager {

        private static final long serialVersionUID = 1L;
        private final LuaActionManager luaActionMngr = (LuaActionManager) LuaIdeApplication.getInstance()
                .getActionManager();
        private final LuaAbstractAction undoAction = (LuaAbstractAction) luaActionMngr
                .getAction(LuaActions.UndoAction);
        private final LuaAbstractAction redoAction = (LuaAbstractAction) luaActionMngr
                .getAction(LuaActions.RedoAction);

        /**
         * Redefined constructor
         *
         * @param delayTime The wait time to buffer the events
         */
        public LuaDelayUndoManager(final int delayTime) {
            // Edits arriving within the delay, in milliseconds, are grouped into one undoable
            // step.
            super(delayTime);
        }

        @Override
        public void undoableEditHappened(UndoableEditEvent e) {
            // After the base manager records the edit, the undo and redo menu actions are
            // refreshed so their enabled state follows the history.
            super.undoableEditHappened(e);

            ((UndoLuaAction) undoAction).updateUndoState();
            ((RedoLuaAction) redoAction).updateRedoState();
        }
    }

}
