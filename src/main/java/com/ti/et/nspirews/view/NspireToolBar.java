/*
 * Builds the main toolbar of the document workspace: a new-document split button, open and save,
 * undo and clipboard buttons, an Insert split button with nested program editor, scripting and
 * Python submenus, a variables button, a page-layout split button, handheld capture items, page
 * navigation, optional classroom polling items, and a document-view menu at the far end. Every
 * item is built from an action fetched by key from the application's action manager and given a
 * name from the resource manager. The constructor only gathers these collaborators, and init()
 * builds the content. The update methods rely on buttons and a menu that init() creates, so it
 * must run first. Popup listeners refresh action state just before a menu opens, and
 * resetToolbarItems rebuilds everything.
 */
package com.ti.et.nspirews.view;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.utils.ActionSupportForJDK5;
import com.ti.education.utils.gui.JTIMenu;
import com.ti.education.utils.gui.JTIMenuItem;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.controller.NspireActionManager;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.view.DocumentViewChooser;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.toolpalette.PhxToolBar;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JSeparator;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class NspireToolBar extends PhxToolBar {
    
    private static final long               serialVersionUID        = 2260387502013076801L;
    /**
     * Kept so updateInsertComboButton can enable or disable the Insert dropdown after init; it
     * stays null until init runs and is replaced on every rebuild.
     */
    private JideSplitButton                 insertButton;
    /**
     * Kept for updatePageLayoutComboButton; like insertButton, it is null before init and
     * reassigned by each rebuild.
     */
    private JideSplitButton                 pageLayoutButton;
    private JideSplitButton                 newItemButton;
    private JMenu                           docViewButton;
    /**
     * Assigned as a side effect of building the Insert menu items, not directly by init, so it
     * changes whenever createInsertMenuItems runs; updateInsertSubMenus toggles it.
     */
    private JTIMenu                         programEditorMenu;
    private NspireApplication               mApp;
    private NspireFocusManager              mFocusManager;
    private NspireActionManager             mActionManager;
    private IResourceManagement             mResourceMgr;
    
    /**
     * Captures the application's focus manager, action manager and resource manager. The toolbar
     * title is looked up once for the superclass constructor and again for the component name.
     */
    public NspireToolBar(NspireApplication nspireApp) {
        super(nspireApp.getResourceManager().lookupMessage("jToolBar.name"));
        mApp = nspireApp;
        // The casts assume the application hands out the workspace-specific managers; any other
        // implementation fails here with a ClassCastException before the toolbar exists.
        mFocusManager = (NspireFocusManager) mApp.getFocusManager();
        mActionManager = (NspireActionManager) mApp.getActionManager();
        mResourceMgr = mApp.getResourceManager();
        setName(mResourceMgr.lookupMessage("jToolBar.name"));
        // Only non-Mac platforms get the superclass's fixed preferred size; on Mac the size is
        // left to the layout.
        if (!PlatformManagementFactory.isMac()) {
            setPreferredSize(defualtToolBarDimension); // Setting Toolbar default size
        }
    }
    
    /**
     * Creates exactly eight items for the action keys action.cardLayout1 to action.cardLayout8, in
     * that order. The index is spliced into a literal component name, not looked up, so i = 3
     * gives the name nspire.toolbar.comboButn.layoutMenu.cardlayout3-16.name.
     */
    ArrayList<JTIMenuItem> createLayoutMenuItems() {
        ArrayList<JTIMenuItem> menuItemList = new ArrayList<JTIMenuItem>();
        JTIMenuItem menuItem = null;
        for (int i = 1; i <= 8; i++) {
            menuItem = GuiUtils.createMenuItem(mActionManager.getAction("action.cardLayout" + i));
            menuItem.setName("nspire.toolbar.comboButn.layoutMenu.cardlayout" + i + "-16.name");
            menuItemList.add(menuItem);
        }
        return menuItemList;
    }
    
    /**
     * Returns two items: handheld-size first, then computer-size. The order of the adds is the
     * order the new-document dropdown shows them.
     */
    ArrayList<JTIMenuItem> createNewDocumentMenuItems() {
        ArrayList<JTIMenuItem> menuItemList = new ArrayList<JTIMenuItem>();
        JTIMenuItem newDocumentHHSize = null;
        newDocumentHHSize = GuiUtils.createMenuItem(mActionManager.getAction("action.newDocument.handheldSize"));
        newDocumentHHSize.setName(mResourceMgr.lookupMessage("nspire.toolbar.new24.name"));
        menuItemList.add(newDocumentHHSize);
        
        JTIMenuItem newDocumentFullSize = null;
        newDocumentFullSize = GuiUtils.createMenuItem(mActionManager.getAction("action.newDocument.computerSize"));
        newDocumentFullSize.setName(mResourceMgr.lookupMessage("nspire.toolbar.new24.computerSize.name"));

        menuItemList.add(newDocumentFullSize);
        return menuItemList;
    }
    
    /**
     * Typed as JComponent because the list mixes plain items, separators and whole submenus, and
     * insertButton adds each entry as it comes.
     */
    ArrayList<JComponent> createInsertMenuItems() {
        ArrayList<JComponent> insertItemList = new ArrayList<JComponent>();
        
        JTIMenuItem problem = GuiUtils.createMenuItem(mActionManager.getAction("action.createProblemSpace"));
        problem.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.addProblem16.name"));
        
        JTIMenuItem addCard = GuiUtils.createMenuItem(mActionManager.getAction("action.insertCard"));
        addCard.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.addCard16.name"));
        
        JTIMenuItem insertScratchPad = GuiUtils.createMenuItem(mActionManager.getAction("action.insertScratchPad"));
        insertScratchPad.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.addScratchPad16.name"));
        
        JTIMenuItem insertGraph = GuiUtils.createMenuItem(mActionManager.getAction("action.insertGrapher"));
        insertGraph.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.addGrapher16.name"));
        
        JTIMenuItem insertGeometry = GuiUtils.createMenuItem(mActionManager.getAction("action.insertGeometry"));
        insertGeometry.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.addGeometry16.name"));
        
        JTIMenuItem insertTabulator = GuiUtils.createMenuItem(mActionManager.getAction("action.insertTabulator"));
        insertTabulator.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.addTabulator16.name"));
        
        JTIMenuItem insertNotePad = GuiUtils.createMenuItem(mActionManager.getAction("action.insertNotepad"));
        insertNotePad.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.addNotePad16.name"));
        
        JTIMenuItem insertVernierDQ = GuiUtils.createMenuItem(mActionManager.getAction("action.insertVernierDataQuest"));
        insertVernierDQ.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.addVernierDataQuest16.name"));
        
        JTIMenuItem insertImage = GuiUtils.createMenuItem(mActionManager.getAction("action.insertImage"));
        insertImage.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.insertImage16.name"));
        
        JTIMenuItem insertDataStatistics = GuiUtils.createMenuItem(mActionManager.getAction("action.insertDataStatistics"));
        insertDataStatistics.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.addDataStats16.name"));
        
        JTIMenuItem insertMyWidgets = GuiUtils.createMenuItem(mActionManager.getAction("action.insertMyWidgets"));
        insertMyWidgets.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.addMyWidgets16.name"));
        
        // Display order follows these add calls, not the order the items were created; data and
        // statistics comes before the notes item even though it was built later.
        insertItemList.add(problem);
        insertItemList.add(addCard);
        insertItemList.add(new JSeparator());
        insertItemList.add(insertScratchPad);
        insertItemList.add(insertGraph);
        insertItemList.add(insertGeometry);
        insertItemList.add(insertTabulator);
        insertItemList.add(insertDataStatistics);
        insertItemList.add(insertNotePad);
        insertItemList.add((insertVernierDQ));
        insertItemList.add((insertMyWidgets));

        // adding QuestionPicker dialog in Classroom edition
        if (ProductConfig.isClassroomEdition()) {
            JTIMenuItem insertQuestionPickerDialog = GuiUtils
                    .createMenuItem(mActionManager.getAction("action.showQuestionPickerDialog"));
            insertQuestionPickerDialog.setName(mResourceMgr.lookupMessage("nspire.toolbar.InsertMenu.addQuestionPickerDialog.name"));
            insertItemList.add(insertQuestionPickerDialog);
        }
        insertItemList.add(new JSeparator());
        insertItemList.add((insertImage));
        // Building this submenu also overwrites the programEditorMenu field, so the field always
        // points at the most recently built Insert menu.
        insertItemList.add(initProgramEditorSubMenu());
        insertItemList.add(new JSeparator());
        insertItemList.add(initScriptingSubMenu()); 
        insertItemList.add(new JSeparator());
        insertItemList.add(initPythonSubMenu());
        return insertItemList;
    }

    /**
     * Holds three Python items in a fixed order: insert, open, then shell. Labels come from
     * menu.pythonApp through GuiUtils.createMenu, and each component name comes from a lookup
     * keyed by the action name plus .name.
     */
    private JComponent initPythonSubMenu() {
        //Python App Submenu Items
        JTIMenu pythonAppMenu = GuiUtils.createMenu(mApp.getResourceManager(), "menu.pythonApp");
        pythonAppMenu.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.pythonApp.name"));
        
        JTIMenuItem insertPythonAppMenu = GuiUtils.createMenuItem(mActionManager.getAction("action.pythonApp.Insert"));
        final JTIMenuItem openPythonShellMenu = GuiUtils.createMenuItem(mActionManager.getAction("action.pythonApp.Open"));
        final JTIMenuItem openShellMenu = GuiUtils.createMenuItem(mActionManager.getAction("action.pythonApp.Shell"));
        
        insertPythonAppMenu.setName(mApp.getResourceManager().lookupMessage("action.pythonApp.Insert.name"));
        openPythonShellMenu.setName(mApp.getResourceManager().lookupMessage("action.pythonApp.Open.name"));
        openShellMenu.setName(mApp.getResourceManager().lookupMessage("action.pythonApp.Shell.name"));

        pythonAppMenu.add(insertPythonAppMenu);
        pythonAppMenu.add(openPythonShellMenu);
        pythonAppMenu.add(openShellMenu);
        return pythonAppMenu;
    }
    
    /**
     * Builds a submenu with insert-script and edit-script items. On Windows student editions, its
     * enabled state follows the test-mode controller.
     */
    private JTIMenu initScriptingSubMenu() {
        //Scripting Submenu Items
        JTIMenu scriptingMenu = GuiUtils.createMenu(mApp.getResourceManager(), "menu.scriptEditor");
        scriptingMenu.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.scriptEditor16.name"));

        // disable the script MENU on test-mode
        if ((PlatformManagement.isWindows()) && ProductConfig.isStudentEdition()) {
            // The listener casts the event's new value straight to Boolean, so a test-mode change
            // event with a null or non-Boolean value would throw here. Test mode on disables the
            // menu, and test mode off enables it.
            TestModeController.getInstance().addPropertyChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    scriptingMenu.setEnabled(!((Boolean) evt.getNewValue()).booleanValue());
                }
            });
            // The listener only reacts to later changes, so the current test-mode state has to be
            // applied once at build time. Without this, a menu built while test mode is already on
            // would start enabled.
            scriptingMenu.setEnabled(!TestModeController.getInstance().isTestModeEnabled());
        }

        JTIMenuItem insertScript = GuiUtils.createMenuItem(mActionManager.getAction("action.simulation.panel.insertScript"));
        final JTIMenuItem editScript = GuiUtils.createMenuItem(mActionManager.getAction("action.simulation.panel.editScript"));

        insertScript.setName(mApp.getResourceManager().lookupMessage("action.simulation.panel.insertScriptbutton.name"));
        editScript.setName(mApp.getResourceManager().lookupMessage("action.simulation.panel.editScriptbutton.name"));

        scriptingMenu.add(insertScript);
        scriptingMenu.add(editScript);

        /* popup listener to editScript menu item */
        scriptingMenu.getPopupMenu().addPopupMenuListener(new PopupMenuListener() {

            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                editScript.getAction().setEnabled(editScript.getAction().isEnabled());
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }

        });
        return scriptingMenu;
    }
    
    /**
     * Builds four program editor items in a fixed order: new, open, import and view. The result is
     * kept in a field so updateInsertSubMenus can toggle the whole submenu later.
     */
    private JTIMenu initProgramEditorSubMenu() {
        //Program Editor Submenu Items
        programEditorMenu = GuiUtils.createMenu(mApp.getResourceManager(), "menu.programEditor");
        programEditorMenu.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.programEditor16.jMenu.name"));
        
        JTIMenuItem newProgramMenu = GuiUtils.createMenuItem(mActionManager.getAction("action.programEditorNew"));
        newProgramMenu.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.programEditor.new.name"));
        JTIMenuItem openProgramMenu = GuiUtils.createMenuItem(mActionManager.getAction("action.programEditorOpen"));
        openProgramMenu.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.programEditor.open.name"));
        JTIMenuItem importProgramMenu =  GuiUtils.createMenuItem(mActionManager.getAction("action.programEditorImport"));
        importProgramMenu.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.programEditor.import.name"));
        JTIMenuItem viewProgramMenu = GuiUtils.createMenuItem(mActionManager.getAction("action.programEditorView"));
        viewProgramMenu.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.programEditor.view.name"));

        // Just before this submenu opens, the action manager recalculates which program editor
        // actions are available, so the items reflect the state at opening time rather than at
        // build time.
        programEditorMenu.getPopupMenu().addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            mActionManager.programEditorMenuAvailability();
            }
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }
            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
        programEditorMenu.add(newProgramMenu);
        programEditorMenu.add(openProgramMenu);
        programEditorMenu.add(importProgramMenu);
        programEditorMenu.add(viewProgramMenu);
        return programEditorMenu;
    }
    
    /**
     * The icon is the medium icon named for the insert-card action, and the visible text and
     * tooltip share one message. The menu is rebuilt on each call, so the program editor,
     * scripting and Python submenus are new objects every time.
     */
    private JideSplitButton initToolBarInsertComboButton() {
        insertButton = new JideSplitButton(
                mResourceMgr.createImageIcon(mResourceMgr.lookupMessage("action.insertCard.mediumIcon")));
        insertButton.setText(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.text"));
        insertButton.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.name"));
        insertButton.setToolTipText(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.InsertMenu.text"));
        for (JComponent componentItem : NspireToolBar.this.createInsertMenuItems()) {
            insertButton.add(componentItem);
        }
        // The shared adapter refreshes layout and image actions, and closes handheld popups, each
        // time the Insert dropdown opens.
        insertButton.getPopupMenu().addPopupMenuListener(new ToolBarPopupAdapter());
        // With always-dropdown on, clicking any part of the split button opens the menu, so the
        // button has no separate main action.
        insertButton.setAlwaysDropdown(true);
        return insertButton;
    }
    
    /**
     * Uses the icon of the eighth layout action as its face and shows a tooltip but no text. It
     * gets the same popup adapter as the Insert button, so the layout actions are refreshed before
     * the items appear.
     */
    private JideSplitButton initToolBarPagelayoutComboButton() {
        pageLayoutButton = new JideSplitButton(
                mResourceMgr.createImageIcon(mResourceMgr.lookupMessage("action.cardLayout8.mediumIcon")));
        pageLayoutButton.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.layoutMenu.name"));
        pageLayoutButton.setToolTipText(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.layoutMenu.text"));
        for (JTIMenuItem menuItem : NspireToolBar.this.createLayoutMenuItems()) {
            pageLayoutButton.add(menuItem);
        }
        pageLayoutButton.getPopupMenu().addPopupMenuListener(new ToolBarPopupAdapter());
        pageLayoutButton.setAlwaysDropdown(true);
        return pageLayoutButton;
    }
    
    /**
     * Unlike the Insert and layout buttons, this one gets no popup listener, so nothing is
     * refreshed when its two items open.
     */
    private JideSplitButton initNewDocument() {
        newItemButton = new JideSplitButton(
                mResourceMgr.createImageIcon(mResourceMgr.lookupMessage("menu.file.newItem.mediumIcon")));
        newItemButton.setName(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.NewItem.name"));
        newItemButton.setToolTipText(mResourceMgr.lookupMessage("nspire.toolbar.comboButn.NewItem.text"));
        for (JTIMenuItem menuItem : NspireToolBar.this.createNewDocumentMenuItems()) {
            newItemButton.add(menuItem);
        }
        newItemButton.setAlwaysDropdown(true);
        return newItemButton;
    }
    
    /**
     * The order of the calls below sets the left-to-right order of the toolbar. Buttons made with
     * createToolBarButton are not passed to add here, while split buttons and the view menu are.
     * Calling this twice without removeAll would add a second set of the split buttons.
     */
    public void init() {
        JideButton button = new JideButton();
        
        JideSplitButton newDocumentWSItem = initNewDocument();
        // The split buttons get an even 4-pixel margin on every side.
        newDocumentWSItem.setMargin(new Insets(4, 4, 4, 4));
        add(newDocumentWSItem);

        // Open button
        button = createToolBarButton(mActionManager.getAction("action.openDocument"));
        button.setAction(mActionManager.getAction("action.openDocument"));
        button.setIcon(mActionManager.getAction("action.openDocument").getToolBarIcon());
        button.setName(mResourceMgr.lookupMessage("nspire.toolbar.openDoc24.name"));
        
        // Save button
        button = createToolBarButton(mActionManager.getAction("action.saveDocument"));
        button.setIcon(mActionManager.getAction("action.saveDocument").getToolBarIcon());
        button.setName(mResourceMgr.lookupMessage("nspire.toolbar.save24.name"));

        addSeparator();
        
        // Undo button
        button = createToolBarButton(mActionManager.getAction("action.Undo"));
        button.setIcon(mActionManager.getAction("action.Undo").getToolBarIcon());
        button.setName(mResourceMgr.lookupMessage("nspire.toolbar.undo24.name"));

        // Redo button
        button = createToolBarButton(mActionManager.getAction("action.Redo"));
        button.setIcon(mActionManager.getAction("action.Redo").getToolBarIcon());
        button.setName(mResourceMgr.lookupMessage("nspire.toolbar.redo24.name"));
        
        // Cut button
        button = createToolBarButton(mActionManager.getAction("action.Cut"));
        button.setIcon(mActionManager.getAction("action.Cut").getToolBarIcon());
        button.setName(mResourceMgr.lookupMessage("nspire.toolbar.cut24.name"));
        
        // Copy button
        button = createToolBarButton(mActionManager.getAction("action.Copy"));
        button.setIcon(mActionManager.getAction("action.Copy").getToolBarIcon());
        button.setName(mResourceMgr.lookupMessage("nspire.toolbar.copy24.name"));

        // Paste button
        button = createToolBarButton(mActionManager.getAction("action.Paste"));
        button.setIcon(mActionManager.getAction("action.Paste").getToolBarIcon());
        button.setName(mResourceMgr.lookupMessage("nspire.toolbar.paste24.name"));

        addSeparator();

        // Insert-combobutton-menu
        JideSplitButton insertItemComboButton = initToolBarInsertComboButton();
        insertItemComboButton.setMargin(new Insets(4, 4, 4, 4));
        add(insertItemComboButton);
                
        // Variables
        button = createToolBarButton(mActionManager.getAction("action.variables"));
        button.setIcon(mActionManager.getAction("action.variables").getToolBarIcon());
        button.setName(mResourceMgr.lookupMessage("nspire.toolbar.varLink24.name"));

        JideSplitButton pageLayoutCombobutton = initToolBarPagelayoutComboButton();
        pageLayoutCombobutton.setMargin(new Insets(4, 4, 4, 4));
        add(pageLayoutCombobutton);

        addSeparator();

        // Handheld capture items
        mApp.getMainFrame().getAppToolBar().addAppToolBarItems(this, mActionManager.getAction("action.captureSelectedHandheld"));

        addSeparator();

        // Prev/Next page buttons
        button = createToolBarButton(mActionManager.getAction("action.prevPage"));
        button.setIcon(mActionManager.getAction("action.prevPage").getToolBarIcon());
        button.setName(mResourceMgr.lookupMessage("nspire.toolbar.previousPage24.name"));

        button = createToolBarButton(mActionManager.getAction("action.nextPage"));
        button.setIcon(mActionManager.getAction("action.nextPage").getToolBarIcon());
        button.setName(mResourceMgr.lookupMessage("nspire.toolbar.nextPage24.name"));

        addSeparator();

        // Student format menu in networked Classroom edition
        if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()) {
            mApp.getMainFrame().getAppToolBar().addAppToolBarStudentFormat(this, "nspire");
            
            // Quick Poll
            button = createToolBarButton(mApp.getParentApp().getAppDelegateManager().getDelegate("nav")
                    .getActionManager().getAction("action.navigatorws.file.quickPoll"));
            
            // Start/stop poll
            button = createToolBarButton(mActionManager.getAction("action.navigatorws.file.startStopPoll"));
            button.setName(mResourceMgr.lookupMessage("nspire.toolbar.startstoppoll.name"));
            // The label is the action's NAME value, read through the application's action manager
            // and cast to String, so that value must be a String or the cast fails.
            button.setText((String)mApp.getActionManager().getAction("action.navigatorws.file.startStopPoll").getValue(Action.NAME));
            
            // Send to class
            button = createToolBarButton((mActionManager.getAction("action.navigatorws.tools.sendToClass")));
            button.setName(mResourceMgr.lookupMessage("nspire.toolbar.sendToClass.name"));
            ActionSupportForJDK5.install(button);
        }

        // Document change button        
        docViewButton = new DocumentViewChooser(mApp, false).getDocumentViewMenu();
        docViewButton.setMargin(new Insets(4, 4, 4, 4));
        
        // Stretching and the expansion are set up before the view menu is added, so it lands after
        // the expansion at the trailing end of the toolbar.
        setStretch(true);
        addExpansion();
        add(docViewButton);
        
        //By turning off the focusable property, we prevent the button from
        //taking focus away from the editor when the button is clicked.
        for (int i = getComponentCount() - 1; i >= 0; i--) {
            getComponent(i).setFocusable(false);
        }
    }
    
    /**
     * Toggles the whole Insert dropdown. This throws a NullPointerException if called before init
     * has built insertButton.
     */
    public void updateInsertComboButton(boolean setEnabled) {
        insertButton.setEnabled(setEnabled);
    }
    
    /**
     * Toggles the page-layout dropdown. Like the Insert method, it requires init to have run
     * first.
     */
    public void updatePageLayoutComboButton(boolean setEnabled) {
        pageLayoutButton.setEnabled(setEnabled);
    }
    
    /**
     * Toggles only the program editor submenu; the scripting and Python submenus are not touched.
     * It acts on whichever menu the latest Insert build stored.
     */
    public void updateInsertSubMenus(boolean setEnabled) {
        programEditorMenu.setEnabled(setEnabled);
    }

    /**
     * Shared by the Insert and page-layout split buttons. Only the opening event does any work.
     */
    class ToolBarPopupAdapter implements PopupMenuListener {
        
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            // The current document controller may be null, for example when no document has focus.
            // The layout actions are still refreshed in that case, and only the handheld step is
            // skipped.
            DocController docController = mFocusManager.getCurrentDocController();
            mActionManager.updateCardLayoutActions();
            
            // In device mode, any popups open in the handheld view for this document's execution
            // context are dismissed before the toolbar dropdown shows.
            if (docController != null && docController.getDocumentMode().isDeviceMode()) {
                ApplWrapper.dismissPopupsInHandheld(docController.getExecContext().getId());
            }
            // The image action is refreshed last, after the layout actions and the optional
            // handheld dismissal, on every opening.
            mActionManager.updateImageAction();
        }
        
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        }
        
        public void popupMenuCanceled(PopupMenuEvent e) {
        }
    }
    
    /**
     * Removes every child, then init recreates all buttons and menus and reassigns the fields that
     * the update methods use, so earlier references to them no longer point at what is on screen.
     */
    public void resetToolbarItems() {
        removeAll();
        init();
        repaint();
    }
}
