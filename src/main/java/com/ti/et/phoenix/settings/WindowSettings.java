package com.ti.et.phoenix.settings;

public class WindowSettings {
}
