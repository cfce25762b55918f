package com.ti.et.phoenix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FilenameTest {

    @Test
    public void invalidCharactersAreRemovedAndLongNamesCut() {
        assertEquals("my file-1.tns", Filename.getValidName("my: file*-1?.tns"));
        StringBuilder longName = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            longName.append('a');
        }
        assertEquals(Filename.MAX_FILE_NAME_LENGTH, Filename.getValidName(longName.toString()).length());
    }

    @Test
    public void directoryNamesMayNotHoldDots() {
        assertTrue(Filename.isValidDirectoryName("My Documents_2"));
        assertFalse(Filename.isValidDirectoryName("my.dir"));
    }
}
