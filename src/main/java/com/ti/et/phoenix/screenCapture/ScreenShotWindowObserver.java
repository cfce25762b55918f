package com.ti.et.phoenix.screenCapture;

/**
 * Told by the screen capture window when the selected screen shot changes and when the window
 * switches between single view and thumbnail view.
 */
public interface ScreenShotWindowObserver {

    void SelectionChanged(ScreenShot s);

    /**
     * isSingle is true for single view and false for thumbnail view.
     */
    void SingleViewWindow(boolean isSingle);
}
