package com.ti.et.phoenix.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;

/**
 * Lays the components out in a table filled row by row, in the order they were added. Unlike a
 * grid, each row is as tall as its tallest component and each column as wide as its widest one;
 * width left over in the container is shared out among the columns. Rows and columns are counted
 * as in GridLayout: a row count other than 0 fixes the rows and the columns follow from the number
 * of components.
 */
public class TableLayout extends GridLayout {

    private static final long serialVersionUID = 1L;

    public TableLayout(int rows, int cols, int hgap, int vgap) {
        super(rows, cols, hgap, vgap);
    }

    private int[] tableSize(Container parent) {
        int n = parent.getComponentCount();
        int rows = getRows();
        int cols = getColumns();
        if (rows > 0) {
            // For example, 7 components in 3 rows give (7 + 3 - 1) / 3 = 3 columns; no components
            // still give 1.
            cols = Math.max(1, (n + rows - 1) / rows);
        } else {
            // With rows at 0, the given columns fix the rows: 7 components in 3 columns give 3
            // rows.
            rows = Math.max(1, (n + cols - 1) / cols);
        }
        if (rows * cols < n) {
            rows = (n + cols - 1) / cols;
        }
        return new int[] { rows, cols };
    }

    /**
     * Fills rowHeights and colWidths, which must come in zeroed and sized by tableSize;
     * layoutContainer goes on to use the filled arrays.
     */
    private Dimension layoutSize(Container parent, boolean preferred, int[] rowHeights, int[] colWidths) {
        int cols = colWidths.length;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
            int r = i / cols;
            int col = i % cols;
            rowHeights[r] = Math.max(rowHeights[r], d.height);
            colWidths[col] = Math.max(colWidths[col], d.width);
        }
        Insets insets = parent.getInsets();
        // Gaps go only between columns and between rows, never at the edges.
        int width = insets.left + insets.right + (cols - 1) * getHgap();
        for (int w : colWidths) {
            width += w;
        }
        int height = insets.top + insets.bottom + (rowHeights.length - 1) * getVgap();
        for (int h : rowHeights) {
            height += h;
        }
        return new Dimension(width, height);
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            int[] size = tableSize(parent);
            return layoutSize(parent, true, new int[size[0]], new int[size[1]]);
        }
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            int[] size = tableSize(parent);
            return layoutSize(parent, false, new int[size[0]], new int[size[1]]);
        }
    }

    @Override
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            if (parent.getComponentCount() == 0) {
                return;
            }
            int[] size = tableSize(parent);
            int[] rowHeights = new int[size[0]];
            int[] colWidths = new int[size[1]];
            Dimension pref = layoutSize(parent, true, rowHeights, colWidths);
            // Only spare width is shared out. In a narrower container the columns keep their
            // preferred widths and overflow, and heights are never stretched.
            int extra = parent.getWidth() - pref.width;
            if (extra > 0) {
                int cols = colWidths.length;
                for (int c = 0; c < cols; c++) {
                    // The remainder goes one pixel each to the first columns: 10 spare pixels over
                    // 3 columns give 4, 3, 3.
                    colWidths[c] += extra / cols + (c < extra % cols ? 1 : 0);
                }
            }
            Insets insets = parent.getInsets();
            int y = insets.top;
            int cols = colWidths.length;
            for (int r = 0; r < rowHeights.length; r++) {
                int x = insets.left;
                for (int c = 0; c < cols; c++) {
                    int i = r * cols + c;
                    // The last row may be short; its empty cells still move x on.
                    if (i < parent.getComponentCount()) {
                        parent.getComponent(i).setBounds(x, y, colWidths[c], rowHeights[r]);
                    }
                    x += colWidths[c] + getHgap();
                }
                y += rowHeights[r] + getVgap();
            }
        }
    }
}
