package com.ti.et.phoenix.gui;

import static org.junit.Assert.assertEquals;

import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

import org.junit.Test;

import com.ti.et.phoenix.app.StartedApplication;

public class PopupWindowTest {

    @Test
    public void secondPopupWithoutDelayReplacesTheFirst() throws Exception {
        StartedApplication.initialized();
        StartedApplication.onEdt(() -> {
            JFrame frame = new JFrame();
            JPanel parent = new JPanel();
            frame.add(parent);
            frame.setSize(400, 300);
            frame.setVisible(true);
            PopupWindow.showPopup(parent, "first", 10, 10, 0);
            PopupWindow.showPopup(parent, "second", 10, 10, 0);
            int popups = frame.getLayeredPane().getComponentCountInLayer(JLayeredPane.POPUP_LAYER);
            PopupWindow.hidePopup();
            frame.dispose();
            assertEquals(1, popups);
        });
    }
}
