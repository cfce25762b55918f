package com.ti.et.phoenix.color;

/**
 * Tells the color pickers that a color was chosen: which picker it is meant for (fill, line or
 * text) and the name of the chosen color.
 */
public class ColorPickerItemUpdated {

    /**
     * Both values are fixed at construction, so one event can be passed to every listener.
     */
    private final String mColorSelectedParent;
    private final String mColorSelectedName;

    /**
     * @param colorSelectedParent the picker the color is for: "fill", "line" or "text"
     * @param colorSelectedName the name of the chosen color
     */
    public ColorPickerItemUpdated(String colorSelectedParent, String colorSelectedName) {
        // Values are stored as given. Null or any other parent name is not checked here.
        mColorSelectedParent = colorSelectedParent;
        mColorSelectedName = colorSelectedName;
    }

    public String getColorSelectedParent() {
        return mColorSelectedParent;
    }

    public String getColorSelectedName() {
        return mColorSelectedName;
    }
}
