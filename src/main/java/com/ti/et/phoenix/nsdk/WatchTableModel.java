package com.ti.et.phoenix.nsdk;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * The table of watched expressions of the debugger: the first column holds the expression, which
 * the user edits; the second its value, which only the debugger sets.
 */
public class WatchTableModel extends DefaultTableModel {

    private static final long serialVersionUID = 1L;

    public WatchTableModel(String[] columnNames, Vector<Vector<Object>> data) {
        // DefaultTableModel takes the column names as a Vector, so the array is wrapped.
        super(data, new Vector<Object>(Arrays.asList((Object[]) columnNames)));
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // Only the expression column is editable. The value column changes only through setValueAt
        // from code.
        return column == 0;
    }
}
