/*
 * Stand-in for the classroom server's class event record (a send, collect or quick poll of a
 * class, with the files that belong to it).
 */
package com.ti.eps.nav.host.model.queue;

import com.ti.eps.nav.host.model.roster.Person;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public interface ClassRecordEvent {

    int getClassEventID();

    ClassRecordEventType getClassRecordEventType();

    void setState(ClassRecordEventState state);

    List<Person> getParticipants();

    String getPortfolioName();

    /** The name of the file the event is about (the file sent, or the poll document). */
    String getPrimaryFileName();

    boolean doesPrimaryFileExist();

    /** The file the event is about, as the server keeps it, or null. */
    File getPrimaryFile();

    boolean doesParticipantFileExist(Person person);

    /** The name of the file the participant returned, or null. */
    String getParticipantFileName(Person person);

    /** Copies the participant's returned file to the given path. */
    void retrieveParticipantFile(Person person, String destinationPath) throws IOException;

    boolean doesAnalysisFileExist();

    /** Stores a copy of the file as the event's analysis. */
    void setAnalysisFile(String path);

    /** Writes the stored analysis to the stream. */
    void retrieveAnalysisFile(OutputStream out) throws IOException;

    void setAvailablePoints(Double points);

    void setParticipantPoints(Person person, Double points);

    void addClassRecordEventListener(ClassRecordEventListener listener);

    void removeClassRecordEventListener(ClassRecordEventListener listener);
}
