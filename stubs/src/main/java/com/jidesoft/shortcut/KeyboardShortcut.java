// Stand-in for com.jidesoft.shortcut.KeyboardShortcut (commercial JIDE shortcut package): one key
// stroke that starts an action.
package com.jidesoft.shortcut;

import javax.swing.KeyStroke;

public class KeyboardShortcut {

    private final KeyStroke keyStroke;

    public KeyboardShortcut(KeyStroke keyStroke) {
        this.keyStroke = keyStroke;
    }

    public KeyStroke getKeyStroke() {
        return keyStroke;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KeyboardShortcut && keyStroke != null && keyStroke.equals(((KeyboardShortcut) o).keyStroke);
    }

    @Override
    public int hashCode() {
        return keyStroke == null ? 0 : keyStroke.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(keyStroke);
    }
}
