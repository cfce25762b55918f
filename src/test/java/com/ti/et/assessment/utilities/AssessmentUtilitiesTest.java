package com.ti.et.assessment.utilities;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class AssessmentUtilitiesTest {

    @Test
    public void splitsOnlyAtCommasOutsideBracketsAndQuotes() {
        // The commas inside the quoted text and inside the braces do not split, escaped quotes do
        // not end the text, and spaces around each part are trimmed.
        assertArrayEquals(new String[] { "text(\"a, \\\"b\\\"\")", "choices({1,3})", "choice(2)" },
                AssessmentUtilities.splitResponseIntoContributionStrings(" text(\"a, \\\"b\\\"\") ,choices({1,3}), choice(2)"));
    }

    @Test
    public void aBlankResponseHasNoContributions() {
        assertArrayEquals(new String[0], AssessmentUtilities.splitResponseIntoContributionStrings("  "));
    }
}
