package com.ti.eps.nav.host.actionSupport;

public interface INameFormatListener {
}
