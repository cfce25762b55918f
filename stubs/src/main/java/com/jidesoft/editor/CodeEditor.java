// Stand-in for com.jidesoft.editor.CodeEditor (commercial JIDE code editor): a scrolling text
// editor for program code. It colours the tokens its token marker finds, shows line numbers and
// other margins beside the text, highlights the caret's line, undoes and redoes edits, has an
// overwrite mode, and runs the editing actions whose shortcuts are pressed.
package com.jidesoft.editor;

import com.jidesoft.editor.action.DefaultInputHandler;
import com.jidesoft.editor.action.InputHandler;
import com.jidesoft.editor.caret.CaretModel;
import com.jidesoft.editor.margin.AbstractLineMargin;
import com.jidesoft.editor.margin.MarginArea;
import com.jidesoft.editor.tokenmarker.Token;
import com.jidesoft.editor.tokenmarker.TokenMarker;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class CodeEditor extends JScrollPane {

    private static final long serialVersionUID = 1L;

    /** Colours of the token ids. */
    private static final Color[] TOKEN_COLORS = new Color[Token.ID_COUNT];

    static {
        TOKEN_COLORS[Token.COMMENT1] = new Color(0x008000);
        TOKEN_COLORS[Token.COMMENT2] = new Color(0x008080);
        TOKEN_COLORS[Token.LITERAL1] = new Color(0xA31515);
        TOKEN_COLORS[Token.LITERAL2] = new Color(0x800080);
        TOKEN_COLORS[Token.LABEL] = new Color(0x990033);
        TOKEN_COLORS[Token.KEYWORD1] = new Color(0x0000C0);
        TOKEN_COLORS[Token.KEYWORD2] = new Color(0x7F0055);
        TOKEN_COLORS[Token.KEYWORD3] = new Color(0x006080);
        TOKEN_COLORS[Token.OPERATOR] = Color.BLACK;
        TOKEN_COLORS[Token.INVALID] = Color.RED;
    }

    private final EditorArea area;
    private final MarginArea marginArea;
    private final CaretModel caretModel;
    private final InputHandler inputHandler;
    private final Map<FocusListener, FocusListener> focusForwarders = new HashMap<FocusListener, FocusListener>();
    private Color lineHighlightColor = new Color(0xF0F0FF);
    private boolean overwriteEnabled;
    private boolean virtualSpaceAllowed;
    private int electricScroll = 3;

    public CodeEditor() {
        area = new EditorArea();
        area.setEditorKit(new SyntaxEditorKit());
        SyntaxDocument document = new SyntaxDocument();
        area.setDocument(document);
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        // Clipboard keys belong to the shortcut schema, so that clearing a shortcut disables it.
        for (String key : new String[] {"ctrl X", "ctrl C", "ctrl V", "meta X", "meta C", "meta V", "shift DELETE",
                "ctrl INSERT", "shift INSERT", "COPY", "CUT", "PASTE"}) {
            area.getInputMap().put(KeyStroke.getKeyStroke(key), "none");
        }
        setViewportView(area);
        marginArea = new MarginArea();
        marginArea.addMarginComponent(0, new LineNumberMargin(this));
        setRowHeaderView(marginArea);
        caretModel = new CaretModel(this, area);
        caretModel.addCaretListener(e -> {
            area.repaint();
            keepCaretAwayFromEdge();
        });
        area.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        inputHandler = new DefaultInputHandler();
        inputHandler.install(this);
    }

    private void changed() {
        area.repaint();
        marginArea.revalidate();
        marginArea.repaint();
    }

    /** The text component inside the editor. */
    public JEditorPane getTextComponent() {
        return area;
    }

    public SyntaxDocument getDocument() {
        return (SyntaxDocument) area.getDocument();
    }

    public String getText() {
        return area.getText();
    }

    /** Replaces the text (null empties it); the replaced text cannot be brought back by undo. */
    public void setText(String text) {
        area.setText(text == null ? "" : text);
        if (getDocument().getUndoManager() != null) {
            getDocument().getUndoManager().discardAllEdits();
        }
        area.setCaretPosition(0);
    }

    public void setEditable(boolean editable) {
        area.setEditable(editable);
    }

    public boolean isEditable() {
        return area.isEditable();
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font);
        if (area != null) {
            area.setFont(font);
            marginArea.revalidate();
            marginArea.repaint();
        }
    }

    @Override
    public Font getFont() {
        return area != null ? area.getFont() : super.getFont();
    }

    /** Focus events of the text inside reach the listener as events of the editor itself. */
    @Override
    public synchronized void addFocusListener(final FocusListener l) {
        if (area == null || l == null) {
            super.addFocusListener(l);
            return;
        }
        FocusListener forwarder = new FocusListener() {
            public void focusGained(FocusEvent e) {
                l.focusGained(new FocusEvent(CodeEditor.this, e.getID(), e.isTemporary(), e.getOppositeComponent()));
            }

            public void focusLost(FocusEvent e) {
                l.focusLost(new FocusEvent(CodeEditor.this, e.getID(), e.isTemporary(), e.getOppositeComponent()));
            }
        };
        focusForwarders.put(l, forwarder);
        area.addFocusListener(forwarder);
    }

    @Override
    public synchronized void removeFocusListener(FocusListener l) {
        FocusListener forwarder = focusForwarders.remove(l);
        if (forwarder != null) {
            area.removeFocusListener(forwarder);
        } else {
            super.removeFocusListener(l);
        }
    }

    @Override
    public boolean requestFocusInWindow() {
        return area.requestFocusInWindow();
    }

    @Override
    public void requestFocus() {
        area.requestFocus();
    }

    /** Policies are ScrollPaneConstants values; 0 leaves the choice to the editor (as needed). */
    @Override
    public void setHorizontalScrollBarPolicy(int policy) {
        super.setHorizontalScrollBarPolicy(policy == 0 ? ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED : policy);
    }

    @Override
    public void setVerticalScrollBarPolicy(int policy) {
        super.setVerticalScrollBarPolicy(policy == 0 ? ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED : policy);
    }

    public TokenMarker getTokenMarker() {
        return getDocument().getTokenMarker();
    }

    /** Sets the token marker that colours the text; null shows it in one colour. */
    public void setTokenMarker(TokenMarker tokenMarker) {
        if (getDocument().getTokenMarker() != tokenMarker) {
            getDocument().setTokenMarker(tokenMarker);
            area.repaint();
        }
    }

    public CaretModel getCaretModel() {
        return caretModel;
    }

    public InputHandler getInputHandler() {
        return inputHandler;
    }

    public MarginArea getMarginArea() {
        return marginArea;
    }

    public void undo() {
        UndoManager undoManager = getDocument().getUndoManager();
        try {
            if (undoManager != null && undoManager.canUndo()) {
                undoManager.undo();
            }
        } catch (CannotUndoException e) {
            // nothing left to undo
        }
    }

    public void redo() {
        UndoManager undoManager = getDocument().getUndoManager();
        try {
            if (undoManager != null && undoManager.canRedo()) {
                undoManager.redo();
            }
        } catch (CannotRedoException e) {
            // nothing left to redo
        }
    }

    public void clipboardCut() {
        area.cut();
    }

    public void clipboardCopy() {
        area.copy();
    }

    public void clipboardPaste() {
        area.paste();
    }

    /** Adds the text at the end. */
    public void append(String text) {
        try {
            getDocument().insertString(getDocument().getLength(), text, null);
        } catch (BadLocationException e) {
            // the end is always a valid offset
        }
    }

    /** Puts the text in place of the selection, or at the caret. */
    public void insertChar(String text) {
        area.replaceSelection(text);
    }

    /** Scrolls the text one page further down. */
    public void scrollDownPage() {
        Rectangle visible = area.getVisibleRect();
        area.scrollRectToVisible(new Rectangle(visible.x, Math.min(visible.y + visible.height, Math.max(0, area.getHeight() - visible.height)),
                visible.width, visible.height));
    }

    public int getCaretPosition() {
        return area.getCaretPosition();
    }

    public void setCaretPosition(int position) {
        area.setCaretPosition(Math.max(0, Math.min(position, getDocument().getLength())));
    }

    public int getLineCount() {
        return getDocument().getLineCount();
    }

    /** The zero-based line the offset lies on. */
    public int getLineNumber(int offset) {
        return getDocument().getLineNumber(Math.max(0, Math.min(offset, getDocument().getLength())));
    }

    /** The length of the zero-based line without its line break, or 0 past the last line. */
    public int getLineLength(int line) {
        try {
            return getDocument().getLineText(line).length();
        } catch (BadLocationException e) {
            return 0;
        }
    }

    /** Puts the caret at the start of the zero-based line and scrolls it into view. */
    public void gotoLine(int line) {
        if (line < 0 || line >= getLineCount()) {
            return;
        }
        area.setCaretPosition(getDocument().getLineStartOffset(line));
        try {
            Rectangle2D r = area.modelToView2D(area.getCaretPosition());
            if (r != null) {
                area.scrollRectToVisible(r.getBounds());
            }
        } catch (BadLocationException e) {
            // the line start is always a valid offset
        }
    }

    public int getLineHeight() {
        FontMetrics fm = area.getFontMetrics(area.getFont());
        return fm.getHeight();
    }

    /** The y coordinate, in the text's coordinates, at which the zero-based line starts. */
    public int lineToY(int line) {
        return area.getInsets().top + line * getLineHeight();
    }

    /** The zero-based line at y (text coordinates), or -1 below the last line or above the first. */
    public int yToLine(int y) {
        int line = yToLineUnchecked(y);
        return y < area.getInsets().top || line >= getLineCount() ? -1 : line;
    }

    /** The line at y if lines went on forever. */
    public int yToLineUnchecked(int y) {
        return (y - area.getInsets().top) / Math.max(1, getLineHeight());
    }

    /** The size of the part of the text that can be seen. */
    public Dimension getContentSize() {
        return getViewport().getExtentSize();
    }

    /** Whether the caret may go past the end of a line; this editor keeps it within the text. */
    public void setVirtualSpaceAllowed(boolean allowed) {
        virtualSpaceAllowed = allowed;
    }

    public boolean isVirtualSpaceAllowed() {
        return virtualSpaceAllowed;
    }

    /** The x position up and down keys try to keep the caret at. */
    public void setMagicCaretPosition(int x) {
        area.getCaret().setMagicCaretPosition(new Point(x, 0));
    }

    /** How many lines are kept visible above and below the caret. */
    public void setElectricScroll(int lines) {
        electricScroll = Math.max(0, lines);
    }

    public void setLineHighlightColor(Color color) {
        lineHighlightColor = color;
        area.repaint();
    }

    public boolean isOverwriteEnabled() {
        return overwriteEnabled;
    }

    /** In overwrite mode typed characters replace those after the caret. */
    public void setOverwriteEnabled(boolean enabled) {
        boolean old = overwriteEnabled;
        overwriteEnabled = enabled;
        firePropertyChange("overwriteEnabled", old, enabled);
    }

    private void keepCaretAwayFromEdge() {
        if (electricScroll == 0) {
            return;
        }
        try {
            Rectangle2D r = area.modelToView2D(area.getCaretPosition());
            if (r != null) {
                Rectangle b = r.getBounds();
                int margin = electricScroll * getLineHeight();
                area.scrollRectToVisible(new Rectangle(b.x, b.y - margin, b.width, b.height + 2 * margin));
            }
        } catch (BadLocationException e) {
            // the caret is always at a valid offset
        }
    }

    /** Selects the word around the caret. */
    public void selectWord() {
        try {
            int pos = area.getCaretPosition();
            int start = Utilities.getWordStart(area, pos);
            int end = Utilities.getWordEnd(area, pos);
            area.select(start, end);
        } catch (BadLocationException e) {
            // an empty document has no word
        }
    }

    /** Selects from the caret to the bracket matching the one before or after it. */
    public void selectToMatchingBracket() {
        String text = getText();
        int pos = area.getCaretPosition();
        int at = pos > 0 && "()[]{}".indexOf(text.charAt(pos - 1)) >= 0 ? pos - 1
                : pos < text.length() && "()[]{}".indexOf(text.charAt(pos)) >= 0 ? pos : -1;
        if (at < 0) {
            return;
        }
        int match = matchingBracket(text, at);
        if (match >= 0) {
            area.select(Math.min(at, match), Math.max(at, match) + 1);
        }
    }

    /** The offset of the bracket matching the one at offset, or -1. */
    static int matchingBracket(String text, int offset) {
        String brackets = "()[]{}";
        int kind = brackets.indexOf(text.charAt(offset));
        char open = brackets.charAt(kind - kind % 2);
        char close = brackets.charAt(kind - kind % 2 + 1);
        int step = kind % 2 == 0 ? 1 : -1;
        int depth = 0;
        for (int i = offset; i >= 0 && i < text.length(); i += step) {
            char c = text.charAt(i);
            if (c == open) {
                depth += step;
            } else if (c == close) {
                depth -= step;
            }
            if (depth == 0) {
                return i;
            }
        }
        return -1;
    }

    private String lastFind;

    /** Asks for a text and selects its next occurrence after the caret, from the start again if need be. */
    public void find() {
        String what = JOptionPane.showInputDialog(this, "Find:", lastFind == null ? area.getSelectedText() : lastFind);
        if (what == null || what.isEmpty()) {
            return;
        }
        lastFind = what;
        String text = getText();
        int from = area.getSelectionEnd();
        int at = text.indexOf(what, from);
        if (at < 0) {
            at = text.indexOf(what);
        }
        if (at < 0) {
            JOptionPane.showMessageDialog(this, "\"" + what + "\" was not found.");
        } else {
            area.select(at, at + what.length());
        }
    }

    /** Asks for a text and its replacement, and replaces every occurrence. */
    public void replace() {
        if (!area.isEditable()) {
            return;
        }
        String what = JOptionPane.showInputDialog(this, "Replace:", area.getSelectedText());
        if (what == null || what.isEmpty()) {
            return;
        }
        String with = JOptionPane.showInputDialog(this, "Replace \"" + what + "\" with:", "");
        if (with == null) {
            return;
        }
        String text = getText();
        int count = 0;
        int caret = area.getCaretPosition();
        for (int at = text.lastIndexOf(what); at >= 0; at = at == 0 ? -1 : text.lastIndexOf(what, at - 1)) {
            try {
                getDocument().remove(at, what.length());
                getDocument().insertString(at, with, null);
                count++;
            } catch (BadLocationException e) {
                break;
            }
        }
        setCaretPosition(caret);
        JOptionPane.showMessageDialog(this, count + " replaced.");
    }

    /** Asks for a line number (from 1) and goes there. */
    public void askGotoLine() {
        String answer = JOptionPane.showInputDialog(this, "Go to line (1 - " + getLineCount() + "):",
                String.valueOf(getLineNumber(getCaretPosition()) + 1));
        if (answer == null) {
            return;
        }
        try {
            gotoLine(Integer.parseInt(answer.trim()) - 1);
        } catch (NumberFormatException e) {
            // not a number: stay where we are
        }
    }

    /** The text component, which highlights the caret's line and types over text in overwrite mode. */
    private class EditorArea extends JEditorPane {
        private static final long serialVersionUID = 1L;

        @Override
        public void replaceSelection(String content) {
            if (overwriteEnabled && getSelectionStart() == getSelectionEnd() && content != null && content.length() == 1) {
                int pos = getCaretPosition();
                int line = getLineNumber(pos);
                int lineEnd = getDocument().getDefaultRootElement().getElement(line).getEndOffset() - 1;
                if (pos < lineEnd) {
                    select(pos, pos + 1);
                }
            }
            super.replaceSelection(content);
        }

        EditorArea() {
            // The background and the caret line's highlight are painted here, under the text.
            setOpaque(false);
        }

        @Override
        protected void paintComponent(Graphics g) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
            if (lineHighlightColor != null) {
                g.setColor(lineHighlightColor);
                g.fillRect(0, lineToY(getLineNumber(getCaretPosition())), getWidth(), getLineHeight());
            }
            super.paintComponent(g);
        }

        @Override
        public boolean getScrollableTracksViewportWidth() {
            return getParent() != null && getUI().getPreferredSize(this).width <= getParent().getWidth();
        }
    }

    /** The editor kit whose views colour tokens. */
    private static class SyntaxEditorKit extends DefaultEditorKit implements ViewFactory {
        private static final long serialVersionUID = 1L;

        @Override
        public ViewFactory getViewFactory() {
            return this;
        }

        @Override
        public Document createDefaultDocument() {
            return new SyntaxDocument();
        }

        public View create(Element elem) {
            return new SyntaxView(elem);
        }
    }

    /** Draws each line in the colours of its tokens. */
    private static class SyntaxView extends PlainView {
        private final Segment line = new Segment();

        SyntaxView(Element elem) {
            super(elem);
        }

        @Override
        protected float drawUnselectedText(Graphics2D g, float x, float y, int p0, int p1) throws BadLocationException {
            Document doc = getDocument();
            TokenMarker marker = doc instanceof SyntaxDocument ? ((SyntaxDocument) doc).getTokenMarker() : null;
            if (marker == null) {
                return super.drawUnselectedText(g, x, y, p0, p1);
            }
            Element root = doc.getDefaultRootElement();
            int lineIndex = root.getElementIndex(p0);
            Element lineElement = root.getElement(lineIndex);
            int lineStart = lineElement.getStartOffset();
            int lineEnd = Math.min(lineElement.getEndOffset() - 1, doc.getLength());
            doc.getText(lineStart, lineEnd - lineStart, line);
            Token token = marker.markTokens(line, lineIndex);
            Segment part = new Segment();
            int offset = lineStart;
            for (; token != null && offset < p1; token = token.next) {
                int start = Math.max(offset, p0);
                int end = Math.min(offset + token.length, p1);
                if (end > start) {
                    doc.getText(start, end - start, part);
                    Color color = token.id > 0 && token.id < TOKEN_COLORS.length ? TOKEN_COLORS[token.id] : null;
                    g.setColor(color != null ? color : getContainer().getForeground());
                    x = Utilities.drawTabbedText(part, x, y, g, this, start);
                }
                offset += token.length;
            }
            if (offset < p1) {
                doc.getText(Math.max(offset, p0), p1 - Math.max(offset, p0), part);
                g.setColor(getContainer().getForeground());
                x = Utilities.drawTabbedText(part, x, y, g, this, Math.max(offset, p0));
            }
            return x;
        }
    }

    /** The margin that shows line numbers, from 1. */
    private static class LineNumberMargin extends AbstractLineMargin {
        private static final long serialVersionUID = 1L;

        LineNumberMargin(CodeEditor editor) {
            super(editor);
            setForeground(Color.GRAY);
        }

        @Override
        public void paintLineMargin(Graphics g, Rectangle bounds, int line) {
            String number = String.valueOf(line + 1);
            g.setFont(getCodeEditor().getFont());
            FontMetrics fm = g.getFontMetrics();
            g.setColor(getForeground());
            g.drawString(number, bounds.x + bounds.width - fm.stringWidth(number) - 4, bounds.y + fm.getAscent());
        }

        @Override
        public int getPreferredWidth() {
            FontMetrics fm = getFontMetrics(getCodeEditor().getFont());
            Insets insets = getInsets();
            return fm.stringWidth(String.valueOf(Math.max(99, getCodeEditor().getLineCount()))) + 8 + insets.left + insets.right;
        }
    }
}
