package com.ti.et.assessment.tns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ti.et.assessment.AssessmentAnalysisModel;
import com.ti.et.assessment.ItemId;
import com.ti.et.assessment.ItemModel;

import java.io.StringReader;
import java.util.UUID;

import org.junit.Test;

public class TNSStudentFileReaderTest {

	@Test
	public void theSameFreeTextFromTwoOldStudentFilesIsOneAnswer() {
		ItemId id = new ItemId(UUID.fromString("01234567-89ab-cdef-0123-456789abcdef"), (byte) 1);
		AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
		aam.addItemModel(new ItemModel(id));
		// The guid is the item's UUID with the hyphens removed, which ties this response to the
		// item added above.
		String file = "<doc xmlns:qn=\"urn:qn\"><wdgt guid=\"0123456789abcdef0123456789abcdef\"><qn:ques><qn:srsp>"
				+ "<qn:resp>seven</qn:resp></qn:srsp></qn:ques></wdgt></doc>";

		// The last argument is the student number, read back below through getStudentResultsModel.
		TNSStudentFileReader.readAssessment(aam, "ann.tns", new StringReader(file), 1);
		TNSStudentFileReader.readAssessment(aam, "bob.tns", new StringReader(file), 2);

		// Both files hold the same free text "seven", so the second read must reuse the first
		// answer, not add a second one.
		assertEquals(1, aam.getAnswerModels(id).length);
		assertArrayEquals(aam.getStudentResultsModel(1).getStudentItemResponse(id).getAnswerIds(),
				aam.getStudentResultsModel(2).getStudentItemResponse(id).getAnswerIds());
	}
}
