/*
 * Builds the Lua IDE's top menu bar of File, Edit, Debug, View and Help menus. A nested enum lists
 * the menus in display order, and each constant holds a factory that looks up actions in the
 * application's LuaActionManager and wraps them in menu items. init walks the enum, adds each menu
 * to the bar and records it in menuMap. The constructor must run first, because it fixes the
 * resource manager and action manager that init passes to every factory.
 */
package com.ti.et.phoenix.nsdk;

import com.jidesoft.action.CommandMenuBar;
import com.ti.education.utils.gui.JTIMenu;
import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.nsdk.actions.LuaAbstractAction;
import com.ti.et.phoenix.nsdk.actions.LuaActionManager;
import com.ti.et.phoenix.nsdk.actions.LuaActions;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.HashMap;
import java.util.Map;

/**
 * LuaIDEMenubar
 */
public class LuaIdeMenuBar extends CommandMenuBar {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    /**
     * Action manager taken from the application; every factory gets its actions from here.
     */
    private final LuaActionManager actionManager;
    /**
     * Filled by init, keyed by enum constant, with the same JTIMenu instances that were added to
     * the bar.
     */
    private final Map<LuaIDEMenuBarItems, JTIMenu> menuMap;
    /**
     * Typed as LuaIdeApplication so that its resource manager can be used for both the bar name
     * and the menu labels.
     */
    private final LuaIdeApplication application;

    /**
     * Resource key whose localized message becomes the component name of the bar.
     */
    private static final String MENU_NAME = "simulation.menu.name"; //$NON-NLS-1$

    /**
     * Both casts require app to be a LuaIdeApplication whose action manager is a LuaActionManager;
     * any other application fails here with a ClassCastException.
     */
    public LuaIdeMenuBar(AbstractApplication app) {
        actionManager = (LuaActionManager) app.getActionManager();
        application = (LuaIdeApplication) app;
        menuMap = new HashMap<LuaIDEMenuBarItems, JTIMenu>();
        setName(this.application.getResourceManager().lookupMessage(MENU_NAME));
    }

    /**
     * Iterates values() in declaration order, so the menus appear as File, Edit, Debug, View,
     * Help; reordering the constants reorders the bar.
     */
    public void init() {
        for (LuaIDEMenuBarItems item :  LuaIDEMenuBarItems.values()) {
            JTIMenu menuItem = item.getMenu(application.getResourceManager(), actionManager);
            add(menuItem);
            menuMap.put(item, menuItem);
        }
        // Fixes the layout, so users cannot drag menus around and the overflow chevron only
        // appears when needed.
        setRearrangable(false);
        setChevronAlwaysVisible(false);
    }

    /**
     * One constant per top-level menu; each pairs the resource key for the menu title with the
     * factory that fills the menu.
     */
    enum LuaIDEMenuBarItems{
        fileMenuItem("simulation.menu.file", fileMenuCommand()), //$NON-NLS-1$
        editMenuItem("simulation.menu.edit", editMenuCommand()), //$NON-NLS-1$
        debugMenuItem("simulation.menu.debug", debugMenuCommand()), //$NON-NLS-1$
        viewMenuItem("simulation.menu.view", viewMenuCommand()), //$NON-NLS-1$
        helpMenuItem("simulation.menu.help", helpMenuCommand()); //$NON-NLS-1$

        private final String resourceKey;
        /**
         * Lazily built menu cache; because enum constants exist once per JVM, the cached menu is
         * shared by every caller of getMenu.
         */
        private JTIMenu menuItem;
        /**
         * Factory chosen by the static *MenuCommand methods when the constant is constructed.
         */
        private final CreateLuaMenuCommand createMenuCommand;

        LuaIDEMenuBarItems(final String resourceKey, final CreateLuaMenuCommand createMenuCommand) {
            this.resourceKey = resourceKey;
            this.createMenuCommand = createMenuCommand;
        }

        @Override
        public String toString() {
            return "MenuBarMenu{" +
                    "resourceKey='" + getResourceKey() + '\''+
                   '}';
        }

        public String getResourceKey() {
            return resourceKey;
        }

        /**
         * Builds the menu on the first call and returns the cached instance afterwards, so the
         * arguments only matter on that first call; a second LuaIdeMenuBar receives the same
         * JTIMenu objects.
         */
        JTIMenu getMenu(IResourceManagement resourceManagement, LuaActionManager actionManager) {
            if(menuItem == null) {
                menuItem = createMenuCommand.createMenu(resourceManagement, actionManager);
            }

            return menuItem;
        }

        /**
         * The factory is created while the enum constants are still being initialized, but
         * helpMenuItem is only read inside createMenu, which runs later from getMenu once every
         * constant exists.
         */
        static CreateLuaMenuCommand helpMenuCommand() {
            return new CreateLuaMenuCommand() {
                public JTIMenu createMenu(IResourceManagement resourceManagement, LuaActionManager actionManager) {
                    final JTIMenu menu = GuiUtils.createMenu(resourceManagement, helpMenuItem.getResourceKey());
                    // Each action is fetched by its LuaActions key and cast to LuaAbstractAction,
                    // so the manager must have registered an action of that type for the key.
                    final LuaAbstractAction showAPIHelpAction = (LuaAbstractAction) actionManager.getAction(LuaActions.ShowAPIHelpAction);
                    menu.add(LuaActions.ShowAPIHelpAction.getMenuItem(showAPIHelpAction));
                    return menu;
                }
            };
        }

        /**
         * Builds the View menu: a layout reset, a Zoom submenu, the script-name and button-label
         * toggles, and a Tools submenu listing the tool panels, with separators between these
         * groups.
         */
        static CreateLuaMenuCommand viewMenuCommand() {
            return new CreateLuaMenuCommand() {
                public JTIMenu createMenu(IResourceManagement resourceManagement, LuaActionManager actionManager) {
                    final JTIMenu menu = GuiUtils.createMenu(resourceManagement, viewMenuItem.getResourceKey());

                    final LuaAbstractAction resetLayoutAction = (LuaAbstractAction) actionManager.getAction(LuaActions.ResetLayoutAction);
                    menu.add(LuaActions.ResetLayoutAction.getMenuItem(resetLayoutAction));
                    menu.addSeparator();

                    // Nested submenu; its title comes from its own resource key and not from an
                    // enum constant.
                    final JTIMenu zoomMenu = GuiUtils.createMenu(resourceManagement, "simulation.menu.window.zoom"); //$NON-NLS-1$
                    final LuaAbstractAction zoomInAction = (LuaAbstractAction) actionManager.getAction(LuaActions.ZoomInAction);
                    zoomMenu.add(LuaActions.ZoomInAction.getMenuItem(zoomInAction));

                    final LuaAbstractAction zoomOutAction = (LuaAbstractAction) actionManager.getAction(LuaActions.ZoomOutAction);
                    zoomMenu.add(LuaActions.ZoomOutAction.getMenuItem(zoomOutAction));

                    final LuaAbstractAction zoomDefaultAction = (LuaAbstractAction) actionManager.getAction(LuaActions.ZoomDefaultAction);
                    // Adds the zoom-default action to the Zoom submenu through the ZoomOutAction
                    // key's getMenuItem.
                    zoomMenu.add(LuaActions.ZoomOutAction.getMenuItem(zoomDefaultAction));
                    menu.add(zoomMenu);
                    menu.addSeparator();

                    final LuaAbstractAction showScriptNameAction = (LuaAbstractAction) actionManager.getAction(LuaActions.ShowScriptNameAction);
                    menu.add(LuaActions.ShowScriptNameAction.getMenuItem(showScriptNameAction));
                    menu.addSeparator();

                    final LuaAbstractAction showButtonLabelsAction = (LuaAbstractAction) actionManager.getAction(LuaActions.ShowButtonLabelsAction);
                    menu.add(LuaActions.ShowButtonLabelsAction.getMenuItem(showButtonLabelsAction));
                    menu.addSeparator();

                    // Submenu with one entry that shows all tool panels, followed after a
                    // separator by one entry for each editor panel.
                    final JTIMenu toolPanelsMenu = GuiUtils.createMenu(resourceManagement,"simulation.menu.window.tools"); //$NON-NLS-1$

                    final LuaAbstractAction showToolPanelsAction = (LuaAbstractAction) actionManager.getAction(LuaActions.ShowToolPanelsAction);
                    toolPanelsMenu.add(LuaActions.ShowToolPanelsAction.getMenuItem(showToolPanelsAction));
                    toolPanelsMenu.addSeparator();

                    // Panel actions are looked up by the key that each EditorComponentPanelType
                    // reports, and every one is wrapped through HideToolPanelAction's getMenuItem.
                    LuaAbstractAction panelAction = (LuaAbstractAction) actionManager.getAction(EditorComponentPanelType.CallstackToolPanel.getPanelAction().getKey());
                    toolPanelsMenu.add(LuaActions.HideToolPanelAction.getMenuItem(panelAction));

                    panelAction = (LuaAbstractAction) actionManager.getAction(EditorComponentPanelType.GlobalsToolPanel.getPanelAction().getKey());
                    toolPanelsMenu.add(LuaActions.HideToolPanelAction.getMenuItem(panelAction));

                    panelAction = (LuaAbstractAction) actionManager.getAction(EditorComponentPanelType.ConsoleToolPanel.getPanelAction().getKey());
                    toolPanelsMenu.add(LuaActions.HideToolPanelAction.getMenuItem(panelAction));

                    panelAction = (LuaAbstractAction) actionManager.getAction(EditorComponentPanelType.LocalsToolPanel.getPanelAction().getKey());
                    toolPanelsMenu.add(LuaActions.HideToolPanelAction.getMenuItem(panelAction));

                    panelAction = (LuaAbstractAction) actionManager.getAction(EditorComponentPanelType.ResourcesToolPanel.getPanelAction().getKey());
                    toolPanelsMenu.add(LuaActions.HideToolPanelAction.getMenuItem(panelAction));

                    menu.add(toolPanelsMenu);
                    return menu;
                }
            };
        }

        /**
         * Builds the Debug menu in three groups: suspend and resume, enable and disable
         * breakpoints, then step into and step over.
         */
        static CreateLuaMenuCommand debugMenuCommand() {
            return new CreateLuaMenuCommand() {
                public JTIMenu createMenu(IResourceManagement resourceManagement, LuaActionManager actionManager) {
                    final JTIMenu menu = GuiUtils.createMenu(resourceManagement, debugMenuItem.getResourceKey());

                    final LuaAbstractAction suspendScriptAction = (LuaAbstractAction) actionManager.getAction(LuaActions.SuspendScriptAction);
                    menu.add(LuaActions.SuspendScriptAction.getMenuItem(suspendScriptAction));

                    final LuaAbstractAction resumeScriptAction = (LuaAbstractAction) actionManager.getAction(LuaActions.ResumeScriptAction);
                    menu.add(LuaActions.ResumeScriptAction.getMenuItem(resumeScriptAction));
                    menu.addSeparator();

                    final LuaAbstractAction enableBPScriptAction = (LuaAbstractAction) actionManager.getAction(LuaActions.EnableBPScriptAction);
                    menu.add(LuaActions.EnableBPScriptAction.getMenuItem(enableBPScriptAction));

                    final LuaAbstractAction disableBPScriptAction = (LuaAbstractAction) actionManager.getAction(LuaActions.DisableBPScriptAction);
                    menu.add(LuaActions.DisableBPScriptAction.getMenuItem(disableBPScriptAction));
                    menu.addSeparator();

                    final LuaAbstractAction stepIntoAction = (LuaAbstractAction) actionManager.getAction(LuaActions.StepIntoAction);
                    menu.add(LuaActions.StepIntoAction.getMenuItem(stepIntoAction));

                    final LuaAbstractAction stepOverAction = (LuaAbstractAction) actionManager.getAction(LuaActions.StepOverAction);
                    menu.add(LuaActions.StepOverAction.getMenuItem(stepOverAction));

                    return menu;
                }
            };
        }

        /**
         * Builds the Edit menu: undo and redo, then cut, copy, paste, find and replace, then go to
         * line, then set label, with separators between the groups.
         */
        static CreateLuaMenuCommand editMenuCommand() {
            return new CreateLuaMenuCommand() {
                public JTIMenu createMenu(IResourceManagement resourceManagement, LuaActionManager actionManager) {
                    final JTIMenu menu = GuiUtils.createMenu(resourceManagement, editMenuItem.getResourceKey());

                    final LuaAbstractAction undoAction = (LuaAbstractAction) actionManager.getAction(LuaActions.UndoAction);
                    menu.add(LuaActions.UndoAction.getMenuItem(undoAction));

                    final LuaAbstractAction redoAction = (LuaAbstractAction) actionManager.getAction(LuaActions.RedoAction);
                    menu.add(LuaActions.RedoAction.getMenuItem(redoAction));
                    menu.addSeparator();

                    final LuaAbstractAction cutAction = (LuaAbstractAction) actionManager.getAction(LuaActions.CutAction);
                    menu.add(LuaActions.CutAction.getMenuItem(cutAction));

                    final LuaAbstractAction copyAction = (LuaAbstractAction) actionManager.getAction(LuaActions.CopyAction);
                    menu.add(LuaActions.CopyAction.getMenuItem(copyAction));

                    final LuaAbstractAction pasteAction = (LuaAbstractAction) actionManager.getAction(LuaActions.PasteAction);
                    menu.add(LuaActions.PasteAction.getMenuItem(pasteAction));

                    final LuaAbstractAction findAction = (LuaAbstractAction) actionManager.getAction(LuaActions.FindTextAction);
                    menu.add(LuaActions.FindTextAction.getMenuItem(findAction));

                    final LuaAbstractAction replaceAction = (LuaAbstractAction) actionManager.getAction(LuaActions.ReplaceTextAction);
                    menu.add(LuaActions.ReplaceTextAction.getMenuItem(replaceAction));
                    menu.addSeparator();

                    final LuaAbstractAction gotoAction = (LuaAbstractAction) actionManager.getAction(LuaActions.GotoLineAction);
                    menu.add(LuaActions.GotoLineAction.getMenuItem(gotoAction));
                    menu.addSeparator();

                    final LuaAbstractAction setLabelAction = (LuaAbstractAction) actionManager.getAction(LuaActions.SetLabelAction);
                    menu.add(LuaActions.SetLabelAction.getMenuItem(setLabelAction));

                    return menu;
                }
            };
        }

        /**
         * Builds the File menu: close, set script, then print, focus script, minimum API level and
         * security, then exit, with separators between the groups.
         */
        static CreateLuaMenuCommand fileMenuCommand() {
            return new CreateLuaMenuCommand() {
                public JTIMenu createMenu(IResourceManagement resourceManagement, LuaActionManager actionManager) {
                    final JTIMenu menu = GuiUtils.createMenu(resourceManagement, fileMenuItem.getResourceKey());

                    final LuaAbstractAction closeAction = (LuaAbstractAction) actionManager.getAction(LuaActions.CloseAction);
                    menu.add(LuaActions.CloseAction.getMenuItem(closeAction));
                    menu.addSeparator();

                    final LuaAbstractAction setScriptAction = (LuaAbstractAction) actionManager.getAction(LuaActions.SetScriptAction);
                    menu.add(LuaActions.SetScriptAction.getMenuItem(setScriptAction));
                    menu.addSeparator();

                    final LuaAbstractAction printAction = (LuaAbstractAction) actionManager.getAction(LuaActions.PrintAction);
                    menu.add(LuaActions.PrintAction.getMenuItem(printAction));

                    final LuaAbstractAction focusScriptAction = (LuaAbstractAction) actionManager.getAction(LuaActions.FocusScriptAction);
                    menu.add(LuaActions.FocusScriptAction.getMenuItem(focusScriptAction));

                    final LuaAbstractAction setMinimumApiLevelAction = (LuaAbstractAction) actionManager.getAction(LuaActions.SetMinimumApiLevel);
                    menu.add(LuaActions.SetMinimumApiLevel.getMenuItem(setMinimumApiLevelAction));

                    final LuaAbstractAction securityAction = (LuaAbstractAction) actionManager.getAction(LuaActions.SecurityAction);
                    menu.add(LuaActions.SecurityAction.getMenuItem(securityAction));
                    menu.addSeparator();

                    final LuaAbstractAction exitAction = (LuaAbstractAction) actionManager.getAction(LuaActions.ExitAction);
                    menu.add(LuaActions.ExitAction.getMenuItem(exitAction));

                    return menu;
                }
            };
        }
    }
}
