/*
 * Stand-in for the classroom server's selection of people of the roster.
 */
package com.ti.eps.nav.host.gui.selection;

import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.model.roster.Student;

import java.util.ArrayList;
import java.util.List;

public class PersonSelection implements Selection {

    private final Person[] persons;

    public PersonSelection(Person[] persons) {
        this.persons = persons.clone();
    }

    public Person[] getPersons() {
        return persons.clone();
    }

    /** The students among the selected people. */
    public Student[] getStudents() {
        List<Student> students = new ArrayList<Student>();
        for (Person person : persons) {
            if (person instanceof Student) {
                students.add((Student) person);
            }
        }
        return students.toArray(new Student[students.size()]);
    }
}
