/*
 * Stand-in for the classroom server's selection manager: the class period and the selection the
 * teacher has picked.
 */
package com.ti.eps.nav.host.gui.selection;

import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.model.roster.Student;

public class AppSelectionManager {

    private ClassPeriod selectedClassPeriod;
    private Selection selection = new EmptySelection();

    public synchronized ClassPeriod getSelectedClassPeriod() {
        return selectedClassPeriod;
    }

    public synchronized void setSelectedClassPeriod(ClassPeriod classPeriod) {
        selectedClassPeriod = classPeriod;
    }

    public synchronized Selection getSelection() {
        return selection;
    }

    /** A null selection counts as an empty one. */
    public synchronized void setSelection(Selection selection) {
        this.selection = selection == null ? new EmptySelection() : selection;
    }

    /** The selected people; none unless people are selected. */
    public synchronized Person[] getSelectedPersons() {
        return selection instanceof PersonSelection ? ((PersonSelection) selection).getPersons() : new Person[0];
    }

    /** The selected students; none unless people are selected. */
    public synchronized Student[] getSelectedStudents() {
        return selection instanceof PersonSelection ? ((PersonSelection) selection).getStudents() : new Student[0];
    }

    /** Forgets the class period and the selection. */
    public synchronized void clearObjects() {
        selectedClassPeriod = null;
        selection = new EmptySelection();
    }
}
