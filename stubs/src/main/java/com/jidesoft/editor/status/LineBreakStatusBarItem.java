// Stand-in for com.jidesoft.editor.status.LineBreakStatusBarItem (commercial JIDE code editor):
// shows which line break the text of a code editor uses.
package com.jidesoft.editor.status;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.status.StatusBarItem;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.text.DefaultEditorKit;

public class LineBreakStatusBarItem extends StatusBarItem {

    private static final long serialVersionUID = 1L;

    public LineBreakStatusBarItem(CodeEditor editor) {
        Object eol = editor.getDocument().getProperty(DefaultEditorKit.EndOfLineStringProperty);
        String text = "\r\n".equals(eol) ? "CRLF" : "\r".equals(eol) ? "CR" : "LF";
        add(new JLabel(text), BorderLayout.CENTER);
    }
}
