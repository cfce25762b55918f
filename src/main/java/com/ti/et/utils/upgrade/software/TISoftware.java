package com.ti.et.utils.upgrade.software;

/**
 * A piece of the maker's software that can be kept up to date: its name as the update service
 * knows it, the title shown to the user, and the version installed.
 */
public abstract class TISoftware {

    private final String title;
    private final String softwareName;
    /**
     * Sent to the update service and shown in the prompt as {1}.
     */
    private final SoftwareVersion version;

    /**
     * Nothing is checked here; a null version fails once an update request is built.
     */
    protected TISoftware(String title, String softwareName, SoftwareVersion version) {
        this.title = title;
        this.softwareName = softwareName;
        this.version = version;
    }

    /**
     * The kind of software, used in the keys of its upgrade texts (upgrade.text.TYPE and so on).
     */
    public abstract String getType();

    public String getTitle() {
        return title;
    }

    /** The product code under which the update service knows this software. */
    public String getSoftwareName() {
        return softwareName;
    }

    public SoftwareVersion getVersion() {
        return version;
    }
}
