package com.ti.et.phoenix.app;

/**
 * The resolution of a card (page) as the engine reports it for the current device: the size in
 * pixels and the insets around the card's content area.
 */
public class CardResolution {

    private final int mWidth;
    private final int mHeight;
    private final int mInsetTop;
    private final int mInsetBottom;
    private final int mInsetLeft;
    private final int mInsetRight;

    /**
     * @param width the card width in pixels
     * @param height the card height in pixels
     * @param insetTop the top inset in pixels
     * @param insetBottom the bottom inset in pixels
     * @param insetLeft the left inset in pixels
     * @param insetRight the right inset in pixels
     */
    public CardResolution(int width, int height, int insetTop, int insetBottom, int insetLeft, int insetRight) {
        // Values are stored as given; negative or oversized insets are not rejected. The content
        // width is width minus the left and right insets, e.g. 320 - 10 - 10 = 300.
        mWidth = width;
        mHeight = height;
        mInsetTop = insetTop;
        mInsetBottom = insetBottom;
        mInsetLeft = insetLeft;
        mInsetRight = insetRight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getInsetTop() {
        return mInsetTop;
    }

    public int getInsetBottom() {
        return mInsetBottom;
    }

    public int getInsetLeft() {
        return mInsetLeft;
    }

    public int getInsetRight() {
        return mInsetRight;
    }
}
