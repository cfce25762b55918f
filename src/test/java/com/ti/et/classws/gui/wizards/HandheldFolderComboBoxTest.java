package com.ti.et.classws.gui.wizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HandheldFolderComboBoxTest {

	@Test
	public void pathsAreJoinedWithSlashesWithoutEmptyNames() {
		// A backslash counts as a separator, outer spaces are trimmed, and the empty name between
		// two slashes is dropped.
		assertEquals("Unit 1/tests", HandheldFolderComboBox.toPathOnDevice(" \\Unit 1//tests "));
		assertEquals("", HandheldFolderComboBox.toPathOnDevice("/"));
	}

	@Test
	public void aNameWithForbiddenCharactersGivesNoFolders() {
		// One forbidden character or a ".." name anywhere rejects the whole path, not just that
		// name.
		assertTrue(HandheldFolderComboBox.fileDirNames("unit/a:b").isEmpty());
		assertTrue(HandheldFolderComboBox.fileDirNames("unit/../x").isEmpty());
		assertEquals(2, HandheldFolderComboBox.fileDirNames("unit/x").size());
	}
}
