/*
 * Toolbar action that opens the device manager test tool by calling MHHDeviceManagerDialog.main
 * with a null argument array.
 */
package com.ti.et.app.debug;

import com.ti.et.app.debug.managehandheld.MHHDeviceManagerDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DeviceManagerAction extends AbstractAction {
    private static final long serialVersionUID = 2L;

    public DeviceManagerAction() {
        super("MHH Device Manager tests");
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        MHHDeviceManagerDialog.main(null);
    }
}
