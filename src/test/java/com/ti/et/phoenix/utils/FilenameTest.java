package com.ti.et.phoenix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FilenameTest {

    @Test
    public void invalidCharactersAreRemovedAndLongNamesCut() {
        // ':', '*' and '?' are removed. Spaces and the hyphen are kept.
        assertEquals("my file-1.tns", Filename.getValidName("my: file*-1?.tns"));
        StringBuilder longName = new StringBuilder();
        for (int i = 0; i < 120; i++) {
            longName.append('a');
        }
        // 120 letters are cut to exactly MAX_FILE_NAME_LENGTH.
        assertEquals(Filename.MAX_FILE_NAME_LENGTH, Filename.getValidName(longName.toString()).length());
    }

    @Test
    public void directoryNamesMayNotHoldDots() {
        assertTrue(Filename.isValidDirectoryName("My Documents_2"));
        assertFalse(Filename.isValidDirectoryName("my.dir"));
    }

    @Test
    public void anElidedNameKeepsTheMaximumLength() {
        String name = "a".repeat(120);
        // The elision marker counts inside the limit, so the result is still exactly 100 long.
        assertEquals(100, Filename.truncate(name, 100, true).length());
    }

    @Test
    public void aFileIsWritableWhenItsFolderIs() throws Exception {
        File folder = Files.createTempDirectory("writable").toFile();
        File file = new File(folder, "note.tns");
        assertTrue(file.createNewFile());
        try {
            assertTrue(Filename.isFolderWritable(file));
        } finally {
            // The file goes first, because File.delete cannot remove a folder that still holds it.
            file.delete();
            folder.delete();
        }
    }
}
