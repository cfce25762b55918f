package com.ti.et.phoenix.clink;

public class SaveToHandheld {
}
