package com.ti.et.phoenix.configPanel;

/**
 * A structure of editors in the configuration panel that must release its editors when the panel
 * is cleared.
 */
public interface EditableStructure {

    /**
     * Removes and releases the editors this structure holds; it is not used afterwards.
     */
    void destroy();
}
