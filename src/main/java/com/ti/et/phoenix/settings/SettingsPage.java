package com.ti.et.phoenix.settings;

public interface SettingsPage {
}
