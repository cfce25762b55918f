package com.ti.et.phoenix.app;

import java.awt.Component;
import java.awt.Container;

/**
 * Installs the program's look and feel and finds the components that it adds to windows.
 */
public interface ILookAndFeelFactory {

    /**
     * Takes no arguments and returns nothing: the factory itself decides which look and feel to
     * install.
     */
    void setLookAndFeel();

    /**
     * @param property the look and feel's name of the component
     * @param container the container to search
     * @return the component, or null if the container holds none by that name
     */
    Component findComponent(String property, Container container);
}
