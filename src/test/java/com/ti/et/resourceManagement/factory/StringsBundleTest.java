package com.ti.et.resourceManagement.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import com.ti.et.resourceManagement.exports.IResourceManagement;

public class StringsBundleTest {

    @Test
    public void mainMenuKeysHaveTextsInTheStringsBundle() {
        IResourceManagement rm = ResourceManagementFactory.getResourceManagement("strings", "/appicons/");
        String[] keys = { "menu.file", "menu.edit", "menu.help", "action.newDocument.text", "action.openDocument.text",
                "action.saveDocument.text", "action.exit.text", "action.Undo.text", "common.button.text.OK" };
        for (String key : keys) {
            // The key is the failure message. DEFAULT_MSG is the answer for a key the bundle
            // lacks.
            assertNotEquals(key, IResourceManagement.DEFAULT_MSG, rm.lookupMessage(key));
        }
        // 0 is what a missing mnemonic key gives.
        assertNotEquals(0, rm.lookupMnemonic("menu.file.mnemonic"));
        // The placeholder is filled from the argument array.
        assertEquals("The document x.tns does not exist.",
                rm.getFormattedString("documentOpenDialog.documentNonExistent.text", new Object[] { "x.tns" }));
    }
}
