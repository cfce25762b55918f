package com.ti.et.lb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.implementation.HostFile;
import com.ti.et.lb.factory.LessonBundlePXFactory;
import com.ti.et.lb.gui.LessonBundleWindow;
import com.ti.et.lb.implementation.LessonBundleHostFile;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The lesson bundle job, as the files workspace joins it: a bundle is made from a computer file,
 * its window lists the child files, a file is added and one removed through the window, and the
 * bundle is packed and unpacked.
 */
public class LessonBundleJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void makeFillListRemoveAndPackABundle() throws Exception {
		final Application app = StartedApplication.started();
		File folder = tmp.newFolder("lessons");
		final File first = tmp.newFile("first.tns");
		Files.write(first.toPath(), new byte[] { 1, 2, 3 });
		final File second = tmp.newFile("second.tns");
		Files.write(second.toPath(), new byte[] { 4, 5 });

		// One-element arrays let the event-thread lambdas hand their results back, since a
		// captured local must be effectively final.
		final LessonBundleHostFile[] bundle = new LessonBundleHostFile[1];
		final LessonBundleWindow[] window = new LessonBundleWindow[1];
		StartedApplication.onEdt(() -> {
			// the files workspace joins the lesson bundles to the program when it starts
			new MyFilesApplication(app).initDelegate();
			// The bundle is made inside folder as a ".tilb" directory holding a copy of first.
			IFile made = LessonBundleHostFile.createLessonBundleFromFiles(new HostFile(folder),
					new IFile[] { new HostFile(first) });
			bundle[0] = (LessonBundleHostFile) made;
			window[0] = LessonBundlePXFactory.getInstance().openLessonBundle(bundle[0]);
		});
		File bundleFolder = new File(bundle[0].getFullPath());
		assertEquals(folder, bundleFolder.getParentFile());
		assertTrue(bundleFolder.getName().endsWith(".tilb"));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(bundleFolder, "first.tns").toPath()));

		try {
			final JTable table = find(window[0], JTable.class, null);
			StartedApplication.onEdt(() -> {
				assertEquals(1, table.getRowCount());
				bundle[0].addFilesToBundle(new IFile[] { new HostFile(second) });
				window[0].refresh();
				assertEquals(2, table.getRowCount());
				assertEquals(2, bundle[0].listAll().length);
				// the user picks the first file and removes it with the window's remove button
				table.setRowSelectionInterval(0, 0);
				// The button is found by its text from the "myfilesstrings" bundle; if that text
				// changes, find returns null and this line throws.
				find(window[0], JButton.class, bundleText("action.myfiles.delete.text")).doClick();
			});
			File removed = new File(bundleFolder, "first.tns");
			// The removal is awaited by polling, up to 50 × 100 ms = 5 s, before the window is
			// refreshed.
			for (int i = 0; i < 50 && removed.exists(); i++) {
				Thread.sleep(100);
			}
			assertFalse(removed.exists());
			StartedApplication.onEdt(() -> {
				window[0].refresh();
				assertEquals(1, table.getRowCount());
				// Column 0 of the table holds File objects.
				assertEquals("second.tns", ((File) table.getValueAt(0, 0)).getName());
			});
		} finally {
			StartedApplication.onEdt(() -> window[0].dispose());
		}

		// After packing, the bundle path is a single file; listAll then turns it back into a
		// directory and lists one child.
		assertTrue(bundle[0].packageLessonBundle());
		assertTrue(bundleFolder.isFile());
		IFile[] children = bundle[0].listAll();
		assertTrue(bundleFolder.isDirectory());
		assertEquals(1, children.length);
		assertEquals("second.tns", children[0].getName());
	}

	private static String bundleText(String key) {
		return java.util.ResourceBundle.getBundle("myfilesstrings").getString(key);
	}

	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			// When text is given, the match casts to JButton, so call find with text only for
			// buttons.
			if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
