package com.ti.et.assessment.tns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ti.et.assessment.AnswerId;
import com.ti.et.assessment.AnswerModel;
import com.ti.et.assessment.AssessmentAnalysisModel;
import com.ti.et.assessment.ItemId;
import com.ti.et.assessment.ItemModel;
import com.ti.et.assessment.StudentItemResponseModel;

import java.io.StringReader;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class TNSStudentFileReaderTest {

	@Test
	public void theSameFreeTextFromTwoOldStudentFilesIsOneAnswer() {
		ItemId id = new ItemId(UUID.fromString("01234567-89ab-cdef-0123-456789abcdef"), (byte) 1);
		AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
		aam.addItemModel(new ItemModel(id));
		String file = "<doc xmlns:qn=\"urn:qn\"><wdgt guid=\"0123456789abcdef0123456789abcdef\"><qn:ques><qn:srsp>"
				+ "<qn:resp>seven</qn:resp></qn:srsp></qn:ques></wdgt></doc>";

		TNSStudentFileReader.readAssessment(aam, "ann.tns", new StringReader(file), 1);
		TNSStudentFileReader.readAssessment(aam, "bob.tns", new StringReader(file), 2);

		assertEquals(1, aam.getAnswerModels(id).length);
		assertArrayEquals(aam.getStudentResultsModel(1).getStudentItemResponse(id).getAnswerIds(),
				aam.getStudentResultsModel(2).getStudentItemResponse(id).getAnswerIds());
	}

	@Test
	public void everyChoiceOfAMultiChoiceResponseInTwoContributionsIsKept() throws Exception {
		ItemId id = new ItemId(UUID.fromString("01234567-89ab-cdef-0123-456789abcdef"), (byte) 1);
		AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
		ItemModel item = new ItemModel(id);
		item.setItemType(ItemModel.ItemType.MULTIPLE_CHOICE_MULTI);
		aam.addItemModel(item);
		AnswerId[] choices = new AnswerId[3];
		for (int i = 0; i < 3; i++) {
			choices[i] = new AnswerId(id, UUID.randomUUID());
			AnswerModel choice = new AnswerModel(choices[i]);
			choice.setResponseIndex(i + 1);
			aam.addAnswerModel(choice);
		}
		Node frsp = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader("<frsp>choices({1,2}),choices({3})</frsp>"))).getDocumentElement();
		StudentItemResponseModel sirm = new StudentItemResponseModel(1, id);

		new TNSStudentFileReader().readFormatRespNode(sirm, frsp, id, 1, aam);

		assertArrayEquals(choices, sirm.getAnswerIds());
	}
}
