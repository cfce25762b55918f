package com.jidesoft.editor;

public class CodeEditorDocumentComponent extends com.jidesoft.document.DocumentComponent {
}
