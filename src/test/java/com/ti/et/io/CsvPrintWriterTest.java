package com.ti.et.io;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CsvPrintWriterTest {

    @Test
    public void quotesCellsThatNeedItAndEndsRows() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CsvPrintWriter csv = new CsvPrintWriter(out);
        csv.printCell("plain");
        csv.printCell(42);
        csv.printCell("a,b");
        csv.printRow();
        csv.printRow(new Object[] { "say \"hi\"", null, "x" });
        csv.close();
        // A cell with a comma is quoted, inner quotes are doubled, null is an empty cell, and
        // every row ends in CRLF.
        assertEquals("plain,42,\"a,b\"\r\n\"say \"\"hi\"\"\",,x\r\n", new String(out.toByteArray(), StandardCharsets.UTF_8));
    }
}
