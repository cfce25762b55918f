/*
 * Collects one participant's item responses, keyed by item id, and totals them into a raw score
 * and a percentage score. New items go in through the add methods and items already present are
 * updated through the set methods, each guarded by assertions. getStudentItemResponse creates and
 * stores an empty response on first lookup, so reading can also grow the map.
 * getStudentAssessmentScore walks the assessment's items, skips excluded ones and sums each
 * response's score, and the percentage method divides that sum by the assessment maximum.
 * Equality, hashing and ordering all rest on the participant id alone.
 */
package com.ti.eps.assessment;

import com.ti.util.Percentage;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

@Deprecated
public class StudentResultsModel implements Cloneable, Comparable<StudentResultsModel>, Serializable {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(StudentResultsModel.class.getName());
    
    /**
     * At most one response per item id; put replaces any earlier entry for the same id.
     */
    private final Map<ItemId, StudentItemResponseModel> studentItemResponses;
    
    private final int participantId;
    
    /**
     * Only stored and returned here; neither scoring method in this class reads it.
     */
    private boolean excluded;
    
    private String fileName;
    
    /**
     * Constructor where we do not know the responses yet
     * @param id The participant id
     */
    public StudentResultsModel(final int id){
        // Stays null until setDeviceFileName is called.
        this.fileName = null;
        this.participantId = id;
        this.excluded = false;
        this.studentItemResponses = new HashMap<ItemId, StudentItemResponseModel>();
    }

    /**
     * Store the student response to this item
     * @param itemId
     * @param answerIds
     * @return The stored response
     */
    public StudentItemResponseModel addStudentItemResponses(final ItemId itemId, final AnswerId[] answerIds){
        assert itemId != null;
        assert answerIds != null;
        assert answerIds.length != 0 : "Zero length arrays are no fun";        
        // The duplicate check runs only with assertions enabled; without them, the put below
        // silently replaces the earlier response along with any override score it held.
        assert !this.studentItemResponses.containsKey(itemId) :
            "There could be an error here. Try setStudentItemResponses instead";
        final StudentItemResponseModel response = 
            new StudentItemResponseModel(this.participantId, itemId, answerIds);
        this.studentItemResponses.put(itemId, response);
        return response;
    }

    public void addStudentItemResponses(final StudentItemResponseModel response) {
        // A response must belong to this participant before it is stored under its item id.
        assert response.getParticipantId() == this.getParticipantId();
        assert !this.studentItemResponses.containsKey(response.getItemId()) :
            "There could be an error here. Try setStudentItemResponses instead";
        this.studentItemResponses.put(response.getItemId(), response);
    }

    public void setStudentItemResponses(StudentItemResponseModel response) {
        assert response.getParticipantId() == this.getParticipantId();
        // The counterpart of add: here the item must already have an entry, which is then replaced
        // by the new object.
        assert this.studentItemResponses.containsKey(response.getItemId()) :
            "There could be an error here. Try addStudentItemResponses instead";
        this.studentItemResponses.put(response.getItemId(), response);
    }

    public void setStudentItemResponses(final ItemId itemId, final AnswerId[] answerIds) {
        assert itemId != null;
        assert answerIds.length != 0 : "Zero length arrays are no fun";
        assert this.studentItemResponses.containsKey(itemId) :
            "There could be an error here. Try addStudentItemResponses instead";
        // When the key exists, this returns the stored object and its answers are replaced in
        // place, so an override score set on it is kept.
        StudentItemResponseModel response = getStudentItemResponse(itemId);
        response.setAnswerIds(answerIds);
    }

    /**
     * Get the student response to this item
     * @param item The item
     * @return The new <code>StudentItemResponseModel</code> if 
     * one had not yet been set
     */
    public StudentItemResponseModel getStudentItemResponse(final ItemModel item){
        assert item != null;
        return getStudentItemResponse(item.getItemId());
    }

    public Collection<StudentItemResponseModel> getStudentItemResponses(){
        // Returns the map's live values view, which also includes empty responses created by
        // earlier lookups.
        return this.studentItemResponses.values();
    }

    /**
     * Get the student response to this item
     * @param itemId The id of the item
     * @return The new <code>StudentItemResponseModel</code> if 
     * one had not yet been set
     */
    public StudentItemResponseModel getStudentItemResponse(final ItemId itemId){
        assert itemId != null;
        StudentItemResponseModel response = null;
        response = this.studentItemResponses.get(itemId);
        // A missing item gets a no-answer response that is stored, so later calls return the same
        // object and an override set on it persists.
        if (response == null){
            response = new StudentItemResponseModel(this.participantId, itemId);
            this.studentItemResponses.put(itemId, response);
        }
        return response;
    }

    public String getDeviceFileName() {
        return this.fileName;
    }
    
    public void setDeviceFileName(String n) {
        this.fileName = n;
    }
    
    public int getParticipantId(){
        return this.participantId;
    }
    
    /**
     * Whether this student is excluded.
     * @return a <code>boolean</code> value
     */
    public boolean isExcluded(){
        return this.excluded;
    }
    
    public void setExcluded(boolean excluded){
        this.excluded = excluded;
    }

    /**
     * Get the student's score on this test
     */
    public Double getStudentAssessmentScore(final AssessmentAnalysisModel assessModel) {
        assert assessModel != null;
        double score = 0;
        for(ItemModel item : assessModel.getItemModels()){
            if(!item.isExcluded()){
                /* If unanswered, set score to zero. */
                Double itemScore = new Double(0.0);

                // Never null, because lookup creates an entry. An unanswered item therefore scores
                // 0 under every scoring mode unless an override is set, and the lookup adds that
                // item to the map.
                final StudentItemResponseModel response = getStudentItemResponse(item.getItemId());
                assert response != null;
                if(response != null){
                    itemScore = response.getScore(assessModel);
                }

                score += itemScore;
            }
        }
        return new Double(score);
    }
    
    /**
     * Get the student's score as a percentage
     */
    public Percentage getStudentAssessmentPercentageScore(final AssessmentAnalysisModel assessment) {
        double itemScore = 0.0;
        final Double maximumAssessmentScore  = assessment.getMaximumAssessmentScore();
        final Double rawScore = getStudentAssessmentScore(assessment);
        // Example: a raw score of 7.5 against a maximum of 10 gives 0.75; a maximum of 0 or below
        // gives 0.0 instead of dividing.
        if (maximumAssessmentScore > 0.0) {
            itemScore = rawScore / maximumAssessmentScore;
        }
        return new Percentage(itemScore);
    }
    
    /**
     * Equals
     */
    public boolean equals(final Object that) {
        if (that == this){
            return true;
        }
        if (that == null){
            return false;
        }
        if (that instanceof StudentResultsModel){
            return this.equals((StudentResultsModel)that);
        }            
        return false;
    }

    public String toString(){
        return Integer.toString(this.getParticipantId());
    }

    /**
     * Do these models belong to the same participant?
     * @param resultsModel
     * @return true if both models have the same participant id
     */
    public boolean equals(final StudentResultsModel resultsModel) {
        if(resultsModel == this){
            return true;
        }
        if (resultsModel == null){
            return false;
        }        
        // Boxing to Integer and calling equals is equivalent here to comparing the two int ids
        // directly.
        final Integer i = new Integer(this.getParticipantId());
        final Integer j = new Integer(resultsModel.getParticipantId());
        return i.equals(j);
    }

    @Override
    public int hashCode() {
        // Uses the same participant id as equals, so equal models always hash alike.
        return this.getParticipantId();
    }

    @Override
    public int compareTo(final StudentResultsModel that) {
        // A null argument yields -1 instead of throwing. Equal ids give 0, and otherwise ids
        // compare in numeric order, so 3 against 5 gives a negative result.
        int compareValue = -1;
        if (that != null){
            compareValue = 0;
            if (!this.equals(that)){
                final Integer i = new Integer(this.getParticipantId());
                final Integer j = new Integer(that.getParticipantId());
                compareValue = i.compareTo(j);
            }
        }
        return compareValue;
    }
    
}
