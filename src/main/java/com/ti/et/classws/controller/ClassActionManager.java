package com.ti.et.classws.controller;

import com.ti.eps.nav.host.actions.HistoryItemPropertiesAction;
import com.ti.et.classws.actions.controller.classroom.RemoveClassAction;
import com.ti.et.phoenix.app.controller.ActionManagerAdapter;
import com.ti.et.resourceManagement.exports.IResourceManagement;

/**
 * The commands of the class workspace, by key.
 */
public class ClassActionManager extends ActionManagerAdapter {

	public static final String REMOVE_CLASSES = "action.classws.classroom.removeClasses";

	public static final String HISTORY_ITEM_PROPERTIES = "action.classws.history.properties";

	public ClassActionManager(IResourceManagement resourceManagement) {
		// ClassApplication and ClassView fetch these actions by these constants and cast them to
		// these types.
		actionsMap.put(REMOVE_CLASSES, new RemoveClassAction(resourceManagement, REMOVE_CLASSES));
		actionsMap.put(HISTORY_ITEM_PROPERTIES,
				new HistoryItemPropertiesAction(resourceManagement, HISTORY_ITEM_PROPERTIES));
	}
}
