/*
 * Renders every cell of the two-column exam log table through this single JLabel. A column 0 value
 * that starts with TestModeLogger.SHOW_WARNING_ICON loses that prefix, gains a warning icon, and
 * sets a static flag that turns column 1 of the same row red. This relies on column 0 of a row
 * being rendered just before its column 1, since column 1 clears the flag. The warning icon is
 * loaded lazily, once, under a lock.
 */
package com.ti.et.phoenix.exammode.gui;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.exammode.controller.TestModeLogger;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * This is a cell renderer used with the TestModelLog table
 */
public class TestModeLogCellRenderer extends JLabel implements TableCellRenderer {

    /** Serial version */
    private static final long serialVersionUID = 1L;

    /** Warning icon */
    private static ImageIcon warningIcon = null;

    /** Used for synchronising access to the warning icon */
    private static Object    warningIconLock = new Object();

    /** Is warning */
    private static boolean isWarning = false;

    /** Resource management */
    protected static IResourceManagement resourceManagment = Application.getINSTANCE().getResourceManager();

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(final JTable lTable,
                                                   Object lValue,
                                                   final boolean bIsSelected,
                                                   final boolean bHasFocus,
                                                   final int nRow,
                                                   final int nCol) {

        // The same label is reused for every cell, so colour, alignment, icon, border and tooltip
        // are reset first; otherwise one cell's settings would leak into the next.
        JLabel label = this;
        final Object value = lValue;
        this.setForeground(Color.BLACK);
        this.setHorizontalAlignment(JLabel.LEFT);
        this.setIcon(null);
        label.setBorder(null);
        this.setToolTipText(null);
        switch (nCol) {

        case 0:
            // For example, a value of the marker followed by "text" is displayed as "text" with
            // the icon.
            if (value instanceof String && ((String) value).startsWith(TestModeLogger.SHOW_WARNING_ICON)) {

                lValue = ((String) value).substring(TestModeLogger.SHOW_WARNING_ICON.length());

                this.setIcon(TestModeLogCellRenderer.getWarningIcon());
                // The flag is static, so it is shared by every renderer instance, not just this
                // one.
                TestModeLogCellRenderer.isWarning = true;

            } else {

                // Casts the value to String, so a non-String cell value in column 0 throws
                // ClassCastException.
                this.setToolTipText((String) value);

            }

            this.setHorizontalTextPosition(JLabel.RIGHT);
            break;
        case 1:
            if (TestModeLogCellRenderer.isWarning) {

                this.setForeground(Color.RED);

            }

            this.setToolTipText((String) value);
            // Clearing the flag after column 1 lets the next row start without a warning.
            TestModeLogCellRenderer.isWarning = false;
            break;

        }

        // Holds for both columns here; it wraps the border that was just nulled in a 5-pixel left
        // padding.
        if (2 != nCol) {

            label.setBorder(new CompoundBorder(new EmptyBorder(new Insets(0, 5, 0, 0)), label.getBorder()));

        }

        // For warning rows this is the value with the marker removed.
        this.setText((String) lValue);

        return this;

    }

    /**
     * @return the warning icon wrapped in ImageIcon
     */
    private static ImageIcon getWarningIcon() {

        // Creates the icon only once, on first use, and then returns that same instance.
        synchronized (TestModeLogCellRenderer.warningIconLock) {

            if (null == TestModeLogCellRenderer.warningIcon) {
                TestModeLogCellRenderer.warningIcon = TestModeLogCellRenderer.resourceManagment.createImageIcon(TestModeLogCellRenderer.resourceManagment.lookupMessage("manageHH.notificationDialog.warning.icon"));
            }

            return TestModeLogCellRenderer.warningIcon;
        }

    }
}
