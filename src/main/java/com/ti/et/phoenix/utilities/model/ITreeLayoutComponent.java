/*
 * Contract for components placed by a tree layout: category, colour, focus, bounds and tooltip.
 */
package com.ti.et.phoenix.utilities.model;

import java.awt.Color;
import java.awt.Rectangle;

public interface ITreeLayoutComponent{

    int getCategory();
    public void setForeground(Color color);
    void selectFocused();
    public Rectangle getBounds();
    public String getToolTipText();
}
