package com.ti.et.classws.actions.controller;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.resourceManagement.exports.IResourceManagement;

/**
 * Base of the commands of the class workspace; texts and icons come from the resources under the
 * command's key.
 */
public abstract class ClassBaseAbstractAction extends MasterBaseAbstractAction {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is both the command's id in the action map and the prefix of its resources.
	 */
	public ClassBaseAbstractAction(IResourceManagement mr, String key) {
		super(mr, key);
	}
}
