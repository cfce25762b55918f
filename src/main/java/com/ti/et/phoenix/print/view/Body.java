package com.ti.et.phoenix.print.view;

import java.awt.Graphics;

/**
 * The area of a sheet between the header and the footer that holds the cards. It only gives the
 * cards their place; it draws nothing itself.
 */
public class Body extends TIPrintable {

    /**
     * Nothing to draw; x, y, width and height only place the cards.
     */
    @Override
    public void paint(Graphics g) {
        // The body has no drawing of its own; the card sheets inside it draw themselves.
    }
}
