/*
 * Stand-in for the classroom server's queue manager of a class session: turns sends, collects,
 * deletes, redistributions and quick polls into class events of the history, with one queue item
 * per participant in that participant's queue, and takes the answers to the session's quick poll.
 * Nothing is sent to any handheld; items wait in their queues.
 */
package com.ti.eps.nav.host.model.queue;

import com.ti.eps.nav.host.DeviceFileSelection;
import com.ti.eps.nav.host.actionSupport.SendableToClass;
import com.ti.eps.nav.host.actionSupport.SendableToClassList;
import com.ti.eps.nav.host.model.database.NavNSpireDatabase;
import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.model.roster.Roster;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.integration.controller.ClassTransferEvent;
import com.ti.eps.nav.integration.controller.ClassTransferListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueueManager {

    private final ClassSession session;
    private final NavNSpireDatabase database;
    private final Map<String, ParticipantQueue> queues = new HashMap<String, ParticipantQueue>();
    /** The last quick poll of the session. */
    private ClassQueueHistoryElement quickPoll;

    public QueueManager(ClassSession session, NavNSpireDatabase database) {
        this.session = session;
        this.database = database;
    }

    /** The queue of the user, made empty on first use. */
    public synchronized ParticipantQueue getQueue(String userName) {
        ParticipantQueue queue = queues.get(userName);
        if (queue == null) {
            queue = new ParticipantQueue(userName, database.getClassQueueHistoryModel());
            queues.put(userName, queue);
        }
        return queue;
    }

    /** Sends the files to the users: one class event for each file. */
    public ParticipantQueueItem[] addToQueue(SendableToClassList sendables, List<String> userNames,
            boolean queueForAbsent, String destinationFolder) {
        List<ParticipantQueueItem> items = new ArrayList<ParticipantQueueItem>();
        for (SendableToClass sendable : sendables) {
            for (ParticipantQueueItem item : queue(ClassRecordEventType.SEND_FILE, sendable.getFile(), userNames,
                    queueForAbsent)) {
                items.add(item);
            }
        }
        return items.toArray(new ParticipantQueueItem[items.size()]);
    }

    /** Collects the file from the users, naming the collected files after the pattern. */
    public ParticipantQueueItem[] addToQueue(DeviceFileSelection selection, List<String> userNames, String pattern,
            boolean queueForAbsent, String destinationFolder) {
        return queue(ClassRecordEventType.COLLECT_FILE, new File(selection.getPath()), userNames, queueForAbsent);
    }

    /** Deletes the file from the users' handhelds. */
    public ParticipantQueueItem[] addToQueue(DeviceFileSelection selection, List<String> userNames,
            boolean queueForAbsent, String destinationFolder) {
        return queue(ClassRecordEventType.DELETE_FILE, new File(selection.getPath()), userNames, queueForAbsent);
    }

    /** Sends the files to the persons, or to the whole class when persons is null. */
    public ParticipantQueueItem[] addSendActionToQueue(File[] files, Person[] persons, boolean queueForAbsent) {
        List<Person> people = persons == null ? session.getPeriod().<Person>getStudents() : asList(persons);
        return queue(ClassRecordEventType.SEND_FILE, files.length == 0 ? null : files[0], userNames(people),
                queueForAbsent);
    }

    /**
     * Collects the selected files from the persons.
     *
     * @throws QueueException when nothing is selected or the queue service is stopped
     */
    public ParticipantQueueItem[] addCollectActionToQueue(String portfolioName, DeviceFileSelection[] selections,
            List<Person> persons, String[] patterns, boolean queueForAbsent) throws QueueException {
        checkSelection(selections);
        ParticipantQueueItem[] items = queue(ClassRecordEventType.COLLECT_FILE, new File(selections[0].getPath()),
                userNames(persons), queueForAbsent);
        if (portfolioName != null && items.length > 0) {
            database.getClassQueueHistoryModel().findByElementId(items[0].getQueueElementId()).setDefaultPortfolioName();
        }
        return items;
    }

    /** Sends the file that the element collected back to the persons. */
    public ParticipantQueueItem[] addRedistributeActionToQueue(ClassQueueHistoryElement collected, String fileName,
            Person[] persons, boolean queueForAbsent) {
        return queue(ClassRecordEventType.REDISTRIBUTE_FILE, new File(fileName), userNames(asList(persons)),
                queueForAbsent);
    }

    /**
     * Deletes the selected files from the handhelds of the whole class.
     *
     * @throws QueueException when nothing is selected or the queue service is stopped
     */
    public ParticipantQueueItem[] addDeleteActionToQueue(DeviceFileSelection[] selections, boolean queueForAbsent)
            throws QueueException {
        checkSelection(selections);
        return queue(ClassRecordEventType.DELETE_FILE, new File(selections[0].getPath()),
                userNames(session.getPeriod().<Person>getStudents()), queueForAbsent);
    }

    /** A quick poll of the document for the whole class, in the history and not yet started. */
    public ClassRecordEvent addQuickPoll(File pollDocument) {
        ClassQueueHistoryElement element = new ClassQueueHistoryElement(database.nextId(),
                ClassRecordEventType.QUICK_POLL, session.getPeriod(), pollDocument,
                session.getPeriod().<Person>getStudents());
        database.getClassQueueHistoryModel().addRow(element);
        synchronized (this) {
            quickPoll = element;
        }
        return element;
    }

    /**
     * Takes the file a participant's handheld sent (named as it was there) as their answer to the
     * quick poll of this session while it goes on (the poll's event is ACTIVE).
     *
     * @return false when no poll of this session goes on
     */
    public boolean addQuickPollAnswer(Person person, File answer, String name) throws IOException {
        ClassQueueHistoryElement poll;
        synchronized (this) {
            poll = quickPoll;
        }
        if (poll == null || poll.getState() != ClassRecordEventState.ACTIVE.getCode()) {
            return false;
        }
        poll.addParticipantFile(person, answer, name);
        return true;
    }

    private static void fireTransfer(ClassRecordEventType type, File primaryFile, int numberClients) {
        int transferType;
        switch (type) {
        case SEND_FILE:
        case REDISTRIBUTE_FILE:
            transferType = ClassTransferEvent.SEND;
            break;
        case COLLECT_FILE:
            transferType = ClassTransferEvent.COLLECT;
            break;
        case DELETE_FILE:
            transferType = ClassTransferEvent.DELETE;
            break;
        default:
            return;
        }
        long size = (transferType == ClassTransferEvent.SEND && primaryFile != null && primaryFile.isFile())
                ? primaryFile.length() : 0L;
        ClassTransferListener.fireTransfer(new ClassTransferEvent(transferType, numberClients, size));
    }

    private static void checkSelection(DeviceFileSelection[] selections) throws QueueException {
        if (selections == null || selections.length == 0) {
            throw new QueueException("No file selected");
        }
        if (!ParticipantQueue.isRunning()) {
            throw new QueueException("The participant queue is stopped");
        }
    }

    private static List<Person> asList(Person[] persons) {
        List<Person> list = new ArrayList<Person>();
        if (persons != null) {
            for (Person person : persons) {
                list.add(person);
            }
        }
        return list;
    }

    private static List<String> userNames(List<Person> persons) {
        List<String> names = new ArrayList<String>();
        if (persons != null) {
            for (Person person : persons) {
                if (person != null && person.getUserInfo() != null) {
                    names.add(person.getUserInfo().getUserName());
                }
            }
        }
        return names;
    }

    /**
     * One new element for all the users, with an item in each user's queue; a user who is not
     * logged in gets an item only when queueForAbsent is true, and fails at once otherwise.
     */
    private ParticipantQueueItem[] queue(ClassRecordEventType type, File primaryFile, List<String> users,
            boolean queueForAbsent) {
        List<Person> participants = new ArrayList<Person>();
        Roster roster = Roster.getInstance();
        for (String user : users) {
            Person person = roster == null ? null : roster.getParticipantById(user);
            if (person != null) {
                participants.add(person);
            }
        }
        ClassQueueHistoryElement element = new ClassQueueHistoryElement(database.nextId(), type,
                session.getPeriod(), primaryFile, participants);
        List<ParticipantQueueItem> items = new ArrayList<ParticipantQueueItem>();
        for (String user : users) {
            if (queueForAbsent || session.findUserSessionByUserName(user) != null) {
                ParticipantQueueItem item = new ParticipantQueueItem(element.getElementId(), user);
                element.addUser(user, ParticipantQueueItem.PENDING);
                getQueue(user).add(item);
                items.add(item);
            } else {
                element.addUser(user, ParticipantQueueItem.FAILED);
            }
        }
        element.updateStatus();
        database.getClassQueueHistoryModel().addRow(element);
        fireTransfer(type, primaryFile, users.size());
        return items.toArray(new ParticipantQueueItem[items.size()]);
    }
}
