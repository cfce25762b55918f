/*
 * Builds the Lua IDE's Swing actions, stores each in the inherited actionsMap under its LuaActions
 * key, and groups keys into arrays that menus and toolbars read through copying getters. The
 * constructor sets things up in a fixed order: it resolves the parent manager, creates the
 * handler, runs initActions, then addActionsToVector, then registerListeners. A single Handler,
 * subscribed to the application event publisher, reacts to script focus, open, close and state
 * changes by calling updateStateActions. That method may first apply permission rules and then
 * sets per-state enabled flags. Bulk enable, disable and hide-text changes go through
 * updateAllActions, which copies the map and applies the change later on the Swing event thread,
 * guarded by the updating flag.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.app.controller.ActionManagerAdapter;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.nsdk.EditorComponentPanelType;
import com.ti.et.phoenix.nsdk.LuaDocumentToolsPane;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;
import com.ti.et.phoenix.nsdk.LuaIdeFrame;
import com.ti.et.phoenix.nsdk.NullActionManager;
import com.ti.et.phoenix.nsdk.ResourceTableModel;
import com.ti.et.phoenix.nsdk.ScriptPermissions;
import com.ti.et.phoenix.nsdk.ScriptState;
import com.ti.et.phoenix.nsdk.events.ApplicationClosedEvent;
import com.ti.et.phoenix.nsdk.events.ApplicationEventPublisher;
import com.ti.et.phoenix.nsdk.events.ApplicationListener;
import com.ti.et.phoenix.nsdk.events.ScriptFocusChangeEvent;
import com.ti.et.phoenix.nsdk.events.ScriptFocusListener;
import com.ti.et.phoenix.nsdk.events.ScriptStateChangeEvent;
import com.ti.et.phoenix.nsdk.events.ScriptStateChangeListener;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Concrete implementation of an ActionManager, UI actions for the Native App are declared and maintained here: 
 * Action keys are put in a mapping that identifies them.
 */

public class LuaActionManager extends ActionManagerAdapter {

	private static final Logger LOG = Logger.getLogger(LuaActionManager.class.getName());

	

	/**
	 * Each action field below is created in initActions and stored under its key by
	 * addActionsToVector; the fields keep direct references, while lookups by key go through
	 * actionsMap.
	 */
	protected InsertLuaScriptAction insertLuaScriptAction;
	
	protected DisableBPLuaAction       disableBPLuaAction;

	protected EnableBPLuaAction        enableBPLuaAction;

	protected SuspendLuaAction         suspendLuaAction;

	protected ResumeLuaAction          resumeLuaAction;

	protected SetScriptLuaAction       setScriptLuaAction;
	
	protected SetMinimumApiLevelLuaAction setMinimumApiLevelLuaAction;

	protected FocusMeAction            focusMeAction;

	protected ShowScriptNameAction     showScriptNameAction;

	protected StepIntoAction           stepIntoAction;

	protected StepOverAction           stepOverAction;

	protected UndoLuaAction            undoLuaAction;

	protected SetSecurityAction        setSecurityAction;

	protected ShowLuaAPIHelpAction     showLuaAPIHelpAction;

	protected PrintScriptAction        printScriptAction;

	protected CloseScriptAction        closeScriptAction;

	protected ExitEditorAction         exitEditorAction;

	protected RedoLuaAction            redoLuaAction;

	protected CutLuaAction             cutLuaAction;

	protected CopyLuaAction            copyLuaAction;

	protected PasteLuaAction           pasteLuaAction;

	protected ResetIdeLayoutAction     resetIdeLayoutAction;

	protected ShowIdeToolPanelsAction  showToolPanelAction;

	protected GotoScriptLineAction     gotoLineAction;

	protected SetScriptLabelAction     setScriptLabelAction;

	protected ShowButtonLabelAction    showButtonLabelsAction;

	protected FindTextAction           findTextAction;

	protected ReplaceTextAction        replaceTextAction;

	protected AutoCompleteTextAction   autoCompleteTextAction;

	protected ZoomInAction             zoomInAction;

	protected ZoomOutAction            zoomOutAction;

	protected ZoomDefaultAction        zoomDefaultAction;
	
	protected ImportLuaImageResourceAction addScriptImageAction;
	
	protected ReadScriptImageResourceDataAction readScriptImageResourceDataLuaAction;
	
	/**
	 * Stored in the map but listed in none of the key groups here; updateAllActions skips it, so
	 * bulk enable or disable leaves its state alone.
	 */
	protected RemoveScriptImageResourceAction removeScriptImageResourceLuaAction;

	/**
	 * Never null after the constructor, because a NullActionManager stands in when the application
	 * has no manager; initActions calls it without a check.
	 */
	private IActionManager parentActionManager;

	private final LuaIdeApplication parentApplication;

	/**
	 * One instance serves as listener for all three event types and for property changes from the
	 * button-label action.
	 */
	private final Handler           handler;

	/**
	 * True from the moment updateAllActions queues a bulk task until that task's finally block
	 * runs; calls made while it is true queue themselves again instead of starting a second task.
	 */
	private boolean                 updating = false;

	/**
	 * Enabled for a non-owner when the script is not LOCKED, disabled when it is VIEW_ONLY.
	 * SecurityAction is also in readOnlyActions, so view-only mode still disables it.
	 */
	private final String[]                          editOnlyActions = { 
			LuaActions.CutAction.getKey(), 
			LuaActions.PasteAction.getKey(), 
			LuaActions.CopyAction.getKey(), 
			LuaActions.SetLabelAction.getKey(), 
			LuaActions.ShowScriptNameAction.getKey(), 
			LuaActions.SetScriptAction.getKey(), 
			LuaActions.UndoAction.getKey(), 
			LuaActions.ReplaceTextAction.getKey(), 
			LuaActions.AutoCompleteTextAction.getKey(), 
			LuaActions.RedoAction.getKey(), 
			LuaActions.ImportLuaImageResourceAction.getKey(),
			LuaActions.ReadScriptImageResourceDataAction.getKey(),
			LuaActions.SetMinimumApiLevel.getKey(), 
			LuaActions.SecurityAction.getKey() 
			};		

	/**
	 * In RUN_ONLY mode, these keys and scriptOpenActions are the only ones left untouched; every
	 * other mapped key is switched off.
	 */
	private final String[]                          readOnlyActions = { 
			LuaActions.ExitAction.getKey(), 
			LuaActions.SecurityAction.getKey(), 
			LuaActions.FocusScriptAction.getKey(), 
			LuaActions.ShowAPIHelpAction.getKey(), 
			LuaActions.ResetLayoutAction.getKey(), 
			LuaActions.ShowToolPanelsAction.getKey(), 
			LuaActions.ShowButtonLabelsAction.getKey() 
			};

	/**
	 * Exempt from the run-only switch-off; updateStateActions also forces Close on for any
	 * non-zero script reference.
	 */
	private final String[]                          scriptOpenActions = { 
			LuaActions.CloseAction.getKey() 
			};

	/**
	 * Used only as a grouping for the toolbar through its getter; the state and permission logic
	 * here never reads it.
	 */
	private final String[]                          toolbarMenuActions = {
			LuaActions.EnableBPScriptAction.getKey(), 
			LuaActions.DisableBPScriptAction.getKey(), 
			LuaActions.SuspendScriptAction.getKey(), 
			LuaActions.ResumeScriptAction.getKey(), 
			LuaActions.SetScriptAction.getKey(), 
			LuaActions.FocusScriptAction.getKey(), 
			LuaActions.ShowScriptNameAction.getKey(), 
			LuaActions.StepIntoAction.getKey(), 
			LuaActions.StepOverAction.getKey(), 
			LuaActions.SecurityAction.getKey() 
			};

	private final String[]                          fileMenuActions = { 
			LuaActions.CloseAction.getKey(), 
			LuaActions.PrintAction.getKey(), 
			LuaActions.ExitAction.getKey() 
			};

	private final String[]                          editMenuActions = { 
			LuaActions.UndoAction.getKey(), 
			LuaActions.RedoAction.getKey(), 
			LuaActions.CutAction.getKey(), 
			LuaActions.CopyAction.getKey(), 
			LuaActions.PasteAction.getKey(), 
			LuaActions.GotoLineAction.getKey(), 
			LuaActions.SetLabelAction.getKey(), 
			LuaActions.ImportLuaImageResourceAction.getKey(), 
			LuaActions.ReadScriptImageResourceDataAction.getKey(), 
			LuaActions.SetMinimumApiLevel.getKey()};

	private final String[]                          viewMenuActions = { 
			LuaActions.ShowButtonLabelsAction.getKey(), 
			LuaActions.ZoomInAction.getKey(), 
			LuaActions.ZoomOutAction.getKey(), 
			LuaActions.ZoomDefaultAction.getKey() 
			};

	private final String[]                          windowMenuActions = { 
			LuaActions.ResetLayoutAction.getKey(), 
			LuaActions.ShowToolPanelsAction.getKey(),
			LuaActions.HideToolPanelAction.getKey(),
			LuaActions.HideToolPanelActionConsole.getKey(),
			LuaActions.HideToolPanelActionGlobals.getKey(),
			LuaActions.HideToolPanelActionCallstack.getKey(),
			LuaActions.HideToolPanelActionLocals.getKey(),
			LuaActions.HideToolPanelActionResources.getKey() 
			};

	private final String[]                          helpMenuActions = { 
			LuaActions.ShowAPIHelpAction.getKey(), 
			LuaActions.ShowAboutAction.getKey(),
			LuaActions.NullAction.getKey()
					};


	/**
	 * Enabled together for an unlocked non-owner script. Replace and AutoComplete are also
	 * edit-only, so VIEW_ONLY turns them off while Find keeps whatever state it had.
	 */
	private final String[]                          findReplaceAutoCompleteActions = { 
			LuaActions.FindTextAction.getKey(), 
			LuaActions.ReplaceTextAction.getKey(),
			LuaActions.AutoCompleteTextAction.getKey()
			};

	/**
	 * Each group getter here and below returns a clone, so callers can reorder or overwrite the
	 * array they get without changing the stored group.
	 */
	public String[] getFindReplaceAutoCompleteActions() {
		String[] actions = null;
		if (findReplaceAutoCompleteActions != null) {
			actions = findReplaceAutoCompleteActions.clone();
		}
		return actions;
	}

	public String[] getReadOnlyActions() {
		String[] actions = null;
		if (readOnlyActions != null) {
			actions = readOnlyActions.clone();
		}
		return actions;
	}

	public String[] getEditOnlyActions() {
		String[] actions = null;
		if (editOnlyActions != null) {
			actions = editOnlyActions.clone();
		}
		return actions;
	}

	public String[] getToolbarMenuActions() {
		String[] actions = null;
		if (toolbarMenuActions != null) {
			actions = toolbarMenuActions.clone();
		}
		return actions;
	}

	public String[] getFileMenuActions() {
		String[] actions = null;
		if (fileMenuActions != null) {
			actions = fileMenuActions.clone();
		}
		return actions;
	}

	public String[] getEditMenuActions() {
		String[] actions = null;
		if (editMenuActions != null) {
			actions = editMenuActions.clone();
		}
		return actions;
	}

	public String[] getViewMenuActions() {
		String[] actions = null;
		if (viewMenuActions != null) {
			actions = viewMenuActions.clone();
		}
		return actions;
	}

	public String[] getWindowMenuActions() {
		String[] actions = null;
		if (windowMenuActions != null) {
			actions = windowMenuActions.clone();
		}
		return actions;
	}

	public String[] getHelpMenuActions() {
		String[] actions = null;
		if (helpMenuActions != null) {
			actions = helpMenuActions.clone();
		}
		return actions;
	}


	/**
	 * Instantiates a new lua action manager.
	 *
	 * @param app the app
	 */
	public LuaActionManager(AbstractApplication app) {
		// The application must be a LuaIdeApplication; any other type fails here with a
		// ClassCastException.
		parentApplication = (LuaIdeApplication) app;

		// The application's existing action manager becomes the parent whose actions are
		// initialized first in initActions.
		if (app.getActionManager() != null) {
			parentActionManager = app.getActionManager();
		} else {
			parentActionManager = NullActionManager.NULL();
		}

		// Must exist before registerListeners, which hands this instance to the publisher and to
		// the button-label action.
		handler = new Handler();

		// Must run before addActionsToVector, which stores the fields this call creates; in the
		// reverse order it would store still-null fields.
		initActions();

		addActionsToVector();
		// Runs last because it attaches the handler to showButtonLabelsAction, which only exists
		// once initActions has finished.
		registerListeners();
	}

	/**
	 * Sets the parent action manager.
	 *
	 * @param parentmgr the new parent action manager
	 */
	public void setParentActionManager(IActionManager parentmgr) {
		// Replacing the parent does not rebuild any actions; only a later call to initActions uses
		// the new parent.
		parentActionManager = parentmgr;
	}

	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.app.controller.ActionManagerAdapter#initActions()
	 */
	@Override
	public void initActions() {
		// Used only to look up the display name of each tool panel in the loop below.
		IResourceManagement rMgr = LuaIdeApplication.getInstance().getResourceManager();

		// Parent actions are set up before the Lua ones, so any Lua key stored later replaces a
		// parent entry with the same key.
		parentActionManager.initActions();

		// Scripting related Actions for lua script menu/toolbar
		disableBPLuaAction = new DisableBPLuaAction(parentApplication);
		enableBPLuaAction = new EnableBPLuaAction(parentApplication);
		suspendLuaAction = new SuspendLuaAction(parentApplication);
		resumeLuaAction = new ResumeLuaAction(parentApplication);
		setScriptLuaAction = new SetScriptLuaAction(parentApplication);
		setMinimumApiLevelLuaAction = new SetMinimumApiLevelLuaAction(parentApplication);
		focusMeAction = new FocusMeAction(parentApplication);
		showScriptNameAction = new ShowScriptNameAction(parentApplication);

		stepIntoAction = new StepIntoAction(parentApplication);
		stepOverAction = new StepOverAction(parentApplication);

		setSecurityAction = new SetSecurityAction(parentApplication);

		// Lua Editor file menu actions
		printScriptAction = new PrintScriptAction(parentApplication);
		closeScriptAction = new CloseScriptAction(parentApplication);
		exitEditorAction = new ExitEditorAction(parentApplication);
		
		// Initialize Undo/Redo Actions that records Undo Edits of a script.
		undoLuaAction = new UndoLuaAction(parentApplication);
		redoLuaAction = new RedoLuaAction(parentApplication);
		cutLuaAction = new CutLuaAction(parentApplication);
		copyLuaAction = new CopyLuaAction(parentApplication);
		pasteLuaAction = new PasteLuaAction(parentApplication);

		gotoLineAction = new GotoScriptLineAction(parentApplication);
		setScriptLabelAction = new SetScriptLabelAction(parentApplication);
		
		findTextAction = new FindTextAction(parentApplication);
		replaceTextAction = new ReplaceTextAction(parentApplication);
		autoCompleteTextAction = new AutoCompleteTextAction(parentApplication);
		
		showButtonLabelsAction = new ShowButtonLabelAction(parentApplication);
		zoomInAction = new ZoomInAction(parentApplication);
		zoomOutAction = new ZoomOutAction(parentApplication);
		zoomDefaultAction = new ZoomDefaultAction(parentApplication);

		resetIdeLayoutAction = new ResetIdeLayoutAction(parentApplication);
		showToolPanelAction = new ShowIdeToolPanelsAction(parentApplication);
		
		// For each tool panel, the label comes from the message key made of the panel action key
		// plus ".text"; for example, a key k gives "k.text". Its hide action goes straight into
		// actionsMap, and no field holds it.
		for (EditorComponentPanelType panel : EditorComponentPanelType.getToolPanels()) {
			String text = rMgr.lookupMessage(panel.getPanelAction().getKey() + ".text");
			panel.setPanelName(text);

			HideIdeToolPanelAction hPanelAction = new HideIdeToolPanelAction(parentApplication, panel);
			actionsMap.put(panel.getPanelAction().getKey(), hPanelAction);
		}
		showLuaAPIHelpAction = new ShowLuaAPIHelpAction(parentApplication);

		addScriptImageAction = new ImportLuaImageResourceAction(parentApplication);
		readScriptImageResourceDataLuaAction = new ReadScriptImageResourceDataAction(parentApplication);
		removeScriptImageResourceLuaAction = new RemoveScriptImageResourceAction(parentApplication);
	}

	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.app.controller.ActionManagerAdapter#addActionsToVector()
	 */
	@Override
	public void addActionsToVector() {
		// Each put is keyed by a LuaActions key; a repeated key would replace the earlier entry,
		// and getAction finds actions only through these keys.
		actionsMap.put(LuaActions.EnableBPScriptAction.getKey(), enableBPLuaAction);
		actionsMap.put(LuaActions.DisableBPScriptAction.getKey(), disableBPLuaAction);
		actionsMap.put(LuaActions.SuspendScriptAction.getKey(), suspendLuaAction);
		actionsMap.put(LuaActions.ResumeScriptAction.getKey(), resumeLuaAction);
		actionsMap.put(LuaActions.SetScriptAction.getKey(), setScriptLuaAction);
		actionsMap.put(LuaActions.SetMinimumApiLevel.getKey(), setMinimumApiLevelLuaAction);
		actionsMap.put(LuaActions.FocusScriptAction.getKey(), focusMeAction);
		actionsMap.put(LuaActions.ShowScriptNameAction.getKey(), showScriptNameAction);

		actionsMap.put(LuaActions.StepIntoAction.getKey(), stepIntoAction);
		actionsMap.put(LuaActions.StepOverAction.getKey(), stepOverAction);

		actionsMap.put(LuaActions.SecurityAction.getKey(), setSecurityAction);

		actionsMap.put(LuaActions.PrintAction.getKey(), printScriptAction);
		actionsMap.put(LuaActions.CloseAction.getKey(), closeScriptAction);
		actionsMap.put(LuaActions.ExitAction.getKey(), exitEditorAction);

		actionsMap.put(LuaActions.UndoAction.getKey(), undoLuaAction);
		actionsMap.put(LuaActions.RedoAction.getKey(), redoLuaAction);
		actionsMap.put(LuaActions.CutAction.getKey(), cutLuaAction);
		actionsMap.put(LuaActions.CopyAction.getKey(), copyLuaAction);
		actionsMap.put(LuaActions.PasteAction.getKey(), pasteLuaAction);

		actionsMap.put(LuaActions.GotoLineAction.getKey(), gotoLineAction);
		actionsMap.put(LuaActions.SetLabelAction.getKey(), setScriptLabelAction);
		
		actionsMap.put(LuaActions.FindTextAction.getKey(), findTextAction);
		actionsMap.put(LuaActions.ReplaceTextAction.getKey(), replaceTextAction);
		actionsMap.put(LuaActions.AutoCompleteTextAction.getKey(), autoCompleteTextAction);
		
		actionsMap.put(LuaActions.ShowButtonLabelsAction.getKey(), showButtonLabelsAction);
		actionsMap.put(LuaActions.ZoomInAction.getKey(), zoomInAction);
		actionsMap.put(LuaActions.ZoomOutAction.getKey(), zoomOutAction);
		actionsMap.put(LuaActions.ZoomDefaultAction.getKey(), zoomDefaultAction);

		actionsMap.put(LuaActions.ResetLayoutAction.getKey(), resetIdeLayoutAction);
		actionsMap.put(LuaActions.ShowToolPanelsAction.getKey(), showToolPanelAction);
		
		
		actionsMap.put(LuaActions.ShowAPIHelpAction.getKey(), showLuaAPIHelpAction);

		actionsMap.put(LuaActions.ImportLuaImageResourceAction.getKey(), addScriptImageAction);
		actionsMap.put(LuaActions.ReadScriptImageResourceDataAction.getKey(), readScriptImageResourceDataLuaAction);
		actionsMap.put(LuaActions.RemoveScriptImageResourceAction.getKey(), removeScriptImageResourceLuaAction);
	}

	/**
	 * Register listeners.
	 */
	private void registerListeners() {
		// ApplicationClosedEvent is received but ignored by the handler; focus and state events
		// drive all the enable and disable updates.
		ApplicationEventPublisher.getInstance().registerListener(ApplicationClosedEvent.class, handler);
		ApplicationEventPublisher.getInstance().registerListener(ScriptFocusChangeEvent.class, handler);
		ApplicationEventPublisher.getInstance().registerListener(ScriptStateChangeEvent.class, handler);

		// A hide_action_text change on this action is spread to every action through
		// Handler.propertyChange.
		showButtonLabelsAction.addPropertyChangeListener(handler);
	}

	/**
	 * Update permissions actions.
	 *
	 * @param scriptReference the script reference
	 * @param scriptPermissions the script permissions
	 */
	private void updatePermissionsActions(long scriptReference, EnumSet<ScriptPermissions> scriptPermissions) {
		// Only filled in the RUN_ONLY case; the other branches change actions directly.
		Hashtable<String, Boolean> overrides = new Hashtable<String, Boolean>();

		// The script for this reference must exist, since its owner flag is read without a check.
		// Permission sets matter only for non-owners.
		if (!LuaIdeApplication.getInstance().getScript(scriptReference).isOwner()) {
			// Unlocked: all three groups are enabled through the inherited enableActions.
			if (!scriptPermissions.contains(ScriptPermissions.LOCKED)) {
				enableActions(editOnlyActions);
				enableActions(readOnlyActions);
				enableActions(findReplaceAutoCompleteActions);
			} else if (scriptPermissions.contains(ScriptPermissions.VIEW_ONLY)) {
				disableActions(editOnlyActions);
			} else if (scriptPermissions.contains(ScriptPermissions.RUN_ONLY)) {
				Set<String> connections = actionsMap.keySet();
				List<String> disabledList = Arrays.asList(readOnlyActions);
				List<String> openDisabledList = Arrays.asList(scriptOpenActions);
				
				for (String connection : connections) {
					if (!disabledList.contains(connection) && !openDisabledList.contains(connection)) {
						overrides.put(connection, Boolean.FALSE);
					}
				}
				
				updateActions(overrides);
			}

		} else {
			// An owner gets every bulk-managed action enabled, since the value true goes to
			// setEnabled. This change is queued on the event thread rather than applied now.
			updateAllActions("disable_action", true);
		}
	}


	/**
	 * Update the state of lua script actions based on the ScriptState enum map  
	 * @param scriptReference
	 * @param updatePermissions - Use this flag to restrict updating permissions
	 * if not needed.
	 * @param scriptState the script state, or null to read it from the script
	 * @return new overrides map
	 */
	private Hashtable<String, Boolean> updateStateActions(long scriptReference, boolean updatePermissions, EnumSet<ScriptState> scriptState) {
		// Collects enable flags for the state-driven keys. It is returned to the caller, but the
		// callers here ignore it.
		Hashtable<String, Boolean> overrides = new Hashtable<String, Boolean>();
		
		// Reference 0 means no script: every bulk-managed action is queued for disabling, and an
		// empty map is returned.
		if (scriptReference == 0) {
			LOG.info("Disabling all lua Actions");
			updateAllActions("disable_action", false);
		} else {
			// The permission step runs first, but its bulk change for owners is queued and may
			// take effect after the overrides below are applied.
			if (updatePermissions) {
				updatePermissionsActions(scriptReference, ScriptPermissions.getScriptPermissions(scriptReference));
			}

			EnumSet<ScriptState> state = scriptState;
			// scriptStateChanged supplies the state from its event; every other caller passes
			// null, so the state is read from the script.
			if (state == null) {
				state = parentApplication.getScript(scriptReference).getScriptState();
			}
			// Later puts replace earlier ones for the same key. For example, {DEBUGGING, PAUSED,
			// STEPPING} first sets DisableBP on, EnableBP off, Resume off and Suspend on; the
			// PAUSED branch then flips Resume on and Suspend off, and STEPPING turns both step
			// actions on.
			if (!state.contains(ScriptState.DEBUGGING)) {
				overrides.put(LuaActions.DisableBPScriptAction.getKey(), Boolean.FALSE);
				overrides.put(LuaActions.EnableBPScriptAction.getKey(), Boolean.TRUE);
				overrides.put(LuaActions.StepIntoAction.getKey(), Boolean.FALSE);
				overrides.put(LuaActions.StepOverAction.getKey(), Boolean.FALSE);
			} else {    // i.e. ScriptState.DEBUGGING
				overrides.put(LuaActions.DisableBPScriptAction.getKey(), Boolean.TRUE);
				overrides.put(LuaActions.EnableBPScriptAction.getKey(), Boolean.FALSE);
				overrides.put(LuaActions.ResumeScriptAction.getKey(), Boolean.FALSE);
				overrides.put(LuaActions.SuspendScriptAction.getKey(), Boolean.TRUE);
			}

			// ERROR takes precedence over PAUSED, DEBUGGING and RUNNING: Resume and Suspend both
			// go off. Without DEBUGGING, the step actions also stay off from the block above.
			if (state.contains(ScriptState.ERROR)) {
				overrides.put(LuaActions.ResumeScriptAction.getKey(), Boolean.FALSE);
				overrides.put(LuaActions.SuspendScriptAction.getKey(), Boolean.FALSE);
			} else if (state.contains(ScriptState.PAUSED)) {
				overrides.put(LuaActions.ResumeScriptAction.getKey(), Boolean.TRUE);
				overrides.put(LuaActions.SuspendScriptAction.getKey(), Boolean.FALSE);
				if (state.contains(ScriptState.STEPPING)) {
					overrides.put(LuaActions.StepIntoAction.getKey(), Boolean.TRUE);
					overrides.put(LuaActions.StepOverAction.getKey(), Boolean.TRUE);
					overrides.put(LuaActions.ResumeScriptAction.getKey(), Boolean.TRUE);
					overrides.put(LuaActions.SuspendScriptAction.getKey(), Boolean.FALSE);
				}
			} else if (state.contains(ScriptState.DEBUGGING)) {
				if (!state.contains(ScriptState.STEPPING)) {
					overrides.put(LuaActions.StepIntoAction.getKey(), Boolean.FALSE);
					overrides.put(LuaActions.StepOverAction.getKey(), Boolean.FALSE);
				}
			} else if (state.contains(ScriptState.RUNNING)) {
				overrides.put(LuaActions.ResumeScriptAction.getKey(), Boolean.FALSE);
				overrides.put(LuaActions.SuspendScriptAction.getKey(), Boolean.TRUE);
			} else {    
				// No run state matched, so only the debug-dependent flags above and Close apply.
				LOG.log(Level.WARNING, "Context not running");
			}
			// Close stays available whenever a script is open, whatever its state or permissions.
			overrides.put(LuaActions.CloseAction.getKey(), Boolean.TRUE);

			// Undo and redo refresh from their own state because bulk updates skip them.
			updateLuaUndoRedoActions();
			// Applies the collected flags through the inherited updateActions; keys not in the map
			// keep their current state.
			updateActions(overrides);

		}
		
		return overrides;
	}

	/**
	 * get instance of the Lua Action from the actions container.
	 *
	 * @param action action Enum of requested Action
	 */
	public MasterBaseAbstractAction getAction(LuaActions action) {		
		// Delegates to the inherited lookup by the enum's key string.
		return getAction(action.getKey());
	}

	/**
	 * Update script actions.
	 *
	 * @param scriptReference the script reference
	 */
	public void updateScriptActions(long scriptReference) {
		// Public entry point: permissions are applied, and the state is read from the script
		// itself.
		updateStateActions(scriptReference, true, null);
	}

	/**
	 * Update all actions.
	 *
	 * @param prop the property that is associated with the value passed.
	 * @param value the value
	 */
	private void updateAllActions(final String prop, final boolean value) {

		// Re-entrancy guard: while one bulk update is queued or running, a further call is
		// queued on the event thread and made again once the pending task has cleared the flag.
		if (updating) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					updateAllActions(prop, value);
				}
			});
		} else {
			// Set before queueing, so calls that arrive before the task runs are queued behind it
			// rather than starting a second task.
			updating = true;

			// These three instances are looked up now and skipped by identity in the loop, so bulk
			// changes never touch remove-image, undo or redo.
			final LuaAbstractAction removeScriptImageResourceAbstractAction = 
					(LuaAbstractAction) getAction(LuaActions.RemoveScriptImageResourceAction);
			final UndoLuaAction undoAction = (UndoLuaAction) getAction(LuaActions.UndoAction);
			final RedoLuaAction redoAction = (RedoLuaAction) getAction(LuaActions.RedoAction);

			// The task iterates a snapshot, so later changes to actionsMap neither affect this
			// pass nor disturb its iteration.
			final Map<String, MasterBaseAbstractAction> actions = 
                    new HashMap<String, MasterBaseAbstractAction>(actionsMap);

			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					try {							
						synchronized (actions) {
							for (MasterBaseAbstractAction masterAction : actions.values()) {
								// Non-Lua actions are not excluded here and fall through to the
								// property handling below.
								if ((masterAction instanceof LuaAbstractAction)
                                        && (((LuaAbstractAction) masterAction == removeScriptImageResourceAbstractAction)
                                        || (((LuaAbstractAction) masterAction == undoAction)
		                                || (((LuaAbstractAction) masterAction == redoAction))))) {
									// don't update this one.
									continue;
								}
								
								// The hide path casts every remaining action to LuaAbstractAction.
								// A non-Lua action would throw, which the catch below logs, and
								// the remaining actions would be left unchanged.
								if (prop.equals("hide_action_text")) {
									((LuaAbstractAction)masterAction).setHideActionText(value);
								} else if (prop.equals("disable_action")){
									// The value goes straight to setEnabled, so "disable_action"
									// with true enables. Any other property name changes nothing.
									masterAction.setEnabled(value);
								}
							}
						}
					} catch(Exception e) {
						// Any failure is logged, and the rest of the pass is abandoned.
						LOG.log(Level.SEVERE, "Unable to update actions", e);
					} finally {
						// Cleared even after a failure, so queued calls waiting on the flag can
						// still run.
						updating = false;
					}
				}
			});
		}
	}

	/**
	 * Refresh image resources panel.
	 */
	public void refreshImageResourcesPanel() {
		// Runs on the event thread. If the read-image action is enabled, it reloads the resource
		// data; otherwise the resource table is emptied.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				LuaAbstractAction action = (LuaAbstractAction) getAction(LuaActions.ReadScriptImageResourceDataAction);
				if (action != null && action.isEnabled()) {
					action.actionPerformed(null); // NOTE: event is null only when invoked internally
				} else {
					// The frame may not exist yet, in which case nothing is cleared; its debugger
					// pane is assumed to be a LuaDocumentToolsPane.
					LuaIdeFrame luaFrame = (LuaIdeFrame) LuaIdeApplication.getInstance().getFrame();
					if (luaFrame != null) {
						LuaDocumentToolsPane toolsPane = (LuaDocumentToolsPane) luaFrame.getDebuggerPane();
						ResourceTableModel model = toolsPane.getMyResourceTableModel();
						if (model != null) {
							model.clear();
						}
					}
				}
			}
		});
	}
	
	/**
	 * Update lua undo redo actions.
	 */
	public void updateLuaUndoRedoActions() {
		// Both keys must map to these concrete types, or the casts fail.
		UndoLuaAction undo = (UndoLuaAction) getAction(LuaActions.UndoAction);
		RedoLuaAction redo = (RedoLuaAction) getAction(LuaActions.RedoAction);
		// Each action works out its own enabled state, which updateAllActions never overrides.
		undo.updateUndoState();
		redo.updateRedoState();		
	}

	/**
	 * Handles events.
	 */
	private class Handler  implements 
	ApplicationListener<ApplicationClosedEvent>, 
	ScriptFocusListener<ScriptFocusChangeEvent>, 
	ScriptStateChangeListener<ScriptStateChangeEvent>, 
	PropertyChangeListener {

		/* (non-Javadoc)
		 * @see com.ti.et.phoenix.nsdk.events.ApplicationListener#applicationEvent(com.ti.et.phoenix.nsdk.events.ApplicationEvent)
		 */
		@Override
		public void applicationEvent(ApplicationClosedEvent event) {
			// do nothing.
		}

		/* (non-Javadoc)
		 * @see com.ti.et.phoenix.nsdk.events.ScriptFocusListener#scriptFocusChanged(com.ti.et.phoenix.nsdk.events.ScriptFocusChangeEvent)
		 */
		@Override
		public void scriptFocusChanged(ScriptFocusChangeEvent event) {
			// Focus, open and close all trigger a full recompute including permissions; a
			// reference of 0 disables every bulk-managed action.
			long scriptRef = event.getScriptReference();
			updateStateActions(scriptRef, true, null);
		}

		/* (non-Javadoc)
		 * @see com.ti.et.phoenix.nsdk.events.ScriptFocusListener#scriptOpened(com.ti.et.phoenix.nsdk.events.ScriptFocusChangeEvent)
		 */
		@Override
		public void scriptOpened(ScriptFocusChangeEvent event) {
			long scriptRef = event.getScriptReference();
			updateStateActions(scriptRef, true, null);
		}

		/* (non-Javadoc)
		 * @see com.ti.et.phoenix.nsdk.events.ScriptFocusListener#scriptClosed(com.ti.et.phoenix.nsdk.events.ScriptFocusChangeEvent)
		 */
		@Override
		public void scriptClosed(ScriptFocusChangeEvent event) {
			long scriptRef = event.getScriptReference();
			updateStateActions(scriptRef, true, null);
		}

		/* (non-Javadoc)
		 * @see com.ti.et.phoenix.nsdk.events.ScriptStateChangeListener#scriptStateChanged(com.ti.et.phoenix.nsdk.events.ScriptStateChangeEvent, java.util.EnumSet)
		 */
		@Override
		public void scriptStateChanged(ScriptStateChangeEvent event, EnumSet<ScriptState> state) { 
			// Uses the state carried by the event rather than reading it from the script.
			long scriptRef = event.getScriptReference();
			// don't automatically upgrade permissions (i.e. no call to updatePermissionsActions() )
			updateStateActions(scriptRef, false, state);
		}

		/**
		 * Applies a change of the hide_action_text property to all actions.
		 */
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// The name is compared with ==, so it matches only when the event carries the same
			// String instance, as an interned literal does.
			if (evt.getPropertyName() == "hide_action_text") {
				LOG.finest("processing property change event for action text property");
				// The new Boolean is passed unchanged as the hide flag, so true hides the text on
				// every action except the three that are excluded.
				boolean showText = (Boolean) evt.getNewValue();
				updateAllActions(evt.getPropertyName(), showText);
			}
		}
	}
}
