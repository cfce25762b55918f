package com.ti.et.assessment;

import com.ti.et.assessment.ItemModel.ScoringMode;
import com.ti.et.reviewws.ReviewWSAPI;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Model for a students response to a particular item.
 */
public class StudentItemResponseModel implements Serializable
{
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(StudentItemResponseModel.class.getName());

    /** credit for the item manually graded by the teacher */
    private Double overrideItemScore = null;
    /** ItemId for this response model */
    private final ItemId itemId;
    /** id of the student. This should always map to a valid participantId. */
    private final int participantId;
    /** current answer ids for this student for a particular item. */
    private AnswerId[] answerIds = null;
    /** whether this is data sent to teacher from server or from run assessment window */ 
    private boolean isTeacherAddedData = false;
    /** the time stamp for when this answer was last updated. */
    private Date timestamp = null;
    /** whether the student is in working state */
    private boolean workingState = false;
    
    /**
     * constructor
     * @param participantId
     * @param itemId
     * @param answerIds
     */
    public StudentItemResponseModel(int participantId, ItemId itemId, AnswerId[] answerIds)
    {
        this.participantId = participantId;
        this.itemId = itemId;
        this.answerIds = answerIds;
    }
    
    /**
     * constructor
     * @param participantId
     * @param itemId
     */
    public StudentItemResponseModel(int participantId, ItemId itemId)
    {
        this(participantId, itemId, null);
    }
    
    /**
     * Returns the id of this model's item.
     * 
     * @return item id
     */
    public ItemId getItemId()
    {
        return itemId;
    }

    /**
     * Returns the id of the student.
     * 
     * @return student id
     */
    public int getParticipantId()
    {
        return participantId;
    }
    
    /**
     * Sets the answer ids of the student for this item.
     * 
     * @param answerIds -
     *            activated answer ids
     */
    public void setAnswerIds(AnswerId[] answerIds)
    {
        this.answerIds = answerIds;
    }

    /**
     * Returns the answer ids of the student for this item.
     * 
     * @return answerIds
     */
    public AnswerId[] getAnswerIds()
    {
        return this.answerIds;
    }
    
    /**
     * Returns student answer ids for an item that has <show-work-enabled> flag
     * been set. For students, their answer ids for an item stored at index 2 in showwork
     * enabled case.
     * 
     * @return array of AnswerIds
     */
    public AnswerId[] getAnswerIdsForShowYourWorkEnabled()
    {
    	AnswerId[] workAnswerIds = null;
    	if( this.answerIds != null && this.answerIds.length > 2 )
    	{
    		// In show-work mode the student's answer sits at index 2, so the array must hold at
    		// least three entries. A shorter array gives null.
    		workAnswerIds = new AnswerId[] { this.answerIds[2]};
    	}
    		
    	return workAnswerIds;
    }
    
    /**
     * Returns the timestamp for this answer, or null unknown. 
     * @return  Returns the timestamp for this answer, or null unknown.
     */
    public Date getTimestamp()
    {
        return this.timestamp;
    }

    
    /**
     * Sets the timestamp for this answer, or null unknown. 
     * @param timestamp The timestamp to set.
     */
    public void setTimestamp(Date timestamp)
    {
        this.timestamp = timestamp;
    }
    
    /**
     * Gets the working state for this model.
     * 
     * @return isWorking
     */
    public boolean getWorkingState()
    {
        return workingState;
    }
    
    /**
     * Sets the working state for this model.
     * 
     * @param isWorking
     */
    public void setWorkingState(boolean isWorking)
    {
        workingState = isWorking;
    }

    
    /**
     * @return whether this model holds at least one answer id
     */
    public boolean hasResponse()
    {
        return (answerIds != null) && (answerIds.length != 0);
    }

    
    /**
     * This returns true if the data was added during teacher grades without an underlying response
     * or if it is teacher overridden data.
     * 
     * @return
     */
    public boolean isTeacherAddedData()
    {
        return isTeacherAddedData;
    }

    /**
     * Whether this is data sent to teacher from server or from run assessment window.
     * 
     * @param isTeacherAddedData
     *            isTeacherAddedData
     */
    public void setTeacherAddedData(boolean isTeacherAddedData)
    {
        this.isTeacherAddedData = isTeacherAddedData;
    }

    /**
     * Get score for current entry.
     * 
     * @param assessmentAnalysisModel
     * @return score
     */
    public Double getScore(AssessmentAnalysisModel assessmentAnalysisModel)
    {
        // A teacher override always wins over the computed score, including an override of 0.
        if (overrideItemScore != null)
        {
            return overrideItemScore;
        }
        else
        {
            return getItemScore(assessmentAnalysisModel);
        }
    }

    
    /**
     * Get score for current entry based on student response.
     * 
     * @param assessmentAnalysisModel
     * @return score
     */
    public Double getItemScore(AssessmentAnalysisModel assessmentAnalysisModel)
    {
        ItemModel item = assessmentAnalysisModel.getItemModel(itemId);
        
        AnswerId[] correctAnswers = assessmentAnalysisModel.getCorrectAnswers(itemId);
        // The item model is dereferenced on the next line, so a missing model fails with
        // NullPointerException when assertions are off.
        assert item != null;
        // Called with both fallback scores at 0. A wrong, missing or unscored answer therefore
        // gives 0, and a fully correct one gives the item's maximum.
        return calculateScore(assessmentAnalysisModel, correctAnswers, item, item.getMaximumItemScore(), 0D, 0D );
    }

    
    /**
     * Returns the overridden score for this student's response to this item.
     * 
     * @return score, null if no score
     */
    public Double getOverrideScore()
    {
        return overrideItemScore;
    }

    /**
     * Sets the score for this students response to this item.
     * 
     * @param overrideItemScore
     */
    public void setOverrideScore(Double overrideItemScore)
    {
    	LOG.info( "setOverrideScore: " + overrideItemScore + " for " + participantId); //$NON-NLS-1$ //$NON-NLS-2$
        // Negative overrides are checked only when assertions are enabled. Null clears the
        // override.
        assert overrideItemScore == null || overrideItemScore >= 0;
        this.overrideItemScore = overrideItemScore;
    }

    /**
     * calculate final score
     * 
     * @param assessmentAnalysisModel
     *            assessmentAnalysisModel
     * 
     * @param correctAnswerIds
     *            correctAnswerIds
     * @param item
     *            item
     * @param markItemScore
     *            markItemScore
     * @param notSubmittedItemScore
     *            notSubmittedItemScore
     * @param defaultScore
     *            defaultScore
     * @return calculated score
     */
    private double calculateScore(AssessmentAnalysisModel assessmentAnalysisModel, AnswerId[] correctAnswerIds, ItemModel item,
            Double markItemScore, Double notSubmittedItemScore, Double defaultScore)
    {
        assert correctAnswerIds == null || correctAnswerIds.length != 0;
        // With no key, the score is 0 regardless of mode or of the score arguments.
        if (correctAnswerIds == null)
        {
        	LOG.info("No correct answers founded  for: " + this.itemId); //$NON-NLS-1$
            return 0;
        }

        ScoringMode mode = item.getScoringMode();
        if (mode == ScoringMode.ALL_CORRECT || mode == ScoringMode.ONE_CORRECT)
        {
            Double score = defaultScore;
            /*
             * We can't search student answer in assessmentAnalysisModel, because report window
             * may be opened in different session. Read answers from StudentItemResponseModel object instead. 
             */
            AnswerId[] answers = getAnswerIds();
            if( mode == ScoringMode.ALL_CORRECT )
            {
                // Requires exactly the correct set by count and membership. Example: key {A,B}
                // with answer {A,B} scores, while {A} or {A,B,C} does not. Duplicates can still
                // pass, since {A,A} matches key {A,C} on both length and containment.
                if (answers != null && Arrays.asList(correctAnswerIds).containsAll(Arrays.asList(answers)) &&
                        correctAnswerIds.length == answers.length)
                {
                    score = markItemScore;
                }
                else
                {
                    score = notSubmittedItemScore;
                }
            }
            else 
            {
                // Starts at the not-submitted score and is raised to the mark score if any answer
                // matches any key entry.
                score = notSubmittedItemScore;
                if( answers != null )
                {
                    // logic to handle the case where answer ids are reassigned at load time (codes are used)
                    // assume numerical answer ids are always unique.
                    for (AnswerId answerID : answers)
                    {
                        // try short-circuit on the possiblity of one correct with this type of data.
                        for (AnswerId correctAnswerID : correctAnswerIds)
                        {
                            if (answerID != null && answerID.equals(correctAnswerID))
                            {
                                score = markItemScore;
                                // Leaves only the inner loop. The outer loop keeps scanning, but
                                // the score cannot change once it is set.
                                break;
                            }
                        }
                    }
                }
            }

            return score;
        }

        else if (mode == ScoringMode.ALL_CORRECT_AND_DISTINCT)
        {
            Double score = notSubmittedItemScore;

            // The show-work flag changes where the answer is read from. Without it the whole array
            // is graded.
            AnswerId[] workingAnswerIds = null;
            if( item.isShowWorkEnable() )
            {
                // if showWorkEnable flag is set, then we fetch answer from 3rd
                // element in array only.
                workingAnswerIds = getAnswerIdsForShowYourWorkEnabled();
            }
            else
            {
                workingAnswerIds = getAnswerIds();
            }

            if (workingAnswerIds != null)
            {
                int studentAnswersSize = workingAnswerIds.length;

                if (studentAnswersSize == 0)
                {
                    score = notSubmittedItemScore;
                    LOG.info("No answers founded for: " + this.participantId); //$NON-NLS-1$
                    return score;
                }
                else
                {
                	List<AnswerId> p = Arrays.asList( correctAnswerIds);
                	Set<AnswerId> s = new HashSet<AnswerId>( Arrays.asList( workingAnswerIds ));
                	// Repeated answer ids are rejected before the membership check. A set smaller
                	// than the array means a duplicate.
                	if( s.size() != workingAnswerIds.length )
                	{
                		return score; // Student gave same answer id more than once.
                	}
                	
                    // Each distinct answer must appear in the key. The count is not compared, so a
                    // subset of the correct answers still earns the full mark.
                    for( AnswerId id : s ) 
                    {
                    	if( !p.contains( id ))
                    	{
                    		return score; // student gave incorrect answer.
                    	}

                    	// When grading by equivalence, an answer equivalent to an earlier correct
                    	// one fails the whole item.
                    	if(item.isGradeByEquivalence() && ReviewWSAPI.isEquivalentToPreviousCorrectContribution( 
                    			item, assessmentAnalysisModel.getAnswerModels( workingAnswerIds ), assessmentAnalysisModel.getAnswerModel(id), true))
                    	{
                    		// items that allow multiple responses that are graded by equivalence are scored incorrect
                    		return score;
                    	}
                    }

                     score = markItemScore;
                     return score;
                }
            }
            else
            {
            	// a student may not have answered anything.
            	LOG.info("No answers founded for: " + this.participantId); //$NON-NLS-1$
            }
            return score;
        }
        else
        {
            // If we get here, return default score
            return defaultScore;
        }
    }
}
