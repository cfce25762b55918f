package com.ti.et.document.actions.controller.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.ti.et.navnetcommproxy.HandheldFolder;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.navnetcommproxy.NavNetCommProxy;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.network.Network;

import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.Test;

/** File > Save to Handheld with a handheld connected as a folder on this machine. */
public class SaveToHandheldActionTest {

    /**
     * Set once the handheld link is made, so later callers in the same JVM skip it; handheldLink
     * is synchronized so two tests cannot both see it unset.
     */
    private static boolean linked;

    /** What Application.run does after the steps that StartedApplication takes: the handheld link and explorer. */
    public static synchronized void handheldLink(Application app) throws Exception {
        if (!linked) {
            // The field and method are private to Application, so they are reached by reflection;
            // a rename there fails here only at run time, with NoSuchFieldException or
            // NoSuchMethodException.
            Field network = Application.class.getDeclaredField("network");
            network.setAccessible(true);
            network.set(app, Network.getInstance());
            Method explorer = Application.class.getDeclaredMethod("initPXConnectExternalAPI");
            explorer.setAccessible(true);
            explorer.invoke(app);
            Network.getInstance().start();
            linked = true;
        }
    }

    private static void perform(NspireApplication documents, String key) throws Exception {
        StartedApplication.onEdt(() -> documents.getActionManager().getAction(key)
                .actionPerformed(new ActionEvent("menu", ActionEvent.ACTION_PERFORMED, key)));
        // A second, empty pass on the event thread, so work the action queued there has run before
        // the caller checks the result.
        StartedApplication.onEdt(() -> { });
    }

    @Test
    public void theDocumentInFrontIsSavedOnTheConnectedHandheld() throws Exception {
        Application app = StartedApplication.started();
        handheldLink(app);
        File handheldFolder = Files.createTempDirectory("handheld").toFile();
        HandheldFolder handheld = HandheldFolder.forFolder(handheldFolder, HandheldFolder.DEFAULT_TYPE_CODE, 5, 2, 0, 0);
        NavNetCommProxy.getInstance().connect(handheld);
        NspireApplication documents = (NspireApplication) app.getDocumentApp();
        perform(documents, "action.newDocument");
        DocController wnd = documents.focusManager().getCurrentDocController();
        try {
            assertTrue(documents.getActionManager().getAction("action.saveToHandheld").isEnabled());

            // Read before saving, because the file on the handheld is expected to be this title
            // plus ".tns".
            String name = wnd.getTitle();
            perform(documents, "action.saveToHandheld");

            // the handheld holds the document under the name the user sees
            assertArrayEquals(new String[] { name + ".tns" }, handheldFolder.list());
        } finally {
            // Disconnect and close the new document even when an assertion fails, so later tests
            // in the same started application do not find this handheld or document.
            NavNetCommProxy.getInstance().disconnect(handheld.getNodeID());
            StartedApplication.onEdt(() -> wnd.close(true));
            StartedApplication.onEdt(() -> { });
        }
    }
}
