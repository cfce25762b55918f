package com.ti.et.userPropertyManagement.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UserPropertyManagementTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void valuesPersistInTheFileAndLoadBackInANewStore() {
        // The folder does not exist yet. Values are written on each set, with no explicit save
        // before the second store reads them.
        File folder = new File(tmp.getRoot(), "app");
        UserPropertyManagement first = new UserPropertyManagement(folder, "prefs", null);
        // False while no file exists.
        assertFalse(first.loadUserProperties());
        first.setUserProperty("name", "value");
        first.setInteger("count", 7);

        UserPropertyManagement second = new UserPropertyManagement(folder, "prefs", null);
        assertTrue(second.loadUserProperties());
        assertEquals("value", second.getUserProperty("name"));
        assertEquals(7, second.getInteger("count", 0));
        // A missing key gives null, not an empty string.
        assertNull(second.getUserProperty("missing"));
    }

    @Test
    public void badNumbersGiveTheDefault() {
        UserPropertyManagement store = new UserPropertyManagement(tmp.getRoot(), "prefs", null);
        store.setUserProperty("count", "seven");
        // A value that is not a number gives the default for both int and long rather than
        // throwing.
        assertEquals(3, store.getInteger("count", 3));
        assertEquals(4L, store.getLong("count", 4L));
    }
}
