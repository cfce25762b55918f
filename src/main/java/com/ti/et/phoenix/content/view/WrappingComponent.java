package com.ti.et.phoenix.content.view;

/**
 * A component of the content panel that lays itself out within the panel's width, wrapping onto
 * more lines when it does not fit.
 */
public interface WrappingComponent {

    /**
     * Places the component at (x, y) within the width its parent leaves.
     *
     * @param x the left edge
     * @param y the top edge
     * @param space the height of one line
     * @return the height the component takes
     */
    int wrap(int x, int y, int space);

    /**
     * @return whether the component wants a margin before the next one
     */
    boolean hasMargin();
}
