package com.ti.et.assessment.tns;

import com.ti.education.nspirejdk.NspireJDK;
import com.ti.education.nspirejdk.activity.IActivityTypeConverter;
import com.ti.et.assessment.AnswerId;
import com.ti.et.assessment.AnswerModel;
import com.ti.et.assessment.AssessmentAnalysisModel;
import com.ti.et.assessment.ItemId;
import com.ti.et.assessment.ItemModel;
import com.ti.et.assessment.StudentItemResponseModel;
import com.ti.et.assessment.StudentResultsModel;
import com.ti.et.assessment.utilities.AssessmentUtilities;
import com.ti.et.assessment.utilities.TNSScriptAnswerReader;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads student TNS files and adds their responses to an assessment analysis model.
 * 
 */
public class TNSStudentFileReader {

	/**
	 * The zero UUID, which is "00000000-0000-0000-0000-000000000000"
	 */
	public static final UUID ZERO_UUID = UUID.fromString("00000000-0000-0000-0000-000000000000");

	private static final Logger LOG = Logger.getLogger(TNSStudentFileReader.class.getName());
	private StudentResultsModel studentResults = null;
	private Map<String, String> answers;

	/**
	 * Labels used for the lid idnt values that are not numbers; the position of a label + 1 is the answer number
	 */
	private final static char[] LABELS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
			'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' };

	/** Try to read given student tns file ( saved as reader ) as a result for the given answer file. The results are added to the given results file. */
	public static void readAssessment(AssessmentAnalysisModel aam, String name, Reader r, int studentID) {

		TNSStudentFileReader reader = new TNSStudentFileReader();

		StudentResultsModel srm = reader.read(aam, name, r, studentID);
		if (srm == null) {
			// the file could not be read - nothing to add
		} else {
			aam.addStudentResultsModel(srm);
			aam.fireAnalysisDataChanged();
		}
	}

	/**
	 * Reads the student responses from the given file for the items of the given assessment analysis model.
	 * 
	 * @param aam
	 * @param deviceFileName
	 * @param r
	 * @param studentID
	 * @return the student results, or null if the file could not be read
	 */
	public StudentResultsModel read(AssessmentAnalysisModel aam, String deviceFileName, Reader r, int studentID) {

		LOG.fine("read AssessmentAnalysisModel: " + aam.toString() + " filename: " + deviceFileName + " r: "
				+ r.toString() + deviceFileName + " participantId: " + studentID);

		InputSource inSource = new InputSource(r);
		try {
			NodeList widgets = TNSReader.getQuestionWidgets(inSource);

			if (widgets == null) {
				// Null from the widget query means the file could not be read at all, so no
				// results model is created.
				return null;
			}

			// Create a new student results model.
			studentResults = new StudentResultsModel(studentID);
			studentResults.setExcluded(false);
			studentResults.setDeviceFileName(deviceFileName);
			// Starts at one part so that a widget without a response format is read as a
			// single-part question.
			int partNum = 1;

			for (int i = 0; i < widgets.getLength(); i++) {
				Node widget = widgets.item(i);

				// Only "wdgt" elements are question widgets; text and other nodes in the list are
				// skipped.
				if (widget == null || !widget.getNodeName().equals("wdgt")) {
					continue;
				}

				ItemId id = TNSReader.readQuestionAppGuid(widget);

				//We need the currMapping as list because we dont know how many parts this question is-
				//it could be more than one
				String responseFormat = TNSScriptAnswerReader.getResponseFormat(widget);
				partNum = 1;
				if (responseFormat != null) {
					// The part count is the number of "¦"-separated segments in the response
					// format; without a format the widget is read as a single part.
					partNum = responseFormat.split("¦").length;
				}
				List<ItemId> currMapping = new ArrayList<ItemId>();

				ItemId[] itemIds = aam.getItemIds();

				for (int s = 0; s < partNum; s++) {
					// A single-part question is keyed with part -1; multi-part questions use the
					// 0-based part index s, so a three-part format "a¦b¦c" probes parts 0, 1 and 2
					// against the model's item ids.
					if (partNum == 1) {
						id = new ItemId(id.getQuestionUUID(), (byte) 1, -1);
					} else {
						id = new ItemId(id.getQuestionUUID(), (byte) 1, s);

					}

					//See if that item is in the aam
					for (int k = 0; k < itemIds.length; k++) {
						// Only ids that the analysis model already knows are mapped; parts of the
						// widget that are not in the model are skipped here.
						if (id.equals(itemIds[k])) {
							currMapping.add(itemIds[k]);
						}
					}
				}

				for (ItemId id2 : currMapping) {
					// Ids with the zero question UUID are skipped, so they never get a response.
					if ((id2 != null) && (!id2.getQuestionUUID().equals(ZERO_UUID))) {
						//only the ids that are in our current aam model are read, the rest is ignored
						if (aam.getItemModel(id2) != null) {
							StudentItemResponseModel sirm = readQuestionApp(widget, id2, studentID, aam);
							aam.getItemModel(id2);

							studentResults.addStudentItemResponses(sirm);
						}
					}
				}
			}
		} catch (XPathExpressionException e) {
			LOG.log(Level.SEVERE, e.getMessage(), e);
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "reading of the question apps failed", e);
			return null;
		}
		return studentResults;

	}

	/**
	 * Reads StudentItemResponseModel from the qn:ques child of a question widget Node
	 * 
	 * @param widget
	 * @param id
	 * @param studentID
	 * @param aam
	 * @return StudentItemResponseModel, or null if the widget has no qn:ques child
	 * @throws XPathExpressionException
	 */
	public StudentItemResponseModel readQuestionApp(Node widget, ItemId id, int studentID, AssessmentAnalysisModel aam)
			throws XPathExpressionException {

		LOG.fine("readQuestionApp Node: " + widget.toString() + " ItemId: " + id.toString() + " participantId: "
				+ studentID);

		StudentItemResponseModel sirm = null;

		NodeList childNodes = widget.getChildNodes();
		if (childNodes == null || childNodes.getLength() <= 0) {
			return sirm;
		}
		// find the qn:ques child of the widget
		for (int j = 0; j < childNodes.getLength(); j++) {
			Node qNode = childNodes.item(j);
			if (qNode == null || !qNode.getNodeName().equals("qn:ques")) {
				continue;
			}

			sirm = new StudentItemResponseModel(studentID, id);
			readQuestionNode(sirm, qNode, id, studentID, aam);
			break;
		}

		return sirm;

	}

	/**
	 * Reads StudentItemResponseModel from a script widget (qn:wdgt) Node
	 * 
	 * @param sirm
	 * @param qnode
	 * @param id
	 * @param participantId
	 * @param aam
	 */
	public void readScriptQuestionNode(StudentItemResponseModel sirm, Node qnode, ItemId id, int participantId,
			AssessmentAnalysisModel aam) {
		String studentResp = "";
		LOG.fine("readQuestionNode sirm: " + sirm.toString() + " node: " + qnode.toString() + " ItemId: "
				+ id.toString() + " participantId: " + participantId);
		String valStr = "";
		NodeList children = qnode.getChildNodes();
		int len = children.getLength();

		for (int j = 0; j < len; j++) {

			// We only need the sc:state node.
			Node child = children.item(j);
			short childNodeType = child.getNodeType();
			String childNodeName = child.getNodeName();

			if (childNodeType != Node.ELEMENT_NODE || !childNodeName.equals("sc:state")) {
				continue;
			}

			String valHashMapStr = "";
			String stateStr = child.getTextContent();
			ItemModel model = aam.getItemModel(id);
			if (TNSScriptAnswerReader.readResponseFormat(stateStr,
					TNSScriptAnswerReader.responseFormatPattern) != null) {
				if (model.getItemType() == (ItemModel.ItemType.LABEL_ON_IMAGE)) {

					answers = TNSScriptAnswerReader.readAnswers(stateStr, TNSScriptAnswerReader.textPattern);

					String contribution;
					// Label answers are keyed by 1-based position: part -1 (single part) reads key
					// "1", part 0 reads "1", part 1 reads "2".
					if (id.getPart() == -1) {
						contribution = answers.get(Integer.toString(1));

					} else {
						contribution = answers.get(Integer.toString(id.getPart() + 1));
					}
					// replace doubled backslashes by single ones
					contribution = contribution.replaceAll("\\\\\\\\", "\\\\");
					valStr = "text(" + contribution + ")";

					readFormatRespNode(sirm, child, id, participantId, aam, valStr);

				}
				// point on image choices
				else if (model.getItemType() == (ItemModel.ItemType.POINT_ON_IMAGE_MCSR)) {

					answers = TNSScriptAnswerReader.readAnswers(stateStr, TNSScriptAnswerReader.isSelectedPattern);
					// Answer keys are assumed to be "1".."n" with no gaps; a missing key parses as
					// false and that option is treated as not selected.
					for (int i = 0; i < answers.size(); i++) {
						boolean val = Boolean.parseBoolean(answers.get(Integer.toString(i + 1)));
						if (val) {
							// Each selected option is written as its own response, so a later
							// selection replaces what an earlier readFormatRespNode call set on
							// sirm.
							valStr = "choice(" + (i + 1) + ")";

							readFormatRespNode(sirm, child, id, participantId, aam, valStr);
						}
					}

				} else if (model.getItemType() == (ItemModel.ItemType.POINT_ON_IMAGE_MCMR)) {

					answers = TNSScriptAnswerReader.readAnswers(stateStr, TNSScriptAnswerReader.isSelectedPattern);
					for (int i = 0; i < answers.size(); i++) {
						boolean val = Boolean.parseBoolean(answers.get(Integer.toString(i + 1)));
						if (val) {

							valHashMapStr = valHashMapStr + (i + 1) + ",";

						}
					}
					// This is done to delete the last comma (,) without losing the balanced bracket.
					valHashMapStr = chop(valHashMapStr, ',');
					valStr = "choices({" + valHashMapStr + "})";

					readFormatRespNode(sirm, child, id, participantId, aam, valStr);

				}
			}
		}
	}

	/**
	 * Removes the last character of the string if it is the given separator (used for valHashMapStr in
	 * readScriptQuestionNode). Strings shorter than two characters give an empty string, null gives null.
	 * 
	 * @param str
	 * @param separator
	 * @return
	 */
	private static String chop(String str, char separator) {
		if (str == null) {
			return null;
		}
		// A lone separator such as "," becomes empty; any other single character is also dropped.
		if (str.length() < 2) {
			return "";
		}
		int lastIndex = str.length() - 1;
		String sequence = str.substring(0, lastIndex);
		char lastChar = str.charAt(lastIndex);
		return lastChar == separator ? sequence : str;
	}

	/**
	 * Reads StudentItemResponseModel from qn:ques Node
	 * 
	 * @param sirm
	 * @param qnode
	 * @param id
	 * @param participantId
	 * @param aam
	 */
	public void readQuestionNode(StudentItemResponseModel sirm, Node qnode, ItemId id, int participantId,
			AssessmentAnalysisModel aam) {
		LOG.fine("readQuestionNode sirm: " + sirm.toString() + " node: " + qnode.toString() + " ItemId: "
				+ id.toString() + " participantId: " + participantId);

		NodeList children = qnode.getChildNodes();
		if (children != null && children.getLength() > 0) {
			for (int j = 0; j < children.getLength(); j++) {
				Node child = children.item(j);
				if (child != null) {
					LOG.fine("readQuestionNode node: " + child.getNodeName());
				}
				if (child != null && child.getNodeName().equals("qn:srsp")) {
					// look if using the jupiter tns file
					if (isJupiterTNSFile(qnode)) {
						readStudentResponseNode(sirm, child, id, participantId, aam);
					} else {
						//we need to read this way and not the readResp and readLid in readStudentResponseNode
						readPreJupiterFileStudentResponseNode(sirm, child, id, participantId, aam);
					}
					// Only the first qn:srsp or qn:scrp child is read; the rest of the question
					// node is ignored.
					break;
				}
				if (child != null && child.getNodeName().equals("qn:scrp")) {
					// We found a script, so find the qn:wdgt child
					for (int j2 = 0; j2 < children.getLength(); j2++) {
						Node child2 = children.item(j2);
						short childNodeType = child2.getNodeType();
						String childNodeName = child2.getNodeName();
						if (childNodeType == Node.ELEMENT_NODE && childNodeName.equals("qn:wdgt")) {
							readScriptQuestionNode(sirm, child2, id, participantId, aam);
							break;
						}

					}
					break;
				}
			}
		}
	}

	/**
	 * Reads StudentItemResponseModel from qn:srsp Node
	 * 
	 * @param sirm {@code StudentItemResponse} object into which the found answer numbers will be saved
	 * @param srspnode
	 * @param id ItemId that represents the related question (parts of the item are represented by its part id.)
	 * @param participantId
	 * @param aam
	 */
	public void readStudentResponseNode(StudentItemResponseModel sirm, Node srspnode, ItemId id, int participantId,
			AssessmentAnalysisModel aam) {
		LOG.fine("readStudentResponseNode sirm: " + sirm.toString() + " node: " + srspnode.toString() + " ItemId: "
				+ id.toString() + " participantId: " + participantId);

		NodeList children = srspnode.getChildNodes();
		if (children != null && children.getLength() > 0) {
			for (int j = 0; j < children.getLength(); j++) {
				Node child = children.item(j);
				if (child != null && child.getNodeName().equals("qn:frsp")) {
					readFormatRespNode(sirm, child, id, participantId, aam);
					break;

				}
			}
		}
	}

	/**
	 * checks whether the current file is a jupiterTNS file (vers attribute of at least 2.0)
	 * 
	 * @param qnode
	 * @return
	 */
	public static boolean isJupiterTNSFile(Node qnode) {
		boolean isJupiterFile = false;
		// The vers attribute must parse as a number; a non-numeric value throws
		// NumberFormatException, which read() reports as a failed file.
		if (qnode.getAttributes().getNamedItem("vers") != null
				&& Double.parseDouble(qnode.getAttributes().getNamedItem("vers").getTextContent()) >= 2.0) {
			isJupiterFile = true;

		}
		return isJupiterFile;

	}

	/**
	 * Reads StudentItemResponseModel from qn:srsp Node
	 * 
	 * @param sirm {@code StudentItemResponse} object into which the found answer numbers will be saved
	 * @param srspnode
	 * @param id ItemId that represents the related question (parts of the item are represented by its part id.)
	 * @param participantId
	 * @param aam
	 */
	public void readPreJupiterFileStudentResponseNode(StudentItemResponseModel sirm, Node srspnode, ItemId id,
			int participantId, AssessmentAnalysisModel aam) {
		LOG.fine("readStudentResponseNode sirm: " + sirm.toString() + " node: " + srspnode.toString() + " ItemId: "
				+ id.toString() + " participantId: " + participantId);
		NodeList children = srspnode.getChildNodes();
		if (children != null && children.getLength() > 0) {
			for (int j = 0; j < children.getLength(); j++) {
				Node child = children.item(j);
				if (child == null) {
					continue;
				}
				// check whether we found the resp node or the lid node
				if (child.getNodeName().equals("resp") || child.getNodeName().equals("qn:resp")) {
					readRespNode(aam, sirm, child, id, participantId);
					break;
				} else if (child.getNodeName().equals("lid") || child.getNodeName().equals("qn:lid")) {
					// The whole sibling list is handed over, so every lid element in the response
					// is collected, not only the first one found.
					readLidNode(aam, sirm, children, id, participantId);
					break;
				}

			}
		}
	}

	/**
	 * Reads StudentItemResponseModel from lid nodes
	 * 
	 * @param aam
	 * @param sirm {@code StudentItemResponse} object into which the found answer numbers will be saved
	 * @param children
	 * @param id ItemId that represents the related question (parts of the item are represented by its part id.)
	 * @param participantId
	 */
	private void readLidNode(AssessmentAnalysisModel aam, StudentItemResponseModel sirm, NodeList children, ItemId id,
			int participantId) {
		LOG.fine("readLidNode sirm: " + sirm.toString() + " NodeList: " + children.toString() + " ItemId: "
				+ id.toString() + " participantId: " + participantId);
		List<AnswerId> aids = new ArrayList<AnswerId>();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child == null || !(child.getNodeName().equals("lid") || child.getNodeName().equals("qn:lid"))) {
				continue;
			}
			int ansNum = -1;
			Node n = child.getAttributes().getNamedItem("idnt");
			if (n == null) {
				// an lid element without idnt!
				LOG.severe("lid element without idnt");
			} else {
				// the idnt for options is a quoted integer, but the source TNS file can have an unquoted single character
				String val = n.getTextContent();
				LOG.fine("readLidNode - lid reading: " + child.toString() + " val: " + val);
				if (val == null) {
					// an lid element without idnt!
					LOG.severe("idnt attribute is null");
					continue;
				}
				val = val.trim();
				if (val.length() == 0) {
					// an lid element without idnt!
					LOG.severe("idnt attribute is blank");
					continue;
				}

				try {
					// A numeric idnt is used as the answer number directly; otherwise the first
					// character is looked up in LABELS, so "A" gives 1, "Z" gives 26 and '1' gives
					// 27.
					ansNum = Integer.parseInt(val);
				} catch (NumberFormatException e1) {
					char ansChar = ' ';
					try {
						ansChar = val.charAt(0);
					} catch (StringIndexOutOfBoundsException e2) {
						// the index is not a number nor is it a character, so ignore it
						continue;
					}
					for (int k = 0; k < LABELS.length; k++) {
						if (LABELS[k] == ansChar) {
							ansNum = k + 1;
							break;
						}
					}
				}

				AnswerModel am = aam.getAnswerModelByResponseIndex(id, ansNum);
				AnswerId aid = null;

				if (am == null) {
					// an lid element has an unexpected value, or the answer mapping is wrong somehow!
					LOG.severe("readLidNode - answers model not found!");

					// we should create an answer model for this
					aid = new AnswerId(id, UUID.randomUUID());
					am = new AnswerModel(aid);
					// An idnt that matched no label keeps ansNum -1, so the created answer model
					// gets no response index and is not made selectable.
					if (ansNum != -1) {
						am.setResponseIndex(ansNum);
						am.setSelectable(true);
					}
					am.setText("");
					aam.addAnswerModel(am);
				} else {
					LOG.fine("readLidNode - found am: " + am.getResponseIndex() + " (" + am.getText() + ")");
					aid = am.getAnswerId();
				}

				aids.add(aid);
			}
		}
		// Existing answer ids on sirm are replaced only when at least one lid was read.
		if (!aids.isEmpty()) {
			AnswerId[] aida = aids.toArray(new AnswerId[0]);
			LOG.fine("readLidNode - settings student response ids: " + aida.toString() + ")");
			sirm.setAnswerIds(aida);
		}
	}

	private void readRespNode(AssessmentAnalysisModel aam, StudentItemResponseModel sirm, Node node, ItemId id,
			int participantId) {
		LOG.fine("readRespNode sirm: " + sirm.toString() + " Node: " + node.toString() + " ItemId: " + id.toString()
				+ " participantId: " + participantId);
		AnswerId aid = null;
		AnswerModel am[] = aam.getAnswerModels(id);
		String val = node.getTextContent();
		if (val != null) {
			if (am != null) {
				// check for existing AnswerModel with the same text
				for (AnswerModel ma : am) {
					// The text is matched both raw and wrapped as text("..."), the form in which
					// new models store it.
					if (ma.getText().equals(val) || ma.getText().equals("text(\"" + val + "\")")) {
						aid = ma.getAnswerId();
						LOG.fine("readRespNode - found existing response with the same text - using its id: "
								+ aid.toString());
						break;
					}
				}
			}
			if (aid == null) {
				aid = new AnswerId(id, UUID.randomUUID());

				// create a new AnswerModel
				AnswerModel ma = new AnswerModel(aid);
				ma.setText("text(\"" + val + "\")");
				ma.setSelectable(false);

				LOG.fine("readRespNode - no existing response with this same data, creating new: " + aid.toString()
						+ " value: " + val);

				aam.addAnswerModel(ma);
			}

			sirm.setAnswerIds(new AnswerId[] { aid });
		}
	}

	/**
	 * Reads StudentItemResponseModel from qn:frsp Node
	 * 
	 * @param sirm {@code StudentItemResponse} object into which the found answer numbers will be saved.
	 * @param node
	 * @param id ItemId that represents the related question (parts of the item are represented by its part id.)
	 * @param participantId
	 * @param aam
	 * @param contribution the response to use instead of the node text, or null
	 */
	public void readFormatRespNode(StudentItemResponseModel sirm, Node node, ItemId id, int participantId,
			AssessmentAnalysisModel aam, String contribution) {
		LOG.fine("readFormatRespNode sirm: " + sirm.toString() + " Node: " + node.toString() + " ItemId: "
				+ id.toString() + " participantId: " + participantId);
		ItemModel model = aam.getItemModel(id);
		String contribString;
		if (contribution != null) {
			contribString = contribution;
		} else {
			contribString = node.getTextContent();
		}
		String[] ansStrings = AssessmentUtilities.splitResponseIntoContributionStrings(contribString);
		// Sized for one id per contribution string; the multi-choice branch below grows the
		// array by the number of selected indices, keeping the ids already read.
		AnswerId[] aids = new AnswerId[ansStrings.length];
		int y = 0;
		for (String str : ansStrings) {
			if (model.getItemType() == ItemModel.ItemType.MULTIPLE_CHOICE_MULTI
					|| model.getItemType() == ItemModel.ItemType.POINT_ON_IMAGE_MCMR) {
				str = getResponseTextFromString(str);
				String[] multipleAnswer = getIndexArray(str);
				aids = Arrays.copyOf(aids, y + multipleAnswer.length);
				for (String s : multipleAnswer) {
					aids[y] = getMltcResp(aam, id, s);
					y++;
				}
			} else if (model.getItemType() == ItemModel.ItemType.MULTIPLE_CHOICE_SINGLE
					|| model.getItemType() == ItemModel.ItemType.POINT_ON_IMAGE_MCSR) {
				str = getResponseTextFromString(str);
				aids[y] = getMltcResp(aam, id, str);
				y++;
			} else {
				aids[y] = getResp(aam, id, str);
				y++;
			}
		}

		sirm.setAnswerIds(aids);

	}

	/**
	 * Reads StudentItemResponseModel from qn:frsp Node
	 * 
	 * @param sirm {@code StudentItemResponse} object into which the found answer numbers will be saved.
	 * @param node
	 * @param id ItemId that represents the related question (parts of the item are represented by its part id.)
	 * @param participantId
	 * @param aam
	 */
	public void readFormatRespNode(StudentItemResponseModel sirm, Node node, ItemId id, int participantId,
			AssessmentAnalysisModel aam) {
		readFormatRespNode(sirm, node, id, participantId, aam, null);
	}

	/**
	 * Returns the trimmed string between the first opening and the last closing parenthesis of the given string.
	 * having this contribution will make it easier to know what is best to do with it-
	 * for mltc, extract the integer contribution
	 * 
	 * @param str
	 * @return
	 */
	public static String getResponseTextFromString(String str) {
		int firstParenthesis = str.indexOf('(');
		int lastParenthesis = str.lastIndexOf(')');
		// Both parentheses must exist with "(" before ")"; otherwise substring throws, for example
		// when there is no closing parenthesis.
		return str.substring(firstParenthesis + 1, lastParenthesis).trim();
	}

	/**
	 * returns an array of string values, each an index of an mltr response
	 * e.g. {1,3} returns array [1,3]
	 * if a single number is given eg: 9 then array returned has one number
	 * 
	 * @param str
	 * @return
	 */
	public static String[] getIndexArray(String str) {
		int firstCl = str.indexOf('{');
		int lastCl = str.lastIndexOf('}');
		// Without braces both indices are -1, so the whole string except its last character is
		// taken; "9" then gives [""], which getMltcResp treats as unanswered.
		str = str.substring(firstCl + 1, lastCl);
		return str.split(",");
	}

	/**
	 * getResp returns the answer id for the given question which is then used to answer the questions in the
	 * StudentItemResponseModels that are added to the given AssessmentAnalysisModel
	 * 
	 * @param aam
	 *            the given AssessmentAnalysisModel
	 * @param id
	 *            the given ItemId
	 * @param contribution
	 *            the contribution given as response to the question
	 * @return the id of type Answerid
	 */
	public static AnswerId getResp(AssessmentAnalysisModel aam, ItemId id, String contribution) {
		AnswerId aid = null;

		AnswerModel am[] = aam.getAnswerModels(id);

		ItemModel im = aam.getItemModel(id);
		boolean ignoreCase = (im.getItemType() == ItemModel.ItemType.OPEN_RESPONSE
				|| im.getItemType() == ItemModel.ItemType.LABEL_ON_IMAGE) && im.isIgnoreCase();
		// Contributions are compared in the converter's simplified form, so stored answer texts
		// must use that same form to be matched.
		IActivityTypeConverter converter = NspireJDK.getActivityTypeConverterForContribution(contribution);
		if (converter != null) {
			contribution = converter.getSimplifiedContribution(contribution);
		}
		if (am != null) {
			// check for existing AnswerModel with the same text
			for (AnswerModel ma : am) {
				if (ma.getText().equals(contribution)) {
					aid = ma.getAnswerId();
					LOG.fine("readResp - found existing response with the same text - using its id: " + aid.toString());
					break;
				}
				// A case-only match makes a new, non-selectable answer model that copies the
				// correctness of the matched one instead of reusing its id, so the exact spelling
				// of the student is kept.
				if (ignoreCase && ma.getText().equalsIgnoreCase(contribution)) {
					aid = new AnswerId(id, UUID.randomUUID());
					AnswerModel mai = new AnswerModel(aid);
					mai.setText(contribution);
					mai.setSelectable(false);
					mai.setCorrect(ma.isCorrect());
					aam.addAnswerModel(mai);
					break;
				}
			}
		}
		if (aid == null) {
			aid = new AnswerId(id, UUID.randomUUID());

			// create a new AnswerModel
			AnswerModel ma = new AnswerModel(aid);
			ma.setText(contribution);
			ma.setSelectable(false);

			LOG.fine("readResp - no existing response with this same data, creating new: " + aid.toString()
					+ " value: " + contribution);

			aam.addAnswerModel(ma);
		}
		return aid;
	}

	/**
	 * getMltcResp gets the response (whether mltc, mltr or point) of the student response and returns the
	 * correct aid's so that they can be added to the student answer.
	 * 
	 * @param aam
	 * @param id
	 * @param str
	 *            (the answer number)
	 * @return AnswerId
	 */
	public static AnswerId getMltcResp(AssessmentAnalysisModel aam, ItemId id, String str) {
		int ansNum = -1;
		AnswerId aid = null;
		try {
			// An empty or non-numeric answer number stays -1; the lookup then normally finds
			// nothing and null is returned without a severe log.
			ansNum = Integer.parseInt(str);
		} catch (NumberFormatException e1) {
			//an unanswered question supplies an empty string
			LOG.fine("This question wasn't responded! ");
		}
		AnswerModel am = aam.getAnswerModelByResponseIndex(id, ansNum);
		if (am == null) {
			if (ansNum != -1) {
				LOG.severe("readLidNode - answers model not found!");
			}
		} else {
			LOG.fine("getMltcResp - found am: " + am.getResponseIndex() + " (" + am.getText() + ")");
			aid = am.getAnswerId();
		}
		// Null means no answer model matched, and that null is stored in the student's answer id
		// array as is.
		return aid;
	}
}
