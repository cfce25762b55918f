package com.ti.et.assessment;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.settings.Settings;
import com.ti.et.portfoliows.PortfolioApplication;
import com.ti.et.reviewws.ReviewWSAPI;
import com.ti.util.Percentage;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * This model represents the student's responses for the entire assessment.
 */
public class StudentResultsModel implements Cloneable, Comparable<StudentResultsModel>, Serializable {
	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(StudentResultsModel.class.getName());

	/** A collection of all student responses for this assessment. */
	private final Map<ItemId,StudentItemResponseModel> studentItemResponses;

	/** The unhashed, plain text version of the student id. */
	private final int participantId;
	
	public StudentResultsModel(int participantId) {
		this.participantId = participantId;
		// Responses are keyed by item id, so each item holds at most one response model for this
		// participant.
		studentItemResponses = new HashMap<ItemId,StudentItemResponseModel>();
	}

	/**
	 * Add a student response to this object.
	 * @param itemId
	 * @param answerIds
	 * @return the new StudentItemResponse
	 */
	public StudentItemResponseModel addStudentItemResponses(ItemId itemId, AnswerId[] answerIds) {
		assert itemId != null;
		assert answerIds != null;
		assert answerIds.length != 0 : "Zero length arrays are no fun";
		// The add overloads are for new items only; replacing an existing entry goes through
		// setStudentItemResponses.
		assert !studentItemResponses.containsKey(itemId) : "There could be an error here. Try setStudentItemResponses instead";

		StudentItemResponseModel sirm = new StudentItemResponseModel(participantId, itemId, answerIds);
		studentItemResponses.put(itemId, sirm);

		return sirm;
	}

	/**
	 * Use this ONLY if you are adding a previously created SIRM that matches this SRM.
	 * @param sirm
	 */
	public void addStudentItemResponses(StudentItemResponseModel sirm) {
		// A response added here must belong to the same participant, or scores would mix two
		// students.
		assert(sirm.getParticipantId() == getParticipantId());
		assert !studentItemResponses.containsKey(sirm.getItemId()) : "There could be an error here. Try setStudentItemResponses instead";
		studentItemResponses.put(sirm.getItemId(), sirm);
	}
	
	/**
	 * Use this ONLY if you are replacing a previously existing SIRM
	 * @param sirm
	 */
	public void setStudentItemResponses(StudentItemResponseModel sirm) {
		assert(sirm.getParticipantId() == getParticipantId());
		assert studentItemResponses.containsKey(sirm.getItemId()) : "There could be an error here. Try addStudentItemResponses instead";
		studentItemResponses.put(sirm.getItemId(), sirm);
	}

	/**
	 * Use this ONLY if you are replacing the Answer Ids of an existing SIRM
	 * @param itemId
	 * @param answerIds
	 */
	public void setStudentItemResponses(ItemId itemId, AnswerId[] answerIds) {
		assert itemId != null;
		assert answerIds.length != 0 : "Zero length arrays are no fun";
		assert studentItemResponses.containsKey(itemId) : "There could be an error here. Try addStudentItemResponses instead";
		
		// The item is known to exist, so this lookup returns the stored model rather than creating
		// a default one.
		StudentItemResponseModel sirm = getStudentItemResponse(itemId);
		
		sirm.setAnswerIds(answerIds);
	}

	/**
	 * Get the student's responses to the given item.  This sets default value for the student's responses if not already set.
	 * @param itemModel
	 * @return the student's responses to the given item.
	 */
	public StudentItemResponseModel getStudentItemResponse(ItemModel itemModel) {
		assert itemModel != null;
		return getStudentItemResponse(itemModel.getItemId());
	}
	
	/**
	 * Get all of the student's item responses.
	 * @return the student's responses to all items.
	 */
	public Collection<StudentItemResponseModel> getStudentItemResponses() {
		// This is a live view of the map, so responses created later by getStudentItemResponse
		// appear in it too.
		return studentItemResponses.values();
	}

	/**
	 * Get the student's responses to the given item.  This sets default value for the student's responses if not already set.
	 * @param itemId - the item id to query for.
	 * @return the student's responses to the given item.
	 */
	public StudentItemResponseModel getStudentItemResponse(ItemId itemId) {
		assert itemId != null;
		StudentItemResponseModel sirm = null;
		// A missing item gets a default response, which is stored so later calls share and change
		// the same instance.
		sirm = studentItemResponses.get(itemId);

		if (sirm == null) {
			sirm = new StudentItemResponseModel(participantId, itemId);
			studentItemResponses.put(itemId,sirm);
		}
		return sirm;
	}
	
	
	/**
	 * Name of the device file these results belong to
	 */
	private String fileName = null;
	
	/** @return a String for identifying the device file name **/
	public String getDeviceFileName(){
		return fileName;
	}
	
	/** Set the String for identifying the device file name **/
	public void setDeviceFileName(String fileName){
		this.fileName=fileName;
	}
	
	public int getParticipantId() {
		return participantId;
	}
	
	/** set if student exclude from score **/
	private boolean excluded = false;
	
	/** set if student exclude from score **/
	public void setExcluded(boolean excluded){
		this.excluded = excluded;
	}
	
	/** get if student exclude from score **/
	public boolean isExcluded(){
		return excluded;
	}
	
	/** set if student exclude from class score **/
    private boolean removed = false;
    
    public void setRemoved(boolean removed){
        this.removed = removed;
    }
     
    /** get student exclude from class score **/
    public boolean isRemoved(){
        return removed;
    }
	
	/**
	 * Return the total score for this student, including extra points.
	 * Excluded items are skipped.
	 * @param amodel
	 * @return student score
	 */
	public Double getStudentAssessmentScore(AssessmentAnalysisModel amodel) {
		assert amodel != null;
		double score = 0;
		// Excluded items add nothing, but extra points are still added after the loop.
		for (ItemModel itemModel : amodel.getItemModels()) {
			if (!itemModel.isExcluded()) {
				Double itemScore=0.0;
				// This call never returns null because it creates a default response when needed,
				// so the null check below always passes.
				StudentItemResponseModel sirm = getStudentItemResponse(itemModel.getItemId());
				assert sirm!=null;
								
				if(sirm!=null)
				{
					// if it is a number expression question, re-evaluate answers that are not marked correct.
					if(itemModel.isNumberExpression() && sirm.getAnswerIds()!=null)
					{
						for (AnswerId aid : sirm.getAnswerIds()){
							if (aid != null){
								AnswerModel amodel1 = amodel.getAnswerModel(aid);
								// Only answers not already correct and not manually marked
								// incorrect are re-graded, so a manual mark always wins.
								if (!amodel1.isCorrect()&&!amodel1.isManuallyMarkedAsIncorrect())
								{
									// Range checking needs settings from an empty document;
									// without that context the remaining answers of this item are
									// not re-graded.
									long emptyDocPointer = ( (PortfolioApplication) Application.getINSTANCE().getAppDelegateManager().getDelegate(
											"portfolio")).getEmptyDocumentContext();
									if (emptyDocPointer == 0) {
										break;
									}
									Settings docSettings = ApplWrapper.GetDocumentSettings(emptyDocPointer);
									boolean isCorrect = ReviewWSAPI.isInCorrectRange(itemModel, amodel1.getText(),docSettings);
									// This changes the shared answer model, so computing a score
									// can change the correctness flags other code reads.
									amodel1.setCorrect(isCorrect);
								}
							}
						}
					}
					// if it is a "Grade by Equivalence" question.
					else if(itemModel.isGradeByEquivalence() && sirm.getAnswerIds()!=null){
						for (AnswerId aid : sirm.getAnswerIds()){
							if (aid != null){
								AnswerModel amodel1 = amodel.getAnswerModel(aid);
								if (!amodel1.isCorrect() && !amodel1.isManuallyMarkedAsIncorrect())
								{
									boolean isCorrect = ReviewWSAPI.isEquivalentToPreviousCorrectContribution(itemModel, amodel, amodel1);
									amodel1.setCorrect(isCorrect);
								}
							}
						}
					}
					// The item score is taken after re-grading so it counts answers just found
					// correct.
					itemScore = sirm.getScore(amodel);
				}
				
				score +=itemScore;
			}
		}
		
		// Extra points are added outside the item loop, so the total can go above the maximum
		// assessment score.
		score += getStudentExtraPoints();
		
		return score;
	}
	
	/** extra points added to the student score **/
	private double mExtraPoints = 0.0;
	
	/** Special score value, used for override computed student score **/
	private Double mOverridenFinalScore = null;
	
	/** get extra points **/
	public Double getStudentExtraPoints(){
		return mExtraPoints;
	}

	/** get forced value for student score **/
	public Double getOverridenFinalScore(){
		return mOverridenFinalScore;
	}
	
	/** set extra points **/
	public void setStudentExtraPoints(Double extraPoints){
		// Passing null here throws when the value is unboxed into the primitive field.
		mExtraPoints = extraPoints;
	}
	
	/** set score **/
	public void setOverridenFinalScore(Object score){
		if (score==null) {
			mOverridenFinalScore = null;
		} else {
			// Any Number is accepted and stored as a double; a non-Number value throws
			// ClassCastException.
			mOverridenFinalScore = ((Number)score).doubleValue();
		}
	}
	
	/**
	 * Return a percentage score for the student's assessment: the student
	 * score (including extra points) as a fraction of the maximum possible score.
	 * @param amodel
	 * @return a percentage score for the student's assessment.
	 */
	public Percentage getStudentAssessmentPercentageScore(AssessmentAnalysisModel amodel) {
		double rawScore = 0;
		double maxScore = amodel.getMaximumAssessmentScore();	
		rawScore = getStudentAssessmentScore(amodel);

		// A zero or negative maximum gives 0 instead of dividing by zero or giving a negative
		// ratio.
		if (maxScore>0) {
			// The result is a fraction, not percent: 7 points out of a maximum of 10 gives 0.7.
			rawScore /= maxScore;
		} else {
			rawScore = 0;
		}
		
		return new Percentage(rawScore);
	}

	/**
	 * Return a percentage score for the student's final assessment score.  This is
	 * the overridden final score if set, zero if the student is removed, and
	 * otherwise the percentage score.
	 * @param amodel
	 * @return a percentage score for the student's final assessment score.
	 */
	public Percentage getStudentAssessmentFinalScore(AssessmentAnalysisModel amodel) {
		// An overridden score takes priority over both the removed flag and the computed score.
		if (mOverridenFinalScore == null) {
			if (isRemoved())
			{
				// a removed student scores 0
				return new Percentage(0.0);
			}
			else
			{
				return getStudentAssessmentPercentageScore(amodel);
			}
		} else {
			// The override is used as it stands, so it must already be on the same fraction scale
			// as the computed score.
			return new Percentage(mOverridenFinalScore.doubleValue());
		}
	}
	
	/** Extract a String representation of this object.
	 * @return String - ID needed to identify the student **/
	public String toString() {
		// This returns only the participant id, the same value used for equality and ordering.
		return Integer.toString(getParticipantId());
	}

	/**IMPORTANT If for some reason you extend this class make sure to override hascode and equivalent together */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (obj instanceof StudentResultsModel) {
			return equals((StudentResultsModel) obj);
		}
		return false;
	}

	/** Test equality of this student result set to another based on participant id for simplicity. */
	public boolean equals(StudentResultsModel obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Equality depends only on the participant id; responses, scores and flags are ignored.
		return Integer.valueOf(getParticipantId()).equals((obj.getParticipantId()));
	}

	@Override
	public int hashCode() {
		return getParticipantId();
	}

	/** Compare to another student's results by participant id */
	public int compareTo(StudentResultsModel obj) {
		if (obj == null) {
			// A null argument sorts after this object instead of throwing.
			return -1;
		}
		if (!equals(obj)) {
			int result;
			// Results are ordered by ascending participant id, which matches equals.
			result=Integer.valueOf(getParticipantId()).compareTo(obj.getParticipantId());
			return result;
		}
		return 0;
	}
	
	private boolean freshSRM = false; 
	
	public boolean isFreshSRM() { return freshSRM; }
	public void setFreshSRM(boolean newFreshness) { freshSRM = newFreshness; }
}
