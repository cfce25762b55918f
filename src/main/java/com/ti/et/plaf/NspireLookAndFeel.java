package com.ti.et.plaf;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

/**
 * The program's look and feel, installed by its class name.
 */
public class NspireLookAndFeel extends SyntheticaLookAndFeel {


    @Override
    public String getName() {
        return "Application";
    }

    @Override
    public String getID() {
        // The ID repeats the name; both are fixed strings.
        return "Application";
    }

    @Override
    public String getDescription() {
        return "The look and feel of the program";
    }
}
