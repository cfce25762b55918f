package com.ti.et.utils.upgrade.util;

/**
 * The desktop systems software is built for.
 */
public enum Platform {
    /**
     * The constant's name is what the update service receives as the platform.
     */
    MAC,
    WIN
}
