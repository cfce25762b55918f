/*
 * Stand-in for the classroom server's network socket to the handhelds. No socket is opened in
 * this stand-in; the shutdown hook only notes the shutdown in the log.
 */
package com.ti.eps.nav.host.navnet;

import java.util.logging.Logger;

public final class NavnetSocket {

    private static final Logger LOG = Logger.getLogger(NavnetSocket.class.getName());

    private static boolean hookRegistered;

    private NavnetSocket() {
    }

    /** Registers, once, the hook that runs when the program ends. */
    public static synchronized void registerShutdownHook() {
        if (!hookRegistered) {
            Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
                public void run() {
                    LOG.info("Shutdown: no handheld socket open");
                }
            }, "NavnetSocket shutdown"));
            hookRegistered = true;
        }
    }
}
