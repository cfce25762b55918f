package com.ti.et.phoenix.gui;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Class to make sure tabbing causes focus to transfer.
 */
class TabTransfersFocus extends KeyAdapter
{
    /** Private component */
    private Component comp;

    /**
     * Constructor
     * @param inComp for which we are setting the focus transfers
     */
    public TabTransfersFocus(Component inComp)
    {
        comp = inComp;
        comp.addKeyListener(this);
    }

    /**
     * We no longer need to ensure that tab transfers focus, so clean up the things we were added to.
     */
    public void neutralize()
    {
        comp.removeKeyListener(this);
    }

    /**
     * Handle the key pressed function of the KeyAdapter.
     * If the tab is detected, ensure that the focus is transferred.
     */
    public void keyPressed(KeyEvent ke)
    {
        if (ke.getKeyCode() == KeyEvent.VK_TAB)
        {
            // Any extended modifier, not only Shift, moves focus backward.
            if ((ke.getModifiersEx() > 0))
            {
                comp.transferFocusBackward();
            }
            else
            {
                comp.transferFocus();
            }
            // Consumed so the component does not also handle the tab itself, such as inserting a
            // tab character.
            ke.consume();
        }
    }
}
