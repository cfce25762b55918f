package com.ti.et.utils.upgrade.software;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoftwareVersionTest {

    @Test
    public void comparesPartByPartAsNumbers() {
        // Parts compare as numbers, not text, so 10 beats 9 before later parts count.
        assertTrue(SoftwareVersion.parse("4.10").isNewerThan(SoftwareVersion.parse("4.9.9.9")));
        assertEquals(0, SoftwareVersion.parse("6.2").compareTo(new SoftwareVersion(6, 2, 0, 0)));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsTextThatIsNoVersion() {
        SoftwareVersion.parse("6.x");
    }
}
