package com.ti.eps.nav.host.gui.utilities;

public class JTIButton {
}
