/*
 * Stand-in for the classroom server's roster teacher (the one person who runs the classes), kept
 * in memory only.
 */
package com.ti.eps.nav.host.model.roster;

public class Teacher extends Person {

    public Teacher(int userID, String firstName, String lastName, UserInfo userInfo) {
        super(userID, firstName, lastName, null, null, userInfo);
    }
}
