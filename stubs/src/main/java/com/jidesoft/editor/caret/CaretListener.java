package com.jidesoft.editor.caret;

public interface CaretListener extends java.util.EventListener {
}
