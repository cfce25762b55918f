package com.ti.et.app.nav;

public class NavigatorApplicationInitException extends Exception {
}
