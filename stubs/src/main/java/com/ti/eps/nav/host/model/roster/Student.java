/*
 * Stand-in for the classroom server's roster student, kept in memory only.
 */
package com.ti.eps.nav.host.model.roster;

public class Student extends Person {

    public Student(int userID, String firstName, String lastName, String displayName, String schoolStudentID,
            UserInfo userInfo) {
        super(userID, firstName, lastName, displayName, schoolStudentID, userInfo);
    }
}
