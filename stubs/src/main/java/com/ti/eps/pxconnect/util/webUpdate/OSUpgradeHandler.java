package com.ti.eps.pxconnect.util.webUpdate;

public class OSUpgradeHandler {
}
