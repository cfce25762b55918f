package com.ti.et.phoenix.exammode.controller;

import com.sun.jna.platform.KeyboardUtils;
import com.sun.jna.platform.win32.Win32VK;

import java.awt.event.KeyEvent;
import java.util.Arrays;

public class WinShortcut {

    /**
     * isBlocked applies these states in the order they are given; a later state overrides an
     * earlier one.
     */
    public enum WinShortcutState {
        KEY_BLOCKED, //Key blocked by default
        CTRL_BLOCKED, //Key blocked if CTRL pressed at the same time
        ALT_BLOCKED, //Key blocked if ALT pressed at the same time
        SHIFT_WHITELISTED; //Key excluded from blocking if SHIFT also is pressed
    }

    private final Win32VK key;
    private final WinShortcutState[] states;

    public WinShortcut(Win32VK key, WinShortcutState... states) {
        this.key = key;
        // A null varargs array becomes empty, which makes the key never blocked.
        if (states == null) {
            this.states = new WinShortcutState[0];
        } else {
            this.states = Arrays.copyOf(states, states.length);
        }
    }

    public Win32VK getKey() {
        return key;
    }

    public WinShortcutState[] getStates() {
        return Arrays.copyOf(this.states, this.states.length);
    }

    /**
     * Retrieve if the key need to be blocked
     *
     * @return true the key must be blocked, otherwise false
     */
    public boolean isBlocked() {
        boolean blocked = false;

        // The final value comes from the last matching state. For example, with KEY_BLOCKED then
        // SHIFT_WHITELISTED, Shift+F10 passes and plain F10 is blocked.
        for (WinShortcutState s : this.getStates()) {
            switch (s) {
                case KEY_BLOCKED:
                    blocked = true;
                    break;
                case CTRL_BLOCKED:
                    // Reads the live key state through JNA when the check runs, not the state
                    // stored in the key event.
                    if (KeyboardUtils.isPressed(KeyEvent.VK_CONTROL)) {
                        blocked = true;
                    }
                    break;
                case ALT_BLOCKED:
                    if (KeyboardUtils.isPressed(KeyEvent.VK_ALT)) {
                        blocked = true;
                    }
                    break;
                case SHIFT_WHITELISTED:
                    if (KeyboardUtils.isPressed(KeyEvent.VK_SHIFT)) {
                        blocked = false;
                    }
                    break;
                default:
                    // do not block the key
                    blocked = false;
                    break;
            }
        }

        return blocked;
    }
}
