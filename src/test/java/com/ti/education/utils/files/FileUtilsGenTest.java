package com.ti.education.utils.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsGenTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileNamesAndExtensions() {
        assertTrue(FileUtilsGen.isValidFileName("Exam 1"));
        assertFalse(FileUtilsGen.isValidFileName("a/b"));
        // A name ending in a dot is refused, and so is a name made only of spaces.
        assertFalse(FileUtilsGen.isValidFileName("name."));
        assertFalse(FileUtilsGen.isValidFileName("  "));
        // Only the part after the last dot counts as the extension.
        assertEquals("tns", FileUtilsGen.getExtension("doc.v2.tns"));
        // With the extra flag set, "A.TNS" is accepted against ".tns". The two-argument form
        // refuses it against "tns".
        assertTrue(FileUtilsGen.isValidFromExtension("A.TNS", ".tns", true));
        assertFalse(FileUtilsGen.isValidFromExtension("A.TNS", "tns"));
        // Only a name that differs from a listed one by case alone counts; the identical name does
        // not.
        assertTrue(FileUtilsGen.hasSameNameDifCase(Arrays.asList("Setting"), "setting"));
        assertFalse(FileUtilsGen.hasSameNameDifCase(Arrays.asList("Setting"), "Setting"));
    }

    @Test
    public void fixFolderNameTakesRelativeFoldersUnderTheDocumentsFolder() {
        String docs = tmp.getRoot().getAbsolutePath();
        assertEquals(new File(docs, "sub" + File.separator + "dir").getPath(),
                FileUtilsGen.fixFolderName("sub/dir", docs, false));
        // A blank folder name gives an empty string, not the documents folder.
        assertEquals("", FileUtilsGen.fixFolderName(" ", docs, false));
    }

    @Test
    public void copyFilesCopiesTheTreeAndReportsItsEnd() throws Exception {
        File src = tmp.newFolder("src");
        new File(src, "inner").mkdir();
        Files.write(new File(src, "inner/a.txt").toPath(), new byte[100]);
        Files.write(new File(src, "b.txt").toPath(), new byte[50]);
        File dest = new File(tmp.getRoot(), "dest");
        CopyProgress progress = new CopyProgress();

        FileUtilsGen.copyFiles(src, dest, progress);

        // 100 + 50 bytes: both files, including the one in the subfolder, are copied.
        assertEquals(150, FileUtilsGen.getfolderSize(dest));
        // the database copy dialog's watcher stops once progress goes above 100
        assertTrue(progress.getProgress() > 100);
    }

    @Test
    public void aCancelledCopyCopiesNoFurtherFile() throws Exception {
        File src = tmp.newFolder("src");
        Files.write(new File(src, "a.txt").toPath(), new byte[10]);
        File dest = new File(tmp.getRoot(), "dest");

        // the database copy dialog's cancel interrupts the copying thread
        Thread.currentThread().interrupt();
        try {
            FileUtilsGen.copyFiles(src, dest, new CopyProgress());
        } finally {
            // Clears the interrupt flag again, so later code on this thread does not see it.
            Thread.interrupted();
        }

        assertFalse(new File(dest, "a.txt").exists());
    }
}
