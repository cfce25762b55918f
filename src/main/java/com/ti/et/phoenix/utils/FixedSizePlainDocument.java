package com.ti.et.phoenix.utils;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A plain text document that holds at most a fixed number of characters. Text inserted beyond
 * that limit is cut off; nothing is inserted once the document is full.
 */
public class FixedSizePlainDocument extends PlainDocument {

    private static final long serialVersionUID = 1L;

    private final int maxSize;

    public FixedSizePlainDocument(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
            return;
        }
        // The room is counted against the whole length, wherever offs falls.
        int room = maxSize - getLength();
        // A full document, or a limit of 0 or less, takes nothing.
        if (room <= 0) {
            return;
        }
        if (str.length() > room) {
            // For example, with limit 10 and length 8, inserting "hello" puts in "he".
            str = str.substring(0, room);
        }
        super.insertString(offs, str, a);
    }
}
