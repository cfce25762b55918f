package com.ti.et.phoenix.nsdk;

import java.util.Collections;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A filterable table model for named resources, sorted by the
 * first column.
 */
public class ResourceTableModel extends AbstractTableModel
{
    private static final long serialVersionUID = -6265844254266800815L;

    // column names
    private String[]  columnNames       = null;
    private String    filter            = null;
    private boolean   filterDescending  = false;

    // data Vectors
    private Vector<Object[]>   data        = new Vector<Object[]>();
    /**
     * Non-null only while a filter is active. It holds the subset of rows from data whose first
     * cell contains the filter, kept in the same sort order.
     */
    private Vector<Object[]>   filterData  = null; 
    /**
     * Always points at either data or filterData; every row index given to the table refers to
     * this vector.
     */
    private Vector<Object[]>   viewData    = null;

    // extras data
    private int     nextImageID      = 0;
    private String  previousFormat   = null;
    private JTable  tableInstance    = null;
    private Runnable onClear         = null;
    private Runnable onRemove        = null;
    /**
     * Non-null only while onRemove is running, so the hook can read the row that triggered it.
     */
    private Object[] lastRemovedRow  = null;

    /**
     * Creates a new table model with the given column names and rows
     * @param colNames
     * @param rowData
     */
    public ResourceTableModel(String[] colNames, Vector<Object[]> rowData) {
        // viewData and data must be the same object before setData runs, because setData uses that
        // identity to decide whether to repoint viewData.
        this.viewData = this.data; // default view is data, maybe revise?
        this.columnNames = colNames.clone();
        setData(rowData);
    }

    /**
     * Flips the order by reversing the existing vectors rather than re-sorting. This is valid only
     * while they are sorted in the old direction.
     */
    public void setFilterDescending(boolean desc) {
        if(this.filterDescending == desc) {
            // do nothing if there is no difference
            return;
        }
        
        // reverse entire direction
        filterDescending = desc;
        Collections.reverse(data);
        
        // reverse filter if there is one
        if(filterData != null) {
            Collections.reverse(filterData);
        }
        
        // do update
        if(!viewData.isEmpty()) {
            // Row count is unchanged, so only an update event is fired, and only when there is at
            // least one row to repaint.
            fireTableRowsUpdated(0, viewData.size()-1);
        }
    }
    
    @Override
    public int getColumnCount() {
        return this.columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return this.columnNames[column];
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    @Override
    public int getRowCount() {
        return this.viewData.size();
    }

    @Override
    public Object getValueAt(int row, int col) {
        return this.viewData.get(row)[col];
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        // update cell value and fire
        this.viewData.get(row)[col] = value;
        fireTableCellUpdated(row, col);
        
        // update sort if column is first
        if(col == 0) {
            // Re-sorts data only. Whether viewData is re-sorted depends on the filter branch
            // below, which rebuilds filterData or resets the view to data.
            Collections.sort(data, new RowComparator(filterDescending));
            
            // update filter if it exists
            if(filter != null && !((String)value).contains(filter)) {
                // change was to the data that makes it no longer fit
                // the filter, need to recreate filter dataset without it.
                refreshFilterDataset(filter);
            } else {
                // just recreate the dataset with the filter-in-place
                refreshFilterDataset(filter);
            }
        }
        
    }
    
    public void setColumnNames(String[] columnNames) {
        this.columnNames = columnNames.clone();
    }
    
    /**
     * Sets the data for the table, invalidating previous contents.
     * Note that this does NOT copy the Vector, so do not reuse it
     * in another instance of this table model, else data will
     * become inconsistent.
     * @param rowData
     */
    public void setData(Vector<Object[]> rowData) {
        // EXPLICITLY use exact reference to rowData here because we are going to REPLACE
        // both this.data and this.viewData on the inside. It only works because they are
        // already linked, if they are transplanted to another instance, the link is severed
        // and if one is then updated, others will NOT automatically update. Use addRow local
        // method to add a single row and maintain filtering/viewdata while updating.
        Collections.sort(rowData, new RowComparator(filterDescending));
        
        // viewData and data are compared by reference, not by equals.
        if(this.data == viewData) {
            // viewData is same as data
            this.data = rowData;
            this.viewData = rowData;
        } else {
            // viewData exists independent of data
            this.data = rowData;
        }
        // Rebuilds filterData from the new rows and fires the update, insert or delete events
        // needed for the change in view size.
        refreshFilterDataset(this.filter);
    }
    
    /**
     * Adds a new row to the table model & fires the row change event.
     * This will handle all filter logic; a row hidden by the
     * current filter fires no event.
     */
    public void addRow(Object[] row) {
        // perform addition
        data.add(row);
        
        // update sort
        Collections.sort(data, new RowComparator(filterDescending));
        
        // do update if row does not get blocked by filter.
        if(filter == null || checkFilterAndAddRow(row, true)) {
            // The event reports the last view row as inserted, even though sorting may have placed
            // the new row elsewhere. The rows are then repainted at their sorted positions.
            int rowIndex = getRowCount()-1;
            fireNumRowsChanged(true, rowIndex, rowIndex);
        }
    }

    /**
     * Adds an entire table of rows then fires a single row change event
     * if it is needed to update the view.
     * This will handle all filter logic.
     */
    public void addRows(Vector<Object[]> rowData) {
        
        // bad data
        if(rowData.isEmpty()) {
            return;
        }
        
        // Rows are counted before and after the additions, and one insert event covers the whole
        // growth. For example, 3 visible rows becoming 5 fires an insert for rows 3 to 4.
        final int prevRowCount = getRowCount();
        int sorted = 0;

        for(Object[] row : rowData) {
            data.add(row);
            if(checkFilterAndAddRow(row, false)) {
                // ensure data is sorted if any get added
                sorted = 1;
            }
        }
        
        // perform sort if needed
        Collections.sort(data, new RowComparator(filterDescending));
        // filterData is re-sorted only if at least one added row passed the filter.
        if(sorted != 0) {
            Collections.sort(filterData, new RowComparator(filterDescending));
        }
        
        // do update if needed (some changes to viewport occurred)
        final int nextRowCount = getRowCount();
        if(nextRowCount != prevRowCount) {
            fireNumRowsChanged(true, prevRowCount, nextRowCount-1);
        }
    }
    
    /**
     * Returns true only if a filter is set and the row's first cell is a String containing it;
     * only then is the row appended to filterData.
     */
    private boolean checkFilterAndAddRow(Object[] row, boolean doSort) {
        // If no filter return nothing
        if(this.filter == null) {
            return false;
        }
        
        // If first cell contains the filter, add row to filterData
        Object cellText = (row.length > 0) ? row[0] : null;
        if(cellText instanceof String && ((String)cellText).contains(filter)) {
            filterData.add(row);
            if(doSort) {
                Collections.sort(filterData, new RowComparator(filterDescending));
            }
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Removes a row from the table model & fires the row change event.
     * @param i The row number to remove (0-index)
     */
    public void removeRow(int i) {
        // remove the row from viewData, if the viewData is currently 
        // filterData then remove it from data also so the filter removes it.
        final Object[] removedRow = viewData.remove(i);
        // Uses Vector.equals, which compares contents. An empty filterData compares equal to an
        // empty viewData.
        if(viewData.equals(filterData)) {
            data.remove(removedRow);
        }
        // The event is fired before onRemove runs, so the hook sees the table without the row.
        fireNumRowsChanged(false, i, i);
        if(onRemove != null) {
            lastRemovedRow = removedRow;
            try {
                // The finally block clears lastRemovedRow even if the hook throws.
                onRemove.run();
            } finally {
                lastRemovedRow = null;
            }
        }
    }
    
    /**
     * Sets the view filter to the specified string,
     * or deletes filter if value is null. Empty string
     * is equivalent to null. A "filter" is a filter
     * on column 0 data, any rows in column 0 containing
     * the given string as a substring will be included.
     * @param filter
     */
    public void setFilter(String filter) {
        refreshFilterDataset(filter);
    }
    
    /**
     * Sets this.filter and rebuilds the view. Events are fired against the row count from before
     * the rebuild. For example, going from 10 to 4 visible rows updates rows 0 to 3 and deletes
     * rows 4 to 9.
     */
    private void refreshFilterDataset(String filter) {
        int viewSize = getRowCount();
        
        if("".equals(filter)) {
            // convert empty string to null (means "do not use")
            filter = null;
        }
        
        this.filter = filter;
        
        if(filter == null) {
            // no filter, viewdata is data.
            filterData = null;
            viewData = data;
        } else {
            // recreate the filterData
            filterData = new Vector<Object[]>();
            viewData = filterData;
            
            for(Object[] row : data) {
                // data is already in sorted order, so rows appended in sequence keep filterData
                // sorted too.
                checkFilterAndAddRow(row, false); // data is already sorted, so no sort per row
            }
            
        }
        
        // update the view
        final int updateCount = Math.min(viewSize, getRowCount());
        if(updateCount > 0) {
            fireTableRowsUpdated(0, updateCount-1);
        }
        
        // fire insertion/deletion if the filter adjusts viewable row count
        final int newSize = getRowCount();
        if(newSize != viewSize) {
            if(newSize > viewSize) {
                fireNumRowsChanged(true, viewSize, newSize-1);
            } else {
                fireNumRowsChanged(false, newSize, viewSize-1);
            }
        }

    }
    
    /**
     * Returns true if the column 0 contains any objects that are
     * equal to the given String, else false.
     */
    public boolean containsNamedResource(String name) {
        boolean found = false;
        for(Object[] row : data) {
            Object cell0 = (row.length > 0) ? row[0] : null;
            // Uses exact equality, unlike the filter, which matches substrings. All rows are
            // checked, including rows hidden by the filter.
            if(cell0 != null && cell0 instanceof String && name.equals((String)cell0)) {
                found = true;
                break;
            }
        }
        return found;
    }
    
    /**
     * Returns a new String according to the given format, containing an
     * integer for which there is currently no instance of the string
     * name in the table.
     */
    public String getNextUniqueResourceName(String format) {
        String returnValue = null;
        // format must contain exactly one integer conversion, for example "img%d" with ID 7 gives
        // "img7".
        String attempt = String.format(format, nextImageID);

        // When the format is the same as last time, the current ID is tried first. For a new
        // format the search starts at the following ID.
        if(previousFormat != null && previousFormat.equals(format)) {
            // format is same as previous use, continue search.
            if(!containsNamedResource(attempt)) {
                return attempt;
            }
        } else {
            // format different, remember it and search from the current ID
            previousFormat = format;
        }

        // reset an ID that has wrapped around
        if(nextImageID < 0) {
            nextImageID = 0;
        }
        int startImageID = nextImageID;

        // if there is collision, find the very next available identifier
        boolean nameIsAvailable = true;
        // Each pass advances the ID, wrapping from Integer.MAX_VALUE back to 0. The loop ends
        // after a free name is found or after one full cycle back to the starting ID.
        do {
            // increment ID (and handle annoying wraparound) so we know
            // exactly how many times we have gone around the cycle without success
            nextImageID++;
            if(nextImageID < 0) {
                nextImageID = 0;
            }

            // check the available name
            attempt = String.format(format, nextImageID);
            nameIsAvailable = !containsNamedResource(attempt);
            
        } while(!nameIsAvailable && (nextImageID != startImageID));

        // If no name was free the ID is reset to 0 and an unchecked exception is thrown, so
        // callers never receive null.
        if(!nameIsAvailable) {
            returnValue = null;
            nextImageID = 0; // reset allocation
            throw new RuntimeException("Way too many images present in script, that's actually pretty impressive");
        } else {
            returnValue = attempt;
        }
        
        return returnValue;
    }
    
    /**
     * Erases all table contents, & fires delete notification and
     * on-clear notifications.
     */
    public void clear() {
        
        // reset tables to blank
        Vector<Object[]> oldView = viewData;
        viewData = new Vector<Object[]>();
        // If a filter was active, the filter string is kept and the new empty view becomes
        // filterData. Otherwise data and viewData share the new empty vector.
        if(oldView.equals(filterData)) {
            data = new Vector<Object[]>();
            filterData = viewData;
            
        } else {
            data = viewData;
            filterData = null;
            filter = null;
        }
        
        // inform gui
        if(!oldView.isEmpty()) {
            // Deleted indices refer to the old view's size, because the table still holds that
            // many rows.
            fireNumRowsChanged(false, 0, oldView.size()-1);
        }
        
        // throw onclear hook if exists
        if(onClear != null) {
            onClear.run();
        }
        
    }
    
    /**
     * Returns the JTable showing this model, creating
     * it on first use.
     */
    public JTable getJTable()
    {
        // Created lazily and cached, so every caller shares one JTable bound to this model.
        if(tableInstance == null) {
            tableInstance = new JTable(this);
        }
        return tableInstance;
    }

    /**
     * Tells the ResourceTableModel a thing to run
     * when the table model is emptied. Replaces any
     * previously registered hook.
     * @param run
     */
    public void registerOnClear(Runnable run) {
        onClear = run;
    }

    /**
     * Tells the ResourceTableModel a thing to run
     * when a row is removed. Replaces any
     * previously registered hook.
     * @param run
     */
    public void registerOnRemove(Runnable run) {
        onRemove = run;
    }

    /**
     * While the on remove hook is running, returns a reference to the
     * row that was most recently removed (trigger for the hook),
     * otherwise null.
     */
    public Object[] getLastRemovedRow() {
        return lastRemovedRow;
    }
    
    /**
     * Returns the current filter being applied to view
     */
    public String getFilter() {
        return filter;
    }

    /**
     * Utility method for selecting the row by its column 0 name.
     * @param name
     * @return the selected row index, or -1 if not found
     */
    public int selectByName(String name) {
        // The index counts view rows, so the result is a view index and names hidden by the filter
        // are not found.
        int rowPos = -1, selected = -1;
        for(Object[] rowData : viewData) {
            rowPos++;
            if(rowData.length <= 0) {
                continue;
            }
            if(rowData[0] == null || !(rowData[0] instanceof String)) {
                continue;
            }
            if(((String)rowData[0]).equals(name)) {
                selected = rowPos;
                break;
            }
        }
        
        // if selected row found, do select
        if(selected >= 0) {
            JTable jt = getJTable();
            jt.setRowSelectionInterval(selected, selected);
            jt.scrollRectToVisible(jt.getCellRect(selected, 0, true));
        }
        
        return selected;
    }
    
    /**
     * Returns true if the table is being sorted in descending
     * order, else false
     */
    public boolean isFilterDescending() {
        return filterDescending;
    }

    // Fires the right row add/remove notification for the given direction
    private void fireNumRowsChanged(boolean isAdd, int row1, int row2){
        if(isAdd) {
            fireTableRowsInserted(row1, row2);
        } else {
            fireTableRowsDeleted(row1, row2);
        }
    }
    
}
