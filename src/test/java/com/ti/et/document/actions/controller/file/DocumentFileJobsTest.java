package com.ti.et.document.actions.controller.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.document.model.DocumentIntendedData;
import com.ti.et.phoenix.gui.DocumentPropertiesDialog;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.settings.Settings;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The File menu's document jobs of the documents workspace, run through the actions the menu
 * items hold. Where a job shows the file chooser, the chooser is answered as a user would.
 */
public class DocumentFileJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started once for the class and shared by every test, so each test closes the windows it
     * opens and compares window counts against its own starting count.
     */
    private static Application app;
    private static NspireApplication documents;

    @BeforeClass
    public static void start() throws Exception {
        app = StartedApplication.started();
        documents = (NspireApplication) app.getDocumentApp();
    }

    @Test
    public void newDocumentOpensAnUntitledDocumentOfTheChosenSize() throws Exception {
        int before = documents.getWindowCount();

        perform("action.newDocument.computerSize");
        // current() reads whichever controller has focus, so it must follow each perform to catch
        // the window that call made.
        DocController computer = current();
        perform("action.newDocument.handheldSize");
        DocController handheld = current();
        try {
            assertEquals(before + 2, documents.getWindowCount());
            assertNotSame(computer, handheld);
            assertTrue(handheld.getTitle().startsWith(MessageUtils.lookupMessage("untitledDocument")));
            assertFalse(handheld.getDocument().isSavedFile());
            assertEquals(4, computer.getDocument().getIntendedSize());
            assertFalse(computer.getDocumentMode().isDeviceMode());
            assertEquals(3, handheld.getDocument().getIntendedSize());
            assertTrue(handheld.getDocumentMode().isDeviceMode());
        } finally {
            closeQuietly(handheld);
            closeQuietly(computer);
        }
    }

    @Test
    public void closeRemovesTheCurrentDocument() throws Exception {
        int before = documents.getWindowCount();
        perform("action.newDocument");
        DocController wnd = current();
        assertEquals(before + 1, documents.getWindowCount());

        perform("action.close");

        assertTrue(wnd.isClosed());
        assertEquals(before, documents.getWindowCount());
        assertFalse(documents.getWindows().contains(wnd));
    }

    @Test
    public void saveAsNamesTheDocumentAfterTheChosenFile() throws Exception {
        perform("action.newDocument");
        DocController wnd = current();
        File chosen = new File(folder.getRoot(), "lesson");
        // The chosen name has no extension; the saved file is expected to gain ".tns".
        File saved = new File(folder.getRoot(), "lesson.tns");
        try {
            // The watcher starts before the action, because the modal chooser holds the action
            // until it is answered.
            Thread chooser = approveChooser(chosen);
            perform("action.saveAs");
            // The watcher gives up on its own after 10 s; a chooser that never showed then fails
            // the assertions below.
            chooser.join(10000);

            Document doc = wnd.getDocument();
            assertEquals(saved, doc.getDocumentFile());
            assertTrue(doc.isSavedFile());
            assertEquals("lesson", wnd.getTitle());
            assertTrue(app.getMainFrame().getTitle().startsWith("lesson"));
            // The newest file is at the head of the recent list.
            assertEquals(saved.getAbsolutePath(), documents.getDocumentRecentManager().getRecentDocuments().getFirst());
        } finally {
            // The recent list is stored, so temporary files are taken off it again.
            forget(saved);
            closeQuietly(wnd);
        }
    }

    @Test
    public void openShowsTheChosenDocument() throws Exception {
        File file = folder.newFile("unit circle.tns");
        perform("action.newDocument");
        DocController blank = current();
        // Counted after the blank document exists, so the open must add a window rather than reuse
        // the blank one.
        int before = documents.getWindowCount();
        DocController opened = null;
        try {
            Thread chooser = approveChooser(file);
            perform("action.openDocument");
            chooser.join(10000);
            opened = current();

            assertEquals(before + 1, documents.getWindowCount());
            assertEquals(file.getAbsoluteFile(), opened.getDocument().getDocumentFile());
            assertTrue(opened.getDocument().isSavedFile());
            assertEquals("unit circle", opened.getTitle());
            assertTrue(documents.checkFileAlreadyOpen(file));

            // Save on a document whose file is on disk saves in place: no chooser is shown
            perform("action.saveDocument");
            assertEquals(file.getAbsoluteFile(), opened.getDocument().getDocumentFile());
            assertEquals(file.getAbsolutePath(), documents.getDocumentRecentManager().getRecentDocuments().getFirst());
        } finally {
            forget(file);
            closeQuietly(opened);
            closeQuietly(blank);
        }
    }

    @Test
    public void saveInPlaceReportsAFileThatCannotBeWritten() throws Exception {
        File file = folder.newFile("angles.tns");
        StartedApplication.onEdt(() -> documents.openDocument(file));
        DocController opened = current();
        try {
            assertEquals(file.getAbsoluteFile(), opened.getDocument().getDocumentFile());
            // a folder now takes the file's place, so the document can't be written there
            assertTrue(file.delete() && file.mkdir());
            boolean[] saved = new boolean[1];
            // An array slot carries the result out of the lambda.
            StartedApplication.onEdt(() -> saved[0] = opened.getDocument().save(false));

            assertFalse(saved[0]);
        } finally {
            forget(file);
            closeQuietly(opened);
        }
    }

    @Test
    public void openShowsTheInvalidFormatMessageForAFileThatIsNotADocument() throws Exception {
        File notes = folder.newFile("notes.txt");
        Files.write(notes.toPath(), "shopping list".getBytes(StandardCharsets.UTF_8));
        int before = documents.getWindowCount();
        String[] message = new String[1];
        Thread chooser = approveChooser(notes);
        // Both watchers start before the action: the chooser shows first, then the error pane once
        // the chooser is gone.
        Thread error = onDialog(JOptionPane.class, pane -> {
            message[0] = String.valueOf(pane.getMessage());
            // Hiding the pane's window ends the modal message, so the action can return.
            SwingUtilities.getWindowAncestor(pane).setVisible(false);
        });
        perform("action.openDocument");
        chooser.join(10000);
        error.join(10000);

        assertEquals(MessageUtils.lookupMessage("Error.OpenDocument.invalidFileFormatMessage"), message[0]);
        // A failed open adds no window.
        assertEquals(before, documents.getWindowCount());
    }

    @Test
    public void documentSettingsKeepTheAngleChosenForTheDocument() throws Exception {
        perform("action.newDocument");
        DocController wnd = current();
        // The document's own angle is read before the dialog changes it.
        long document = wnd.getExecContext().getId();
        int angle = ApplWrapper.GetDocumentSettings(document).getAngle();
        try {
            // File > Settings > Document Settings: the next angle unit, then OK
            Thread dialog = onDialog(JComboBox.class, first -> {
                // The combo box found first is only a way into its panel; the angle box is picked
                // by its component name.
                for (Component c : first.getParent().getComponents()) {
                    if ("Angle".equals(c.getName())) {
                        JComboBox<?> angles = (JComboBox<?>) c;
                        // The modulo wraps from the last unit to the first, so the selection
                        // always changes.
                        angles.setSelectedIndex((angles.getSelectedIndex() + 1) % angles.getItemCount());
                    }
                }
                ((JDialog) SwingUtilities.getWindowAncestor(first)).getRootPane().getDefaultButton().doClick();
            });
            perform("action.documentSettings");
            dialog.join(10000);

            // the shared system settings are read afresh, as new documents read them
            int system = Settings.getSystemSettings().getAngle();
            // The shared system setting keeps the old angle: the change stays with this document
            // only.
            assertEquals(angle, system);
            assertFalse(angle == ApplWrapper.GetDocumentSettings(document).getAngle());
            assertTrue(wnd.getDocument().isDirty());
        } finally {
            closeQuietly(wnd);
        }
    }

    @Test
    public void documentPropertiesKeepEachDocumentsCopyright() throws Exception {
        perform("action.newDocument");
        DocController first = current();
        perform("action.newDocument");
        DocController second = current();
        try {
            // File > Document Properties: copyrighted, with author, year, owner and note, OK
            documentProperties(d -> copyright(d, 0, "Ada", "2026", "School", "For class 9b"), "inputDialog.okButton");
            // on the first document the year and owner are typed, then public domain picked
            StartedApplication.onEdt(() -> documents.getDocViewerManager().getActiveDocViewer()
                    .setActiveDocument(first.getName()));
            documentProperties(d -> copyright(d, 1, "Bob", "1999", "Me", "Free to share"), "inputDialog.okButton");

            String[] shown = new String[2];
            // Cancel closes the dialog without writing back what was only read.
            documentProperties(d -> shown[0] = copyright(d), "inputDialog.cancelButton");
            StartedApplication.onEdt(() -> documents.getDocViewerManager().getActiveDocViewer()
                    .setActiveDocument(second.getName()));
            documentProperties(d -> shown[1] = copyright(d), "inputDialog.cancelButton");
            // Three spaces: author Bob, then empty year and owner, although "1999" and "Me" were
            // typed before picking kind 1.
            assertEquals("1 Bob   Free to share", shown[0]);
            // The second document keeps its own values, so properties are kept per document.
            assertEquals("0 Ada 2026 School For class 9b", shown[1]);
        } finally {
            closeQuietly(second);
            closeQuietly(first);
        }
    }

    @Test
    public void convertToPageSizeGivesTheCopyThatSizeAndView() throws Exception {
        perform("action.newDocument.computerSize");
        DocController computer = current();
        perform("action.convertToHHPageSizeAction");
        DocController handheld = current();
        perform("action.convertToDesktopPageSizeAction");
        DocController back = current();
        try {
            // Each conversion opens a new controller rather than changing the current one.
            assertNotSame(computer, handheld);
            assertEquals(DocumentIntendedData.SizeState.HHSize, handheld.getDocument().getDocumentIntendedData().getSizeSte());
            assertTrue(handheld.getDocumentMode().isDeviceMode());
            assertNotSame(handheld, back);
            assertEquals(DocumentIntendedData.SizeState.SWSize, back.getDocument().getDocumentIntendedData().getSizeSte());
            assertFalse(back.getDocumentMode().isDeviceMode());
        } finally {
            closeQuietly(back);
            closeQuietly(handheld);
            closeQuietly(computer);
        }
    }

    /** File > Document Properties: the step works the dialog, then the button of the key closes it. */
    private static void documentProperties(Consumer<DocumentPropertiesDialog> step, String button) throws Exception {
        // Any combo box marks the properties dialog; the dialog is its window ancestor.
        Thread dialog = onDialog(JComboBox.class, kind -> {
            DocumentPropertiesDialog d = (DocumentPropertiesDialog) SwingUtilities.getWindowAncestor(kind);
            step.accept(d);
            for (JButton b : StartedApplication.findAll(d, JButton.class)) {
                // Buttons are matched by their text looked up from the key, so the match follows
                // the current locale.
                if (b.getText().equals(MessageUtils.lookupMessage(button))) {
                    b.doClick();
                }
            }
        });
        perform("action.documentPropertiesAction");
        dialog.join(10000);
    }

    /** Fills the copyright tab: kind, then author, year, owner and note. */
    private static void copyright(DocumentPropertiesDialog d, int kind, String... texts) {
        StartedApplication.find(d, JComboBox.class).setSelectedIndex(kind);
        List<JTextField> fields = StartedApplication.findAll(d, JTextField.class);
        for (int i = 0; i < 3; i++) {
            fields.get(i).setText(texts[i]);
        }
        StartedApplication.find(d, JTextArea.class).setText(texts[3]);
    }

    /** The copyright tab as shown: kind, author, year, owner and note. */
    private static String copyright(DocumentPropertiesDialog d) {
        // Kind index first, then each text field, then the note, joined by single spaces.
        StringBuilder shown = new StringBuilder().append(StartedApplication.find(d, JComboBox.class).getSelectedIndex());
        for (JTextField field : StartedApplication.findAll(d, JTextField.class)) {
            shown.append(' ').append(field.getText());
        }
        return shown.append(' ').append(StartedApplication.find(d, JTextArea.class).getText()).toString();
    }

    private static DocController current() {
        return documents.focusManager().getCurrentDocController();
    }

    /** Runs the action that the menu item of the key holds, then lets the queued steps finish. */
    static void perform(String key) throws Exception {
        StartedApplication.onEdt(() -> documents.getActionManager().getAction(key)
                .actionPerformed(new ActionEvent(app.getMainFrame(), ActionEvent.ACTION_PERFORMED, key)));
        // This empty task waits for the work the action queued on the EDT before the test reads
        // any state.
        StartedApplication.onEdt(() -> { });
    }

    /** Waits for the file chooser to show, picks the file in it and presses its approve button. */
    private static Thread approveChooser(File file) {
        return onDialog(JFileChooser.class, chooser -> {
            // Both setters are called so the pick holds in single and in multiple selection mode.
            chooser.setSelectedFiles(new File[] { file });
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Waits for a dialog holding a component of the type to show, then runs the step on that component. */
    private static <T extends Component> Thread onDialog(Class<T> type, Consumer<T> step) {
        Thread t = new Thread(() -> {
            // The watcher stops after 10 s without running the step.
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                for (Window w : Window.getWindows()) {
                    // Only showing dialogs are searched, so a matching component in the main frame
                    // or in a hidden dialog is never picked.
                    T found = w instanceof JDialog && w.isShowing() ? find((Container) w, type) : null;
                    if (found != null) {
                        // The thread ends as soon as the step is queued, not once it has run.
                        SwingUtilities.invokeLater(() -> step.accept(found));
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    // An interrupt ends the watch without running the step.
                    return;
                }
            }
        });
        // Daemon, so a watcher whose dialog never shows can't keep the JVM running.
        t.setDaemon(true);
        t.start();
        return t;
    }

    private static <T extends Component> T find(Container c, Class<T> type) {
        // Depth first: the first match in component order wins.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Takes the file off the recent documents list again. */
    private static void forget(File file) throws Exception {
        StartedApplication.onEdt(() -> {
            documents.getDocumentRecentManager().removeFileFromList(file);
            documents.getDocumentRecentManager().storeRecentDocuments();
        });
    }

    /** Closes the window as File > Exit does, without asking to save. */
    private static void closeQuietly(DocController wnd) throws Exception {
        // wnd is null when a test failed before assigning it, and already closed after the close
        // test.
        if (wnd != null && !wnd.isClosed()) {
            StartedApplication.onEdt(() -> wnd.close(true));
            StartedApplication.onEdt(() -> { });
        }
    }
}
