package com.jidesoft.editor;

public class ListDataCodeEditorIntelliHints {
}
