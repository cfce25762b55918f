package com.ti.eps.pxconnect.ext;

public interface ICaptureSelectedHandheldListener {
}
