package com.ti.et.phoenix.jni;

/**
 * What the engine tells the tool palette about a tool box or a tool item it adds.
 */
public class ToolPaletteMenuData {

    private final int pos;
    private final int newToolItemId;
    private final int toolBoxId;
    private final int moduleId;
    private final int stringId;
    private final int iconId;
    private final int toolTipId;
    private final int commandId;
    private final int toolItemMode;
    private final int imageId;
    private final int imageHLId;
    private final boolean dynString;
    private final String string;
    private final String menuItemName;

    /**
     * @param pos position of the item in its tool box
     * @param newToolItemId id of the new tool box or tool item
     * @param toolBoxId id of the tool box the item belongs to
     * @param moduleId engine module that owns the strings
     * @param stringId string id of the label, or -1 for a separator
     * @param iconId icon id
     * @param toolTipId string id of the tooltip
     * @param commandId command sent when the item is chosen
     * @param toolItemMode mode of the tool item
     * @param imageId image id
     * @param imageHLId highlighted image id
     * @param dynString true when the label is given as text rather than by string id
     * @param string the label text when dynString is true
     * @param menuItemName the name of the menu item
     */
    public ToolPaletteMenuData(int pos, int newToolItemId, int toolBoxId, int moduleId, int stringId, int iconId, int toolTipId, int commandId, int toolItemMode, int imageId, int imageHLId, boolean dynString, String string, String menuItemName) {
        // Immutable: every field is final and set only here.
        this.pos = pos;
        this.newToolItemId = newToolItemId;
        this.toolBoxId = toolBoxId;
        this.moduleId = moduleId;
        this.stringId = stringId;
        this.iconId = iconId;
        this.toolTipId = toolTipId;
        this.commandId = commandId;
        this.toolItemMode = toolItemMode;
        this.imageId = imageId;
        this.imageHLId = imageHLId;
        this.dynString = dynString;
        this.string = string;
        this.menuItemName = menuItemName;
    }

    public int getPos() {
        return pos;
    }

    public int getNewToolItemId() {
        return newToolItemId;
    }

    public int getToolBoxId() {
        return toolBoxId;
    }

    public int getModuleId() {
        return moduleId;
    }

    /**
     * -1 marks a separator, which has no label.
     */
    public int getStringId() {
        return stringId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getToolTipId() {
        return toolTipId;
    }

    public int getCommandId() {
        return commandId;
    }

    public int getToolItemMode() {
        return toolItemMode;
    }

    public int getImageId() {
        return imageId;
    }

    public int getImageHLId() {
        return imageHLId;
    }

    public boolean isDynString() {
        return dynString;
    }

    /**
     * Meaningful only when isDynString is true. Otherwise the label comes from getStringId within
     * getModuleId.
     */
    public String getString() {
        return string;
    }

    public String getMenuItemName() {
        return menuItemName;
    }
}
