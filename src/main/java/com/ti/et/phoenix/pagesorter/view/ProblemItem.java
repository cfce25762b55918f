package com.ti.et.phoenix.pagesorter.view;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * This is a transferable class to store a reference to a document and a specific problem within that document. Use with the DataFlavor
 * object of the same name
 * 
 */
public class ProblemItem implements Transferable
{
    /** ExecContext for current problem */
    private final long execContext;
    
    /** current problem index */
    private final int currentIndex;

    /** Data flavor for problem items for drag-n-drop */
    public static final DataFlavor PROBLEM_FLAVOR = new DataFlavor(ProblemItem.class, "ProblemItem");

    /**
     * This constructor takes in the execContext for the document and the current index of the problem within that document.
     * 
     * @param execContext
     * @param currentIndex
     */
    public ProblemItem(long execContext, int currentIndex)
    {
        // Both values are final. The item records only the document's exec context and the problem
        // index, not the problem data itself.
        this.execContext = execContext;
        this.currentIndex = currentIndex;
    }

    /**
     * Lookup for passed in data flavor. Throws exception if it is not a problem item
     * 
     * @param flavor
     * @return Object
     * @throws UnsupportedFlavorException
     * @throws IOException
     */
    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
    {
        // The item itself is the transfer payload. Receivers read the exec context and index from
        // it.
        if (isDataFlavorSupported(flavor))
            return this;
        // Any other flavor, including null, is rejected with the standard exception, as the
        // Transferable contract requires.
        throw new UnsupportedFlavorException(flavor);
    }

    /**
     * Returns data flavors for ProblemItem
     * 
     * @return DataFlavor[]
     */
    @Override
    public DataFlavor[] getTransferDataFlavors()
    {
        // A new array is returned on each call, so a caller cannot change the shared flavor list.
        return new DataFlavor[] { PROBLEM_FLAVOR };
    }

    /**
     * Returns whether or not this data flavor is supported
     * 
     * @param flavor
     * @return boolean
     */
    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        // DataFlavor equality compares MIME type and representation class. A flavor built
        // elsewhere for ProblemItem therefore also matches.
        return PROBLEM_FLAVOR.equals(flavor);
    }

    /**
     * @return int
     */
    public int getCurrentIndex()
    {
        return currentIndex;
    }

    /**
     * @return long
     */
    public long getExecContext()
    {
        return execContext;
    }
}
