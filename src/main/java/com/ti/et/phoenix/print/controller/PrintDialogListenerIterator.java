package com.ti.et.phoenix.print.controller;

public class PrintDialogListenerIterator {
}
