package com.ti.et.phoenix.app.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;

import org.junit.Test;

public class SplashScreenTest {

    @Test
    public void theSplashScreenStaysUpForItsMinimumTime() throws Exception {
        Application app = StartedApplication.initialized();
        SplashScreen splash = app.getSplashScreen();
        StartedApplication.onEdt(() -> {
            splash.setMinVisibleTime(1000);
            splash.setVisible(true);
            app.disposeSplashScreen();
        });
        Thread.sleep(300);
        StartedApplication.onEdt(() -> assertTrue(splash.isVisible()));
        Thread.sleep(1500);
        StartedApplication.onEdt(() -> assertFalse(splash.isDisplayable()));
    }
}
