package com.ti.et.app.managehh.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ti.et.app.managehh.utils.PressToTestSettingsHH;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.exammode.gui.ExamModeDialog;

import org.junit.Test;

public class PressToTestPageTest {

    @Test
    public void aConfigurationWithoutASavedFileShowsTheDefaultRestrictions() throws Exception {
        StartedApplication.started();
        // The page is built on the test thread; it is shown and changed only on the event thread.
        final PressToTestPage page = new PressToTestPage();
        StartedApplication.onEdt(() -> {
            ExamModeDialog.getInstance().setPage(page);
            ExamModeDialog.getInstance().showDialog();
        });
        try {
            StartedApplication.onEdt(() -> {
                // No settings file exists for "Lost", so selecting it must fall back to the
                // default restrictions.
                page.mConfigurations.addItem("Lost");
                page.mConfigurations.setSelectedItem("Lost");
                assertEquals("Lost", page.mConfigurations.getSelectedItem());
                PressToTestSettingsHH shown = (PressToTestSettingsHH) page.getSettings();
                PressToTestSettingsHH defaults = PressToTestSettingsHH.createDefaultSettings();
                assertEquals(defaults.isLimitGeometry(), shown.isLimitGeometry());
                assertEquals(defaults.isDisableCAS(), shown.isDisableCAS());
            });
        } finally {
            // Cancelling in finally closes the shared dialog even after a failed assertion, so it
            // does not stay open for later tests.
            StartedApplication.onEdt(() -> ExamModeDialog.getInstance().getCancelButton().doClick());
        }
        assertFalse(ExamModeDialog.isOpen());
    }
}
