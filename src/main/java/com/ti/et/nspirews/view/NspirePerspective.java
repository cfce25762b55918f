/*
 * Builds and runs the "nspire" docking perspective: the top toolbars, menu bar, status bar, a
 * left-hand documents toolbox with tabbed panels, and a central working area that holds the format
 * toolbar and the active document viewer. init() creates the bars first, then the toolbox panels,
 * then the working area, so that later calls such as setWorkingAreaToolbar and
 * installToolPaletteOnLeftPanel can find their components. Document events and perspective changes
 * share the lastFocusedWindow field, which lets focus be restored when the user comes back to this
 * perspective. Document changes also show or hide the page sorter and emulator tabs. Test-mode
 * property changes enable or disable the last toolbox tab, and installToolPaletteOnLeftPanel turns
 * a tool palette's JMenus into popup-opening buttons on the config panel.
 */
package com.ti.et.nspirews.view;

import com.jidesoft.action.CommandBar;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableHolderPanel;
import com.jidesoft.status.StatusBar;
import com.jidesoft.swing.ArrowKeyNavigationSupport;
import com.ti.et.app.actions.controller.AutohidePanelAction;
import com.ti.et.components.MenuButton;
import com.ti.et.framework.DockingPerspective;
import com.ti.et.framework.PerspectiveChangeListener;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.panels.ConfigPanel;
import com.ti.et.nspirews.panels.DocumentsToolbox;
import com.ti.et.nspirews.panels.EmulatorKeypadPanel;
import com.ti.et.nspirews.panels.MyFilesPanel;
import com.ti.et.nspirews.panels.UtilitiesPanel;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.document.view.NspireFormatToolBar;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.ToolPalette;
import com.ti.et.phoenix.pagesorter.view.PageSorterPanel;
import com.ti.et.phoenix.panel.GenericPanel;
import com.ti.et.phoenix.smartview.controller.EmulatorWindow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Listens to three sources: perspective switches, document open/change/close events from the focus
 * manager's document listener list, and property changes from the test-mode controller.
 */
public class NspirePerspective extends DockingPerspective implements PerspectiveChangeListener, DocumentListenerInterface, PropertyChangeListener {

    /**
     * Also receives failures from init() and perspectiveChanged, which log them instead of
     * throwing.
     */
    private final static Logger LOG = Logger.getLogger(NspirePerspective.class.getName());

    /**
     * Tab positions in the documents toolbox that the page sorter and emulator tabs are put back
     * at when re-shown; they match the order in which initFrames adds panels, with the config
     * panel first.
     */
    public static final int PAGESORTER_PANEL_INDEX = 1;
    public static final int EMULATOR_PANEL_INDEX = 2;

    /**
     * The fields below stay null until init() runs, so most methods may only be called after
     * init().
     */
    private NspireApplication mApp;
    private NspireFocusManager mFocusManager;
    private NspireToolBar toolBar;
    private ToolBarExamMode toolBarExamMode;
    private NspireMenuBar menuBar;
    private NspireStatusBar statusBar;
    private NspireFormatToolBar formatToolBar;
    private DocumentsToolbox docToolboxPanel;
    private PageSorterPanel pageSorterPanel;
    private EmulatorKeypadPanel emulatorPanel;

    private MyFilesPanel myFilesPanel;
    private UtilitiesPanel utilitiesPanel;
    private ConfigPanel configPanel;
    private JPanel workingAreaPanel;
    private CommandBar workingAreaToolbar;

    /**
     * Panel names in the order initPanel registered them; getFrames returns this list itself, not
     * a copy.
     */
    private List<String> frames = new ArrayList<String>();
    /**
     * Panel name to panel, filled by initPanel; getPanel, readUserStoredSelectedTab and shutdown
     * look panels up here.
     */
    private HashMap<String, GenericPanel> mapKeyToFrames;

    /**
     * The document window that was last focused in this perspective. documentOpened,
     * documentChanged and documentClosed update it, and perspectiveChanged restores focus to it.
     */
    private DocController lastFocusedWindow;
    /**
     * Set to true when a tool palette popup is shown and back to false when it closes or is
     * cancelled.
     */
    boolean menuShowing = false;

    /**
     * The toolbox tab that was selected when focus last moved away from a document window. One
     * shared value, not one per document.
     */
    private Component lastTnsPanel;

    public NspirePerspective(NspireApplication app) {
        // The key "nspire" is the same one switchClassNetworkItems compares the current
        // perspective key against.
        super("nspire", app.getUserPropertyManager().getUserDataPath());
        // Marked not loaded until init() finishes.
        setLoaded(false);

        mApp = app;
        setDisplayName(mApp.getResourceManager().lookupMessage("action.nspirePerspective.text.btn"));
        setDescription(mApp.getResourceManager().lookupMessage("action.nspirePerspective.desc"));

        mFocusManager = (NspireFocusManager) mApp.getFocusManager();
        mapKeyToFrames = new HashMap<String, GenericPanel>();

        // Registers in the constructor, so propertyChange can fire at any later time; it works on
        // docToolboxPanel, which only exists after init().
        TestModeController.getInstance().addPropertyChangeListener(this);
    }

    /**
     * Replaces any earlier toolbar in the NORTH slot of the working area. workingAreaPanel must
     * already exist, so this needs init() to have run. Removing the old one first keeps a single
     * toolbar; with BorderLayout a second add to NORTH would also replace the previous component.
     */
    @Override
    public void setWorkingAreaToolbar(final CommandBar toolbar) {
        if (workingAreaToolbar != null) {
            workingAreaPanel.remove(workingAreaToolbar);
        }

        workingAreaToolbar = toolbar;
        workingAreaPanel.add(toolbar, BorderLayout.NORTH);
        // Re-lays out the working area so the new toolbar appears at once.
        workingAreaPanel.validate();
    }

    /**
     * With wasEnabled false, only the tool panel is hidden and the existing buttons are left in
     * place. With true, every JMenu in the toolbar whose popup holds at least one item becomes a
     * MenuButton in a one-column grid. That grid replaces whatever was in the config panel's tool
     * palette area. If no menu qualifies, an empty grid still replaces the old content and
     * showToolPanel is never called with true.
     */
    public void installToolPaletteOnLeftPanel(final CommandBar toolbar, boolean wasEnabled) {
        formatToolBar.setDocumentMenuEnabled(wasEnabled);

        // wrapper for the Tool Palette menus
        if (!wasEnabled) {
            configPanel.showToolPanel(wasEnabled);
        } else {
            JPanel toolPaletteMenuPanel = new JPanel(new GridLayout(0, 1));

            for (int ii = 0; ii < toolbar.getComponentCount(); ii++) {
                final Component component = toolbar.getComponent(ii);
                // Menus with empty popups are skipped, so they get no button.
                if ((component instanceof JMenu) && (((JMenu) component).getPopupMenu().getComponentCount() > 0)) {
                    configPanel.showToolPanel(wasEnabled);
                    // we are looking at a JMenu that we need to translate to a JButton for the left hand panel
                    // take its popup, so we can dynamically provide the list of menuItems
                    final JMenu jMenu = (JMenu) component;

                    // create a new JButton with the text and icon of the JMenu
                    final JButton button = new MenuButton(jMenu.getText(), jMenu.getIcon());
                    // The mnemonic on the next line is the first character of the menu text, so
                    // each qualifying menu must have non-empty text.
                    button.setFont(ToolPalette.TOOLBAR_FONT);

                    // KEYBOARD CONTROL
                    button.setMnemonic(jMenu.getText().charAt(0));

                    // use right arrow to drop down the popup
                    button.registerKeyboardAction(new ActionListener() {
                        @Override
                        public void actionPerformed(final ActionEvent e) {
                            button.doClick();
                        }
                    }, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), JComponent.WHEN_FOCUSED);
                    // use left arrow to click the button as well
                    button.registerKeyboardAction(new ActionListener() {
                        @Override
                        public void actionPerformed(final ActionEvent e) {
                            button.doClick();
                        }
                    }, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), JComponent.WHEN_FOCUSED);

                    // enable popup on button click
                    button.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(final ActionEvent e) {

                            // create the popup on demand
                            JPopupMenu menu;
                            // The popup is the JMenu's own popup instance and is cached on the
                            // button under "MenuButton.popupMenu". Listeners are therefore
                            // registered only on the first click; later clicks reuse the same
                            // popup without adding duplicates.
                            if (button.getClientProperty("MenuButton.popupMenu") == null) {
                                menu = jMenu.getPopupMenu();

                                // register the listener to handle the left arrow key on the submenu and step back in the selection path
                                menu.registerKeyboardAction(new ActionListener() {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        // Steps back one level in the menu path by dropping the
                                        // last two elements, an open submenu popup and its
                                        // selected item. Example: [popupA, itemX, popupB, itemY]
                                        // of length 4 becomes [popupA, itemX]. Paths shorter than
                                        // 2 are left unchanged.
                                        MenuElement[] currentSelected = MenuSelectionManager.defaultManager().getSelectedPath();

                                        if (currentSelected.length >= 2) {
                                            MenuElement[] newSelected = new MenuElement[currentSelected.length - 2];
                                            // this copy is unavoidable since defaultManager is returning references to the internal private data structure
                                            for (int ii = 0; ii < (currentSelected.length - 2); ii++) {
                                                newSelected[ii] = currentSelected[ii];
                                            }
                                            MenuSelectionManager.defaultManager().setSelectedPath(newSelected);
                                        }
                                    }
                                }, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

                                menu.addPopupMenuListener(new PopupMenuListener() {
                                    @Override
                                    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                                        // Preselects the first item whose tool is available, so
                                        // arrow-key navigation starts there. -1 means no item
                                        // qualifies and nothing is preselected.
                                        int startingIndex = getFirstEnabledItemInToolPaletteMenu(menu);
                                        if (startingIndex != -1) {
                                            MenuElement elm = (MenuElement) menu.getComponent(startingIndex);
                                            MenuSelectionManager.defaultManager().setSelectedPath(new MenuElement[]{menu, elm});
                                        }
                                    }

                                    @Override
                                    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                                        // Clears the showing flag and the button's selected look
                                        // whether the popup closes normally or is cancelled.
                                        menuShowing = false;
                                        button.setSelected(false);
                                    }

                                    @Override
                                    public void popupMenuCanceled(PopupMenuEvent e) {
                                        menuShowing = false;
                                        button.setSelected(false);
                                    }
                                });
                                button.putClientProperty("MenuButton.popupMenu", menu);

                            } else {
                                // Later clicks reuse the cached popup.
                                menu = (JPopupMenu) button.getClientProperty("MenuButton.popupMenu");
                            }

                            // make sure states of items are up to date
                            ensureToolPaletteEnabledState(menu);

                            // dismiss the tool palette before trying to open a new one
                            DocController controller = mFocusManager.getCurrentDocController();
                            if (controller != null) {
                                // Dismisses the current document's own tool palette, through its
                                // execution context id, before the popup opens. With no current
                                // controller this step is skipped.
                                ApplWrapper.dismissToolPaletteN(controller.getExecContext().getId());
                            }

                            // Opens the popup flush against the right edge of the button, aligned
                            // with its top.
                            menu.show(button, button.getWidth(), 0);
                            button.setSelected(true);
                            menuShowing = true;
                        }
                    });
                    configPanel.validate();
                    configPanel.repaint();
                    // add the button to the UI
                    toolPaletteMenuPanel.add(button);

                }
            }

            // Runs once after every menu is converted, so the document menu reflects the new tool
            // palette.
            formatToolBar.updateDocumentMenu();

            // Lets the arrow keys move between the AbstractButton children of the grid.
            new ArrowKeyNavigationSupport(new Class[]{AbstractButton.class}).install(toolPaletteMenuPanel);
            configPanel.getToolPalettePanel().removeAll();
            configPanel.getToolPalettePanel().setLayout(new BorderLayout());
            configPanel.getToolPalettePanel().add(toolPaletteMenuPanel);
            configPanel.getToolPalettePanel().validate();
            configPanel.validate();
        }

    }

    /**
     * Iterate through the JComponents in this panel and ensure that the enabled state is set appropriate to the current
     * tool state. Do this for ToolBarAction's only, others are handled separately.
     */
    public static void ensureToolPaletteEnabledState(JComponent panel) {

        // Only looks at direct children. JMenuItems whose action is not a ToolBarAction, and
        // ToolBarActions without a tool, are skipped.
        Component components[] = panel.getComponents();
        for (Component comp : components) {
            if (comp instanceof JMenuItem) {
                Action action = ((JMenuItem) comp).getAction();
                if (action instanceof ToolPalette.ToolBarAction) {
                    ToolPalette.Tool tool = ((ToolPalette.ToolBarAction) action).getTool();
                    if (tool != null) {
                        tool.updateState();
                    }
                }
            }
        }

    }

    /**
     * Searches through the ToolBar menu to find the first enabled item.
     *
     * @param panel - this is the Tool Palette menu
     * @return index of first enabled item in the menu or -1 if none found.
     */
    public static int getFirstEnabledItemInToolPaletteMenu(JComponent panel) {

        // index counts the components passed over. A separator is passed over and counted. A
        // ToolBarAction item is refreshed; if its tool is available the loop stops on it,
        // otherwise it is counted. Any other JMenuItem stops the loop at its own position.
        // Example: [separator, unavailable tool, available tool] gives 0→1→2, then a stop, so the
        // result is 2.
        Component components[] = panel.getComponents();
        int index = 0;
        for (Component comp : components) {
            if (comp instanceof JSeparator) {
                index++;
                continue;
            }

            if (comp instanceof JMenuItem) {
                Action action = ((JMenuItem) comp).getAction();
                if (action instanceof ToolPalette.ToolBarAction) {
                    ToolPalette.Tool tool = ((ToolPalette.ToolBarAction) action).getTool();
                    if (tool != null) {
                        tool.updateState();
                        if (tool.isCommandAvailable()) {
                            break;
                        }
                    }
                    index++;
                } else {
                    break;
                }
            }
        }

        // If every entry was passed over, index equals the component count and becomes -1.
        if (index >= panel.getComponentCount()) {
            index = -1;
        }

        return index;
    }

    /**
     * Exceptions from the three setup steps are logged, not rethrown, and the perspective is still
     * marked loaded. A failed step can therefore leave later fields null. The order matters:
     * initWorkingArea uses the formatToolBar that initBars creates.
     */
    @Override
    public void init() {
        // _panel must exist before the docking manager is configured below and before super.init()
        // runs.
        _panel = new DockableHolderPanel();
        // Turns off the docking manager's context menu.
        _panel.getDockingManager().setShowContextMenu(false);
        // The minimum workspace width is the card resolution width plus a margin of 20.
        _panel.getDockingManager().getWorkspace().setMinimumSize(new Dimension(ApplWrapper.getCardResolution().getWidth() + 20,
                (int) this._panel.getDockingManager().getWorkspace().getMinimumSize().getHeight()));
        // The workspace keeps its current minimum height; only the width is raised. For example, a
        // card width of 320 gives a minimum of 340.
        super.init();

        try {
            // Registers for perspective switches and for document events from the focus manager,
            // which drive lastFocusedWindow.
            mApp.getMainFrame().getPerspectiveManager().addPerspectiveChangeListener(this);
            mFocusManager.getDocumentListenerIterator().addDocumentListenerInterface(this);

            initBars();

            initFrames();

            initWorkingArea();
        } catch (Exception ex) {
            LOG.log(Level.SEVERE, ex.getMessage(), ex);
        }

        setLoaded(true);
        LOG.info("Finished init of NspirePerspective.");
    }

    private void initBars() {
        toolBar = new NspireToolBar(mApp);
        toolBarExamMode = new ToolBarExamMode(mApp);
        menuBar = new NspireMenuBar(mApp);
        statusBar = new NspireStatusBar(mApp);
        formatToolBar = new NspireFormatToolBar(mApp);

        // Each bar is constructed before any bar is initialised. The status bar is the only one
        // that receives the application in init.
        menuBar.init();
        toolBar.init();

        toolBarExamMode.init();
        formatToolBar.init();
        statusBar.init(mApp);
    }

    /**
     * The order of the initPanel calls sets the tab order used by the index constants: config 0,
     * page sorter 1, emulator 2, utilities 3, my files 4. initPanel also adds each panel to the
     * toolbox, so docToolboxPanel must be created first.
     */
    private void initFrames() {
        // Left Side Panels
        docToolboxPanel = new DocumentsToolbox(this,
                mApp.getResourceManager().lookupMessage("app.panel.doctoolbox.name"),
                mApp.getResourceManager().lookupMessage("app.panel.doctoolbox.title"),
                null);

        pageSorterPanel = new PageSorterPanel(mApp,
                mApp.getResourceManager().lookupMessage("app.panel.pageSorter.name"),
                mApp.getResourceManager().lookupMessage("app.panel.pageSorter.title"),
                mApp.getResourceManager().getImageIcon("app.panel.pageSorter.icon"));

        emulatorPanel = new EmulatorKeypadPanel(mApp);

        myFilesPanel = new MyFilesPanel(mApp);
        utilitiesPanel = new UtilitiesPanel(mApp);
        configPanel = new ConfigPanel(mApp);

        initPanel(configPanel);
        initPanel(pageSorterPanel);
        initPanel(emulatorPanel);
        initPanel(utilitiesPanel);
        initPanel(myFilesPanel);

        // Disable the tab at index 4 while test mode is enabled
        docToolboxPanel.getTabbedPane().setEnabledAt(4, !TestModeController.getInstance().isTestModeEnabled());

        // The toolbox is added to the docking manager only after all tabs are in place. The
        // autohide action is then bound to this frame.
        _panel.getDockingManager().addFrame(docToolboxPanel);
        ((AutohidePanelAction) mApp.getActionManager().getAction("action.autohidePanel")).init(docToolboxPanel);

    }

    /**
     * Read the User Property TnsDocTool panel index and set the selected tab to that.
     */
    public void readUserStoredSelectedTab() {
        // 
        // set active tab to user-defined value from last session
        // 
        String str = mApp.getParentApp().getUserPropertyManager().getString("docToolboxPanelIndex_NspireWS", pageSorterPanel.getName());
        // The stored name defaults to the page sorter's name. If the name is known but that panel
        // is not currently a tab, for example a page sorter hidden in publish view, the selection
        // is left as it is. An unknown name selects the page sorter.
        if (mapKeyToFrames.keySet().contains(str)) {
            JComponent panel = getPanel(str);
            if (docToolboxPanel.containsPanel(panel)) {
                docToolboxPanel.getTabbedPane().setSelectedComponent(panel);
            }
        } else {
            docToolboxPanel.getTabbedPane().setSelectedComponent(pageSorterPanel);
        }
        // fix selected tab highlight
        ((GenericPanel) docToolboxPanel.getTabbedPane().getSelectedComponent()).deactivate();
    }

    /**
     * provide public access to the TnsDocTool
     */
    public DocumentsToolbox getDocToolboxPanel() {
        return docToolboxPanel;
    }

    /**
     * Starts the panel, then records it by name in both the ordered list and the lookup map, and
     * appends it as a toolbox tab. Two panels with the same name would leave both entries in
     * frames, but only the later one in the map.
     */
    private void initPanel(GenericPanel panel) {
        panel.initPanel();
        frames.add(panel.getName());
        mapKeyToFrames.put(panel.getName(), panel);
        docToolboxPanel.addPanelAsTab(panel);
    }

    /**
     * Needs formatToolBar from initBars and an active document viewer. setWorkingAreaToolbar later
     * replaces the format toolbar in the NORTH slot.
     */
    private void initWorkingArea() {
        // Need to create a panel and add the toolbar to it, and then set the panel to the dockingmanager as the center
        workingAreaPanel = new JPanel(new BorderLayout());
        workingAreaPanel.add(formatToolBar, BorderLayout.NORTH);
        workingAreaPanel.add(mApp.getDocViewerManager().getActiveDocViewer().getViewerComponent(), BorderLayout.CENTER);
        _panel.getDockingManager().getWorkspace().add(workingAreaPanel, BorderLayout.CENTER);
    }

    /**
     * Returns the names of the panels
     */
    public List<String> getFrames() {
        return frames;
    }

    /**
     * The event can arrive off the event dispatch thread, so the work is queued for later. Any
     * exception is logged and the switch goes on.
     */
    @Override
    public void perspectiveChanged(final String oldPerspective, final String newPerspective) {
        // Execute Swing code on the event dispatch thread
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!newPerspective.equals(getKey())) { // Only react when our specific perspective is dealt with
                        return;
                    }

                    // There is nothing to restore if no window has ever been focused, or if the
                    // last one is already closed.
                    if (lastFocusedWindow == null) {
                        return;
                    }

                    // make sure that if the lastFocusedWindow is dead we don't do anything
                    if (lastFocusedWindow != null && lastFocusedWindow.isClosed()) {
                        return;
                    }

                    mFocusManager.setCurrentDocController(lastFocusedWindow);

                    // A document window is reactivated and My Files is marked for refresh. The
                    // emulator window instead has its execution context reset to its own emulator
                    // context.
                    if (!(lastFocusedWindow instanceof EmulatorWindow)) {
                        lastFocusedWindow.activate();

                        LOG.info("Refreshing My Files...");
                        myFilesPanel.setWillRefresh();
                    } else {
                        mApp.getEmulatorWindow().setExecContext(mApp.getEmulatorWindow().getEmulatorExecContext());
                    }
                } catch (Exception ex) {
                    LOG.log(Level.SEVERE, "Exception during perspective switch", ex);
                }
            }
        });
    }

    /**
     * Runs on every document change. The tab bookkeeping only happens when the focused window is a
     * different one. Publish-view tab hiding is recomputed for every event that has a current
     * window.
     */
    @Override
    public void documentChanged(DocumentChangedEvent docChangedEvent) {
        // save the last selected tns panel of each document

        if (lastFocusedWindow != docChangedEvent.getCurrentNspireWindow()) {
            if (lastFocusedWindow != null) {
                // Saves the tab selected under the outgoing window before switching. On the very
                // first focus there is nothing to save.
                lastTnsPanel = docToolboxPanel.getTabbedPane().getSelectedComponent();
            }
            lastFocusedWindow = docChangedEvent.getCurrentNspireWindow();

            if ((docChangedEvent.getCurrentNspireWindow() != null) && (lastTnsPanel != null) && (docToolboxPanel != null) && (docToolboxPanel.getTabbedPane() != null)) {
                // The saved tab is restored only when the two windows have different desktop
                // views. Switching within the same view keeps the current tab.
                if (docChangedEvent.getLastNspireWindow().getDocumentDesktopView() != docChangedEvent.getCurrentNspireWindow().getDocumentDesktopView()) {
                    docToolboxPanel.getTabbedPane().setSelectedComponent(lastTnsPanel);
                }
            }
        }
        // hide panels in publish view and show them otherwise

        if (docChangedEvent.getCurrentNspireWindow() != null) {
            showPageSorterPanel(!docChangedEvent.getCurrentNspireWindow().isPublishView());
            showEmulatorPanel(!docChangedEvent.getCurrentNspireWindow().isPublishView());
        }

    }

    /**
     * Hides the page sorter only if it sits at its expected index 1. It is re-inserted at index 1
     * only when it is missing altogether. In both cases the user's selected tab is preserved, and
     * if the page sorter itself was selected, the config panel takes over. Calling it twice with
     * the same value changes nothing.
     */
    private void showPageSorterPanel(boolean show) {
        if (docToolboxPanel.getTabbedPane().getComponentAt(PAGESORTER_PANEL_INDEX).equals(pageSorterPanel)) {
            if (!show) {
                Component selectedTnsPanel = docToolboxPanel.getTabbedPane().getSelectedComponent();
                docToolboxPanel.getTabbedPane().remove(pageSorterPanel); // hides the pagesorter tab
                if (selectedTnsPanel == pageSorterPanel) {
                    docToolboxPanel.getTabbedPane().setSelectedComponent(configPanel); // a trick to show another tab
                } else {
                    docToolboxPanel.getTabbedPane().setSelectedComponent(selectedTnsPanel);  // restore the seleced tab
                }
            }
        } // has no Pagesorter
        else if (show) {
            if (docToolboxPanel.getTabbedPane().indexOfComponent(pageSorterPanel) == -1) {
                Component selectedTnsPanel = docToolboxPanel.getTabbedPane().getSelectedComponent();

                docToolboxPanel.insertPanelAsTab(pageSorterPanel, PAGESORTER_PANEL_INDEX);
                docToolboxPanel.getTabbedPane().setSelectedComponent(selectedTnsPanel);
            }
        }
        docToolboxPanel.validate();
    }

    /**
     * In handheld-only mode the emulator tab is never shown or hidden here. Showing is skipped
     * when the tab is already present. Hiding keeps the current selection, and falls back to the
     * config panel when the emulator tab itself was selected.
     */
    private void showEmulatorPanel(boolean show) {
        // if ez-nspire do nothing
        if (!mApp.isHandheldOnly()) {
            if (show) {
                if (docToolboxPanel.getTabbedPane().indexOfComponent(emulatorPanel) == -1) {
                    Component selectedTnsPanel = docToolboxPanel.getTabbedPane().getSelectedComponent();

                    int idx = EMULATOR_PANEL_INDEX;

                    docToolboxPanel.insertPanelAsTab(emulatorPanel, idx);
                    docToolboxPanel.getTabbedPane().setSelectedComponent(selectedTnsPanel);
                }

            } //  remove
            else {
                Component selectedTnsPanel = docToolboxPanel.getTabbedPane().getSelectedComponent();
                docToolboxPanel.getTabbedPane().remove(emulatorPanel);

                if (selectedTnsPanel == emulatorPanel) {
                    docToolboxPanel.getTabbedPane().setSelectedComponent(configPanel);
                } else {
                    docToolboxPanel.getTabbedPane().setSelectedComponent(selectedTnsPanel);
                }
            }
            docToolboxPanel.validate();
        }

    }

      /**
       * Does nothing until init() has created docToolboxPanel.
       */
      public void activateLeftPanel() { // activates the documents toolbox frame later on the event dispatch thread
                 SwingUtilities.invokeLater(
                new Runnable() {
                    @Override
                    public void run() {
                        _panel.getDockingManager().activateFrame(docToolboxPanel.getKey());
                    }
                });

    }
   
    /**
     * Once the last document window closes, the emulator window becomes the focus target, so
     * perspectiveChanged still has a window to restore.
     */
    @Override
    public void documentClosed(DocumentClosedEvent docClosedEvent) {        // check to see we have at least one window open
        // if we don't default to the only other option
        if (mApp.getWindowCount() == 0) {
            lastFocusedWindow = mApp.getEmulatorWindow();
        }
    }

    @Override
    public void documentOpened(DocumentOpenedEvent docOpenedEvent) {
        lastFocusedWindow = docOpenedEvent.getCurrentNspireWindow();
    }

    /**
     * Moves one tab forward when dir is 1 and one tab back for any other value, wrapping at both
     * ends. In test mode the last tab is left out of the cycle. Example: 5 tabs, test mode on, so
     * 4 count; tab 3 forward goes to 0, and tab 0 back goes to 3. Nothing moves while a modal
     * dialog takes the action.
     */
    @Override
    public void navigatePerspective(int dir) {
        if (NspireModalManager.consumeAction()) {
            LOG.finer("Cancelling navigatePerspective since there is a modal dialog present");
            return;
        }
        int selectedItemIndex = docToolboxPanel.getSelectedTab();
        int numOfTabItems = TestModeController.getInstance().isTestModeEnabled() ? docToolboxPanel.getTabbedPane().getTabCount() - 1 : docToolboxPanel.getTabbedPane().getTabCount();
        int nextTabItemIndex = selectedItemIndex;

        if (dir == 1) {
            if (selectedItemIndex < (numOfTabItems - 1)) {
                nextTabItemIndex += 1;
            } else if (selectedItemIndex == (numOfTabItems - 1)) {
                nextTabItemIndex = 0;
            }
        } else {

            if (selectedItemIndex > 0) {
                nextTabItemIndex -= 1;
            } else if (selectedItemIndex == 0) {
                nextTabItemIndex = numOfTabItems - 1;
            }
        }

        docToolboxPanel.setSelectedTab(nextTabItemIndex);
    }

    @Override
    public StatusBar getStatusBar() {
        return statusBar;
    }

    public IApplication getApp() {
        return mApp;
    }

    @Override
    public JMenuBar getMenuBar() {
        return menuBar;
    }

    @Override
    public JComponent getToolBar() {
        return toolBar;
    }

    public JComponent getToolBarExamMode() {
        return toolBarExamMode;
    }

    public NspireFontToolBar getFontToolBar() {
        return formatToolBar.getFontToolBar();
    }

    public NspireFormatToolBar getFormatToolBar() {
        return formatToolBar;
    }

    /**
     * Switching away is refused while a modal dialog takes the action.
     */
    @Override
    public boolean canSwitchPerspective() {
        if (NspireModalManager.consumeAction()) {
            LOG.finer("Cancelling Switching Perspective since there is a modal dialog present");
            return false;
        }
        return true;
    }

    /**
     * Builds a new wrapper panel on every call: the exam-mode toolbar above the main toolbar at
     * the top, the docking panel in the centre and the status bar at the bottom.
     */
    @Override
    public JComponent getContent() {
        // create a jpanel and add each of these to it
        JPanel generalPanel = new JPanel();
        generalPanel.setLayout(new BorderLayout());
        JPanel toolBarPanel = new JPanel();
        toolBarPanel.setLayout(new BorderLayout());

        toolBarPanel.add(getToolBarExamMode(), BorderLayout.NORTH);
        toolBarPanel.add(getToolBar(), BorderLayout.SOUTH);
        generalPanel.add(toolBarPanel, BorderLayout.PAGE_START);
        generalPanel.add(this.getDockableBarPanel(), BorderLayout.CENTER);
        generalPanel.add(getStatusBar(), BorderLayout.PAGE_END);

        return generalPanel;
    }

    private Component getDockableBarPanel() {
        return _panel;
    }

    /**
     * Returns null for names initPanel never registered.
     */
    @Override
    public JComponent getPanel(String key) {
        return mapKeyToFrames.get(key);
    }

    @Override
    public JComponent getWorkingArea() {
        return workingAreaPanel;
    }

    /**
     * Shuts each registered panel down, then stores the selected toolbox tab's name under the key
     * that readUserStoredSelectedTab reads at the next start. A tab must be selected, or this last
     * step fails.
     */
    @Override
    public void shutdown() {
        for (String key : mapKeyToFrames.keySet()) {
            GenericPanel panel = mapKeyToFrames.get(key);
            if (panel != null) {
                panel.shutdownPanel();
            }
        }

        // store the currently selected TNS panel name in the User Property list
        mApp.getParentApp().getUserPropertyManager().setUserProperty("docToolboxPanelIndex_NspireWS", this.docToolboxPanel.getTabbedPane().getSelectedComponent().getName());
    }

    /**
     * In handheld-only mode the docking layout is not saved.
     */
    @Override
    public void save() {
        if (!mApp.isHandheldOnly()) {
            super.save();
        }
    }

    @Override
    public DockableFrame getLeftPanel() {
        return docToolboxPanel;
    }

    /**
     * Turns off the document menu and shows the config panel's script-app message in place of the
     * tool palette.
     */
    public void showScriptAppInPlaceMsg() {
        formatToolBar.setDocumentMenuEnabled(false);
        configPanel.showScriptAppinPlaceMsg();
    }

    /**
     * After the base reset, the format toolbar is expanded again.
     */
    @Override
    public void reset() {
        super.reset();

        formatToolBar.setToolBarCollapsed(false);
    }

    public EmulatorKeypadPanel getEmulator() {
        return emulatorPanel;
    }

    /**
     * Intentionally empty: lastFocusedWindow is tracked here through the document events instead.
     */
    @Override
    public void setLastFocusedWindowInPerspective(DocController controller) {
        // do nothing
    }

    /**
     * Rebuilds the toolbar, menu bar and status bar items. The main frame's menu bar is swapped
     * only while this perspective ("nspire") is the current one. The global toolbar panel is
     * visible only inside a class network.
     */
    public void switchClassNetworkItems(boolean inClassNetwork) {
        toolBar.resetToolbarItems();
        menuBar.resetMenubarItems();
        if(mApp.getParentApp().getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey().equals("nspire")){
             getApp().getMainFrame().setJMenuBar(menuBar);
        }
   
        mApp.getMainFrame().getGlobalToolBarPanel().setVisible(inClassNetwork);
        statusBar.resetStatusBarItems();
    }

    /**
     * The new value must be a Boolean; unboxing a null value would throw. If the last tab is
     * selected, selection moves to tab 0 whether exam mode is starting or ending. The last tab is
     * then disabled while in exam and enabled otherwise.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // enableTestMode
        int numberOfTabs = docToolboxPanel.getTabbedPane().getTabCount();
        boolean isInExam = (Boolean) evt.getNewValue();

        int pkgsTabIndex = numberOfTabs - 1;

        if (docToolboxPanel.getTabbedPane().getSelectedIndex() == pkgsTabIndex) {
            docToolboxPanel.getTabbedPane().setSelectedIndex(0);
        }

        docToolboxPanel.getTabbedPane().setEnabledAt(pkgsTabIndex, !isInExam);
    }
}
