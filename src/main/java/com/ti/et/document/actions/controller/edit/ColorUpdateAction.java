package com.ti.et.document.actions.controller.edit;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.color.ColorPickerItemUpdated;

import java.awt.event.ActionEvent;

/**
 * A color entry of the Fill, Line or Text color menu. Choosing it tells the color pickers that
 * this color was chosen for its item; the picker of that item applies the color to the selection
 * as if it had been picked in the toolbar.
 */
public class ColorUpdateAction extends NspireAbstractAction {

    private static final long serialVersionUID = 1L;

    /** The color item this entry belongs to: "fill", "line" or "text". */
    private final String colorItem;

    /**
     * @param name the action key, "action.color." followed by the color name
     * @param colorItem "fill", "line" or "text"
     */
    public ColorUpdateAction(ADocumentApplication app, String name, String colorItem) {
        super(app, name);
        // Stays fixed for the action's life, so each menu entry always targets the same picker.
        this.colorItem = colorItem;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The color is the text after the last dot of the action key: "action.color.red" gives
        // "red". A key with no dot yields the whole key, since lastIndexOf returns -1.
        String color = getName().substring(getName().lastIndexOf('.') + 1);
        mFocusManager.getColorPickerListenerIterator().fireColorSelectedItemUpdated(
                new ColorPickerItemUpdated(colorItem, color));
    }
}
