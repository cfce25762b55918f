/*
 * Stand-in for the classroom server's roster: the teacher and the class periods, kept in memory
 * in the stand-in data store.
 */
package com.ti.eps.nav.host.model.roster;

import com.ti.eps.nav.host.model.database.NavNSpireDatabase;

import java.util.ArrayList;
import java.util.List;

public class Roster {

    private static Roster instance;

    private final NavNSpireDatabase database;

    public Roster(NavNSpireDatabase database) {
        this.database = database;
    }

    /** The roster the host model last loaded, or null before that. */
    public static synchronized Roster getInstance() {
        return instance;
    }

    public static synchronized void setInstance(Roster roster) {
        instance = roster;
    }

    public Teacher getTeacher() {
        return database.getTeacher();
    }

    /** The data store's own list of every class period. */
    public List<ClassPeriod> getAllClassPeriods() {
        return database.getClassPeriods();
    }

    /** A new list of the class periods that can be picked; the caller may sort it. */
    public List<ClassPeriod> getActiveClassPeriods() {
        synchronized (database.getClassPeriods()) {
            return new ArrayList<ClassPeriod>(database.getClassPeriods());
        }
    }

    public void add(ClassPeriod classPeriod) {
        database.addClassPeriod(classPeriod);
    }

    /**
     * The teacher or a student of any class period whose user name is the given id, or null.
     */
    public Person getParticipantById(String userName) {
        if (userName == null) {
            return null;
        }
        Teacher teacher = getTeacher();
        if (teacher != null && teacher.getUserInfo() != null && userName.equals(teacher.getUserInfo().getUserName())) {
            return teacher;
        }
        for (ClassPeriod classPeriod : getActiveClassPeriods()) {
            for (Person person : classPeriod.<Person>getStudents()) {
                if (person.getUserInfo() != null && userName.equals(person.getUserInfo().getUserName())) {
                    return person;
                }
            }
        }
        return null;
    }
}
