// Stand-in for com.jidesoft.editor.margin.AbstractLineMargin (commercial JIDE code editor): a
// strip beside the code editor's text that paints something for each line.
package com.jidesoft.editor.margin;

import com.jidesoft.editor.CodeEditor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

public abstract class AbstractLineMargin extends JComponent {

    private static final long serialVersionUID = 1L;

    private final CodeEditor codeEditor;

    public AbstractLineMargin(CodeEditor codeEditor) {
        this.codeEditor = codeEditor;
        setToolTipText("");
    }

    public CodeEditor getCodeEditor() {
        return codeEditor;
    }

    /** Paints the margin of one zero-based line within bounds. */
    public abstract void paintLineMargin(Graphics g, Rectangle bounds, int line);

    /** The width the margin needs. */
    public abstract int getPreferredWidth();

    /** The tip shown over the line, or null. */
    public String getToolTipText(int line) {
        return null;
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        int line = codeEditor.yToLine(e.getY());
        return line < 0 ? null : getToolTipText(line);
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(getPreferredWidth(), codeEditor.getTextComponent().getPreferredSize().height);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Rectangle clip = g.getClipBounds();
        int lineHeight = codeEditor.getLineHeight();
        if (lineHeight <= 0) {
            return;
        }
        int first = Math.max(0, codeEditor.yToLineUnchecked(clip.y));
        int last = Math.min(codeEditor.getLineCount() - 1, codeEditor.yToLineUnchecked(clip.y + clip.height));
        for (int line = first; line <= last; line++) {
            paintLineMargin(g, new Rectangle(0, codeEditor.lineToY(line), getWidth(), lineHeight), line);
        }
    }
}
