package com.ti.et.utils.upgrade.actions;

import com.ti.et.utils.upgrade.util.ResourceManagement;

import javax.swing.AbstractAction;

/**
 * An action of the upgrade dialogs, named by the upgrade text of its key.
 */
public abstract class UpgradeAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    public UpgradeAction(String key) {
        super(ResourceManagement.getMessage(key));
    }
}
