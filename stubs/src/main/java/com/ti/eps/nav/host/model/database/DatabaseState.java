/*
 * Stand-in for the classroom server's data store state.
 */
package com.ti.eps.nav.host.model.database;

public enum DatabaseState {
    /** Open and usable. */
    ONLINE,
    /** Not opened yet, or shut down. */
    OFFLINE,
    /** Its storage went away while it was open. */
    DISCONNECTED
}
