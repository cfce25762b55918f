package com.ti.et.assessment.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TNSScriptQuestionReaderTest {

	@Test
	public void numericEscapesOfDollarAndBackslashAreDecoded() {
		// \36 and \92 are decimal character codes: 36 is '$' and 92 is the backslash.
		TNSScriptQuestionReader reader = new TNSScriptQuestionReader(
				"s[\"QuestionProperties\"][\"prompt\"]=\"Costs \\36 5 or \\92 each\"");
		assertEquals("Costs $ 5 or \\ each", reader.readQuestionPrompt());
	}
}
