package com.ti.et.phoenix.app.controller.version;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DeviceOSUtilsTest {

    @Test
    public void aVersionTokenWithoutADotIsKeptWhole() {
        // The number between the dashes has no dot, so it must come back whole rather than cut
        // short.
        assertEquals("12", new DeviceOSUtils().getVersionNumberFromOSFileName("osext-12-cx.tco"));
    }
}
