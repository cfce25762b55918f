/*
 * Stand-in for the classroom server's session helpers.
 */
package com.ti.eps.nav.host.session;

import java.util.HashSet;
import java.util.Set;

public final class SessionUtils {

    private SessionUtils() {
    }

    /** The user names logged in to the running class; empty when no class runs. */
    public static Set<String> getSessionUserNames() {
        Set<String> names = new HashSet<String>();
        ClassSession session = ClassSession.getCurrent();
        if (session != null) {
            for (UserSession userSession : session.getUserSessions()) {
                names.add(userSession.getUserName());
            }
        }
        return names;
    }
}
