package com.ti.et.phoenix.utils;

import com.ti.et.phoenix.smartview.controller.ACSVGButton;

/**
 * A request to show a key of the on-screen keypad as pressed (active) or released, with the
 * modifier keys (InputEvent masks) that came with the key.
 */
public class UpdateACSVGButtonEvent {

    private final ACSVGButton button;
    private final boolean active;
    private final int modifiers;

    /**
     * modifiers are InputEvent masks such as SHIFT_DOWN_MASK, and 0 means no modifier key. None of
     * the values is checked.
     */
    public UpdateACSVGButtonEvent(ACSVGButton button, boolean active, int modifiers) {
        this.button = button;
        this.active = active;
        this.modifiers = modifiers;
    }

    public ACSVGButton getACSVGButton() {
        return button;
    }

    public boolean isActive() {
        return active;
    }

    public int getModifiers() {
        return modifiers;
    }
}
