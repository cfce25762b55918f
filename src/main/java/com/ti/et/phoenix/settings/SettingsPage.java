package com.ti.et.phoenix.settings;

import java.awt.Component;

/**
 * One page of a settings dialog: it shows its part of the settings and writes the user's choices
 * back.
 */
public interface SettingsPage {

    /**
     * @return the title shown above the page
     */
    String getTitle();

    /**
     * @return the name of the page in the dialog's list
     */
    String getName();

    /**
     * @return the component that shows the page
     */
    Component getContents();

    /**
     * Shows the given settings on the page.
     */
    void loadSettings(Settings aSettings);

    /**
     * Writes the page's values into the given settings.
     *
     * @return the settings with the page's values
     */
    Settings persistSettings(Settings aSettings);
}
