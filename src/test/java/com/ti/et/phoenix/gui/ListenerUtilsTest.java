package com.ti.et.phoenix.gui;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseAdapter;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Test;

public class ListenerUtilsTest {

    @Test
    public void copiesEachMouseListenerOnlyOnce() {
        JPanel source = new JPanel();
        JButton target = new JButton();
        // A button already holds listeners from its look and feel, so the count is taken relative
        // to them.
        int before = target.getMouseListeners().length;
        source.addMouseListener(new MouseAdapter() { });
        source.addMouseListener(new MouseAdapter() { });

        ListenerUtils.copyMouseListeners(source, target);
        // Copying a second time must add nothing.
        ListenerUtils.copyMouseListeners(source, target);

        assertEquals(before + 2, target.getMouseListeners().length);
    }
}
