package com.jidesoft.editor;

public class CodeEditorDocumentPane extends com.jidesoft.document.DocumentPane {
}
