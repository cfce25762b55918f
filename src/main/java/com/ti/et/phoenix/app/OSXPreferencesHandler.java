package com.ti.et.phoenix.app;

import java.awt.desktop.PreferencesEvent;
import java.awt.desktop.PreferencesHandler;

/**
 * Not registered in OSXAppAdapter.
 */
public class OSXPreferencesHandler implements PreferencesHandler {

    /**
     * Handles the event of the Preferences; nothing is done.
     *
     * @param pe represents the details of the event.
     */
    @Override
    public void handlePreferences(PreferencesEvent pe) {
    }
}
