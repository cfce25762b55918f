/*
 * Holds one participant's chosen answers to one item and turns them into a score for that item.
 * getScore returns a manually set override when there is one, and otherwise the getItemScore
 * overloads resolve the item and its correct answers through the assessment model, step by step,
 * down to calculateScore, which applies the item's scoring mode. Callers can enter that chain at
 * whichever level they already hold data for. A null or zero-length answer array both count as no
 * response.
 */
package com.ti.eps.assessment;

import com.ti.eps.assessment.ItemModel.ScoringMode;

import java.io.Serializable;
import java.util.Arrays;
import java.util.logging.Logger;

@Deprecated
public class StudentItemResponseModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(StudentItemResponseModel.class.getName());
    private final ItemId itemId;
    
    private final int participantId;
    
    /**
     * May be null, meaning no response yet; the array passed in is kept by reference, not copied.
     */
    private AnswerId[] answerIds;
    
    /**
     * Null means no override; any non-null value, including 0.0, replaces the computed score in
     * getScore.
     */
    private Double overrideItemScore;
    
    /**
     * Constructor
     */
    public StudentItemResponseModel(final int participantId, final ItemId itemId,
            final AnswerId[] answerIds){
        super();
        this.overrideItemScore = null;
        this.itemId = itemId;
        this.participantId = participantId;
        this.answerIds = answerIds;
    }

    /**
     * Constructor where the student has no repsonse
     */
    public StudentItemResponseModel(final int participantId, final ItemId itemId){
        // With null answers, hasResponse reports false until setAnswerIds supplies some.
        this(participantId, itemId, null);
    }

    /**
     * Get the itemId
     * @return The itemId
     */
    public ItemId getItemId(){
        return this.itemId;
    }

    /**
     * Get the participantId
     * @return The participantId
     */
    public int getParticipantId(){
        return this.participantId;
    }

    public void setAnswerIds(final AnswerId[] response) {
        this.answerIds = response;
    }
        
    public AnswerId[] getAnswerIds() {
        return this.answerIds;
    }

    public boolean hasResponse(){
        return !(this.answerIds == null || this.answerIds.length == 0);
    }

    public Double getScore(AssessmentAnalysisModel assessModel){
        if (this.overrideItemScore != null){
            return this.overrideItemScore;
        } else {
            return getItemScore(assessModel);
        }
    }
    
    public Double getItemScore(AssessmentAnalysisModel assessModel){
        // Resolves the item by this response's id, then the next overload fetches its correct
        // answers, so both lookups go through the same assessment model.
        final ItemModel itemModel = assessModel.getItemModel(this.getItemId());
        return getItemScore(assessModel, itemModel);
    }
    
    public Double getItemScore(AssessmentAnalysisModel assessModel, final ItemModel item){        
        final AnswerId[] correctAnswers = assessModel.getCorrectAnswers(item.getItemId());
        return getItemScore(correctAnswers, item);
    }
    
    public Double getItemScore(final AnswerId[] correctAnswers, final ItemModel item){        
        assert item != null;
        
        // the maximum score that this student can achieve on this item
        final Double maxScore = item.getMaximumItemScore();
        
        // score if the answer is wrong
        Double incorrectScore = new Double(0.0);
        
        // score if this question needs to be manually graded
        Double manualScore = new Double(0.0);

        // Both fallback scores are fixed at zero here, so an automatically scored item earns
        // either maxScore or 0, and a manually graded item earns 0 unless an override is set.
        return calculateScore(correctAnswers, item.getScoringMode(), maxScore, incorrectScore, manualScore);
    }

    public Double getOverrideScore() {
        return this.overrideItemScore;
    }

    public void setOverrideScore(Double itemScore) {
        LOG.info("setOverrideScore: " + itemScore + " for " + this.participantId);
        // Checked only when assertions are enabled; otherwise a negative value is stored as given.
        assert itemScore == null || itemScore >= 0;
        this.overrideItemScore = itemScore;
    }

    private double calculateScore(final AnswerId[] correctAnswers, final ScoringMode scoringMode, 
            final Double maxScore, final Double incorrectScore, final Double manualScore){
        double itemScore = 0;
        // Correct answers must be null or non-empty; null sends every item to the manual score
        // below.
        assert correctAnswers == null || correctAnswers.length > 0;
        // Any mode other than the two automatic ones, or an item with no correct answers, falls
        // through to manualScore.
        if (correctAnswers != null && 
            (scoringMode == ScoringMode.ALL_CORRECT || scoringMode == ScoringMode.ONE_CORRECT)){
            if (scoringMode == ScoringMode.ALL_CORRECT){
                final AnswerId[] studentResponses = this.getAnswerIds();
                // Both checks are needed: with correct {A, C}, the response {A, C} scores
                // maxScore, {A} fails the length test, and {A, B} fails containsAll.
                if(studentResponses != null && 
                   Arrays.asList(correctAnswers).containsAll(Arrays.asList(studentResponses)) &&
                   // We want to make sure they didn't check too many check boxes
                   correctAnswers.length == studentResponses.length
                   ){
                    itemScore = maxScore;
                } else {
                    itemScore = incorrectScore;
                }
            } else { // ONE_CORRECT
                // Starts as incorrect; the first selected answer found among the correct ones
                // gives full marks, and the labeled break ends both loops. With correct {B} and
                // response {A, B}, the item scores maxScore.
                itemScore = incorrectScore;
                final AnswerId[] studentResponses = this.getAnswerIds();
                if (studentResponses != null){
                    outer:
                    for(AnswerId i : studentResponses){
                        for(AnswerId j : correctAnswers){
                            if(i.equals(j)){
                                itemScore = maxScore;
                                break outer;
                            }
                        }
                    }                                        
                }
            }
        } else {
            itemScore = manualScore;            
        }
        return itemScore;        
    }
    
}
