package com.ti.et.education.commproxy.dummy;

public class DummyPhoenixDevice {
}
