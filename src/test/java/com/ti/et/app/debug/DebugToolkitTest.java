package com.ti.et.app.debug;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ti.et.education.commproxy.CommProxyMux;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.IPressToTestSettings;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.navnetcommproxy.HandheldFolder;
import com.ti.et.navnetcommproxy.NavNetCommProxy;
import com.ti.et.phoenix.app.StartedApplication;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The classroom edition's debug toolkit, opened by the start option showDebugToolkit, and its
 * Manage Handhelds Test dialog sending test-mode settings and error codes to a handheld.
 */
public class DebugToolkitTest {

    /** What the handheld link is asked to send, in order. */
    private static final BlockingQueue<Object> sent = new LinkedBlockingQueue<>();

    /**
     * Set by openManageHandhelds and disposed after each test. JUnit makes a new instance per
     * test, so each test starts with null here.
     */
    private JDialog manageHandhelds;

    @BeforeClass
    public static void startWithTheOption() throws Exception {
        // Must be set before the application starts, because the start option is what opens the
        // toolkit.
        System.setProperty("showDebugToolkit", "true");
        StartedApplication.startedClassroom();
        // Each command the dialog sends is recorded in sent first and then passed on, so the
        // handheld still gets it.
        NavNetCommProxy link = new NavNetCommProxy() {
            @Override
            public int sendEnterPTTCommand(INodeID node, IPressToTestSettings settings, int pttID)
                    throws NodeNotResponsiveException {
                sent.add(settings);
                return super.sendEnterPTTCommand(node, settings, pttID);
            }

            @Override
            public int sendTestErrCodesCommand(INodeID node, int returnCode, int reasonCode)
                    throws NodeNotResponsiveException {
                sent.add(new int[] { returnCode, reasonCode });
                return super.sendTestErrCodesCommand(node, returnCode, reasonCode);
            }
        };
        link.connect(HandheldFolder.forFolder(Files.createTempDirectory("handheld").toFile(),
                HandheldFolder.DEFAULT_TYPE_CODE, 5, 2, 0, 0));
        // Registered under the same type code as the handheld folder it connects to.
        CommProxyMux.getInstance().addCommProxy(link, HandheldFolder.DEFAULT_TYPE_CODE);
    }

    @After
    public void closeTheDialog() throws Exception {
        if (manageHandhelds != null) {
            StartedApplication.onEdt(manageHandhelds::dispose);
        }
        // Drops anything a failed test left unread, so the next test's polls read only its own
        // commands.
        sent.clear();
    }

    @Test
    public void theStartOptionOpensTheToolkitWhoseManageHandheldsTestOpensItsDialog() throws Exception {
        assertTrue(toolkit() instanceof TEDebugToolkit);
        assertNotNull(openManageHandhelds());
    }

    @Test
    public void eachTestModeBoxSetsItsOwnSetting() throws Exception {
        JDialog dialog = openManageHandhelds();
        Map<String, Predicate<IPressToTestSettings>> settingOf = new LinkedHashMap<>();
        settingOf.put("DisableCAS", IPressToTestSettings::isDisableCAS);
        settingOf.put("DisableExact", IPressToTestSettings::isDisableExact);
        settingOf.put("DisableNsolver", IPressToTestSettings::isDisableNsolver);
        settingOf.put("DisableSliders", IPressToTestSettings::isDisableSliders);
        // Each round clears one box and ticks the other three. Exactly that one setting must then
        // come out false.
        for (String cleared : settingOf.keySet()) {
            // The boxes and the button are Swing components, so they are changed and pressed on
            // the event thread.
            StartedApplication.onEdt(() -> {
                for (String box : settingOf.keySet()) {
                    find(dialog, box).setSelected(!box.equals(cleared));
                }
                find(dialog, "Enter PTT").doClick();
            });
            // Waits up to 5 s for the command that the press sent.
            IPressToTestSettings settings = (IPressToTestSettings) sent.poll(5, SECONDS);
            for (Map.Entry<String, Predicate<IPressToTestSettings>> setting : settingOf.entrySet()) {
                assertEquals(cleared + " cleared: " + setting.getKey(), !setting.getKey().equals(cleared),
                        setting.getValue().test(settings));
            }
        }
    }

    @Test
    public void eachFailureReasonSendsTheFailureWithACodeOfItsOwn() throws Exception {
        JDialog dialog = openManageHandhelds();
        List<JComboBox> boxes = all(dialog, JComboBox.class);
        // Indexes 1 and 2 follow the depth-first order of all, so they depend on the dialog's
        // layout.
        JComboBox<?> returnBox = boxes.get(1);
        JComboBox<?> reasonBox = boxes.get(2);
        // With this return choice the test expects the return code 101 for every reason.
        StartedApplication.onEdt(() -> returnBox.setSelectedItem("RESP_SVC_FAILURE"));
        Set<Integer> reasonCodes = new HashSet<>();
        for (int i = 0; i < reasonBox.getItemCount(); i++) {
            // A copy of i, because the lambda can only use an effectively final local.
            int reason = i;
            StartedApplication.onEdt(() -> {
                reasonBox.setSelectedIndex(reason);
                find(dialog, "Send Err Codes").doClick();
            });
            int[] codes = (int[]) sent.poll(5, SECONDS);
            assertEquals(101, codes[0]);
            reasonCodes.add(codes[1]);
        }
        // Eleven different reason codes must be sent, one for each reason.
        assertEquals(11, reasonCodes.size());
    }

    private static DebugToolkit toolkit() {
        for (Window w : Window.getWindows()) {
            if (w instanceof DebugToolkit && w.isShowing()) {
                return (DebugToolkit) w;
            }
        }
        return null;
    }

    /** Presses the toolkit's Manage Handhelds Test; its dialog is modal, so the press is queued. */
    private JDialog openManageHandhelds() throws Exception {
        // Queued on the event thread because the dialog is modal. A direct doClick would not
        // return until the dialog closed.
        SwingUtilities.invokeLater(find(toolkit(), "Manage Handhelds Test")::doClick);
        // Checks every 100 ms, up to 100 times (about 10 s), and stops once the dialog is found.
        // Gives null if it never shows.
        for (int i = 0; i < 100 && manageHandhelds == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && "Manage Handhelds".equals(((JDialog) w).getTitle())) {
                    manageHandhelds = (JDialog) w;
                }
            }
        }
        return manageHandhelds;
    }

    private static AbstractButton find(Container c, String text) {
        // The first button in depth-first order whose text is exactly the given text, or null.
        return all(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().orElse(null);
    }

    /**
     * Depth first, each component before its children; a matching container's own matches follow
     * it.
     */
    private static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                found.add(type.cast(k));
            }
            if (k instanceof Container) {
                found.addAll(all((Container) k, type));
            }
        }
        return found;
    }
}
