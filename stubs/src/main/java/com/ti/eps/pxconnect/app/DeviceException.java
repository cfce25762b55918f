package com.ti.eps.pxconnect.app;

public class DeviceException extends Exception {
}
