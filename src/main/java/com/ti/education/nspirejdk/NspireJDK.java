package com.ti.education.nspirejdk;

import java.util.HashMap;
import java.util.Map;

import com.ti.education.nspirejdk.activity.IActivityTypeConverter;
import com.ti.education.nspirejdk.activity.datatypes.ToleranceExpressionConverter;

/**
 * Where the program's services are installed, and where response (contribution) texts are sorted by
 * kind.
 */
public final class NspireJDK {

    /**
     * Guarded by the class lock, which the synchronized installer takes, since a HashMap is not
     * thread-safe on its own.
     */
    private static final Map<Class<?>, Object> ENGINES = new HashMap<Class<?>, Object>();
    /**
     * One converter serves every tolerance contribution; the class keeps no state between calls,
     * so sharing it is fine.
     */
    private static final ToleranceExpressionConverter TOLERANCE_CONVERTER = new ToleranceExpressionConverter();

    private NspireJDK() {
    }

    /**
     * Installs the engine as the one that serves the type, in place of any installed before.
     */
    public static synchronized <T> void installMathEngine(Class<T> type, T engine) {
        ENGINES.put(type, engine);
    }

    /**
     * @return true when the contribution holds no response: it is null, empty or only white space
     */
    public static boolean isNullContribution(String contribution) {
        // trim() drops every character up to the space, so a text of only tabs and newlines counts
        // as no response.
        return contribution == null || contribution.trim().isEmpty();
    }

    /**
     * @return the converter for the kind of the contribution, or null when its kind needs none
     */
    public static IActivityTypeConverter getActivityTypeConverterForContribution(String contribution) {
        // accepts() is null-safe, so a null contribution gets null here.
        if (ToleranceExpressionConverter.accepts(contribution)) {
            return TOLERANCE_CONVERTER;
        }
        return null;
    }
}
