// Stand-in for com.jidesoft.docking.DockContext (commercial JIDE docking framework): where a
// dockable frame starts out and where it is now.
package com.jidesoft.docking;

public class DockContext {

    public static final int STATE_HIDDEN = 1;
    public static final int STATE_FLOATING = 2;
    public static final int STATE_FRAMEDOCKED = 4;
    public static final int STATE_AUTOHIDE = 8;
    public static final int STATE_AUTOHIDE_SHOWING = 16;

    public static final int DOCK_SIDE_NORTH = 1;
    public static final int DOCK_SIDE_SOUTH = 2;
    public static final int DOCK_SIDE_EAST = 4;
    public static final int DOCK_SIDE_WEST = 8;

    private int initMode = STATE_FRAMEDOCKED;
    private int initSide = DOCK_SIDE_WEST;
    private int initIndex;
    private int currentMode = STATE_HIDDEN;
    private int currentSide = DOCK_SIDE_WEST;

    public int getInitMode() {
        return initMode;
    }

    public void setInitMode(int initMode) {
        this.initMode = initMode;
    }

    public int getInitSide() {
        return initSide;
    }

    public void setInitSide(int initSide) {
        this.initSide = initSide;
    }

    public int getInitIndex() {
        return initIndex;
    }

    public void setInitIndex(int initIndex) {
        this.initIndex = initIndex;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public int getCurrentDockSide() {
        return currentSide;
    }

    public void setCurrentDockSide(int side) {
        this.currentSide = side;
    }
}
