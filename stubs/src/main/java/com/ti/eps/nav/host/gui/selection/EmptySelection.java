/*
 * Stand-in for the classroom server's empty selection (nothing picked).
 */
package com.ti.eps.nav.host.gui.selection;

public class EmptySelection implements Selection {
}
