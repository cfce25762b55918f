package com.ti.et.io;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * Writes comma separated values (RFC 4180): cells are given one at a time and a row is ended by
 * {@link #printRow()}; a cell holding a comma, a quote or a line break is quoted, its quotes doubled.
 */
public class CsvPrintWriter extends PrintWriter {

    /**
     * CRLF ends each row, as RFC 4180 asks, whatever the platform's line separator.
     */
    static final String ROW_END = "\r\n";

    private boolean rowStarted;

    public CsvPrintWriter(OutputStream out) {
        this(out, false);
    }

    public CsvPrintWriter(OutputStream out, boolean autoFlush) {
        // Always UTF-8, not the platform's default charset.
        super(new OutputStreamWriter(out, StandardCharsets.UTF_8), autoFlush);
    }

    /** Adds a cell to the row being written; null is an empty cell. */
    public void printCell(String value) {
        // The comma goes before every cell but the first of a row, so a row never ends in a comma.
        if (rowStarted) {
            write(',');
        }
        rowStarted = true;
        // Null writes nothing, and quote("") returns "", so null and "" both give an empty cell.
        if (value != null) {
            write(quote(value));
        }
    }

    public void printCell(long value) {
        printCell(Long.toString(value));
    }

    /** Ends the row being written. */
    public void printRow() {
        write(ROW_END);
        // A row with no cells writes a bare CRLF.
        rowStarted = false;
    }

    /** Writes the values as the cells of a row of their own, and ends it. */
    public void printRow(Object[] values) {
        for (Object value : values) {
            printCell(value == null ? null : value.toString());
        }
        printRow();
    }

    static String quote(String value) {
        // A lone carriage return also forces quoting.
        if (value.indexOf(',') < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0 && value.indexOf('\r') < 0) {
            return value;
        }
        // He said "hi" becomes "He said ""hi""", outer quotes included.
        return '"' + value.replace("\"", "\"\"") + '"';
    }
}
