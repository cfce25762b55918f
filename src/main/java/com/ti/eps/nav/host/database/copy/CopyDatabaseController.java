package com.ti.eps.nav.host.database.copy;

import java.io.File;

import javax.swing.JFrame;

/**
 * Drives the copy flow by looping over modal dialogs until the user picks a new database or the
 * copy ends in success or error; all work happens inside the constructor.
 */
public class CopyDatabaseController {

    public enum DB_State {SELECT,NEW,CANCEL, DONE,ERROR};

    private DB_State state;

    public CopyDatabaseController(JFrame parent, File fileSrc, File fileDest){
        state = DB_State.SELECT;

        CopyDatabaseDialog copyDialog =
            new CopyDatabaseDialog(parent, this);
        ProgressDatabaseDialog progressDialog =
            new ProgressDatabaseDialog(parent, this, fileSrc, fileDest);
        DoneCopyDatabaseDialog doneCopyDialog =
            new DoneCopyDatabaseDialog(parent);
        ErrorCopyDatabaseDialog errorDialog =
            new ErrorCopyDatabaseDialog(parent);

        // CANCEL keeps the loop running, so cancelling the progress dialog returns the user to the
        // copy prompt.
        while(state != DB_State.DONE &&
            state != DB_State.NEW &&
            state != DB_State.ERROR){
            // check what the user selected in copy dialog
            copyDialog.setVisible(true);
            // Each setVisible(true) blocks because the dialogs are modal; the state is read only
            // after the user closes them.
            if(state != DB_State.NEW){
                // If the user chooses to keep and copy the db. -> progress dialog
                progressDialog.setVisible(true);
            }
        }
        // done with the copy processing, display the result dialog.
        if (state == DB_State.DONE){
            doneCopyDialog.setVisible(true);
        } else if (state == DB_State.ERROR) {
            errorDialog.setVisible(true);
        }
        // ready to exit -> dispose of the dialogs
        copyDialog.dispose();
        progressDialog.dispose();
        doneCopyDialog.dispose();
        errorDialog.dispose();
    }

    public void setState(DB_State state){
        this.state = state;
    }

    public DB_State getState(){
        return this.state;
    }
}
