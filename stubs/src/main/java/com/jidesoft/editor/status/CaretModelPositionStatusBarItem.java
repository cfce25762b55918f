// Stand-in for com.jidesoft.editor.status.CaretModelPositionStatusBarItem (commercial JIDE code
// editor): shows the line and column of the caret of a code editor.
package com.jidesoft.editor.status;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.caret.CaretListener;
import com.jidesoft.status.StatusBarItem;

import java.awt.BorderLayout;

import javax.swing.JLabel;

public class CaretModelPositionStatusBarItem extends StatusBarItem {

    private static final long serialVersionUID = 1L;

    private final JLabel label = new JLabel();
    private CodeEditor codeEditor;
    private final CaretListener caretListener = e -> update();

    /** Builds the item's label. */
    public void initialize() {
        removeAll();
        add(label, BorderLayout.CENTER);
        update();
    }

    /** Follows the caret of the given editor (null for none) instead of the previous one. */
    public void setCodeEditor(CodeEditor editor) {
        if (codeEditor != null) {
            codeEditor.getCaretModel().removeCaretListener(caretListener);
        }
        codeEditor = editor;
        if (editor != null) {
            editor.getCaretModel().addCaretListener(caretListener);
        }
        update();
    }

    private void update() {
        if (codeEditor == null) {
            label.setText(" ");
            return;
        }
        int pos = codeEditor.getCaretPosition();
        int line = codeEditor.getLineNumber(pos);
        int column = pos - codeEditor.getDocument().getLineStartOffset(line);
        label.setText((line + 1) + " : " + (column + 1));
    }
}
