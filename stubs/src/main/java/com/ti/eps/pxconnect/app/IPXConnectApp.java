// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.app;

import com.ti.eps.pxconnect.gui.util.IUserInfoAndPrompt;
import com.ti.et.navnetcommproxy.ProgressStatus;

import java.awt.image.BufferedImage;

/** The explorer's state: the connected handheld and what can be done with it. */
public interface IPXConnectApp {
    PXDevice connectedDevice();

    void connect(PXDevice device);

    void checkDeviceStillResponsive();

    BufferedImage getScreenCaptureImage(ProgressStatus status);

    IUserInfoAndPrompt getUserInfoAndPrompt();

    void updateStatus();
}
