package com.ti.et.phoenix.screenCapture;

/**
 * Told when the user selects a screen shot: by a plain click, a Ctrl (Command) click or a Shift
 * click.
 */
public interface ScreenShotObserver {

    /**
     * Called for a plain click; modified clicks go to the other two.
     */
    void selected(ScreenShot shot);

    void ctrlSelected(ScreenShot shot);

    void shiftSelected(ScreenShot shot);
}
