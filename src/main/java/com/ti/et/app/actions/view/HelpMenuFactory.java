/*
 * Builds a Help menu from actions already held in a caller's map keyed by resource id. Which items
 * appear depends on license checking, analytics availability, edition, network support, platform
 * and user locale. The created items are also written back into the caller's item map under their
 * action keys. A private helper gathers the Help menus of several named perspectives into a cached
 * list.
 */
package com.ti.et.app.actions.view;

import com.ti.education.utils.gui.JTIMenu;
import com.ti.education.utils.gui.JTIMenuItem;
import com.ti.et.framework.IPerspective;
import com.ti.et.framework.IPerspectiveManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.analytics.AnalyticsManager;
import com.ti.et.phoenix.app.controller.AppActionManager;
import com.ti.et.phoenix.app.view.IPhxMenuBar;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

public class HelpMenuFactory {
    private IApplication mApp;
    /**
     * Stays null until the first getWorkspaceHelpMenu call, then holds the list built at that time
     * and is reused afterwards.
     */
    private List<JTIHelpMenu> helpMenus = null;

    private List<JTIHelpMenu> getWorkspaceHelpMenu() {
        if (helpMenus == null) {
            // The list must exist before the addMenubar calls, because each of them appends to it.
            helpMenus = new ArrayList<JTIHelpMenu>();
            addMenubar("classroom");
            addMenubar("myfiles");
            addMenubar("nspire");
            addMenubar("portfolio");
            addMenubar("review");
        }

        return helpMenus;
    }

    private void addMenubar(String key) {
        IPhxMenuBar mb = null;
        IPerspective pers = getPerspectiveManager().getPerspective(key);
        // A perspective the manager does not return is skipped. For any found perspective, its
        // menu bar must be an IPhxMenuBar and its "menu.help" menu a JTIHelpMenu, or the casts
        // throw ClassCastException.
        if (pers != null) {
            mb = (IPhxMenuBar)pers.getMenuBar();
            JTIMenu menu = mb.getMenu("menu.help");
            helpMenus.add((JTIHelpMenu)menu);
        }
    }

    private IPerspectiveManager getPerspectiveManager() {
        return Application.getINSTANCE().getMainFrame().getPerspectiveManager();
    }

    /**
     * Constructor. Stores the application.
     *
     * @param app the IApplication
     * @param actionManager the action manager
     */
    public HelpMenuFactory(IApplication app, AppActionManager actionManager) {
        mApp = app;
    }

    /**
     * Constructs a Help menu
     *
     * @param resourceBase the menu resource base string
     * @param menuItemMap the map of resource IDs to menu items
     * @param menuActionsMap the map of resource IDs to menu actions
     */
    public JTIHelpMenu constructHelpMenu(String resourceBase, Map<String, JMenuItem> menuItemMap, HashMap<String, AbstractAction> menuActionsMap) {
        // The resource base supplies the menu's label, name, mnemonic and small icon through
        // JTIHelpMenu's resource lookups.
        JTIHelpMenu menu = new JTIHelpMenu(mApp.getResourceManager(), resourceBase);

        menu.setMenuItemMap(menuItemMap);
        menu.setMenuActionsMap(menuActionsMap);

        //////////////////////////////////////////////////////////////

        JTIMenuItem onlineHelpItem = GuiUtils.createMenuItem(menuActionsMap.get("action.onlineHelp"));
        JTIMenuItem guideBookItem = GuiUtils.createMenuItem(menuActionsMap.get("action.guideBook"));
        JTIMenuItem TIEDItem = GuiUtils.createMenuItem(menuActionsMap.get("action.educationAtTI"));
        JTIMenuItem AXItem = GuiUtils.createMenuItem(menuActionsMap.get("action.activitiesExchange"));

        JTIMenuItem signOutItem = null;
        JTIMenuItem licenseInfoItem = null;
        // License info and sign-out items exist only when license checking is on and stay null
        // otherwise. The same check further down guards adding them, so no null item is added.
        if (ApplWrapper.isLicenseCheckEnabled()) {
            licenseInfoItem = GuiUtils.createMenuItem(menuActionsMap.get("action.licenseInfo"));
            signOutItem = GuiUtils.createMenuItem(menuActionsMap.get("action.signOut"));
        }

        JTIMenuItem analyticsItem = null;
        // The product improvements item is built only when the analytics setting is not available,
        // and the same condition later decides whether it is added.
        if(!AnalyticsManager.isAnalyticsSettingAvailable()) {
            analyticsItem = GuiUtils.createMenuItem(menuActionsMap.get("action.productImprovements"));
        }

        // Instantiate the Upgrade menu item through the action
        JTIMenuItem upgradeItem = GuiUtils.createMenuItem(menuActionsMap.get("action.checkUpgradesNotifications"));

        // Instantiate the OS Auto Update menu item through the action
        JTIMenuItem osUpdatesItem = GuiUtils.createMenuItem(menuActionsMap.get("action.checkHandheldOSUpdates"));

        // Instantiate the Check Hub menu item through the action
        JTIMenuItem hubItem = GuiUtils.createMenuItem(menuActionsMap.get("action.checkHubDetails"));

        // Instantiate the about menu item from the about action
        JTIMenuItem aboutItem = GuiUtils.createMenuItem(menuActionsMap.get("action.about"));
        // The About text and tooltip append the product title after the looked-up text with a
        // space between them.
        aboutItem.setText(MessageUtils.lookupMessage("action.about.text") + " " + ProductConfig.getAppTitle());
        aboutItem.setToolTipText(MessageUtils.lookupMessage("action.about.desc") + " " + ProductConfig.getAppTitle());

        // Instantiate the start up menu item from the action
        JTIMenuItem startUpItem = null;
        // The start-up item exists only for a classroom edition with networking enabled. The same
        // condition guards both adding it and mapping it.
        if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()) {
            startUpItem = GuiUtils.createMenuItem(menuActionsMap.get("action.startUpScreen"));
        }

        // Instantiate the knowledge base menu item from the action
        JTIMenuItem KBItem = GuiUtils.createMenuItem(menuActionsMap.get("action.knowledgeBase"));

        menu.add(onlineHelpItem);

        menu.addSeparator();
        menu.add(guideBookItem);

        menu.addSeparator();
        menu.add(TIEDItem);
        menu.add(AXItem);
        // The knowledge base item is shown only when the user locale starts with "en" in any case,
        // such as "en_US". It is still put in the item map below either way.
        if (Application.getINSTANCE().getUserPropertyManager().getLocale().toLowerCase().startsWith("en")) {
        	menu.add(KBItem);
        }

        if(!AnalyticsManager.isAnalyticsSettingAvailable()) {
            menu.addSeparator();
            menu.add(analyticsItem);
        }

        menu.addSeparator();
        menu.add(upgradeItem);
        osUpdatesItem.setIcon(null);
        menu.add(osUpdatesItem);
        // The OS updates item is recorded in the map here, apart from the batch of puts at the
        // end.
        menuItemMap.put("action.checkHandheldOSUpdates", osUpdatesItem);
        menu.add(hubItem);
        // On Mac the About item is left out of this menu, though it is still recorded in the item
        // map.
        if (!PlatformManagement.isMac()) {
            menu.addSeparator();
            menu.add(aboutItem);
        }

        if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()) {
            // Off Mac, the About item above already starts a separated group, so only Mac needs a
            // separator before the start-up item.
            if (PlatformManagement.isMac()) {
                menu.addSeparator();
            }

            menu.add(startUpItem);
        }

        if (ApplWrapper.isLicenseCheckEnabled()) {
            menu.addSeparator();
            menu.add(licenseInfoItem);
            menu.addSeparator();
            menu.add(signOutItem);
        }

        //////////////////////////////////////////////////////////////

        menuItemMap.put("action.onlineHelp", onlineHelpItem);
        // Callers look items up by action key. The license info, sign-out and product improvements
        // items are not recorded in the map.
        menuItemMap.put("action.guideBook", guideBookItem);
        menuItemMap.put("action.about", aboutItem);
        menuItemMap.put("action.educationAtTI", TIEDItem);
        menuItemMap.put("action.activitiesExchange", AXItem);
        menuItemMap.put("action.knowledgeBase", KBItem);
        menuItemMap.put("action.checkUpgradesNotifications", upgradeItem);
        menuItemMap.put("action.checkHubDetails", hubItem);

        if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()) {
            menuItemMap.put("action.startUpScreen", startUpItem);
        }

        return menu;
    }
}
