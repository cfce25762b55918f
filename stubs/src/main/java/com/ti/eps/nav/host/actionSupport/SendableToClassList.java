/*
 * Stand-in for the classroom server's list of files to send to a class: the files that can be
 * sent; the others (not readable, or larger than a transfer may be) are left out.
 */
package com.ti.eps.nav.host.actionSupport;

import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.integration.NavOneHomeFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SendableToClassList implements Iterable<SendableToClass> {

    private final List<SendableToClass> sendables = new ArrayList<SendableToClass>();
    private final boolean initializedWithInvalidFiles;

    /**
     * The files for the given class; which of them can be sent does not depend on the class.
     */
    public SendableToClassList(List<File> files, ClassPeriod classPeriod) {
        long maxSize = NavOneHomeFactory.getInstance().getCommProxy().getMaxFileSize();
        boolean invalid = false;
        for (File file : files) {
            if (file.isFile() && file.canRead() && file.length() <= maxSize) {
                sendables.add(new SendableToClass(file));
            } else {
                invalid = true;
            }
        }
        this.initializedWithInvalidFiles = invalid;
    }

    public boolean isEmpty() {
        return sendables.isEmpty();
    }

    public Iterator<SendableToClass> iterator() {
        return sendables.iterator();
    }

    /** True when some of the given files were left out. */
    public boolean wasInitializedWithInvalidFiles() {
        return initializedWithInvalidFiles;
    }
}
