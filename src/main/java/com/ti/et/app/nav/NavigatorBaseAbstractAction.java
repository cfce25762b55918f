package com.ti.et.app.nav;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

/**
 * Base of the navigator (class network) actions: an action filled in from the navigator's
 * resources whose enabled state may depend on the class that is going on. The navigator's action
 * manager calls {@link #updateEnableState()} on each of them when a class starts or ends.
 */
public abstract class NavigatorBaseAbstractAction extends MasterBaseAbstractAction {

    private static final long serialVersionUID = 1L;

    /**
     * The key names the action and selects its texts and icons in the given resources.
     */
    public NavigatorBaseAbstractAction(IResourceManagement resourceManager, String key) {
        super(resourceManager, key);
    }

    /**
     * Records that the action was chosen; subclasses do their work after calling this.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Logged at FINE, so it appears only when that level is enabled for the logger.
        LOG.log(Level.FINE, "Navigator action performed: " + getName());
    }

    /**
     * Sets the enabled state from the state of the class. An action whose state does not depend
     * on it keeps its state.
     */
    public void updateEnableState() {
    }
}
