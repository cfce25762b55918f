/*
 * Builds the main Lua IDE window: a docking holder panel whose workspace stacks a toolbar, a
 * vertical split with the script editor pane on top and the debugger tools pane below, and a
 * status bar. During construction it restores the saved docking and split layout, the debugger
 * pane tabs, the toolbar and menu toggle states and two image utility settings; close() writes
 * them back before it tears the panes down. Most public methods hand script editing and debugger
 * data on to the editor pane or the tools pane. The frame listens for layout-reset and
 * script-focus events from ApplicationEventPublisher, registering in initialize and deregistering
 * in close.
 */
package com.ti.et.phoenix.nsdk;

import com.jidesoft.docking.DockableHolderPanel;
import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.document.DocumentPanePersistenceUtils;
import com.jidesoft.editor.CodeEditorDocumentComponent;
import com.jidesoft.status.StatusBar;
import com.jidesoft.swing.LayoutPersistenceManager;
import com.ti.et.phoenix.jni.ScriptAppJni;
import com.ti.et.phoenix.nsdk.actions.LuaAbstractAction;
import com.ti.et.phoenix.nsdk.actions.LuaActionManager;
import com.ti.et.phoenix.nsdk.actions.LuaActions;
import com.ti.et.phoenix.nsdk.actions.ShowButtonLabelAction;
import com.ti.et.phoenix.nsdk.actions.ShowScriptNameAction;
import com.ti.et.phoenix.nsdk.events.ApplicationEventPublisher;
import com.ti.et.phoenix.nsdk.events.ApplicationListener;
import com.ti.et.phoenix.nsdk.events.ResetIdeLayoutEvent;
import com.ti.et.phoenix.nsdk.events.ScriptFocusChangeEvent;
import com.ti.et.phoenix.nsdk.events.ScriptFocusListener;
import com.ti.et.phoenix.utils.Filename;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.phoenix.utils.ToolkitTools;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * The main Window for the Lua IDE
 */
public class LuaIdeFrame extends JFrame implements ApplicationListener<ResetIdeLayoutEvent>,
        ScriptFocusListener<ScriptFocusChangeEvent> {

    /**
	 * Serial for serializable class
	 */
	private static final long serialVersionUID = 669632013474884000L;
	/**
	 * Load and save failures are logged here and never thrown, so a bad persisted file leaves the
	 * IDE running with default layout instead.
	 */
	private static final Logger LOG = Logger.getLogger(LuaIdeFrame.class.getName());
    /**
     * Size applied by setDefaultFrameSize when no saved layout could be restored.
     */
    private static final int DEFAULT_IDE_HEIGHT = 600;
    private static final int DEFAULT_IDE_WIDTH = 800;
    /**
     * Smallest frame size, used as the frame minimum and as the fallback size when the frame is
     * larger than the usable screen.
     */
    private static final int MIN_IDE_WIDTH = 640;
    private static final int MIN_IDE_HEIGHT = 480;
    /**
     * Supplies the frame icon image.
     */
    private final IResourceManagement myResourceManager;
    private final LuaIdeApplication app;
    /**
     * Saves and restores both the docking manager state and the split pane state under the
     * LUA_APPLICATION name.
     */
    private final LayoutPersistenceManager layoutPersistence;
    private final DockableHolderPanel holderPanel;
    private LuaDocumentEditorPane editorPane;
    private LuaDocumentToolsPane debuggerPane;
    private StatusBar ideStatusBar;
    private LuaIdeToolBar toolbar;
    private WindowListener windowListener;
    private Dimension minSize;
    private PersistentSplitPane splitPane;
    /**
     * Split divider position in pixels, remembered while the tools panel is hidden and persisted
     * as the LastKnownDividerLocation user property.
     */
    private int lastKnownDividerLocation;
    /**
     * User data folder that holds the layout files and the debugger pane properties file.
     */
    private final String persistenceDirectory;

    // On Mac, catches the zoom key strokes through the KeyboardFocusManager and
    // calls the zoom actions directly
    private KeyEventDispatcher zoomKeyEvtDispatcher;

    /**
     * Name under which the layout is stored, and the base name of the layout file that
     * deleteStoredLayoutFiles removes.
     */
    public static final String LUA_APPLICATION = "luaEditor";
    /**
     * Appended directly to persistenceDirectory with no separator added, so the leading backslash
     * provides the path separator.
     */
    private static final String DEBUGGERPANE_FILENAME = "\\debuggerPane.properties";

    /**
     * Wires the docking holder as the content pane before initialize runs, because initialize
     * configures that holder's docking manager and adds the workspace content to it.
     */
    public LuaIdeFrame(final LuaIdeApplication app) {
        super();

        this.app = app;
        this.myResourceManager = app.getResourceManager();
        this.persistenceDirectory = this.app.getUserPropertyManager().getUserDataPath();
        this.layoutPersistence = new LayoutPersistenceManager();
        this.holderPanel = new DockableHolderPanel();
        // Docking manager's context menu is disabled and its state is added to layoutPersistence,
        // so it is saved and restored along with the split pane.
        this.holderPanel.getDockingManager().setShowContextMenu(false);
        this.layoutPersistence.addLayoutPersistence(this.holderPanel.getDockingManager());
        this.setContentPane(this.holderPanel);
        // With DO_NOTHING_ON_CLOSE Swing neither hides nor disposes the frame when the window's
        // close button is pressed; close() or shutdown() has to be called by other code.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        initialize();
    }

    /**
     * Creates the panes and bars, lays them out, registers for events and then restores the saved
     * state; the order matters because later steps use objects built by earlier ones.
     */
    private void initialize() {
        JPanel contentPanel = new JPanel();

        // Layout data goes to files in persistenceDirectory instead of Java preferences.
        this.layoutPersistence.setUsePref(false); // false means do not use Java preferences
        this.layoutPersistence.setLayoutDirectory(this.persistenceDirectory);

        // don't allow dockable frame or jidedocks to be closed
        this.holderPanel.getDockingManager().setTabDockAllowed(false);
        // The docking manager settings below keep the docked panels fixed; the 32 is passed to the
        // docking library as given.
        this.holderPanel.getDockingManager().setAllowedDockSides(32);
        this.holderPanel.getDockingManager().setFloatable(false);
        this.holderPanel.getDockingManager().setHidable(false);

        // set main frame properties
        this.setName(MessageUtils.lookupMessage("simulation.app.ide.frame.name"));
        this.setMinimumSize(new Dimension(MIN_IDE_WIDTH, MIN_IDE_HEIGHT));
        this.setTitle(this.app.getTitle());

        // Guarded so an editor pane that already exists is reused instead of replaced.
        if (this.editorPane == null) {
            this.editorPane = new LuaDocumentEditorPane(this.app);
        }

        // Each child below uses gridx 0 and the default relative gridy, so the content panel
        // stacks them top to bottom: toolbar, split pane, status bar.
        this.setLayout(new GridBagLayout());

        // Now add the controls to the frame
        contentPanel.setLayout(new GridBagLayout());

        // add the toolbar
        JPanel toolbarPnl = new JPanel();
        toolbarPnl.setLayout(new BoxLayout(toolbarPnl, BoxLayout.X_AXIS));
        // Must run before the status bar is added below, because this call is what creates
        // ideStatusBar.
        initToolBars();
        toolbarPnl.add(this.toolbar);

        GridBagConstraints c01 = new GridBagConstraints();
        c01.gridx = 0;
        // The toolbar row takes horizontal space only; it has no weighty, so it keeps its
        // preferred height.
        c01.weightx = 2;
        c01.anchor = GridBagConstraints.WEST;
        c01.fill = GridBagConstraints.HORIZONTAL; // make sure the panel fills up all the space
        contentPanel.add(toolbarPnl, c01);

        // Setup the Script Editor
        this.debuggerPane = new LuaDocumentToolsPane(this);

        // Registered with layoutPersistence below so its divider position is saved and restored
        // with the docking layout.
        this.splitPane = new PersistentSplitPane();
        this.splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        this.splitPane.setTopComponent(this.editorPane);
        this.splitPane.setBottomComponent(this.debuggerPane);
        this.splitPane.setOneTouchExpandable(true);
        // Gives the editor 85% of any extra height when the split pane grows or shrinks.
        this.splitPane.setResizeWeight(0.85D);
        this.layoutPersistence.addLayoutPersistence(this.splitPane);

        GridBagConstraints c1 = new GridBagConstraints();
        // Only the split pane has a non-zero weighty, so it absorbs all extra vertical space while
        // the toolbar and status bar keep their preferred heights.
        c1.weightx = 1;
        c1.weighty = 1;
        c1.gridx = 0;
        c1.fill = GridBagConstraints.BOTH;
        contentPanel.add(this.splitPane, c1);
        this.setIconImage(this.myResourceManager.getImageIcon("app.panel.scripting.icon").getImage());

        // Add status bar
        GridBagConstraints c2 = new GridBagConstraints();
        c2.gridx = 0;
        c2.weightx = 1.0;
        // Zero weighty keeps the status bar at its preferred height at the bottom.
        c2.weighty = 0D;

        // make sure this panel is anchored on the left
        c2.anchor = GridBagConstraints.WEST;
        // make sure the panel fills out all the space
        c2.fill = GridBagConstraints.HORIZONTAL;

        contentPanel.add(this.ideStatusBar, c2);

        // Registering before load means layout-reset events fired while the saved state is
        // restored, or by the deferred reset action, already reach this frame.
        registerForEvents();

        // Begins the layout load that load() later completes with loadLayoutDataFrom, after the
        // workspace content has been added.
        this.layoutPersistence.beginLoadLayoutData();
        this.holderPanel.getDockingManager().getWorkspace().add(contentPanel, BorderLayout.CENTER);
        this.load();

        // On Mac, zoom shortcuts are picked up through a global key dispatcher so they work
        // whichever component has focus.
        if (PlatformManagement.isMac()) {
            this.zoomKeyEvtDispatcher =
            new KeyEventDispatcher() {
                @Override
                public boolean dispatchKeyEvent(KeyEvent e) {

                    // Handles only key presses with the Meta (Command) key down while the IDE
                    // frame is the active window; any other key event is ignored here.
                    if (LuaIdeApplication.getInstance().getFrame().isActive() &&
                        (e.getID() == KeyEvent.KEY_PRESSED) && e.isMetaDown()) {
                            // Both '+' and '=' zoom in, so Command with '=' works without holding
                            // Shift.
                            if(e.getKeyChar() == '+'){
                                Action action = ((LuaActionManager)LuaIdeApplication.getInstance().getActionManager()).getAction(LuaActions.ZoomInAction);
                                if(action!=null){
                                    // The key event is turned into an ActionEvent with the same
                                    // source, id, time and modifiers, and the event is consumed
                                    // only when the action exists.
                                    action.actionPerformed(new ActionEvent(e.getSource(), e.getID(), e.paramString(), e.getWhen(), e.getModifiersEx()));
                                    e.consume();
                                }
                            }
                            if(e.getKeyChar() == '='){
                                Action action = ((LuaActionManager)LuaIdeApplication.getInstance().getActionManager()).getAction(LuaActions.ZoomInAction);
                                if(action!=null){
                                    action.actionPerformed(new ActionEvent(e.getSource(), e.getID(), e.paramString(), e.getWhen(), e.getModifiersEx()));
                                    e.consume();
                                }
                            }
                            if(e.getKeyChar() == '-'){
                                Action action = ((LuaActionManager)LuaIdeApplication.getInstance().getActionManager()).getAction(LuaActions.ZoomOutAction);
                                if(action!=null){
                                    action.actionPerformed(new ActionEvent(e.getSource(), e.getID(), e.paramString(), e.getWhen(), e.getModifiersEx()));
                                    e.consume();
                                }
                            }
                    }
                    // Returning false always lets the focus manager continue dispatching the key
                    // event normally, even after a zoom action has run.
                    return false;
                }
            };
            // The same dispatcher instance is removed in close(); without that it would stay
            // registered for the whole JVM.
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this.zoomKeyEvtDispatcher);
        }

    }

    /**
     * load the persisted layout, debugger pane and menu action state
     */
    private void load() {
        // Stays true unless every restore step succeeds, so any failure falls through to the
        // default layout and a deferred layout reset.
        boolean setDefaultWorkspaceLayout = true;

        if (this.layoutPersistence != null) {

            // The debugger pane file and the menu properties are only read when a saved layout
            // exists, so a first run skips them all.
            if (this.layoutPersistence.isLayoutAvailable(LUA_APPLICATION)) {
                try {
                    final File userDebugDataPath = new File(this.persistenceDirectory + DEBUGGERPANE_FILENAME);
                    if (userDebugDataPath.exists()) {
                        // The debugger pane file is optional; if it is missing the pane keeps the
                        // tabs it was built with.
                        DocumentPanePersistenceUtils.load(this.debuggerPane, this.persistenceDirectory + DEBUGGERPANE_FILENAME);
                    }
                    // Runs before the docking layout is loaded; if a required property is missing
                    // it throws, the layout is not loaded and the default layout is applied below.
                    loadMenuActionsProperties();

                    this.layoutPersistence.loadLayoutDataFrom(LUA_APPLICATION);

                    // Reached only when the menu properties and the layout both loaded without an
                    // exception.
                    setDefaultWorkspaceLayout = false;
                }
                catch (NullPropertyException e) {
                    // A missing menu action property leaves setDefaultWorkspaceLayout true, so the
                    // default layout replaces whatever was partly restored.
                    LOG.log(Level.SEVERE,"a menu action property is missing", e );
                }
                catch (Exception e) {
                    LOG.log(Level.SEVERE,"error loading persistence data", e );
                }
            } else {
                LOG.log(Level.FINER,"no persistence data available" );
            }

        }

        // load utility properties with or without layout
        this.loadUserUtilityProperties();

        // if no layout could be loaded
        if (setDefaultWorkspaceLayout) {
            // Captured as final so the deferred Runnable can use the frame as the ActionEvent
            // source.
            final LuaIdeFrame frame = this;
            final String srcStr = String.format("%s.resetLayoutAfterLoad", frame.getClass().getSimpleName());

            if (this.layoutPersistence != null) {
                // Gives the frame a default size of 800 by 600 and resets the docking layout
                // before the reset action runs.
                this.setDefaultFrameSize();
                this.layoutPersistence.resetToDefault();
            }

            /*
             * Waits for the Lua window to finish setting up, then starts the ResetLayoutAction.
             */
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ((LuaActionManager)LuaIdeApplication.getInstance().getActionManager())
                            .getAction(LuaActions.ResetLayoutAction).actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, srcStr));
                }
            });
        }
    }


    /**
     * method to load the nsdk utility properties, or to generate warnings
     * if persisted property values fail to be acceptable.
     *
     */
    private void loadUserUtilityProperties() {
        // Reads the two image settings from the parent application's user properties; only values
        // that pass their checks go into the map, and each failure is logged without stopping the
        // other.
        Object value = null;
        String strValue = null;
        boolean userValueAccepted = false;
        HashMap<Utilities.UTILITY_PROPERTY, Object> userProperties = new HashMap<Utilities.UTILITY_PROPERTY, Object>();

        try {
            strValue = this.app.getParentApp().getUserPropertyManager()
                    .getUserProperty(Utilities.UTILITY_PROPERTY.LuaImagesMaxBytes.name());
            if (strValue != null) {
                // A non-numeric value throws NumberFormatException here and is logged by the catch
                // below; for example "4096" is stored as 4096, while "0" or "-5" fail the positive
                // check and only log a warning.
                value = Integer.parseInt(strValue);
                if ((value != null) && (((Integer) value).intValue() > 0)) {
                    userProperties.put(Utilities.UTILITY_PROPERTY.LuaImagesMaxBytes, value);
                    userValueAccepted = true;
                }
            }

            if (!userValueAccepted) {
                LOG.log(Level.WARNING,"Failed to fetch reasonable MaxLuaImageBytes user property");
            }
        } catch (Exception e) {
            LOG.log(Level.WARNING,"Failed to fetch MaxLuaImageBytes user property");
        }

        // Reset so the alpha check does not inherit the result of the max-bytes check.
        userValueAccepted = false;
        try {
            strValue = this.app.getParentApp().getUserPropertyManager()
                    .getUserProperty(Utilities.UTILITY_PROPERTY.LuaImagesImportWithAlpha.name());
            if (strValue != null) {
                // Only the exact strings "1" and "0" are accepted, as true and false; any other
                // text, such as "true", is rejected with a warning.
                if ("1".equals(strValue)) {
                    value = Boolean.TRUE;
                    userProperties.put(Utilities.UTILITY_PROPERTY.LuaImagesImportWithAlpha, value);
                    userValueAccepted = true;
                } else if ("0".equals(strValue)) {
                    value = Boolean.FALSE;
                    userProperties.put(Utilities.UTILITY_PROPERTY.LuaImagesImportWithAlpha, value);
                    userValueAccepted = true;
                }
            }

            if (!userValueAccepted) {
                LOG.log(Level.WARNING,"Failed to fetch reasonable ImportLuaImagesWithAlpha user property");
            }
        } catch (Exception e) {
            LOG.log(Level.WARNING,"Failed to fetch ImportLuaImagesWithAlpha user property", e);
        }

        try {
            // Called even when the map is empty, so Utilities always receives a settings set,
            // possibly with neither key present.
            Utilities.loadUserUtilityPreferences(userProperties);
        } catch (Exception ex) {
            LOG.log(Level.SEVERE, "Failed to load nsdk utilities property set", ex);
        }
    }

    /**
     * Turns a missing user property into NullPropertyException, which load() catches to fall back
     * to the default layout.
     */
    protected String getUserProperty(String property) throws NullPropertyException {
        String propValue = this.app.getParentApp().getUserPropertyManager()
                                    .getUserProperty(property);

        // An empty string is returned as a value; only a missing property throws.
        if (propValue == null) {
            throw new NullPropertyException();
        }

        return propValue;
    }

    /**
     * Loads each of the casted "Show|Hide" menu item actions and sets their selected state
     */
    protected void loadMenuActionsProperties() throws NullPropertyException {

        // keep inline with addMenuActionProperties
        LuaActionManager manager = (LuaActionManager) LuaIdeApplication.getInstance().getActionManager();
        ((ShowButtonLabelAction)manager.getAction(LuaActions.ShowButtonLabelsAction)).putValue(Action.SELECTED_KEY, !this.getUserProperty("HideActionText").equals("0"));
        ((ShowButtonLabelAction)manager.getAction(LuaActions.ShowButtonLabelsAction)).actionPerformed(null);

        // Each row holds the action, its user property name and the tool panel whose tab it
        // controls.
        Object[][] dockableActions = new Object[][] {
                        new Object[] { LuaActions.HideToolPanelActionConsole, "HideToolPanelActionConsole", EditorComponentPanelType.ConsoleToolPanel },
                        new Object[] { LuaActions.HideToolPanelActionGlobals, "HideToolPanelActionGlobals", EditorComponentPanelType.GlobalsToolPanel },
                        new Object[] { LuaActions.HideToolPanelActionCallstack, "HideToolPanelActionCallstack", EditorComponentPanelType.CallstackToolPanel },
                        new Object[] { LuaActions.HideToolPanelActionLocals, "HideToolPanelActionLocals", EditorComponentPanelType.LocalsToolPanel },
                        new Object[] { LuaActions.HideToolPanelActionResources, "HideToolPanelActionResources", EditorComponentPanelType.ResourcesToolPanel },

        };

        for (Object object : dockableActions) {
            if (object instanceof Object[]) {
                Object[] params = (Object[]) object;
                // A row whose shape or types do not match is skipped silently.
                if ((params.length == 3) &&
                    (params[0] instanceof LuaActions) &&
                    (params[1] instanceof String) &&
                    (params[2] instanceof EditorComponentPanelType)) {
                    LuaActions action = (LuaActions) params[0];
                    String propValue = this.getUserProperty((String) params[1]);
                    EditorComponentPanelType type = (EditorComponentPanelType) params[2];
                    // Any value except "0" counts as visible, so "1" keeps the tab open and "0"
                    // closes it; the property name says Hide, but the stored flag means shown.
                    boolean setVisible = !"0".equals(propValue);

                    ((LuaAbstractAction) manager.getAction(action)).putValue(Action.SELECTED_KEY, setVisible);
                    this.setDebuggerPaneTabVisible(type, setVisible);

                }
            }

        }

        ((LuaAbstractAction)manager.getAction(LuaActions.ShowToolPanelsAction)).putValue(Action.SELECTED_KEY, !this.getUserProperty("ShowToolPanelsAction").equals("0"));

        // A non-numeric stored value throws NumberFormatException, which load() catches as a
        // general exception.
        this.lastKnownDividerLocation = Integer.parseInt(this.getUserProperty("LastKnownDividerLocation"));

    }

    /**
     * Closes the tool panel tab of the given type when it should not be visible.
     */
    private void setDebuggerPaneTabVisible(EditorComponentPanelType type, boolean shouldBeVisible) {
        if (!shouldBeVisible) {
            this.debuggerPane.closeDocument(type.getPanelId());
        }
    }

    /**
     * save the layout, debugger pane and menu action state
     */
    private void save() {
        if (this.layoutPersistence != null) {
            try {
                // Written in the reverse order of load(): docking layout, then the debugger pane
                // file, then the menu action properties.
                this.layoutPersistence.saveLayoutDataAs(LUA_APPLICATION);
                DocumentPanePersistenceUtils.save(this.debuggerPane, this.persistenceDirectory + DEBUGGERPANE_FILENAME);
                // The label state is captured here, before the labels are turned back on below, so
                // the stored value keeps the user's choice.
                this.addMenuActionProperties();
                // show the button labels again
                ((ShowButtonLabelAction)((LuaActionManager) LuaIdeApplication.getInstance().getActionManager()).getAction(LuaActions.ShowButtonLabelsAction))
                    .putValue(Action.SELECTED_KEY, true);
                ((ShowButtonLabelAction)((LuaActionManager) LuaIdeApplication.getInstance().getActionManager()).getAction(LuaActions.ShowButtonLabelsAction)).actionPerformed(null);
            }
            catch (Exception e) {
                LOG.log(Level.SEVERE,"Exception in event thread...", e);
            }
        }

        // Runs even when layoutPersistence is null or the layout save failed.
        try {
            this.saveUserUtilityProperties();
        } catch (Exception ex) {
            LOG.log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    /**
     * Writes the current Utilities values back as strings: the max byte count as a decimal and the
     * alpha flag as "1" or "0", matching what loadUserUtilityProperties accepts.
     */
    private void saveUserUtilityProperties() {

        this.app.getParentApp().getUserPropertyManager().setUserProperty(Utilities.UTILITY_PROPERTY.LuaImagesMaxBytes.name(),
                Integer.toString(Utilities.getConfiguredMaxImageBytes()));

        this.app.getParentApp().getUserPropertyManager().setUserProperty(Utilities.UTILITY_PROPERTY.LuaImagesImportWithAlpha.name(),
                Integer.toString(Utilities.isConfiguredIsImageAlphaEnabled() ? 1 : 0));
    }


    /**
     * save "casted" actions of type: show|hide to the user properties
     */
    protected void addMenuActionProperties() {
        // save the menu items as a property
        ShowButtonLabelAction showLabels = (ShowButtonLabelAction)((LuaActionManager) LuaIdeApplication.getInstance().getActionManager()).getAction(LuaActions.ShowButtonLabelsAction);
        LuaAbstractAction hideToolPanelActionConsole =
            (LuaAbstractAction)((LuaActionManager) LuaIdeApplication.getInstance().getActionManager())
                .getAction(LuaActions.HideToolPanelActionConsole);
        LuaAbstractAction hideToolPanelActionGlobals =
            (LuaAbstractAction)((LuaActionManager) LuaIdeApplication.getInstance().getActionManager())
                .getAction(LuaActions.HideToolPanelActionGlobals);
        LuaAbstractAction hideToolPanelActionCallstack =
            (LuaAbstractAction)((LuaActionManager) LuaIdeApplication.getInstance().getActionManager())
                .getAction(LuaActions.HideToolPanelActionCallstack);
        LuaAbstractAction hideToolPanelActionLocals =
            (LuaAbstractAction)((LuaActionManager) LuaIdeApplication.getInstance().getActionManager())
                .getAction(LuaActions.HideToolPanelActionLocals);
        LuaAbstractAction hideToolPanelActionResources =
            (LuaAbstractAction)((LuaActionManager) LuaIdeApplication.getInstance().getActionManager())
                .getAction(LuaActions.HideToolPanelActionResources);
        LuaAbstractAction showToolPanelsAction =
            (LuaAbstractAction)((LuaActionManager) LuaIdeApplication.getInstance().getActionManager())
                .getAction(LuaActions.ShowToolPanelsAction);

        // need to setup user properties for all of the caste actions
        this.app.getParentApp().getUserPropertyManager().setUserProperty("HideActionText", Integer.toString(((Boolean) showLabels.getValue(Action.SELECTED_KEY)).booleanValue() ? 1 : 0));
        // Each line unboxes SELECTED_KEY as a Boolean, so these actions must already have a
        // selected value set.
        this.app.getParentApp().getUserPropertyManager().setUserProperty("HideToolPanelActionConsole", Integer.toString(((Boolean) hideToolPanelActionConsole.getValue(Action.SELECTED_KEY)).booleanValue() ? 1 : 0));
        this.app.getParentApp().getUserPropertyManager().setUserProperty("HideToolPanelActionGlobals", Integer.toString(((Boolean) hideToolPanelActionGlobals.getValue(Action.SELECTED_KEY)).booleanValue() ? 1 : 0));
        this.app.getParentApp().getUserPropertyManager().setUserProperty("HideToolPanelActionCallstack", Integer.toString(((Boolean) hideToolPanelActionCallstack.getValue(Action.SELECTED_KEY)).booleanValue() ? 1 : 0));
        this.app.getParentApp().getUserPropertyManager().setUserProperty("HideToolPanelActionLocals", Integer.toString(((Boolean) hideToolPanelActionLocals.getValue(Action.SELECTED_KEY)).booleanValue() ? 1 : 0));
        this.app.getParentApp().getUserPropertyManager().setUserProperty("HideToolPanelActionResources", Integer.toString(((Boolean) hideToolPanelActionResources.getValue(Action.SELECTED_KEY)).booleanValue() ? 1 : 0));
        this.app.getParentApp().getUserPropertyManager().setUserProperty("ShowToolPanelsAction", Integer.toString(((Boolean) showToolPanelsAction.getValue(Action.SELECTED_KEY)).booleanValue() ? 1 : 0));
        // Update the lastKnownDividerLocation only while the tool panels are shown.
        if(((Boolean) showToolPanelsAction.getValue(Action.SELECTED_KEY)).booleanValue()) {
            // For example, with the panel shown and the divider at 420 pixels, 420 is stored; if
            // the panel was hidden while at 380, 380 is stored.
            this.lastKnownDividerLocation = this.splitPane.getDividerLocation();
        }
        this.app.getParentApp().getUserPropertyManager().setUserProperty("LastKnownDividerLocation", Integer.toString(this.lastKnownDividerLocation));
    }

    /**
     * The given text becomes the window title as is.
     */
    protected void updateTitle(String scriptContents){
        this.setTitle(scriptContents);
    }

    /**
     * save() must come first, while the panes and actions it reads are still live; the panes, the
     * status bar, the listeners and the Mac key dispatcher are then released.
     */
    public void close() {
        this.save();
        this.editorPane.close();
        this.debuggerPane.close();
        ((LuaEditorStatusBar) this.ideStatusBar).close();
        this.deregisterForEvents();
        this.removeWindowListener(this.windowListener);
        if (PlatformManagement.isMac()){
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this.zoomKeyEvtDispatcher);
        }
    }

    /**
     * If the frame is larger than the usable screen in either direction it is shrunk to the
     * minimum size, for example 1920x1080 on a 1366x768 screen becomes 640x480; a maximized frame
     * is left alone.
     */
    public void setFrameSizeWithinBounds() {

        // Check bounds and we should be cool here.
        Dimension currentSize = getSize();
        Rectangle screenBounds = ToolkitTools.getUsableScreenBounds(this);
        int state = getExtendedState();

        if (state == JFrame.MAXIMIZED_BOTH) {
            return;
            // Don't check bounds if frame is MAX
            // Only special case
        }

        if (currentSize.width > screenBounds.width ||
             currentSize.height > screenBounds.height) {
            this.setSize(getMinimumFrameSize());
        }
    }

    public void setDefaultFrameSize() {
        LOG.log(Level.FINER,"Setting Frame to default dimensions");
        this.setSize(DEFAULT_IDE_WIDTH,DEFAULT_IDE_HEIGHT);
    }

    /**
     * Re-applies the minimum size from getMinimumFrameSize.
     */
    public void setMinimumFrameSize() {
        setMinimumSize(getMinimumFrameSize());
    }

    /**
     * Returns a copy each time, so callers cannot change the cached minSize through the returned
     * object.
     */
    private Dimension getMinimumFrameSize() {
        if (this.minSize == null) {
            this.minSize = new Dimension(MIN_IDE_WIDTH,MIN_IDE_HEIGHT);
        }
        return new Dimension(this.minSize);
    }

    /**
     * Sets up the menu bar, the toolbar and the status bar; each bar is initialized before it is
     * used, and the status bar has to exist before initialize adds it to the layout.
     */
    private void initToolBars() {

        LuaIdeMenuBar menubar = createMenuBar();
        menubar.init();

        setJMenuBar(menubar);
        this.toolbar=createToolBar();
        this.toolbar.init();

        this.ideStatusBar = new LuaEditorStatusBar();
    }

    /**
     * On a stop, any error text is written to the console and the editor jumps to the stop line;
     * the locals and the call stack are refreshed in both cases.
     */
    private void updateDebuggerPanel(long id, boolean fireStopEvent) {
        if (fireStopEvent) {
            String errorMsg = ScriptAppJni.getErrorMesssage(id);
            // Both null and empty messages are skipped; a non-empty message gets a trailing
            // newline so the next console output starts on a new line.
            if (errorMsg != null && errorMsg.length() > 0) {
                updateError(id, errorMsg + "\n");
            }
            this.editorPane.jumpToLine(id, ScriptAppJni.getStopLineNumber(id));
        }

        this.debuggerPane.updateLocals(ScriptAppJni.getLocals(id));
        this.debuggerPane.updateCallStack(ScriptAppJni.getCallStack(id));
    }

    /**
     * Interface for inserting an image into a Lua Script.
     */
    public void insertImageIntoCurrentScript(String imageText){
        // The text goes into whichever script is active in the editor pane.
        long focusedScriptId = this.editorPane.getActiveWidgetReference();
        this.editorPane.insertText(focusedScriptId, imageText);
    }

    public String getFocusedScriptText() {
        long id = this.editorPane.getActiveWidgetReference();
        return getScriptText(id);
    }

    /**
     * Documents are looked up by the script id as a decimal string, so id 42 finds the document
     * named "42"; the result is null when no code editor is open under that name.
     */
    private String getScriptText(long id) {
        String scriptText = null;
        try {
            DocumentComponent dc = getEditorPane().getDocument(Long.toString(id));

            if (dc instanceof CodeEditorDocumentComponent) {
                CodeEditorDocumentComponent codeEditor = (CodeEditorDocumentComponent) dc;
                Document doc = codeEditor.getCodeEditor().getDocument();
                // Reads the whole document from its start offset to its length.
                scriptText = doc.getText(doc.getStartPosition().getOffset(),
                        doc.getLength());
            }
        } catch (BadLocationException e) {
            LOG.log(Level.SEVERE,"Unable to get script text from document "  + id + "\n" + e);
            // The location error is logged and then rethrown unchecked, so callers see a failure
            // instead of a null text.
            throw new RuntimeException(e);
        }
        return scriptText;
    }

    public boolean isScriptDirty(long scriptId) {
        return this.editorPane.isScriptDirty(scriptId);
    }

    public void setScriptDirty(long scriptID, boolean isDirty) {
        this.editorPane.setScriptDirty(scriptID, isDirty);
    }

    /**
     * Shows or hides the Tools Panel
     *
     * @param setVisible
     *            - true - show the panel; false - hide the panel
     */
    public void showToolsPanel(boolean setVisible) {
        if (setVisible) {
            this.splitPane.getBottomComponent().setVisible(true);
            this.splitPane.setDividerLocation(this.lastKnownDividerLocation);
        } else {
            // Saved before the move to 1.0, so a later show goes back to where the user left the
            // divider.
            this.lastKnownDividerLocation = this.splitPane.getDividerLocation();

            // 1.0 is a proportion, so the divider goes to the bottom of the split pane.
            this.splitPane.setDividerLocation(1.0);
            this.splitPane.getBottomComponent().setVisible(false);
        }
    }
    
	/**
	 * Unlike showToolsPanel, hiding does not overwrite lastKnownDividerLocation, so the value
	 * loaded from the user properties survives for a later show.
	 */
	public void showToolsPanelFirstTime(boolean setVisible) {
		if (setVisible) {
            this.splitPane.getBottomComponent().setVisible(true);
            this.splitPane.setDividerLocation(this.lastKnownDividerLocation);    		
		}
		else {
			this.splitPane.setDividerLocation(1.0);
            this.splitPane.getBottomComponent().setVisible(false);
		}
	}

    /**
     * Appends an error line to the console tool panel, prefixed with the script title when that
     * title is visible, and scrolls the console down.
     */
    public void updateError(long id, String error) {
        StringBuilder errBuf = new StringBuilder();
        if (ScriptAppJni.isVisibleScriptTitle(id)) {
            errBuf.append(ScriptAppJni.getScriptTitle(id));
            errBuf.append(": ");
        }
        errBuf.append(error);
        DocumentComponent docComponent = ((LuaDocumentToolsPane) getDebuggerPane())
                .getDocument(EditorComponentPanelType.ConsoleToolPanel
                        .getPanelId());
        // Nothing is written when the console tab is closed or is not a code editor.
        if (docComponent != null
                && docComponent instanceof CodeEditorDocumentComponent) {

            // A null error writes nothing, even though the buffer already holds the title prefix.
            if (error != null) {
                ((CodeEditorDocumentComponent) docComponent).getCodeEditor()
                        .append(errBuf.toString());
                ((CodeEditorDocumentComponent) docComponent).getCodeEditor()
                        .scrollDownPage();
            }

        }

    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.Component#setVisible(boolean)
     */
    @Override
    public void setVisible(boolean flag) {
        // Focus is requested on every call, including when the frame is being hidden.
        super.setVisible(flag);
        this.requestFocusInWindow();
    }

    /**
     * @return the editorPane
     */
    public DocumentPane getEditorPane() {
        return this.editorPane;
    }

    /**
     * @return the debuggerPane
     */
    public DocumentPane getDebuggerPane() {
        return this.debuggerPane;
    }

    /**
     * Calls from here down mostly hand on to the editor pane or the debugger pane with the same
     * arguments.
     */
    public void closeEditor(long id) {
        this.editorPane.closeEditor(id);
    }

    public void setCurrentSP(long id, int line) {
        this.editorPane.setScriptSP(id, line);
    }

    public void activateDocument(long id) {
        this.editorPane.setActiveEditor(id);
    }

    /**
     * Delete the stored Lua editor layout file.
     */
    public void deleteStoredLayoutFiles() {

        // Reads the data path from the parent application's user properties, which may differ from
        // persistenceDirectory, which comes from the IDE application's own property manager.
        File storeDir = new File(this.app.getParentApp().getUserPropertyManager().getUserDataPath());

        final FileFilter filter = new FileFilter() {
            public boolean accept(File file) {
                // The extension is compared including its leading dot.
                return( Filename.getExtension(file).equals(".layout"));
            }
        };

        // listFiles returns null when the path is not a readable directory, and that case just
        // returns.
        File[] files=  storeDir.listFiles(filter);
        if(files==null){
            return;
        }
        for(File file:files){
            if (file != null &&
                    !file.isDirectory() &&
                    !file.isHidden()) {

                // Only the Lua editor's own layout file is deleted; other .layout files in the
                // same folder are kept.
                if (Filename.getName(file).equals(LUA_APPLICATION + ".layout")){
                    LOG.log(Level.INFO,"deleting layout file: " + file.getAbsolutePath());
                    boolean isSuccess = file.delete();
                    if (!isSuccess) {
                        // A failed delete is only logged, so the stored layout can still be loaded
                        // next time.
                        LOG.log(Level.INFO,"Error deleting layout file");
                    }
                }
            }
        }
    }

    /**
     * Same as close, including saving the layout and settings.
     */
    public void shutdown() {
        this.close();
    }

    public void printScript(long id) {
        this.editorPane.printScript(id);
    }

    public String getScriptLabel(long id) {
        return this.editorPane.getScriptLabel(id);
    }

    public void openTabForScript(LuaCodeEditorDocumentComponent document) {
        LOG.log(Level.FINE,"opening script " + document);
        this.editorPane.openTabForScript(document);
    }

    public long getActiveWidgetReference() {
        return this.editorPane.getActiveWidgetReference();
    }

    public boolean hasEditor(long id) {
        return this.editorPane.hasEditor(id);
    }

    /**
     * The id is passed to the editor pane as the script id.
     */
    public void setLineNumber(long gameObject, int lineNumber) {
        this.editorPane.jumpToLine(gameObject, lineNumber);
    }

    public void updateLocals(String data) {
        this.debuggerPane.updateLocals(data);
    }

    public void updateCallStack(String data) {
        this.debuggerPane.updateCallStack(data);
    }

    public void updateWatch(String data) {
        this.debuggerPane.updateWatch(data);
    }

    public void updateWatchedVariables(long ideId) {
        this.debuggerPane.updateWatches(ideId);
    }

    /**
     * Restores the default look: both panes reset, the tools panel shown, the divider at its
     * default, button labels shown and the script name hidden.
     */
    @Override
    public void applicationEvent(ResetIdeLayoutEvent event) {
        this.editorPane.resetLayout();
        this.debuggerPane.resetLayout();
        this.splitPane.getBottomComponent().setVisible(true);
        // The tools panel is made visible just before this, so the divider is always set to 0.75
        // here.
        this.setDividerLocationToDefault(false);

        LuaActionManager actionMgr = (LuaActionManager) this.app.getActionManager();
        // show the actions text
        ((ShowButtonLabelAction) actionMgr
        .getAction(LuaActions.ShowButtonLabelsAction)).setHideActionText(false);
        ((ShowButtonLabelAction)actionMgr
        .getAction(LuaActions.ShowButtonLabelsAction)).putValue(Action.SELECTED_KEY, true);

        // hide the script name
        ((ShowScriptNameAction)actionMgr
        .getAction(LuaActions.ShowScriptNameAction)).putValue(Action.SELECTED_KEY, false);
        ((ShowScriptNameAction)actionMgr
        .getAction(LuaActions.ShowScriptNameAction)).actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null){
            // The anonymous subclass only adds a serialVersionUID; the event itself is built with
            // a null command.
            private static final long serialVersionUID = 1L;});

    }

    /**
     * Places the divider at 0.75 of the height when the tools panel is visible, otherwise at the
     * bottom; with checkExisting true it only moves a divider that is still at 0.
     */
    public void setDividerLocationToDefault(boolean checkExisting) {
        double loc;
        if(this.splitPane.getBottomComponent().isVisible())
            loc=0.75;
        else loc=1.0;
        // Only a divider at pixel 0 counts as unset; any other position is kept.
        if (!checkExisting || this.splitPane.getDividerLocation() == 0.0)
            this.splitPane.setDividerLocation(loc);
    }

    // Script Focus Events--------------------------------------------------

    /*
     * (non-Javadoc)
     *
     * @see
     * com.ti.et.phoenix.nsdk.events.ScriptFocusListener#scriptFocusChanged(
     * com.ti.et.phoenix.nsdk.events.ScriptFocusChangeEvent)
     */
    @Override
    public void scriptFocusChanged(ScriptFocusChangeEvent event) {
        // A focus change is handled as a stop, so the error text, the stop line, the locals and
        // the call stack are all updated for the new script.
        LOG.log(Level.FINER,"Focused Script changed");
        // Update Debugger Pane
        updateDebuggerPanel(event.getScriptReference(), true);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.ti.et.phoenix.nsdk.events.ScriptFocusListener#scriptClosed(com.ti
     * .et.phoenix.nsdk.events.ScriptFocusChangeEvent)
     */
    @Override
    public void scriptClosed(ScriptFocusChangeEvent event) {
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.ti.et.phoenix.nsdk.events.ScriptFocusListener#scriptOpened(com.ti
     * .et.phoenix.nsdk.events.ScriptFocusChangeEvent)
     */
    @Override
    public void scriptOpened(ScriptFocusChangeEvent event) {
    }

    // Event Handling --------------------------------------------------

    private void registerForEvents() {
        // The same two registrations are undone in deregisterForEvents, called from close.
        ApplicationEventPublisher.getInstance().registerListener(
                ResetIdeLayoutEvent.class, this);
        ApplicationEventPublisher.getInstance().registerListener(
                ScriptFocusChangeEvent.class, this);
    }

    private void deregisterForEvents() {
        ApplicationEventPublisher.getInstance().deregisterListener(
                ResetIdeLayoutEvent.class, this);
        ApplicationEventPublisher.getInstance().deregisterListener(
                ScriptFocusChangeEvent.class, this);
    }

    private LuaIdeToolBar createToolBar(){
        return new LuaIdeToolBar(this.app);
    }

    private LuaIdeMenuBar createMenuBar() {
        return new LuaIdeMenuBar(this.app);
    }

    /**
     * Returns the editor for the given script id from the editor pane.
     */
    public LuaCodeEditorDocumentComponent getLuaScript(long id) {
        return this.editorPane.getEditorForScript(id);
    }

    public LuaCodeEditorDocumentComponent getFocusedScript(){
        return this.editorPane.getActiveScript();
    }

    public StatusBar getStatusBar() {
        return this.ideStatusBar;
    }

    public LuaIdeApplication getLuaIdeApplication() {
        return this.app;
    }

    /**
     * Lets the status bar and the debugger pane clear what they show for a script that was closed.
     */
    public void scriptClosed() {
        ((LuaEditorStatusBar) this.ideStatusBar).scriptClosed();
        this.debuggerPane.scriptClosed();
    }
}
