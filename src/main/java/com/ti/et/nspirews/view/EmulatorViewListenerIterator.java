package com.ti.et.nspirews.view;

import com.ti.et.phoenix.smartview.controller.EmulatorViewChangedEvent;
import com.ti.et.phoenix.smartview.controller.EmulatorViewListenerInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of the Smart View layout changes of the documents workspace. Events go to a
 * snapshot of the list, so a listener may remove itself while it is told.
 */
public class EmulatorViewListenerIterator {

    private final List<EmulatorViewListenerInterface> emulatorViewListeners = new ArrayList<EmulatorViewListenerInterface>();

    public void addEmulatorViewInterface(EmulatorViewListenerInterface l) {
        // Duplicates are kept: a listener added twice is told twice, and one remove call drops
        // only one of its entries.
        emulatorViewListeners.add(l);
    }

    public void removeEmulatorViewListenerInterface(EmulatorViewListenerInterface l) {
        emulatorViewListeners.remove(l);
    }

    /**
     * Listeners are told in the order they were added. One that throws stops the ones after it
     * from being told.
     */
    public void fireEmulatorViewChanged(EmulatorViewChangedEvent e) {
        for (Object o : emulatorViewListeners.toArray()) {
            ((EmulatorViewListenerInterface) o).emulatorViewChanged(e);
        }
    }
}
