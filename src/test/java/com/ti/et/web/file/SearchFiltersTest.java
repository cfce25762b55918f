package com.ti.et.web.file;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class SearchFiltersTest {

    @Test
    public void fullAndShortSubjectsMix() {
        SearchFilters filters = new SearchFilters(Arrays.asList("Math:Algebra:Equations", "Geometry:Angles"));
        // A two-part subject has no level 0 and gives null; each list comes out sorted, null
        // first.
        assertEquals(Arrays.asList(null, "Math"), filters.getLevel0());
        assertEquals(Arrays.asList("Algebra", "Geometry"), filters.getLevel1());
        assertEquals(Arrays.asList("Angles", "Equations"), filters.getLevel2());
    }
}
