package com.ti.et.phoenix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;

import org.junit.Test;

public class PlatformManagementTest {

    @Test
    public void thePlayerAndItsAppKeepTheirOwnUrls() {
        String playerUrl = PlatformManagement.getTiPlayerUrl();
        assertNotEquals(playerUrl, PlatformManagement.getTiPlayerAppUrl());
    }

    @Test
    public void thePythonLibraryLiesInTheDocumentsFolder() {
        PlatformManagement.setApplicationsDocumentsFolder("docs");
        assertEquals(new File("docs", "Python").getPath() + File.separator,
                PlatformManagement.getApplicationPythonLibraryDocumentsFolder());
    }
}
