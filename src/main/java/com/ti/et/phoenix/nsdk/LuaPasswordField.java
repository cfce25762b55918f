/*
 * A password field that records whether the user has edited it. It listens to its own document and
 * sets a flag only for edits made while the field has focus, so text placed by code does not
 * count. setText clears the flag again.
 */
package com.ti.et.phoenix.nsdk;

import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class LuaPasswordField extends JPasswordField implements DocumentListener {

    private static final long serialVersionUID = 2153698513707946145L;
    /**
     * Becomes true only after a document change made while the field has focus; it stays true
     * until the next setText.
     */
    private boolean changed = false;

    public LuaPasswordField() {
        super();
        Document document = getDocument();
        document.addDocumentListener(this);
    }

    /**
     * Gives the number of characters currently entered, read through getPassword.
     */
    public int passwordLength() {
        return super.getPassword().length;
    }

    @Override
    public void setText(String text) {
        // The document events fired by super.setText may set the flag if the field has focus, so
        // the flag is reset afterwards to mark text set by code as unchanged.
        super.setText(text);
        changed = false;
    }

    public void insertUpdate(DocumentEvent e) {
        if (hasFocus()) {
            changed = true;
        }
    }

    public void removeUpdate(DocumentEvent e) {
        if (hasFocus()) {
            changed = true;
        }
    }

    public void changedUpdate(DocumentEvent e) {
        if (hasFocus()) {
            changed = true;
        }
    }

    public boolean isChanged() {
        return changed;
    }

}
