package com.ti.et.phoenix.gui;

/**
 * A container that is told when one of its components changes.
 */
public interface NotifiableInterface {

    /**
     * Called with the change notice. The chain of parents passes it further up.
     */
    void notifyChange(NotifiableComponent component);
}
