// Stand-in for com.jidesoft.editor.action.DefaultInputHandler (commercial JIDE code editor): runs
// the action whose shortcut, in the active shortcut schema, was pressed in the editor.
package com.jidesoft.editor.action;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.shortcut.KeyboardShortcut;
import com.jidesoft.shortcut.ShortcutSchema;
import com.jidesoft.shortcut.ShortcutSchemaManager;

import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class DefaultInputHandler extends InputHandler {

    private final ShortcutSchemaManager shortcutSchemaManager;

    public DefaultInputHandler() {
        ShortcutSchema schema = new ShortcutSchema("Default");
        int menu = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
        bind(schema, CLIP_CUT, KeyStroke.getKeyStroke(KeyEvent.VK_X, menu));
        bind(schema, CLIP_CUT, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.SHIFT_DOWN_MASK));
        bind(schema, CLIP_COPY, KeyStroke.getKeyStroke(KeyEvent.VK_C, menu));
        bind(schema, CLIP_COPY, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_DOWN_MASK));
        bind(schema, CLIP_PASTE, KeyStroke.getKeyStroke(KeyEvent.VK_V, menu));
        bind(schema, CLIP_PASTE, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.SHIFT_DOWN_MASK));
        bind(schema, UNDO, KeyStroke.getKeyStroke(KeyEvent.VK_Z, menu));
        bind(schema, REDO, KeyStroke.getKeyStroke(KeyEvent.VK_Y, menu));
        bind(schema, REDO, KeyStroke.getKeyStroke(KeyEvent.VK_Z, menu | InputEvent.SHIFT_DOWN_MASK));
        bind(schema, SELECT_WORD, KeyStroke.getKeyStroke(KeyEvent.VK_W, menu));
        bind(schema, SELECT_TO_MATCHING_BRACKET, KeyStroke.getKeyStroke(KeyEvent.VK_B, menu | InputEvent.SHIFT_DOWN_MASK));
        bind(schema, FIND, KeyStroke.getKeyStroke(KeyEvent.VK_F, menu));
        bind(schema, REPLACE, KeyStroke.getKeyStroke(KeyEvent.VK_H, menu));
        bind(schema, GOTO_LINE, KeyStroke.getKeyStroke(KeyEvent.VK_G, menu));
        bind(schema, TOGGLE_OVERWRITE, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0));
        shortcutSchemaManager = new ShortcutSchemaManager(schema);
    }

    private static void bind(ShortcutSchema schema, ActionListener action, KeyStroke key) {
        schema.addShortcut(getActionName(action), new KeyboardShortcut(key));
    }

    public ShortcutSchemaManager getShortcutSchemaManager() {
        return shortcutSchemaManager;
    }

    @Override
    public void install(final CodeEditor editor) {
        editor.getTextComponent().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                KeyStroke key = KeyStroke.getKeyStroke(e.getKeyCode(), e.getModifiersEx());
                String name = shortcutSchemaManager.getActiveShortcutSchema().getActionName(key);
                ActionListener action = getAction(name);
                if (action != null) {
                    e.consume();
                    executeAction(action, editor, name);
                }
            }
        });
    }
}
