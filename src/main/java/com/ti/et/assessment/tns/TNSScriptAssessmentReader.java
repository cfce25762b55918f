/*
 * Turns one script-based question node into item settings and answer models. `readScriptState`
 * pulls the prompt, response format, display flags and numbered answers out of the node's
 * `sc:state` child into instance fields. `readScriptQuestion` then matches the response format
 * against the patterns in a fixed order and configures item type, scoring mode and flags. It calls
 * `setAnswers` and `setPrompt`, which read those fields, to fill the item and the assessment
 * model. Because the fields persist between calls, a reused instance keeps the last parsed values,
 * which `getAnswerMap` exposes.
 */
package com.ti.et.assessment.tns;

import com.ti.education.nspirejdk.NspireJDK;
import com.ti.education.nspirejdk.activity.IActivityTypeConverter;
import com.ti.et.assessment.AnswerId;
import com.ti.et.assessment.AnswerModel;
import com.ti.et.assessment.AssessmentAnalysisModel;
import com.ti.et.assessment.ItemModel;
import com.ti.et.assessment.utilities.AnswerHolder;
import com.ti.et.assessment.utilities.TNSScriptQuestionReader;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Logger;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TNSScriptAssessmentReader {
	
	private static final Logger LOG = Logger.getLogger(TNSScriptAssessmentReader.class.getName());
	/**
	 * Each pattern is used with `String.matches`, so the whole format must match. For example,
	 * "choice(3)" matches here, while "choices({1,2})" fails because 's' follows "choice" and
	 * matches `MULTI_MULTI_RFMT` instead.
	 */
	private static final String MULTI_SINGLE_RFMT = "choice\\(.*\\)";
	private static final String MULTI_MULTI_RFMT = "choices\\(\\{{0,1}.*\\}{0,1}\\)";
	private static final String OPEN_RESPONSE_RFMT = "text\\(.*\\)";
	/**
	 * One or more `equation(name)` parts joined by semicolons, for example
	 * "equation(a);equation(b)". Names are word characters only.
	 */
	final String EQUATION_RFMT = "equation\\(\\w*\\)(;equation\\(\\w*\\))*";
	final String COORDINATE_RFMT = "point\\(\\w*\\)(;point\\(\\w*\\))*";
	/**
	 * One or more `list(...)` parts holding only digits and commas, with optional braces, for
	 * example "list({1,2,3})".
	 */
	final String LIST_RFMT = "list\\(\\{{0,1}[\\d,]*\\}{0,1}\\)(;list\\(\\{{0,1}[\\d,]*\\}{0,1}\\))*";
	/**
	 * As a regex this matches a literal backslash followed by a line feed character.
	 */
	private static final String NEW_LINE = "\\\\\\n";
	
	private String promptString;
	private String responseFormat;
	private boolean showYourWork;
	private boolean showPreview;
	private boolean ignoreCase;
	private boolean showCoordinates;
	
	/**
	 * A `TreeMap` keeps the script's answer numbers sorted, so `setAnswers` visits answer 1, 2, 3
	 * in order. `readScriptState` replaces the whole map.
	 */
	private Map<Integer, AnswerHolder> answersMap = new TreeMap<Integer, AnswerHolder>();
	
	/**
	 * Only element children named `sc:state` are read; if there are several, the last one's values
	 * win. If there is none, every field keeps what it held before.
	 */
	private void readScriptState(Node qnode) {
		TNSScriptQuestionReader reader = new TNSScriptQuestionReader();
		
		NodeList nlist = qnode.getChildNodes();
		
		int l = nlist.getLength();
		for (int i = 0; i < l; i++) {
			Node n = nlist.item(i);
			short ntype = n.getNodeType();
			String tname = n.getNodeName();
			
			// Read the script state from the element children
			if (ntype != Node.ELEMENT_NODE) continue;
				
			if (tname.equals("sc:state")) {
				String scriptText = n.getTextContent();
				// remove escaped line breaks before parsing
				scriptText = scriptText.replaceAll(NEW_LINE, "");
				reader.setScriptText(scriptText);
				
				answersMap = reader.readAnswers();
				responseFormat = reader.readResponseFormat();
				ignoreCase = reader.readIgnoreCaseValue();
				promptString = reader.readQuestionPrompt();
				showYourWork = reader.readSYWValue();
				showPreview = reader.readPreviewValue();
				showCoordinates = reader.readShowCoordinatesValue();
			}
		}
	}

	/**
	 * Set the question prompt read from the script as the item text.
	 * @param itemModel
	 */
	private void setPrompt(ItemModel itemModel) {
			 itemModel.setItemText(promptString);
	}
	
	private void setAnswers(final ItemModel itemModel, final AssessmentAnalysisModel amodel) {
		// The keys are the script's answer numbers, which start at 1.
		for (final int i : answersMap.keySet()) {
			// set answers only from number - 1, because
			// in ExamView script number start from the first item, but in the WS we set answers for specific sub-item
			// for example if slider has indexes 0..4, ExamView numation start from 1 to 5
			if (itemModel.getItemType() == ItemModel.ItemType.LABEL_ON_IMAGE && 
			    itemModel.getItemId().getPart() != -1 &&
			    ((itemModel.getItemId().getPart() + 1) != i)) {
				// For a `LABEL_ON_IMAGE` part, only the answer numbered part+1 is used. For
				// example, part 2 keeps key 3 and skips all others; part -1 keeps every answer.
				continue;
			} else {
				final AnswerHolder holder = answersMap.get(i);
					if (itemModel.getItemType() == ItemModel.ItemType.MULTIPLE_CHOICE_SINGLE ||
						itemModel.getItemType() == ItemModel.ItemType.MULTIPLE_CHOICE_MULTI ||
						itemModel.getItemType() == ItemModel.ItemType.POINT_ON_IMAGE_MCSR ||
						itemModel.getItemType() == ItemModel.ItemType.POINT_ON_IMAGE_MCMR) {
						
						String text = "<r2dtotree><node name=\"1doc\">" +
									      	"<node name=\"1para\">" +
									      		"<node name=\"1rtline\">" +
									      			"<leaf name=\"1word\">" + 
								      					holder.getAnswerText() + 	      				
								      					"<cursor index=\"0\"/>" +
									      			"</leaf>" +
									      		"</node>" +
									      	"</node>" +
									      "</node>" +
								      "</r2dtotree>";
						
						// Each choice gets a new random answer id, so reading the same question
						// twice yields different ids. The response index keeps the script's
						// number.
						final AnswerId id = new AnswerId(itemModel.getItemId(), UUID.randomUUID());
						final AnswerModel mdl = new AnswerModel(id);
						mdl.setResponseIndex(i);
						if (holder.isCorrect()) {
							LOG.fine("readQuestion - setCorrect i:"+i + " id:"+id.toString());
							mdl.setCorrect(true);
							// The maximum score only becomes 1.0 when at least one choice is
							// marked correct; otherwise it stays at the 0.0 set by
							// `readScriptQuestion`.
							itemModel.setMaximumItemScore(1.0);
						}
						mdl.setRichText(true);
						mdl.setText(text);
						mdl.setSelectable(true);
						amodel.addAnswerModel(mdl);
					} else if (itemModel.getItemType() == ItemModel.ItemType.OPEN_RESPONSE ||
								itemModel.getItemType() == ItemModel.ItemType.EQUATION_RESPONSE ||
								itemModel.getItemType() == ItemModel.ItemType.COORDINATE_RESPONSE || 
								itemModel.getItemType() == ItemModel.ItemType.LABEL_ON_IMAGE ) {
						
						String answerText = holder.getAnswerText().replaceAll("\\\\\\\\", "\\\\"); // text extracted from .tns contains \"\\" chars instead of "\"
						if (answerText != null){
							// build contribution
							String contribution = "text(\"" + answerText + "\")";								
							
							// stop at a null contribution
							boolean nullContribution = NspireJDK.isNullContribution(contribution);
							if (nullContribution) {
								// `break` rather than `continue`: the first null contribution ends
								// processing of all remaining answers for this item.
								break;
							}
							
							// The converter is chosen by the item's response format, which
							// `readScriptQuestion` sets before calling here. With no converter,
							// the contribution is stored exactly as built.
							IActivityTypeConverter contributionConverter = NspireJDK.getActivityTypeConverterForContribution(itemModel.getResponseFormat());
							if (contributionConverter != null) {
								// simplify contribution (if necessary) for comparison purpose 
								contribution = contributionConverter.getSimplifiedContribution(contribution);
							}
													
							// create answer model
							final AnswerId answerId = new AnswerId(itemModel.getItemId(), UUID.randomUUID());
							final AnswerModel answerModel = new AnswerModel(answerId);
							answerModel.setRichText(true);
							answerModel.setText(contribution);
							// Every script answer on this path is stored as a correct,
							// non-selectable answer with response index -1, since it is not one of
							// the choices.
							answerModel.setCorrect(true);
							answerModel.setSelectable(false);
							answerModel.setResponseIndex(-1);
							amodel.addAnswerModel(answerModel);
							itemModel.setMaximumItemScore(1.0);							
						}
					}
			}
		}
	}

	public void readScriptQuestion(Node qnode, ItemModel itemModel, AssessmentAnalysisModel amodel, boolean isNestedItem) throws XPathExpressionException {
		LOG.finest("readScriptQuestion qn:" + qnode.toString() + " itemModel:" + itemModel.toString());
		
		// based on response format we decide how to parse the documnet
		// we need to know prompt string, responst index, allowed responces, openResponse field, 
		// so we use script format and put i into itemModel
		
		readScriptState(qnode);
		LOG.fine("Setting up script question: " + promptString + 
				 ", with format:" + responseFormat);
		
		// Formats are tested in this order and the first match decides. Each branch resets the
		// maximum score to 0.0 before `setAnswers`, so only correct answers raise it.
		if (responseFormat.matches(MULTI_SINGLE_RFMT)) {
			itemModel.setMaximumItemScore(0.0);
			itemModel.setItemType(ItemModel.ItemType.POINT_ON_IMAGE_MCSR);
			itemModel.setScoringMode(ItemModel.ScoringMode.ONE_CORRECT);
			itemModel.setResponseFormat(responseFormat);
			setAnswers(itemModel, amodel);
			setPrompt(itemModel);
		} else if (responseFormat.matches(MULTI_MULTI_RFMT)) {
			itemModel.setMaximumItemScore(0.0);
			itemModel.setItemType(ItemModel.ItemType.POINT_ON_IMAGE_MCMR);
			itemModel.setScoringMode(ItemModel.ScoringMode.ALL_CORRECT);
			itemModel.setResponseFormat(responseFormat);
			setAnswers(itemModel, amodel);
			setPrompt(itemModel);
		} else if (responseFormat.matches(OPEN_RESPONSE_RFMT)) {
			// TODO: retrieve copyright data from file name
			itemModel.setCopyrightOwner(itemModel.getCopyrightOwner());
			itemModel.setCopyrightYear(itemModel.getCopyrightYear());

			itemModel.setMaximumItemScore(0.0);		
			// Open-response formats are stored as `LABEL_ON_IMAGE`, so `setAnswers` applies its
			// part filter and the open-answer branch.
			itemModel.setItemType(ItemModel.ItemType.LABEL_ON_IMAGE);
			itemModel.setScoringMode(ItemModel.ScoringMode.ONE_CORRECT); // TODO: Make sure that one or all correct is set proper place
			itemModel.setIgnoreCase(ignoreCase);
			itemModel.setResponseFormat(responseFormat);
			setAnswers(itemModel, amodel);
			setPrompt(itemModel);
		} else if (responseFormat.matches(EQUATION_RFMT)) {
			itemModel.setMaximumItemScore(0.0);
			itemModel.setItemType(ItemModel.ItemType.EQUATION_RESPONSE);
			itemModel.setScoringMode(ItemModel.ScoringMode.ALL_CORRECT_AND_DISTINCT);
			
			itemModel.setShowWorkEnable(showYourWork);
			itemModel.setShowPreview(showPreview);
			itemModel.setResponseFormat(responseFormat);
			
			setAnswers(itemModel, amodel);
			setPrompt(itemModel);
		} else if (responseFormat.matches(COORDINATE_RFMT)) {
			itemModel.setMaximumItemScore(0.0);
			itemModel.setItemType(ItemModel.ItemType.COORDINATE_RESPONSE);
			itemModel.setScoringMode(ItemModel.ScoringMode.ALL_CORRECT_AND_DISTINCT);
			
			itemModel.setShowPreview(showPreview);
			itemModel.setResponseFormat(responseFormat);
			itemModel.setShowCoordinates(showCoordinates);
			
			// This branch never calls `setPrompt`, so the item text is left as it was.
			setAnswers(itemModel, amodel);
		} else if (responseFormat.matches(LIST_RFMT)) {
			itemModel.setMaximumItemScore(0.0);
			itemModel.setItemType(ItemModel.ItemType.LIST_RESPONSE);			
			itemModel.setShowWorkEnable(showYourWork);
			itemModel.setResponseFormat(responseFormat);
			
			// No answers are added for list formats; only the type, flags, format and prompt are
			// set.
			setPrompt(itemModel);
		} else {
			// Fall back to a label question for unrecognized response formats
			itemModel.setMaximumItemScore(0.0);
			itemModel.setItemType(ItemModel.ItemType.LABEL_ON_IMAGE);
			itemModel.setScoringMode(ItemModel.ScoringMode.ONE_CORRECT);
			itemModel.setIgnoreCase(ignoreCase);
			
			// Preserve default values for Preview and ShowYourWork
			itemModel.setShowPreview(showPreview);
			itemModel.setShowWorkEnable(showYourWork);
			// The unrecognized format is replaced by this fixed one, so the converter lookup in
			// `setAnswers` uses it instead.
			itemModel.setResponseFormat("text(\"ans\")");
			
			setAnswers(itemModel, amodel);
		}
	}
	
	public Map<Integer, AnswerHolder> getAnswerMap() {
		// Returns the field itself, the map from the most recent `readScriptState`.
		return answersMap;
	}
}
