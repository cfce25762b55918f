// Stand-in for com.jidesoft.shortcut.ShortcutSchemaManager (commercial JIDE shortcut package):
// holds the shortcut schema in force.
package com.jidesoft.shortcut;

public class ShortcutSchemaManager {

    private ShortcutSchema activeShortcutSchema;

    public ShortcutSchemaManager(ShortcutSchema schema) {
        activeShortcutSchema = schema;
    }

    public ShortcutSchema getActiveShortcutSchema() {
        return activeShortcutSchema;
    }

    public void setActiveShortcutSchema(ShortcutSchema schema) {
        activeShortcutSchema = schema;
    }
}
