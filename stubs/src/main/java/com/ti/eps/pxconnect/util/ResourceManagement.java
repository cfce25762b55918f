package com.ti.eps.pxconnect.util;

public class ResourceManagement {
}
