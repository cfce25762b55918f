package com.ti.et.lb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ti.et.lb.implementation.LessonBundleHostFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LessonBundleUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void packagingAndExtractingKeepsTheFiles() throws IOException {
		File bundle = tmp.newFolder("Unit.tilb");
		Files.write(new File(bundle, "a.tns").toPath(), new byte[] { 1, 2, 3 });
		Files.write(new File(bundle, "b.tns").toPath(), new byte[] { 4 });
		LessonBundleHostFile lb = new LessonBundleHostFile(bundle);
		LessonBundleUtil util = LessonBundleUtil.getInstance();

		assertFalse(util.isPackaged(lb));
		// 3 + 1 bytes for a.tns and b.tns gives 4.
		assertEquals(4, util.getLessonBundleSize(lb));
		assertTrue(util.packageBundle(lb));
		assertTrue(util.isPackaged(lb));

		// Extracting turns the archive back into a directory at the same path.
		util.extractLessonBundle(bundle.getPath());
		assertTrue(bundle.isDirectory());
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(bundle, "a.tns").toPath()));
		assertArrayEquals(new byte[] { 4 }, Files.readAllBytes(new File(bundle, "b.tns").toPath()));
	}

	@Test
	public void anEntryLeavingTheBundleIsRefusedAndTheArchiveKept() throws IOException {
		File archive = new File(tmp.getRoot(), "Bad.tilb");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
			// "../" resolves outside the bundle's folder.
			out.putNextEntry(new ZipEntry("../evil.tns"));
			out.write(7);
			out.closeEntry();
		}
		try {
			LessonBundleUtil.getInstance().extractLessonBundle(archive.getPath());
			fail("an entry outside the bundle must be refused");
		} catch (IOException expected) {
			// refused
		}
		// After the refusal the archive must still be a file, and nothing may be written beside
		// it.
		assertTrue(archive.isFile());
		assertFalse(new File(tmp.getRoot(), "evil.tns").exists());
	}
}
