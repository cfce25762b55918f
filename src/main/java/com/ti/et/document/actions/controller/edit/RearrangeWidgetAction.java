/*
 * Drives a native swap mode. actionPerformed sends the command logged as CMD_SWAP and sets
 * inSwapMode, while cancelAction sends the command logged as CMD_CANCEL_SWAP only while that flag
 * is set, then clears it. Both paths show the wait cursor around the command and update the flag
 * under the instance lock together with the command.
 */
package com.ti.et.document.actions.controller.edit;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;

public class RearrangeWidgetAction extends NspireAbstractAction {

    private static final Logger LOG = Logger.getLogger(RearrangeWidgetAction.class.getName());
    private static final long serialVersionUID = 1L;
    /**
     * A second actionPerformed leaves this true, so a single cancelAction ends the mode.
     */
    private boolean inSwapMode = false;

    public RearrangeWidgetAction(ADocumentApplication app, String name) {
        super(app, name);
    } // RearrangeWidgetAction()

    /**
     * Processes the action event. Sends the swap command to the native application.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
		// When the modal manager consumes the action, no command is sent and inSwapMode keeps its
		// value.
		if (NspireModalManager.consumeAction()) {
			return;
		}
		LOG.finest("Sending CMD_SWAP");
        mApp.getParentApp().setWaitCursor();
        synchronized (this) {
            DoCommand(2015, 0);
            inSwapMode = true;
        }
        mApp.getParentApp().setDefaultCursor();
        mWnd.getCardViewer().requestFocusInWindow();
    } // actionPerformed(ActionEvent e)

    public void cancelAction() {
        // Without a started swap this does nothing, so calling it again after a cancel sends no
        // further command.
        if (isInSwapMode()) {
            LOG.finest("Sending CMD_CANCEL_SWAP");
            mApp.getParentApp().setWaitCursor();
            synchronized (this) {
                DoCommand(2016, 0);
                inSwapMode = false;
            }
            mApp.getParentApp().setDefaultCursor();
        }
    }

    /**
     * @return inSwapMode
     */
    private boolean isInSwapMode() {
        return inSwapMode;
    }

} // RearrangeWidgetAction
