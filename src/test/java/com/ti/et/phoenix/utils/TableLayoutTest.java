package com.ti.et.phoenix.utils;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class TableLayoutTest {

    private static JLabel sized(int w, int h) {
        JLabel label = new JLabel();
        label.setPreferredSize(new Dimension(w, h));
        return label;
    }

    @Test
    public void rowsTakeTheirTallestComponentAndColumnsShareExtraWidth() {
        JPanel panel = new JPanel();
        // Filled row by row, so row one holds a and b and row two holds c. Width is the widest of
        // each column, 50 + 60 = 110. Height is the tallest of each row plus the 10 gap, 30 + 5 +
        // 10 = 45.
        TableLayout layout = new TableLayout(2, 1, 0, 10);
        panel.setLayout(layout);
        JLabel a = sized(40, 20);
        JLabel b = sized(60, 30);
        JLabel c = sized(50, 5);
        panel.add(a);
        panel.add(b);
        panel.add(c);
        // two rows given, so three components take two columns
        assertEquals(new Dimension(110, 45), layout.preferredLayoutSize(panel));

        // Three rows of one column: each component is as wide as the panel. Row heights 20, 30 and
        // 5 with 10 gaps put b at 30 and c at 70.
        layout.setRows(3);
        panel.setSize(100, 100);
        layout.layoutContainer(panel);
        assertEquals(new Rectangle(0, 0, 100, 20), a.getBounds());
        assertEquals(new Rectangle(0, 30, 100, 30), b.getBounds());
        assertEquals(new Rectangle(0, 70, 100, 5), c.getBounds());
    }
}
