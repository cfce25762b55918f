package com.ti.et.assessment.utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for reading student responses.
 */
public final class AssessmentUtilities {

    private AssessmentUtilities() {
    }

    /**
     * Splits a response into its contributions, such as text("a"), choice(2) or choices({1,3}).
     * Contributions are separated by commas that stand outside any parentheses, braces, brackets
     * and quoted text (where a backslash escapes the next character). Each contribution is trimmed;
     * a blank response has none.
     */
    public static String[] splitResponseIntoContributionStrings(String response) {
        List<String> result = new ArrayList<String>();
        // Null gives an empty array, as a blank response does.
        if (response == null) {
            return new String[0];
        }
        int depth = 0;
        boolean inQuotes = false;
        int start = 0;
        for (int i = 0; i < response.length(); i++) {
            char c = response.charAt(i);
            if (inQuotes) {
                if (c == '\\') {
                    // Skips the escaped character, so an escaped quote does not end the quoted
                    // text.
                    i++;
                } else if (c == '"') {
                    inQuotes = false;
                }
            } else if (c == '"') {
                inQuotes = true;
            } else if (c == '(' || c == '{' || c == '[') {
                // Bracket kinds are not paired: "(" closed by "]" still lowers the depth.
                depth++;
            } else if ((c == ')' || c == '}' || c == ']') && depth > 0) {
                // A closer with no opener is ignored, so the depth never goes below 0.
                depth--;
            } else if (c == ',' && depth == 0) {
                addContribution(result, response.substring(start, i));
                start = i + 1;
            }
        }
        // The last contribution has no comma after it. Example: "choice(2), choices({1,3})" gives
        // "choice(2)" and "choices({1,3})".
        addContribution(result, response.substring(start));
        return result.toArray(new String[result.size()]);
    }

    private static void addContribution(List<String> result, String contribution) {
        String trimmed = contribution.trim();
        // Empty pieces are dropped, so "a,,b" gives two contributions.
        if (!trimmed.isEmpty()) {
            result.add(trimmed);
        }
    }
}
