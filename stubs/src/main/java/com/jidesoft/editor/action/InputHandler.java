// Stand-in for com.jidesoft.editor.action.InputHandler (commercial JIDE code editor): the named
// editing actions of a code editor and the registry that finds them by name. An action gets
// the code editor as the source of its event.
package com.jidesoft.editor.action;

import com.jidesoft.editor.CodeEditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

public abstract class InputHandler {

    private static final Map<String, ActionListener> ACTIONS = new ConcurrentHashMap<String, ActionListener>();

    /** An editing action known by name. */
    private abstract static class EditorAction implements ActionListener {
        private final String name;

        EditorAction(String name) {
            this.name = name;
            ACTIONS.put(name, this);
        }

        public final void actionPerformed(ActionEvent e) {
            CodeEditor editor = getCodeEditor(e);
            if (editor != null) {
                perform(editor);
            }
        }

        abstract void perform(CodeEditor editor);

        @Override
        public String toString() {
            return name;
        }
    }

    public static final ActionListener CLIP_CUT = new EditorAction("CLIP_CUT") {
        void perform(CodeEditor editor) {
            editor.clipboardCut();
        }
    };
    public static final ActionListener CLIP_COPY = new EditorAction("CLIP_COPY") {
        void perform(CodeEditor editor) {
            editor.clipboardCopy();
        }
    };
    public static final ActionListener CLIP_PASTE = new EditorAction("CLIP_PASTE") {
        void perform(CodeEditor editor) {
            editor.clipboardPaste();
        }
    };
    public static final ActionListener UNDO = new EditorAction("UNDO") {
        void perform(CodeEditor editor) {
            editor.undo();
        }
    };
    public static final ActionListener REDO = new EditorAction("REDO") {
        void perform(CodeEditor editor) {
            editor.redo();
        }
    };
    public static final ActionListener SELECT_WORD = new EditorAction("SELECT_WORD") {
        void perform(CodeEditor editor) {
            editor.selectWord();
        }
    };
    public static final ActionListener SELECT_TO_MATCHING_BRACKET = new EditorAction("SELECT_TO_MATCHING_BRACKET") {
        void perform(CodeEditor editor) {
            editor.selectToMatchingBracket();
        }
    };
    public static final ActionListener FIND = new EditorAction("FIND") {
        void perform(CodeEditor editor) {
            editor.find();
        }
    };
    public static final ActionListener REPLACE = new EditorAction("REPLACE") {
        void perform(CodeEditor editor) {
            editor.replace();
        }
    };
    public static final ActionListener GOTO_LINE = new EditorAction("GOTO_LINE") {
        void perform(CodeEditor editor) {
            editor.askGotoLine();
        }
    };
    public static final ActionListener TOGGLE_OVERWRITE = new EditorAction("TOGGLE_OVERWRITE") {
        void perform(CodeEditor editor) {
            editor.setOverwriteEnabled(!editor.isOverwriteEnabled());
        }
    };

    /** Registers an action of the caller's under its Action.NAME. */
    public static void addAction(javax.swing.Action action) {
        ACTIONS.put((String) action.getValue(javax.swing.Action.NAME), action);
    }

    public static ActionListener getAction(String name) {
        return name == null ? null : ACTIONS.get(name);
    }

    /** The name the action is registered under, or null. */
    public static String getActionName(ActionListener listener) {
        for (Map.Entry<String, ActionListener> e : ACTIONS.entrySet()) {
            if (e.getValue() == listener) {
                return e.getKey();
            }
        }
        return null;
    }

    /** The code editor an event came from: its source or an ancestor of it. */
    public static CodeEditor getCodeEditor(EventObject evt) {
        Object source = evt.getSource();
        if (source instanceof CodeEditor) {
            return (CodeEditor) source;
        }
        if (source instanceof Component) {
            return (CodeEditor) SwingUtilities.getAncestorOfClass(CodeEditor.class, (Component) source);
        }
        return null;
    }

    /** Runs the action as if source had fired it with the given command. */
    public void executeAction(ActionListener listener, Object source, String actionCommand) {
        listener.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, actionCommand));
    }

    /** Starts handling the keys typed in the editor. */
    public abstract void install(CodeEditor editor);
}
