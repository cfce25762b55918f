// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.app;

import java.awt.event.ActionEvent;

/** Told when the explorer's file filter changed. */
public interface FilterByListener {
    void filterUpdated(ActionEvent event);
}
