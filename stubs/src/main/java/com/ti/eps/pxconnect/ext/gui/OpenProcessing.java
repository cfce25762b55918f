// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.ext.gui;

import com.ti.eps.pxconnect.app.DeviceException;
import com.ti.eps.pxconnect.app.IPXFile;
import com.ti.eps.pxconnect.app.PXFile;
import com.ti.eps.pxconnect.ext.PXConnectExternalAPI;
import com.ti.eps.pxconnect.ext.Saveable;
import com.ti.eps.pxconnect.ext.SaveableAdapter;
import com.ti.eps.pxconnect.ext.SaveableFactory;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Opens files in the program. A handheld file is first copied to a temporary folder and opened
 * from there, its Saveable remembering the handheld it came from.
 */
public class OpenProcessing {
    private static final Logger LOG = Logger.getLogger(OpenProcessing.class.getName());
    private static final OpenProcessing instance = new OpenProcessing();

    public static OpenProcessing getInstance() {
        return instance;
    }

    private OpenProcessing() {
    }

    /** Opens every file; false when one or more could not be opened. */
    public boolean doOpenProcessing(IPXFile[] files) {
        boolean allOpened = true;
        for (IPXFile file : files) {
            try {
                open(file);
            } catch (IOException e) {
                LOG.log(Level.WARNING, "Could not open " + file.getFullPath(), e);
                allOpened = false;
            } catch (DeviceException e) {
                LOG.log(Level.WARNING, "Could not get " + file.getFullPath() + ": " + e.getMessage());
                allOpened = false;
            }
        }
        return allOpened;
    }

    private void open(IPXFile file) throws IOException, DeviceException {
        File local;
        if (file instanceof PXFile) {
            PXFile handheldFile = (PXFile) file;
            local = new File(Files.createTempDirectory("handheld").toFile(), handheldFile.getName());
            handheldFile.copyToHost(local);
        } else {
            local = new File(file.getFullPath());
        }
        SaveableFactory factory = PXConnectExternalAPI.getInstance().getSaveableFactory();
        if (factory == null) {
            if (!PXConnectExternalAPI.getInstance().openDocument(local)) {
                throw new IOException("Nothing to open documents with");
            }
            return;
        }
        Saveable saveable = factory.createSaveable();
        if (file instanceof PXFile && saveable instanceof SaveableAdapter) {
            PXFile handheldFile = (PXFile) file;
            SaveableAdapter adapter = (SaveableAdapter) saveable;
            adapter.setHandheld(handheldFile.getDevice());
            adapter.setHandheldFolderPath(handheldFile.getParentPath());
            adapter.setHandheldFilename(handheldFile.getName());
        }
        saveable.open(local.getPath());
    }
}
