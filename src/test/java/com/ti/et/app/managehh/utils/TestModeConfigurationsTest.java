package com.ti.et.app.managehh.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.et.app.managehh.gui.PressToTestRestrictionsPage;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.exammode.actions.PredefinedExamCodesAction;
import com.ti.et.phoenix.exammode.gui.ExamModeDialog;
import com.ti.et.phoenix.properties.SettingPreferencesDesktop;

import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;

/** The administrator's test mode configurations in settings.properties, offered as Test Mode menu items. */
public class TestModeConfigurationsTest {

    /** Forgets the configurations read so far, so that they are read again from the settings file. */
    private static void forgetConfigurations() throws ReflectiveOperationException {
        // The read settings and the private static adminConfig are both cleared, so the next
        // getTestCodeSettings reads settings.properties again.
        SettingPreferencesDesktop.clean();
        Field read = PressToTestSettingsHH.class.getDeclaredField("adminConfig");
        read.setAccessible(true);
        read.set(null, null);
    }

    @Test
    public void validConfigurationsBecomeMenuItemsThatShowTheirRestrictions() throws Exception {
        StartedApplication.started();
        File settings = new File(ProductConfig.getFullSharedDataFolder() + File.separator + "res",
                "settings.properties");
        // The file's bytes are kept to be restored in finally; null means there was no file, so it
        // is deleted there.
        byte[] before = settings.exists() ? Files.readAllBytes(settings.toPath()) : null;
        // 16382 is the code of the factory default restrictions; 1 is no valid code; the third
        // name repeats the first
        Files.write(settings.toPath(), ("testmode.configurations=<Physics>[0001-6382],<Chemistry>[0000-0001],"
                + "<physics>[0002-1505]\n").getBytes(StandardCharsets.ISO_8859_1));
        // Must follow the write, or the configurations read before it would be used.
        forgetConfigurations();
        try {
            Map<String, PressToTestSettingsHH> configurations = PressToTestSettingsHH.getTestCodeSettings();

            // Chemistry (invalid code) and "physics" (same name as Physics but for case) are
            // dropped.
            assertEquals("[Physics]", configurations.keySet().toString());
            PressToTestSettingsHH physics = configurations.get("Physics");
            // "[0001-6382]" is read as the code 16382.
            assertEquals(16382, physics.getExamCode());
            assertTrue(physics.isLimitGeometry() && physics.isDisableCAS() && physics.isDisable3D());
            assertFalse(physics.isDisableNsolver() || physics.isDisableSliders());
            assertTrue(physics.isAdminConfiguration());

            // its Test Mode menu item opens the restrictions page on this configuration
            PredefinedExamCodesAction item = new PredefinedExamCodesAction("Physics", physics);
            // The menu item is fired on the event thread; the restrictions page must then show
            // exactly this configuration.
            StartedApplication.onEdt(() -> item.actionPerformed(new ActionEvent("menu", ActionEvent.ACTION_PERFORMED, null)));
            assertTrue(ExamModeDialog.isOpen());
            assertTrue(ExamModeDialog.getInstance().getPage() instanceof PressToTestRestrictionsPage);
            assertEquals(physics, ExamModeDialog.getInstance().getPage().getSettings());
            StartedApplication.onEdt(() -> ExamModeDialog.getInstance().getCancelButton().doClick());
            assertFalse(ExamModeDialog.isOpen());
        } finally {
            if (before == null) {
                settings.delete();
            } else {
                Files.write(settings.toPath(), before);
            }
            // Forgets again after restoring the file, so later tests read the restored settings.
            forgetConfigurations();
        }
    }

    @Test
    public void aCodeWithALetterIsSkippedAndTheNextConfigurationStillRead() throws Exception {
        StartedApplication.started();
        File settings = new File(ProductConfig.getFullSharedDataFolder() + File.separator + "res",
                "settings.properties");
        byte[] before = settings.exists() ? Files.readAllBytes(settings.toPath()) : null;
        // "63B2" holds a letter, so Biology is skipped; Physics after it must still be read.
        Files.write(settings.toPath(), "testmode.configurations=<Biology>[0001-63B2],<Physics>[0001-6382]\n"
                .getBytes(StandardCharsets.ISO_8859_1));
        forgetConfigurations();
        try {
            assertEquals("[Physics]", PressToTestSettingsHH.getTestCodeSettings().keySet().toString());
        } finally {
            if (before == null) {
                settings.delete();
            } else {
                Files.write(settings.toPath(), before);
            }
            forgetConfigurations();
        }
    }
}
