package com.jidesoft.shortcut;

public class KeyboardShortcut {
}
