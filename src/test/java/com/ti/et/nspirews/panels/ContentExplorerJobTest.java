package com.ti.et.nspirews.panels;

import static org.junit.Assert.assertEquals;

import com.ti.eps.pxconnect.ext.PXConnectExternalAPI;
import com.ti.et.navnetcommproxy.NavNetCommProxy;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JList;

import org.junit.Test;

/** The Content Explorer's list of the connected handheld's files. */
public class ContentExplorerJobTest {

    /** The list's entries once it shows the given one. */
    private static List<String> shownWith(JList<?> list, String entry) throws Exception {
        List<String> shown = new ArrayList<>();
        // Polls up to 100 × 50 ms = 5 s, copying the model on the event thread; if the entry never
        // shows, the last copy is returned so the assertion shows what was there.
        for (int i = 0; i < 100 && !shown.contains(entry); i++) {
            Thread.sleep(50);
            StartedApplication.onEdt(() -> {
                shown.clear();
                for (int e = 0; e < list.getModel().getSize(); e++) {
                    shown.add(list.getModel().getElementAt(e).toString());
                }
            });
        }
        return shown;
    }

    /** The handheld is the folder named at the program's start (-Dhandheld.folder), as start.sh passes it. */
    @Test
    public void theHandheldNamedAtStartIsShownAndDoubleClickingItsFolderShowsItsFilesBelowTheFolderAbove() throws Exception {
        File folder = Files.createTempDirectory("handheld").toFile();
        new File(folder, "Lessons").mkdir();
        Files.write(new File(folder, "Lessons/unit1.tns").toPath(), new byte[] { 1 });
        Files.write(new File(folder, "quiz.tns").toPath(), new byte[] { 2 });
        // Set before the application is started, since the handheld folder is named at the
        // program's start.
        System.setProperty(NavNetCommProxy.FOLDER_PROPERTY, folder.getPath());
        Application app = StartedApplication.started();

        Action explorer = app.getDocumentApp().getActionManager().getAction("action.showMyFilesPanel");
        StartedApplication.onEdt(() -> explorer.actionPerformed(new ActionEvent("menu", ActionEvent.ACTION_PERFORMED, null)));
        JList<?> files = StartedApplication.find(PXConnectExternalAPI.getInstance().getHandheldFileBrowser(), JList.class);
        // Entries are paths from the handheld root, with the folder listed before the file.
        assertEquals("[/Lessons, /quiz.tns]", shownWith(files, "/quiz.tns").toString());

        StartedApplication.onEdt(() -> {
            files.setSelectedIndex(0);
            Rectangle cell = files.getCellBounds(0, 0);
            // Click count 2 inside the first cell opens the selected folder.
            files.dispatchEvent(new MouseEvent(files, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    cell.x + 1, cell.y + 1, 2, false, MouseEvent.BUTTON1));
        });
        // Inside "/Lessons" the first entry is "/", the folder above, and the folder's file
        // follows it.
        assertEquals("[/, /Lessons/unit1.tns]", shownWith(files, "/Lessons/unit1.tns").toString());
    }
}
