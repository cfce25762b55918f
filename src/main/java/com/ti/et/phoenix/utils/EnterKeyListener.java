/*
 * Makes Enter act as Space by having a Robot press and release the space key each time Enter is
 * pressed. Release and typed events are ignored.
 */
package com.ti.et.phoenix.utils;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EnterKeyListener implements KeyListener {

    private Robot myRobot;
    private static final Logger LOG = Logger.getLogger(EnterKeyListener.class.getName());

    /**
     * Robot creation can throw AWTException; it is logged, not rethrown.
     */
    public EnterKeyListener() {
        super();
        try {
            myRobot = new Robot();
        } catch (AWTException e) {
            LOG.log(Level.WARNING, "Constructor threw exception", e);
        }
    }

    @Override
    public void keyPressed(KeyEvent ke) {
        // The synthesized space goes through the system input queue, so the focused component
        // receives it.
        if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
            myRobot.keyPress(KeyEvent.VK_SPACE);
            myRobot.keyRelease(KeyEvent.VK_SPACE);
        }

    }

    @Override
    public void keyReleased(KeyEvent ke) {
    }

    @Override
    public void keyTyped(KeyEvent ke) {
    }
}
