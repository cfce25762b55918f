package com.ti.et.app.nav;

import com.ti.education.utils.spacer.SpacerEvent;
import com.ti.eps.nav.host.actionSupport.NameFormat;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.app.nav.actions.AllowDocumentAccessAction;
import com.ti.et.app.nav.actions.AllowResubmitAction;
import com.ti.et.app.nav.actions.BeginEndClassAction;
import com.ti.et.app.nav.actions.CaptureClassAction;
import com.ti.et.app.nav.actions.ChangeDatabasePathAction;
import com.ti.et.app.nav.actions.FullNameAction;
import com.ti.et.app.nav.actions.LaunchTransferToolAction;
import com.ti.et.app.nav.actions.NameFormatAction;
import com.ti.et.app.nav.actions.NetworkManagerAction;
import com.ti.et.app.nav.actions.PauseResumeClassAction;
import com.ti.et.app.nav.actions.QuickPollAction;
import com.ti.et.app.nav.actions.ResetStudentPasswordsAction;
import com.ti.et.app.nav.actions.ScreenCaptureAction;
import com.ti.et.app.nav.actions.SendFilesAction;
import com.ti.et.app.nav.actions.SendQPToMissingAction;
import com.ti.et.app.nav.actions.StartStopPollAction;
import com.ti.et.phoenix.app.controller.ActionManagerAdapter;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.logging.Logger;

/**
 * Action manager of the navigator (class network) workspace: it makes the class actions (begin
 * and end class, polls, sending files, screen capture, student name formats, ...) and publishes
 * them under the "action.navigatorws..." keys the menus and toolbars of the workspaces look up.
 * It sets their first enabled state and, while it lives, updates it whenever a class starts or ends.
 */
public class NavigatorActionManager extends ActionManagerAdapter {

    private static final Logger LOG = Logger.getLogger(NavigatorActionManager.class.getName());

    private final NavigatorApplication mApp;

    private StartStopPollAction startStopPollAction;
    private SendQPToMissingAction sendQPToMissingAction;
    private QuickPollAction quickPollAction;
    private AllowDocumentAccessAction allowDocumentAccessAction;
    private AllowResubmitAction allowResubmitAction;
    private ChangeDatabasePathAction changeDatabasePathAction;

    private final ClassSession.Listener classSessionListener = new ClassSession.Listener() {
        @Override
        public void open(ClassPeriod classPeriod) {
            updateEnableStates();
        }

        @Override
        public void closed() {
            updateEnableStates();
        }

        // The other session events do not change enabled states, so they do nothing.
        @Override
        public void close() {
        }

        @Override
        public void addUserSession(UserSession session) {
        }

        @Override
        public void removeUserSession(UserSession session) {
        }
    };

    public NavigatorActionManager(NavigatorApplication app) {
        // Times the whole construction; stop logs it at SPACER into this class's logger.
        SpacerEvent spacerEvent = new SpacerEvent("Loading Navigator Action Manager ", LOG);
        spacerEvent.start();
        mApp = app;
        // Order matters: the actions must exist before they are put in the map, and the map must
        // be full before updateEnableStates walks it.
        initActions();
        addActionsToVector();
        updateEnableStates();
        // Added last, after the first update, so no class event reaches an action map that is
        // still being filled.
        ClassSession.addListener(classSessionListener);
        spacerEvent.stop();
    }

    @Override
    public void initActions() {
        // super first, so the base actions are set up before the navigator ones are made.
        super.initActions();
        IResourceManagement rm = mApp.getResourceManager();

        // These six are kept in fields because the getters and clear need them.
        startStopPollAction = new StartStopPollAction(rm, "action.navigatorws.file.startStopPoll", mApp);
        sendQPToMissingAction = new SendQPToMissingAction(mApp, "action.navigatorws.file.sendQPToMissing");
        quickPollAction = new QuickPollAction(rm, "action.navigatorws.file.quickPoll", mApp);
        allowDocumentAccessAction = new AllowDocumentAccessAction(rm, "action.navigatorws.tools.allowDocumentAccess",
                mApp);
        allowResubmitAction = new AllowResubmitAction(rm, "action.navigatorws.tools.allowResubmit", mApp);
        changeDatabasePathAction = new ChangeDatabasePathAction(rm, "action.changeDatabaseLocation", mApp);
    }

    @Override
    public void addActionsToVector() {
        super.addActionsToVector();
        IResourceManagement rm = mApp.getResourceManager();

        // Stored under the same keys their constructors were given.
        actionsMap.put("action.navigatorws.file.startStopPoll", startStopPollAction);
        actionsMap.put("action.navigatorws.file.sendQPToMissing", sendQPToMissingAction);
        actionsMap.put("action.navigatorws.file.quickPoll", quickPollAction);
        actionsMap.put("action.navigatorws.tools.allowDocumentAccess", allowDocumentAccessAction);
        actionsMap.put("action.navigatorws.tools.allowResubmit", allowResubmitAction);
        actionsMap.put("action.changeDatabaseLocation", changeDatabasePathAction);

        // The rest are not kept in fields; put stores each under its getName().
        put(new LaunchTransferToolAction(rm, "action.navigatorws.file.launchTT"));
        put(new NetworkManagerAction(rm, "action.navigatorws.file.networkMgr"));
        put(new SendFilesAction(rm, "action.navigatorws.tools.sendToClass"));
        put(new CaptureClassAction(rm, "action.navigatorws.tools.captureClassWindow"));
        put(new ScreenCaptureAction(rm, "action.navigatorws.window.screenCapture"));
        put(new BeginEndClassAction(rm, "action.navigatorws.classroom.beginEndClass"));
        put(new PauseResumeClassAction(rm, "action.navigatorws.classroom.pauseResumeClass"));
        put(new ResetStudentPasswordsAction(rm, "action.navigatorws.classroom.resetStudentPasswords"));

        // The name formats share one action class; each instance carries the NameFormat it
        // selects.
        put(new FullNameAction(rm, "action.navigatorws.classroom.fullName"));
        put(new NameFormatAction(rm, "action.navigatorws.classroom.lastNameFirstName", NameFormat.LASTNAME_FIRSTNAME));
        put(new NameFormatAction(rm, "action.navigatorws.classroom.userName", NameFormat.USERNAME));
        put(new NameFormatAction(rm, "action.navigatorws.classroom.displayName", NameFormat.DISPLAY_NAME));
        put(new NameFormatAction(rm, "action.navigatorws.classroom.studentID", NameFormat.STUDENT_ID));
        put(new NameFormatAction(rm, "action.navigatorws.classroom.hideStudentNames", NameFormat.HIDDEN));
    }

    /**
     * The map key comes from the action itself.
     */
    private void put(MasterBaseAbstractAction action) {
        actionsMap.put(action.getName(), action);
    }

    public StartStopPollAction getStartStopPollAction() {
        return startStopPollAction;
    }

    public SendQPToMissingAction getSendQPToMissingAction() {
        return sendQPToMissingAction;
    }

    /**
     * Tells every navigator action to set its enabled state from the state of the class.
     */
    private void updateEnableStates() {
        // Only navigator actions follow the class; the base actions from super keep their own
        // state.
        for (MasterBaseAbstractAction action : actionsMap.values()) {
            if (action instanceof NavigatorBaseAbstractAction) {
                ((NavigatorBaseAbstractAction) action).updateEnableState();
            }
        }
    }

    /**
     * Lets go of the actions when the navigator shuts down: they stop following the class and
     * drop their references to the application.
     */
    public void clear() {
        // Removed first, so no class event reaches the actions while they are being cleared.
        ClassSession.removeListener(classSessionListener);
        quickPollAction.clear();
        allowDocumentAccessAction.clear();
        allowResubmitAction.clear();
        changeDatabasePathAction.clear();
        // Emptying the map drops the manager's references to the actions; the two getters still
        // return their fields.
        actionsMap.clear();
    }
}
