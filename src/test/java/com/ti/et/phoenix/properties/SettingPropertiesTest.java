package com.ti.et.phoenix.properties;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Test;

public class SettingPropertiesTest {

    @Test
    public void spacesAroundTheEqualsSignBelongToNeitherKeyNorValue() throws Exception {
        // Starts from an empty map, so the only property is the one loaded below.
        SettingProperties settings = new SettingProperties(new HashMap<String, String>());
        // written as the settings file's own description shows it
        settings.load(new ByteArrayInputStream("CXII-T_emulation.enabled = true\n".getBytes(StandardCharsets.UTF_8)));
        // The key has no trailing space and the value no leading one, as java.util.Properties
        // reads such a line.
        assertEquals("true", settings.getProperty("CXII-T_emulation.enabled"));
    }
}
