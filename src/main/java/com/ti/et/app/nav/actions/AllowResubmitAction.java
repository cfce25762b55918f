/*
 * Menu toggle that broadcasts the allow-resubmit choice to quick poll option listeners through the
 * application's quick poll controller. The checked state is read from the menu item on each click
 * rather than kept here.
 */
package com.ti.et.app.nav.actions;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.app.actions.view.JTIToggleButtonMenuItem;
import com.ti.et.app.actions.view.ToggleAbstractAction;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.app.nav.quickpoll.AllowResubmitState;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class AllowResubmitAction extends MasterBaseAbstractAction implements ToggleAbstractAction {

    private static final long serialVersionUID = 1L;
    private NavigatorApplication mApp;

    public AllowResubmitAction(IResourceManagement rm, String basePropKey, NavigatorApplication app) {
        super(rm, basePropKey);
        setEnabled(true);
        mApp = app;
    }

    public void actionPerformed(ActionEvent ae) {
        // The event source must be the toggle menu item; its state after the click becomes the
        // AllowResubmitState that is fired.
        JTIToggleButtonMenuItem source = (JTIToggleButtonMenuItem) ae.getSource();
        boolean state = source.getState();
        AllowResubmitState stateObj = new AllowResubmitState(state);
        mApp.getQuickPollController().getQuickPollOptionsListenerIterator().fireAllowResubmitState(stateObj);
    }

    /**
     * Ignored on purpose, since no toggle state is stored; getToggleState always answers false.
     */
    public void setToggleState(boolean toggleState) {
        return;
    }

    public boolean getToggleState() {
        return false;
    }

    public void clear() {
        // Releases the application, after which actionPerformed cannot be used.
        mApp = null;
    }
}
