// Stand-in for com.jidesoft.editor.caret.CaretEvent (commercial JIDE code editor): the caret of a
// code editor moved.
package com.jidesoft.editor.caret;

import com.jidesoft.editor.CodeEditor;

import java.util.EventObject;

public class CaretEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public CaretEvent(CodeEditor source) {
        super(source);
    }

    public CodeEditor getCodeEditor() {
        return (CodeEditor) getSource();
    }
}
