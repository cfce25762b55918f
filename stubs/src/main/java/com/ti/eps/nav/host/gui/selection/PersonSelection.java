package com.ti.eps.nav.host.gui.selection;

public class PersonSelection {
}
