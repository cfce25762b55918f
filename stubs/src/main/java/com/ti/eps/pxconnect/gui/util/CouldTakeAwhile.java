package com.ti.eps.pxconnect.gui.util;

public class CouldTakeAwhile {
}
