package com.ti.et.utils.upgrade.software;

import com.ti.et.utils.upgrade.util.Platform;

import javax.swing.ImageIcon;

/**
 * Software installed on this computer, built for one platform.
 */
public class TIDesktopSoftware extends TISoftware {

    /**
     * Sent to the update service under its constant name.
     */
    private final Platform platform;
    private final ImageIcon sideBarImage;

    public TIDesktopSoftware(Platform platform, String appTitle, String softwareName,
            SoftwareVersion currentVersion, ImageIcon sideBarImage) {
        super(appTitle, softwareName, currentVersion);
        this.platform = platform;
        this.sideBarImage = sideBarImage;
    }

    @Override
    public String getType() {
        // Selects the upgrade.text.desktop text in the prompt.
        return "desktop";
    }

    public Platform getPlatform() {
        return platform;
    }

    /** The picture shown at the side of the upgrade prompt; may be null. */
    public ImageIcon getSideBarImage() {
        return sideBarImage;
    }
}
