package com.ti.et.education.commproxy.mhh.utils;

public class PressToTestSettingsParser {
}
