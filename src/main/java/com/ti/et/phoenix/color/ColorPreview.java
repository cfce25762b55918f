package com.ti.et.phoenix.color;

import com.ti.et.nspirews.NspireApplication;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.event.ChangeEvent;

/**
 * Previews in the document the color of a color menu item the pointer is on, and takes the
 * preview back. The item's name is its color; its action tells the picker (fill, line or text).
 */
public class ColorPreview {

    private final NspireApplication mApp;

    public ColorPreview(NspireApplication app) {
        mApp = app;
    }

    /**
     * Sends the item's color to its picker as a change, so the document shows it.
     */
    public void applyColorInPreview(ChangeEvent e) {
        // The source must be a JCheckBoxMenuItem, or the cast throws ClassCastException.
        JCheckBoxMenuItem item = (JCheckBoxMenuItem) e.getSource();
        ColorPicker picker = getPicker(item);
        if (picker != null) {
            picker.applyColorFromMenu(item.getName());
        }
    }

    /**
     * Sends a cancel for the item's color to its picker, so the document drops the preview.
     */
    public void revertColorPreviewFromESCKey(ChangeEvent e) {
        JCheckBoxMenuItem item = (JCheckBoxMenuItem) e.getSource();
        ColorPicker picker = getPicker(item);
        if (picker != null) {
            picker.revertColorFromMenu(item.getName());
        }
    }

    /**
     * The picker is found by comparing the item's action with the registered actions for its name.
     * An item named "red" whose action is "action.color.line.red" maps to the line picker.
     */
    private ColorPicker getPicker(JCheckBoxMenuItem item) {
        ColorPickerManager manager = mApp.colorPickerManager();
        Action action = item.getAction();
        // Without a manager or an action there is no picker, and the preview is skipped.
        if (manager == null || action == null) {
            return null;
        }
        String color = item.getName();
        if (action.equals(mApp.getActionManager().getAction("action.color.fill." + color))) {
            return manager.getColorPickerFillInstance();
        }
        if (action.equals(mApp.getActionManager().getAction("action.color.line." + color))) {
            return manager.getColorPickerLineInstance();
        }
        if (action.equals(mApp.getActionManager().getAction("action.color.text." + color))) {
            return manager.getColorPickerTextInstance();
        }
        // An action matching none of the three gives null, and the caller then does nothing.
        return null;
    }
}
