// Stand-in for com.jidesoft.shortcut.ShortcutSchema (commercial JIDE shortcut package): which
// shortcuts start which named action.
package com.jidesoft.shortcut;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

public class ShortcutSchema {

    private final String name;
    private final Map<String, List<KeyboardShortcut>> shortcuts = new LinkedHashMap<String, List<KeyboardShortcut>>();

    public ShortcutSchema(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addShortcut(String actionName, KeyboardShortcut shortcut) {
        List<KeyboardShortcut> list = shortcuts.get(actionName);
        if (list == null) {
            list = new ArrayList<KeyboardShortcut>();
            shortcuts.put(actionName, list);
        }
        if (!list.contains(shortcut)) {
            list.add(shortcut);
        }
    }

    /** Takes every shortcut away from the action. */
    public void clearShortcuts(String actionName) {
        shortcuts.remove(actionName);
    }

    /** Takes the given shortcut away from the action, so that it is free for something else. */
    public void removeConflicts(String actionName, KeyboardShortcut shortcut) {
        List<KeyboardShortcut> list = shortcuts.get(actionName);
        if (list != null) {
            list.remove(shortcut);
        }
    }

    public List<KeyboardShortcut> getShortcuts(String actionName) {
        List<KeyboardShortcut> list = shortcuts.get(actionName);
        return list == null ? new ArrayList<KeyboardShortcut>() : new ArrayList<KeyboardShortcut>(list);
    }

    /** The action the key stroke starts, or null. Actions added later win over earlier ones. */
    public String getActionName(KeyStroke keyStroke) {
        String found = null;
        for (Map.Entry<String, List<KeyboardShortcut>> e : shortcuts.entrySet()) {
            for (KeyboardShortcut s : e.getValue()) {
                if (keyStroke.equals(s.getKeyStroke())) {
                    found = e.getKey();
                }
            }
        }
        return found;
    }
}
