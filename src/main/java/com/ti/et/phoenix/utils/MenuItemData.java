package com.ti.et.phoenix.utils;

/**
 * The state of one menu item as the native document engine reports it during automation. The
 * native side builds it through the constructor.
 */
public class MenuItemData {

    /** resource key of the item */
    public final String name;
    /** text shown for the item */
    public final String text;
    public final boolean enabled;
    public final boolean checked;

    /**
     * The native side calls this constructor, so the order and types of its parameters must stay.
     */
    public MenuItemData(String name, String text, boolean enabled, boolean checked) {
        this.name = name;
        this.text = text;
        this.enabled = enabled;
        this.checked = checked;
    }
}
