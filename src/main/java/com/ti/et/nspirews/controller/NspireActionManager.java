package com.ti.et.nspirews.controller;

import com.ti.education.utils.spacer.SpacerEvent;
import com.ti.et.app.actions.controller.AutohidePanelAction;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.document.actions.controller.window.ShowApplicationMenuAction;
import com.ti.et.document.actions.controller.window.ShowMyFilesPanelAction;
import com.ti.et.document.actions.controller.window.ShowPageSorterPanelAction;
import com.ti.et.document.actions.controller.window.ShowSmartViewPanelAction;
import com.ti.et.document.actions.controller.window.ShowUtilitiesPanelAction;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.actions.controller.DocumentSettingsAction;
import com.ti.et.nspirews.actions.controller.EditableAction;
import com.ti.et.nspirews.actions.controller.FilterByNspireOnlyAction;
import com.ti.et.nspirews.actions.controller.FilterByShowAllAction;
import com.ti.et.nspirews.actions.controller.MathBoxScriptAction;
import com.ti.et.nspirews.actions.controller.RedoAction;
import com.ti.et.nspirews.actions.controller.SelectHandheldAction;
import com.ti.et.nspirews.actions.controller.SmartViewOptionsAction;
import com.ti.et.nspirews.actions.controller.UndoAction;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.nspirews.view.NspireFontToolBar;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.ADocumentActionManager;
import com.ti.et.phoenix.app.controller.ActionManagerAdapter;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.app.controller.QuestionInPageEvent;
import com.ti.et.phoenix.app.controller.QuestionInPageListener;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.document.view.CardViewer;
import com.ti.et.phoenix.exammode.controller.TestModeController;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Action manager of the documents workspace. Besides the document actions of
 * {@link ADocumentActionManager} it owns the workspace's own actions (edit commands, font toolbar
 * math buttons, panels, Smart View options, filters) and publishes, under their own keys, the
 * actions of the application (exit, screen capture, press-to-test, ...) and, while the class
 * network is on, those of the navigator, so that the workspace's menus and toolbars find every
 * action they show here.
 */
public class NspireActionManager extends ADocumentActionManager implements DocumentListenerInterface,
        QuestionInPageListener {

    private static final Logger LOG = Logger.getLogger(NspireActionManager.class.getName());

    /** Name of the navigator workspace among the application's delegates. */
    private static final String NAV_APP_NAME = "nav";

    /** Keys of the edit commands, which follow the view that has the focus. */
    private static final String[] EDITABLE_ACTIONS = { "action.Cut", "action.Copy", "action.Paste",
            "action.Delete", "action.Rename" };

    /** Keys of the font toolbar actions, which follow the font toolbar's status. */
    private static final String[] FONT_FORMAT_ACTIONS = { "action.IncreaseTextSize", "action.DecreaseTextSize",
            "action.Bold", "action.Italic", "action.Underline", "action.Superscript", "action.Subscript",
            "action.Strikethrough" };

    /** Keys of the math box variants of the superscript and subscript buttons. */
    private static final String[] MATH_SCRIPT_ACTIONS = { "action.ExponentMath", "action.SubscriptMath" };

    /** The program editor entries with the parameter of their insert tool command (2200). */
    private static final String[] PROGRAM_EDITOR_ACTIONS = { "action.programEditorNew", "action.programEditorOpen",
            "action.programEditorView", "action.programEditorImport" };
    /**
     * Parallel to PROGRAM_EDITOR_ACTIONS by index: new 2211, open 2210, view 2212, import 2213.
     * These are the same values as in INSERT_WIDGET_PARAMS. The loop runs over the key array, so a
     * shorter array here throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] PROGRAM_EDITOR_PARAMS = { 2211, 2210, 2212, 2213 };

    /** Insert tool command, and the parameter of each widget it inserts. */
    private static final int INSERT_TOOL_CMD = 2200;
    /**
     * Filled once in the static block and only read afterwards. An insert widget key missing here
     * leaves that action off.
     */
    private static final Map<String, Integer> INSERT_WIDGET_PARAMS = new HashMap<String, Integer>();
    static {
        // The scratch pad's parameter equals INSERT_TOOL_CMD (2200), but here it is passed as the
        // parameter, not as the command.
        INSERT_WIDGET_PARAMS.put("action.insertScratchPad", 2200);
        INSERT_WIDGET_PARAMS.put("action.insertGrapher", 2201);
        INSERT_WIDGET_PARAMS.put("action.insertTabulator", 2202);
        INSERT_WIDGET_PARAMS.put("action.insertNotepad", 2203);
        INSERT_WIDGET_PARAMS.put("action.insertDataStatistics", 2204);
        INSERT_WIDGET_PARAMS.put("action.insertVernierDataQuest", 2209);
        INSERT_WIDGET_PARAMS.put("action.programEditorOpen", 2210);
        INSERT_WIDGET_PARAMS.put("action.programEditorNew", 2211);
        INSERT_WIDGET_PARAMS.put("action.programEditorView", 2212);
        INSERT_WIDGET_PARAMS.put("action.programEditorImport", 2213);
        INSERT_WIDGET_PARAMS.put("action.insertGeometry", 2214);
        INSERT_WIDGET_PARAMS.put("action.pythonApp.Insert", 2216);
        INSERT_WIDGET_PARAMS.put("action.pythonApp.Open", 2217);
        INSERT_WIDGET_PARAMS.put("action.pythonApp.Shell", 2218);
    }

    /** The live presenter action of the classroom edition. */
    private static final String LIVE_PRESENTER_ACTION_CLASS =
            "com.ti.et.document.actions.controller.tools.LivePresenterDocumentsAction";

    /** Widget commands that have a command of their own rather than an insert tool parameter. */
    private static final String INSERT_MY_WIDGETS = "action.insertMyWidgets";
    /**
     * Checked with the one-argument isCmdEnabled, unlike the other insert widgets, which go
     * through INSERT_TOOL_CMD with a parameter.
     */
    private static final int INSERT_MY_WIDGETS_CMD = 2042;

    /** Widget editing actions with their command ids. */
    private static final String[] WIDGET_ACTIONS = { "action.selectWidget", "action.rearrangeWidget",
            "action.deleteWidget", "action.group", "action.ungroup" };
    /**
     * Parallel to WIDGET_ACTIONS by index: selectWidget 2018, rearrangeWidget 2015, deleteWidget
     * 2006, group 2030, ungroup 2031.
     */
    private static final int[] WIDGET_CMDS = { 2018, 2015, 2006, 2030, 2031 };

    /** Insert page and insert problem with their command ids. */
    private static final int[] INSERT_PAGE_AND_PROBLEM_CMDS = { 2005, 2000 };

    /** Undo and redo with their command ids. */
    private static final int UNDO_CMD = 2010;
    private static final int REDO_CMD = 2011;

    /**
     * Holds the same object as mApp, with the workspace type. It is set only after super(app), so
     * code run from the superclass constructor sees it as null.
     */
    private final NspireApplication nspireApp;

    private UndoAction undoAction;
    private RedoAction redoAction;
    private EditableAction cutAction;
    private EditableAction copyAction;
    private EditableAction pasteAction;
    private EditableAction deleteAction;
    private EditableAction renameAction;
    private MathBoxScriptAction exponentMathAction;
    private MathBoxScriptAction subscriptMathAction;
    private DocumentSettingsAction documentSettingsAction;
    private SmartViewOptionsAction smartViewOptionsAction;
    private SelectHandheldAction selectHandheldAction;
    private FilterByNspireOnlyAction filterByNspireOnlyAction;
    private FilterByShowAllAction filterByShowAllAction;
    private ShowPageSorterPanelAction showPageSorterPanelAction;
    private ShowSmartViewPanelAction showSmartViewPanelAction;
    private ShowMyFilesPanelAction showMyFilesPanelAction;
    private ShowUtilitiesPanelAction showUtilitiesPanelAction;
    private ShowApplicationMenuAction showApplicationMenuAction;
    private AutohidePanelAction autohidePanelAction;
    /**
     * Null outside the classroom edition, and also when loadAction fails; it is then never put in
     * actionsMap.
     */
    private MasterBaseAbstractAction livePresenterAction;

    /** Keys of the navigator actions published here, so that they can be taken out again. */
    private final List<String> navActionKeys = new ArrayList<String>();

    /**
     * Builds and publishes every action. The application's focus manager must exist already; the
     * application's own action manager, and the navigator's when there is one, are read here.
     */
    public NspireActionManager(NspireApplication app) {
        super(app);
        SpacerEvent spacerEvent = new SpacerEvent("Loading Nspire Action Manager ", LOG);
        spacerEvent.start();
        // This must be set before addActionsToVector, which reads nspireApp.getParentApp().
        nspireApp = app;
        // The page actions, created last in initActions, are needed by initCmdToActionMap.
        initActions();
        initCmdToActionMap();
        // This must follow initActions; otherwise the fields put into actionsMap would still be
        // null.
        addActionsToVector();
        spacerEvent.stop();
    }

    @Override
    public void initActions() {
        super.initActions();
        // The constructor accepts only an NspireApplication, so this cast holds.
        NspireApplication app = (NspireApplication) mApp;

        undoAction = new UndoAction(app, "action.Undo");
        redoAction = new RedoAction(app, "action.Redo");
        cutAction = new EditableAction(app, "action.Cut", EditableAction.Operation.CUT);
        copyAction = new EditableAction(app, "action.Copy", EditableAction.Operation.COPY);
        pasteAction = new EditableAction(app, "action.Paste", EditableAction.Operation.PASTE);
        deleteAction = new EditableAction(app, "action.Delete", EditableAction.Operation.DELETE);
        renameAction = new EditableAction(app, "action.Rename", EditableAction.Operation.RENAME);

        // 4 and 5 are the same superscript and subscript format items that SuperscriptTextAction
        // and SubscriptTextAction send.
        exponentMathAction = new MathBoxScriptAction(app, "action.ExponentMath", 4);
        subscriptMathAction = new MathBoxScriptAction(app, "action.SubscriptMath", 5);

        documentSettingsAction = new DocumentSettingsAction(app, "action.documentSettings");
        smartViewOptionsAction = new SmartViewOptionsAction(app, "action.smartViewOptions");
        selectHandheldAction = new SelectHandheldAction(app, "action.selectHandheldAction");
        filterByNspireOnlyAction = new FilterByNspireOnlyAction(app,
                "action.contentPane.filterBy.submenu.showTINspireOnly");
        filterByShowAllAction = new FilterByShowAllAction(app, "action.contentPane.filterBy.submenu.showAll");

        showPageSorterPanelAction = new ShowPageSorterPanelAction(app, "action.showPageSorterPanel");
        showSmartViewPanelAction = new ShowSmartViewPanelAction(app, "action.showSmartViewPanel");
        showMyFilesPanelAction = new ShowMyFilesPanelAction(app, "action.showMyFilesPanel");
        showUtilitiesPanelAction = new ShowUtilitiesPanelAction(app, "action.showUtilitiesPanel");
        showApplicationMenuAction = new ShowApplicationMenuAction(app, "action.showApplicationMenu");
        autohidePanelAction = new AutohidePanelAction(app, "action.autohidePanel");

        // This is the only place the presenter class is looked up, so other editions never touch
        // it.
        if (ProductConfig.isClassroomEdition()) {
            livePresenterAction = loadAction(LIVE_PRESENTER_ACTION_CLASS, "action.livePresenter");
        }
    }

    /**
     * Makes a classroom-only action, whose class is looked up by name since the presenter is not
     * part of every edition.
     *
     * @return the action, or null when its class is missing or can't be made
     */
    private MasterBaseAbstractAction loadAction(String className, String actionName) {
        try {
            Class<?> actionClass = Class.forName(className);
            // The parameter types must match exactly; a constructor taking subtypes is not found.
            // NoSuchMethodException falls to the general catch below.
            Constructor<?> constructor = actionClass.getDeclaredConstructor(ADocumentApplication.class, String.class);
            return (MasterBaseAbstractAction) constructor.newInstance(mApp, actionName);
        } catch (ClassNotFoundException e) {
            // A missing class is only a warning. Any other failure (no such constructor, a
            // throwing constructor, a class that is not a MasterBaseAbstractAction) is logged as
            // severe. In both cases the method returns null.
            LOG.warning("Couldn't load action: " + actionName);
        } catch (Exception e) {
            LOG.log(Level.SEVERE, "Exception while loading action: " + className, e);
        }
        return null;
    }

    @Override
    public void addActionsToVector() {
        // The inherited actions go in first, so the workspace's entries below replace any
        // inherited entry under the same key.
        super.addActionsToVector();

        actionsMap.put("action.Undo", undoAction);
        actionsMap.put("action.Redo", redoAction);
        actionsMap.put("action.Cut", cutAction);
        actionsMap.put("action.Copy", copyAction);
        actionsMap.put("action.Paste", pasteAction);
        actionsMap.put("action.Delete", deleteAction);
        actionsMap.put("action.Rename", renameAction);
        actionsMap.put("action.ExponentMath", exponentMathAction);
        actionsMap.put("action.SubscriptMath", subscriptMathAction);
        actionsMap.put("action.documentSettings", documentSettingsAction);
        actionsMap.put("action.smartViewOptions", smartViewOptionsAction);
        actionsMap.put("action.selectHandheldAction", selectHandheldAction);
        actionsMap.put("action.contentPane.filterBy.submenu.showTINspireOnly", filterByNspireOnlyAction);
        actionsMap.put("action.contentPane.filterBy.submenu.showAll", filterByShowAllAction);
        actionsMap.put("action.showPageSorterPanel", showPageSorterPanelAction);
        actionsMap.put("action.showSmartViewPanel", showSmartViewPanelAction);
        actionsMap.put("action.showMyFilesPanel", showMyFilesPanelAction);
        actionsMap.put("action.showUtilitiesPanel", showUtilitiesPanelAction);
        actionsMap.put("action.showApplicationMenu", showApplicationMenuAction);
        actionsMap.put("action.autohidePanel", autohidePanelAction);
        // Skipping null keeps actionsMap free of null actions when the presenter is absent.
        if (livePresenterAction != null) {
            actionsMap.put("action.livePresenter", livePresenterAction);
        }

        // The application's actions come last; a key of this workspace keeps its own action.
        IActionManager appActionManager = nspireApp.getParentApp().getActionManager();
        // An application action manager that is not an ActionManagerAdapter contributes no
        // actions.
        if (appActionManager instanceof ActionManagerAdapter) {
            for (Map.Entry<String, MasterBaseAbstractAction> entry
                    : ((ActionManagerAdapter) appActionManager).actionsMap.entrySet()) {
                if (!actionsMap.containsKey(entry.getKey())) {
                    actionsMap.put(entry.getKey(), entry.getValue());
                }
            }
        }

        // The navigator is set up before this workspace, so its actions can be published now.
        addNavActionsToMap();
    }

    /**
     * Publishes the navigator's actions under their keys (a key of this workspace keeps its own
     * action). Does nothing when there is no navigator, or when it has no actions (class network
     * off).
     */
    public void addNavActionsToMap() {
        IApplication navApp = nspireApp.getParentApp().getAppDelegateManager().getDelegate(NAV_APP_NAME);
        if (navApp == null || !(navApp.getActionManager() instanceof ActionManagerAdapter)) {
            return;
        }
        for (Map.Entry<String, MasterBaseAbstractAction> entry
                : ((ActionManagerAdapter) navApp.getActionManager()).actionsMap.entrySet()) {
            // Only keys added here are recorded, so removeNavActionsFromMap never takes out an
            // action of this workspace or of the application. A second call adds nothing and
            // records nothing.
            if (!actionsMap.containsKey(entry.getKey())) {
                actionsMap.put(entry.getKey(), entry.getValue());
                navActionKeys.add(entry.getKey());
            }
        }
    }

    /**
     * Takes the navigator's actions out again, when the class network is switched off.
     */
    public void removeNavActionsFromMap() {
        // This removes whatever is now stored under each recorded key. After the clear, a second
        // call does nothing.
        for (String key : navActionKeys) {
            actionsMap.remove(key);
        }
        navActionKeys.clear();
    }

    /**
     * Starts following the documents, to switch the document actions on and off, and the engine's
     * reports of an app put on or taken off a page or of another page selected.
     */
    public void registerListeners() {
        // The cast throws ClassCastException unless the focus manager is an NspireFocusManager.
        // Call unregisterListeners with the same focus manager to detach.
        mFocusManager.getDocumentListenerIterator().addDocumentListenerInterface(this);
        ((NspireFocusManager) mFocusManager).getQuestionInPageIterator().addQuestionInPageListener(this);
    }

    public void unregisterListeners() {
        mFocusManager.getDocumentListenerIterator().removeDocumentListenerInterface(this);
        ((NspireFocusManager) mFocusManager).getQuestionInPageIterator().removeQuestionInPageListener(this);
    }

    /**
     * The page's apps or the current page changed: the insert actions (in page view, as the
     * document's mode sets them) and Edit Script follow what the page and document allow now.
     */
    @Override
    public void questionInPage(QuestionInPageEvent e) {
        DocController current = mFocusManager.getCurrentDocController();
        // Outside page view the insert actions are left as they were, not switched off. The page
        // arrows are refreshed in every case.
        if (current != null && current.getDocumentMode() != null && current.getDocumentMode().isInPageView()) {
            updateInsertActions(true);
        }
        updatePrevNextPageActions();
    }

    /**
     * Sets the first state of the actions once the workspace's menus exist: with no document yet,
     * the document actions are off, and so are those that test mode forbids while it is on.
     */
    public void appDidOpen() {
        updateDocumentActions(hasCurrentDocument());
        // This runs after updateDocumentActions, so these actions start off even when a document
        // is already current.
        disableActions(noWindowsOpenedActions);
        updateFontFormatActions(NspireFontToolBar.EnableStatus.DISABLED);
        enableSubscriptMathAndExponentMathButtons(false);
        updateEditableActions();
        // This comes last so that nothing above can switch a forbidden action back on.
        if (TestModeController.getInstance().isTestModeEnabled()) {
            disableActions(testModeActive);
        }
    }

    @Override
    public void documentOpened(DocumentOpenedEvent e) {
        updateDocumentActions(true);
    }

    @Override
    public void documentChanged(DocumentChangedEvent e) {
        DocController current = e.getCurrentNspireWindow();
        updateDocumentActions(current != null && current.getDocument() != null);
    }

    @Override
    public void documentClosed(DocumentClosedEvent e) {
        // Closing one of several windows leaves the actions as they are.
        if (mApp.getWindowCount() == 0) {
            updateDocumentActions(false);
        }
    }

    /**
     * Switches the actions that need a document, and those that need a document window, on or off.
     * When a document is there, the actions that depend on more than that (page layouts, inserts,
     * widgets, edit commands, page arrows, view modes) are then set by what applies now; the
     * scaling actions are left to the document's mode, which knows the view. In test mode, those it
     * forbids stay off.
     */
    private void updateDocumentActions(boolean enable) {
        // Switching off needs no refinement and no test mode pass, because every listed action
        // simply goes off.
        if (!enable) {
            disableActions(noDocumentsOpenedActions);
            disableActions(noWindowsOpenedActions);
            if (ProductConfig.isClassroomEdition()) {
                disableActions(noDocumentsOpenedActionsTEOnly);
            }
            return;
        }
        // Set apart: the actions set below by what applies now (the page layouts are set at
        // once, so a queued change must not follow them).
        List<String> refined = new ArrayList<String>(Arrays.asList(docModeActions));
        // Scaling actions are set apart and never enabled in this method; the document's mode sets
        // them.
        refined.addAll(Arrays.asList(docModeScalingActions));
        refined.addAll(Arrays.asList(cardLayoutActions));
        List<String> toEnable = new ArrayList<String>();
        for (String key : noDocumentsOpenedActions) {
            if (!refined.contains(key)) {
                toEnable.add(key);
            }
        }
        for (String key : noWindowsOpenedActions) {
            // A key listed in both arrays is enabled only once.
            if (!refined.contains(key) && !toEnable.contains(key)) {
                toEnable.add(key);
            }
        }
        if (ProductConfig.isClassroomEdition()) {
            // Classroom-only actions are added without checking them against the set-apart list.
            toEnable.addAll(Arrays.asList(noDocumentsOpenedActionsTEOnly));
        }
        // The bulk enable comes first, so the update calls below can switch individual actions
        // back off. Moving it after them would undo their result.
        enableActions(toEnable.toArray(new String[toEnable.size()]));
        updateHandheldOnlyActions();
        updateCardLayoutActions();
        updateInsertActions(true);
        updateWidgetActions();
        updateImageAction();
        updateEditableActions();
        updatePrevNextPageActions();
        // A handheld view shows pages only in its page view; elsewhere the page actions stay off.
        DocController current = mFocusManager.getCurrentDocController();
        // In a handheld view outside page view this overrides the enables above.
        if (current != null && current.getDocumentMode() != null && current.getDocumentMode().isDeviceMode()
                && !current.getDocumentMode().isInPageView()) {
            disableActions(notInPageViewHandheldActions);
        }
        // This is last for the same reason as in appDidOpen: nothing after it can re-enable a
        // forbidden action.
        if (TestModeController.getInstance().isTestModeEnabled()) {
            disableActions(testModeActive);
        }
    }

    private boolean hasCurrentDocument() {
        DocController current = mFocusManager.getCurrentDocController();
        return current != null && current.getDocument() != null;
    }

    /**
     * Sets the edit commands by the view that has the focus: each one is on when that view says it
     * applies now, and all are off when no editable view has the focus. Undo and redo follow the
     * document.
     */
    public void updateEditableActions() {
        Map<String, Boolean> states = new HashMap<String, Boolean>();
        for (String key : EDITABLE_ACTIONS) {
            // Each key must map to an EditableAction. A missing entry throws NullPointerException,
            // and an entry of another type throws ClassCastException.
            states.put(key, ((EditableAction) actionsMap.get(key)).isAvailable());
        }
        states.put("action.Undo", isCmdEnabled(UNDO_CMD));
        states.put("action.Redo", isCmdEnabled(REDO_CMD));
        updateActions(states);
    }

    /**
     * Insert image is on when the view that has the focus takes images now.
     */
    public void updateImageAction() {
        insertImageAction.setEnabled(insertImageAction.isInsertImageEnabled());
    }

    /**
     * The widget editing actions are on only while a page has the focus and the document allows
     * their command.
     */
    public void updateWidgetActions() {
        boolean isCardPane = mFocusManager.getCurrentFocusedComponent() instanceof CardViewer;
        boolean[] states = new boolean[WIDGET_ACTIONS.length];
        for (int i = 0; i < WIDGET_ACTIONS.length; i++) {
            // When no page has the focus, the document is not queried, and the action goes off.
            states[i] = isCardPane && isCmdEnabled(WIDGET_CMDS[i]);
        }
        updateActions(WIDGET_ACTIONS, states);
    }

    /**
     * Sets the program editor entries by what the document allows now; called when their menu
     * opens.
     */
    public void programEditorMenuAvailability() {
        boolean[] states = new boolean[PROGRAM_EDITOR_ACTIONS.length];
        for (int i = 0; i < PROGRAM_EDITOR_ACTIONS.length; i++) {
            states[i] = isCmdEnabled(INSERT_TOOL_CMD, PROGRAM_EDITOR_PARAMS[i]);
        }
        updateActions(PROGRAM_EDITOR_ACTIONS, states);
    }

    /**
     * Print is on while there is a current document.
     */
    public void updatePrintAction() {
        printAction.setEnabled(hasCurrentDocument());
    }

    /**
     * Insert page and insert problem: off when not allowed, else each as the document allows it.
     */
    public void updateInsertPageAndProblemActions(boolean enable) {
        boolean[] states = new boolean[insertPageAndProblemActions.length];
        for (int i = 0; i < insertPageAndProblemActions.length; i++) {
            states[i] = enable && isCmdEnabled(INSERT_PAGE_AND_PROBLEM_CMDS[i]);
        }
        updateActions(insertPageAndProblemActions, states);
    }

    /**
     * The insert widget actions: off when not allowed, else each as the document allows it.
     */
    public void updateInsertActions(boolean enable) {
        boolean[] states = new boolean[insertWidgetActions.length];
        for (int i = 0; i < insertWidgetActions.length; i++) {
            String key = insertWidgetActions[i];
            // When insertion is not allowed, the document is not queried for any key.
            if (!enable) {
                states[i] = false;
            } else if (INSERT_MY_WIDGETS.equals(key)) {
                states[i] = isCmdEnabled(INSERT_MY_WIDGETS_CMD);
            } else {
                Integer param = INSERT_WIDGET_PARAMS.get(key);
                // A key unknown to INSERT_WIDGET_PARAMS stays off instead of failing.
                states[i] = param != null && isCmdEnabled(INSERT_TOOL_CMD, param);
            }
        }
        updateActions(insertWidgetActions, states);
    }

    /**
     * The document view actions are off while Smart View shows the handheld only, or while no
     * document viewer tab is active.
     */
    public void updateHandheldOnlyActions() {
        // All three conditions are required; with no current document the view actions are off
        // even in an active viewer tab.
        boolean enable = !nspireApp.isHandheldOnly() && nspireApp.getDocViewerManager().isActiveViewerTab()
                && hasCurrentDocument();
        if (enable) {
            enableActions(docModeActions);
        } else {
            disableActions(docModeActions);
        }
    }

    /**
     * The font toolbar actions are on while the font toolbar is in use (notes or publish view),
     * and off while it is disabled.
     */
    public void updateFontFormatActions(NspireFontToolBar.EnableStatus status) {
        // Every status other than DISABLED enables the whole set.
        if (status == NspireFontToolBar.EnableStatus.DISABLED) {
            disableActions(FONT_FORMAT_ACTIONS);
        } else {
            enableActions(FONT_FORMAT_ACTIONS);
        }
    }

    /**
     * Switches the math box exponent and subscript buttons on or off.
     */
    public void enableSubscriptMathAndExponentMathButtons(boolean enable) {
        if (enable) {
            enableActions(MATH_SCRIPT_ACTIONS);
        } else {
            disableActions(MATH_SCRIPT_ACTIONS);
        }
    }
}
