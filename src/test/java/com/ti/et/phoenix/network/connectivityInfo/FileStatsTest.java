package com.ti.et.phoenix.network.connectivityInfo;

import static org.junit.Assert.assertEquals;

import com.ti.et.education.commproxy.TransferActionInfo;

import org.junit.Test;

public class FileStatsTest {

    @Test
    public void averagesCountEachEntryOnce() {
        FileStats stats = new FileStats("a.tns", 10);
        stats.getTransferSendList().add(new TransferActionInfo(1, null, "a.tns", 10240, 0, 1000, null));
        stats.calculateData();
        stats.getTransferSendList().add(new TransferActionInfo(1, null, "a.tns", 10240, 0, 3000, null));
        // calculateData runs after each add. The second run must not count the first entry again,
        // so the average of 1000 and 3000 stays 2000.
        stats.calculateData();
        assertEquals(2000, stats.getAvSendTime());
        assertEquals(5, stats.getAvSendRate());
    }
}
