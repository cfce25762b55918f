package com.jidesoft.editor.action;

public abstract class InputHandler {
}
