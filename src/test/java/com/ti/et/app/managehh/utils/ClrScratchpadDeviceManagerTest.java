package com.ti.et.app.managehh.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.mhh.utils.ICommDeviceListener;
import com.ti.et.education.commproxy.mhh.utils.IMHHNodeID;
import com.ti.et.education.commproxy.mhh.utils.NodeStatus;
import com.ti.et.education.commproxy.mhh.utils.OperationResult;
import com.ti.et.navnetcommproxy.DummyNodesHelper;
import com.ti.et.navnetcommproxy.NavNetCommProxy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ClrScratchpadDeviceManagerTest {
    private INodeID node;
    private File prefs;
    private ClrScratchpadDeviceManager manager;

    @Before
    public void setUp() throws IOException {
        // The dummy handheld is connected before the manager is built, so the manager finds it
        // among the connected nodes.
        node = DummyNodesHelper.getInstance().getNewDummyConnection((byte) 15);
        prefs = Files.createTempDirectory("prefs").toFile();
        // The manager is given this folder; this preferences file in it sets mhh.clrspad.waittime.
        try (FileWriter out = new FileWriter(new File(prefs, "imc-network-prefs.properties"))) {
            out.write("mhh.clrspad.waittime=10\n");
        }
    }

    @After
    public void tearDown() {
        if (manager != null) {
            // The manager is shut down before its node goes away, so it does not go on working
            // after the test.
            manager.setShutdown(true);
        }
        // Disconnects the node so it does not stay connected into the next test.
        DummyNodesHelper.getInstance().generateDisconnectionEvent(node);
    }

    /** Records the last failure and counts down on success or on the n-th failure. */
    private static class Listener implements ICommDeviceListener {
        /**
         * Counts down on the first success; later successes change nothing.
         */
        final CountDownLatch success = new CountDownLatch(1);
        final CountDownLatch failures;
        /**
         * Written by the manager's thread and read by the test thread.
         */
        volatile IMHHNodeID failed;

        Listener(int failuresToWaitFor) {
            failures = new CountDownLatch(failuresToWaitFor);
        }

        public void queueNodeAdded(IMHHNodeID n) {}
        public void queueNodeRemoved(IMHHNodeID n) {}
        public void workingNodeAdded(IMHHNodeID n) {}
        public void workingNodeRemoved(IMHHNodeID n) {}
        public void successNodeAdded(IMHHNodeID n) { success.countDown(); }
        public void successNodeRemoved(IMHHNodeID n) {}
        public void failureNodeAdded(IMHHNodeID n) { failed = n; failures.countDown(); }
        public void failureNodeRemoved(IMHHNodeID n) {}
        public void mhhNodeConnected(IMHHNodeID n) {}
        public void mhhNodeDisconnected(IMHHNodeID n) {}
    }

    @Test
    public void clearsTheConnectedHandheld() throws InterruptedException {
        Listener listener = new Listener(1);
        manager = new ClrScratchpadDeviceManager(NavNetCommProxy.getInstance(), listener, prefs);
        assertTrue(listener.success.await(5, TimeUnit.SECONDS));
        assertEquals(1, manager.getNodeConnectedCount(NodeStatus.SUCCESS));
    }

    @Test
    public void retriesWhileTheHandheldRefusesAndSucceedsAfterwards() throws Exception {
        // The handheld is told to answer with error codes 5, 0 before the manager starts. This
        // makes its first requests fail.
        NavNetCommProxy.getInstance().sendTestErrCodesCommand(node, 5, 0);
        Listener listener = new Listener(2);
        manager = new ClrScratchpadDeviceManager(NavNetCommProxy.getInstance(), listener, prefs);
        // Two failures mean the manager tried again after the first one.
        assertTrue(listener.failures.await(5, TimeUnit.SECONDS));
        assertEquals(OperationResult.REQUEST_FAILED, listener.failed.getOperationResult());
        assertTrue(listener.failed.getRetries() >= 2);
        // Codes 0, 0 end the refusals; the manager's next retry must then succeed.
        NavNetCommProxy.getInstance().sendTestErrCodesCommand(node, 0, 0);
        assertTrue(listener.success.await(5, TimeUnit.SECONDS));
    }
}
