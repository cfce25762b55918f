package com.ti.et.fileManagement.implementation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IFileManagement;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.IStatus;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.navnetcommproxy.HandheldFolder;
import com.ti.et.navnetcommproxy.NavNetCommProxy;
import com.ti.et.phoenix.app.StartedApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** A handheld connected as a folder on this machine, used through the program's file management. */
public class HandheldFilesTest {

    private final List<String> errors = new ArrayList<String>();

    private final IProgressObserver observer = new IProgressObserver() {
        public boolean hasBeenCanceled() { return false; }
        public void setPercentage(int percent) { }
        public void setCurrentFile(IFile file) { }
        public void setOverallCompletionCount(int itemsDone, int totalItems) { }
        // Uses the file's toString, not getFullPath, so the message shows whatever IFile prints.
        public void reportError(IFile file, IStatus status) { errors.add(file + " " + status.getError()); }
        public int confirm(IFile file) { return 1; }
    };

    private static String[] names(IFile[] files) {
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        return names;
    }

    @Test
    public void sendsListsRenamesReceivesAndDeletesHandheldFiles() throws Exception {
        StartedApplication.started();
        File handheldFolder = Files.createTempDirectory("handheld").toFile();
        File computer = Files.createTempDirectory("computer").toFile();
        File lesson = new File(computer, "lesson.tns");
        Files.write(lesson.toPath(), "lesson".getBytes(StandardCharsets.UTF_8));
        // The temporary folder's contents are what the connected handheld holds.
        HandheldFolder handheld = HandheldFolder.forFolder(handheldFolder, HandheldFolder.DEFAULT_TYPE_CODE, 5, 2, 0, 0);

        IFileManagement fm = FileManagementFactory.getFileManagement();
        NavNetCommProxy.getInstance().connect(handheld);
        try {
            // The cast ties this test to FileManagement being what the factory returns.
            IDevice device = ((FileManagement) fm).getIDevice(handheld.getNodeID());
            assertNotNull(device);
            IFile root = device.getRoot();

            // Sends the computer file to the handheld root; the bytes must arrive unchanged.
            fm.copyFiles(new IFile[] { new HostFile(lesson) }, root, true, observer);
            assertEquals("lesson", new String(Files.readAllBytes(new File(handheldFolder, "lesson.tns").toPath()),
                    StandardCharsets.UTF_8));
            IFile[] listed = fm.dirListing(root, observer);
            assertArrayEquals(new String[] { "lesson.tns" }, names(listed));

            Status status = new Status(null);
            // Renaming to "quiz" keeps the extension, so the folder then holds quiz.tns.
            fm.renameFile(listed[0], "quiz", status);
            assertArrayEquals(new String[] { "quiz.tns" }, handheldFolder.list());
            // Listed again, because listed[0] still describes the file under its old name.
            IFile quiz = fm.dirListing(root, observer)[0];

            File received = Files.createTempDirectory("received").toFile();
            // Receiving back to the computer keeps the new name and the original content.
            fm.copyFiles(new IFile[] { quiz }, new HostFile(received), true, observer);
            assertEquals("lesson", new String(Files.readAllBytes(new File(received, "quiz.tns").toPath()),
                    StandardCharsets.UTF_8));

            fm.deleteFiles(new IFile[] { quiz }, observer);
            assertFalse(new File(handheldFolder, "quiz.tns").exists());
            // The collected errors become the failure message, so a failed step shows its path and
            // error.
            assertTrue(errors.toString(), errors.isEmpty());
        } finally {
            // Disconnects in finally so the handheld does not stay connected for later tests.
            NavNetCommProxy.getInstance().disconnect(handheld.getNodeID());
        }
    }
}
