package com.ti.et.phoenix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class CustomFileFilterTest {

    @Test
    public void acceptsGivenExtensionsWithoutRegardToCase() {
        // Extensions may be given with or without the leading dot and in any case. ".TNSP" matches
        // "b.tnsp".
        CustomFileFilter filter = new CustomFileFilter("Documents", "tns", ".TNSP");
        assertTrue(filter.accept(new File("a.TNS")));
        assertTrue(filter.accept(new File("b.tnsp")));
        // A prefix of an extension does not match, and a name with no dot has no extension.
        assertFalse(filter.accept(new File("c.tn")));
        assertFalse(filter.accept(new File("tns")));
        assertEquals("Documents", filter.getDescription());
    }

    @Test
    public void extensionAndNameSplitAtLastDot() {
        assertEquals("pdf", CustomFileFilter.getExtension(new File("x.y.PDF")));
        // A name whose only dot comes first, or one ending in a dot, has no extension.
        assertNull(CustomFileFilter.getExtension(new File(".bashrc")));
        assertNull(CustomFileFilter.getExtension(new File("a.")));
        // Only the part after the last dot is dropped.
        assertEquals("x.y", CustomFileFilter.getName(new File("x.y.pdf")));
    }

    @Test
    public void fixedSizeDocumentCutsTextAtLimit() throws Exception {
        FixedSizePlainDocument doc = new FixedSizePlainDocument(5);
        doc.insertString(0, "abc", null);
        doc.insertString(1, "XYZ", null);
        // "XYZ" at offset 1 would make six characters, so its last letter is cut to keep the limit
        // of 5.
        assertEquals("aXYbc", doc.getText(0, doc.getLength()));
        doc.insertString(0, "Q", null);
        assertEquals(5, doc.getLength());
    }
}
