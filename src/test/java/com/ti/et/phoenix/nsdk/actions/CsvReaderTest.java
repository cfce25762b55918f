package com.ti.et.phoenix.nsdk.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class CsvReaderTest {

    /**
     * Writes the text as UTF-8 into a temp file that is removed when the JVM exits, so each test
     * reads its own input.
     */
    private static File csv(String content) throws IOException {
        File f = File.createTempFile("csvreader", ".csv");
        f.deleteOnExit();
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    @Test
    public void readsQuotedFieldsAndSkipsBlankLines() throws Exception {
        // One input covers a doubled quote inside a quoted field, a blank line, and a quoted
        // newline that carries the second row onto a fourth line.
        CsvReader reader = new CsvReader(csv("a,\"b, \"\"c\"\"\"\n\nd,\"e\nf\"\n"), 2, false);
        try {
            assertArrayEquals(new String[] { "a", "b, \"c\"" }, reader.nextRow());
            assertArrayEquals(new String[] { "d", "e\nf" }, reader.nextRow());
            assertEquals(3, reader.getLineNumber());
            assertNull(reader.nextRow());
        } finally {
            reader.close();
        }
    }

    @Test
    public void skipsHeaderRow() throws Exception {
        CsvReader reader = new CsvReader(csv("name,path\nimg,/tmp/x.png\n"), 2, true);
        try {
            assertArrayEquals(new String[] { "img", "/tmp/x.png" }, reader.nextRow());
            assertNull(reader.nextRow());
        } finally {
            reader.close();
        }
    }

    @Test
    public void rowWithWrongFieldCountIsMalformed() throws Exception {
        CsvReader reader = new CsvReader(csv("a,b\nc,d,e\n"), 2, false);
        try {
            reader.nextRow();
            reader.nextRow();
            fail("three fields accepted");
        } catch (MalformedCsvException expected) {
            // The failing row's own line, not the one after it.
            assertEquals(2, reader.getLineNumber());
        } finally {
            reader.close();
        }
    }

    @Test(expected = MalformedCsvException.class)
    public void unclosedQuoteIsMalformed() throws Exception {
        CsvReader reader = new CsvReader(csv("a,\"b\n"), 2, false);
        try {
            reader.nextRow();
        } finally {
            reader.close();
        }
    }
}
