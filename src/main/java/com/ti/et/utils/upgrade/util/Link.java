package com.ti.et.utils.upgrade.util;

/**
 * A text shown to the user and the address it leads to; an empty address means no link.
 */
public class Link {

    private final String text;
    private final String url;

    /**
     * The prompt shows no link when the address is null or empty.
     */
    public Link(String text, String url) {
        this.text = text;
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
