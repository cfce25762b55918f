package com.ti.et.reviewws;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.et.assessment.AnswerId;
import com.ti.et.assessment.AnswerModel;
import com.ti.et.assessment.ItemId;
import com.ti.et.assessment.ItemModel;

import java.util.UUID;

import org.junit.Test;

public class ReviewWSAPITest {

	private static ItemModel numberItem(String value, String tolerance) {
		ItemModel item = new ItemModel(new ItemId((byte) 1, (byte) 1, (byte) 1));
		item.setNumberExpression(true);
		item.setValue(value);
		item.setTolerance(tolerance);
		return item;
	}

	@Test
	public void anAnswerWithinTheToleranceIsCorrect() {
		ItemModel item = numberItem("3.14", "0.01");
		// 3.145 is 0.005 from 3.14, inside 0.01, and surrounding spaces are ignored. 3.2 is 0.06
		// off. Text that is not a number is false rather than an error.
		assertTrue(ReviewWSAPI.isInCorrectRange(item, "3.145", null));
		assertTrue(ReviewWSAPI.isInCorrectRange(item, " 3.13 ", null));
		assertFalse(ReviewWSAPI.isInCorrectRange(item, "3.2", null));
		assertFalse(ReviewWSAPI.isInCorrectRange(item, "pi", null));
	}

	@Test
	public void withoutToleranceOnlyTheValueItselfIsCorrect() {
		ItemModel item = numberItem("-2", "");
		// U+2212, the minus sign, is read as '-', and -2.0 equals -2.
		assertTrue(ReviewWSAPI.isInCorrectRange(item, "\u22122.0", null));
		// An empty tolerance means the value must match exactly, so 0.001 off is wrong.
		assertFalse(ReviewWSAPI.isInCorrectRange(item, "-2.001", null));
	}

	@Test
	public void onlyAnEarlierCorrectAnswerMakesARepeat() {
		ItemModel item = numberItem("1", "");
		AnswerModel first = answer("0.5", true);
		AnswerModel second = answer("1/2", false);
		AnswerModel third = answer("5E-1", false);
		AnswerModel[] answers = { first, second, third };

		// 5E-1 equals the earlier correct 0.5, so it counts as a repeat. "1/2" is not counted as
		// one here, and the first answer has nothing before it.
		assertTrue(ReviewWSAPI.isEquivalentToPreviousCorrectContribution(item, answers, third, true));
		assertFalse(ReviewWSAPI.isEquivalentToPreviousCorrectContribution(item, answers, second, true));
		assertFalse(ReviewWSAPI.isEquivalentToPreviousCorrectContribution(item, answers, first, true));
	}

	private static AnswerModel answer( String text, boolean correct) {
		// A random UUID gives each answer its own id although all share one item.
		AnswerModel a = new AnswerModel(new AnswerId(new ItemId((byte) 1, (byte) 1, (byte) 1), UUID.randomUUID()));
		a.setText(text);
		a.setCorrect(correct);
		return a;
	}
}
