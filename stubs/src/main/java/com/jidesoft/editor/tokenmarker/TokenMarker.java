// Stand-in for com.jidesoft.editor.tokenmarker.TokenMarker (commercial JIDE code editor): splits
// the lines of a syntax document into tokens for colouring. A subclass marks one line at a time,
// given the state the previous line ended in; this class remembers the end state of each line,
// and moves those states when lines are inserted or deleted.
package com.jidesoft.editor.tokenmarker;

import com.jidesoft.editor.SyntaxDocument;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Segment;

public abstract class TokenMarker {

    private byte[] lineEndStates = new byte[0];
    private int lineCount;
    /** Lines up to this one have a valid end state. */
    private int lastValidLine = -1;
    private Token firstToken;
    private Token lastToken;
    private SyntaxDocument document;

    /**
     * Marks the tokens of one line. The subclass calls addToken for each run, from the start of
     * the line, and returns the state the line ends in (0 for none).
     */
    protected abstract byte markTokensImpl(byte token, Segment line, int lineIndex);

    /** The document whose lines this marker marks, or null. */
    public SyntaxDocument getDocument() {
        return document;
    }

    public void setDocument(SyntaxDocument document) {
        this.document = document;
        lineCount = 0;
        lastValidLine = -1;
        if (document != null) {
            insertLines(0, document.getDefaultRootElement().getElementCount());
        }
    }

    /** Adds a run of length characters of the given token id to the current line's tokens. */
    protected void addToken(int length, byte id) {
        if (length <= 0 && id != Token.NULL) {
            return;
        }
        Token token = new Token(length, id);
        if (firstToken == null) {
            firstToken = token;
        } else {
            lastToken.next = token;
        }
        lastToken = token;
    }

    /** The tokens of the line, as a linked list. Earlier lines are marked first if need be. */
    public Token markTokens(Segment line, int lineIndex) {
        ensureCapacity(lineIndex + 1);
        if (lastValidLine < lineIndex - 1 && document != null) {
            Segment earlier = new Segment();
            for (int i = lastValidLine + 1; i < lineIndex; i++) {
                if (!lineText(i, earlier)) {
                    break;
                }
                markLine(earlier, i);
            }
        }
        return markLine(line, lineIndex);
    }

    private Token markLine(Segment line, int lineIndex) {
        firstToken = null;
        lastToken = null;
        byte start = lineIndex == 0 ? Token.NULL : lineEndStates[lineIndex - 1];
        byte end = markTokensImpl(start, line, lineIndex);
        if (lineEndStates[lineIndex] != end) {
            lastValidLine = lineIndex;
        } else {
            lastValidLine = Math.max(lastValidLine, lineIndex);
        }
        lineEndStates[lineIndex] = end;
        return firstToken;
    }

    private boolean lineText(int lineIndex, Segment segment) {
        Element root = document.getDefaultRootElement();
        if (lineIndex >= root.getElementCount()) {
            return false;
        }
        Element line = root.getElement(lineIndex);
        try {
            document.getText(line.getStartOffset(), line.getEndOffset() - line.getStartOffset() - 1, segment);
            return true;
        } catch (BadLocationException e) {
            return false;
        }
    }

    /** Forgets the state of the line and of the lines after it, whose text or start may have changed. */
    public void invalidateFrom(int lineIndex) {
        lastValidLine = Math.min(lastValidLine, lineIndex - 1);
    }

    private void ensureCapacity(int lines) {
        if (lineEndStates.length < lines) {
            byte[] grown = new byte[Math.max(lines, lineEndStates.length * 2 + 16)];
            System.arraycopy(lineEndStates, 0, grown, 0, lineEndStates.length);
            lineEndStates = grown;
        }
        lineCount = Math.max(lineCount, lines);
    }

    /** Called when lines are inserted at index. */
    public void insertLines(int index, int lines) {
        if (lines <= 0) {
            return;
        }
        ensureCapacity(lineCount + lines);
        System.arraycopy(lineEndStates, index, lineEndStates, index + lines, Math.max(0, lineCount - lines - index));
        for (int i = index; i < index + lines; i++) {
            lineEndStates[i] = Token.NULL;
        }
        invalidateFrom(index);
    }

    /** Called when lines are deleted at index. */
    public void deleteLines(int index, int lines) {
        if (lines <= 0) {
            return;
        }
        int after = Math.max(0, lineCount - index - lines);
        System.arraycopy(lineEndStates, index + lines, lineEndStates, index, after);
        lineCount -= lines;
        invalidateFrom(index);
    }

    /** The number of lines the marker keeps a state for. */
    public int getLineCount() {
        return lineCount;
    }
}
