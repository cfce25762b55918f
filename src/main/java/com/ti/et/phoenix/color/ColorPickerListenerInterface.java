package com.ti.et.phoenix.color;

/**
 * Receives the choice of a color from outside the color picker.
 */
public interface ColorPickerListenerInterface {

    /**
     * Called synchronously by fireColorSelectedItemUpdated, in the order listeners were added.
     */
    void colorSelectedItemUpdated(ColorPickerItemUpdated evt);
}
