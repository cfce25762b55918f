/*
 * Supplies the opened-documents controller with the Nspire application's focus manager, Window
 * menu, action key, and the name and tooltip shown when no document is open. It also pushes the
 * no-document state out to menus and toolbars. Every lookup goes through the application passed to
 * the constructor, and the display strings come from MessageUtils message keys.
 * updateDocumentDependentMenus sends one nullDoc flag to the menu bar, as a map over a fixed list
 * of menu keys, and to three toolbar updates.
 */
package com.ti.et.nspirews;

import com.ti.education.utils.gui.JTIMenu;
import com.ti.et.nspirews.view.NspireMenuBar;
import com.ti.et.nspirews.view.NspireToolBar;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.controller.IOpenedDocumentsAdapter;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.utils.MessageUtils;

import java.util.Hashtable;

public class NspireOpenedDocumentsAdapter implements IOpenedDocumentsAdapter {

    private NspireApplication mApp;

    /**
     * Menu keys whose state follows the nullDoc flag; each one becomes its own map entry in
     * updateDocumentDependentMenus.
     */
    private String[] noDocumentsOpenedMenus = { "menu.pageLayout", "menu.programEditor", "menu.color" };

    public NspireOpenedDocumentsAdapter(NspireApplication theApp) {
        mApp = theApp;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ti.et.phoenix.app.controller.IOpenedDocumentsAdapter#getFocusManager()
     */
    @Override
    public IDocFocusManager getFocusManager() {
        return (IDocFocusManager) mApp.getFocusManager();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ti.et.phoenix.app.controller.IOpenedDocumentsAdapter#getWindowMenu()
     */
    @Override
    public JTIMenu getWindowMenu() {
    	// The cast requires the current perspective's menu bar to be an NspireMenuBar; any other
    	// type throws ClassCastException.
    	return ((NspireMenuBar) mApp.getPerspective().getMenuBar()).getMenu("menu.window");
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ti.et.phoenix.app.controller.IOpenedDocumentsAdapter#getApp()
     */
    @Override
    public ADocumentApplication getApp() {
        return mApp;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.ti.et.phoenix.app.controller.IOpenedDocumentsAdapter#getMoreDocumentsActionKey()
     */
    @Override
    public String getMoreDocumentsActionKey() {
        return "action.moreDocumentsAction";
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.ti.et.phoenix.app.controller.IOpenedDocumentsAdapter#getNullDocumentNameToDisplay
     * ()
     */
    @Override
    public String getNullDocumentNameToDisplay() {
    	return MessageUtils.lookupMessage("NspireWindow.inDocBrowser.docName");
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.ti.et.phoenix.app.controller.IOpenedDocumentsAdapter#
     * getNullDocumentTooltipToDisplay()
     */
    @Override
    public String getNullDocumentTooltipToDisplay() {
    	return MessageUtils.lookupMessage("NspireWindow.inDocBrowser.menuItem");
    }

    /**
     * The menu bar comes from the current perspective, but the toolbar is always looked up from
     * the perspective named "nspire", whichever perspective is current.
     */
    @Override
    public void updateDocumentDependentMenus(boolean nullDoc) {
        Hashtable menus = new Hashtable();

        for (String menu : noDocumentsOpenedMenus) {
            // Every key gets the same autoboxed Boolean, so nullDoc true maps all three menu keys
            // to true.
            menus.put(menu, nullDoc);
        }

        ((NspireMenuBar) mApp.getPerspective().getMenuBar()).updateMenus(menus);
        ((NspireToolBar) mApp.getMainFrame().getPerspectiveManager().getPerspective("nspire").getToolBar()).updateInsertSubMenus(nullDoc);
        ((NspireToolBar) mApp.getMainFrame().getPerspectiveManager().getPerspective("nspire").getToolBar()).updateInsertComboButton(nullDoc);
        ((NspireToolBar) mApp.getMainFrame().getPerspectiveManager().getPerspective("nspire").getToolBar()).updatePageLayoutComboButton(nullDoc);
    }
}
