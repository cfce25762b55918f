/*
 * Lets a user type a message in a dialog owned by the debug toolkit and writes it to the log at
 * severe level, framed by lines of stars and blank lines so it stands out among ordinary entries.
 */
package com.ti.et.app.debug;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class AddLogMessageAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    private final static Logger LOGGER = Logger.getLogger(AddLogMessageAction.class.getName());
    public AddLogMessageAction() {
        super("Add Log Message");
    }

    @Override
    public void actionPerformed(final ActionEvent e) {

        String message = JOptionPane.showInputDialog(DebugToolkit.getFrame(),
                "Enter Log Message");
        // Cancelling the dialog returns null and an empty entry returns "", so neither one writes
        // anything to the log.
        if(message!=null && !"".equals(message)) {
            LOGGER.severe("\n\n****************************************\n" +
                    message +
                    "\n****************************************\n\n");
        }
    }
}
