// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.ext;

import com.ti.eps.pxconnect.app.AppSelectedDeviceChangedListener;
import com.ti.eps.pxconnect.app.PXConnectApp;
import com.ti.eps.pxconnect.app.PXDevice;
import com.ti.et.education.commproxy.CommProxyMux;
import com.ti.et.education.commproxy.INodeID;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Lets the user pick which connected handheld is the connected one. Enabled while more than one
 * handheld is connected; its label names the connected handheld.
 */
public class SelectHandheldAction extends AbstractAction implements AppSelectedDeviceChangedListener {
    private static final long serialVersionUID = 1L;
    private final JLabel statusLabel = new JLabel();

    SelectHandheldAction() {
        super("Select Handheld");
        PXConnectApp.getInstance().addAppSelectedDeviceChangedListener(this);
        appSelectedDeviceChanged();
    }

    public void appSelectedDeviceChanged() {
        PXDevice device = PXConnectApp.getInstance().connectedDevice();
        statusLabel.setText(device == null ? "" : describe(device));
        setEnabled(connectedNodes().length > 1);
    }

    private static INodeID[] connectedNodes() {
        return CommProxyMux.getInstance().getConnectedNodes();
    }

    private static String describe(PXDevice device) {
        String nickname = device.getDeviceNickname();
        return nickname != null ? nickname : device.getHandheldType() + " " + device.getINodeID().getIDDisplayString();
    }

    public JLabel getSelectHandheldStatusLabel() {
        return statusLabel;
    }

    public void actionPerformed(ActionEvent e) {
        INodeID[] nodes = connectedNodes();
        if (nodes.length == 0) {
            return;
        }
        String[] names = new String[nodes.length];
        PXDevice[] devices = new PXDevice[nodes.length];
        for (int i = 0; i < nodes.length; i++) {
            devices[i] = new PXDevice(nodes[i]);
            devices[i].updateDeviceInfo();
            names[i] = describe(devices[i]);
        }
        Object choice = JOptionPane.showInputDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
                "Handheld:", (String) getValue(NAME), JOptionPane.PLAIN_MESSAGE, null, names, names[0]);
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(choice)) {
                PXConnectApp.getInstance().connect(devices[i]);
            }
        }
    }
}
