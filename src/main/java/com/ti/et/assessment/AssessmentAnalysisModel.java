/*
 * Holds the analysis data for one assessment: its items in question order, the answers offered for
 * each item, one results model per participant, and the set of registered participants. From these
 * it works out maximum, average, median, high and low scores, question labels, response strings
 * and a CSV export, and it notifies registered listeners of changes. Items, answers and student
 * results are serialized; the answer lookup indexes are rebuilt from them, and the participant map
 * and listener list start out empty, by initTransient after reading. Participants must therefore
 * be registered again after deserialization, since the averages, the CSV export and the score
 * adjustment look students up by participant id.
 */
package com.ti.et.assessment;

import com.ti.et.assessment.ItemModel.ItemType;
import com.ti.et.io.CsvPrintWriter;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.resourceManagement.factory.ResourceManagementFactory;
import com.ti.util.Percentage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Callers change items, answers and results only through the add and remove methods, so that the
 * answer lists and both lookup indexes stay in step.
 */
public class AssessmentAnalysisModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Not serialized, so observers registered before serialization are dropped and must add
	 * themselves again.
	 */
	private transient List<AnalysisModelListener> listeners = null;
	/**
	 * Keyed by participant id; a TreeMap so getParticipants returns participants in ascending id
	 * order.
	 */
	private transient Map<Integer, Participant> participants = null;
	/**
	 * A TreeMap keyed by participant id, so every loop over results, every CSV row and every index
	 * from getStudentResultsModelIndex follows ascending participant id.
	 */
	private final Map<Integer, StudentResultsModel> studentResultsModels;
	/**
	 * A LinkedHashMap, so insertion order is question order; getQuestionNum, getItemModelIndex and
	 * the CSV columns all depend on that order.
	 */
	private final Map<ItemId, ItemModel> itemModels;
	/**
	 * The answers offered for each item, in the order they were added; this list is the serialized
	 * source for both transient indexes below.
	 */
	private final Map<ItemId, List<AnswerModel>> answers;
	/**
	 * Index from answer id to its model, rebuilt by initTransient and kept current by
	 * addAnswerModel and removeAnswerModel.
	 */
	private transient Map<AnswerId, AnswerModel> answerId2AnswerModel;
	/**
	 * Per item, index from answer text to its model; when two answers of one item share a text,
	 * the one added last is kept.
	 */
	private transient Map<ItemId, Map<String, AnswerModel>> itemId2String2AnswerModel;
	private static final Logger LOG = Logger.getLogger(AssessmentAnalysisModel.class.getName());
	private String assessmentFileName = "";
	private String title = "";
	private boolean selfcheck = false;
	/**
	 * Compared against fileVersion in isPreKhronosFile; nothing in this class assigns it after
	 * construction, so the threshold stays 0.0.
	 */
	private double minorKhronosVersion = 0.0;
	private double fileVersion = 0.0;
	private UUID uuid = null;
	/**
	 * Assessment-level bonus points added on top of the summed item maximums; null means none.
	 */
	private Double assessmentExtraPoints;
	/**
	 * Loaded by the first getQuestionNum call to supply the localized question prefix.
	 */
	private transient IResourceManagement resourceManagement;
	private boolean portfolioAAM = false;

	/**
	 * The same text that single-choice response strings place between the choice label and the
	 * answer text.
	 */
	public static final String ANSWER_ID_SEPARATOR = ") ";

	private void writeObject(ObjectOutputStream oos) throws IOException {
		// Default serialization suffices because the transient fields are rebuilt on read.
		oos.defaultWriteObject();
	}

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		ois.defaultReadObject();
		// Needed because default deserialization leaves transient fields null; without this,
		// findAnswerModel, getAnswerModel and the listener methods would fail on a read model.
		initTransient();
	}

	public AssessmentAnalysisModel() {
		studentResultsModels = new TreeMap<Integer, StudentResultsModel>();
		itemModels = new LinkedHashMap<ItemId, ItemModel>();
		answers = new LinkedHashMap<ItemId, List<AnswerModel>>();
		initTransient();
	}

	/**
	 * Rebuilds every transient structure from the serialized itemModels and answers. It is called
	 * from both the constructor and readObject.
	 */
	private void initTransient() {
		participants = new TreeMap<Integer, Participant>();
		listeners = new ArrayList<AnalysisModelListener>();
		answerId2AnswerModel = new HashMap<AnswerId, AnswerModel>();
		itemId2String2AnswerModel = new HashMap<ItemId, Map<String, AnswerModel>>();

		// Iterates item ids, not the answers map, so answers stored under an id that has no item
		// model are not indexed.
		for (ItemId itemId : getItemIds()) {
			List<AnswerModel> itemAnswers = answers.get(itemId);
			if (itemAnswers != null) {
				for (AnswerModel a : itemAnswers) {
					answerId2AnswerModel.put(a.getAnswerId(), a);
					// The inner map is created on the first answer of each item only.
					if (!itemId2String2AnswerModel.containsKey(itemId)) {
						itemId2String2AnswerModel.put(itemId, new HashMap<String, AnswerModel>());
					}
					itemId2String2AnswerModel.get(itemId).put(a.getText(), a);
				}
			}
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * @return awrapper uuid
	 */
	public UUID getUUID() {
		return uuid;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	public double getFileVersion() {
		return fileVersion;
	}

	/**
	 *
	 * @param fileVersion = @link getFileVerison
	 */
	public void setFileVersion(double fileVersion) {
		this.fileVersion = fileVersion;
	}

	public boolean isPreKhronosFile() {
		if (fileVersion < minorKhronosVersion) {
			return true;
		}
		return false;
	}

	public boolean isAssessmentBacked() {
		return true;
	}

	public void addItemModel(ItemModel itemModel) {
		assert itemModel != null;
		LOG.finer("addItemModel: " + itemModel.toString());
		// Item ids must be unique, because the LinkedHashMap would otherwise replace the entry and
		// keep its old position in the question order.
		if (itemModels.containsKey(itemModel.getItemId())) {
			throw new IllegalArgumentException("duplicate key");
		}
		itemModels.put(itemModel.getItemId(), itemModel);
	}

	public void addAnswerModel(AnswerModel answerModel) {
		assert answerModel != null;
		// The lookup uses a new ItemId built from the answer's item id, so it relies on ItemId
		// equality rather than on object identity.
		List<AnswerModel> answerModels = answers.get(new ItemId(answerModel.getAnswerId().getItemId()));
		if (answerModels == null) {
			answerModels = new ArrayList<AnswerModel>();
			// The list is created on an item's first answer; later answers append, which keeps the
			// order in which answers were added.
			answers.put(answerModel.getAnswerId().getItemId(), answerModels);
		}
		answerModels.add(answerModel);

		// Both indexes are updated here so that getAnswerModel and findAnswerModel see the new
		// answer at once; adding an answer with an existing id or text replaces the earlier index
		// entry.
		answerId2AnswerModel.put(answerModel.getAnswerId(), answerModel);

		ItemId itemId = answerModel.getAnswerId().getItemId();
		if (!itemId2String2AnswerModel.containsKey(itemId)) {
			itemId2String2AnswerModel.put(itemId, new HashMap<String, AnswerModel>());
		}
		itemId2String2AnswerModel.get(itemId).put(answerModel.getText(), answerModel);
	}

	public void removeAnswerModel(AnswerModel answerModel) {
		if (answerModel == null) {
			return;
		}
		// Nothing happens when the item has no answer list; otherwise the answer leaves the list
		// and both indexes.
		List<AnswerModel> answerModels = answers.get(new ItemId(answerModel.getAnswerId().getItemId()));
		if (answerModels != null) {
			answerModels.remove(answerModel);
			answerId2AnswerModel.remove(answerModel.getAnswerId());
			ItemId itemId = answerModel.getAnswerId().getItemId();
			if (itemId2String2AnswerModel.containsKey(itemId)) {
				// Removes whatever answer is indexed under this text, which may be a different
				// model if two answers of the item share the text.
				itemId2String2AnswerModel.get(itemId).remove(answerModel.getText());
			}
		}
	}

	/**
	 * Exact text match within one item; returns null when the item has no answers or no answer has
	 * that text.
	 */
	public AnswerModel findAnswerModel(ItemId itemId, String text) {
		Map<String, AnswerModel> answers = itemId2String2AnswerModel.get(itemId);
		if (answers != null) {
			return answers.get(text);
		}
		return null;
	}

	public AnswerModel getAnswerModelByResponseIndex(ItemId itemId, int responseIdx) {

		assert itemId != null; //note that index can be -1 (point-on image)
		if (getAnswerModels(itemId) == null) {
			return null;
		}
		// Returns the first answer whose response index matches, so if two answers share an index
		// the earlier one wins.
		for (AnswerModel answerModel : getAnswerModels(itemId)) {
			if (answerModel.getResponseIndex() == responseIdx) {
				return answerModel;
			}
		}
		return null;
	}


    /**
     * Matches by answer text, not identity, and keeps looping, so when several answers share the
     * text the last match's response index is returned; -1 means no match. The item must have
     * answers, since a null array would fail the loop.
     */
    public int getResponseIndexByAnswerModel(ItemId itemId, AnswerModel answerModel)
    {
        int indexFound = -1;

        for (AnswerModel amModel : getAnswerModels(itemId))
        {
            if (amModel.getText().equals(answerModel.getText()))
            {
                indexFound =  amModel.getResponseIndex();
            }
        }

        return indexFound;
    }

    /**
     * Formats selected response indexes. Multi-select types give e.g. {2,-1,3} ->
     * "choices({2,,3})", where a -1 leaves an empty slot. Any other type uses only indices[0], and
     * -1 gives "choice(_)".
     */
    public String getMltcFormattedResponse(ItemModel item, int[] indices) {
		// Built by string concatenation; for non-multi types indices must hold at least one
		// element.
		String retval = "";
		if (item.getItemType() == ItemType.MULTIPLE_CHOICE_MULTI || item.getItemType() == ItemType.POINT_ON_IMAGE_MCMR) {
			retval = "choices({";
			for (int i=0; i<indices.length;i++) {
				if(indices[i] != -1) {
					retval += indices[i];
				}
				// A comma is placed between slots even when a slot is empty, so the slot count
				// always equals indices.length.
				if ( i < indices.length-1) {
					retval +=",";
				}
			}
			retval += "})";
		} else {
			String index = "";
			if(indices[0] != -1) {
				index += indices[0];
			} else {
				index += "_";
			}
			retval = "choice" + "(" + index + ")";
		}
		return retval;
    }


	/**
	 * Removes by participant id without firing any listener event.
	 */
	public void removeStudentResultsModel(int participantId) {
		synchronized (studentResultsModels) {
			studentResultsModels.remove(participantId);
		}
	}

	/**
	 * Putting a model for an existing participant id replaces the old one. The event index is
	 * taken after insertion and inside the lock, so listeners run while the lock on the results
	 * map is held and see the model at its id-ordered position.
	 */
	public void addStudentResultsModel(StudentResultsModel studentResultsModel) {
		assert studentResultsModels != null;
		synchronized (studentResultsModels) {
			studentResultsModels.put(studentResultsModel.getParticipantId(), studentResultsModel);
			fireStudentResultsModelAdded(studentResultsModel, getStudentResultsModelIndex(studentResultsModel));
		}
	}

	/**
	 * A read-only live view: later additions and removals show through it, so callers iterating it
	 * must not change the model at the same time.
	 */
	public Collection<StudentResultsModel> getStudentResultsModels() {
		return Collections.unmodifiableCollection(studentResultsModels.values());
	}

	public StudentResultsModel getStudentResultsModel(Participant p) {
		assert p != null;
		return getStudentResultsModel(p.getId());
	}

	public StudentResultsModel getStudentResultsModel(int participantId) {
		return studentResultsModels.get(participantId);
	}

	/**
	 * Finds the position by identity in ascending participant-id order; if the model is not
	 * present the loop runs to the end and the result equals the number of results.
	 */
	public int getStudentResultsModelIndex(StudentResultsModel studentModel) {
		assert studentModel != null;
		int i = 0;
		synchronized (studentResultsModels) {
			for (StudentResultsModel curr : studentResultsModels.values()) {
				if (curr == studentModel) {
					break;
				}
				i++;
			}
		}
		return i;
	}

	/**
	 * Compares by identity and returns the zero-based position in question order, or -1 when the
	 * item is absent.
	 */
	public int getItemModelIndex(ItemModel itemModel) {
		assert itemModel != null;
		assert itemModels != null && !itemModels.isEmpty();

		int idx = 0;
		boolean found = false;

		synchronized (itemModels) {
			for (ItemModel curr : itemModels.values()) {
				if (curr == itemModel) {
					found = true;
					break;
				}
				idx++;
			}
		}
		return (found) ? idx : -1;
	}

	public Collection<ItemModel> getItemModels() {
		return Collections.unmodifiableCollection(itemModels.values());
	}

	public int getItemModelSize() {
		return itemModels.size();
	}

	public String getQuestionNum(ItemModel itemModel) {
		assert itemModel != null;
		return getQuestionNum(itemModel.getItemId());
	}

    /**
     * Questions are numbered by runs of consecutive items that share a wrapper GUID, so parts of
     * one question share a number. Example: items g1, g1, g2, then the target with g3: the first
     * g1 item sets compareguid and makes i 2, the second g1 changes nothing, g2 makes i 3, and the
     * loop stops at the target, giving number 3. The item id must have an item model, and
     * getLabelID turns its part into the suffix.
     */
    public String getQuestionNum(ItemId itemId)
    {
        assert itemId != null;
        int i = 1;
        String compareguid = null;

        String labelID = getLabelID(itemId.getPart());
        // A label-on-image item with part -1 still gets the first label, so it shows as "-a"
        // rather than with no suffix.
        if (itemModels.get(itemId).getItemType() == ItemType.LABEL_ON_IMAGE && itemId.getPart() == -1) {
            labelID = getLabelID(0);
        }
        for (ItemModel curr : itemModels.values())
        {
            ItemId currItemId = curr.getItemId();

            // Stops at the first item of the target's GUID group, so every part of a multi-part
            // question gets the same number.
            if (currItemId.getGUIDforApplWrapper().equals(itemId.getGUIDforApplWrapper()))
            {
                break;
            }

            if (compareguid == null)
            { //if one of the compare values is null assign it
                compareguid = currItemId.getGUIDforApplWrapper();
                i++;
            }

            if (!compareguid.equals(currItemId.getGUIDforApplWrapper()))
            { //if the ids are not equal no need to check token
                i++;
            }

            compareguid = currItemId.getGUIDforApplWrapper(); //we have already checked for null so always assign

        }
        String strQuestionNum = "";

		// The resource lookup is repeated on every call; the localized prefix is placed before the
		// number and the optional "-label" suffix, e.g. number 3 and part 1 give prefix, "3", then
		// "-b".
		resourceManagement = ResourceManagementFactory.getResourceManagement("portfoliostrings","/portfolioicons/");
		if (!labelID.equals("")) {
			labelID = "-" + labelID;
		}
        strQuestionNum =  resourceManagement.lookupMessage("singleAssignmentView.getQuestionNum")
            + Integer.toString(i) + labelID;

        return strQuestionNum;
    }

    /**
     * Gives the one-based position of the item in question order using ItemId equality; the
     * boolean is not read. If the item is absent the count runs past every item and the result is
     * the number of items plus one.
     */
    public String getQuestionNum(ItemId itemId, boolean isAdvQuestionNum)
    {
        assert itemId != null;

        int i = 1;

        for (ItemModel curr : itemModels.values())
        {
            if (!curr.getItemId().equals(itemId))
            {
                i++;
            }
            else
            {
                break;
            }
        }
        return Integer.toString(i);
    }

	public ItemId[] getItemIds() {
		assert itemModels != null;
		// Returns a snapshot array in question order, so callers may change the model while
		// looping over it.
		return itemModels.keySet().toArray(new ItemId[0]);
	}

	/**
	 * Scans the entries with equals instead of a hash lookup; an unknown or null id yields null.
	 */
	public ItemModel getItemModel(ItemId itemId) {
		assert itemId != null;
		if(itemId == null)
			return null;
		Collection<Entry<ItemId, ItemModel>> entrySet = itemModels.entrySet();

		for (Entry<ItemId, ItemModel> entry : entrySet) {
			if (entry.getKey().equals(itemId)) {
				return entry.getValue();
			}
		}
		return null;
	}

	/**
	 * Counts registered participants, which may differ from the number of result models reported
	 * by getNumberOfStudents.
	 */
	public Integer getTargetedNumberOfStudents() {
		return participants.size();
	}

	public Integer getNumberOfStudents() {
		return studentResultsModels.size();
	}

	/**
	 * Delegates to the participant's results model; the result is null when that participant has
	 * no results.
	 */
	public Double getStudentAssessmentScore(Participant participant) {
		assert participant != null;
		StudentResultsModel studentResultsModel = getStudentResultsModel(participant);

		Double score = null;

		assert studentResultsModel != null;
		if (studentResultsModel != null) {
			score = studentResultsModel.getStudentAssessmentScore(this);
		}

		return score;
	}

	/** includes extra points */
	public Double getMaximumAssessmentScore() {
		// Sums the maximum of every item that is not excluded, skipping items with no maximum,
		// then adds the assessment extra points. Example: items with maximums 5 and 5 plus an
		// excluded item of 3, and 2 extra points, give 12.0.
		assert itemModels != null && !itemModels.isEmpty();
		Double retval = 0.0;
		double sum = 0;

		Collection<ItemModel> items = getItemModels();
		synchronized (itemModels) {
			for (ItemModel itemModel : items) {
				if (!itemModel.isExcluded()) {
					Double max = itemModel.getMaximumItemScore();
					if (max != null) {
						sum += max;
					}
				}
			}
		}
		retval = sum;
		if(getAssessmentExtraPoints() != null)
			retval += getAssessmentExtraPoints();

		return retval;
	}

	/**
	 * Only results that are not excluded and whose participant is registered count. A counted
	 * student with a null score adds 0 but still counts in the divisor, so scores 4, null and 8
	 * average to 12 / 3 = 4.0. Returns null when no student counts.
	 */
	public Double getAverageStudentAssessmentScore() {
		assert studentResultsModels != null && !studentResultsModels.isEmpty();
		Double retval = null;
		double sum = 0;
		int validCount = 0;

		synchronized (studentResultsModels) {
			for (StudentResultsModel studentResultsModel : studentResultsModels.values()) {
				assert studentResultsModel != null;
				if (!studentResultsModel.isExcluded() && participants.get(studentResultsModel.getParticipantId()) != null) //remove checks because we haven't yet remapped
				{
					validCount++;
					Double score = studentResultsModel.getStudentAssessmentScore(this);
					if (score != null) {
						sum += score;
					}
				}
			}
		}

		if (validCount > 0) {
			retval = sum / validCount;
		}

		return retval;
	}

    /**
     * Same filtering and divisor as getAverageStudentAssessmentScore but averages each student's
     * extra points; null when no student counts.
     */
    public Double getAverageStudentAssessmentExtraPoints()
    {
        assert studentResultsModels != null && !studentResultsModels.isEmpty();
        Double retval = null;
        double sum = 0;
        int validCount = 0;

        synchronized (studentResultsModels)
        {
            for (StudentResultsModel studentResultsModel : studentResultsModels.values())
            {
                assert studentResultsModel != null;
                if (!studentResultsModel.isExcluded() && participants.get(studentResultsModel.getParticipantId()) != null) //remove checks because we haven't yet remapped
                {
                    validCount++;
                    Double score = studentResultsModel.getStudentExtraPoints();
                    if (score != null)
                    {
                        sum += score;
                    }
                }
            }
        }

        if (validCount > 0)
        {
            retval = sum / (double)validCount;
        }

        return retval;
    }

    /**
     * Same filtering as the other averages, but returns 0.0 rather than null when no student
     * counts. Every counted student must have a final score, since it is unboxed with doubleValue
     * before the null check.
     */
    public Double getAverageStudentAssessmentFinalScore()
    {
        assert studentResultsModels != null && !studentResultsModels.isEmpty();
        Double retval = 0.0;
        double sum = 0;
        int validCount = 0;

        synchronized (studentResultsModels)
        {
            for (StudentResultsModel studentResultsModel : studentResultsModels.values())
            {
                assert studentResultsModel != null;
                if (!studentResultsModel.isExcluded() && participants.get(studentResultsModel.getParticipantId()) != null) //remove checks because we haven't yet remapped
                {
                    validCount++;
                    Double finalScore = studentResultsModel.getStudentAssessmentFinalScore(this).doubleValue();
                    if (finalScore != null)
                    {
                        sum += finalScore;
                    }
                }
            }
        }

        if (validCount > 0)
        {
            retval = sum / (double)validCount;
        }

        return retval;
    }

	/**
	 * Divides the average score by the maximum, e.g. 7.5 of 10 gives Percentage(0.75). A zero or
	 * missing maximum or average yields Percentage(0.0), which also avoids a division by zero.
	 */
	public Percentage getAverageStudentAssessmentPercentageScore() {
		Percentage retval = null;

		Double max = getMaximumAssessmentScore();
		Double sa = getAverageStudentAssessmentScore();
		if (max == null || max == 0 || sa == null || sa == 0) {
			retval = new Percentage(0.0);
		} else {
			assert max != 0;
			retval = new Percentage((double) sa / (double) max);
		}
		return retval;
	}

    /**
     * Returns Percentage(0.0) when the maximum is zero or missing or the average final score is 0;
     * otherwise the average final score is wrapped without being divided by the maximum.
     */
    public Percentage getAverageStudentAssessmentPercentageFinalScore()
    {
        Percentage retval = null;

        Double max = getMaximumAssessmentScore();
        Double fsa = getAverageStudentAssessmentFinalScore();
        if (max == null || max == 0 || fsa == 0)
        {
            retval = new Percentage(0.0);
        }
        else
        {
            assert max != 0;
            retval = new Percentage(fsa);
        }

        return retval;
    }

	/**
	 * Excluded students and null scores are ignored, but unlike the averages this does not require
	 * a registered participant. The array order is median, high, low, and all three are null when
	 * no score is found.
	 */
	public Double[] getMedianHighLowAssessmentScores() {
		Double high = null, low = null, median = null;

		ArrayList<Double> sas = new ArrayList<Double>();
		for (StudentResultsModel srm : this.getStudentResultsModels()) {
			if (!srm.isExcluded()) {
				Double sa = srm.getStudentAssessmentScore(this);
				if (sa != null) {
					sas.add(sa);
					if (low == null || low > sa) {
						low = sa;
					}
					if (high == null || high < sa) {
						high = sa;
					}
				}
			}
		}
		if (sas.size() != 0) {
			Double[] temp = sas.toArray(new Double[0]);
			Arrays.sort(temp);
			// For an odd count the median is the middle value, e.g. 3, 5, 9 gives temp[1] = 5; for
			// an even count it averages the two middle values, e.g. 3, 5, 7, 9 gives l = 2 and (5
			// + 7) / 2 = 6.
			int l = temp.length / 2;
			if (temp.length % 2 == 1) {
				median = temp[l];
			} else {
				median = (temp[l - 1] + temp[l]) / 2;
			}
		}

		return new Double[]{median, high, low};
	}

	public void csvSave(File file) throws IOException {
		assert file != null;
		assert file.canWrite();

		// The stream is closed here only after csvSave returns normally.
		OutputStream os = new FileOutputStream(file);
		csvSave(os);
		os.close();
	}

	/**
	 * Writes one header row and then one row per results model in participant-id order. Every
	 * participant id must be registered, because names and student IDs are read from the
	 * participant map.
	 */
	public void csvSave(OutputStream out) {
		assert out != null;
		assert studentResultsModels != null && !studentResultsModels.isEmpty();
		CsvPrintWriter csvPrintWriter = new CsvPrintWriter(out);
		List<Comparable<?>> data = new ArrayList<Comparable<?>>();

		Participant p;
		StudentItemResponseModel sir = null;

		// The number format uses the default locale with exactly two decimals; the percent format
		// allows up to two.
		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(2);
		nf.setMinimumFractionDigits(2);

		NumberFormat pf = NumberFormat.getPercentInstance();
		pf.setMaximumFractionDigits(2);

		data.add("Student Name");
		data.add("Student ID");

		// One column per item in question order, labelled with the same numbering as
		// getQuestionNum.
		for (ItemModel curr : getItemModels()) {
			data.add("Item " + getQuestionNum(curr));
		}
		/** total score and rating */
		data.add("Point Score");
		data.add("Max Point Score");
		data.add("Score");
		data.add("Max Score");
		csvPrintWriter.printRow(data.toArray());

		synchronized (studentResultsModels) {
			for (StudentResultsModel currStudentResultsModel : studentResultsModels.values()) {
				p = getParticipantById(currStudentResultsModel.getParticipantId());

				data.clear();
				data.add(p.getName());
				data.add(p.getStudentID());
				for (ItemModel curr : getItemModels()) {
					sir = currStudentResultsModel.getStudentItemResponse(curr.getItemId());
					// "---" marks an item the student has no response for, so columns stay aligned
					// with the header.
					if (sir == null) {
						data.add("---");
					} else {
						data.add(nf.format(sir.getScore(this)));
					}
				}
				data.add(nf.format(currStudentResultsModel.getStudentAssessmentScore(this)));
				data.add(nf.format(getMaximumAssessmentScore()));

				Percentage p1 = currStudentResultsModel.getStudentAssessmentPercentageScore(this);
				data.add(pf.format(p1));
				// The maximum percentage is written as the constant 1, which the percent format
				// prints as 100%.
				data.add(pf.format(1L));
				csvPrintWriter.printRow(data.toArray());
			}
		}

		csvPrintWriter.close();
	}

	/**
	 * Converts the median, high and low scores, in that order, into fractions of the maximum
	 * score; any entry with no score, or all entries when the maximum is missing or zero, stays
	 * Percentage(0.0).
	 */
	public Percentage[] getMedianHighLowAssessmentPercentageScores() {


		Percentage[] retval = new Percentage[3];
                retval[0] = new Percentage(0.0);
                retval[1] = new Percentage(0.0);
                retval[2] = new Percentage(0.0);

		Double[] hml = getMedianHighLowAssessmentScores();

		Double max = getMaximumAssessmentScore();
                if(max != null && max != 0)
                {
                    for (int i = 0; i < 3; i++)
                    {
                        if (hml[i] != null)
                        {
                            retval[i] = new Percentage((double) hml[i] / (double)max);
                        }

                    }
                }

		return retval;
	}

	public String getAssessmentFileName() {
		assert this.assessmentFileName != null || !"".equals(this.assessmentFileName);
		return this.assessmentFileName;
	}

	public void setAssessmentFileName(String assessmentFileName) {
		assert assessmentFileName != null || !"".equals(assessmentFileName);
		this.assessmentFileName = assessmentFileName;
	}

	/**
	 * Add a AnalysisModelListener to the data model.
	 *
	 * @param l AnalysisModelListener
	 */
	public void addAnalysisModelListener(AnalysisModelListener l) {
		assert listeners != null;
		assert l != null;

		if (l != null) {
			listeners.add(l);
		}
	}

	/**
	 * Remove AnalysisModelListener from the data model
	 *
	 * @param l AnalysisModelListener
	 */
	public void removeAnalysisModelListener(AnalysisModelListener l) {
		if (listeners == null) {
			listeners = new ArrayList<AnalysisModelListener>();
		}
		assert l != null;

		if (l != null) {
			listeners.remove(l);
		}

	}

    /**
     * Unlike the other listener methods this does not create the list if it is null.
     */
    public void removeAllAnalysisModelListener()
    {
        this.listeners.clear();
    }

	/**
	 * @param itemModel ItemModel added to the data model. Invoke each listener itemModelAdded(AnalysisModelEvent ev)
	 * @param index int index of the ItemModel where it was added
	 */
	public void fireItemModelAdded(ItemModel itemModel, int index) {
		assert itemModel != null;
		assert index >= 0;
		AnalysisModelEvent e = new AnalysisModelEvent(this, itemModel, index);
		for (AnalysisModelListener listener : listeners) {
			assert listener != null;
			listener.itemModelAdded(e);
		}

	}

	/**
	 * The list is created lazily so the loop never sees null; listener exceptions propagate as in
	 * fireItemModelAdded.
	 */
	public void fireItemModelRemoved(ItemModel itemModel, int index) {
		if (listeners == null) {
			listeners = new ArrayList<AnalysisModelListener>();
		}
		assert itemModel != null;
		assert index >= 0;
		AnalysisModelEvent e = new AnalysisModelEvent(this, itemModel, index);
		for (AnalysisModelListener listener : listeners) {
			assert listener != null;
			listener.itemModelRemoved(e);
		}
	}

	/**
	 * Each listener's exception is logged and the loop continues, so one failing listener does not
	 * stop the others or the add in progress.
	 */
	void fireStudentResultsModelAdded(StudentResultsModel studentResultsModel, int index) {
		if (listeners == null) {
			listeners = new ArrayList<AnalysisModelListener>();
		}
		assert studentResultsModel != null;
		assert index >= 0;

		AnalysisModelEvent e = new AnalysisModelEvent(this, studentResultsModel, index);
		for (AnalysisModelListener listener : listeners) {
			assert listener != null;
			try {
				listener.studentResultsModelAdded(e);
			} catch (Exception ex) {
				LOG.log(Level.SEVERE, "error fireStudentResultsModelAdded listener", ex);
			}
		}

	}

	/**
	 * Unlike the added event, exceptions here are not caught and stop the notification loop.
	 */
	void fireStudentResultsModelRemoved(StudentResultsModel studentResultsModel, int index) {
		if (listeners == null) {
			listeners = new ArrayList<AnalysisModelListener>();
		}
		assert studentResultsModel != null;
		assert index >= 0;

		AnalysisModelEvent e = new AnalysisModelEvent(this, studentResultsModel, index);
		for (AnalysisModelListener listener : listeners) {
			assert listener != null;

			listener.studentResultsModelRemoved(e);
		}
	}

	public void fireAnalysisDataChanged(AnalysisModelEvent e) {
		if (listeners == null) {
			listeners = new ArrayList<AnalysisModelListener>();
		}
		assert e != null;

		// a failing listener must not keep the others from being notified
		for (AnalysisModelListener listener : listeners) {
			assert listener != null;

			try {
				listener.analysisDataChanged(e);
			} catch (Exception ex) {
				LOG.log(Level.SEVERE, "error in analysis item", ex);
			}
		}
	}

	public void fireAnalysisDataChanged() {
		fireAnalysisDataChanged(new AnalysisModelEvent(this));
	}

	/**
	 * Listener failures are logged and skipped as in fireAnalysisDataChanged.
	 */
	void fireAssignmentChanged(AnalysisModelEvent e) {
		if (listeners == null) {
			listeners = new ArrayList<AnalysisModelListener>();
		}
		assert e != null;

		for (AnalysisModelListener listener : listeners) {
			assert listener != null;
			try {
				listener.assignmentChanged(e);
			} catch (Exception ex) {
				LOG.log(Level.SEVERE, "error in assessmentChanged listener", ex);
			}
		}
	}

	void fireAssignmentChanged() {
		fireAssignmentChanged(new AnalysisModelEvent(this));
	}

	/**
	 *
	 * @return the assessment title
	 */
	@Deprecated
	public String getDocumentTitle() {
		return this.title;

	}

	/**
	 * Only results that are not excluded and whose participant is registered are counted, and each
	 * counted student must have a response for the item, since its score is read without a null
	 * check. Returns 0.0 when no student counts.
	 */
	public Double getAverageItemScore(ItemId itemId) {
		assert itemId != null;
		double result = 0.0;
		double itemTotal = 0.0;
		int numberStudents = 0;
		Double itemScore;
		StudentItemResponseModel studentItemResponseModel;

		for (StudentResultsModel studentResultsModel : getStudentResultsModels()) {
			if (!studentResultsModel.isExcluded() && participants.get(studentResultsModel.getParticipantId()) != null) //remove checks because we haven't yet remapped
			{
				numberStudents++;
				itemScore = 0.0;

				studentItemResponseModel = studentResultsModel.getStudentItemResponse(itemId);
				itemScore = studentItemResponseModel.getScore(this);

				itemTotal = itemTotal + itemScore;
			}
		}

		if (numberStudents > 0) {
			result = itemTotal / numberStudents;
		}

		return result;
	}

	/**
	 * Includes every results model, excluded or not. A result whose participant is not registered
	 * is filed under the teacher participant, so several such results collapse into one entry and
	 * the last one put remains.
	 */
	public Map<Participant, StudentItemResponseModel> getStudentResponses(ItemId itemId) {
		if (itemId == null) {
			throw new IllegalArgumentException("ItemId is null");
		}

		Map<Participant, StudentItemResponseModel> responses = new HashMap<Participant, StudentItemResponseModel>();

		for (StudentResultsModel currsrm : getStudentResultsModels()) {

			StudentItemResponseModel response = currsrm.getStudentItemResponse(itemId);
			Participant p = getParticipantById(currsrm.getParticipantId());
			if (p == null) {
				p = PersonParticipant.getTeacher();
			}
			responses.put(p, response);
		}
		return responses;
	}

	/**
	 * @return Participants used in the
	 * AssessmentAnalysisModel#StudentResultsModels
	 */
	public Participant[] getParticipants() {
		if (this.participants == null) {
			this.participants = new TreeMap<Integer, Participant>();
		}
		return this.participants.values().toArray(new Participant[0]);
	}

	/**
	 * Returns null for an unknown id when assertions are off; adjustMaximumScore relies on that to
	 * skip responses without a participant.
	 */
	public Participant getParticipantById(int id)
	{
		if (participants == null) {
			participants = new TreeMap<Integer, Participant>();
		}

		assert participants.containsKey(id);

		return participants.get(id);
	}

	/**
	 * The first participant registered for an id is kept; later ones with the same id are ignored.
	 */
	public void addParticipant(Participant participant) {
		if (participant != null) {
			if (participants == null) {
				this.setParticipants(new Participant[]{participant});
			} else if (!participants.containsKey(participant.getId())) {
				participants.put(participant.getId(), participant);
			}
		}
	}

	/**
	 * Replaces all registered participants; null entries are skipped and, for a repeated id, the
	 * later entry wins.
	 */
	public void setParticipants(Participant[] participants) {
		if (this.participants == null) {
			this.participants = new TreeMap<Integer, Participant>();
		}
		this.participants.clear();
		if (participants != null) {
			for (Participant participant : participants) {
				if (participant != null) {
					this.participants.put(participant.getId(), participant);
				}
			}
		}
	}

	/**
	 * Rejects NaN and infinite maximums before changing the item; an id with no item model is
	 * silently ignored.
	 */
	public void setMaximumItemScore(ItemId itemId, Double value) {
		if (itemId == null || value == null) {
			throw new IllegalArgumentException("ItemId or MaximumItemScore is null");
		}

		if (Double.isNaN(value) || value == Double.POSITIVE_INFINITY || value == Double.NEGATIVE_INFINITY) {
			throw new IllegalArgumentException("MaximumItemScore is invalid");
		}

		ItemModel itemModel = getItemModel(itemId);
		if (itemModel != null) {
			itemModel.setMaximumItemScore(value);
		}

	}

	@Deprecated
	public String getResponseStringFromAnswers(AnswerId[] answerIds) {
		if (answerIds == null || answerIds.length <= 0) {
			return "";
		}
		return getResponseStringFromAnswers(answerIds[0].getItemId(), answerIds);
	}

	/**
	 * Resolves the ids through the answer index and formats them using the item's type; an empty
	 * or null input gives "".
	 */
	public String getResponseStringFromAnswers(ItemId itemId, AnswerId[] answerIds) {
		if (itemId == null || answerIds == null || answerIds.length <= 0) {
			return "";
		}

		AnswerModel[] answerModels = getAnswerModels(answerIds);

		return getResponseStringFromAnswers(getItemModel(itemId), answerModels);
	}

	@Deprecated
	public static String getResponseStringFromAnswers(AnswerModel[] answerModels) {
		if (answerModels == null || answerModels.length <= 0) {
			return "";
		}
		return getResponseStringFromAnswers(null, answerModels);
	}

	/**
	 * With no item model the type is null, so every answer is formatted as its plain text.
	 */
	public static String getResponseStringFromAnswers(ItemModel itemModel, AnswerModel[] answerModels) {
		ItemType itemType = null;
		if (itemModel != null) {
			itemType = itemModel.getItemType();
		}
		return getResponseStringFromAnswersWithType(itemType, answerModels);
	}

	/**
	 * Answers are joined with ", ", and null entries are skipped without leaving a stray
	 * separator. Multi-select types show only the label at responseIndex - 1 of Evaluation.LABELS;
	 * single-select types show that label, ") " and the text. A response index of 0 or outside the
	 * label table falls back to the text alone.
	 */
	public static String getResponseStringFromAnswersWithType(ItemType itemType, AnswerModel[] answerModels) {
		if (answerModels == null || answerModels.length <= 0) {
			return "";
		}

		StringBuilder temp = new StringBuilder("");
		int answersFound = 0;

		for (AnswerModel curr : answerModels) {
			if (curr != null) {
				if (answersFound > 0) {
					temp.append(", ");
				}
				answersFound++;

				if ((itemType == ItemType.MULTIPLE_CHOICE_MULTI || itemType == ItemType.POINT_ON_IMAGE_MCMR) && curr.getResponseIndex() > 0 && curr.getResponseIndex() < Evaluation.LABELS.length) {
					temp.append(Character.toString(Evaluation.LABELS[curr.getResponseIndex() - 1]));
				} else if (itemType == ItemType.MULTIPLE_CHOICE_SINGLE || itemType == ItemType.POINT_ON_IMAGE_MCSR) {
					if (curr.getResponseIndex() > 0 && curr.getResponseIndex() < Evaluation.LABELS.length) {
						temp.append(Character.toString(Evaluation.LABELS[curr.getResponseIndex() - 1]) + ") ");
					}
					temp.append(curr.getText());
				} else {
					temp.append(curr.getText());
				}
			}
		}
		return temp.toString();
	}

	/**
	 * Guards the empty case itself because the static overload throws on an empty array.
	 */
	public String getAnswerStringFromAnswers(AnswerId[] answerIds) {
		AnswerModel[] answerModels = null;
		if (answerIds != null && answerIds.length > 0) {
			answerModels = getAnswerModels(answerIds);
		}
		if (answerModels == null || answerModels.length <= 0) {
			return "";
		}

		return getAnswerStringFromAnswers(answerModels);

	}

	/**
	 * Joins the answer texts with ", ", skipping null entries; the array must not be null or
	 * empty.
	 */
	public static String getAnswerStringFromAnswers(AnswerModel[] answerModels) {
		if (answerModels == null || answerModels.length <= 0) {
			throw new IllegalArgumentException("AnswerModel[] is null or empty");
		}

		StringBuilder temp = new StringBuilder("");
		int answersFound = 0;

		for (AnswerModel curr : answerModels) {
			if (curr != null) {
				if (answersFound > 0) {
					temp.append(", ");
				}
				answersFound++;
				temp.append(curr.getText());
			}
		}
		return temp.toString();
	}

	public AnswerModel getAnswerModel(AnswerId answerId) {
		return answerId2AnswerModel.get(answerId);
	}

	/**
	 * Returns a copy of the item's answer list in the order added, or null when the item has no
	 * answers.
	 */
	public AnswerModel[] getAnswerModels(ItemId itemId) {
		if (itemId == null) {
			throw new IllegalArgumentException("itemid is null");
		}

		if (answers.containsKey(itemId)) {
			return answers.get(itemId).toArray(new AnswerModel[0]);
		}
		return null;
	}

	/**
	 * Null ids are skipped, but an id with no indexed answer adds a null entry; the result is null
	 * rather than empty when no id was given.
	 */
	public AnswerModel[] getAnswerModels(AnswerId[] answerIds) {
		if (answerIds == null) {
			return null;
		}

		List<AnswerModel> currAnswerModels = new ArrayList<AnswerModel>();
		if (answerIds != null) {
			for (AnswerId currAnswerId : answerIds) {
				if (currAnswerId != null) {
					currAnswerModels.add(getAnswerModel(currAnswerId));
				}
			}
		}
		if (!currAnswerModels.isEmpty()) {
			return currAnswerModels.toArray(new AnswerModel[0]);
		}

		return null;
	}

	/**
	 * A non-null id must belong to an indexed answer, since its model is read without a null
	 * check.
	 */
	public boolean isCorrectAnswer(AnswerId answerId) {
		boolean result = false;
		if (answerId != null) {
			AnswerModel answerModel = getAnswerModel(answerId);
			result = answerModel.isCorrect();
		}
		return result;
	}

	/**
	 * Returns the correct answer ids in the order the answers were added, or null rather than an
	 * empty array when there are none.
	 */
	public AnswerId[] getCorrectAnswers(ItemId itemId) {
		if (itemId == null) {
			throw new IllegalArgumentException("itemId is null");
		}
		List<AnswerId> correctAnswerIds = new ArrayList<AnswerId>();
		List<AnswerModel> answerModels = answers.get(itemId);
		if (answerModels != null) {
			for (AnswerModel currAnswerModel : answerModels) {
				if (currAnswerModel.isCorrect()) {
					correctAnswerIds.add(currAnswerModel.getAnswerId());
				}
			}
		}
		if (!correctAnswerIds.isEmpty()) {
			return correctAnswerIds.toArray(new AnswerId[0]);
		}
		return null;
	}

	/**
	 * Same shape as getCorrectAnswers but keeps the answers flagged selectable; null when there
	 * are none.
	 */
	public AnswerId[] getSelectableAnswers(ItemId itemId) {
		if (itemId == null) {
			throw new IllegalArgumentException("itemId is null");
		}
		List<AnswerId> correctAnswerIds = new ArrayList<AnswerId>();
		List<AnswerModel> answerModels = answers.get(itemId);
		if (answerModels != null) {
			for (AnswerModel currAnswerModel : answerModels) {
				if (currAnswerModel.isSelectable()) {
					correctAnswerIds.add(currAnswerModel.getAnswerId());
				}
			}
		}
		if (!correctAnswerIds.isEmpty()) {
			return correctAnswerIds.toArray(new AnswerId[0]);
		}
		return null;
	}

	public int getNumberOfScoredItems() {
		int result = 0;

		Collection<ItemModel> currItems = getItemModels();

		for (ItemModel itemModel : currItems) {
			if (!itemModel.isExcluded()) {
				result++;
			}
		}
		return result;
	}

    //adjust the max scored adjusting overrides proportionally up or down
    public void adjustMaximumScore(ItemId itemId, double dblValue, boolean performUpdate)
    {
        if (itemId == null)
        {
            throw new IllegalArgumentException("itemId is null");
        }

        if (Double.isNaN(dblValue) || dblValue == Double.POSITIVE_INFINITY || dblValue == Double.NEGATIVE_INFINITY)
        {
            throw new IllegalArgumentException("dblValue is invalid");
        }

        ItemModel currItem = getItemModel(itemId);
        double originalValue = currItem.getMaximumItemScore();

        if (originalValue >= 0)
        {
            double divisor = originalValue;
            if (originalValue == 0)
            {
                divisor = 1; //avoid dividing by zero
            }

            // The doubles are converted through Double.toString so that a value such as 0.1 enters
            // BigDecimal as its decimal text rather than its exact binary expansion.
            BigDecimal bdOriginal = new BigDecimal(Double.toString(divisor));
            BigDecimal bdFinal = new BigDecimal(Double.toString(dblValue));
            BigDecimal bdMultiplier = bdFinal.divide(bdOriginal, MathContext.DECIMAL128);

        	LOG.info("adjusted max scored from " + originalValue + " to " + dblValue + " - multipling overrides by " + bdMultiplier.toPlainString());
            if (performUpdate) //update the scores for the item
            {
                //if an override score exists, adjust accordingly (keep same percentage)
                for (StudentResultsModel srmItem : this.getStudentResultsModels())
                {
                    StudentItemResponseModel sirModel = srmItem.getStudentItemResponse(itemId);
                    if (sirModel != null && getParticipantById(sirModel.getParticipantId()) != null) //skip responses without a participant
                    {
                        Double overrideScore = sirModel.getOverrideScore();

                        // When the old maximum was 0 there is nothing to scale from, so a missing
                        // override is treated as 0 and the response still gets a new override.
                        if (overrideScore == null && originalValue == 0)
                        {
                            overrideScore = 0d;
                        }

                        if (overrideScore != null)
                        {
                            double finalScore = 0;

                            // A zero override on a response whose first answer is correct is set
                            // to multiplier times divisor, i.e. the new maximum, so with old 10
                            // and new 20 it becomes 20 instead of staying at 0.
                            if (overrideScore == 0 && sirModel.getAnswerIds() != null && sirModel.getAnswerIds().length > 0
                                    && this.isCorrectAnswer(sirModel.getAnswerIds()[0]))
                            {
                                finalScore = bdMultiplier.multiply(new BigDecimal(Double.toString(divisor))).doubleValue();
                            }
                            else
                            {
                                finalScore = bdMultiplier.multiply(new BigDecimal(Double.toString(overrideScore.doubleValue()))).doubleValue();
                            }


                            // Participant id 0 is logged as the total-points row instead of by
                            // name.
                            if (sirModel.getParticipantId() == 0)
                            {
                            	LOG.info("adjusting score for Total Points Posible  from " + overrideScore + " to " + finalScore);
                            }
                            else
                            {
                            	LOG.info("adjusting score for " + getParticipantById(sirModel.getParticipantId()).getName() + " from " + overrideScore + " to " + finalScore);
                            }

                            // Scaled scores are capped at the new maximum.
                            if (finalScore > dblValue)
                            {
                                finalScore = dblValue;
                            }

                            sirModel.setOverrideScore(finalScore);
                        }
                    }
                }
            }
            else //keep the current scores as overrides
            {
                // Without an update, each student's current computed score, read under the old
                // maximum, is frozen as an override before the maximum changes, so student scores
                // keep their present values.
                for (StudentResultsModel srmItem : this.getStudentResultsModels())
                {
                    StudentItemResponseModel sirModel = srmItem.getStudentItemResponse(itemId);
                    if (sirModel != null)
                    {
                        Double currentScore = sirModel.getScore(this);
                        sirModel.setOverrideScore(currentScore);
                    }
                }
            }

            // The maximum is changed last, after every override has been computed from the old
            // value.
            currItem.setMaximumItemScore(dblValue);
        }
    }

    /**
     * Reuses an existing answer with exactly this text or adds a new one with a random id, then
     * makes it the item's only correct answer, since markAnswersCorrect clears every other
     * answer's flag.
     */
    public void markAnswerCorrect(ItemId currentItemId, String value) {
		if (currentItemId == null) {
			throw new IllegalArgumentException("ItemId is null");
		}

		ItemModel currItem = getItemModel(currentItemId);

		if (currItem == null) {
			throw new IndexOutOfBoundsException("ItemId does not have an corrisponding ItemModel");
		}

		// Only open-response and label-on-image items accept a typed correct answer.
		if (currItem.getItemType() != ItemType.OPEN_RESPONSE && currItem.getItemType() != ItemType.LABEL_ON_IMAGE) {
			throw new IllegalStateException("You can only set a string response on an open response question");
		}

		//handle open response/ label-on-image
		AnswerModel[] answerModels = getAnswerModels(currentItemId);

		AnswerId savedAnswerId = null;

		if (answerModels != null) {
			for (AnswerModel curr : answerModels) {
				if (curr.getText().equals(value)) {
					savedAnswerId = curr.getAnswerId();
					break;
				}
			}
		}

		if (savedAnswerId == null) {
			savedAnswerId = new AnswerId(currentItemId, UUID.randomUUID());

			AnswerModel newEntity = new AnswerModel(savedAnswerId);
			newEntity.setText(value);

			addAnswerModel(newEntity);
		}

		markAnswersCorrect(currentItemId, new AnswerId[]{savedAnswerId});
	}

	/**
	 * Clears all selected AnswerModels and marks the list as correct answers
	 *
	 * @param currentItemId
	 * @param answerIdArray
	 */
	public void markAnswersCorrect(ItemId currentItemId, AnswerId[] answerIdArray) {
		if (currentItemId == null) {
			throw new IllegalArgumentException("ItemId is null");
		}

		AnswerModel[] answerModels = getAnswerModels(currentItemId);
		List<AnswerId> selectedAnswerIds = null;

		if (answerIdArray != null) {
			selectedAnswerIds = Arrays.asList(answerIdArray);
		} else {
			selectedAnswerIds = Collections.emptyList();
		}

		if (answerModels != null) {
			AnswerModel currModel = null;
			for (int i = 0; i < answerModels.length; i++) {
				currModel = answerModels[i];
				currModel.setCorrect(selectedAnswerIds.contains(currModel.getAnswerId()));
			}
		}
	}

	public void setSelfCheck(boolean bool) {
		this.selfcheck = bool;
	}

	public boolean isSelfCheck() {
		return this.selfcheck;
	}

	/**
	 * Status is null when the item has no correct answers or the student gave none. Otherwise it
	 * is true only when the student's answer ids equal the correct ids in the same order and
	 * count, so correct [A, C] against a response [C, A] gives false. Every participant key must
	 * have a results model, including the teacher fallback from getStudentResponses.
	 */
	public Map<Participant, Boolean> getStudentStatus(ItemModel itemModel, boolean includeExcluded) {
		if (itemModel == null) {
			throw new IllegalArgumentException("ItemModel is null");
		}

		Map<Participant, Boolean> retval = new HashMap<Participant, Boolean>();

		StudentItemResponseModel sir;
		Map<Participant, StudentItemResponseModel> responseMap = getStudentResponses(itemModel.getItemId());
		Boolean status;
		AnswerId[] correctAnswerIds = getCorrectAnswers(itemModel.getItemId());
		for (Entry<Participant, StudentItemResponseModel> entry : responseMap.entrySet()) {
			sir = entry.getValue();
			if (!this.getStudentResultsModel(entry.getKey()).isExcluded() || includeExcluded) {
				status = null;

				if (null != correctAnswerIds && null != sir.getAnswerIds()) {
					//auto assume true unless we fail a comparison
					status = true;

					if (!Arrays.asList(sir.getAnswerIds()).equals(Arrays.asList(correctAnswerIds))) {
						status = false;
					}
				}
				retval.put(entry.getKey(), status);
			}
		}

		return retval;
	}

    public Double getAssessmentExtraPoints() {
        return assessmentExtraPoints;
    }

    public void setAssessmentExtraPoints(Double assessmentExtraPoints) {
        this.assessmentExtraPoints = assessmentExtraPoints;
    }

    /**
     * Returns the live participant map, so changes made through it affect this model directly.
     */
    public Map<Integer, Participant> getParticipantsMap() {
        return participants;
    }

    public void setIsPortfolioAAM()
    {
        this.portfolioAAM = true;
    }

    public boolean isPortfolioAAM()
    {
        return this.portfolioAAM;
    }

	/**
	 * True only when the model did not come from a file and no student has a nonzero score or an
	 * overridden final score; with no results at all it is also true. Each student's score must be
	 * non-null, since it is unboxed in the comparison.
	 */
	public boolean isEmptyUnprompted() {
		// check if from file or system
		if (!this.getAssessmentFileName().equals("")) {
			return false;
		} else {
			// check if no scores
			for (StudentResultsModel studentResultsModel : this.getStudentResultsModels()) {
				if (!(studentResultsModel.getStudentAssessmentScore(this) == 0.0 && studentResultsModel.getOverridenFinalScore() == null)) {
					return false;
				}
			}
			return true;
		}
	}



	/**
	 * Maps a part index to its suffix: 0 to 25 give "a" to "z", 26 and above give the number minus
	 * 25 (26 gives "1"), and negative values give "".
	 */
	public static String getLabelID(int current)
    {
		char currentChar = Character.toChars(current + 97)[0];
        String ret = "";
        if (current < 26 && current >= 0)
        {
            ret  = Character.toString(currentChar);
        }
        else if (current > 25)
        {
            ret = Integer.toString(current - 25);
        }

        return ret;
    }
	/**
	 * Empties every collection, listeners included, but leaves scalar fields such as title, file
	 * name and version unchanged.
	 */
	public void cleanModel() {
		listeners.clear();
		participants.clear();
		studentResultsModels.clear();
		itemModels.clear();
		answers.clear();
		answerId2AnswerModel.clear();
		itemId2String2AnswerModel.clear();
	}
}
