package com.ti.eps.pxconnect.app;

public interface IPXConnectApp {
}
