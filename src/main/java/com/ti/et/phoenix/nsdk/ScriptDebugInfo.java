package com.ti.et.phoenix.nsdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.logging.Logger;

/**
 * The ScriptDebugInfo class is used to store the current line and any breakpoints 
 * in the given script
 */
class ScriptDebugInfo {

    private static final Logger LOG = Logger.getLogger(ScriptDebugInfo.class.getName());
    /**
     * Keys are 1-based line numbers. Values hold the 0-based line number.
     */
    private final TreeMap<Integer, Integer> breakpoints = new TreeMap<Integer, Integer>();

    private int currentStopLine = -1;

    /**
     * Constant indicating a breakpoint was added
     */
    public final static int ADDED = 1;

    /**
     * Constant indicating a breakpoint was removed
     */
    public final static int REMOVED = -1;
    
    public ScriptDebugInfo() {}

    /**
     * Return the current line in the script that the debugger has stopped on
     * @return the line number, -1 until a stop line has been set
     */
    public int getCurrentStopLine() {
        return currentStopLine;
    }

    /**
     * Returns a List of all of the breakpoints in the current script.
     * @return a List<Integer> of the breakpoint lines
     */
    public List<Integer> getBreakPointList() {
        // Returns a copy of the values in key order; changes to the list do not affect the
        // breakpoints.
        return new ArrayList<Integer>(breakpoints.values());
    }

    /**
     * Sets the current line where the debugger is halted.
     * @param line the line number where the debugger is halted
     */
    public void setCurrentStopLine(int line) {
        currentStopLine = line;
    }

    /**
     * Sets all breakpoints in the script
     * @param bpArray the breakpoints as an int[]
     */
    public void addBreakpoints(int[] bpArray) {
        for(int i : bpArray) {
            // The native side gives 1-based lines, so each is stored as the 0-based line i - 1.
            addBreakpoint(i - 1);
        }
    }

    /**
     * Returns a boolean representing if the given line is a breakpoint
     *
     * @param line the line being checked (0-indexed)
     * @return boolean indicating whether given line has a breakpoint associated with it
     */
    public boolean containsBreakpoint(int line) {
        // The 0-based line is converted to the 1-based key used by the map.
        return breakpoints.containsKey(line + 1);
    }

    /**
     * Removes a breakpoint from the given line
     *
     * @param line Removes the breakpoint from given line (0-indexed)
     */
    public void removeBreakpoint(int line) {
        breakpoints.remove(line + 1);
    }

    /**
     * Adds a breakpoint to the given line
     *
     * @param line Adds the breakpoint to the given line (0-indexed)
     */
    public void addBreakpoint(int line) {
        breakpoints.put(line + 1, line);
    }

    /**
     * Update breakpoints starting at the line below the line parameter moving changing breakpoint line numbers
     * by the number of lines specified in the lineOffset paramater
     * @param line the line below which breakpoints will be adjusted (0-indexed)
     * @param lineOffset the amount of lines breakpoints should be adjusted
     * @param operator operator used to adjust breakpoitns, should be ADDED or REMOVED
     * @return if any breakpoints were updated
     */
    public boolean updateBreakpoints(int line, int lineOffset, int operator) {
        boolean bpAltered = false;
        synchronized (this) {
            // Selects keys strictly greater than line + 1, in descending order. The line itself
            // and any line above it stay put.
            NavigableMap<Integer, Integer> affectedBreakpoints = breakpoints.tailMap(line + 1, false).descendingMap();
            LOG.finer("Updating " + affectedBreakpoints.size() + " breakpoints. ");
            bpAltered = affectedBreakpoints.size() > 0;

            // For example, 2 lines removed with operator REMOVED gives an adjustment of -2, and a
            // breakpoint keyed at 10 moves to 8.
            int adjustment = lineOffset * operator;
            TreeMap<Integer, Integer> newMap = new TreeMap<Integer, Integer>();

            Iterator<Map.Entry<Integer, Integer>> iter = affectedBreakpoints.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, Integer> bpEntry = iter.next();
                // Shifted entries are removed first and gathered into a separate map, so that a
                // shifted key cannot overwrite an unshifted one before the putAll.
                iter.remove();
                newMap.put(bpEntry.getKey() + adjustment, bpEntry.getValue() + adjustment);
            }

            breakpoints.putAll(newMap);
        }
        return bpAltered;
    }
}
