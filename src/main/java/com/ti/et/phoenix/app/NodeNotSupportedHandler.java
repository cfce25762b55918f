/*
 * Reacts when the network reports a connected device it does not support by showing a popup
 * message over the active main window. The constructor subscribes the handler to the network's
 * connection events, and the other callbacks do nothing.
 */
package com.ti.et.phoenix.app;

import com.ti.education.utils.gui.TIPopupDialog;
import com.ti.et.education.commproxy.INodeConnectionListener;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.IUnsupportedNodeID;
import com.ti.et.phoenix.network.Network;

import java.awt.Window;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

public class NodeNotSupportedHandler implements INodeConnectionListener {
    private static final Logger LOG = Logger.getLogger(NodeNotSupportedHandler.class.getName() );

    /**
     * Built once when the class loads, so the Application instance and its resource manager must
     * already exist by then; the second message line is shown in red.
     */
    private static final String POPUP_MESSAGE = "<html>" + Application.getINSTANCE().getResourceManager().lookupMessage("dialog.popup.nonCXDevice.message")+
            "<br><font color=\"red\">"+ Application.getINSTANCE().getResourceManager().lookupMessage("dialog.popup.nonCXDevice.message.red")+"</font></html>";
    private static final String DIALOG_NAME = "nonCXDeviceDialog";

    /**
     * NodeNotSupportedHandler
     *
     * @param network the Network used in all the Instruments communication
     */
    public NodeNotSupportedHandler(Network network) {
        // Registering in the constructor means that creating the handler is enough to start
        // receiving connection events.
        network.getCommproxy().addNodeConnectionListener(this);
    }

    @Override
    public void nodeConnected(INodeID iNodeID) {}

    @Override
    public void nodeDisconnected(INodeID iNodeID) {}

    @Override
    public void unsupportedNodeConnected(IUnsupportedNodeID unsupportedNodeID) {
        LOG.log(Level.INFO, "Not supported device connected to Nspire...");

        final Application application = Application.getINSTANCE();
        JFrame mainFrame = application.getMainFrame();
        // Prefers an active JFrame named frmNMMainWindow as the popup owner and otherwise falls
        // back to the application's main frame.
        for (Window window : Window.getWindows()) {
            if(window instanceof JFrame && window.isActive() && window.getName().equals("frmNMMainWindow") ) {
                mainFrame = (JFrame) window;
                break;
            }
        }

        TIPopupDialog popup = new TIPopupDialog(mainFrame);
        // The popup gets a close button and an icon, both looked up from resources.
        popup.setShowCloseButton(true, Application.getINSTANCE().getResourceManager().getImageIcon("alert.screenCapture.closeIcon"));
        popup.setLeftIcon(application.getResourceManager().getImageIcon("dialog.popup.nonCXDevice.icon"));
        popup.showPopup(POPUP_MESSAGE, DIALOG_NAME, 10000);

    }

    @Override
    public void unsupportedNodeDisconnected(IUnsupportedNodeID unsupportedNodeID) {

    }
}
