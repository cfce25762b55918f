package com.ti.et.phoenix.print.model;

public class DocumentInformation {
}
