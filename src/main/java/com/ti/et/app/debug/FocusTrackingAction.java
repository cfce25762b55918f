/*
 * Toggle action that, while on, shows the name of each newly focused component in a given text
 * field by listening to the current keyboard focus manager. Each call either registers the
 * listener or removes it, and relabels the action to describe the next click.
 */
package com.ti.et.app.debug;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextField;

final class FocusTrackingAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    /**
     * Non-null exactly while tracking is on. This same listener object must be passed back for
     * removal to work.
     */
    private PropertyChangeListener pl = null;

    private final JTextField tf;

    FocusTrackingAction(JTextField tf) {
        super("Enable Focus Tracking");
        this.tf = tf;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final KeyboardFocusManager keyboardFocusManager = KeyboardFocusManager
                .getCurrentKeyboardFocusManager();
        if (this.pl == null) {
            this.pl = new PropertyChangeListener() {
                @Override
                public void propertyChange(final PropertyChangeEvent e) {
                    if ("focusOwner".equals(e.getPropertyName())) {
                        final Component newV = (Component) e.getNewValue();
                        // A null focus owner keeps "[unknown]". The null check below is reached
                        // only for a real component with no name, which then shows its class, for
                        // example "class javax.swing.JButton".
                        String text = "[unknown]";
                        if (newV != null) {
                            text = newV.getName();
                        }
                        if (text == null) {
                            text = newV.getClass().toString();
                        }
                        tf.setText(text);
                    }
                }
            };
            keyboardFocusManager.addPropertyChangeListener(pl);
            putValue(Action.NAME, "Disable Focus Tracking");
        } else {
            keyboardFocusManager.removePropertyChangeListener(pl);
            pl = null;
            putValue(Action.NAME, "Enable Focus Tracking");
        }
    }
}
