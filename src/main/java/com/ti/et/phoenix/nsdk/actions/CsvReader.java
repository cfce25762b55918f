package com.ti.et.phoenix.nsdk.actions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads the rows of a CSV file that has a fixed number of columns. Fields are separated by commas;
 * a field in double quotes may hold commas, line breaks and doubled quotes (""). Blank lines are
 * skipped. A row with another number of fields, an unclosed quote or text after a closing quote
 * is malformed.
 */
class CsvReader {

    private static final Logger LOG = Logger.getLogger(CsvReader.class.getName());

    private final BufferedReader reader;
    private final int columns;
    /**
     * Cleared once the header row is read, so only the first row of the file is skipped.
     */
    private boolean headerPending;
    private int linesRead = 0;
    /**
     * The line on which the last row begins. A quoted field may carry that row over later lines.
     */
    private int rowLine = 0;

    /**
     * @param file the file to read (UTF-8; a leading byte order mark is ignored).
     * @param columns the number of fields each row must have.
     * @param hasHeader true when the first row names the columns; it is skipped.
     */
    CsvReader(File file, int columns, boolean hasHeader) throws FileNotFoundException {
        this.reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
        this.columns = columns;
        this.headerPending = hasHeader;
    }

    /**
     * @return the fields of the next row, or null at the end of the file.
     */
    String[] nextRow() throws IOException, MalformedCsvException {
        String[] row = readRow();
        if (row != null && headerPending) {
            headerPending = false;
            // The header row is still checked for the column count, so a malformed header throws.
            row = readRow();
        }
        return row;
    }

    /**
     * @return the number (from 1) of the line on which the last row read begins.
     */
    int getLineNumber() {
        return rowLine;
    }

    void close() {
        try {
            reader.close();
        } catch (IOException e) {
            LOG.log(Level.FINE, e.getMessage(), e);
        }
    }

    private String readLine() throws IOException {
        String line = reader.readLine();
        if (line != null) {
            linesRead++;
            // A byte order mark is stripped only from the first line of the file.
            if (linesRead == 1 && line.startsWith("\uFEFF")) {
                line = line.substring(1);
            }
        }
        return line;
    }

    private String[] readRow() throws IOException, MalformedCsvException {
        String line;
        do {
            line = readLine();
            if (line == null) {
                return null;
            }
        } while (line.trim().isEmpty());
        rowLine = linesRead;

        List<String> fields = new ArrayList<String>();
        StringBuilder field = new StringBuilder();
        int i = 0;
        boolean fieldStart = true;
        while (true) {
            if (fieldStart && i < line.length() && line.charAt(i) == '"') {
                // quoted field
                i++;
                while (true) {
                    if (i >= line.length()) {
                        String next = readLine();
                        if (next == null) {
                            throw new MalformedCsvException("Unclosed quote");
                        }
                        // readLine drops the line terminator, so a break inside quotes becomes a
                        // single \n whatever the file used.
                        field.append('\n');
                        line = next;
                        i = 0;
                        continue;
                    }
                    char c = line.charAt(i);
                    if (c == '"') {
                        // Example: "a""b" yields a"b.
                        if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
                            field.append('"');
                            i += 2;
                        } else {
                            i++;
                            break;
                        }
                    } else {
                        field.append(c);
                        i++;
                    }
                }
                // Example: "ab"c is rejected. Spaces after the closing quote count as text too.
                if (i < line.length() && line.charAt(i) != ',') {
                    throw new MalformedCsvException("Unexpected text after a quoted field");
                }
            } else {
                while (i < line.length() && line.charAt(i) != ',') {
                    field.append(line.charAt(i));
                    i++;
                }
            }
            fields.add(field.toString());
            field.setLength(0);
            // A trailing comma adds an empty last field, so a,b, has three fields.
            if (i >= line.length()) {
                break;
            }
            // skip the comma
            i++;
            fieldStart = true;
        }

        if (fields.size() != columns) {
            throw new MalformedCsvException("Expected " + columns + " fields but found " + fields.size());
        }
        return fields.toArray(new String[fields.size()]);
    }
}
