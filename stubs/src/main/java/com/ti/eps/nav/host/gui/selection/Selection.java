/*
 * Stand-in for the classroom server's user-interface selection (what the teacher has picked in
 * the classroom views).
 */
package com.ti.eps.nav.host.gui.selection;

public interface Selection {
}
