/*
 * Shows a warning dialog that asks the user to confirm leaving press-to-test mode, and on
 * confirmation hands the exit to the ManageHH notification dialog. show builds an HTML message
 * from three localized parts and offers an exit button and a cancel button, with cancel
 * preselected. The resource manager comes either from the constructor argument or from the
 * application instance.
 */
package com.ti.et.app.managehh.gui;

import com.ti.education.utils.gui.TIJOptionPane;
import com.ti.et.phoenix.app.Application;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public class ExitPressToTestDialog {

    private static final Logger LOG = Logger.getLogger(ExitPressToTestDialog.class.getName());

    private final IResourceManagement mResourceMgr;

    public ExitPressToTestDialog( IResourceManagement rManager ){

        mResourceMgr = rManager;
    }

    public ExitPressToTestDialog(){

        mResourceMgr = Application.getINSTANCE().getResourceManager();
    }

    public void show(){
        // Builds one HTML string from three messages, each wrapped at 80 characters and joined by
        // a non-breaking space and a dash.
        StringBuffer sBuffer = new StringBuffer(20);

        sBuffer.append("<HTML>");
        sBuffer.append( mResourceMgr.wordWrap( mResourceMgr.lookupMessage("manageHH.pressToTest.exitPTT.p1"), 80, true ));
        sBuffer.append(" &nbsp - ");
        sBuffer.append( mResourceMgr.wordWrap( mResourceMgr.lookupMessage("manageHH.pressToTest.exitPTT.p2"), 80, true ));
        sBuffer.append(" &nbsp - ");
        sBuffer.append( mResourceMgr.wordWrap( mResourceMgr.lookupMessage("manageHH.pressToTest.exitPTT.p3"), 80, true ));
        sBuffer.append("<br>");
        sBuffer.append("</HTML>");
        JButton[] buttons = new JButton[2];
        buttons[0] = new JButton(mResourceMgr.lookupMessage("manageHH.pressToTest.exitPressToTestButton"));
        buttons[1] = new JButton(mResourceMgr.lookupMessage("manageHH.pressToTest.exitPTT.cancelButton"));



        buttons[0].setName(mResourceMgr.lookupMessage("manageHH.pressToTest.exitPressToTestButton.name"));
        buttons[1].setName(mResourceMgr.lookupMessage("manageHH.pressToTest.exitPTT.cancelButton.name"));


        // The pane returns the chosen button object, and Cancel is the initial choice.
        Object retVal = TIJOptionPane.showOptionDialogObject( Application.getINSTANCE().getMainFrame(),
                sBuffer.toString(),
                mResourceMgr.lookupMessage( "common.title.text.Warning" ),
                mResourceMgr.lookupMessage("manageHH.pressToTest.exitPTT.dialog.name"),
                JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                buttons, buttons[1] );
        // A null or non-button result, as when the dialog is closed with Escape, is treated as
        // Cancel and does nothing.
        if(  null != retVal && retVal instanceof JButton ){
            JButton button = (JButton) retVal;
            if( buttons[0].equals(button) ){
                LOG.log(Level.FINER,"ExitPressToTestDialog - Selected option was: Continue" );
                sendExitPTTCommand();
            }else if( buttons[1].equals(button)) {
                LOG.log(Level.FINER,"ExitPressToTestDialog - Selected option was: Cancel" );
            }
        }else {
            LOG.log(Level.FINER,"ExitPressToTestDialog - Selected option was: Cancel, after pressing ESC" );

        }
    }

    private void sendExitPTTCommand() {

        // The notification dialog is shown before the exit command is sent through it.
        ManageHHNotificationDialog pttNotificationDialog = ManageHHNotificationDialog.getInstance();
        pttNotificationDialog.showDialog();
        pttNotificationDialog.sendExitPTTCommand();
    }


}
