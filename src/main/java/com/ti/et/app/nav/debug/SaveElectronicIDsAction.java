/*
 * Merges the display IDs of the connected devices into a text file in the nav data store
 * directory, keeping every ID already listed there. The file is read into a list, new IDs are
 * appended, and the whole list is written back. The data directory is then opened, and any
 * exception is shown in an error dialog.
 */
package com.ti.et.app.nav.debug;

import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.et.education.commproxy.INodeID;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Saves all the electronic IDs that you have ever discovered to the disk
 */
public class SaveElectronicIDsAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    public SaveElectronicIDsAction() {
        super("Save Electronic IDs of Connected Devices to Disk");
    }

    public void actionPerformed(ActionEvent e) {
        File f = new File(NavOneHomeFactory.getInstance().getNavDataStoreHelper().getDatastoreDataDirectory(),
                "Electronics IDs.txt");
        try {
            if (!f.exists())
                f.createNewFile();

            // read in the old file first so that you don't destroy existing data
            List<String> allElectronicIDs = new LinkedList<String>();
            // Reading must finish before the writer opens, because FileWriter truncates the file
            // and would lose the stored IDs.
            BufferedReader reader = new BufferedReader(new FileReader(f));
            try {
                String line = reader.readLine();
                while (line != null) {
                    // Duplicate lines already in the file collapse to one, and the first-seen
                    // order is kept.
                    if (!allElectronicIDs.contains(line))
                        allElectronicIDs.add(line);
                    line = reader.readLine();
                }
            } finally {
                reader.close();
            }

            Writer writer = new BufferedWriter(new FileWriter(f));
            try {
                // add the electronic ids of the connected devices
                INodeID[] devices = NavCompLocator.getInstance().getCommProxy().getConnectedNodes();
                for (INodeID nodeID : devices) {
                    String id = nodeID.getIDDisplayString();
                    // An ID already present is not added again; for example, file lines A and B
                    // plus devices B and C give A, B, C.
                    if (!allElectronicIDs.contains(id))
                        allElectronicIDs.add(id);
                }

                // write out all the good ones
                StringBuffer buffer = new StringBuffer("");
                for (String id : allElectronicIDs) {
                    // Each ID is followed by a newline, so the file holds one ID per line and ends
                    // with a newline.
                    buffer.append(id + "\n");
                }
                writer.write(buffer.toString());
            } finally {
                writer.close();
            }

            new OpenDataDirAction().actionPerformed(null);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(NavCompLocator.getInstance().getAppUtils().getAppFrame(),
                    "Exception while saving IDs to disk : " + ex.getMessage(),
                    "Exception while saving IDs to disk", JOptionPane.ERROR_MESSAGE,
                    null);
        }
    }
}
