/*
 * Stand-in for the classroom server's name format listener.
 */
package com.ti.eps.nav.host.actionSupport;

public interface INameFormatListener {

    void nameFormatChanged(NameFormat format);
}
