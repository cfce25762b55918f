package com.ti.et.education.commproxy.utils;

public class CommproxyUtils {
}
