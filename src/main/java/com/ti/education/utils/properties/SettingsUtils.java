package com.ti.education.utils.properties;

public class SettingsUtils  {
}
