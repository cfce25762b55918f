// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.gui.util;

/** Tells the user things. */
public interface IUserInfoAndPrompt {
    void displayError(String message);
}
