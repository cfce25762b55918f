package com.ti.et.education.commproxy;

public class CommProxyMux {
}
