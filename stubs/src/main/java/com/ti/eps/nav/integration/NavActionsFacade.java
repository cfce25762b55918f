/*
 * Stand-in for the classroom server's actions on the class: beginning, pausing, resuming and
 * ending the class of the selected period, and sending files to its students. Nothing is sent to
 * any handheld.
 */
package com.ti.eps.nav.integration;

import com.ti.eps.nav.host.actionSupport.SendableToClassList;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.PauseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class NavActionsFacade {

    private static final Logger LOG = Logger.getLogger(NavActionsFacade.class.getName());

    private final NavOneHomeFactory factory;

    NavActionsFacade(NavOneHomeFactory factory) {
        this.factory = factory;
    }

    /**
     * Begins the class of the selected class period, unless a class runs already or no period is
     * selected. The seats are the most students that may log in; no student logs in here.
     */
    public void startSession(int seats) {
        ClassPeriod period = factory.getAppSelectionManager().getSelectedClassPeriod();
        if (period == null || ClassSession.getCurrent() != null || factory.getNavDataStoreService() == null) {
            LOG.warning("No class begins: no class period selected, a class running or no data store");
            return;
        }
        new ClassSession(period, factory.getNavDataStoreService()).open();
    }

    /** Ends the running class, if there is one. */
    public void stopSession() {
        ClassSession session = ClassSession.getCurrent();
        if (session != null) {
            session.close();
        }
    }

    public void pauseSession() {
        PauseManager.getInstance().pause();
    }

    public void resumeSession() {
        PauseManager.getInstance().resume();
    }

    /** Queues the files for the persons in the running class; without a class nothing happens. */
    public void sendFiles(SendableToClassList sendables, Person[] persons, String folderOnDevice,
            boolean queueForAbsent) {
        ClassSession session = ClassSession.getCurrent();
        if (session == null || sendables.isEmpty()) {
            return;
        }
        List<String> userNames = new ArrayList<String>();
        for (Person person : persons) {
            if (person.getUserInfo() != null) {
                userNames.add(person.getUserInfo().getUserName());
            }
        }
        session.getQueueManager().addToQueue(sendables, userNames, queueForAbsent, folderOnDevice);
    }
}
