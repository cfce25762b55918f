// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.app;

import com.ti.eps.pxconnect.ext.ICaptureSelectedHandheldListener;
import com.ti.eps.pxconnect.ext.IProductConfig;
import com.ti.eps.pxconnect.gui.util.IUserInfoAndPrompt;
import com.ti.et.education.commproxy.ICommproxyNodeScreen;
import com.ti.et.education.commproxy.INodeConnectionListener;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.IUnsupportedNodeID;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.navnetcommproxy.ProgressStatus;

import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JOptionPane;

/**
 * The explorer's state. The first handheld to connect becomes the connected one; when it goes
 * away the next connected handheld, if any, takes its place. Listeners are told of every change.
 */
public class PXConnectApp implements IPXConnectApp, INodeConnectionListener {
    private static PXConnectApp instance;

    private final List<AppSelectedDeviceChangedListener> deviceListeners = new CopyOnWriteArrayList<AppSelectedDeviceChangedListener>();
    private final List<ICaptureSelectedHandheldListener> captureListeners = new CopyOnWriteArrayList<ICaptureSelectedHandheldListener>();
    private final List<FilterByListener> filterListeners = new CopyOnWriteArrayList<FilterByListener>();
    private final List<ContentChangedListener> contentListeners = new CopyOnWriteArrayList<ContentChangedListener>();
    private volatile PXDevice connectedDevice;
    private volatile boolean documentsOnly;
    private volatile IProductConfig productConfig;

    public static synchronized PXConnectApp getInstance() {
        if (instance == null) {
            instance = new PXConnectApp();
            PXDevice.commProxy().addNodeConnectionListener(instance);
            instance.selectConnected();
        }
        return instance;
    }

    private PXConnectApp() {
    }

    /** Makes the first connected handheld the connected one when there is none. */
    public void selectConnected() {
        if (connectedDevice == null) {
            INodeID[] nodes = PXDevice.commProxy().getConnectedNodes();
            if (nodes.length > 0) {
                connect(new PXDevice(nodes[0]));
            }
        }
    }

    public void addAppSelectedDeviceChangedListener(AppSelectedDeviceChangedListener listener) {
        deviceListeners.add(listener);
    }

    public void addICaptureSelectedHandheldListener(ICaptureSelectedHandheldListener listener) {
        captureListeners.add(listener);
    }

    public void addFilterByListener(FilterByListener listener) {
        filterListeners.add(listener);
    }

    public void addContentChangedListener(ContentChangedListener listener) {
        contentListeners.add(listener);
    }

    public void setProductConfig(IProductConfig productConfig) {
        this.productConfig = productConfig;
    }

    public PXDevice connectedDevice() {
        return connectedDevice;
    }

    /** Makes the device the connected one (null for none), with its info read fresh. */
    public void connect(PXDevice device) {
        if (device != null) {
            device.updateDeviceInfo();
        }
        connectedDevice = device;
        updateStatus();
    }

    /** Asks the connected handheld whether it is still there; if not it is marked non-responsive. */
    public void checkDeviceStillResponsive() {
        PXDevice device = connectedDevice;
        if (device != null && !PXDevice.commProxy().isConnected(device.getINodeID())) {
            device.setNonResponsive();
            updateStatus();
        }
    }

    /** The connected handheld's screen; null, with the error in status, when it cannot give one. */
    public BufferedImage getScreenCaptureImage(ProgressStatus status) {
        PXDevice device = connectedDevice;
        try {
            if (device == null) {
                status.setError("Error.DeviceNotConnected");
                return null;
            }
            ICommproxyNodeScreen screen = PXDevice.commProxy().getScreen(device.getINodeID(), true);
            Object image = screen.getScreen();
            if (image instanceof BufferedImage) {
                return (BufferedImage) image;
            }
            if (image instanceof Image) {
                Image img = (Image) image;
                BufferedImage copy = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_RGB);
                copy.getGraphics().drawImage(img, 0, 0, null);
                return copy;
            }
            status.setError("Error.DeviceNotConnected");
            return null;
        } catch (NodeNotResponsiveException e) {
            device.setNonResponsive();
            status.setError(e.getMessage());
            return null;
        } catch (NodeCommException e) {
            status.setError(e.getMessage());
            return null;
        } finally {
            status.setOpInProgress(false);
        }
    }

    /** Shows errors in a message box over the focused window. */
    public IUserInfoAndPrompt getUserInfoAndPrompt() {
        return new IUserInfoAndPrompt() {
            public void displayError(String message) {
                JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
                        message, "Error", JOptionPane.ERROR_MESSAGE);
            }
        };
    }

    /** Tells the device listeners the connected handheld's state. */
    public void updateStatus() {
        for (AppSelectedDeviceChangedListener listener : deviceListeners) {
            listener.appSelectedDeviceChanged();
        }
    }

    public boolean isNspireSupportedOnly() {
        return documentsOnly;
    }

    /** Sets whether the explorer shows only handheld documents; filter listeners hear of a change. */
    public void setNspireSupportedOnly(boolean supportedOnly) {
        if (documentsOnly != supportedOnly) {
            documentsOnly = supportedOnly;
            ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "filterBy");
            for (FilterByListener listener : filterListeners) {
                listener.filterUpdated(event);
            }
        }
    }

    /** Tells the content listeners that the shown files may have changed. */
    public void refreshDeviceExplorer() {
        for (ContentChangedListener listener : contentListeners) {
            listener.contentChanged();
        }
    }

    public void nodeConnected(INodeID iNodeID) {
        if (connectedDevice == null) {
            connect(new PXDevice(iNodeID));
        }
        refreshDeviceExplorer();
    }

    public void nodeDisconnected(INodeID iNodeID) {
        PXDevice device = connectedDevice;
        if (device != null && iNodeID.equals(device.getINodeID())) {
            device.setNonResponsive();
            connectedDevice = null;
            selectConnected();
            if (connectedDevice == null) {
                updateStatus();
            }
        }
        refreshDeviceExplorer();
    }

    public void unsupportedNodeConnected(IUnsupportedNodeID iNodeID) {
    }

    public void unsupportedNodeDisconnected(IUnsupportedNodeID iNodeID) {
    }
}
