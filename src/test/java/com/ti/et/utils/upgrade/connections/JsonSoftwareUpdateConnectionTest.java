package com.ti.et.utils.upgrade.connections;

import static org.junit.Assert.assertEquals;

import com.ti.et.utils.upgrade.software.SoftwareVersion;
import com.ti.et.utils.upgrade.software.TIDesktopSoftware;
import com.ti.et.utils.upgrade.util.Platform;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class JsonSoftwareUpdateConnectionTest {

    private final TIDesktopSoftware software = new TIDesktopSoftware(Platform.WIN, "App", "SwWinApp",
            new SoftwareVersion(6, 2, 0, 0), null);

    private File answer(String json) throws Exception {
        File file = File.createTempFile("answer", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void readsTheOfferedVersionAndAddresses() throws Exception {
        // Both answers read as equal: the Java text holds \/, the JSON escape for a slash, which
        // decodes to a plain slash, and the three-part "6.3.1" equals 6.3.1.0.
        JsonSoftwareUpdateConnection.UpdateInfo info = new JsonSoftwareUpdateConnection().checkForUpdate(software,
                answer("{ \"status\" : \"ok\", \"version\": \"6.3.1\", \"url\": \"file:/tmp/a\\/b.pkg\", \"size\": 12 }"));
        assertEquals(new SoftwareVersion(6, 3, 1, 0), info.getVersion());
        assertEquals("file:/tmp/a/b.pkg", info.getDownloadUrl());
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsTextAfterTheObject() {
        // A complete object followed by other text must be refused, not returned.
        JsonSoftwareUpdateConnection.parseObject("{\"a\":1} x");
    }
}
