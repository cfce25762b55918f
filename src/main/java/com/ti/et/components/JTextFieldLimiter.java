package com.ti.et.components;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field document that holds at most a given number of characters; text that would go past
 * the limit is refused whole.
 */
public class JTextFieldLimiter extends PlainDocument {

    private static final long serialVersionUID = 1L;

    private final int limit;

    public JTextFieldLimiter(int limit) {
        this.limit = limit;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        // The whole inserted text is counted, e.g. with limit 10 and 8 characters typed, pasting 3
        // inserts nothing. Null text is ignored.
        if (str != null && getLength() + str.length() <= limit) {
            super.insertString(offset, str, attr);
        }
    }
}
