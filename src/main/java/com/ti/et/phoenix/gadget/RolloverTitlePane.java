package com.ti.et.phoenix.gadget;

public class RolloverTitlePane {
}
