package com.ti.et.analytics.utils;

public class PlatformUtils  {
}
