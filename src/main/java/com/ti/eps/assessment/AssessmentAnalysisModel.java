/*
 * Holds one assessment's items, their answer choices, each student's results and the roster of
 * participants, and derives summary statistics such as the maximum score, the average, the median,
 * high and low scores, and percentages. Items and answers are kept in insertion order, which
 * becomes the question order; student results are kept in ascending participant-id order. Scores
 * come from calling back into StudentResultsModel and StudentItemResponseModel with this model as
 * the argument. Participants and listeners are transient and come back empty after
 * deserialization, so setParticipants must be called again before anything that looks up
 * participants by id, such as csvSave or getStudentResponses. addStudentResultsModel is the only
 * mutator here that notifies listeners; the other fire methods are left for callers to invoke.
 */
package com.ti.eps.assessment;

import com.ti.et.io.CsvPrintWriter;
import com.ti.util.Percentage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

@Deprecated
public class AssessmentAnalysisModel implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Not serialized: readObject recreates it empty through initTransiant, so any listeners
     * registered before serialization are lost and must register again.
     */
    transient private List<AnalysisModelListener> listeners = null;
    /**
     * Roster keyed by participant id, in ascending id order. It is transient, so a deserialized
     * model has no participants until setParticipants runs, and getParticipantById then returns
     * null.
     */
    transient private Map<Integer, Participant> participants = null;
    /**
     * TreeMap keyed by participant id, so values iterate in ascending id order; that order defines
     * the index sent to listeners and the row order of the CSV export. Adds, removes and index
     * lookups synchronize on this map.
     */
    private final Map<Integer, StudentResultsModel> studentResultsModels;
    /**
     * LinkedHashMap, so the order of addItemModel calls is the question order used by
     * getQuestionNum, getItemModelIndex, getItemIds and the CSV columns.
     */
    private final Map<ItemId, ItemModel> itemModels;
    /**
     * Answer choices grouped per item, each list in the order its answers were added.
     */
    private final Map<ItemId, List<AnswerModel>> answers;
    private static final Logger LOG =
        Logger.getLogger(AssessmentAnalysisModel.class.getName());
    private String assessmentFileName = "";
    private String title = "";
    private boolean selfcheck = false;
    private UUID uuid = null;

    /**
     * Default serialization only; the two transient maps are skipped.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        
    }
    private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        
        // Default deserialization leaves the transient fields null; without this call,
        // addAnalysisModelListener and removeAllAnalysisModelListener would dereference a null
        // list.
        initTransiant();
    }
    public AssessmentAnalysisModel() {
        studentResultsModels = new TreeMap<Integer, StudentResultsModel>();
        itemModels = new LinkedHashMap<ItemId, ItemModel>();
        answers = new LinkedHashMap<ItemId, List<AnswerModel>>();
        initTransiant();
    }
    /**
     * Replaces both transient collections with new empty ones, dropping any roster or listeners
     * held before.
     */
    private void initTransiant() {
        participants = new TreeMap<Integer, Participant>();
        listeners = new ArrayList<AnalysisModelListener>();
    }
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getTitle() {
        return title;
    }

    public UUID getUUID() {
        return uuid;
    }
    
    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }
    
    /**
     * Always true for this class.
     */
    public boolean isAssessmentBacked() {
        return true;
    }
    
    public void addItemModel(ItemModel itemModel) {
        assert itemModel!=null;
        LOG.finer("addItemModel: "+itemModel.toString());
        // A repeated ItemId is rejected with IllegalArgumentException instead of silently
        // replacing the earlier item and its place in the question order. No listener is notified
        // here.
        if(itemModels.containsKey(itemModel.getItemId())) {
            throw new IllegalArgumentException("duplicate key");
        }
        itemModels.put(itemModel.getItemId(), itemModel);
    }
    
    public void addAnswerModel(AnswerModel answerModel) {
        assert answerModel!=null;
        // The first answer for an item creates its list and later ones are appended. Nothing
        // checks for duplicates, so adding the same answer twice stores it twice.
        List<AnswerModel> l = answers.get(new ItemId(answerModel.getAnswerId().getItemId()));
        if(l==null) {
            l = new ArrayList<AnswerModel>();
            answers.put(answerModel.getAnswerId().getItemId(), l);
        }
        l.add(answerModel);
    }
    
    public AnswerModel getAnswerModelByResponseIndex(ItemId itemId, int responseIndex) {
        assert itemId!=null;
        // Returns the first answer of the item whose response index matches. The result is null if
        // the item has no answers or none matches.
        if(getAnswerModels(itemId)==null) return null;
        for(AnswerModel am: getAnswerModels(itemId)) {
            if(am.getResponseIndex()==responseIndex) {
                return am;
            }
        }
        return null;
    }
    
    public void removeStudentResultsModel(int participantId) {
        // Removing an unknown id has no effect. No removal event is fired.
        synchronized(studentResultsModels) {
            studentResultsModels.remove(participantId);
        }
    }
    
    public void addStudentResultsModel(StudentResultsModel studentResultsModel) {
        assert studentResultsModels!=null;
        synchronized(studentResultsModels) {
            // An existing result for the same participant id is replaced. The event is fired after
            // the put and inside the lock, so its index reflects the new position. For example,
            // with results for ids 3 and 9, adding id 5 reports index 1. Listeners run while this
            // lock is held.
            studentResultsModels.put(studentResultsModel.getParticipantId(), studentResultsModel);
            fireStudentResultsModelAdded(studentResultsModel, getStudentResultsModelIndex(studentResultsModel));
        }
    }
    
    public Collection<StudentResultsModel> getStudentResultsModels() {
        return Collections.unmodifiableCollection(studentResultsModels.values());
    }
    
    public StudentResultsModel getStudentResultsModel(Participant participant) {
        assert participant!=null;
        return getStudentResultsModel(participant.getId());
    }
    
    public StudentResultsModel getStudentResultsModel(int participantId) {
        // Null when no result has been stored for that id.
        return studentResultsModels.get(participantId);
    }
    
    /**
     * Get the index of the studentResultsModel.
     * @param studentResultsModel
     * @return the index, or the number of models if it is not present
     */
    public int getStudentResultsModelIndex(StudentResultsModel studentResultsModel) {
        assert studentResultsModel!=null;

        // Matches by identity, not equals: a different object with the same participant id is not
        // found. Positions count from zero in ascending participant-id order.
        int index = 0;
        synchronized(studentResultsModels) {
            Iterator<StudentResultsModel> it = studentResultsModels.values().iterator();
            while(it.hasNext()) {
                StudentResultsModel srm = it.next();
                if(srm==studentResultsModel) {
                    break;
                }
                index++;
            }
        }
        return index;
    }
    
    /**
     * Get the index of an ItemModel
     * @param itemModel The ItemModel to look for
     * @return the index, or -1 if it is not present
     */
    public int getItemModelIndex(ItemModel itemModel) {
        assert itemModel!=null;
        assert itemModels!=null && !itemModels.isEmpty();
        
        // Zero-based position in insertion order, matched by identity. The third item added gives
        // 2. getQuestionNum, by contrast, is one-based and matches by equals.
        int index = 0;
        boolean foundIt = false;
        synchronized(itemModels) {
            for(Object o: itemModels.values()) {
                if(o==itemModel) {
                    foundIt = true;
                    break;
                }
                index++;
            }
        }
        if(foundIt) {
            return index;
        }
        else {
            return -1;
        }
    }
    
    public Collection<ItemModel> getItemModels() {
        return Collections.unmodifiableCollection(itemModels.values());
    }
    
    public int getItemModelSize() {
        return itemModels.size();
    }
    
    public String getQuestionNum(ItemModel itemModel) {
        assert itemModel!=null;
        return getQuestionNum(itemModel.getItemId());
    }

    public String getQuestionNum(ItemId itemId) {
        assert itemId!=null;
        // One-based position of the first item whose id equals itemId. With three items, the
        // second gives "2"; an unknown id runs past the end and gives "4".
        int qn = 1;

        for(ItemModel im: itemModels.values()) {
            if(im.getItemId().equals(itemId)) {
                break;
            }
            ++qn;
        }
        return Integer.toString(qn);
    }
    
    public ItemId[] getItemIds() {
        assert itemModels!=null && !itemModels.isEmpty();
        // Ids in the order the items were added.
        return itemModels.keySet().toArray(new ItemId[0]);
    }
    
    public ItemModel getItemModel(ItemId itemId) {
        assert itemId!=null;
        
        if(itemId==null) return null;
        
        // Linear scan by equals. Returns null for a null or unknown id.
        for(Iterator<Map.Entry<ItemId,ItemModel>> it=itemModels.entrySet().iterator();it.hasNext();) {
            Map.Entry<ItemId,ItemModel> e = it.next();
            
            if(e.getKey().equals(itemId)) {
                return e.getValue();
            }
        }
        return null;
    }
    
    public Integer getTargetedNumberOfStudents() {
        // Counts the roster, while getNumberOfStudents counts stored results. Excluded students
        // are included in both. This count is zero after deserialization until setParticipants
        // runs.
        return participants.size();
    }
    
    public Integer getNumberOfStudents() {
        return studentResultsModels.size();
    }

    public Double getStudentAssessmentScore(Participant participant) {
        assert participant!=null;
        
        StudentResultsModel srm = getStudentResultsModel(participant);
        assert srm != null;
        Double val = null;
        // With assertions off, a participant without results yields null instead of failing.
        if(srm != null) {
            val = srm.getStudentAssessmentScore(this);
        }
        return val;
    }
    
    public Double getMaximumAssessmentScore() {
        assert itemModels!=null && !itemModels.isEmpty();
        Double newValue = new Double(0.0);
        
        double dbl = 0.0;
        synchronized(itemModels) {
            // Sums the maximum scores of items that are not excluded, skipping null maxima. For
            // example, maxima 2 and 3 plus an excluded 5 give 5.0. No items give 0.0.
            for(ItemModel im: getItemModels()) {
                if(!im.isExcluded()) {
                    Double d = im.getMaximumItemScore();
                    if(d != null)
                    dbl += d.doubleValue();
                }
            }
        }
        
        newValue = new Double(dbl);
        return newValue;
    }

    /**
     * @return the average score of all students that are not excluded,
     *         or null if there are none
     */
    public Double getAverageStudentAssessmentScore() {
        assert ((studentResultsModels!=null) && (!studentResultsModels.isEmpty()));
        Double newValue = null;
        
        double dbl = 0;

        // get the count...
        int count = 0;
        synchronized(studentResultsModels) {
            for(StudentResultsModel srm: studentResultsModels.values()) {
                assert srm!=null;
                if(!srm.isExcluded()) {
                    // The count includes students whose score is null, so they weigh in as zero.
                    // For example, scores 8, null and 4 for three included students give 12/3 =
                    // 4.0.
                    ++count;
                    Double d = srm.getStudentAssessmentScore(this);
                    if(d != null) {
                        dbl += d.doubleValue();
                    }
                }
            }
        }

        if(count > 0) {
            newValue = new Double(dbl/count);
        }
        return newValue;
    }

    public Percentage getAverageStudentAssessmentPercentageScore() {        
        Percentage retVal = null;
        
        Double maxScore = getMaximumAssessmentScore();
        Double averageScore = getAverageStudentAssessmentScore();
        
        // Falls back to 0% when the maximum or the average is null or zero. Otherwise the
        // Percentage is built from the ratio: an average of 4 against a maximum of 5 gives 0.8.
        if(((maxScore!=null) && (maxScore.doubleValue()!=0)) && ((averageScore!=null) && (averageScore.doubleValue()!=0))) {
            assert maxScore.doubleValue() != 0;
            retVal = new Percentage(averageScore.doubleValue()/maxScore.doubleValue());
        }
        else {
            retVal = new Percentage(0.0);
        }
        return retVal;
    }

    public Double[] getMedianHighLowAssessmentScores() {
        // Unlike the average, this skips both excluded students and null scores. The result is
        // ordered median, high, low, and all three are null when no score remains.
        Double median = null, low = null, high = null;
        ArrayList<Double> aList = new ArrayList<Double>();
        for(StudentResultsModel srm: getStudentResultsModels()) {
            if(!srm.isExcluded()) {
                Double d = srm.getStudentAssessmentScore(this);
                if(d != null) {
                    aList.add(d);
                    if(low == null || low > d) {
                        low = d;
                    }
                    if(high == null || high < d) {
                        high = d;
                    }
                }
            }
        }
        if(aList.size() != 0) {
            Double[] aValues = aList.toArray(new Double[0]);
            Arrays.sort(aValues);
            // Sorted 2, 4, 6 has odd length, so the median is the element at index 1, which is 4.
            // Sorted 2, 4, 6, 9 has even length, so indexThreshold is 2 and the median is (4+6)/2
            // = 5.0.
            int indexThreshold = aValues.length / 2;
            if(aValues.length % 2 == 1) {
                median = aValues[indexThreshold];
            } else {
                median = (aValues[indexThreshold-1] + aValues[indexThreshold]) / 2;
            }
        }
        return (new Double[] { median, high, low });
    }

    public Percentage[] getMedianHighLowAssessmentPercentageScores() {
        // create the percentage array and populate with zeros...
        Percentage[] retVal = new Percentage[3];
        retVal[0] = new Percentage(0.0);
        retVal[1] = new Percentage(0.0);
        retVal[2] = new Percentage(0.0);
        
        // Each entry keeps its position (median, high, low) and is divided by the assessment
        // maximum. A null entry, or a zero or null maximum, leaves 0%.
        Double[] cmpValues = getMedianHighLowAssessmentScores();
        Double maxValue = getMaximumAssessmentScore();
        
        if((maxValue!=null)&&(maxValue.doubleValue()!=0)) {
            for(int i = 0; i<3; i++) {
                if(cmpValues[i] != null) {
                    retVal[i] = new Percentage(cmpValues[i].doubleValue()/maxValue.doubleValue());
                }
            }
        }
        return retVal;
    }
    

    
    public void csvSave(java.io.File saveFile)
    throws IOException
    {
        assert saveFile!=null;
        assert saveFile.canWrite();
        // Opens the file, writes through the stream overload, then closes the stream.
        java.io.OutputStream os = new java.io.FileOutputStream(saveFile);
        
        csvSave(os);

        os.close();
    }
    
    public void csvSave(java.io.OutputStream os) {
        assert os!=null;
        assert studentResultsModels!=null && !studentResultsModels.isEmpty();

        // Writes a header row, then one row per stored result in ascending participant-id order.
        // Every result's participant id must be in the roster, because the name and student ID are
        // read from it.
        CsvPrintWriter pw = new CsvPrintWriter(os);
        List<Object> l = new ArrayList<Object>();
        StudentItemResponseModel r = null;
        
        NumberFormat nf = NumberFormat.getNumberInstance();
        // Scores always show exactly two decimals in the default locale, so 7.5 becomes 7.50.
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);

        NumberFormat pfnf = NumberFormat.getPercentInstance();
        // Percentages show at most two decimals.
        pfnf.setMaximumFractionDigits(2);

        // header...
        l.add("Student Name");
        l.add("Student ID");
        // Item columns follow insertion order, labelled by their one-based question number.
        for(ItemModel im: getItemModels()) {
            l.add("Item "+getQuestionNum(im));
        }
        l.add("Point Score");
        l.add("Max Point Score");
        l.add("Score");
        l.add("Max Score");
        pw.printRow(l.toArray());

        synchronized(studentResultsModels) {
            for(StudentResultsModel srm: studentResultsModels.values()) {
                l.clear();
                Participant student = getParticipantById(srm.getParticipantId());
                l.add(student.getName());
                l.add(student.getStudentID());

                // Iterates the same collection as the header, so each cell lines up with its item
                // column. An item the student never answered shows "---".
                for(ItemModel q: getItemModels()) {
                    r = srm.getStudentItemResponse(q.getItemId());
                    if(r==null) {
                        l.add("---");
                    }
                    else {
                        l.add(nf.format(r.getScore(this)));
                    }
                }
                l.add(nf.format(srm.getStudentAssessmentScore(this)));
                l.add(nf.format(getMaximumAssessmentScore()));
                l.add(pfnf.format(srm.getStudentAssessmentPercentageScore(this)));
                // The maximum percentage is the constant 1, which formats as 100%.
                l.add(pfnf.format(1));
                pw.printRow(l.toArray());
            }
        }
        pw.close();
    }
    
    public String getAssessmentFileName() {
        assert assessmentFileName!=null || !"".equals(assessmentFileName);
        return assessmentFileName;
    }
    public void setAssessmentFileName(String assessmentFileName) {
        assert assessmentFileName!=null || !"".equals(assessmentFileName);
        this.assessmentFileName = assessmentFileName;
    }
    
    public void addAnalysisModelListener(AnalysisModelListener listener) {
        assert listeners!=null;
        assert listener!=null;
        
        // With assertions off, a null listener is ignored. Duplicates are not checked, so a
        // listener added twice is notified twice.
        if(listener!=null) {
            listeners.add(listener);
        }
    }
    public void removeAnalysisModelListener(AnalysisModelListener listener) {
        // Guards against a null list, creating an empty one first.
        if (listeners==null) {
            listeners = new ArrayList<AnalysisModelListener>();
        }
        assert listener!=null;
        
        if(listener!=null) {
            listeners.remove(listener);
        }
    }
    public void removeAllAnalysisModelListener() {
        listeners.clear();
    }
    
    public void fireItemModelAdded(ItemModel itemModel, int index) {
        assert itemModel!=null;
        assert index>=0;
        AnalysisModelEvent ev = new AnalysisModelEvent(this, itemModel, index);
        
        // An exception from a listener propagates and stops the remaining listeners. The
        // student-added, data-changed and assignment-changed events instead log the failure and
        // carry on.
        for(AnalysisModelListener l: listeners) {
            assert l!=null;
            l.itemModelAdded(ev);
        }
    }
    
    public void fireItemModelRemoved(ItemModel itemModel, int index) {
        if (listeners==null) {
            listeners = new ArrayList<AnalysisModelListener>();
        }
        assert itemModel!=null;
        assert index>=0;
        AnalysisModelEvent ev = new AnalysisModelEvent(this, itemModel, index);
        
        // As with item-added events, an exception from one listener stops the rest.
        for(AnalysisModelListener l: listeners) {
            assert l!=null;
            l.itemModelRemoved(ev);
        }
    }
    
    /**
     * addStudentResultsModel calls this while holding the studentResultsModels lock, so listeners
     * must not wait on another thread that needs that lock.
     */
    void fireStudentResultsModelAdded(StudentResultsModel studentResultsModel, int index) {
        if (listeners==null) {
            listeners = new ArrayList<AnalysisModelListener>();
        }
        assert studentResultsModel!=null;
        assert index>=0;
        AnalysisModelEvent ev = new AnalysisModelEvent(this, studentResultsModel, index);
        
        for(AnalysisModelListener l: listeners) {
            assert l!=null;
            // Each listener is guarded separately, so one failure is logged at SEVERE and the rest
            // are still notified.
            try {
                l.studentResultsModelAdded(ev);
            }
            catch(Exception ex) {
                LOG.log(Level.SEVERE, "error fireStudentResultsModelAdded listener", ex);
            }
        }
    }
    
    void fireStudentResultsModelRemoved(StudentResultsModel studentResultsModel, int index) {
        if (listeners==null) {
            listeners = new ArrayList<AnalysisModelListener>();
        }
        assert studentResultsModel!=null;
        assert index>=0;
        AnalysisModelEvent ev = new AnalysisModelEvent(this, studentResultsModel, index);

        // Listener exceptions are not caught here.
        for(AnalysisModelListener l: listeners) {
            assert l!=null;
            l.studentResultsModelRemoved(ev);
        }
    }
    
    public void fireAnalysisDataChanged(AnalysisModelEvent ev) {
        if (listeners==null) {
            listeners = new ArrayList<AnalysisModelListener>();
        }
        assert ev!=null;
        
        for(AnalysisModelListener l: listeners) {
            assert l!=null;
            // A failing listener is logged and skipped, so later listeners still get the event.
            try {
                l.analysisDataChanged(ev);
            }
            catch(Exception ex) {
                LOG.log(Level.SEVERE, "error in analysis item", ex);
            }
        }
    }
    
    public void fireAnalysisDataChanged() {
        // Sends an event that carries only this model as its source.
        fireAnalysisDataChanged(new AnalysisModelEvent(this));
    }   
    
    void fireAssignmentChanged(AnalysisModelEvent ev) {
        if (listeners==null) {
            listeners = new ArrayList<AnalysisModelListener>();
        }
        assert ev!=null;
        
        for(AnalysisModelListener l: listeners) {
            assert l!=null;
            // Same per-listener guard as the data-changed event.
            try {
                l.assignmentChanged(ev);
            }
            catch(Exception ex) {
                LOG.log(Level.SEVERE, "error in assessmentChanged listener", ex);
            }
        }
    }
    
    void fireAssignmentChanged() {
        fireAssignmentChanged(new AnalysisModelEvent(this));
    }
    
    @Deprecated
    public String getDocumentTitle() {
        // Returns the same field as getTitle.
        return title;
    }
    
    public Double getAverageItemScore(ItemId itemId) {
        assert itemId!=null;
        
        double total = 0;
        int count = 0;
        // Averages over included students only. Each of them must have a response for the item,
        // since its score is read without a null check. Scores 3 and 5 give 4.0; no included
        // student gives 0.0.
        for(StudentResultsModel srm: getStudentResultsModels()) {
            if(!srm.isExcluded()) {
                ++count;
                Double d = new Double(0);
                d = srm.getStudentItemResponse(itemId).getScore(this);
                total += d;
            }
        }
        if(count > 0) {
            total = total / count;
        }
        return new Double(total);
    }
    
    public Map<Participant,StudentItemResponseModel> getStudentResponses(ItemId itemId) {
        if(itemId==null) {
            throw new IllegalArgumentException("ItemId is null");
        }
        
        StudentItemResponseModel simr = null;
        Map<Participant,StudentItemResponseModel> studentResponses = new HashMap<Participant,StudentItemResponseModel>();
                
        // Covers every stored result, excluded ones too. A value is null when that student has no
        // response for the item. Keys come from the roster, and the map is a HashMap, so it has no
        // order.
        for(StudentResultsModel srm: getStudentResultsModels()) {
            simr = srm.getStudentItemResponse(itemId);
            studentResponses.put(getParticipantById(srm.getParticipantId()), simr);
        }
        return studentResponses;
    }
    
    public Participant[] getParticipants() {
        if (participants==null) {
            participants = new TreeMap<Integer, Participant>();
        }
        // A new array in ascending participant-id order.
        return participants.values().toArray(new Participant[0]);
    }

    public Participant getParticipantById(int i) {
        if (participants==null) {
            participants = new TreeMap<Integer, Participant>();
        }
        assert participants.containsKey(i);
        // With assertions off, an id missing from the roster yields null.
        return participants.get(i);
    }
    
    public void setParticipants(Participant[] newParticipants) {
        if (participants==null) {
            participants = new TreeMap<Integer, Participant>();
        }
        // Replaces the whole roster: a null array leaves it empty, null entries are skipped, and
        // for duplicate ids the later participant wins.
        participants.clear();
        if(newParticipants != null) {
            for(Participant participant: newParticipants) {
                if(participant != null) {
                    participants.put(participant.getId(), participant);
                }
            }
        }
    }

    public void setMaximumItemScore(ItemId itemId, Double maxScore) {
        if(itemId==null || maxScore==null) {
            throw new IllegalArgumentException("ItemId or MaximumItemScore is null");
        }
        // Rejects NaN and both infinities. An unknown item is silently ignored. Unlike
        // adjustMaximumScore, override scores are left unscaled.
        if(Double.isNaN(maxScore.doubleValue()) || maxScore.doubleValue()==Double.POSITIVE_INFINITY || maxScore.doubleValue()==Double.NEGATIVE_INFINITY) {
            throw new IllegalArgumentException("MaximumItemScore is invalid");
        }
        ItemModel im = getItemModel(itemId);
        if(im != null) {
            im.setMaximumItemScore(maxScore);
        }
    }
    
    @Deprecated
    public String getResponseStringFromAnswers(AnswerId[] answerIds) {
        String toReturn = "";
        
        if(answerIds==null || answerIds.length <= 0) {
            return toReturn;
        }
        
        // Takes the item from the first answer id and formats all ids as belonging to it.
        toReturn = getResponseStringFromAnswers(answerIds[0].getItemId(), answerIds);
        
        return toReturn;
    }
    
    public String getResponseStringFromAnswers(ItemId itemId, AnswerId[] answerIds) {
        String toReturn = "";
        if(itemId==null || answerIds==null || answerIds.length <= 0) {
            return toReturn;
        }
        // Each id is resolved through getAnswerModel, so a null element throws
        // IllegalArgumentException and an id with no match becomes a null entry, which the
        // formatter skips.
        AnswerModel[] ams = getAnswerModels(answerIds);
        toReturn = getResponseStringFromAnswers(getItemModel(itemId), ams);
        return toReturn;
    }
    
    @Deprecated
    static public String getResponseStringFromAnswers(AnswerModel[] answerModels) {
        String toReturn = "";
        
        if(answerModels==null || answerModels.length <= 0) {
            return toReturn;
        }
        // With no item type, every answer is shown as its plain text.
        toReturn = getResponseStringFromAnswers(null, answerModels);
        return toReturn;
    }
    
    static public String getResponseStringFromAnswers(ItemModel itemModel, AnswerModel[] answerModels) {
        ItemModel.ItemType it = null;
        // A null item model means no type, so the formatting is plain text.
        if(itemModel != null) {
            it = itemModel.getItemType();
        }
        return getResponseStringFromAnswersWithType(it, answerModels);
    }
    /**
     * Placed between a label and the answer text for single-choice items.
     */
    public static final String ANSWER_ID_SEPARATOR = ") ";
    static public String getResponseStringFromAnswersWithType(ItemModel.ItemType it, AnswerModel[] answerModels) {
        String toReturn = "";
        
        if(answerModels==null || answerModels.length <= 0) {
            return toReturn;
        }
                
        StringBuilder sb = new StringBuilder("");
        int i = 0;
        // Null answers are skipped and do not add a separator, so separators appear only between
        // answers that are written out.
        for(AnswerModel am: answerModels) {
            if(am==null) {
                continue;
            }
            if(i>0) sb.append(", ");
            ++i;
            // Labels are indexed from a one-based response index: response index 1 uses LABELS[0].
            // The label is used only when the index is positive and below the length of
            // Evaluation.LABELS.
            if(it == ItemModel.ItemType.MULTIPLE_CHOICE_MULTI && am.getResponseIndex() > 0 && am.getResponseIndex() < Evaluation.LABELS.length) {
                // multiple-choice-multi answers are shown by their label only
                sb.append(Character.toString(Evaluation.LABELS[am.getResponseIndex()-1]));
            }
            else {
                if(it == ItemModel.ItemType.MULTIPLE_CHOICE_SINGLE && am.getResponseIndex() > 0 && am.getResponseIndex() < Evaluation.LABELS.length) {
                    // For a single-choice answer with response index 2 and text Paris, this writes
                    // LABELS[1] followed by ") Paris". Any other type, or an index outside the
                    // accepted range, writes the text alone.
                    sb.append(Character.toString(Evaluation.LABELS[am.getResponseIndex()-1])+ANSWER_ID_SEPARATOR);
                }
                sb.append(am.getText());
            }
        }
        toReturn = sb.toString();
        return toReturn;
    }

    public String getAnswerStringFromAnswers(AnswerId[] answerIds) {
        String toReturn = "";
        
        AnswerModel[] answerModels = null;
        // Returns an empty string when the ids are null or empty, or when none of them resolves to
        // an answer.
        if(answerIds!=null && answerIds.length > 0) {
            answerModels = getAnswerModels(answerIds);
        }
        
        if(answerModels==null || answerModels.length <= 0) {
            return toReturn;
        }
        return getAnswerStringFromAnswers(answerModels);
    }
    
    static public String getAnswerStringFromAnswers(AnswerModel[] answerModels) {
        String toReturn = "";
        
        if(answerModels==null || answerModels.length <= 0) {
            // Unlike the formatters above, this static version throws on null or empty input
            // instead of returning an empty string.
            throw new IllegalArgumentException("AnswerModel[] is null or empty");
            
        }
        
        StringBuilder sb = new StringBuilder("");
        int i = 0;
        for(AnswerModel am: answerModels) {
            if(am==null) {
                continue;
            }
            if(i>0) sb.append(", ");
            ++i;
            sb.append(am.getText());
        }
        
        toReturn = sb.toString();
        return toReturn;
    }
    
    public AnswerModel getAnswerModel(AnswerId answerId) {
        if(answerId==null) {
            throw new IllegalArgumentException("AnswerId is null");
        }
        
        // Searches only the answers of the item named in the id, matching by equals. Returns null
        // when that item has no answers or none matches.
        AnswerModel[] ams = getAnswerModels(answerId.getItemId());
        if(ams != null) {
            for(AnswerModel am: ams) {
                if(am!=null && am.getAnswerId().equals(answerId)) {
                    return am;
                }
            }
        }
        return null;
    }
    
    public AnswerModel[] getAnswerModels(ItemId itemId) {
        if(itemId==null) {
            throw new IllegalArgumentException("itemid is null");
        }
        // Returns a new array each call. An item with no answers yields null, not an empty array,
        // so callers must check for null.
        if(answers.containsKey(itemId)) {
            return answers.get(itemId).toArray(new AnswerModel[0]);
        }
        else {
            return null;
        }
    }
    
    public AnswerModel[] getAnswerModels(AnswerId[] answerIds) {
        if(answerIds==null) {
            return null;
        }
        List<AnswerModel> l = new ArrayList<AnswerModel>();
        if(answerIds != null) {
            // One entry per id, in input order. The entry is null where no answer matches, and a
            // null id throws IllegalArgumentException.
            for(AnswerId id: answerIds) {
                l.add(getAnswerModel(id));
            }
        }
        // Empty input gives null rather than an empty array.
        if(!l.isEmpty()) {
            return l.toArray(new AnswerModel[0]);
        }
        else {
            return null;
        }
    }
    
    public AnswerId[] getCorrectAnswers(ItemId itemId) {
        if(itemId==null) {
            throw new IllegalArgumentException("itemId is null");
        }
        List<AnswerId> l = new ArrayList<AnswerId>();
        List<AnswerModel> m = answers.get(itemId);
        if(m != null) {
            // Answers flagged correct, in insertion order. The result is null, not an empty array,
            // when there are none.
            for(AnswerModel am: m) {
                if(am.isCorrect()) {
                    l.add(am.getAnswerId());
                }
            }
        }
        if(!l.isEmpty()) {
            return l.toArray(new AnswerId[0]);
        }
        else {
            return null;
        }
    }
    
    
    public AnswerId[] getSelectableAnswers(ItemId itemId) {
        if(itemId==null) {
            throw new IllegalArgumentException("itemId is null");
        }
        List<AnswerId> l = new ArrayList<AnswerId>();
        List<AnswerModel> m = answers.get(itemId);
        if(m != null) {

            // Same scheme as getCorrectAnswers, filtered on selectable answers instead.
            for(AnswerModel am: m) {
                if(am.isSelectable()) {
                    l.add(am.getAnswerId());
                }
            }
        }
        if(!l.isEmpty()) {
            return l.toArray(new AnswerId[0]);
        }
        else {
            return null;
        }
    }

    public int getNumberOfScoredItems() {
        int count = 0;
        // Counts only items that are not excluded.
        for (ItemModel im: getItemModels()) {
            if (!im.isExcluded()) {
                count++;
            }
        }
        return count;
    }
    
    public void adjustMaximumScore(ItemId itemId, double newMaximumScore) {
        if(itemId==null) {
            throw new IllegalArgumentException("itemId is null");
        }
        if(Double.isNaN(newMaximumScore) || newMaximumScore==Double.POSITIVE_INFINITY || newMaximumScore==Double.NEGATIVE_INFINITY) {
            throw new IllegalArgumentException("dblValue is invalid");
        }
        
        // The item must exist and already have a maximum score, since both are dereferenced before
        // the update.
        ItemModel im = getItemModel(itemId);
        double originalMax = im.getMaximumItemScore();
        im.setMaximumItemScore(new Double(newMaximumScore));
        
        BigDecimal correctionFactor = BigDecimal.ZERO;
                
        // With an original maximum of zero, only the new maximum is stored and override scores
        // keep their values.
        if(originalMax == 0.0f) {
            // don't recalculate scores or we divide by zero
        } else {
        
            // The ratio is computed in BigDecimal at DECIMAL128 precision. Changing the maximum
            // from 4 to 10 gives a factor of 2.5.
            correctionFactor = new BigDecimal(newMaximumScore).divide(new BigDecimal(originalMax), 
                                                                      MathContext.DECIMAL128);
            
            
            LOG.info("adjusted max scored from "+originalMax+" to "+newMaximumScore + " - multipling overrides by "+correctionFactor.toPlainString());
            
            
            for(StudentResultsModel srm: getStudentResultsModels()) {
                StudentItemResponseModel simr = srm.getStudentItemResponse(itemId);
                if(simr != null) {
                    Double overrideScore = simr.getOverrideScore();
                    if(overrideScore != null) {
                        // Only overridden scores are rescaled: an override of 3 becomes 3 × 2.5 =
                        // 7.5. Responses without an override are left alone.
                        BigDecimal translation = correctionFactor.multiply(new BigDecimal(overrideScore.doubleValue()));
                        double newScore = translation.doubleValue();
                        
                        // Used only for the log message, which falls back to the participant id
                        // when the roster has no entry.
                        Participant p = participants.get(simr.getParticipantId());
                        LOG.info("adjusting score for "+ (p != null ? p.getName() : String.valueOf(simr.getParticipantId())) +" from "+overrideScore+" to "+newScore);
                        
                        simr.setOverrideScore(newScore);
                    }
                }
            }
        }
                
    }

    /**
     * Works only on an open-response item. It throws IndexOutOfBoundsException for an unknown item
     * and IllegalStateException for any other item type.
     */
    public void markAnswerCorrect(ItemId id, String text) {
        if(id==null) {
            throw new IllegalArgumentException("ItemId is null");
        }
        ItemModel im = getItemModel(id);
        if(im == null) {
            throw new IndexOutOfBoundsException("ItemId does not have an corrisponding ItemModel");
        }
        ItemModel.ItemType it =  im.getItemType();
        if(it != ItemModel.ItemType.OPEN_RESPONSE) {
            throw new IllegalStateException("You can only set a string response on an open response question");
        }
        AnswerId answerId = null;
        AnswerModel ams[] = getAnswerModels(id);
        if(ams != null) {
            // Reuses the first existing answer whose text equals the given text exactly. Otherwise
            // it creates a new answer with a random UUID.
            for(AnswerModel am: ams) {
                if(am.getText().equals(text)) {
                    answerId = am.getAnswerId();
                    break;
                }
            }
        }
        if(answerId == null) {
            answerId = new AnswerId(id, UUID.randomUUID());
            AnswerModel am = new AnswerModel(answerId);
            am.setText(text);
            addAnswerModel(am);
            
        }
        AnswerId answerIds[] = {answerId};
        // Makes this answer the only correct one: markAnswersCorrect clears the correct flag on
        // every other answer of the item.
        markAnswersCorrect(id, answerIds);
    }
    
    public void markAnswersCorrect(ItemId id, AnswerId[] answerIds) {
        if(id==null) {
            throw new IllegalArgumentException("ItemId is null");
        }
        // Every answer of the item is rewritten: its correct flag becomes true only if its id is
        // in answerIds, matched by equals. A null array marks all answers incorrect, and ids from
        // other items have no effect.
        AnswerModel ams[] = getAnswerModels(id);
        List<AnswerId> ids;
        if(answerIds != null) {
            ids = Arrays.asList(answerIds);
        } else {
            ids = Collections.emptyList();
        }
        if(ams != null) {
            for(AnswerModel am: ams) {
                am.setCorrect(ids.contains(am.getAnswerId()));
            }
        }
    }
        

    public void setSelfCheck(boolean isSelfCheck) {
        this.selfcheck = isSelfCheck;
    }
    
    public boolean isSelfCheck() {
        return selfcheck;
    }

    public Map<Participant,Boolean> getStudentStatus(ItemModel im, boolean isReport) {
        if(im==null) {
            throw new IllegalArgumentException("ItemModel is null");
        }
        Map<Participant,Boolean> studentStatus = new HashMap<Participant,Boolean>();
        
        StudentItemResponseModel simr;

        Map<Participant,StudentItemResponseModel> studentResponses = getStudentResponses(im.getItemId());
        AnswerId[] itemCorrectAnswers = getCorrectAnswers(im.getItemId());
        for(Map.Entry<Participant,StudentItemResponseModel> kvp: studentResponses.entrySet()) {
            simr = kvp.getValue();
            
            // Excluded students are left out unless isReport is set. Each participant key must
            // have a stored result, because its exclusion flag is read directly.
            boolean isIncluded = !getStudentResultsModel(kvp.getKey()).isExcluded() || isReport;

            if(isIncluded) {
                Boolean studentIsCorrect = null;
                // The status stays null when the item defines no correct answers or the student
                // gave none. When correct answers exist, the student's response must be non-null.
                if(null != itemCorrectAnswers) {
                    if(null != simr.getAnswerIds()) {
                        boolean correct = false;
                        // Compares the two id lists in order, so [A, C] against correct [A, C] is
                        // true while [C, A] is false.
                        if(Arrays.asList(simr.getAnswerIds()).equals(Arrays.asList(itemCorrectAnswers))) {
                            correct = true;
                        }
                        studentIsCorrect = correct;
                    }
                }
                studentStatus.put(kvp.getKey(), studentIsCorrect);
            }
        }
        return studentStatus;
    }
}
