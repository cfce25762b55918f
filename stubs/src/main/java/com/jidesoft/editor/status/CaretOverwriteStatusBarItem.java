// Stand-in for com.jidesoft.editor.status.CaretOverwriteStatusBarItem (commercial JIDE code
// editor): shows whether a code editor inserts or overwrites typed characters.
package com.jidesoft.editor.status;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.status.StatusBarItem;

import java.awt.BorderLayout;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;

public class CaretOverwriteStatusBarItem extends StatusBarItem {

    private static final long serialVersionUID = 1L;

    private final JLabel label = new JLabel("INS");
    private final PropertyChangeListener listener = evt -> showMode(Boolean.TRUE.equals(evt.getNewValue()));

    public CaretOverwriteStatusBarItem() {
        add(label, BorderLayout.CENTER);
    }

    /** Follows the editor's mode; a null editor is ignored. */
    public void registerListener(CodeEditor editor) {
        if (editor != null) {
            editor.addPropertyChangeListener("overwriteEnabled", listener);
            showMode(editor.isOverwriteEnabled());
        }
    }

    /** Stops following the editor; a null editor is ignored. */
    public void unregisterListener(CodeEditor editor) {
        if (editor != null) {
            editor.removePropertyChangeListener("overwriteEnabled", listener);
        }
    }

    private void showMode(boolean overwrite) {
        label.setText(overwrite ? "OVR" : "INS");
    }
}
