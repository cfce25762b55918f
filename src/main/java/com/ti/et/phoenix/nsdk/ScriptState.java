/*
 * Enumerates five script execution states, each paired with a fixed dotted key string that getKey
 * returns unchanged.
 */
package com.ti.et.phoenix.nsdk;

public enum ScriptState {
    RUNNING("simulation.environment.status.running"),
    PAUSED("simulation.environment.status.paused"),
    DEBUGGING("simulation.environment.status.debug"),
    STEPPING("simulation.environment.status.stepping"),
    ERROR("simulation.environment.status.error");

    private String key;

    ScriptState(final String key) {
        this.key = key;
    }

    public String getKey(){
        return this.key;
    }
}
