package com.ti.et.app.nav.debug;

public class CantContinueException extends Exception {
}
