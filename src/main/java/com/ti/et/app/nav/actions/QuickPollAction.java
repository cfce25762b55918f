package com.ti.et.app.nav.actions;

import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.app.nav.NavigatorBaseAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * This class is responsible for creating quick poll and getting it on the
 * screen when the related menu item is clicked.
 * 
 */
public class QuickPollAction extends NavigatorBaseAbstractAction {

    private static final long serialVersionUID = -262077041038320367L;
    private NavigatorApplication mApp;

    public QuickPollAction(IResourceManagement resourceManager, String defaultResourcePath,
            NavigatorApplication app) {
        super(resourceManager, defaultResourcePath);
        mApp = app;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // If a modal view takes this action, no poll is created.
        if (NspireModalManager.consumeAction()) {
            return;
        }

        mApp.getQuickPollController().createNewQuickPoll();
    }

    /**
     * After clear, actionPerformed throws unless the modal manager takes the action.
     */
    public void clear() {
        mApp = null;
    }
}
