package com.ti.et.phoenix.print.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Something drawn on a printed sheet (header, footer, body or card) at a position and with a size
 * in sheet pixels of 1/72 inch.
 */
public abstract class TIPrintable {

    /**
     * Position and size in sheet pixels of 1/72 inch: a width of 72 is one inch. All are 0 until
     * set.
     */
    protected int x;
    protected int y;
    protected int width;
    protected int height;

    /**
     * Draws this item at its position on the sheet's graphics.
     */
    public abstract void paint(Graphics g);

    /**
     * The Point and Dimension forms only call the int forms, so a subclass that overrides the int
     * forms covers both.
     */
    public void setPosition(Point position) {
        setPosition(position.x, position.y);
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setDimension(Dimension dimension) {
        setDimension(dimension.width, dimension.height);
    }

    public void setDimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
