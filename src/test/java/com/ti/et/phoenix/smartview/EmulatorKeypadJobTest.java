package com.ti.et.phoenix.smartview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.smartview.controller.ACSVGButton;
import com.ti.et.phoenix.smartview.view.NspireEmulatorDevice;

import java.awt.event.ActionEvent;
import java.util.concurrent.Callable;

import javax.swing.Action;

import org.w3c.dom.events.DocumentEvent;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.events.MouseEvent;
import org.w3c.dom.svg.SVGDocument;

import org.junit.Test;

/**
 * Drives the emulator keypad through DOM mouse events on its drawing, as a user's clicks would,
 * and checks the command reaches the document.
 */
public class EmulatorKeypadJobTest {

    /** Presses or releases the key of the given id on the keypad drawing, as a mouse click does. */
    private static void mouse(SVGDocument drawing, String keyId, String type) {
        MouseEvent event = (MouseEvent) ((DocumentEvent) drawing).createEvent("MouseEvents");
        // DOM Level 2 arguments: the event bubbles and can be cancelled, with no view, a detail
        // (click count) of 1, zero coordinates, no modifier keys, primary button 0 and no related
        // target.
        event.initMouseEvent(type, true, true, null, 1, 0, 0, 0, 0, false, false, false, false, (short) 0, null);
        ((EventTarget) drawing.getElementById(keyId)).dispatchEvent(event);
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds. The last call is asserted, so a
     * condition that never holds fails the test.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    @Test
    public void ctrlAndIOnTheKeypadInsertAPageInTheDocument() throws Exception {
        final NspireApplication app = (NspireApplication) StartedApplication.started().getDocumentApp();
        final NspireEmulatorDevice device = app.getEmulatorDevice();
        // One-element holder so the lambda run on the event thread can hand the controller back,
        // since captured locals must be effectively final.
        final DocController[] wnd = new DocController[1];
        StartedApplication.onEdt(() -> {
            Action newDocument = app.getActionManager().getAction("action.newDocument");
            newDocument.actionPerformed(new ActionEvent(newDocument, ActionEvent.ACTION_PERFORMED, "new"));
            wnd[0] = app.focusManager().getCurrentDocController();
            // what the keypad panel does when it is first shown
            device.initEmulator();
        });
        try {
            // The emulator loads in the background after initEmulator, so the keypad and its
            // buttons are only read once it reports loaded.
            waitFor(() -> NspireEmulatorDevice.isEmulatorLoaded());
            final KeysHandling keys = device.getKeysHandler();
            final SVGDocument drawing = device.getCurrentKeypad().svgCanvas.getSVGDocument();
            final ACSVGButton ctrl = keys.getButton(TINspireKey.CTRL);
            final ACSVGButton letterI = keys.getButton(TINspireKey.LCI);

            mouse(drawing, ctrl.getKeyId(), "mousedown");
            waitFor(() -> ctrl.isOn());
            mouse(drawing, ctrl.getKeyId(), "mouseup");
            mouse(drawing, letterI.getKeyId(), "mousedown");
            waitFor(() -> letterI.isOn());
            mouse(drawing, letterI.getKeyId(), "mouseup");
            // the key shows pressed, and ctrl is used up by it
            assertTrue(drawing.getElementById(letterI.getKeyId()).getAttribute("class").contains(ACSVGButton.HIGHLIGHT_CLASS));
            assertFalse(ctrl.isOn());

            // ctrl+I is the insert page command: the document gets a second page, now the current one
            StartedApplication.onEdt(() -> {
                // Two children under the stack's first node means one page was added to the new
                // document.
                assertEquals(2, wnd[0].getDocument().getCardStackViewer().getRoot().getChildAt(0).getChildCount());
                assertEquals(2, wnd[0].getDocument().getPageId());
            });
        } finally {
            // Runs even when an assertion fails, so later tests on the shared started application
            // do not find this document open.
            StartedApplication.onEdt(() -> wnd[0].close(true));
        }
    }
}
