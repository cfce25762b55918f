package com.ti.et.phoenix.gui;

import java.awt.Component;
import java.awt.ContainerOrderFocusTraversalPolicy;

/**
 * Focus traversal for a panel that is its own focus cycle root: Tab moves through the visible,
 * enabled and focusable components in the order they were added to the panel, and wraps around
 * within the panel instead of leaving it.
 */
public class ManualFocusPolicy extends ContainerOrderFocusTraversalPolicy {

    private static final long serialVersionUID = -8020475118733296346L;

    @Override
    protected boolean accept(Component component) {
        // isDisplayable leaves out components that are not in a displayable hierarchy. Hidden,
        // disabled and non-focusable components are skipped as well.
        return component.isVisible() && component.isDisplayable() && component.isEnabled()
                && component.isFocusable();
    }
}
