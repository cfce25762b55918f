/*
 * Menu toggle that broadcasts the allow-document-access choice to quick poll option listeners
 * through the application's quick poll controller. The checked state lives in the menu item, not
 * in the action.
 */
package com.ti.et.app.nav.actions;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.app.actions.view.JTIToggleButtonMenuItem;
import com.ti.et.app.actions.view.ToggleAbstractAction;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.app.nav.quickpoll.AllowDocumentAccessState;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

public class AllowDocumentAccessAction extends MasterBaseAbstractAction implements ToggleAbstractAction {

    private static final long serialVersionUID = 1L;
    private NavigatorApplication mApp;

    public AllowDocumentAccessAction(IResourceManagement rm, String basePropKey, NavigatorApplication app) {
        super(rm, basePropKey);
        setEnabled(true);
        mApp = app;
    }

    public void actionPerformed(ActionEvent ae) {
        // The event source must be the toggle menu item; its state after the click is wrapped in a
        // state object and fired to the registered listeners.
        JTIToggleButtonMenuItem source = (JTIToggleButtonMenuItem) ae.getSource();
        boolean state = source.getState();
        AllowDocumentAccessState stateObj = new AllowDocumentAccessState(state);
        mApp.getQuickPollController().getQuickPollOptionsListenerIterator().fireAllowDocumentAccessState(stateObj);
    }

    /**
     * The value is ignored: the action keeps no toggle state of its own, and getToggleState
     * reports false regardless.
     */
    public void setToggleState(boolean toggleState) {
        return;
    }

    public boolean getToggleState() {
        return false;
    }

    public void clear() {
        // Drops the application reference, so actionPerformed must not run after this.
        mApp = null;
    }
}
