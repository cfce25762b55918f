package com.ti.et.phoenix.jni;

public class Catalog2dtemplatesResIds {
}
