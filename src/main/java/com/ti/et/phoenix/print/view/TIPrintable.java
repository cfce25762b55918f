package com.ti.et.phoenix.print.view;

public class TIPrintable {
}
