/*
 * Modal two-button dialog that asks whether to start a new database or copy the existing one, and
 * reports the answer through the shared CopyDatabaseController state. The new-database button sets
 * NEW before hiding, which ends the controller's loop. The copy button only hides the dialog and
 * leaves the state unchanged, so the loop goes on to the progress dialog.
 */
package com.ti.eps.nav.host.database.copy;

import com.ti.eps.nav.host.MessageUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JTextPane;

public class CopyDatabaseDialog extends GenericCopyDatabaseDialog {

	private static final long serialVersionUID = 1L;
	private JTextPane labelText;
    private final CopyDatabaseController copyDBController;

    public CopyDatabaseDialog(JFrame parent, CopyDatabaseController copyDBController){
        super(parent);
        this.copyDBController = copyDBController;
        this.setName("dlgCopyDatabaseDialog");
        this.createDialog();
    }

    /**
     * initComponents runs first because labelText is created there. doubleButtonDialog runs last
     * because it packs and sizes the dialog from the buttons, whose text comes from the actions
     * set in initComponents.
     */
    private void createDialog(){
        initComponents();
        setTitle(MessageUtils.lookupMessage("Dialog.CopyDatabase.Copy.Title"));
        labelText.setText(MessageUtils.lookupMessage("Dialog.CopyDatabase.Copy.Message"));
        setPanelTexts();
        doubleButtonDialog();
    }

    private void initComponents(){
        labelText = new JTextPane();
        labelText.setEditable(false);
        labelText.setFocusable(false);
        labelText.setBackground(Color.WHITE);
        // doubleButtonDialog places the second button in the left column, so the new-database
        // choice appears left of the copy choice.
        this.getSecondButton().setAction(new NewDBAction());
        this.getFirstButton().setAction(new CopyDBAction());
    }

    private void setPanelTexts() {
        this.getMainPanel().setLayout(new BorderLayout());
        this.getMainPanel().add(labelText);
    }

    private class NewDBAction extends AbstractAction{

        private static final long serialVersionUID = 1L;

        public NewDBAction(){
            this.putValue(NAME, MessageUtils.lookupMessage("Dialog.CopyDatabase.Copy.NewText.Button"));
        }
        @Override
        public void actionPerformed(ActionEvent arg0) {
            // The state is set before hiding. When the controller's modal setVisible(true)
            // returns, its loop then sees NEW and skips the progress dialog.
            copyDBController.setState(CopyDatabaseController.DB_State.NEW);
            setVisible(false);
        }
    }

    private class CopyDBAction extends AbstractAction{

        private static final long serialVersionUID = 1L;

        public CopyDBAction(){
            this.putValue(NAME, MessageUtils.lookupMessage("Dialog.CopyDatabase.Copy.CopyText.Button"));
        }
        @Override
        public void actionPerformed(ActionEvent arg0) {
            // The state is left as SELECT, or as CANCEL after a cancelled copy. Since it is not
            // NEW, the controller shows the progress dialog next.
            setVisible(false);
        }
    }
}
