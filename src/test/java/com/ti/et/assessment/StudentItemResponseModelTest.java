package com.ti.et.assessment;

import static org.junit.Assert.assertEquals;

import java.util.UUID;

import org.junit.Test;

public class StudentItemResponseModelTest {

	@Test
	public void aBlankShowWorkAnswerScoresAsNotSubmitted() {
		ItemId id = new ItemId(UUID.randomUUID(), (byte) 1);
		ItemModel item = new ItemModel(id);
		item.setScoringMode(ItemModel.ScoringMode.ALL_CORRECT_AND_DISTINCT);
		item.setShowWorkEnable(true);
		item.setMaximumItemScore(1);
		AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
		aam.addItemModel(item);
		AnswerModel key = new AnswerModel(new AnswerId(id, UUID.randomUUID()));
		// An empty answer array is a blank answer. A correct key exists and the item allows 1
		// point, so the expected 0 shows the blank earns nothing from that key.
		key.setCorrect(true);
		aam.addAnswerModel(key);

		StudentItemResponseModel response = new StudentItemResponseModel(1, id, new AnswerId[0]);
		assertEquals(0.0, response.getItemScore(aam), 0.0);
	}
}
