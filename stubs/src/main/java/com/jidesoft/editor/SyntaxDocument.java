// Stand-in for com.jidesoft.editor.SyntaxDocument (commercial JIDE code editor): a plain text
// document that tells its token marker when lines are inserted, deleted or changed.
package com.jidesoft.editor;

import com.jidesoft.editor.tokenmarker.TokenMarker;

import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.undo.UndoManager;

public class SyntaxDocument extends PlainDocument {

    private static final long serialVersionUID = 1L;

    private TokenMarker tokenMarker;
    private UndoManager undoManager;

    public SyntaxDocument() {
        setUndoManager(new UndoManager());
    }

    /** The manager that keeps this document's edits for undo and redo. */
    public UndoManager getUndoManager() {
        return undoManager;
    }

    /** Puts another manager in charge of this document's edits. */
    public void setUndoManager(UndoManager manager) {
        if (undoManager != null) {
            removeUndoableEditListener(undoManager);
        }
        undoManager = manager;
        if (manager != null) {
            addUndoableEditListener(manager);
        }
    }

    public TokenMarker getTokenMarker() {
        return tokenMarker;
    }

    public void setTokenMarker(TokenMarker tokenMarker) {
        this.tokenMarker = tokenMarker;
        if (tokenMarker != null) {
            tokenMarker.setDocument(this);
        }
    }

    public int getLineCount() {
        return getDefaultRootElement().getElementCount();
    }

    /** The zero-based line the offset lies on. */
    public int getLineNumber(int offset) {
        return getDefaultRootElement().getElementIndex(offset);
    }

    public int getLineStartOffset(int line) {
        return getDefaultRootElement().getElement(line).getStartOffset();
    }

    /** The text of the zero-based line, without its line break. */
    public String getLineText(int line) throws BadLocationException {
        Element root = getDefaultRootElement();
        if (line < 0 || line >= root.getElementCount()) {
            throw new BadLocationException("No line " + line, line);
        }
        Element e = root.getElement(line);
        int end = Math.min(e.getEndOffset(), getLength() + 1) - 1;
        return getText(e.getStartOffset(), Math.max(0, end - e.getStartOffset()));
    }

    @Override
    protected void fireInsertUpdate(DocumentEvent e) {
        if (tokenMarker != null) {
            DocumentEvent.ElementChange change = e.getChange(getDefaultRootElement());
            int line = getLineNumber(e.getOffset());
            tokenMarker.invalidateFrom(line);
            if (change != null) {
                tokenMarker.insertLines(change.getIndex() + 1, change.getChildrenAdded().length - change.getChildrenRemoved().length);
            }
        }
        super.fireInsertUpdate(e);
    }

    @Override
    protected void fireRemoveUpdate(DocumentEvent e) {
        if (tokenMarker != null) {
            DocumentEvent.ElementChange change = e.getChange(getDefaultRootElement());
            int line = getLineNumber(e.getOffset());
            tokenMarker.invalidateFrom(line);
            if (change != null) {
                tokenMarker.deleteLines(change.getIndex() + 1, change.getChildrenRemoved().length - change.getChildrenAdded().length);
            }
        }
        super.fireRemoveUpdate(e);
    }
}
