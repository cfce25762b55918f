package com.ti.et.phoenix.statusBar.controller;

public class StatusBarSettingsItemUpdated {
}
