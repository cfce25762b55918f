// Stand-in for com.jidesoft.animation.CustomAnimation (commercial JIDE animation package): the
// settings of a window's entrance or exit slide. The effect number is kept for callers; every
// effect slides the window in from, or out to, the screen edge it sits on.
package com.jidesoft.animation;

import java.awt.Rectangle;

public class CustomAnimation implements Cloneable {

    public static final int TYPE_ENTRANCE = 0;
    public static final int TYPE_EXIT = 1;

    private int type = TYPE_ENTRANCE;
    private int effect;
    private int speed = 10;
    private int smoothness = 20;
    private Rectangle visibleBounds;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    /** Number of steps the slide takes. */
    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /** Milliseconds between two steps. */
    public int getSmoothness() {
        return smoothness;
    }

    public void setSmoothness(int smoothness) {
        this.smoothness = smoothness;
    }

    /** The area the window may be seen in; the slide starts or ends outside it. */
    public Rectangle getVisibleBounds() {
        return visibleBounds;
    }

    public void setVisibleBounds(Rectangle visibleBounds) {
        this.visibleBounds = visibleBounds == null ? null : new Rectangle(visibleBounds);
    }

    @Override
    public Object clone() {
        try {
            CustomAnimation copy = (CustomAnimation) super.clone();
            copy.setVisibleBounds(visibleBounds);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
