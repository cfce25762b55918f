/*
 * Stand-in for the classroom server's record of a file that the transfer tool sent to a class
 * outside a class session; it enters the class's history, finished, when it is made.
 */
package com.ti.eps.nav.host.model.queue;

import com.ti.eps.nav.host.model.database.NavNSpireDatabase;
import com.ti.eps.nav.host.model.database.Resource;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Person;

import java.io.File;

public class SentFromTransferToolQueueHistoryElement extends ClassQueueHistoryElement {

    /**
     * Records the file as sent to the students of the class. The resource (stored here if it is
     * new) holds its content; the folders it was sent from and to are not kept.
     */
    public SentFromTransferToolQueueHistoryElement(ClassPeriod classPeriod, File file, String sourceFolder,
            String destinationFolder, NavNSpireDatabase database, Resource resource) {
        super(database.nextId(), ClassRecordEventType.SEND_FILE, classPeriod, file, classPeriod.<Person>getStudents());
        if (resource != null && resource.getResourceID() == null) {
            database.addResource(resource);
        }
        setState(ClassRecordEventState.HISTORY);
        database.getClassQueueHistoryModel().addRow(this);
    }
}
