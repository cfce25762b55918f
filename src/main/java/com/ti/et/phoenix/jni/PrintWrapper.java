package com.ti.et.phoenix.jni;

public class PrintWrapper {
}
