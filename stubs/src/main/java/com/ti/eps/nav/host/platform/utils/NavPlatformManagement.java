package com.ti.eps.nav.host.platform.utils;

public class NavPlatformManagement {
}
