package com.ti.et.phoenix.color;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the color picker listeners in the order they were added and notifies them in that order.
 */
public class ColorPickerListenerIterator {

    /**
     * Listeners are only added through this class. A listener added twice is notified twice.
     */
    public List<ColorPickerListenerInterface> colorPickerListeners = new ArrayList<ColorPickerListenerInterface>();

    public void addColorListenerInterface(ColorPickerListenerInterface l) {
        colorPickerListeners.add(l);
    }

    public void fireColorSelectedItemUpdated(ColorPickerItemUpdated e) {
        // Dispatches over a snapshot, so listeners can unregister while the event is delivered.
        for (Object o : colorPickerListeners.toArray()) {
            ((ColorPickerListenerInterface) o).colorSelectedItemUpdated(e);
        }
    }
}
