package com.ti.eps.pxconnect.gui;

public class MainFrame {
}
