package com.ti.et.phoenix.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.et.phoenix.app.StartedApplication;

import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.junit.After;
import org.junit.Test;

public class OutputWatcherTest {

    private OutputWatcher watcher;

    private JTextPane openWatcher() throws Exception {
        SwingUtilities.invokeAndWait(() -> watcher = OutputWatcher.getInstance());
        return StartedApplication.find(watcher.getContentPane(), JTextPane.class);
    }

    @After
    public void closeWatcher() throws Exception {
        SwingUtilities.invokeAndWait(() -> watcher.dispatchEvent(new WindowEvent(watcher, WindowEvent.WINDOW_CLOSING)));
    }

    @Test
    public void theMessageSourceIsTheCallerAndNotTheWatcher() throws Exception {
        JTextPane pane = openWatcher();
        SwingUtilities.invokeAndWait(() -> {
            for (AbstractButton button : StartedApplication.findAll(watcher.getContentPane(), AbstractButton.class)) {
                if ("Message Source".equals(button.getText())) {
                    button.doClick();
                }
            }
        });
        System.out.println("hello");
        SwingUtilities.invokeAndWait(() -> { });
        String text = pane.getText();
        assertTrue(text, text.contains("hello\n\tfrom " + OutputWatcherTest.class.getName() + "."));
    }

    @Test
    public void aBackgroundPrintChangesThePaneOnTheEventThread() throws Exception {
        JTextPane pane = openWatcher();
        AtomicBoolean offEventThread = new AtomicBoolean();
        pane.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                offEventThread.compareAndSet(false, !SwingUtilities.isEventDispatchThread());
            }
            public void removeUpdate(DocumentEvent e) {
            }
            public void changedUpdate(DocumentEvent e) {
            }
        });
        Thread printer = new Thread(() -> System.out.println("from a worker"));
        printer.start();
        printer.join();
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(pane.getText().contains("from a worker"));
        assertFalse(offEventThread.get());
    }
}
