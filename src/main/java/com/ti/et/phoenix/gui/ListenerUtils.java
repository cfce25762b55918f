package com.ti.et.phoenix.gui;

import java.awt.Component;
import java.awt.event.MouseListener;

/**
 * Helpers that share listeners between components.
 */
public class ListenerUtils {

    private ListenerUtils() {
    }

    /**
     * Adds every mouse listener of the source to the target, so the target reacts to the mouse as
     * the source does. Listeners the target already has are not added twice.
     */
    public static void copyMouseListeners(Component source, Component target) {
        if (source == null || target == null) {
            return;
        }
        // The target's listeners are taken once, before the loop. A listener that the source lists
        // twice is therefore added twice.
        MouseListener[] existing = target.getMouseListeners();
        for (MouseListener listener : source.getMouseListeners()) {
            boolean present = false;
            for (MouseListener e : existing) {
                // Listeners are compared by identity, not with equals.
                if (e == listener) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                target.addMouseListener(listener);
            }
        }
    }
}
