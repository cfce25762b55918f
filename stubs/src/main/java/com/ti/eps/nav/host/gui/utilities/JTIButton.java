/*
 * Stand-in for the classroom server's button.
 */
package com.ti.eps.nav.host.gui.utilities;

import javax.swing.JButton;

public class JTIButton extends JButton {

    private static final long serialVersionUID = 1L;

    public JTIButton(String text) {
        super(text);
    }
}
