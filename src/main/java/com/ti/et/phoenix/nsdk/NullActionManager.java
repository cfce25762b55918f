package com.ti.et.phoenix.nsdk;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.phoenix.app.controller.IActionManager;

import java.util.Map;

/**
 * An action manager with no actions, for applications that have none: it finds no action and
 * enabling or disabling does nothing.
 */
public final class NullActionManager implements IActionManager {

    /**
     * Created eagerly; the private constructor keeps it the only instance.
     */
    private static final NullActionManager INSTANCE = new NullActionManager();

    private NullActionManager() {
    }

    /**
     * @return the one empty action manager.
     */
    public static NullActionManager NULL() {
        return INSTANCE;
    }

    @Override
    public MasterBaseAbstractAction getAction(String id) {
        // Always null, so callers must handle a missing action.
        return null;
    }

    @Override
    public void initActions() {
    }

    @Override
    public void disableActions(String[] toDisableActions) {
    }

    @Override
    public void enableActions(String[] toEnableActions) {
    }

    @Override
    public void updateActions(String[] actionNames, boolean[] toBeEnabled) {
    }

    @Override
    public void updateActions(Map<String, Boolean> updateList) {
    }
}
