/*
 * Supplies Saveable objects backed by NspireSaveable, either a new one or the one for the current
 * document.
 */
package com.ti.et.phoenix.app;

import com.ti.eps.pxconnect.ext.Saveable;
import com.ti.eps.pxconnect.ext.SaveableFactory;
import com.ti.et.phoenix.clink.NspireSaveable;

public class MySaveableFactory implements SaveableFactory
{

    public Saveable createSaveable()
    {
        return new NspireSaveable();
    }

    /**
     * Delegates to the static lookup rather than creating a new instance.
     */
    public Saveable createSaveableForCurrentDoc()
    {
        return NspireSaveable.getInstanceForCurrentDocument();
    }

}
