package com.ti.et.phoenix.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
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

    private static Component find(Container c, Class<?> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JTextPane openWatcher() throws Exception {
        SwingUtilities.invokeAndWait(() -> watcher = OutputWatcher.getInstance());
        return (JTextPane) find(watcher.getContentPane(), JTextPane.class, null);
    }

    @After
    public void closeWatcher() throws Exception {
        SwingUtilities.invokeAndWait(() -> watcher.dispatchEvent(new WindowEvent(watcher, WindowEvent.WINDOW_CLOSING)));
    }

    @Test
    public void theMessageSourceIsTheCallerAndNotTheWatcher() throws Exception {
        JTextPane pane = openWatcher();
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(watcher.getContentPane(), AbstractButton.class, "Message Source")).doClick());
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
