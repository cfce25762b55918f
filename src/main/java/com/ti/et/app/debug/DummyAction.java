package com.ti.et.app.debug;

public class DummyAction {
}
