package com.ti.et.framework;

import java.util.EventListener;

/**
 * Told when a perspective manager shows another perspective.
 */
public interface PerspectiveChangeListener extends EventListener {

    /**
     * Both are perspective keys, as IPerspective.getKey returns them.
     */
    void perspectiveChanged(String oldKey, String newKey);
}
