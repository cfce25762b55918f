// Stand-in for com.jidesoft.editor.CodeEditorDocumentPane (commercial JIDE code editor): a
// document pane for code editor documents.
package com.jidesoft.editor;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;

public class CodeEditorDocumentPane extends DocumentPane {

    private static final long serialVersionUID = 1L;

    /** The code editor of the active document, or null if that is no code editor document. */
    public CodeEditor getActiveCodeEditor() {
        DocumentComponent active = getActiveDocument();
        return active instanceof CodeEditorDocumentComponent ? ((CodeEditorDocumentComponent) active).getCodeEditor() : null;
    }
}
