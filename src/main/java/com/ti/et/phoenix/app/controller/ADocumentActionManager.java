/*
 * Builds the document-level Swing actions, registers each one under a string key in the inherited
 * actionsMap, and keeps their enabled state in step with the focused document. initActions
 * constructs the actions, addActionsToVector registers most of them and starts the
 * window-dependent ones disabled, and initCmdToActionMap links native command ids to a few of
 * them. addActionsToVector and initCmdToActionMap both read fields that initActions sets, so
 * initActions has to run first. After setup, enabled state is updated in two ways. updateMenu and
 * updateColorMenuAction apply parallel arrays of command ids and flags. updateCardLayoutActions,
 * updatePrevNextPageActions and isCmdEnabled query the current DocController through the focus
 * manager and the native ApplWrapper and DocProperty calls.
 */
package com.ti.et.phoenix.app.controller;

import com.jidesoft.swing.JideSplitButton;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.document.actions.controller.edit.CardLayoutAction;
import com.ti.et.document.actions.controller.edit.ColorUpdateAction;
import com.ti.et.document.actions.controller.edit.DeleteCardAction;
import com.ti.et.document.actions.controller.edit.DeleteWidgetAction;
import com.ti.et.document.actions.controller.edit.GroupAction;
import com.ti.et.document.actions.controller.edit.RearrangeWidgetAction;
import com.ti.et.document.actions.controller.edit.SelectWidgetAction;
import com.ti.et.document.actions.controller.edit.UngroupAction;
import com.ti.et.document.actions.controller.file.CloseAction;
import com.ti.et.document.actions.controller.file.ConvertToDesktopPageSizeAction;
import com.ti.et.document.actions.controller.file.ConvertToHHPageSizeAction;
import com.ti.et.document.actions.controller.file.DocumentPropertiesAction;
import com.ti.et.document.actions.controller.file.NewDocumentAction;
import com.ti.et.document.actions.controller.file.NewDocumentComputerSizeAction;
import com.ti.et.document.actions.controller.file.NewDocumentHandheldSizeAction;
import com.ti.et.document.actions.controller.file.OpenDocumentAction;
import com.ti.et.document.actions.controller.file.PrintAction;
import com.ti.et.document.actions.controller.file.SaveAsDocumentAction;
import com.ti.et.document.actions.controller.file.SaveDocumentAction;
import com.ti.et.document.actions.controller.file.SaveToHandheldAction;
import com.ti.et.document.actions.controller.file.ViewCopyrightInfoAction;
import com.ti.et.document.actions.controller.insert.CreateProblemSpaceAction;
import com.ti.et.document.actions.controller.insert.InsertCardAction;
import com.ti.et.document.actions.controller.insert.InsertDataStatisticsAction;
import com.ti.et.document.actions.controller.insert.InsertGeometryAction;
import com.ti.et.document.actions.controller.insert.InsertGrapherAction;
import com.ti.et.document.actions.controller.insert.InsertImageAction;
import com.ti.et.document.actions.controller.insert.InsertMyWidgetsAction;
import com.ti.et.document.actions.controller.insert.InsertNotepadAction;
import com.ti.et.document.actions.controller.insert.InsertScratchPadAction;
import com.ti.et.document.actions.controller.insert.InsertTabulatorAction;
import com.ti.et.document.actions.controller.insert.InsertVernierDataQuestAction;
import com.ti.et.document.actions.controller.insert.ProgramEditorImportAction;
import com.ti.et.document.actions.controller.insert.ProgramEditorNewAction;
import com.ti.et.document.actions.controller.insert.ProgramEditorOpenAction;
import com.ti.et.document.actions.controller.insert.ProgramEditorViewAction;
import com.ti.et.document.actions.controller.insert.PythonAppNewAction;
import com.ti.et.document.actions.controller.insert.PythonAppOpenAction;
import com.ti.et.document.actions.controller.insert.PythonAppShellAction;
import com.ti.et.document.actions.controller.insert.ShowQuestionPickerDialog;
import com.ti.et.document.actions.controller.scriptapp.InsertScriptAppAction;
import com.ti.et.document.actions.controller.tools.RefreshLibraryAction;
import com.ti.et.document.actions.controller.tools.VariableLinkingAction;
import com.ti.et.document.actions.controller.view.DocumentPageSizeSettingsAction;
import com.ti.et.document.actions.controller.view.DocumentPreviewAction;
import com.ti.et.document.actions.controller.view.DocumentPreviewSettingsAction;
import com.ti.et.document.actions.controller.view.ScaleHandheld100;
import com.ti.et.document.actions.controller.view.ScaleHandheld150;
import com.ti.et.document.actions.controller.view.ScaleHandheld200;
import com.ti.et.document.actions.controller.view.ScaleHandheld250;
import com.ti.et.document.actions.controller.view.ScaleHandheld300;
import com.ti.et.document.actions.controller.view.ScaleHandheld350;
import com.ti.et.document.actions.controller.view.ScaleHandheld400;
import com.ti.et.document.actions.controller.view.ScaleHandheld450;
import com.ti.et.document.actions.controller.view.ScaleHandheld500;
import com.ti.et.document.actions.controller.view.ViewHandheldAction;
import com.ti.et.document.actions.controller.view.ViewNormalAction;
import com.ti.et.document.actions.controller.view.ZoomToFitAction;
import com.ti.et.document.actions.controller.window.TileTabDocumentsAction;
import com.ti.et.nspirews.actions.controller.BoldTextAction;
import com.ti.et.nspirews.actions.controller.DecreaseTextSizeAction;
import com.ti.et.nspirews.actions.controller.IncreaseTextSizeAction;
import com.ti.et.nspirews.actions.controller.ItalicTextAction;
import com.ti.et.nspirews.actions.controller.NextPageAction;
import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.actions.controller.PrevPageAction;
import com.ti.et.nspirews.actions.controller.StrikethroughTextAction;
import com.ti.et.nspirews.actions.controller.SubscriptTextAction;
import com.ti.et.nspirews.actions.controller.SuperscriptTextAction;
import com.ti.et.nspirews.actions.controller.UnderlineTextAction;
import com.ti.et.nspirews.view.NspireMenuBar;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.color.ColorPicker;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentMode;
import com.ti.et.phoenix.document.view.CardViewer;
import com.ti.et.phoenix.document.view.NspireFormatToolBar;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.DocProperty;
import com.ti.et.phoenix.nsdk.actions.EditLuaScriptAction;
import com.ti.et.phoenix.nsdk.actions.LuaActions;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Each action is held twice: in its own field, which the update methods here use directly, and in
 * the inherited actionsMap under its key, which getAction and the key arrays below refer to.
 */
public class ADocumentActionManager extends ActionManagerAdapter {
    /**
     * Used only at finest level by the two page-navigation checks, so their trace lines appear
     * only when that logging level is switched on.
     */
    private static final Logger LOG = Logger.getLogger(ADocumentActionManager.class.getName());

    protected TileTabDocumentsAction tileTabDocumentsAction;
    protected NewDocumentAction newDocumentAction;
    protected NewDocumentHandheldSizeAction newDocumentHandheldSizeAction;
    protected NewDocumentComputerSizeAction newDocumentComputerSizeAction;
    protected OpenDocumentAction openDocumentAction;
    protected CloseAction closeAction;
    protected SaveDocumentAction saveDocumentAction;
    protected SaveAsDocumentAction saveAsAction;
    protected SaveToHandheldAction saveToHandheldAction;
    protected ConvertToHHPageSizeAction convertToHHPageSizeAction;
    protected ConvertToDesktopPageSizeAction convertToDesktopPageSizeAction;
    protected PrintAction printAction;
    protected VariableLinkingAction variableLinkingAction;
    protected RefreshLibraryAction refreshLibraryAction;
    /**
     * One action per card layout, indexed from 0. Slot i has key action.cardLayout(i+1) and native
     * command id 2300 + i; initActions sets up all three together.
     */
    protected CardLayoutAction cardLayoutAction[];
    /**
     * Filled by the colour loop in initActions; each action is also reachable through actionsMap
     * under a key that joins colour item and colour.
     */
    protected ColorUpdateAction colorNameActions[];

    protected SelectWidgetAction selectWidgetAction;
    protected RearrangeWidgetAction rearrangeWidgetAction;
    protected DeleteWidgetAction deleteWidgetAction;
    protected DeleteCardAction deleteCardAction;
    protected GroupAction groupAction;
    protected UngroupAction ungroupAction;


    protected ViewNormalAction viewNormalAction;
    protected ViewHandheldAction viewHandheldAction;

    protected ScaleHandheld100 scaleHandheld100;
    protected ScaleHandheld150 scaleHandheld150;
    protected ScaleHandheld200 scaleHandheld200;
    protected ScaleHandheld250 scaleHandheld250;
    protected ScaleHandheld300 scaleHandheld300;
    protected ScaleHandheld350 scaleHandheld350;
    protected ScaleHandheld400 scaleHandheld400;
    protected ScaleHandheld450 scaleHandheld450;
    protected ScaleHandheld500 scaleHandheld500;
    protected ZoomToFitAction zoomToFitAction;
    protected DocumentPreviewAction documentPreviewAction;
    protected DocumentPreviewSettingsAction documentPreviewSettingsAction;
    protected DocumentPageSizeSettingsAction documentPageSizeSettingsAction;
    protected DocumentPropertiesAction documentPropertiesAction;
    protected ViewCopyrightInfoAction viewCopyrightInfoAction;

    protected CreateProblemSpaceAction createProblemSpaceAction;
    protected InsertCardAction insertCardAction;
    protected InsertScratchPadAction insertScratchPadAction;
    protected InsertGrapherAction insertGrapherAction;
    protected InsertGeometryAction insertGeometryAction;
    protected InsertTabulatorAction insertTabulatorAction;
    protected InsertNotepadAction insertNotepadAction;
    protected InsertVernierDataQuestAction insertVernierDataQuestAction;
    protected InsertDataStatisticsAction insertDataStatisticsAction;
    protected InsertMyWidgetsAction insertMyWidgetsAction;
    protected InsertScriptAppAction insertScriptAppAction;
    /**
     * Constructed without a key string. addActionsToVector registers it as
     * action.simulation.panel.editScript, and updatePrevNextPageActions refreshes its enabled
     * state from isEditEnabled.
     */
    protected EditLuaScriptAction editScriptAppAction;
    protected ShowQuestionPickerDialog showQuestionPickerDialog;

    protected ProgramEditorNewAction programEditorNewAction;
    protected ProgramEditorOpenAction programEditorOpenAction;
    protected ProgramEditorViewAction programEditorViewAction;
    protected ProgramEditorImportAction programEditorImportAction;

    /**
     * Private, so outside this class these Python actions are reachable only through their
     * action.pythonApp.* keys in actionsMap.
     */
    private PythonAppNewAction pythonAppNewAction;
    private PythonAppOpenAction pythonAppOpenAction;
    private PythonAppShellAction pythonAppShellAction;

    protected InsertImageAction insertImageAction;

    /**
     * Sizes cardLayoutAction and bounds the layout loop. With 8 layouts the command ids run from
     * 2300 to 2307 and the keys from action.cardLayout1 to action.cardLayout8. It has to agree
     * with the length of cardLayoutActions, which updateCardLayoutActions iterates.
     */
    public static final int NUM_OF_LAYOUTS = 8;
    public static final int NUM_OF_COLOR_ITEMS = 3;
    public static final int NUM_OF_COLORS = 16;

    /**
     * Passed to every action constructor; also supplies the main frame, the perspective and the
     * focus manager.
     */
    protected ADocumentApplication mApp;
    /**
     * Read once from mApp in the constructor. It supplies the focused component and the current
     * DocController for every enable check in this class.
     */
    protected IDocFocusManager mFocusManager;
    /**
     * Maps a native command id to its action. initCmdToActionMap and the card layout loop in
     * initActions fill it, and updateMenu reads it.
     */
    protected HashMap<Integer, NspireAbstractAction> cmdMap;

    /**
     * Text formatting actions, registered in addActionsToVector under action.IncreaseTextSize,
     * action.Bold and the other keys of that group.
     */
    private IncreaseTextSizeAction increaseTextSizeAction;
    private DecreaseTextSizeAction decreaseTextSizeAction;
    private BoldTextAction boldTextAction;
    private ItalicTextAction italicTextAction;
    private UnderlineTextAction underlineTextAction;
    private SuperscriptTextAction superscriptTextAction;
    private SubscriptTextAction subscriptTextAction;
    private StrikethroughTextAction strikethroughTextAction;

    /**
     * Toggled by updatePrevNextPageActions. initCmdToActionMap also maps them to command ids 2001
     * and 2002, so updateMenu can set them too.
     */
    private PrevPageAction prevPageAction;
    private NextPageAction nextPageAction;


    String[] colorActionMap = new String[14];

    /**
     * Order matters: entry i is checked against command id 2300 + i in updateCardLayoutActions, so
     * action.cardLayout1 pairs with 2300 and action.cardLayout8 with 2307.
     */
    protected String[] cardLayoutActions = { "action.cardLayout1", "action.cardLayout2",
            "action.cardLayout3", "action.cardLayout4", "action.cardLayout5",
            "action.cardLayout6", "action.cardLayout7", "action.cardLayout8" };

    protected String[] testModeActive = { "action.saveDocument",
            "action.insertMyWidgets", "action.smartViewOptions"};

    /**
     * Keys of actions that need an open document. The Lua insert-script key comes from LuaActions
     * rather than a literal, so this list follows that constant.
     */
    protected String[] noDocumentsOpenedActions = { "action.close",
            "action.saveDocument", "action.saveAs",
            "action.convertToHHPageSizeAction",
            "action.convertToDesktopPageSizeAction",
            "action.documentPropertiesAction",
            "action.viewCopyrightInfoAction", "action.cardLayout1",
            "action.cardLayout2", "action.cardLayout3",
            "action.cardLayout4", "action.cardLayout5",
            "action.cardLayout6", "action.cardLayout7",
            "action.cardLayout8", "action.viewNormal",
            "action.viewHandheld", "action.documentPreviewAction",
            "action.documentPreviewSettingsAction",
            "action.createProblemSpace", "action.insertCard",
            "action.insertScratchPad", "action.insertGrapher",
            "action.insertGeometry", "action.insertTabulator",
            "action.insertNotepad", "action.insertVernierDataQuest",
            "action.insertMyWidgets", "action.insertDataStatistics",
            "action.programEditorNew", "action.programEditorOpen",
            "action.programEditorView", "action.programEditorImport",
            "action.pythonApp.Insert", "action.pythonApp.Open", "action.pythonApp.Shell",
            "action.variables", "action.documentSettings", LuaActions.InsertScriptAction.getKey() };

    /**
     * Actions that need a document window. addActionsToVector disables all of them once
     * registration is done, so they start off.
     */
    protected String[] noWindowsOpenedActions = {
            "action.tileTabDocumentsAction", "action.viewNormal",
            "action.viewHandheld", "action.scaleHandheld100",
            "action.scaleHandheld150", "action.scaleHandheld200",
            "action.scaleHandheld250", "action.scaleHandheld300",
            "action.scaleHandheld350", "action.scaleHandheld400",
            "action.scaleHandheld450", "action.scaleHandheld500",
            "action.zoomToFitAction", "action.documentPreviewAction",
            "action.documentPreviewSettingsAction" };

    /**
     * Kept apart from noDocumentsOpenedActions. Its one key is put in actionsMap only in the
     * classroom edition (see addActionsToVector).
     */
    protected String[] noDocumentsOpenedActionsTEOnly = { "action.showQuestionPickerDialog" };

    /**
     * Split of the insert keys: page and problem creation here, single-app insertion in
     * insertWidgetActions below.
     */
    protected String[] insertPageAndProblemActions = {
            "action.createProblemSpace", "action.insertCard" };

    protected String[] insertWidgetActions = { "action.insertScratchPad",
            "action.insertGrapher", "action.insertGeometry",
            "action.insertTabulator", "action.insertNotepad",
            "action.insertVernierDataQuest", "action.insertMyWidgets",
            "action.insertDataStatistics", "action.programEditorNew",
            "action.programEditorOpen", "action.programEditorView",
            "action.programEditorImport", "action.pythonApp.Insert",
            "action.pythonApp.Open", "action.pythonApp.Shell"};


    /**
     * Keys for the handheld page-view state: insertion, card layout, print, view switching and
     * widget select, rearrange and delete. The array is public and static, so it can be read
     * without an instance.
     */
    public static String[] notInPageViewHandheldActions = { "action.createProblemSpace",
            "action.insertCard", "action.insertScratchPad",
            "action.insertGrapher", "action.insertGeometry",
            "action.insertTabulator", "action.insertNotepad",
            "action.insertVernierDataQuest", "action.insertMyWidgets",
            "action.insertDataStatistics", "action.programEditorNew",
            "action.programEditorOpen", "action.programEditorView",
            "action.programEditorImport", "action.pythonApp.Insert",
            "action.pythonApp.Open", "action.pythonApp.Shell", "action.cardLayout1",
            "action.cardLayout2", "action.cardLayout3",
            "action.cardLayout4", "action.cardLayout5",
            "action.cardLayout6", "action.cardLayout7",
            "action.cardLayout8", "action.print", "action.viewNormal",
            "action.viewHandheld", "action.selectWidget",
            "action.rearrangeWidget", "action.deleteWidget" };

    /**
     * View-mode keys; the zoom levels are kept apart in docModeScalingActions.
     */
    public static String[] docModeActions = { "action.viewNormal",
            "action.viewHandheld", "action.documentPreviewAction",
            "action.documentPreviewSettingsAction" };

    /**
     * One key per fixed handheld scale from 100 to 500 in steps of 50, plus zoom-to-fit.
     */
    public static String[] docModeScalingActions = { "action.scaleHandheld100",
            "action.scaleHandheld150", "action.scaleHandheld200",
            "action.scaleHandheld250", "action.scaleHandheld300",
            "action.scaleHandheld350", "action.scaleHandheld400",
            "action.scaleHandheld450", "action.scaleHandheld500",
            "action.zoomToFitAction" };

    /**
     * Only stores references and creates an empty command map; no action exists until initActions
     * runs. app must be non-null and must already provide its focus manager, because this class
     * reads it only here.
     */
    public ADocumentActionManager(ADocumentApplication app) {
        mApp = app;
        cmdMap = new HashMap<Integer, NspireAbstractAction>();
        mFocusManager = mApp.focusManager();
    }

    // maps native command ids to their actions
    protected void initCmdToActionMap() {
        // Stores whatever the fields hold at call time, so it must run after initActions. If it
        // runs earlier, every entry here is null and updateMenu skips those ids.
        cmdMap.put(2005, createProblemSpaceAction);
        cmdMap.put(2000, insertCardAction);
        cmdMap.put(2018, selectWidgetAction);
        cmdMap.put(2015, rearrangeWidgetAction);
        cmdMap.put(2006, deleteWidgetAction);
        cmdMap.put(2031, ungroupAction);
        cmdMap.put(2030, groupAction);
        cmdMap.put(2002, nextPageAction);
        cmdMap.put(2001, prevPageAction);
    }

    /**
     * Creates the document actions.
     */
    @Override
    public void initActions() {
        // The adapter creates its own actions first. In this method only the card layout and
        // colour actions are put into actionsMap (and cmdMap for layouts); the rest are only
        // constructed and wait for addActionsToVector.
        super.initActions();
        newDocumentAction = new NewDocumentAction(mApp, "action.newDocument");
        newDocumentHandheldSizeAction = new NewDocumentHandheldSizeAction(
                mApp, "action.newDocument.handheldSize");
        newDocumentComputerSizeAction = new NewDocumentComputerSizeAction(
                mApp, "action.newDocument.computerSize");
        openDocumentAction = new OpenDocumentAction(mApp,
                "action.openDocument");
        closeAction = new CloseAction(mApp, "action.close");
        saveDocumentAction = new SaveDocumentAction(mApp,
                "action.saveDocument");
        saveAsAction = new SaveAsDocumentAction(mApp, "action.saveAs");
        saveToHandheldAction = new SaveToHandheldAction(mApp,
                "action.saveToHandheld");
        convertToHHPageSizeAction = new ConvertToHHPageSizeAction(mApp,
                "action.convertToHHPageSizeAction");
        convertToDesktopPageSizeAction = new ConvertToDesktopPageSizeAction(
                mApp, "action.convertToDesktopPageSizeAction");
        printAction = new PrintAction(mApp, "action.print");
        documentPropertiesAction = new DocumentPropertiesAction(mApp,
                "action.documentPropertiesAction");
        viewCopyrightInfoAction = new ViewCopyrightInfoAction(mApp,
                "action.viewCopyrightInfoAction");
        cardLayoutAction = new CardLayoutAction[NUM_OF_LAYOUTS];
        // The loop counts from 1 so the keys read action.cardLayout1 to action.cardLayout8, while
        // the array slot, layout index and command offset use i - 1. For i = 3 that gives key
        // action.cardLayout3, slot 2, layout index 2 and command id 2302.
        for (int i = 1; i <= NUM_OF_LAYOUTS; i++) {
            cardLayoutAction[i - 1] = new CardLayoutAction(mApp,
                    "action.cardLayout" + i, i - 1);
            // layout command ids start at 2300
            cmdMap.put(2300 + i - 1,
                    cardLayoutAction[i - 1]);
            actionsMap.put("action.cardLayout" + i, cardLayoutAction[i - 1]);
        }

        // Each action receives the colour item as an argument and is registered under a key
        // joining item and colour. That gives one actionsMap entry per item-colour pair, even
        // though the key passed to the constructor names only the colour.
        int i = 1;
        colorNameActions = new ColorUpdateAction[NUM_OF_COLORS];
        for (String colorItem : ColorPicker.colorItems) {
            for (String color : ColorPicker.availableListColors) {
                colorNameActions[i - 1] = new ColorUpdateAction(
                        mApp,
                        "action.color." + color, colorItem);
                actionsMap.put("action.color." + colorItem + "." + color,
                        colorNameActions[i - 1]);
                i++;
            }

            i  = 1;
        }
        selectWidgetAction = new SelectWidgetAction(mApp,
                "action.selectWidget");
        rearrangeWidgetAction = new RearrangeWidgetAction(mApp,
                "action.rearrangeWidget");
        deleteWidgetAction = new DeleteWidgetAction(mApp,
                "action.deleteWidget");
        deleteCardAction = new DeleteCardAction(mApp, "action.deleteCard");
        groupAction = new GroupAction(mApp, "action.group");
        ungroupAction = new UngroupAction(mApp, "action.ungroup");

        insertDataStatisticsAction = new InsertDataStatisticsAction(
                mApp, "action.insertDataStatistics");
        insertImageAction = new InsertImageAction(mApp,
                "action.insertImage");
        programEditorNewAction = new ProgramEditorNewAction(mApp,
                "action.programEditorNew");
        programEditorOpenAction = new ProgramEditorOpenAction(mApp,
                "action.programEditorOpen");
        programEditorViewAction = new ProgramEditorViewAction(mApp,
                "action.programEditorView");
        programEditorImportAction = new ProgramEditorImportAction(mApp,
                "action.programEditorImport");
        pythonAppNewAction = new PythonAppNewAction(mApp, "action.pythonApp.Insert");
        pythonAppOpenAction = new PythonAppOpenAction(mApp, "action.pythonApp.Open");
        pythonAppShellAction = new PythonAppShellAction(mApp, "action.pythonApp.Shell");
        // The key here is the simulation-panel one that addActionsToVector uses for this action,
        // not the LuaActions key listed in noDocumentsOpenedActions.
        insertScriptAppAction = new InsertScriptAppAction(mApp,
                "action.simulation.panel.insertScript");
        editScriptAppAction = new EditLuaScriptAction(mApp);
        variableLinkingAction = new VariableLinkingAction(mApp,
                "action.variables");
        refreshLibraryAction = new RefreshLibraryAction(mApp,
                "action.refreshLibrary");

        viewNormalAction = new ViewNormalAction(mApp, "action.viewNormal");
        viewHandheldAction = new ViewHandheldAction(mApp,
                "action.viewHandheld");
        scaleHandheld100 = new ScaleHandheld100(mApp, "action.scaleHandheld100");
        scaleHandheld150 = new ScaleHandheld150(mApp, "action.scaleHandheld150");
        scaleHandheld200 = new ScaleHandheld200(mApp, "action.scaleHandheld200");
        scaleHandheld250 = new ScaleHandheld250(mApp, "action.scaleHandheld250");
        scaleHandheld300 = new ScaleHandheld300(mApp, "action.scaleHandheld300");
        scaleHandheld350 = new ScaleHandheld350(mApp, "action.scaleHandheld350");
        scaleHandheld400 = new ScaleHandheld400(mApp, "action.scaleHandheld400");
        scaleHandheld450 = new ScaleHandheld450(mApp, "action.scaleHandheld450");
        scaleHandheld500 = new ScaleHandheld500(mApp, "action.scaleHandheld500");
        zoomToFitAction = new ZoomToFitAction(mApp, "action.zoomToFitAction");
        documentPreviewAction = new DocumentPreviewAction(mApp,
                "action.documentPreviewAction");
        documentPreviewSettingsAction = new DocumentPreviewSettingsAction(
                mApp, "action.documentPreviewSettingsAction");
        documentPageSizeSettingsAction = new DocumentPageSizeSettingsAction(
                mApp, "action.documentPageSizeSettingsAction");
        createProblemSpaceAction = new CreateProblemSpaceAction(mApp,
                "action.createProblemSpace");
        insertCardAction = new InsertCardAction(mApp, "action.insertCard");
        insertScratchPadAction = new InsertScratchPadAction(mApp,
                "action.insertScratchPad");
        insertGrapherAction = new InsertGrapherAction(mApp,
                "action.insertGrapher");
        insertGeometryAction = new InsertGeometryAction(mApp,
                "action.insertGeometry");
        insertTabulatorAction = new InsertTabulatorAction(mApp,
                "action.insertTabulator");
        insertNotepadAction = new InsertNotepadAction(mApp,
                "action.insertNotepad");
        insertVernierDataQuestAction = new InsertVernierDataQuestAction(
                mApp, "action.insertVernierDataQuest");
        insertMyWidgetsAction = new InsertMyWidgetsAction(mApp,
                "action.insertMyWidgets");
        // Created in every edition, but put in actionsMap only when ProductConfig reports the
        // classroom edition.
        showQuestionPickerDialog = new ShowQuestionPickerDialog(mApp,
                "action.showQuestionPickerDialog");
        tileTabDocumentsAction = new TileTabDocumentsAction(mApp,
                "action.tileTabDocumentsAction");

        increaseTextSizeAction = new IncreaseTextSizeAction(mApp,
                "action.IncreaseTextSize");
        decreaseTextSizeAction = new DecreaseTextSizeAction(mApp,
                "action.DecreaseTextSize");
        boldTextAction = new BoldTextAction(mApp, "action.Bold");
        italicTextAction = new ItalicTextAction(mApp, "action.Italic");
        underlineTextAction = new UnderlineTextAction(mApp, "action.Underline");
        superscriptTextAction = new SuperscriptTextAction(mApp,
                "action.Superscript");
        subscriptTextAction = new SubscriptTextAction(mApp, "action.Subscript");
        strikethroughTextAction = new StrikethroughTextAction(mApp,
                "action.Strikethrough");

        // Created last; initCmdToActionMap reads these two fields, so it sees them only after this
        // method has finished.
        prevPageAction = new PrevPageAction(mApp, "action.prevPage");
        nextPageAction = new NextPageAction(mApp, "action.nextPage");
    }

    /**
     * Must run after initActions: it registers the current field values, so an earlier call would
     * put null entries. Card layout and colour keys are missing here because initActions already
     * registered them.
     */
    @Override
    public void addActionsToVector() {
        super.addActionsToVector();

        // action map name is usually related to the var name in this class
        actionsMap.put("action.newDocument", newDocumentAction);
        actionsMap.put("action.newDocument.handheldSize",
                newDocumentHandheldSizeAction);
        actionsMap.put("action.newDocument.computerSize",
                newDocumentComputerSizeAction);
        actionsMap.put("action.openDocument", openDocumentAction);
        actionsMap.put("action.close", closeAction);
        actionsMap.put("action.saveDocument", saveDocumentAction);
        actionsMap.put("action.saveAs", saveAsAction);
        actionsMap.put("action.saveToHandheld", saveToHandheldAction);
        actionsMap.put("action.convertToHHPageSizeAction",
                convertToHHPageSizeAction);
        actionsMap.put("action.convertToDesktopPageSizeAction",
                convertToDesktopPageSizeAction);
        actionsMap.put("action.print", printAction);
        actionsMap.put("action.documentPropertiesAction",
                documentPropertiesAction);
        actionsMap.put("action.viewCopyrightInfoAction",
                viewCopyrightInfoAction);

        actionsMap.put("action.selectWidget", selectWidgetAction);
        actionsMap.put("action.rearrangeWidget", rearrangeWidgetAction);
        actionsMap.put("action.deleteWidget", deleteWidgetAction);
        actionsMap.put("action.deleteCard", deleteCardAction);
        actionsMap.put("action.group", groupAction);
        actionsMap.put("action.ungroup", ungroupAction);


        actionsMap.put("action.viewNormal", viewNormalAction);
        actionsMap.put("action.viewHandheld", viewHandheldAction);
        actionsMap.put("action.scaleHandheld100", scaleHandheld100);
        actionsMap.put("action.scaleHandheld150", scaleHandheld150);
        actionsMap.put("action.scaleHandheld200", scaleHandheld200);
        actionsMap.put("action.scaleHandheld250", scaleHandheld250);
        actionsMap.put("action.scaleHandheld300", scaleHandheld300);
        actionsMap.put("action.scaleHandheld350", scaleHandheld350);
        actionsMap.put("action.scaleHandheld400", scaleHandheld400);
        actionsMap.put("action.scaleHandheld450", scaleHandheld450);
        actionsMap.put("action.scaleHandheld500", scaleHandheld500);
        actionsMap.put("action.zoomToFitAction", zoomToFitAction);
        actionsMap.put("action.documentPreviewAction", documentPreviewAction);
        actionsMap.put("action.documentPreviewSettingsAction",
                documentPreviewSettingsAction);
        actionsMap.put("action.documentPageSizeSettingsAction",
                documentPageSizeSettingsAction);

        actionsMap.put("action.createProblemSpace", createProblemSpaceAction);
        actionsMap.put("action.insertCard", insertCardAction);
        actionsMap.put("action.insertScratchPad", insertScratchPadAction);
        actionsMap.put("action.insertGrapher", insertGrapherAction);
        actionsMap.put("action.insertGeometry", insertGeometryAction);
        actionsMap.put("action.insertTabulator", insertTabulatorAction);
        actionsMap.put("action.insertNotepad", insertNotepadAction);
        actionsMap.put("action.insertVernierDataQuest",
                insertVernierDataQuestAction);
        actionsMap.put("action.insertMyWidgets", insertMyWidgetsAction);
        actionsMap.put("action.insertDataStatistics", insertDataStatisticsAction);

        actionsMap.put("action.simulation.panel.insertScript",
                insertScriptAppAction);
        actionsMap.put("action.simulation.panel.editScript", editScriptAppAction);
        actionsMap.put("action.insertImage", insertImageAction);
        actionsMap.put("action.programEditorNew", programEditorNewAction);
        actionsMap.put("action.programEditorOpen", programEditorOpenAction);
        actionsMap.put("action.programEditorView", programEditorViewAction);
        actionsMap.put("action.programEditorImport", programEditorImportAction);

        actionsMap.put("action.variables", variableLinkingAction);
        actionsMap.put("action.refreshLibrary", refreshLibraryAction);

        actionsMap.put("action.tileTabDocumentsAction",
                tileTabDocumentsAction);

        actionsMap.put("action.pythonApp.Insert", pythonAppNewAction);
        actionsMap.put("action.pythonApp.Open", pythonAppOpenAction);
        actionsMap.put("action.pythonApp.Shell", pythonAppShellAction);

        actionsMap.put("action.IncreaseTextSize", increaseTextSizeAction);
        actionsMap.put("action.DecreaseTextSize", decreaseTextSizeAction);
        actionsMap.put("action.Bold", boldTextAction);
        actionsMap.put("action.Italic", italicTextAction);
        actionsMap.put("action.Underline", underlineTextAction);
        actionsMap.put("action.Superscript", superscriptTextAction);
        actionsMap.put("action.Subscript", subscriptTextAction);
        actionsMap.put("action.Strikethrough", strikethroughTextAction);

        actionsMap.put("action.prevPage", prevPageAction);
        actionsMap.put("action.nextPage", nextPageAction);

        // In other editions the question picker is built but has no key, so getAction returns
        // nothing for it.
        if (ProductConfig.isClassroomEdition()) {
            actionsMap.put("action.showQuestionPickerDialog",
                    showQuestionPickerDialog);
        }

        // Comes after every put so each listed key already has an action; the window-dependent
        // actions therefore start disabled.
        disableActions(noWindowsOpenedActions);
    }

    /**
     * Enables a layout action only when a CardViewer has focus and native code reports its command
     * available. With no card focused, && short-circuits, so every layout is turned off without a
     * native query. This relies on initActions having registered each key in cardLayoutActions.
     */
    public void updateCardLayoutActions() {
        // if the component in focus is not a card set to false all the card
        // action bars
        boolean isCardPane = mFocusManager.getCurrentFocusedComponent() instanceof CardViewer;

        for (int i = 0; i < cardLayoutActions.length; i++) {
            actionsMap.get(cardLayoutActions[i])
                    .setEnabled(isCardPane && isCmdEnabled(2300 + i));
        }
    }

    /**
     * Turns off all eight layout actions without consulting focus or native state.
     */
    public void disableCardLayoutActions() {
        for (int i = 0; i < cardLayoutActions.length; i++) {
            actionsMap.get(cardLayoutActions[i]).setEnabled(false);
        }
    }



    /**
     * A direct lookup by key. Names such as action.cardLayout3 or action.color.<item>.<color>
     * resolve here because initActions registers them itself.
     */
    @Override
    public MasterBaseAbstractAction getAction(String actionName) {
        return actionsMap.get(actionName);
    }

    /**
     * Status 0 is the default when no specific status is needed.
     */
    public boolean isCmdEnabled(int cmd) {
        return isCmdEnabled(cmd, 0);
    }

    /**
     * How the result is chosen: with no current DocController it is false. If
     * ApplWrapper.IsCommandAvailable returns nonzero it is true. Otherwise it stays at the
     * starting value, which is true only when the main frame is hidden. For example, a hidden
     * frame with a controller whose native answer is 0 still yields true.
     */
    public boolean isCmdEnabled(int cmd, int status) {
        boolean setEnabled = false;
        if (!mApp.getMainFrame().isVisible()) {
            setEnabled = true;
        }
        DocController controller = mFocusManager.getCurrentDocController();
        if (controller == null) {
            setEnabled = false;
        } else if (ApplWrapper.IsCommandAvailable(controller.getExecContext()
                .getId(), cmd, status, controller.getDocument()) != 0) {
            setEnabled = true;
        }

        return setEnabled;
    }

    /**
     * Delegates to the rearrange action, which must already exist, so initActions has to have run.
     */
    public void cancelSwapWidgetMode() {
        rearrangeWidgetAction.cancelAction();
    }

    /**
     * idList and enabledList are parallel arrays, and a length mismatch returns without changing
     * anything. Only a flag of exactly 1 enables; any other value disables. Ids with no action in
     * cmdMap are skipped. For example, ids {2302, 9999} with flags {1, 1} enable
     * action.cardLayout3 and ignore 9999.
     */
    public void updateMenu(int[] idList, int[] enabledList) {
        if (idList.length != enabledList.length) {
            return;
        }

        for (int i = 0; i < idList.length; i++) {
            boolean enabled = (enabledList[i] == 1);
            NspireAbstractAction action = cmdMap.get(idList[i]);
            if(action != null){
            	action.setEnabled(enabled);
            }
        }
    }

    /**
     * Uses the same parallel-array rule as updateMenu, and a mismatch returns before the menu bar
     * is touched. The perspective must be an NspirePerspective with an NspireMenuBar, or the casts
     * throw ClassCastException.
     */
    public void updateColorMenuAction(int[] idList, int[] enabledList) {
        Hashtable<String, Boolean> menuEnableTable = new Hashtable<String, Boolean>();
        if (idList.length != enabledList.length) {
            return;
        }
        NspireMenuBar nspireMenuBar = (NspireMenuBar) mApp.getPerspective()
                .getMenuBar();
        for (int i = 0; i < idList.length; i++) {
            boolean enabled = (enabledList[i] == 1);
            NspireFormatToolBar nspirePerspective = ((NspirePerspective) mApp
                    .getPerspective()).getFormatToolBar();
            // Ids 2708, 2707 and 2709 drive the fill, line and text colour controls respectively.
            // Each sets both the menu key in the table and the matching toolbar split button, so
            // the menu and toolbar agree; other ids are ignored.
            if (idList[i] == 2708) {
                menuEnableTable.put("menu.color.fill", enabled);
                JideSplitButton fillColorPicker = nspirePerspective
                        .getToolBarFillColorPicker();
                fillColorPicker.setEnabled(enabled);
            } else if (idList[i] == 2707) {
                menuEnableTable.put("menu.color.line", enabled);
                JideSplitButton linePicker = nspirePerspective
                        .getToolBarLineColorPicker();
                linePicker.setEnabled(enabled);
            } else if (idList[i] == 2709) {
                menuEnableTable.put("menu.color.text", enabled);
                JideSplitButton textColorPicker = nspirePerspective
                        .getToolBarTextColorPicker();
                textColorPicker.setEnabled(enabled);
            }
        }

        // The table is applied once after the loop and holds only the menu keys whose ids appeared
        // in idList.
        nspireMenuBar.updateMenuItems(menuEnableTable);
    }

    /**
     * With no current DocController the page actions are left as they were. The Lua edit action
     * and the card area are still handled below.
     */
    public void updatePrevNextPageActions() {
        DocController docController = mFocusManager.getCurrentDocController();
        MasterBaseAbstractAction prevPage = actionsMap.get("action.prevPage");
        MasterBaseAbstractAction nextPage = actionsMap.get("action.nextPage");
        if (mFocusManager.getCurrentDocController() != null) {
            boolean isDeviceMode = mFocusManager.getCurrentDocController()
                    .getDocumentMode().isDeviceMode();
            boolean isPageViewMode = mFocusManager.getCurrentDocController()
                    .getDocumentMode().isInPageView();

            // Page navigation is blocked in device mode unless the document is in page view; for
            // example device mode outside page view disables both buttons.
            boolean disablePageNav = isDeviceMode && !isPageViewMode;
            if ((docController == null) || (docController.getDocument() == null)
                    || disablePageNav) {
                prevPage.setEnabled(false);
                nextPage.setEnabled(false);
            } else {
                // Both checks read native document properties, and they are reached only when a
                // controller and document exist.
                prevPage.setEnabled(isPrevPageEnabled());
                nextPage.setEnabled(isNextPageEnabled());
            }
        }

        // Runs whether or not a document is focused, so the edit-script action follows its own
        // isEditEnabled check.
        editScriptAppAction.setEnabled(editScriptAppAction.isEditEnabled());

        // Refreshes the card area's vertical bar after the page state may have changed; it is
        // skipped when there is no controller or card area.
        if (docController != null && docController.getCardArea() != null) {
            docController.getCardArea().udpateVbar();
        }
    }

    /**
     * Passes the current preview mode to the preview action so its icon matches.
     */
    public void updateDocumentPreviewIcon(
            DocumentMode.DocPreviews currentDocPreviewMode) {
        documentPreviewAction.updateIcon(currentDocPreviewMode);
    }

    /**
     * Checks whether a page precedes the current page.
     *
     * @return true if previous page is available
     */
    public boolean isPrevPageEnabled() {
        // Requires a current DocController, which updatePrevNextPageActions checks before calling.
        // An exec context id of 0 or less leaves the page at 0 and gives false. Otherwise page 1
        // gives false and page 3 gives true.
        long execCtxId = mFocusManager.getCurrentDocController()
                .getExecContext().getId();
        int currentPage = 0;
        if (execCtxId > 0) {
            // property 4: current page position
            currentPage = DocProperty.getProperty(execCtxId, 4);
        }
        boolean isPrevEnabled = (currentPage > 1);
        ADocumentActionManager.LOG.finest("Current Page:" + currentPage
                + "PrevPageEnabled:" + isPrevEnabled);
        return isPrevEnabled;
    }

    /**
     * Checks whether a page follows the current page.
     *
     * @return true if next page is available
     */
    public boolean isNextPageEnabled() {
        // Also requires a current DocController. Example: current page 3 of 5 gives true, and 5 of
        // 5 gives false. An id of 0 or less leaves both values at 0, so 0 < 0 gives false.
        long execCtxId = mFocusManager.getCurrentDocController()
                .getExecContext().getId();
        int currentPage = 0;
        int maxPage = 0;
        if (execCtxId > 0) {
            // property 4: current page position, property 1: page count
            currentPage = DocProperty.getProperty(execCtxId, 4);
            maxPage = DocProperty.getProperty(execCtxId, 1);
        }
        boolean isNextEnabled = (currentPage < maxPage);
        ADocumentActionManager.LOG.finest("Current Page:" + currentPage
                + "  Max page:" + maxPage + " NextPageEnabled:"
                + isNextEnabled);
        return isNextEnabled;
    }

}
