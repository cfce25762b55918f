package com.ti.eps.pxconnect.ext.gui;

public class OpenProcessing {
}
