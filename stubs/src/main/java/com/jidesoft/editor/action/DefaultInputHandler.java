package com.jidesoft.editor.action;

public class DefaultInputHandler extends InputHandler {
}
