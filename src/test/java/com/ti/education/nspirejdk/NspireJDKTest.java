package com.ti.education.nspirejdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.ti.education.nspirejdk.activity.IActivityTypeConverter;
import com.ti.education.nspirejdk.activity.datatypes.ToleranceExpressionConverter;

public class NspireJDKTest {

    @Test
    public void toleranceContributionsGetTheirConverter() {
        assertTrue(NspireJDK.isNullContribution("  "));
        // A plain number, with no ± part, gets no converter.
        assertNull(NspireJDK.getActivityTypeConverterForContribution("42"));
        // Spaces around the value and the tolerance are dropped. The simplified form joins the two
        // around ± with no spaces.
        IActivityTypeConverter converter = NspireJDK.getActivityTypeConverterForContribution(" 3.14 \u00B1 0.01 ");
        ToleranceExpressionConverter tolerance = (ToleranceExpressionConverter) converter;
        assertEquals("3.14", tolerance.getValue(" 3.14 \u00B1 0.01 "));
        assertEquals("0.01", tolerance.getTolerance(" 3.14 \u00B1 0.01 "));
        assertEquals("3.14\u00B10.01", converter.getSimplifiedContribution(" 3.14 \u00B1 0.01 "));
    }
}
