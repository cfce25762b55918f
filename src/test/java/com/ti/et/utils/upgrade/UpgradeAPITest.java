package com.ti.et.utils.upgrade;

import static org.junit.Assert.assertEquals;

import com.ti.et.utils.upgrade.connections.JsonSoftwareUpdateConnectionDummy;
import com.ti.et.utils.upgrade.connections.JsonSoftwareUpdateConnectionDummy.DummyType;
import com.ti.et.utils.upgrade.software.SoftwareVersion;
import com.ti.et.utils.upgrade.software.TIDesktopSoftware;
import com.ti.et.utils.upgrade.util.Platform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class UpgradeAPITest {

    private final List<String> steps = new ArrayList<String>();

    private final DefaultUpgradeHandler handler = new DefaultUpgradeHandler(
            new TIDesktopSoftware(Platform.WIN, "App", "SwWinApp", new SoftwareVersion(6, 2, 0, 0), null), null, null, null) {
        public void connecting() { steps.add("connecting"); }
        public void updateFound() { steps.add("updateFound " + getUpdate().getVersion()); }
        public void versionUptoDate() { steps.add("versionUptoDate"); }
        public void cantConnect() { steps.add("cantConnect"); }
        public void connectionError() { steps.add("connectionError"); }
        public void done() { steps.add("done"); }
    };

    /**
     * The dummy connection is static, so it is cleared to keep it from reaching other tests.
     */
    @After
    public void restoreConnection() {
        JsonSoftwareUpdateConnectionDummy.clearWriteUpdateConnection();
    }

    @Test
    public void aNewerVersionIsOffered() {
        JsonSoftwareUpdateConnectionDummy.overWriteUpdateConnection(DummyType.UPGRADE);
        UpgradeAPI.check(handler, true);
        // The UPGRADE dummy offers 7.0.0.0. done comes last in every outcome shown.
        assertEquals(Arrays.asList("connecting", "updateFound 7.0.0.0", "done"), steps);
    }

    @Test
    public void anErrorAnswerIsAConnectionError() {
        JsonSoftwareUpdateConnectionDummy.overWriteUpdateConnection(DummyType.ERROR);
        UpgradeAPI.check(handler, false);
        // An error answer is a connectionError, distinct from cantConnect.
        assertEquals(Arrays.asList("connecting", "connectionError", "done"), steps);
    }

    @Test
    public void withoutTheServerTheCheckCannotConnect() {
        // With no dummy set, the check uses its regular connection. cantConnect holds only where
        // that server cannot be reached.
        UpgradeAPI.check(handler, false);
        assertEquals(Arrays.asList("connecting", "cantConnect", "done"), steps);
    }
}
