/*
 * A single menu action that begins a class when none is running and ends it otherwise, switching
 * its label and mnemonic to match. The current mode is a static field shared by all instances.
 * actionPerformed only asks the communication proxy and the toolbar button to start or stop; the
 * mode flips later, when ClassSession reports open or closed. The action is also enabled only
 * while the roster has active class periods, which updated recomputes.
 */
package com.ti.et.app.nav.actions;

import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.app.nav.NavigatorBaseAbstractAction;
import com.ti.et.app.nav.view.ClassPicker;
import com.ti.et.classws.utils.ClassUtilities;
import com.ti.et.classws.utils.IClassUtilities;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ListenerSubscriber;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.implementation.TransferTool;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class BeginEndClassAction extends NavigatorBaseAbstractAction implements ClassSession.Listener, ClassPicker.Listener,
        ListenerSubscriber {

    private static final long serialVersionUID = -3661060189519341287L;

    private enum ActionState {
        START_CLASS, STOP_CLASS;
    }

    private static final int START_MNEMONIC = 0;
    private static final int STOP_MNEMONIC = 1;

    /**
     * Index START_MNEMONIC holds the begin key and STOP_MNEMONIC the end key; both are fixed at
     * construction.
     */
    private final int[] mnemonicValues;
    private final IResourceManagement mResourceManager;
    /**
     * Static, so a class opened through one instance makes every instance act as End Class.
     */
    private static ActionState actionStatus = ActionState.START_CLASS;

    public BeginEndClassAction(IResourceManagement rm, String basePropKey) {
        super(rm, basePropKey);
        mResourceManager = rm;
        // Must follow the assignment of mResourceManager, which getMnemonicValues reads.
        mnemonicValues = getMnemonicValues();
        putValue(AbstractAction.NAME, mResourceManager.lookupMessage("action.navigatorws.classroom.beginEndClass.beginClass.text"));
        putValue(AbstractAction.MNEMONIC_KEY, Integer.valueOf(mnemonicValues[START_MNEMONIC]));

        setupListenerSubscriber(Application.getINSTANCE().getListenerSubscriberManager().getSubscribers("nav"));
    }

    public void registerListeners() {
        ClassSession.addListener(this);
        ClassPicker.addListener(this);
    }

    public void unRegisterListeners() {
        ClassSession.removeListener(this);
        ClassPicker.removeListener(this);
        // No class runs once the action is unregistered: the next action begins one, as its label says.
        actionStatus = ActionState.START_CLASS;
    }

    public void actionPerformed(ActionEvent arg0) {
        NavigatorApplication app = (NavigatorApplication) Application.getINSTANCE().getAppDelegateManager().getDelegate("nav");

        if (ActionState.START_CLASS == actionStatus) {

            IClassUtilities utils = ClassUtilities.getInstance();
            // Beginning a class is refused while the transfer tool window is visible. This check
            // comes before the network check, so when both problems exist only the transfer tool
            // error is shown.
            if (TransferTool.getInstance().isVisible()) {
                String message = mResourceManager.lookupMessage("dialog.class.started.error.transfer.tool");
                String title = mResourceManager.lookupMessage("dialog.error.text");
                JOptionPane.showMessageDialog(app.getMainFrame(), message, title, JOptionPane.ERROR_MESSAGE);
            } else {

                if (utils.isNetworkAvailable()) {
                    // Starting the login service does not change actionStatus; that waits for the
                    // open callback.
                    NavOneHomeFactory.getInstance().getCommProxy().startLoginService();
                    app.getGlobalToolBar().getClassActionsButton().classActionStart();
                } else {
                    String title = app.getResourceManager().lookupMessage(utils.getNoNetworkAvailableResorceKey() + ".title");
                    String message = app.getResourceManager().lookupMessage(utils.getNoNetworkAvailableResorceKey() + ".text");
                    JOptionPane.showMessageDialog(app.getMainFrame(), message, title, JOptionPane.ERROR_MESSAGE);
                }
            }
        } else {
            // Ending a class needs no checks; the mode goes back to START_CLASS only once closed
            // is received.
            NavOneHomeFactory.getInstance().getCommProxy().stopLoginService();
            app.getGlobalToolBar().getClassActionsButton().classActionEnd();
        }

    }

    /**
     * Public, but it takes the private enum, so only code inside this class can name a value to
     * pass.
     */
    public static void setActionStatus(BeginEndClassAction.ActionState actionStatus) {
        BeginEndClassAction.actionStatus = actionStatus;
    }

    public void open(ClassPeriod classPeriod) {
        // update this button to end class
        setActionStatus(ActionState.STOP_CLASS);
        putValue(AbstractAction.NAME, mResourceManager.lookupMessage("action.navigatorws.classroom.beginEndClass.endClass.text"));
        putValue(AbstractAction.MNEMONIC_KEY, Integer.valueOf(mnemonicValues[STOP_MNEMONIC]));

    }

    /**
     * Only closed, not close, resets the button to Begin Class.
     */
    public void close() {
        // Do Nothing
    }

    public void closed() {
        // update this button to begin class
        setActionStatus(ActionState.START_CLASS);
        putValue(AbstractAction.NAME, mResourceManager.lookupMessage("action.navigatorws.classroom.beginEndClass.beginClass.text"));
        putValue(AbstractAction.MNEMONIC_KEY, Integer.valueOf(mnemonicValues[START_MNEMONIC]));
    }

    public void removeUserSession(UserSession userSession) {
        // Do Nothing
    }

    public void addUserSession(UserSession userSession) {
        // Do Nothing
    }

    /**
     * Each mnemonic is the first character of its resource message widened to int; for example a
     * message "Begin" gives the code of 'B'. An empty message would make charAt throw.
     */
    public int[] getMnemonicValues() {
        int[] mnemonics = new int[2];
        mnemonics[START_MNEMONIC] = mResourceManager.lookupMessage("action.navigatorws.classroom.beginEndClass.begin.mnemonic")
                .charAt(0);
        mnemonics[STOP_MNEMONIC] = mResourceManager.lookupMessage("action.navigatorws.classroom.beginEndClass.end.mnemonic").charAt(
                0);
        return mnemonics;
    }

    public void updated() {
        List<ClassPeriod> activeClasses = NavCompLocator.getInstance().getHostModelManager().getRoster().getActiveClassPeriods();
        // A null list of active periods counts as empty and leaves the action disabled.
        if (activeClasses == null || activeClasses.isEmpty()) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
    }
}
