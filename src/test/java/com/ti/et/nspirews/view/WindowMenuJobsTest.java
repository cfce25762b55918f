package com.ti.et.nspirews.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jidesoft.docking.DockableFrame;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.smartview.view.NspireEmulatorDevice;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JCheckBox;

import org.junit.Test;

/** The documents workspace's window options (classroom edition, which has the handheld views). */
public class WindowMenuJobsTest {

    private static final ActionEvent CLICK = new ActionEvent("menu", ActionEvent.ACTION_PERFORMED, null);

    @Test
    public void autoHideHidesTheDocumentsToolboxAtTheSideAndBringsItBack() throws Exception {
        NspireApplication documents = (NspireApplication) StartedApplication.startedClassroom().getDocumentApp();
        Action autoHide = documents.getActionManager().getAction("action.autohidePanel");
        DockableFrame toolbox = documents.getPerspective().getLeftPanel();
        StartedApplication.onEdt(() -> autoHide.actionPerformed(CLICK));
        assertTrue(toolbox.isAutohide());
        StartedApplication.onEdt(() -> autoHide.actionPerformed(CLICK));
        assertFalse(toolbox.isAutohide());
    }

    @Test
    public void alwaysInFrontKeepsTheWindowInFrontWhileTheHandheldIsShownAlone() throws Exception {
        Application app = StartedApplication.startedClassroom();
        NspireEmulatorDevice device = ((NspireApplication) app.getDocumentApp()).getEmulatorDevice();
        String handheldOnly = app.getResourceManager().lookupMessage("keypad.handheldOnly.dropdown.title");
        JCheckBox[] inFront = new JCheckBox[1];
        // the keypad options' view list, then its "Always in front" box
        StartedApplication.onEdt(() -> {
            device.getSwitchingPanel().setEmulatorView(handheldOnly);
            for (Component c : device.getSwitchingPanel().getComponents()) {
                if ("chkbxSmartViewAlwaysInFront".equals(c.getName())) {
                    inFront[0] = (JCheckBox) c;
                }
            }
            inFront[0].doClick();
        });
        try {
            assertTrue(inFront[0].isSelected());
            assertTrue(app.getMainFrame().isAlwaysOnTop());
        } finally {
            StartedApplication.onEdt(() -> inFront[0].doClick());
        }
        assertFalse(app.getMainFrame().isAlwaysOnTop());
    }
}
