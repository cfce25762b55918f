// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.ext;

import com.ti.eps.pxconnect.app.AppSelectedDeviceChangedListener;
import com.ti.eps.pxconnect.app.DeviceException;
import com.ti.eps.pxconnect.app.PXConnectApp;
import com.ti.eps.pxconnect.app.PXDevice;
import com.ti.eps.pxconnect.app.PXFile;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

/**
 * Saves the document in front to the connected handheld: the document writes itself to a
 * temporary file, which is sent to the folder and name its Saveable holds (the handheld root and
 * the document's name by default). Enabled while a handheld is connected.
 */
public class SaveAsToHandheldAction extends AbstractAction implements AppSelectedDeviceChangedListener {
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(SaveAsToHandheldAction.class.getName());
    private static final String DOCUMENT_EXTENSION = ".tns";
    private final SaveableFactory factory;

    SaveAsToHandheldAction(SaveableFactory factory) {
        super("Save to Handheld");
        this.factory = factory;
        PXConnectApp.getInstance().addAppSelectedDeviceChangedListener(this);
        appSelectedDeviceChanged();
    }

    public void appSelectedDeviceChanged() {
        PXDevice device = PXConnectApp.getInstance().connectedDevice();
        setEnabled(device != null && !device.isNonResponsive());
    }

    public void actionPerformed(ActionEvent e) {
        PXDevice device = PXConnectApp.getInstance().connectedDevice();
        Saveable saveable = (factory == null) ? null : factory.createSaveableForCurrentDoc();
        if (device == null || saveable == null) {
            return;
        }
        String folder = "/";
        String name = "";
        if (saveable instanceof SaveableAdapter) {
            SaveableAdapter adapter = (SaveableAdapter) saveable;
            folder = adapter.getHandheldFolderPath();
            name = new File(adapter.getHandheldFilename()).getName();
        }
        if (name.isEmpty()) {
            name = "Document";
        }
        if (!name.toLowerCase().endsWith(DOCUMENT_EXTENSION)) {
            name = name + DOCUMENT_EXTENSION;
        }
        int status = 2;
        File temp = null;
        try {
            temp = new File(Files.createTempDirectory("handheld").toFile(), name);
            saveable.save(temp.getPath());
            new PXFile(device, folder.endsWith("/") ? folder + name : folder + "/" + name).copyFromHost(temp);
            status = 0;
            if (saveable instanceof SaveableAdapter) {
                ((SaveableAdapter) saveable).setHandheld(device);
                ((SaveableAdapter) saveable).setHandheldFilename(name);
            }
        } catch (IOException ex) {
            LOG.log(Level.WARNING, "Could not write the document for the handheld", ex);
        } catch (DeviceException ex) {
            LOG.warning("Could not send the document to the handheld: " + ex.getMessage());
        } finally {
            if (temp != null) {
                temp.delete();
                temp.getParentFile().delete();
            }
        }
        saveable.saveComplete(status);
        PXConnectApp.getInstance().refreshDeviceExplorer();
    }
}
