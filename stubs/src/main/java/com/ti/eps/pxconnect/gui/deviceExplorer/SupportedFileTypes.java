package com.ti.eps.pxconnect.gui.deviceExplorer;

public class SupportedFileTypes {
}
