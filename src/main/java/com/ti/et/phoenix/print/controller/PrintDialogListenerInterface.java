package com.ti.et.phoenix.print.controller;

public interface PrintDialogListenerInterface {
}
