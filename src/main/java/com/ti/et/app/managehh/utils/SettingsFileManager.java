package com.ti.et.app.managehh.utils;

public class SettingsFileManager {
}
