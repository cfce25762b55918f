/*
 * Stand-in for the classroom server's class session: the class that is running now, with the
 * students logged in from their handhelds and the queue of work sent to them. Lives in memory;
 * while it runs it is the handheld link's authenticator, so a person of the class logs in from a
 * handheld with the user name and password the roster holds for them, and a file a logged-in
 * person's handheld sends while a quick poll goes on is their answer.
 */
package com.ti.eps.nav.host.session;

import com.ti.eps.nav.host.model.database.NavNSpireDatabase;
import com.ti.eps.nav.host.model.queue.QueueManager;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.model.roster.Roster;
import com.ti.eps.nav.host.model.roster.UserInfo;
import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.et.education.commproxy.IAuthenticator;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.INodeRequestListener;
import com.ti.et.education.commproxy.events.NodeRequestEvent;
import com.ti.et.education.commproxy.events.UnpromptedSendEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

public class ClassSession {

    private static final Logger LOG = Logger.getLogger(ClassSession.class.getName());

    /**
     * Told when a class begins, ends and when students log in or out.
     */
    public interface Listener {

        /** The class of the period has begun. */
        void open(ClassPeriod classPeriod);

        /** The class is about to end. */
        void close();

        /** The class has ended. */
        void closed();

        void addUserSession(UserSession userSession);

        void removeUserSession(UserSession userSession);
    }

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<Listener>();
    private static ClassSession current;

    private final ClassPeriod period;
    private final int classSessionID;
    private final QueueManager queueManager;
    private final List<UserSession> userSessions = new ArrayList<UserSession>();
    private final IAuthenticator authenticator = new Authenticator();
    private final INodeRequestListener answers = new INodeRequestListener() {
        public void requestFromDevice(NodeRequestEvent event) {
            UserSession sender = findUserSessionByDeviceID(event.getNodeID());
            if (sender == null || !(event instanceof UnpromptedSendEvent)) {
                return;
            }
            UnpromptedSendEvent send = (UnpromptedSendEvent) event;
            try {
                if (!queueManager.addQuickPollAnswer(sender.getPerson(), new File(send.getActualFilepath()),
                        send.getOriginalFilename())) {
                    LOG.info(sender.getUserName() + " sent " + send.getOriginalFilename() + " with no quick poll going on");
                }
            } catch (IOException e) {
                LOG.warning("Answer of " + sender.getUserName() + " not stored: " + e.getMessage());
            }
        }
    };
    private boolean closed;

    /**
     * A new session of the period, recorded in the data store; it becomes the running class only
     * through {@link #open()}.
     */
    public ClassSession(ClassPeriod period, NavNSpireDatabase database) {
        this.period = period;
        this.classSessionID = database.nextId();
        this.queueManager = new QueueManager(this, database);
        period.setLastClassSessionID(0);
    }

    public static void addListener(Listener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    /** The running class session, or null when no class is running. */
    public static synchronized ClassSession getCurrent() {
        return current;
    }

    /**
     * Begins the class: makes this the running session, starts it on the handheld link (whose
     * logins it then decides) and tells the listeners.
     *
     * @throws IllegalStateException if a class is running already or this session has ended
     */
    public void open() {
        synchronized (ClassSession.class) {
            if (current != null || closed) {
                throw new IllegalStateException("A class session is running already or this one has ended");
            }
            current = this;
        }
        LOG.info("Class session " + classSessionID + " of " + period.getNameString() + " begins");
        NavOneHomeFactory.getInstance().getCommProxy().startClassSession(authenticator);
        NavOneHomeFactory.getInstance().getCommProxy().addNodeRequestListener(answers);
        for (Listener listener : LISTENERS) {
            listener.open(period);
        }
    }

    /**
     * Ends the session and records its end for the period. When it is the running class the
     * listeners hear close() before, then each login ends (removeUserSession), the handheld link
     * ends the session and they hear closed(); later calls do nothing.
     */
    public void close() {
        boolean running;
        synchronized (ClassSession.class) {
            if (closed) {
                return;
            }
            closed = true;
            running = current == this;
        }
        if (running) {
            for (Listener listener : LISTENERS) {
                listener.close();
            }
        }
        for (UserSession userSession : getUserSessions()) {
            authenticator.logout(userSession.getUserName(), userSession.getNodeID());
        }
        period.setLastClassSessionID(classSessionID);
        if (running) {
            NavOneHomeFactory.getInstance().getCommProxy().removeNodeRequestListener(answers);
            NavOneHomeFactory.getInstance().getCommProxy().endClassSession();
            synchronized (ClassSession.class) {
                current = null;
            }
            LOG.info("Class session " + classSessionID + " of " + period.getNameString() + " ended");
            for (Listener listener : LISTENERS) {
                listener.closed();
            }
        }
    }

    public ClassPeriod getPeriod() {
        return period;
    }

    public int getClassSessionID() {
        return classSessionID;
    }

    public QueueManager getQueueManager() {
        return queueManager;
    }

    /** A copy of the sessions of the students logged in now. */
    public synchronized List<UserSession> getUserSessions() {
        return new ArrayList<UserSession>(userSessions);
    }

    public synchronized UserSession findUserSessionByDeviceID(INodeID nodeID) {
        for (UserSession userSession : userSessions) {
            if (userSession.getNodeID() != null && userSession.getNodeID().equals(nodeID)) {
                return userSession;
            }
        }
        return null;
    }

    public synchronized UserSession findUserSessionByUserName(String userName) {
        for (UserSession userSession : userSessions) {
            if (userSession.getUserName() != null && userSession.getUserName().equals(userName)) {
                return userSession;
            }
        }
        return null;
    }

    /** The session of the user with this account, or null when the user is not logged in. */
    public UserSession findUserSession(UserInfo userInfo) {
        return userInfo == null ? null : findUserSessionByUserName(userInfo.getUserName());
    }

    /** Logs which user is logged in from which device. */
    public synchronized void printMaps() {
        LOG.info("Class session " + classSessionID + " of " + period.getNameString() + ": " + userSessions.size()
                + " user session(s)");
        for (UserSession userSession : userSessions) {
            LOG.info("  " + userSession.getUserName() + " -> " + userSession.getNodeID());
        }
    }

    /**
     * Lets the persons of the class (its students and the teacher) log in with the password the
     * roster holds; a person whose password was reset (empty) sets it with this login. One login
     * per person and per handheld: a new one replaces the older.
     */
    private class Authenticator implements IAuthenticator {

        private Person person(String user) {
            for (Person person : period.getPeople()) {
                if (person.getUserInfo() != null && person.getUserInfo().getUserName().equals(user)) {
                    return person;
                }
            }
            return null;
        }

        public boolean authenticate(String user, String pass) {
            Person person = person(user);
            if (person == null || pass == null) {
                return false;
            }
            UserInfo info = person.getUserInfo();
            String stored = info.getPasswordCipherText();
            if (stored == null || stored.isEmpty()) {
                info.setPasswordCipherText(pass);
                return true;
            }
            return stored.equals(pass);
        }

        /** No seat limit is kept. */
        public int getSeatsAvailable() {
            return Integer.MAX_VALUE - getUserSessions().size();
        }

        /** Logs the person in from the handheld: the session's id, or 0 when the class is not running. */
        public int login(String user, INodeID theNode) {
            Person person = person(user);
            if (person == null || !isSessionActive()) {
                return 0;
            }
            UserSession old = findUserSessionByUserName(user);
            if (old == null) {
                old = findUserSessionByDeviceID(theNode);
            }
            if (old != null) {
                logout(old.getUserName(), old.getNodeID());
            }
            UserSession userSession = new UserSession(person, theNode);
            synchronized (ClassSession.this) {
                userSessions.add(userSession);
            }
            LOG.info(user + " logged in from " + theNode);
            for (Listener listener : LISTENERS) {
                listener.addUserSession(userSession);
            }
            return classSessionID;
        }

        public void logout(String user, INodeID theNode) {
            UserSession userSession = findUserSessionByUserName(user);
            if (userSession == null) {
                return;
            }
            synchronized (ClassSession.this) {
                userSessions.remove(userSession);
            }
            LOG.info(user + " logged out");
            for (Listener listener : LISTENERS) {
                listener.removeUserSession(userSession);
            }
        }

        public boolean validateSession(String course, int availableSeats, INodeID thisDevice) {
            return isSessionActive() && period.getNameString().equals(course);
        }

        public boolean isSessionActive() {
            synchronized (ClassSession.class) {
                return current == ClassSession.this && !closed;
            }
        }

        public boolean isTeacher(String user) {
            Roster roster = Roster.getInstance();
            return roster != null && roster.getTeacher().getUserInfo().getUserName().equals(user);
        }

        public boolean isNodeInSession(INodeID theNode) {
            return findUserSessionByDeviceID(theNode) != null;
        }

        public String getName() {
            return period.getNameString();
        }
    }
}
