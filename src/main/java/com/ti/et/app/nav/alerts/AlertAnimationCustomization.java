/*
 * Wraps one lazily created CustomAnimation and keeps its type equal to the int passed to the
 * constructor. The effect, speed and smoothness accessors all go through internalGetAnimation,
 * which creates the animation if none is held and reapplies the stored type before handing it
 * back. getAnimation returns the result of clone() rather than the held instance.
 */
package com.ti.et.app.nav.alerts;

import com.jidesoft.animation.CustomAnimation;
import com.jidesoft.icons.JideIconsFactory;

public class AlertAnimationCustomization {

	private CustomAnimation _animation;
    private int _type;
	public JideIconsFactory AnimationIconsFactory;
    
    public AlertAnimationCustomization(int type) {
        _type = type;
    }
    
    /**
     * Called on every internalGetAnimation access, so any type set directly on an animation
     * supplied through setAnimation is overwritten by _type on the next access.
     */
    void update() {
        _animation.setType(_type);
    }
    
    
    /**
     * The stored type is not applied here; it takes effect the next time any accessor runs.
     */
    public void setAnimation(CustomAnimation animation) {
        _animation = animation;
    }

    public CustomAnimation getAnimation() {
        return (CustomAnimation) internalGetAnimation().clone();
    }

    private CustomAnimation internalGetAnimation() {
        if (_animation == null) {
            _animation = new CustomAnimation();
        }
        update();
        return _animation;
    }

    public int getEffectAnimation() {
        return internalGetAnimation().getEffect();
    }

    public void setEffectAnimation(int type) {
        internalGetAnimation().setEffect(type);
    }

    public int getSpeedAnimation() {
        return internalGetAnimation().getSpeed();
    }

    public void setSpeedAnimation(int type) {
        internalGetAnimation().setSpeed(type);
    }

    public int getSmoothnessAnimation() {
        return internalGetAnimation().getSmoothness();
    }

    public void setSmoothnessAnimation(int type) {
        internalGetAnimation().setSmoothness(type);
    }
}
