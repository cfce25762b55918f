package com.ti.eps.nav.host.actionSupport;

public class NameFormatManager {
}
