/*
 * Toolbar action that opens the request and response test tool by calling ClrScratchDialog.main
 * with a null argument array.
 */
package com.ti.et.app.debug;

import com.ti.et.app.debug.managehandheld.ClrScratchDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RequestResponseAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    public RequestResponseAction() {
        super("request/response tests");
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        ClrScratchDialog.main(null);
    }
}
