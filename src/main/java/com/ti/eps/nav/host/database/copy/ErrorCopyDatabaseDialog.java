/*
 * One-button modal dialog that the controller shows once the copy state reaches ERROR, using the
 * texts looked up under the Error keys. Its OK action only hides the dialog, and the controller
 * then disposes of it.
 */
package com.ti.eps.nav.host.database.copy;

import com.ti.eps.nav.host.MessageUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextPane;

public class ErrorCopyDatabaseDialog extends GenericCopyDatabaseDialog {

	private static final long serialVersionUID = 7352653978154247274L;
	private JTextPane labelText;
    private JButton oKBtn;

    public ErrorCopyDatabaseDialog(JFrame parent){
        super(parent);
        this.setName("dlgErrorCopyDatabaseDialog");
        this.createDialog();
    }

    /**
     * labelText must exist before its text is set. singleButtonDialog packs last, so the layout
     * includes the OK button's label.
     */
    private void createDialog(){
        initComponents();
        setTitle(MessageUtils.lookupMessage("Dialog.CopyDatabase.Error.Title"));
        labelText.setText(MessageUtils.lookupMessage("Dialog.CopyDatabase.Error.Message"));
        setPanelTexts();
        singleButtonDialog();
    }

    private void initComponents(){
        labelText = new JTextPane();
        labelText.setEditable(false);
        labelText.setFocusable(false);
        labelText.setBackground(Color.WHITE);
        // Only the first button is used. singleButtonDialog never adds the second.
        oKBtn = this.getFirstButton();
        oKBtn.setAction(new oKAction());
    }

    private void setPanelTexts() {
        this.getMainPanel().setLayout(new BorderLayout());
        this.getMainPanel().add(labelText);
    }

    private class oKAction extends AbstractAction{

        private static final long serialVersionUID = 1L;

        public oKAction(){
            this.putValue(NAME, MessageUtils.lookupMessage("Dialog.CopyDatabase.Ok.Button"));
        }
        @Override
        public void actionPerformed(ActionEvent arg0) {
            // Hiding releases the controller's blocked modal call, and the controller then
            // disposes of the dialogs.
            setVisible(false);
        }
    }
}
