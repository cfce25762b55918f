package com.ti.et.phoenix.app.view;

import java.awt.Component;

/**
 * The tool box of the left panel, which shows one of its panels at a time.
 */
public interface ILeftPanelToolBox {

    /**
     * @return the panel shown now, or null
     */
    Component getSelectedComponent();
}
