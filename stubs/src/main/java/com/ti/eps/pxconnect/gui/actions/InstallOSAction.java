package com.ti.eps.pxconnect.gui.actions;

public class InstallOSAction {
}
