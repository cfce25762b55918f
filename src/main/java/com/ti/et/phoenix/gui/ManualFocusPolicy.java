package com.ti.et.phoenix.gui;

public class ManualFocusPolicy {
}
