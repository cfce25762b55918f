package com.ti.et.phoenix.utils;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class PlatformManagementTest {

    @Test
    public void thePlayerAndItsAppKeepTheirOwnUrls() {
        String playerUrl = PlatformManagement.getTiPlayerUrl();
        // The two getters must not answer with the same URL.
        assertNotEquals(playerUrl, PlatformManagement.getTiPlayerAppUrl());
    }
}
