package com.ti.et.phoenix.nsdk;

import java.util.Comparator;

/**
 * Orders rows by their first cell as a String, with null treated as "". Rows whose first cell is
 * missing or not a String sort after valid rows. Because compare reads and writes instance fields,
 * one comparator should not be shared between threads.
 */
class RowComparator implements Comparator<Object[]>
{
    private String firstString, secondString;
    private int compareResult;
    private boolean descending;
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    
    public RowComparator(boolean isDescending) {
        descending = isDescending;
    }
    
    public RowComparator() {
        this(false);
    }
    
    private int _compare(Object[] o1, Object[] o2) {
        
        // Check that there is something to sort by
        final boolean firstValid = (o1.length > 0) && ((o1[0] == null) || (o1[0] instanceof String));
        final boolean secondValid = (o2.length > 0) && ((o2[0] == null) || (o2[0] instanceof String));
        if(firstValid && secondValid) {
            // otherwise, simply sort by the usual method
            firstString = (o1[0] == null) ? "" : (String)o1[0];
            secondString = (o2[0] == null) ? "" : (String)o2[0];
                
            compareResult = firstString.compareTo(secondString);
            // clear the string references
            firstString = null;
            secondString = null;
            return compareResult;
        } else if(firstValid || secondValid) {
            // as one is not valid, the valid one takes precedence..
            return firstValid ? -1 : 1;
        } else {
            // both were not valid, so they are equal
            return 0;
        }
    }
    
    @Override
    public int compare(Object[] o1, Object[] o2)
    {
        // Descending order is produced by swapping the arguments, so invalid rows come first when
        // descending.
        if(descending) {
            return _compare(o2, o1);
        } else {
            return _compare(o1, o2);
        }
    }

    
}
