package com.ti.et.phoenix.nsdk;

/**
 * The properties of a script that a ScriptPropertiesChangeEvent can carry: its name (a String),
 * its permissions (an EnumSet of ScriptPermissions) and its password (a String).
 */
public enum ScriptProperties {
    /**
     * The class comment lists the value type carried with each constant; keep the two in step.
     */
    NAME,
    PERMISSIONS,
    PASSWORD
}
