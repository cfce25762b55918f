package com.ti.et.education.commproxy.mhh.utils;

public class AbstractGenericCommand {
}
