package com.ti.et.app.nav.debug;

public class IrisAndPostIrisDevicesRemoteDeviceActions {
}
