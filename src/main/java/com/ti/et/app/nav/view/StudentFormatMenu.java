/*
 * Builds a Swing menu of six mutually exclusive student name formats and keeps its check mark in
 * step with the application's current name format. The constructor resolves the menu's text,
 * mnemonic and icon from the "nav" delegate's resources, wraps six "nav" actions in checkbox
 * items, and puts them in one button group so at most one is checked. Once registerListeners has
 * run, NameFormatManager notifies nameFormatChanged, which maps the current format type code to
 * its item and selects it.
 */
package com.ti.et.app.nav.view;

import com.ti.education.utils.gui.JTIMenu;
import com.ti.eps.nav.host.actionSupport.INameFormatListener;
import com.ti.eps.nav.host.actionSupport.NameFormat;
import com.ti.eps.nav.host.actionSupport.NameFormatManager;
import com.ti.et.document.actions.controller.view.MouseOverComponent;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.ListenerSubscriber;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;

public class StudentFormatMenu extends JTIMenu implements INameFormatListener, ListenerSubscriber {
    private static final long serialVersionUID = 5435871050493999938L;

    /**
     * Format type codes that nameFormatChanged compares with NameFormatManager's current
     * getFormatType(); each must equal the code that manager reports for that format, or its item
     * is never checked.
     */
    static final int HIDDEN = 0;

    static final int LASTNAME_FIRSTNAME = 1;

    static final int FULL_NAME = 2;

    static final int USERNAME = 3;

    static final int DISPLAY_NAME = 4;

    static final int STUDENT_ID = 5;

    /**
     * Resource key prefix; the constructor appends suffixes such as ".name", ".mnemonic",
     * ".smallIcon" and ".fullName.name" to reach each message.
     */
    static final String resources = "menu.classws.studentNameFormat";

    /**
     * Instance field initializers run only after the superclass constructor returns, so this field
     * cannot be used inside the super(...) call, which is why the constructor repeats the full
     * lookup chain there.
     */
    final IResourceManagement mResourceManagment = Application.getINSTANCE().getAppDelegateManager()
            .getDelegate("nav").getResourceManager();

    JCheckBoxMenuItem menuItemHideNames;

    JCheckBoxMenuItem menuItemLastNameFirstName;

    JCheckBoxMenuItem menuItemDisplayName;

    JCheckBoxMenuItem menuItemUserName;

    JCheckBoxMenuItem menuItemFullName;

    JCheckBoxMenuItem menuItemStudentId;

    IActionManager navActionMgr;

    public StudentFormatMenu(IApplication app) {
        // Passes up the Mac flag, the menu text, its component name, its mnemonic and an icon
        // loaded from the path stored under the ".smallIcon" key.
        super(PlatformManagement.isMac(), Application.getINSTANCE().getAppDelegateManager()
                .getDelegate("nav").getResourceManager().lookupMessage(resources), Application
                .getINSTANCE().getAppDelegateManager().getDelegate("nav").getResourceManager()
                .lookupMessage(resources + ".name"), Application.getINSTANCE().getAppDelegateManager()
                .getDelegate("nav").getResourceManager().lookupMnemonic(resources + ".mnemonic"),
                Application.getINSTANCE().getAppDelegateManager().getDelegate("nav").getResourceManager()
                        .createImageIcon(
                                Application.getINSTANCE().getAppDelegateManager().getDelegate("nav")
                                        .getResourceManager().lookupMessage(resources + ".smallIcon")));
        super.addMouseListener(new MouseOverComponent());
        setupListenerSubscriber(Application.getINSTANCE().getListenerSubscriberManager()
                .getSubscribers(app.getName()));
        // Actions come from the parent application's "nav" delegate, not from app itself; each
        // item below takes its label and behavior from one of them by key.
        navActionMgr = app.getParentApp().getAppDelegateManager().getDelegate("nav")
                .getActionManager();
        // One ButtonGroup makes the six checkbox items act as radio buttons: selecting one, by the
        // user or through setSelected in nameFormatChanged, clears the others.
        ButtonGroup rbGroup = new ButtonGroup();

        setName(mResourceManagment.lookupMessage(resources + ".name"));

        menuItemHideNames = new JCheckBoxMenuItem(navActionMgr
                .getAction("action.navigatorws.classroom.hideStudentNames"));
        menuItemLastNameFirstName = new JCheckBoxMenuItem(navActionMgr
                .getAction("action.navigatorws.classroom.lastNameFirstName"));
        menuItemDisplayName = new JCheckBoxMenuItem(navActionMgr
                .getAction("action.navigatorws.classroom.displayName"));
        menuItemUserName = new JCheckBoxMenuItem(navActionMgr
                .getAction("action.navigatorws.classroom.userName"));
        menuItemFullName = new JCheckBoxMenuItem(navActionMgr
                .getAction("action.navigatorws.classroom.fullName"));
        menuItemStudentId = new JCheckBoxMenuItem(navActionMgr
                .getAction("action.navigatorws.classroom.studentID"));
        // Component names come from their own resource keys, separate from the visible text each
        // item takes from its action.
        menuItemFullName.setName(mResourceManagment.lookupMessage(resources + ".fullName.name"));
        menuItemLastNameFirstName.setName(mResourceManagment.lookupMessage(resources + ".lastName.name"));
        menuItemDisplayName.setName(mResourceManagment.lookupMessage(resources + ".displayName.name"));
        menuItemUserName.setName(mResourceManagment.lookupMessage(resources + ".userName.name"));
        menuItemStudentId.setName(mResourceManagment.lookupMessage(resources + ".studentID.name"));
        menuItemHideNames.setName(mResourceManagment.lookupMessage(resources + ".hidden.name"));

        rbGroup.add(menuItemHideNames);
        rbGroup.add(menuItemLastNameFirstName);
        rbGroup.add(menuItemDisplayName);
        rbGroup.add(menuItemUserName);
        rbGroup.add(menuItemFullName);
        rbGroup.add(menuItemStudentId);

        // The display order here, full name first and hide names last, is independent of the order
        // the items joined the group.
        add(menuItemFullName);
        add(menuItemLastNameFirstName);
        add(menuItemUserName);
        add(menuItemDisplayName);
        add(menuItemStudentId);
        add(menuItemHideNames);
    }

    @Override
    public void registerListeners() {
        // Pairs with unRegisterListeners; while registered, format changes reach nameFormatChanged
        // through the manager.
        NameFormatManager.addNameFormatListener(this);
    }

    @Override
    public void unRegisterListeners() {
        NameFormatManager.removeNameFormatListener(this);
    }

    /**
     * The format argument is ignored and the current type is read back from NameFormatManager
     * instead. For example a type code of 3 checks the user name item and the group unchecks the
     * rest, while a code outside 0 to 5 leaves the selection as it was.
     */
    public void nameFormatChanged(NameFormat format) {
        switch (NameFormatManager.getCurrenNameFormat().getFormatType()) {
        case HIDDEN:
            menuItemHideNames.setSelected(true);
            break;
        case LASTNAME_FIRSTNAME:
            menuItemLastNameFirstName.setSelected(true);
            break;
        case FULL_NAME:
            menuItemFullName.setSelected(true);
            break;
        case USERNAME:
            menuItemUserName.setSelected(true);
            break;
        case DISPLAY_NAME:
            menuItemDisplayName.setSelected(true);
            break;
        case STUDENT_ID:
            menuItemStudentId.setSelected(true);
        }
    }

}
