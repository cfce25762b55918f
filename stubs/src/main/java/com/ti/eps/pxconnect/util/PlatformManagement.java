package com.ti.eps.pxconnect.util;

public class PlatformManagement {
}
