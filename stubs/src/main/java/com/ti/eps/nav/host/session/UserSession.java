/*
 * Stand-in for the classroom server's user session (a person logged in to the running class from
 * a handheld).
 */
package com.ti.eps.nav.host.session;

import com.ti.eps.nav.host.model.roster.Person;
import com.ti.et.education.commproxy.INodeID;

public class UserSession {

    private final Person person;
    private final INodeID nodeID;

    public UserSession(Person person, INodeID nodeID) {
        this.person = person;
        this.nodeID = nodeID;
    }

    public Person getPerson() {
        return person;
    }

    public String getUserName() {
        return person.getUserInfo() == null ? null : person.getUserInfo().getUserName();
    }

    /** The handheld the user is logged in from. */
    public INodeID getNodeID() {
        return nodeID;
    }
}
