/*
 * Stand-in for the classroom server's class period (a class on the teacher's roster with its
 * students), kept in memory in the stand-in data store.
 *
 * The program itself never puts a student on a class: the roster comes from the classroom
 * server's data store, and students reach a class only by being on it there. So that a test can
 * have a class with students, {@link #addStudent(Student)} (called by tests only) puts one on it.
 */
package com.ti.eps.nav.host.model.roster;

import com.ti.eps.nav.host.model.database.NavNSpireDatabase;

import java.util.ArrayList;
import java.util.List;

public class ClassPeriod {

    private final ClassPeriodName name;
    private final int classType;
    private final int classPeriodID;
    private final List<Student> students = new ArrayList<Student>();
    /** Id of the last class session that ended; 0 while a session is open or before the first one. */
    private int lastClassSessionID;

    public ClassPeriod(ClassPeriodName name, int classType, NavNSpireDatabase database) {
        this.name = name;
        this.classType = classType;
        this.classPeriodID = database.nextId();
    }

    public ClassPeriodName getName() {
        return name;
    }

    public String getNameString() {
        return name.getName();
    }

    public int getClassType() {
        return classType;
    }

    public int getClassPeriodID() {
        return classPeriodID;
    }

    /**
     * A copy of the students of this class; the element type is the caller's choice of Person or
     * Student.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends Person> List<T> getStudents() {
        return new ArrayList<T>((List<T>) (List<?>) students);
    }

    /** Puts the student on this class (for tests; see the top of this file). */
    public synchronized void addStudent(Student student) {
        students.add(student);
    }

    /**
     * Students and the teacher of this class.
     */
    public synchronized List<Person> getPeople() {
        List<Person> people = new ArrayList<Person>(students);
        Teacher teacher = Roster.getInstance() == null ? null : Roster.getInstance().getTeacher();
        if (teacher != null) {
            people.add(teacher);
        }
        return people;
    }

    public synchronized int getLastClassSessionID() {
        return lastClassSessionID;
    }

    public synchronized void setLastClassSessionID(int lastClassSessionID) {
        this.lastClassSessionID = lastClassSessionID;
    }

    @Override
    public String toString() {
        return getNameString();
    }
}
