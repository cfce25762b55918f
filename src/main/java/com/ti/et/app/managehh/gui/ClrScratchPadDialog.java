/*
 * Asks the user to confirm clearing the handheld scratchpad and, on Continue, sends the clear
 * command through the shared notification dialog. show builds a wrapped HTML warning, offers
 * Continue and Cancel with Cancel as the default, and logs how the dialog was closed.
 */
package com.ti.et.app.managehh.gui;

import com.ti.education.utils.gui.TIJOptionPane;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public class ClrScratchPadDialog
{

    private static final Logger LOG = Logger.getLogger(ClrScratchPadDialog.class.getName());

    private final IResourceManagement mResourceMgr;

    public ClrScratchPadDialog(IResourceManagement resourceMgr)
    {
        mResourceMgr = resourceMgr;
    }

    public void show()
    {
        // The text comes from MessageUtils, while the buttons and title come from mResourceMgr; it
        // is wrapped at 80 columns and ends with a line break.
        String text1 = MessageUtils.lookupMessage("manageHH.clrScratchPadDialog.text1");

        text1 = mResourceMgr.wordWrap(text1, 80, true);

        StringBuffer text = new StringBuffer("<html>");
        text.append(text1);
        text.append("<br></html>");

        JButton[] btns = new JButton[]
        {
            new JButton(mResourceMgr.lookupMessage("manageHH.clrScratchPadDialog.continueButton")),
                new JButton(mResourceMgr.lookupMessage("manageHH.clrScratchPadDialog.cancelButton"))
        };

        btns[0].setName(mResourceMgr.lookupMessage("manageHH.clrScratchPadDialog.continueButton.name"));
        btns[1].setName(mResourceMgr.lookupMessage("manageHH.clrScratchPadDialog.cancelButton.name"));

        // Parented on the application's main frame rather than the manage dialog.
        Object displayValue = TIJOptionPane
        .showOptionDialogObject(Application.getINSTANCE().getMainFrame(), text.toString(), mResourceMgr
                        .lookupMessage("manageHH.clrScratchPadDialog.title"),
                        mResourceMgr.lookupMessage("manageHH.pressToTest.clrScratchPadDialog.dialog.name"),
                        JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, btns, btns[1]);
        // Only the Continue button object triggers the command; Cancel, or closing the window,
        // which returns neither button, only logs at FINER.
        if (btns[0].equals(displayValue))
        {
            LOG.log(Level.FINER, "ClrScratchPadDialog - Selected option was Continue");
            sendClearHandheldCommand();

        } else if (btns[1].equals(displayValue))
        {
            LOG.log(Level.FINER, "ClrScratchPadDialog - Selected option was Cancel");

        } else

        {
            LOG.log(Level.FINER, "ClrScratchPadDialog - Cancel");
        }

    }
    

    /**
     * Shows the shared notification dialog first and then sends the command through that same
     * instance.
     */
    private void sendClearHandheldCommand() 
    {
        ManageHHNotificationDialog mHHND = ManageHHNotificationDialog.getInstance();
        mHHND.showDialog();
        mHHND.sendClearScracthPadCommand();

    }

}
