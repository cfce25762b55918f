package com.ti.eps.pxconnect.ext;

public class SaveAsToHandheldAction {
}
