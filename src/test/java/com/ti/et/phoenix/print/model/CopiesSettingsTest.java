package com.ti.et.phoenix.print.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CopiesSettingsTest {

    @Test
    public void rejectsFewerThanOneCopyAndKeepsTheValue() {
        CopiesSettings settings = new CopiesSettings();
        settings.setValue(3);
        try {
            settings.setValue(0);
            fail("0 copies must be refused");
        } catch (IllegalArgumentException expected) {
            // expected
        }
        // A refused value leaves the earlier 3 in place.
        assertEquals(Integer.valueOf(3), settings.getValue());
        settings.reset();
        // Reset returns to a single copy.
        assertEquals(Integer.valueOf(1), settings.getValue());
    }
}
