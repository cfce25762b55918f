/*
 * Shows one image label filling a BorderLayout panel, the icon's resource name being looked up
 * through the given application's resource manager; a failure while loading is logged and no label
 * is added.
 */
package com.ti.et.phoenix.print.view;

import com.ti.et.nspirews.NspireApplication;

import java.awt.BorderLayout;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NspireEmulatorLoadingPanel extends JPanel {

	private static final Logger LOG = Logger.getLogger(NspireEmulatorLoadingPanel.class.getName());

	private static final long serialVersionUID = 1L;

	private NspireApplication mApp ;
    
    public NspireEmulatorLoadingPanel(NspireApplication anApp) {
        mApp = anApp;
        setLayout(new BorderLayout());

        try {
            setOpaque(true);
            ImageIcon icon = mApp.getResourceManager().createImageIcon(
                    mApp.getResourceManager().lookupMessage("loading.NspireEmulatorLoading.icon"));
            // The label goes to BorderLayout's centre because no constraint is given.
            NspireEmulatorLoadingPanel.this.add(new JLabel(icon));
        }
        catch (Exception e) {
            LOG.warning("Issue initializing progress dialog. " + e);
        }

    }

}
