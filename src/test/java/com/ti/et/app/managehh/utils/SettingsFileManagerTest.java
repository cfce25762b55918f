package com.ti.et.app.managehh.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SettingsFileManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static DocumentSettingsHH settings(String name, int displayDigits) {
        // Only the name and displayDigits vary; every other setting is 0.
        return new DocumentSettingsHH(displayDigits, 0, 0, 0, 0, 0, 0, 0, 0, name);
    }

    @Test
    public void savedConfigurationsAreListedAfterTheDefaultWithoutTheExcludedNameAndKeptUnlessOverwriteIsAllowed() throws Exception {
        SettingsFileManager fm = new SettingsFileManager(tmp.getRoot().getPath(), "DocumentSettings");

        // Saving gives 1 when the file is written and 0 when it is refused.
        assertEquals(1, fm.saveDocumentSettings(settings("beta", 3), false));
        assertEquals(1, fm.saveDocumentSettings(settings("Alpha", 4), false));
        assertEquals(1, fm.saveLatestDocumentSettings(settings("beta", 3), false));

        // "Default" comes first and the excluded name is left out. The rest are sorted without
        // regard to case, so "Alpha" comes before "beta".
        assertEquals(Arrays.asList("Default", "Alpha", "beta"), fm.getAllSettingsNames("Default", "last_state_settings"));
        // The last state keeps the name of the configuration it came from.
        assertEquals("beta", fm.loadProperties("last_state_settings").getProperty("name"));

        // An existing configuration is replaced only when asked to.
        assertEquals(0, fm.saveDocumentSettings(settings("beta", 7), false));
        assertEquals("3", fm.loadProperties("beta").getProperty("displayDigits"));
        assertEquals(1, fm.saveDocumentSettings(settings("beta", 7), true));
        assertEquals("7", fm.loadProperties("beta").getProperty("displayDigits"));

        assertTrue(fm.deleteSettings("beta"));
        // A configuration without a file loads as null.
        assertNull(fm.loadProperties("beta"));
        assertEquals(Arrays.asList("Default", "Alpha"), fm.getAllSettingsNames("Default", "last_state_settings"));
    }

    @Test
    public void namesThatCannotBeFileNamesAreRefused() {
        SettingsFileManager fm = new SettingsFileManager(tmp.getRoot().getPath(), "PressToTest");

        // The flag does not save a name with a path separator, a colon or only spaces; each gives
        // 0.
        assertEquals(1, fm.validateFile("Exam 1", true));
        assertEquals(0, fm.validateFile("../Exam", true));
        assertEquals(0, fm.validateFile("a:b", false));
        assertEquals(0, fm.validateFile("   ", true));
        assertEquals(0, fm.saveDocumentSettings(settings("x/y", 1), true));
        // A refused save does not even create the settings folder.
        assertFalse(new File(tmp.getRoot(), "PressToTest").exists());
    }
}
