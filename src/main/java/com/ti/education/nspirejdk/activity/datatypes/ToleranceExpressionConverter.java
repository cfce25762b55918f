package com.ti.education.nspirejdk.activity.datatypes;

import com.ti.education.nspirejdk.activity.IActivityTypeConverter;

/**
 * The converter of "value ± tolerance" contributions, the answer key form of a number accepted within
 * a tolerance.
 */
public class ToleranceExpressionConverter implements IActivityTypeConverter {

    /**
     * Only the first separator splits the value from the tolerance; any later one stays in the
     * tolerance text.
     */
    public static final char TOLERANCE_SEPARATOR = '\u00B1';

    /**
     * @return true when the contribution has the value ± tolerance form
     */
    public static boolean accepts(String contribution) {
        return contribution != null && contribution.indexOf(TOLERANCE_SEPARATOR) >= 0;
    }

    /** @return the text before the separator, trimmed */
    public String getValue(String contribution) {
        int i = contribution.indexOf(TOLERANCE_SEPARATOR);
        return (i < 0 ? contribution : contribution.substring(0, i)).trim();
    }

    /** @return the text after the separator, trimmed; "" when there is no separator */
    public String getTolerance(String contribution) {
        int i = contribution.indexOf(TOLERANCE_SEPARATOR);
        return i < 0 ? "" : contribution.substring(i + 1).trim();
    }

    /** @return value±tolerance with no spaces around the separator */
    public String getExpressionValue(String contribution) {
        // The contribution must not be null here; accepts() is the null-safe test.
        if (contribution.indexOf(TOLERANCE_SEPARATOR) < 0) {
            return contribution.trim();
        }
        // For " 3.5 ± 0.1 " this gives "3.5±0.1".
        return getValue(contribution) + TOLERANCE_SEPARATOR + getTolerance(contribution);
    }

    public String getSimplifiedContribution(String contribution) {
        return getExpressionValue(contribution);
    }
}
