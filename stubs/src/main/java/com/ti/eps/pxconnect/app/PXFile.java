package com.ti.eps.pxconnect.app;

public class PXFile {
}
