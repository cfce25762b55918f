/*
 * Turns class record events into assessment analysis models and keeps one model per event in each
 * of three static caches. readPrimaryFile decodes the master TNS question data into a fresh model,
 * while readAnalysisFile deserializes a model that saveAnalysisFile stored earlier and converts
 * the older model class when it finds one. loadAssessmentModel prefers the saved model, falls back
 * to the master file, and then replaces the participants with the current student roster. The load
 * and close methods for the Review (cre2AAMinWS4) and Portfolio (cre2AAMinWS5) workspaces share
 * models across the caches, and they detach an event's listener only when no cache still holds
 * that event. Each listener reads added student files into a model, or removes results for removed
 * files, and then saves the model back to the event.
 */
package com.ti.et.assessment;

import com.ti.education.utils.files.FileUtilsGen;
import com.ti.eps.assessment.AssessmentReader;
import com.ti.eps.nav.host.model.queue.ClassRecordEvent;
import com.ti.eps.nav.host.model.queue.ClassRecordEventListener;
import com.ti.eps.nav.host.model.queue.ClassRecordEventType;
import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.model.roster.Student;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.et.assessment.tns.TNSAssessmentReader;
import com.ti.et.assessment.tns.TNSStudentFileReader;
import com.ti.et.reviewws.ReviewWSAPI;
import com.ti.et.transferTool.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.StringReader;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is used to read a tns file and any student responses and construct
 * the underlying data model that the GUI uses.  It also facilitates the serialization
 * and deserialization of the data model.
 */
public class AssessmentAnalysisTool {
    
    /** Maps ClassRecordEvent applications in Review Assessment workspace to their
     * associated model. 
     * Needs to be externalized || synchronized.
     */
    private static Map<ClassRecordEvent, AssessmentAnalysisModel> cre2AAMinWS4 = 
        new HashMap<ClassRecordEvent, AssessmentAnalysisModel>();
    /**
     * Models held by the Portfolio workspace. loadAAMForPortfolioWS fills this map, and after a
     * failed load it stores an empty placeholder here that is flagged as a portfolio AAM.
     */
    private static Map<ClassRecordEvent, AssessmentAnalysisModel> cre2AAMinWS5 = 
        new HashMap<ClassRecordEvent, AssessmentAnalysisModel>();
    /**
     * This class only reads and clears this map. The load methods copy any model found here into
     * the Review or Portfolio map.
     */
    private static Map<ClassRecordEvent, AssessmentAnalysisModel> cre2AAMinWS5BGGrading = 
        new HashMap<ClassRecordEvent, AssessmentAnalysisModel>();
    /**
     * Holds at most one listener per event. bindClassRecordEvent treats a missing or null entry as
     * meaning the event is not bound yet.
     */
    private static HashMap<ClassRecordEvent, ClassRecordEventListener> events2Listeners =
    	new HashMap<ClassRecordEvent, ClassRecordEventListener>();
    private static final Logger LOG = Logger.getLogger(AssessmentAnalysisTool.class.getName());
    /**
     * Used both as the text of the thrown AssessmentFileException and as the warning that is
     * logged when the primary file exists but no model came from it.
     */
    private static final String ASSESSMENT_FILE_ERROR_MESSAGE = "Valid TNS but does not contain question widgets.";

    /**
     * Copies the master file to a temp .tns file because AssessmentReader reads from a path. When
     * getMasterFile returns null, the temp file is read without copying anything into it. A null
     * question buffer becomes an AssessmentFileException, and IOExceptions are wrapped the same
     * way, so callers see only AssessmentFileException.
     */
    private static AssessmentAnalysisModel readPrimaryFile(ClassRecordEvent cre) throws AssessmentFileException {
        AssessmentAnalysisModel aam = null;
        ByteBuffer buf = null;
        try {
                File file = FileUtilsGen.createTmpFile("analysis", ".tns");
                File primary = ReviewWSAPI.getMasterFile(cre);
                if (primary != null) {
                    FileUtils.copyFiles(primary, file);
                }
                // The temp file is deleted as soon as the buffer is read, before decoding, because
                // all later steps work on the buffer only.
                buf = AssessmentReader.readAssessmentFile(file.getAbsolutePath());
                file.delete();

            if (buf == null) {
                throw new AssessmentFileException("question extractor returned null, assuming it can't read the file.");
            } else {
                // slice() decodes from the buffer's current position without moving that position.
                // The trimmed text, together with the primary file name, becomes the new model.
                CharBuffer charBuf = Charset.forName("UTF-8").decode(buf.slice());
                char[] chars = new char[charBuf.remaining()];
                charBuf.get(chars, 0, chars.length);
                if (LOG.isLoggable(Level.FINE)) {
                    LOG.fine(new String(chars).trim());
                }
                StringReader reader = new StringReader(new String(chars).trim());
                aam = TNSAssessmentReader.readAssessment(cre.getPrimaryFileName(), reader);
                // The buffer is freed only after the reader has built the model from the decoded
                // copy of its contents.
                AssessmentReader.freeQuestionBuffer(buf);
            }
        } catch (IOException e) {
            throw new AssessmentFileException("unable to read original assessment", e);
        }
        return aam;
    }

    /**
     * The event writes the saved analysis into a pipe on a helper thread while this thread
     * deserializes from the other end. The two ends of a Java pipe used on a single thread can
     * deadlock, which is why the writer gets its own thread. Every failure, bad version or unknown
     * object surfaces as an AnalysisFileException.
     */
    private static AssessmentAnalysisModel readAnalysisFile(final ClassRecordEvent cre) throws AnalysisFileException {
        AssessmentAnalysisModel aam = null;
        PipedOutputStream pos = new PipedOutputStream();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    // Closing the output end in finally, even after a failed write, lets the
                    // reader reach end of stream instead of blocking forever.
                    cre.retrieveAnalysisFile(pos);
                } catch (IOException ex) {
                    LOG.log(Level.SEVERE, ex.getMessage(), ex);
                } finally {
                    try {
                        pos.close();
                    } catch (IOException ex) {
                        LOG.log(Level.SEVERE, ex.getMessage(), ex);
                    }
                }
            }
        };

        ObjectInputStream ois = null;
        Thread t = null;
        try {
            // The pipe is connected before the writer starts, so its first bytes have a receiver.
            // The ObjectInputStream constructor then blocks until the writer has sent the stream
            // header.
            PipedInputStream pipe = new PipedInputStream(pos);
            t = new Thread(r);
            t.start();
            ois = new ObjectInputStream(pipe);
        } catch (IOException ex) {
            throw new AnalysisFileException("unable to read off analysis stream", ex);
        }
        
        try {
            // The layout is an int version followed by one object, exactly what saveAnalysisFile
            // writes. Only version 1 is accepted, so any other int is rejected.
            int version = 0;
            if (ois != null) {
                version = ois.readInt();
            }

            if (version == 1) {
                // The current model class is returned as it is, and the older com.ti.eps model is
                // rebuilt by convertOldModel. Any other object is rejected.
                Object o = ois.readObject();
                if (o instanceof AssessmentAnalysisModel) {
                    aam = (AssessmentAnalysisModel) o;

                } else if(o instanceof com.ti.eps.assessment.AssessmentAnalysisModel) {
                    aam = convertOldModel(cre,(com.ti.eps.assessment.AssessmentAnalysisModel) o);

                } else {
                    throw new AnalysisFileException("unknown assessment file objects");
                }
            } else {
                throw new AnalysisFileException("unknown assessment file version");
            }

        } catch (IOException e) {
            throw new AnalysisFileException("IO Exception reading off analysis stream", e);

        } catch (ClassNotFoundException e){
            throw new AnalysisFileException("Class not found error reading off analysis stream", e);
        }
        return aam;
    }

    /**
     * Rebuilds an older model in the current classes. Multi-choice items become ALL_CORRECT with
     * choices(...), single-choice items become ONE_CORRECT with choice(...), and every other type
     * becomes a manually scored OPEN_RESPONSE with text(...). ignoreCase is set to true for every
     * item. Participants and student results are filled in only inside the non-null item block, so
     * an old model without an item collection yields just its title, self-check flag, file name
     * and UUID.
     */
    protected static AssessmentAnalysisModel convertOldModel(ClassRecordEvent cre, com.ti.eps.assessment.AssessmentAnalysisModel old) {
        LOG.info("Converting old com.ti.eps.assessment.AssessmentAnalysisModel.");
        AssessmentAnalysisModel newModel = new AssessmentAnalysisModel();
        newModel.setTitle(old.getTitle());
        newModel.setSelfCheck(old.isSelfCheck());
        newModel.setAssessmentFileName(old.getAssessmentFileName());
        newModel.setUUID(old.getUUID());
        Collection<com.ti.eps.assessment.ItemModel> oldItems = old.getItemModels();
        if (null != oldItems) {
            for (com.ti.eps.assessment.ItemModel oldItem : oldItems) {
                // The ItemId is rebuilt from the old question UUID and item number, so the answer
                // ids built below and the response ids rebuilt in addOldStudentResultsModel equal
                // it.
                ItemId id = new ItemId(oldItem.getItemId().getQuestionUUID(), oldItem.getItemId().getItem());
                ItemModel newItem = new ItemModel(id);
                newItem.setCopyrightOwner(oldItem.getCopyrightOwner());
                newItem.setCopyrightYear(oldItem.getCopyrightYear());
                newItem.setExcluded(oldItem.isExcluded());
                newItem.setIgnoreCase(true);
                newItem.setItemText(oldItem.getItemText());
                newItem.setItemTitle(oldItem.getItemTitle());
                com.ti.eps.assessment.ItemModel.ItemType itemType = oldItem.getItemType();
                if (itemType == com.ti.eps.assessment.ItemModel.ItemType.MULTIPLE_CHOICE_MULTI) {
                    LOG.info("  ItemType.MULTIPLE_CHOICE_MULTI");
                    newItem.setItemType(ItemModel.ItemType.MULTIPLE_CHOICE_MULTI);
                    newItem.setScoringMode(ItemModel.ScoringMode.ALL_CORRECT);
                    newItem.setResponseFormat("choices(madeupvar)");
                } else if (itemType == com.ti.eps.assessment.ItemModel.ItemType.MULTIPLE_CHOICE_SINGLE) {
                    LOG.info("  ItemType.MULTIPLE_CHOICE_SINGLE");
                    newItem.setItemType(ItemModel.ItemType.MULTIPLE_CHOICE_SINGLE);
                    newItem.setScoringMode(ItemModel.ScoringMode.ONE_CORRECT);
                    newItem.setResponseFormat("choice(madeupvar)");
                } else {
                    LOG.info("  ItemType.OPEN_RESPONSE");
                    newItem.setItemType(ItemModel.ItemType.OPEN_RESPONSE);
                    newItem.setScoringMode(ItemModel.ScoringMode.MANUAL);
                    newItem.setResponseFormat("text(madeupvar)");
                }
                newItem.setMaximumItemScore(oldItem.getMaximumItemScore());
                newModel.addItemModel(newItem);

                com.ti.eps.assessment.AnswerModel[] oldAnswers = old.getAnswerModels(oldItem.getItemId());
                if (null != oldAnswers) {
                    for (com.ti.eps.assessment.AnswerModel oldAnswer : oldAnswers) {
                        // Each answer id nests under the new item id, so getAnswerModels on that
                        // id finds the answer later.
                        AnswerId answerId = new AnswerId(id, oldAnswer.getAnswerId().getAnswerUUID());
                        AnswerModel newAnswer = new AnswerModel(answerId);
                        newAnswer.setCorrect(oldAnswer.isCorrect());
                        newAnswer.setResponseIndex(oldAnswer.getResponseIndex());
                        newAnswer.setRichText(oldAnswer.isRichText());
                        newAnswer.setSelectable(oldAnswer.isSelectable());

                        String text = oldAnswer.getText();
                        // The old answer text is wrapped for open responses only, so an old text
                        // of 42 is stored as text("42").
                        if (newItem.getItemType() == ItemModel.ItemType.OPEN_RESPONSE) {
                            text = "text(\"" + text + "\")";
                        }
                        if (LOG.isLoggable(Level.FINE)) {
                            LOG.fine("    AnswerModel: text=" + text);
                        }
                        newAnswer.setText(text);
                        newModel.addAnswerModel(newAnswer);
                    }
                }
            }
            // get a participant from another place besides the file cause we are only interested in Students
            HashMap<Person, PersonParticipant> participants = new HashMap<Person, PersonParticipant>();
            // Participants come from the event rather than from the old model, and only Students
            // are kept. Keying by Person means a person equal to an earlier one replaces that
            // entry instead of adding a duplicate.
            for (Person person : (List<Person>) (List) cre.getParticipants()) {
                if (person instanceof Student) {
                    participants.put(person, new PersonParticipant(person));
                }
            }
            newModel.setParticipants(participants.values().toArray(new Participant[0]));

            Collection<com.ti.eps.assessment.StudentResultsModel> oldStudentResultsModels = old.getStudentResultsModels();
            if (null != oldStudentResultsModels) {
                for (com.ti.eps.assessment.StudentResultsModel oldStudentResultsModel : oldStudentResultsModels) {
                    addOldStudentResultsModel(newModel, oldStudentResultsModel);
                }
            }
        }
        return newModel;
    }

    /**
     * Produces one StudentResultsModel keyed by the old participant id. Each response's answer ids
     * are rebuilt under that response's own ItemId, so they match the answer ids that
     * convertOldModel created.
     */
    private static void addOldStudentResultsModel(AssessmentAnalysisModel newModel,
            com.ti.eps.assessment.StudentResultsModel oldStudentResultsModel) {
        int studentId = oldStudentResultsModel.getParticipantId();
        StudentResultsModel newStudentResultsModel = new StudentResultsModel(studentId);
        newStudentResultsModel.setDeviceFileName(oldStudentResultsModel.getDeviceFileName());
        newStudentResultsModel.setExcluded(oldStudentResultsModel.isExcluded());
        Collection<com.ti.eps.assessment.StudentItemResponseModel> oldStudentItemResponseModels = oldStudentResultsModel.getStudentItemResponses();
        if (null != oldStudentItemResponseModels) {
            for (com.ti.eps.assessment.StudentItemResponseModel oldStudentItemResponseModel : oldStudentItemResponseModels) {
                ItemId itemId = new ItemId(oldStudentItemResponseModel.getItemId().getQuestionUUID(), oldStudentItemResponseModel.getItemId().getItem());
                StudentItemResponseModel newStudentItemResponseModel = new StudentItemResponseModel(studentId,itemId);
                newStudentItemResponseModel.setOverrideScore(oldStudentItemResponseModel.getOverrideScore());

                com.ti.eps.assessment.AnswerId[] answerIds = oldStudentItemResponseModel.getAnswerIds();
                if (null != answerIds) {
                    // The new array has the old array's length and is filled in the same order,
                    // for example 2 old ids give newAnswerIds[0] and newAnswerIds[1].
                    AnswerId[] newAnswerIds = new AnswerId[answerIds.length];
                    int i = 0;
                    for (com.ti.eps.assessment.AnswerId answerId : answerIds) {
                        AnswerId newAnswerId = new AnswerId(itemId, answerId.getAnswerUUID());
                        newAnswerIds[i++] = newAnswerId;
                    }
                    newStudentItemResponseModel.setAnswerIds(newAnswerIds);
                }
                newStudentResultsModel.addStudentItemResponses(newStudentItemResponseModel);
            }
        }
        newModel.addStudentResultsModel(newStudentResultsModel);
    }

    /**
     * The boolean is passed on as mustExist, with override set to false.
     */
    public static void saveAnalysisFile(ClassRecordEvent cre, AssessmentAnalysisModel aam, boolean b) {
    	saveAnalysisFile(cre, aam, b, false);
    }
    /**
     * Serializes the model to the event while holding its lock, so this write and the lock holders
     * elsewhere in this class do not interleave. It returns early only when mustExist is true and
     * the portfolio name is null, so a blank name such as "  " still gets saved. Points are pushed
     * even when the write fails.
     */
    public static void saveAnalysisFile(ClassRecordEvent cre,
            AssessmentAnalysisModel aam, boolean mustExist, boolean override) {
                
		synchronized (cre) {
	        if ((cre.getPortfolioName() == null || cre.getPortfolioName().trim().length() == 0) && mustExist) {
	            if (cre.getPortfolioName() == null) {
	                return;
	            }
	        }
	        FileOutputStream fos = null;
	        ObjectOutputStream oos = null;
	        try {
	            // The stream is closed before setAnalysisFile so that the data is flushed when the
	            // event reads the path, and the temp file is deleted afterwards. An IOException is
	            // only logged.
	            File file = File.createTempFile("analysis", ".blob");
	            fos = new FileOutputStream(file);
	            oos = new ObjectOutputStream(fos);
	            int version = 1;
	            oos.writeInt(version);
	            oos.writeObject(aam);
	            oos.close();
	            cre.setAnalysisFile(file.getAbsolutePath());
	            file.delete();
	        } catch (IOException ex) {
	            LOG.log(Level.SEVERE, ex.getMessage(), ex);
	        }
	        saveCREPoints(cre, aam, override);
	    }
    }

    /**
     * Does nothing without a portfolio name. A maximum score of 0 clears the available points to
     * null rather than storing 0. Each student results model is then scored by
     * savePersonParticipantPoints.
     */
    public static void saveCREPoints(ClassRecordEvent cre, AssessmentAnalysisModel aam, boolean override) {
        if (cre.getPortfolioName() == null) {
            return;
        }
        if (aam.getMaximumAssessmentScore().doubleValue() != 0) {
            cre.setAvailablePoints(aam.getMaximumAssessmentScore());
        } else {
            cre.setAvailablePoints(null);
        }
        Collection<StudentResultsModel> studentModels = aam.getStudentResultsModels();
        for (StudentResultsModel model : studentModels) {
            savePersonParticipantPoints(cre, aam, model, override);
        }
    }

    /**
     * Writes a score only when the student is not excluded, the maximum score is non-zero, and
     * either override is set or the student is not removed. Otherwise quick polls store 0.0 and
     * other event types store null, so an excluded student shows 0.0 in a quick poll and nothing
     * in a collect-file event. A results model whose participant has no Person is skipped.
     */
    public static void savePersonParticipantPoints(ClassRecordEvent cre, AssessmentAnalysisModel aam, StudentResultsModel model, boolean override) {
        if (cre.getPortfolioName() == null) {
            return;
        }
        PersonParticipant pp = (PersonParticipant) aam.getParticipantById(model.getParticipantId());
        Person person = (pp == null ? null : pp.getPerson());
        if (person == null) {
            return;
        }
        if (!model.isExcluded() && aam.getMaximumAssessmentScore().doubleValue() != 0 && (override || !model.isRemoved())) {
            cre.setParticipantPoints(person, model.getStudentAssessmentScore(aam));
        } else {
            Double points = null;
            if (cre.getClassRecordEventType() == ClassRecordEventType.QUICK_POLL) {
                points = 0.0;
            }
            cre.setParticipantPoints(person, points);
        }
    }

    /**
     * Uses the saved analysis file when there is one. Read failures are logged only when
     * logWarnings is set, UnsatisfiedLinkError is always logged, and both cases fall back to the
     * primary file. With allowReload, items from the primary file that the saved model lacks are
     * merged in and the points are saved again. In both paths the participants are then replaced
     * by the students on the roster.
     */
    @SuppressWarnings("unchecked")
	public static AssessmentAnalysisModel loadAssessmentModel(ClassRecordEvent cre, boolean logWarnings, boolean allowReload) throws AssessmentFileException {
        AssessmentAnalysisModel aam = null;
        if (cre.doesAnalysisFileExist()) {
            try {
                aam = readAnalysisFile(cre);
            } catch (AnalysisFileException ex) {
                if (logWarnings) {
                    LOG.log(Level.SEVERE, "unable to open serialized analysis file", ex);
                }
            } catch (UnsatisfiedLinkError e) {
                LOG.log(Level.SEVERE, "Unable to find question extractor", e);
            }
        }
        if (aam == null) {
            // An AssessmentFileException from the primary file propagates to the caller, unlike
            // failures of the saved file.
            aam = readPrimaryFile(cre);
        } else if (allowReload) {
            AssessmentAnalysisModel primaryModel = readPrimaryFile(cre);
            copyItemModels(primaryModel, aam);
            saveCREPoints(cre, aam, false);
        }
        if (aam != null) {
            List<Person> roster = new ArrayList<Person>();
            HashMap<Person, PersonParticipant> participants = new HashMap<Person, PersonParticipant>();

            // The current session's period roster takes precedence over the event's own
            // participant list.
            if (ClassSession.getCurrent() != null) {
                roster.addAll(ClassSession.getCurrent().getPeriod().getPeople());
            } else {
                roster.addAll(cre.getParticipants());
            }

            for (Person person : roster) {
                if (person instanceof Student) {
                    participants.put(person, new PersonParticipant(person));
                }
            }
            aam.setParticipants(participants.values().toArray(new Participant[0]));
        }
        return aam;
    }

    /**
     * Adds each source item that dst does not contain, as judged by contains, together with that
     * item's answers. Items already in dst keep their existing answers, so the answers of existing
     * items are never refreshed.
     */
    protected static void copyItemModels(AssessmentAnalysisModel src, AssessmentAnalysisModel dst) {
        Collection<ItemModel> itemModels = src.getItemModels();
        if (null != itemModels) {
            Iterator<ItemModel> iter = itemModels.iterator();
            Collection<ItemModel> dstItemModels = dst.getItemModels();
            while (iter.hasNext()) {
                ItemModel itemModel = iter.next();
                if (!dstItemModels.contains(itemModel)) {
                    dst.addItemModel(itemModel);
                    AnswerModel[] answerModels = src.getAnswerModels(itemModel.getItemId());
                    if (null != answerModels) {
                        for (AnswerModel answerModel : answerModels) {
                            dst.addAnswerModel(answerModel);
                        }
                    }
                }
            }
        }
    }

    /**
     * Tries every participant whose file exists and has a non-null name. An exception for one
     * student is logged, only when logWarnings is set, and the loop moves on to the others.
     */
    private static void readStudentFiles(ClassRecordEvent cre, AssessmentAnalysisModel aam, boolean logWarnings) {
        for (Person person : (List<Person>) (List) cre.getParticipants()) {
            if (cre.doesParticipantFileExist(person)) {
                if (cre.getParticipantFileName(person) != null) {
                    try {
                        AssessmentAnalysisTool.readStudentFile(person, cre, aam);

                    } catch (Exception e) {
                        if (logWarnings) {
                            LOG.log(Level.SEVERE, "unable to open student file for "
                                    + person.getLastName()
                                    + " " + person.getFirstName(), e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Detaches and forgets the listener only. Any cached models for the event stay in their maps.
     */
    public static void unBindClassRecordEvent(ClassRecordEvent creNowClosing) {
    	if (null != creNowClosing) {
    		ClassRecordEventListener creListener = events2Listeners.get(creNowClosing); 
    		if (null != creListener) {
    	        creNowClosing.removeClassRecordEventListener(creListener);
    	        events2Listeners.remove(creNowClosing);
    		}
    	}
    }

    /**
     * This will load the qp AAM and bind it to the CRE, basically do the same thing that happens 
     * when the CRE is opened in the Portfolio Workspace.<br>
     * It will also synchronize on the CRE to make sure that simultaneous changes do not break things!!
     * <br> It does not close the qp
     * 
     * @param qpCRE - the qp event you want to bind
     */
    public static AssessmentAnalysisModel bindClassRecordEvent(ClassRecordEvent qpCRE) {
    	// Binds without override, so removed students keep their points cleared.
    	return bindClassRecordEvent(qpCRE, false);
    }
    
    /**
     * Runs only when no listener is registered for the event yet, which keeps repeated binds
     * cheap. The model comes from loadAAMForPortfolioWS and therefore also stays in the Portfolio
     * map. The listener lookup reuses a listener that the load already registered. Student files
     * are read with warnings off, and the model is saved without requiring a portfolio name. The
     * method returns null when loading throws.
     */
    public static AssessmentAnalysisModel bindClassRecordEvent(ClassRecordEvent qpCRE, boolean override) {
    	
    	AssessmentAnalysisModel aamRet = null;
    	try { 
        	synchronized (qpCRE) {
        		if (null == events2Listeners.get(qpCRE)) {
        			aamRet = loadAAMForPortfolioWS(qpCRE);
        			if (aamRet == null) {
        	            throw new AssessmentFileException(ASSESSMENT_FILE_ERROR_MESSAGE);
        	        }
        	        qpCRE.addClassRecordEventListener(getAssessmentAddedRemovedListenerForEvent(qpCRE, null));
        	        readStudentFiles(qpCRE, aamRet, false);
        	        saveAnalysisFile(qpCRE, aamRet, false, override);
        	    }
            }
    	} catch (AssessmentFileException ex) {
            LOG.log(Level.SEVERE, "unable to read assessment fie (orilginal or serialized)");
    	}
    	return aamRet;
    }

    /**
     * Drops the Review entry. The listener is removed only when neither the Portfolio map nor the
     * BGGrading map still holds the event, so another workspace keeps receiving file events.
     */
    public static void closeAAMForReviewWS(ClassRecordEvent cre) {
    	AssessmentAnalysisModel aam = cre2AAMinWS4.get(cre);
    	if (null != aam) {
    		cre2AAMinWS4.remove(cre);
    		if (!cre2AAMinWS5.containsKey(cre) && !cre2AAMinWS5BGGrading.containsKey(cre)) {
    			ClassRecordEventListener creListener = events2Listeners.get(cre); 
	    		if (null != creListener) {
	    	        cre.removeClassRecordEventListener(creListener);
	    	        events2Listeners.remove(cre);
	    		}
    		}
    	}
    	else {
    		LOG.log(Level.WARNING, "Someone is closing this CRE " + cre + " and there is no AAM associated with it!");
    	}
    }
    
	/**
	 * Function specialized to load a CRE referencing a local Assessment file in the Review Assessment
	 * User Experience.  
	 * @param cre The ClassRecordEvent to read from.
	 * @param allowReload If the file is loaded and the AAM is loaded, should we reload the file?  
	 * May happen on a fresh load for Fetch.
	 * @return AAM loaded from the file, or null if it could not be read
	 */
	public static AssessmentAnalysisModel loadAAMForReviewWS(ClassRecordEvent cre, boolean allowReload)
	{
    	// Reuses a cached model in this order: Review, then Portfolio, then BGGrading, copying it
    	// into the Review map. A reused model with allowReload merges new primary items, saves
    	// points and returns early. Otherwise the model is loaded fresh with warnings on, a
    	// listener sharing the model is registered, and student files are read. The method returns
    	// null when loading fails.
    	AssessmentAnalysisModel aamRet = null;
    	
    	try { 
        	synchronized (cre) {
        		/* Reuse a model that is already loaded in one of the workspaces */
        		if (cre2AAMinWS4.containsKey(cre)) {
        			aamRet = cre2AAMinWS4.get(cre);
        		} else if (cre2AAMinWS5.containsKey(cre)) {
        			aamRet = cre2AAMinWS5.get(cre);
        			// The empty placeholder that loadAAMForPortfolioWS stores after a failed load
        			// is not reused, so a real load is attempted here.
        			if (aamRet.isPortfolioAAM()) {
        				aamRet = null;
        				
        			}
        			else {
        				cre2AAMinWS4.put(cre, aamRet);
        			}
        		}  else if (cre2AAMinWS5BGGrading.containsKey(cre)) {
        			aamRet = cre2AAMinWS5BGGrading.get(cre);
        			cre2AAMinWS4.put(cre, aamRet);
        		}
        		if (null != aamRet) {
        			if (allowReload) {
        	            AssessmentAnalysisModel primaryModel = readPrimaryFile(cre);
        	            copyItemModels(primaryModel, aamRet);
        	            saveCREPoints(cre, aamRet, false);
        			}
        	       	return aamRet;
        		}

                aamRet = AssessmentAnalysisTool.loadAssessmentModel(cre, true, allowReload);
                if (aamRet == null) {
                    throw new AssessmentFileException(ASSESSMENT_FILE_ERROR_MESSAGE);
                }
                // The listener shares this model, so files added later update it directly instead
                // of being reloaded from the event.
                cre.addClassRecordEventListener(getAssessmentAddedRemovedListenerForEvent(cre, aamRet));
                readStudentFiles(cre, aamRet, true);
    	    }
    	} catch (AssessmentFileException afe) {
			// The warning tells whether the primary file was missing or was present but
			// unreadable.
			if(!cre.doesPrimaryFileExist()) {
				
				LOG.warning("The Primary File is missing!!");
			}
			else {
				
				LOG.warning(ASSESSMENT_FILE_ERROR_MESSAGE);
			}
    	}
    	if (null != aamRet) {
            cre2AAMinWS4.put(cre, aamRet);
		}	
		
		return aamRet;
	}
    
	/**
	 * Looks only at the Review map, so an event open only in the Portfolio workspace reports
	 * false.
	 */
	public static boolean isCREOpenForReview(ClassRecordEvent cre)
	{
		boolean ret = false;
		
		if(cre2AAMinWS4.containsKey(cre)) {
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * Load a model in the Portfolio Workspace
	 */
	public static AssessmentAnalysisModel loadAAMForPortfolioWS(ClassRecordEvent cre)
	{
    	// Reuses a cached model in this order: Portfolio, then Review, then BGGrading, storing it
    	// in the Portfolio map. Otherwise it loads without reload, registers a listener and reads
    	// student files. It never returns null: after a failure it caches an empty placeholder
    	// flagged as a portfolio AAM, so later Portfolio calls return that placeholder without
    	// retrying.
    	AssessmentAnalysisModel aamRet = null;
    	
    	try { 
        	synchronized (cre) {
        		if (cre2AAMinWS5.containsKey(cre)) {
        			aamRet = cre2AAMinWS5.get(cre);
        			return aamRet;
        		} else if (cre2AAMinWS4.containsKey(cre)) {
        			aamRet = cre2AAMinWS4.get(cre);
        			cre2AAMinWS5.put(cre, aamRet);
        			return aamRet;
        		} else if (cre2AAMinWS5BGGrading.containsKey(cre)) {
        			aamRet = cre2AAMinWS5BGGrading.get(cre);
        			cre2AAMinWS5.put(cre, aamRet);
        			return aamRet;
        		}
                aamRet = AssessmentAnalysisTool.loadAssessmentModel(cre, true, false);
                if (aamRet == null) {
                    throw new AssessmentFileException(ASSESSMENT_FILE_ERROR_MESSAGE);
                }
                cre.addClassRecordEventListener(getAssessmentAddedRemovedListenerForEvent(cre, aamRet));
                readStudentFiles(cre, aamRet, true);
    	    }
    	} catch (AssessmentFileException afe) {
			if(!cre.doesPrimaryFileExist()) {
				
				LOG.warning("The Primary File is missing!!");
			}
			else {
				
				LOG.warning(ASSESSMENT_FILE_ERROR_MESSAGE);
			}
    	}
    	if (null != aamRet) {
            cre2AAMinWS5.put(cre, aamRet);
		}
        else {
        	aamRet = new AssessmentAnalysisModel();
        	aamRet.setIsPortfolioAAM();
        	cre2AAMinWS5.put(cre, aamRet);
        }
		
		return aamRet;
	}
	
	/* Close the AAM for the Portfolio Workspace; Report it */
	public static void closeAAMForPortfolioWS(ClassRecordEvent cre) {
			AssessmentAnalysisModel aam = cre2AAMinWS5.get(cre);
			if (null != aam) {
				cre2AAMinWS5.remove(cre);
				if (!cre2AAMinWS4.containsKey(cre) && !cre2AAMinWS5BGGrading.containsKey(cre)) {
					ClassRecordEventListener creListener = events2Listeners.get(cre); 
					if (null != creListener) {
						cre.removeClassRecordEventListener(creListener);
						events2Listeners.remove(cre);
					}
				}
			} else {
				LOG.severe("Someone is closing this CRE " + cre + " and there is no AAM associated with it!");
			}
	}

    /**
     * Builds a sample model in memory. It has three test participants with ids 0, 20 and 40, and
     * two single-choice items worth 1 and 2 points with four answers each. Every participant picks
     * the correct answer on both items, which is index 3 for the first item and index 1 for the
     * second. Nothing is returned or saved, and the model's change events are fired.
     */
    public void load(String[] args) {
        AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
        aam.setAssessmentFileName("test.tns");
        aam.setTitle("test.tns");
        aam.setUUID(UUID.randomUUID());
        final Participant zac = new TestParticipant(0, "Zac");
        final Participant frank = new TestParticipant(20, "Frank");
        final Participant bobby = new TestParticipant(40, "Bobby");
        final Participant[] participants = {zac, frank, bobby};
        aam.setParticipants(participants);

        ItemId itemId1 = new ItemId(UUID.randomUUID(), (byte) 1);
        ItemModel itemModel1 = new ItemModel(itemId1);
        itemModel1.setExcluded(false);
        itemModel1.setItemText("This is a test question");
        itemModel1.setItemType(ItemModel.ItemType.MULTIPLE_CHOICE_SINGLE);
        itemModel1.setMaximumItemScore(1.0);
        itemModel1.setScoringMode(ItemModel.ScoringMode.ONE_CORRECT);
        aam.addItemModel(itemModel1);
        aam.fireItemModelAdded(itemModel1, 1);
        aam.fireAnalysisDataChanged();

        // Both items use item number 1, but their random question UUIDs keep the ItemIds distinct.
        ItemId itemId2 = new ItemId(UUID.randomUUID(), (byte) 1);
        ItemModel itemModel2 = new ItemModel(itemId2);
        itemModel2.setExcluded(false);
        itemModel2.setItemText("This is a test question 2");
        itemModel2.setItemType(ItemModel.ItemType.MULTIPLE_CHOICE_SINGLE);
        itemModel2.setMaximumItemScore(2.0);
        itemModel2.setScoringMode(ItemModel.ScoringMode.ONE_CORRECT);
        aam.addItemModel(itemModel2);
        aam.fireItemModelAdded(itemModel2, 2);
        aam.fireAnalysisDataChanged();

        for (int index = 1; index <= 4; index++) {
            AnswerId answerId = new AnswerId(itemId1, UUID.randomUUID());
            AnswerModel answer = new AnswerModel(answerId);
            answer.setResponseIndex(index);
            answer.setText("Answer " + index);
            if (index == 3) {
                answer.setCorrect(true);
            }
            answer.setSelectable(true);
            aam.addAnswerModel(answer);
        }
        for (int index = 1; index <= 4; index++) {
            AnswerId answerId = new AnswerId(itemId2, UUID.randomUUID());
            AnswerModel answer = new AnswerModel(answerId);
            answer.setResponseIndex(index);
            answer.setText("Answer " + index);
            if (index == 1) {
                answer.setCorrect(true);
            }
            answer.setSelectable(true);
            aam.addAnswerModel(answer);
        }
        aam.fireAnalysisDataChanged();
        for (Participant participant : participants) {
            // An existing results model is reused, so each participant has at most one.
            StudentResultsModel srm = aam.getStudentResultsModel(participant);
            if (srm == null) {
                srm = new StudentResultsModel(participant.getId());
                aam.addStudentResultsModel(srm);
            }
            srm.setExcluded(false);
            srm.setDeviceFileName(participant.getName() + ".tns");
            // Response index 3 is the answer marked correct for the first item above.
            srm.addStudentItemResponses(itemId1, new AnswerId[]{aam.getAnswerModelByResponseIndex(itemId1, 3).getAnswerId(),});
            srm.addStudentItemResponses(itemId2, new AnswerId[]{aam.getAnswerModelByResponseIndex(itemId2, 1).getAnswerId(),});

            aam.fireAnalysisDataChanged();
        }
        aam.fireAnalysisDataChanged();
    }

    /**
     * Wraps a ByteBuffer as an InputStream that reads from the buffer's current position and
     * advances it. The single-byte read masks the byte with 0xFF, so a byte of 0xFF returns 255
     * rather than -1, and -1 marks only underflow.
     */
    public static InputStream newInputStream(final ByteBuffer buf) {
        return new InputStream() {
            @Override
            public void close() throws IOException {
                super.close();
            }

            @Override
            public synchronized int read() throws IOException {
                try {
                    return buf.get() & 0xFF;
                } catch (BufferUnderflowException e) {
                    return -1;
                }
            }

            @Override
            public synchronized int read(byte[] byteArray, int off, int len) throws IOException {
                // A request for len 0 returns 0 even when the buffer is empty. Otherwise the count
                // is capped at what remains, for example len 8 with 6 bytes left copies 6.
                if (len > 0 && !buf.hasRemaining()) {
                    return -1;
                }
                int count = Math.min(len, buf.remaining());
                buf.get(byteArray, off, count);
                return count;
            }
        };
    }

    /**
     * Reads the file without override, so a student who already has results is skipped.
     */
    public static void readStudentFile(Person student, ClassRecordEvent cre, AssessmentAnalysisModel aam) {
        readStudentFile(student, cre, aam, false);
    }
    /**
     * Skips a student who already has results unless override is set, and skips anyone who is not
     * a Student. A missing participant is added first, so the parsed responses have a participant
     * to attach to. The file is fetched into a temp .tns file, and a null buffer returns silently.
     * The decoded text is parsed into aam under the student's user id, after which change
     * listeners are notified. An IOException is only logged at info level.
     */
    public static void readStudentFile(Person student, ClassRecordEvent cre, AssessmentAnalysisModel aam, boolean override) {
        if (aam.getStudentResultsModel(student.getUserID()) != null && !override) {
            if (LOG.isLoggable(Level.FINE)) {
                LOG.fine("already have a file for " + student.getUserInfo().getUserName() + " so not reading it");
            }
            return;
        }
        if (!(student instanceof Student)) {
            if (LOG.isLoggable(Level.FINE)) {
                LOG.fine("the person \"" + student.getUserInfo().getUserName() + "\" is teacher so not reading the file");
            }
            return;
        }
        if (aam.getParticipantById(student.getUserID()) == null) {
            aam.addParticipant(new PersonParticipant(student));
        }
        try {
            String studentFile = FileUtils.createTmpFile("analysis", ".tns").getAbsolutePath();
            FileUtils.getExtension(cre.getParticipantFileName(student));
            cre.retrieveParticipantFile(student, studentFile);
            ByteBuffer buf = AssessmentReader.readAssessmentFile(studentFile);
            if (buf == null) {
                return;
            }
            CharBuffer charBuf = Charset.forName("UTF-8").decode(buf.slice());
            char[] chars = new char[charBuf.remaining()];
            charBuf.get(chars, 0, chars.length);
            if (LOG.isLoggable(Level.FINE)) {
                LOG.fine(new String(chars).trim());
            }
            StringReader reader = new StringReader(new String(chars).trim());
            TNSStudentFileReader.readAssessment(aam, cre.getParticipantFileName(student), reader, student.getUserID());
            AssessmentReader.freeQuestionBuffer(buf);
            aam.fireAnalysisDataChanged();
        } catch (IOException ex) {
            LOG.info("The file used to create the assignment is not a TNS or TNSP file");
        }
    }

    /**
     * A fixed id and name used by load. compareTo always returns 0, the student ID is always "0",
     * and the display values are null.
     */
    private class TestParticipant implements Participant {

        private final int id;
        private final String name;

        public TestParticipant(final int id, final String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public int getId() {
            return this.id;
        }

        @Override
        public String toString() {
            return this.name;
        }

        @Override
        public String getStudentID() {
            return "0";
        }

        @Override
        public String getDisplayID() {
            return null;
        }

        public int compareTo(Object t) {
            return 0;
        }

        @Override
        public String getDisplayableName() {
            return null;
        }

        public boolean isTeacher() {
            return false;
        }
    }

	/**
	 * This class is extended to work with our QP Analysis
	 * 
	 */
    static public class QPAssessmentAddedRemovedListener extends AssessmentAddedRemovedListener
    {
		/**
		 * Used for quick polls. Only participantFileAdded is overridden, so file removals still
		 * update the model through the parent class.
		 */
		public QPAssessmentAddedRemovedListener(AssessmentAnalysisModel aam, ClassRecordEvent cre) {
			super(aam, cre);
		}
		
        @SuppressWarnings("unchecked")
		public QPAssessmentAddedRemovedListener(ClassRecordEvent cre) {
			super(cre);
		}
		
        
        /*
         * Added participant files are ignored for quick polls.
         */
    	@Override
		public synchronized void participantFileAdded(Person person, boolean override) {
		}

    }
    
	/**
	 * This class is re-usable as the {@link ClassRecordEventListener} for
	 * the types &ndash;
	 * <li>{@code COLLECT_FILE}, and
	 * <li> {@code QUICK_POLL}
	 */
    @SuppressWarnings("unchecked")
    static public class AssessmentAddedRemovedListener implements ClassRecordEventListener, Runnable {

        /**
         * The event whose files this listener handles. It is also the lock taken when no model is
         * shared.
         */
        private ClassRecordEvent cre = null;
        /**
         * person and override are set by participantFileAdded and then read by run. The
         * synchronized setter keeps the pair consistent within one call.
         */
        private Person person;
        // If we are only reading the file, this should be null, but if we want to write it when loading into the portfolio
        // we want to share the aam.
        private AssessmentAnalysisModel aam = null;
        /**
         * Forwarded to readStudentFile to re-read a student who already has results.
         */
        private boolean override = false;

        public AssessmentAddedRemovedListener(AssessmentAnalysisModel aam, ClassRecordEvent cre) {
            this.aam = aam;
            this.cre = cre;
        }

        public AssessmentAddedRemovedListener(ClassRecordEvent cre) {
            this.cre = cre;
        }

        /**
         * Processes the file on the caller's thread, because run is called directly rather than
         * started on a new thread.
         */
        public synchronized void participantFileAdded(Person person, boolean override) {
            this.person = person;
            this.override = override;
            run();
        }

        /**
         * Runs on the caller's thread. It removes the person's results and then saves and
         * notifies, but only when results exist. Without a shared model it reloads the model under
         * the event lock with warnings off and without reload.
         */
        public void participantFileRemoved(final Person person) {
            new Runnable() {

                @Override
                public void run() {
                    try {
                        if (aam == null) {
                            synchronized (cre) {
                                AssessmentAnalysisModel theAAM = AssessmentAnalysisTool.loadAssessmentModel(cre, false, false);
                                if (theAAM != null && theAAM.getStudentResultsModel(person.getUserID()) != null) {
                                    theAAM.removeStudentResultsModel(person.getUserID());
                                    AssessmentAnalysisTool.saveAnalysisFile(cre, theAAM, false);
                                    theAAM.fireAnalysisDataChanged();
                                }
                            }
                        } else {
                            if (aam.getStudentResultsModel(person.getUserID()) != null) {
                                aam.removeStudentResultsModel(person.getUserID());
                                AssessmentAnalysisTool.saveAnalysisFile(cre, aam, false);
                                aam.fireAnalysisDataChanged();
                            }
                        }
                    } 
                    catch(AssessmentFileException e)
                    	{
                    		AssessmentAnalysisTool.LOG.log(Level.FINE,"run in AssessmentFileException",e);
                    	}
                }
            }.run();
        }

        /**
         * Reads the stored person's file into either a freshly loaded model or the shared one and
         * saves it, with override false for the points in both paths. An AssessmentFileException
         * from loading is logged only at FINE.
         */
        public void run() {
            try {
                if (aam == null) {
                    synchronized (cre) {
                        AssessmentAnalysisModel theAAM = AssessmentAnalysisTool.loadAssessmentModel(cre, false, false);
                        AssessmentAnalysisTool.readStudentFile(person, cre, theAAM, override);
                        AssessmentAnalysisTool.saveAnalysisFile(cre, theAAM, false);
                    }
                } else {
                    AssessmentAnalysisTool.readStudentFile(person, cre, aam, override);
                    AssessmentAnalysisTool.saveAnalysisFile(cre, aam, false, false);
                }
            } 
            catch(AssessmentFileException e)
        	{
            	AssessmentAnalysisTool.LOG.log(Level.FINE,"run in AssessmentFileException",e);
        	}
        }
    }

    
    /**
     * Returns the cached listener when there is one. Otherwise it builds a quick-poll or
     * collect-file listener according to the event type, sharing aam when it is given. For any
     * other type ret stays null and null is stored under the event, so later lookups still see no
     * listener. A cached listener keeps the model it was created with, even when a different aam
     * is passed.
     */
    private static ClassRecordEventListener getAssessmentAddedRemovedListenerForEvent(ClassRecordEvent cre, AssessmentAnalysisModel aam) {
    	ClassRecordEventListener ret = null;
    	if (null != cre) {
    		ret = events2Listeners.get(cre);
    		if (null == ret) {
	    		if (cre.getClassRecordEventType() == ClassRecordEventType.QUICK_POLL) {
		    		if (null != aam) {
		    			ret = new QPAssessmentAddedRemovedListener(aam, cre);
		    		}
		    		else {
	    				ret = new QPAssessmentAddedRemovedListener(cre);
	    			}
	    		}
	    		else if (cre.getClassRecordEventType() == ClassRecordEventType.COLLECT_FILE) {
	    			if (null != aam) {
	    				ret = new AssessmentAddedRemovedListener(aam, cre);
	    			}
	    			else {
	    				ret = new AssessmentAddedRemovedListener(cre);
	    			}
	    		}
	    		events2Listeners.put(cre, ret);
    		}
    	}
    	return ret;
    }
    
	/*
     * Empty things out to start fresh
     */
    public static void clearCRECache() {
    	// Empties the caches only. Listeners already added to events are not removed from them.
    	cre2AAMinWS4.clear();
    	cre2AAMinWS5.clear();
    	cre2AAMinWS5BGGrading.clear();
    	events2Listeners.clear();
    }
}
