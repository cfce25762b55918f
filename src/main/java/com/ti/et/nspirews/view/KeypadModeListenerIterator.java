package com.ti.et.nspirews.view;

import com.ti.et.phoenix.smartview.controller.KeypadModeChangedEvent;
import com.ti.et.phoenix.smartview.controller.KeypadModeListenerInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of the Smart View keypad changes of the documents workspace. Events go to a
 * snapshot of the list, so a listener may remove itself while it is told.
 */
public class KeypadModeListenerIterator {

    private final List<KeypadModeListenerInterface> keypadModeListeners = new ArrayList<KeypadModeListenerInterface>();

    /**
     * Nothing removes a listener: once added, it is told for as long as this object lives.
     * Duplicates are told twice.
     */
    public void addKeypadModeListenerInterface(KeypadModeListenerInterface l) {
        keypadModeListeners.add(l);
    }

    /**
     * Listeners that come after one that throws are not told.
     */
    public void fireKeypadModeChanged(KeypadModeChangedEvent e) {
        for (Object o : keypadModeListeners.toArray()) {
            ((KeypadModeListenerInterface) o).keypadModeChanged(e);
        }
    }
}
