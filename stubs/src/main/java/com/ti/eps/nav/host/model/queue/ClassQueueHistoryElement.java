/*
 * Stand-in for the classroom server's class queue history element: one class event (a send,
 * collect, delete, redistribute or quick poll) with the status of each participant, its files and
 * its analysis. Kept in memory; stored files (the analysis, the files participants returned) go to
 * a temporary folder for the run.
 */
package com.ti.eps.nav.host.model.queue;

import com.ti.eps.nav.host.FileUtils;
import com.ti.eps.nav.host.model.database.Resource;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Person;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ClassQueueHistoryElement implements ClassRecordEvent {

    private static final Logger LOG = Logger.getLogger(ClassQueueHistoryElement.class.getName());

    /** Status of a user for whom the element has nothing. */
    public static final int NO_STATUS = -2;

    private static File storeFolder;

    private final int elementId;
    private final ClassRecordEventType type;
    private final ClassPeriod classPeriod;
    private final File primaryFile;
    private final List<Person> participants;
    private final Map<String, Integer> userStatus = new LinkedHashMap<String, Integer>();
    private final Map<Person, Double> participantPoints = new HashMap<Person, Double>();
    private final Map<Person, File> participantFiles = new HashMap<Person, File>();
    private final List<ClassRecordEventListener> listeners = new CopyOnWriteArrayList<ClassRecordEventListener>();
    private final Date created = new Date();
    private ClassRecordEventState state = ClassRecordEventState.QUEUED;
    private String portfolioName;
    private File analysisFile;
    private Double availablePoints;

    public ClassQueueHistoryElement(int elementId, ClassRecordEventType type, ClassPeriod classPeriod,
            File primaryFile, List<Person> participants) {
        this.elementId = elementId;
        this.type = type;
        this.classPeriod = classPeriod;
        this.primaryFile = primaryFile;
        this.participants = participants == null ? new ArrayList<Person>() : new ArrayList<Person>(participants);
    }

    /**
     * Keeps the files that the elements stored: they belong to the class history, which the data
     * store keeps for the run, also while the class network is off. They go when the program ends.
     */
    public static synchronized void shutdown() {
        LOG.fine("Class event files kept in " + storeFolder);
    }

    private static synchronized File getStoreFolder() throws IOException {
        if (storeFolder == null) {
            final File folder = Files.createTempDirectory("classEvents").toFile();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> FileUtils.deleteDirTree(folder)));
            storeFolder = folder;
        }
        return storeFolder;
    }

    /**
     * A resource with the content of the file, or null if the file cannot be read.
     */
    public static Resource createResourceForFile(String path) {
        try {
            return Resource.createFromFile(new File(path));
        } catch (IOException e) {
            LOG.log(Level.SEVERE, "Cannot read " + path, e);
            return null;
        }
    }

    public int getElementId() {
        return elementId;
    }

    public int getClassEventID() {
        return elementId;
    }

    public ClassRecordEventType getClassRecordEventType() {
        return type;
    }

    /** The action code of the event's kind, see {@link ClassRecordEventType#getAction()}. */
    public int getAction() {
        return type.getAction();
    }

    public ClassPeriod getClassPeriod() {
        return classPeriod;
    }

    /** The state code: 0 queued, 1 under way, 2 finished. */
    public synchronized int getState() {
        return state.getCode();
    }

    public synchronized void setState(ClassRecordEventState state) {
        this.state = state;
    }

    /** Adds a user the event is for, with no result yet. */
    synchronized void addUser(String userName, int status) {
        userStatus.put(userName, status);
    }

    /**
     * The user's result: 0 waiting, 1 done, -1 failed, {@link #NO_STATUS} when the event is not
     * for the user.
     */
    public synchronized int getUserStatus(String userName) {
        Integer status = userStatus.get(userName);
        return status == null ? NO_STATUS : status;
    }

    synchronized void setUserStatus(String userName, int status) {
        if (userStatus.containsKey(userName)) {
            userStatus.put(userName, status);
            updateStatus();
        }
    }

    /**
     * Works the state out from the users' results: finished when nobody waits, under way when
     * some have a result. A quick poll keeps the state it was set to.
     */
    public synchronized void updateStatus() {
        if (type == ClassRecordEventType.QUICK_POLL || userStatus.isEmpty()) {
            return;
        }
        int waiting = Collections.frequency(userStatus.values(), ParticipantQueueItem.PENDING);
        if (waiting == 0) {
            state = ClassRecordEventState.HISTORY;
        } else if (waiting < userStatus.size()) {
            state = ClassRecordEventState.ACTIVE;
        }
    }

    public synchronized List<Person> getParticipants() {
        return new ArrayList<Person>(participants);
    }

    public synchronized String getPortfolioName() {
        return portfolioName;
    }

    /**
     * Names the portfolio after the primary file (or the kind of event) and the day the event was
     * made, unless it has a name already.
     */
    public synchronized void setDefaultPortfolioName() {
        if (portfolioName == null || portfolioName.trim().isEmpty()) {
            String base = type.name();
            if (primaryFile != null) {
                base = primaryFile.getName();
                int dot = base.lastIndexOf('.');
                if (dot > 0) {
                    base = base.substring(0, dot);
                }
            }
            portfolioName = base + " " + new SimpleDateFormat("yyyy-MM-dd").format(created);
        }
    }

    public String getPrimaryFileName() {
        return primaryFile == null ? null : primaryFile.getName();
    }

    public boolean doesPrimaryFileExist() {
        return primaryFile != null && primaryFile.isFile();
    }

    public File getPrimaryFile() {
        return primaryFile;
    }

    /**
     * Stores the file the person returned for this event (a quick poll answer) under the given
     * name, marks the person done and tells the listeners; a later file replaces the earlier one.
     */
    public void addParticipantFile(Person person, File file, String name) throws IOException {
        File folder = new File(getStoreFolder(), "participant-" + elementId + "-" + person.getUserID());
        folder.mkdir();
        File copy = new File(folder, name);
        Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        boolean override;
        synchronized (this) {
            override = participantFiles.put(person, copy) != null;
            userStatus.put(person.getUserInfo().getUserName(), ParticipantQueueItem.DONE);
        }
        for (ClassRecordEventListener listener : listeners) {
            listener.participantFileAdded(person, override);
        }
    }

    public synchronized boolean doesParticipantFileExist(Person person) {
        return participantFiles.containsKey(person) && participantFiles.get(person).isFile();
    }

    /** The name of the file the person returned, or null. */
    public synchronized String getParticipantFileName(Person person) {
        File file = participantFiles.get(person);
        return file == null ? null : file.getName();
    }

    public void retrieveParticipantFile(Person person, String destinationPath) throws IOException {
        File file;
        synchronized (this) {
            file = participantFiles.get(person);
        }
        if (file == null) {
            throw new IOException("No file of " + person + " in this class event");
        }
        Files.copy(file.toPath(), new File(destinationPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public synchronized boolean doesAnalysisFileExist() {
        return analysisFile != null && analysisFile.isFile();
    }

    public void setAnalysisFile(String path) {
        try {
            File copy = new File(getStoreFolder(), "analysis-" + elementId);
            Files.copy(new File(path).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            synchronized (this) {
                analysisFile = copy;
            }
        } catch (IOException e) {
            LOG.log(Level.SEVERE, "Cannot store the analysis " + path, e);
        }
    }

    public void retrieveAnalysisFile(OutputStream out) throws IOException {
        File f;
        synchronized (this) {
            f = analysisFile;
        }
        if (f == null) {
            throw new IOException("No analysis in this class event");
        }
        Files.copy(f.toPath(), out);
    }

    public synchronized void setAvailablePoints(Double points) {
        availablePoints = points;
    }

    public synchronized void setParticipantPoints(Person person, Double points) {
        participantPoints.put(person, points);
    }

    public void addClassRecordEventListener(ClassRecordEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeClassRecordEventListener(ClassRecordEventListener listener) {
        listeners.remove(listener);
    }
}
