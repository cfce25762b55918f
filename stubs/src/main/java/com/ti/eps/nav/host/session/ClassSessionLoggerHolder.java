/*
 * Stand-in for the classroom server's session log listener: writes the beginning and end of
 * classes and the logins and logouts of students to the session log.
 */
package com.ti.eps.nav.host.session;

import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.et.logManagement.SessionLogger;

public final class ClassSessionLoggerHolder {

    public static final ClassSessionLogger classSessionListener = new ClassSessionLogger();

    private ClassSessionLoggerHolder() {
    }

    public static class ClassSessionLogger implements ClassSession.Listener {

        public void open(ClassPeriod classPeriod) {
            SessionLogger.getInstance().log("Class begun: " + classPeriod.getNameString());
        }

        public void close() {
            SessionLogger.getInstance().log("Class ending");
        }

        public void closed() {
            SessionLogger.getInstance().log("Class ended");
        }

        public void addUserSession(UserSession userSession) {
            SessionLogger.getInstance().log("Logged in: " + userSession.getUserName());
        }

        public void removeUserSession(UserSession userSession) {
            SessionLogger.getInstance().log("Logged out: " + userSession.getUserName());
        }
    }
}
