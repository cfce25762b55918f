package com.ti.et.resourceManagement.implementation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.ti.et.resourceManagement.exports.IResourceManagement;

public class ResourceManagementTest {

    private final IResourceManagement rm = new ResourceManagement("foundationtest", "/testicons/");

    @Test
    public void readsKeysOfTheBundleAndAnswersMissingOnesWithTheDefault() {
        assertEquals("Hello", rm.lookupMessage("greeting"));
        // Missing keys give DEFAULT_MSG and 0 rather than throwing.
        assertEquals(IResourceManagement.DEFAULT_MSG, rm.lookupMessage("no.such.key"));
        assertEquals('F', rm.lookupMnemonic("file.mnemonic"));
        assertEquals(0, rm.lookupMnemonic("no.such.key"));
        assertEquals("You have 3 files", rm.getFormattedString("count.format", new Object[] { 3 }));
    }

    @Test
    public void missingBundleAndIconDoNotFail() {
        IResourceManagement none = new ResourceManagement("no_such_bundle", "/none/");
        assertEquals(IResourceManagement.DEFAULT_MSG, none.lookupMessage("greeting"));
        // A missing icon still yields an icon, 1 pixel wide, instead of null.
        assertEquals(1, none.getImageIcon("greeting").getIconWidth());
    }

    @Test
    public void wordWrapBreaksAtSpacesAndCutsLongWordsOnlyWhenAsked() {
        // "aaa bbb" fits the width of 7 exactly, so the break falls at the next space. Lines are
        // joined with HTML <br>.
        assertEquals("aaa bbb<br>ccc", rm.wordWrap("aaa bbb ccc", 7));
        assertEquals("abcdefghij", rm.wordWrap("abcdefghij", 4, false));
        // A word longer than the width stays whole unless the third argument is true. Then it is
        // cut every 4 characters.
        assertEquals("abcd<br>efgh<br>ij", rm.wordWrap("abcdefghij", 4, true));
    }
}
