/*
 * Stand-in for the classroom server's class event listener: told when a participant's file of
 * the event arrives or goes away.
 */
package com.ti.eps.nav.host.model.queue;

import com.ti.eps.nav.host.model.roster.Person;

public interface ClassRecordEventListener {

    void participantFileAdded(Person person, boolean override);

    void participantFileRemoved(Person person);
}
