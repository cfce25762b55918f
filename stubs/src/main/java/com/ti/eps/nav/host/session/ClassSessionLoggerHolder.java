/*
 * Stand-in for the classroom server's session log listener: writes the beginning and end of
 * classes and the logins and logouts of students to the session log.
 */
package com.ti.eps.nav.host.session;

import com.ti.eps.nav.host.model.roster.ClassPeriod;

import java.util.logging.Logger;

public final class ClassSessionLoggerHolder {

    public static final ClassSessionLogger classSessionListener = new ClassSessionLogger();

    private ClassSessionLoggerHolder() {
    }

    public static class ClassSessionLogger implements ClassSession.Listener {

        private static final Logger LOG = Logger.getLogger("SessionLog");

        public void open(ClassPeriod classPeriod) {
            LOG.info("Class begun: " + classPeriod.getNameString());
        }

        public void close() {
            LOG.info("Class ending");
        }

        public void closed() {
            LOG.info("Class ended");
        }

        public void addUserSession(UserSession userSession) {
            LOG.info("Logged in: " + userSession.getUserName());
        }

        public void removeUserSession(UserSession userSession) {
            LOG.info("Logged out: " + userSession.getUserName());
        }
    }
}
