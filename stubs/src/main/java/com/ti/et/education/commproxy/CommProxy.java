// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the listeners that are told about every finished transfer of any comm proxy. */
public class CommProxy {
    private static final List<IActionRegisterEvent> transferListeners = new CopyOnWriteArrayList<IActionRegisterEvent>();

    public static void registerTransferListener(IActionRegisterEvent listener) {
        if (!transferListeners.contains(listener)) {
            transferListeners.add(listener);
        }
    }

    public static void removeTransferListener(IActionRegisterEvent listener) {
        transferListeners.remove(listener);
    }

    public static void fireTransfer(IActionInfo action) {
        for (IActionRegisterEvent listener : transferListeners) {
            listener.notifyAction(action);
        }
    }
}
