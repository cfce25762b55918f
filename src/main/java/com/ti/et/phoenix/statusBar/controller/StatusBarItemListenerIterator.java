package com.ti.et.phoenix.statusBar.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the status bar item listeners in the order they were added and notifies them in that order.
 */
public class StatusBarItemListenerIterator {

    /**
     * This list is public, so code can change it directly without going through add and remove.
     */
    public List<StatusBarItemListenerInterface> statusBarItemListeners = new ArrayList<StatusBarItemListenerInterface>();

    public void addStatusBarItemListenerInterface(StatusBarItemListenerInterface l) {
        // Duplicates are kept, so a listener added twice is notified twice, and each remove takes
        // off one entry.
        statusBarItemListeners.add(l);
    }

    public void removeStatusBarItemListenerInterface(StatusBarItemListenerInterface l) {
        statusBarItemListeners.remove(l);
    }

    public void fireStatusBarPageProbItemUpdate(StatusBarPageProbItemUpdated e) {
        // Dispatches over a snapshot, so listeners can unregister while the event is delivered.
        for (Object o : statusBarItemListeners.toArray()) {
            ((StatusBarItemListenerInterface) o).statusBarPageProbItemUpdated(e);
        }
    }

    public void fireStatusBarSettingsItemUpdate(StatusBarSettingsItemUpdated e) {
        // As in every fire method, delivery runs over a snapshot, so listeners added or removed
        // meanwhile count from the next event. Listeners run on the caller's thread, and one that
        // throws stops delivery to the rest.
        for (Object o : statusBarItemListeners.toArray()) {
            ((StatusBarItemListenerInterface) o).statusBarSettingsItemUpdated(e);
        }
    }

    public void fireStatusBarScaleItemUpdate(StatusBarScaleItemUpdated e) {
        for (Object o : statusBarItemListeners.toArray()) {
            ((StatusBarItemListenerInterface) o).statusBarScaleItemUpdated(e);
        }
    }

    public void fireStatusBarBoldItemUpdate(StatusBarBoldItemUpdated e) {
        for (Object o : statusBarItemListeners.toArray()) {
            ((StatusBarItemListenerInterface) o).statusBarBoldItemUpdated(e);
        }
    }

    public void fireStatusBarAngleModeUpdate(StatusBarAngleModeUpdated e) {
        for (Object o : statusBarItemListeners.toArray()) {
            ((StatusBarItemListenerInterface) o).statusBarAngleModeUpdated(e);
        }
    }
}
