package com.ti.et.navnetcommproxy;

public class NavNetCommProxy {
}
