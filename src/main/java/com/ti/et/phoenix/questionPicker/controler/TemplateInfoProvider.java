package com.ti.et.phoenix.questionPicker.controler;

import javax.swing.ImageIcon;

/**
 * A question template that the question picker offers: its name, icon and description, and the
 * command that inserts it.
 */
public interface TemplateInfoProvider {

    /**
     * Name, icon and description are what the picker shows; getTypeCommand is what inserting runs.
     */
    String getTypeName();

    /**
     * @return the engine command that inserts a question of this type
     */
    int getTypeCommand();

    ImageIcon getTypeIcon();

    String getTypeDescription();
}
