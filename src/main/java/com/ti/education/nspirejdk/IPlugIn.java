package com.ti.education.nspirejdk;

/**
 * A plug-in the program loads by class name; it is made with its no-argument constructor and then
 * initialized.
 */
public interface IPlugIn {

    /**
     * Runs after the no-argument constructor has made the plug-in.
     */
    void init();
}
