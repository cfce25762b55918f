package com.ti.et.phoenix.app.controller;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;

import java.util.Map;

public interface IActionManager {

    /**
     * Returns an action of specified ID
     * @param id
     * @return MasterBaseAbstractAction
     */
    public MasterBaseAbstractAction getAction(String id);

    /**
     * Used for adding actions
     *
     */
    public void initActions();

    /**
     * This will disable all of the actions that are present in the array
     *
     * @param toDisableActions
     */
    public void disableActions(String[] toDisableActions);

    /**
     * this will enable all the actions specified in the array
     *
     * @param toEnableActions
     */
    public void enableActions(String[] toEnableActions);
    
    /**
     * This will toggle the on/off of all actions that are passed in the array
     * @param actionNames
     * @param toBeEnabled
     * 			Flag to enable/disable actions
     */
    public void updateActions(String[] actionNames, boolean[] toBeEnabled);
    
    /**
     * This will toggle the on/off of all actions that are passed the map
     * @param updateList
     * 			a Map with the keys being action names and the values
     * 			if the action should be enabled or disabled
     */
    public void updateActions(Map<String, Boolean> updateList);
    
}
