package com.ti.et.phoenix.print.model;

public interface IPrintItem {
}
