/*
 * Text field used on the manage pages. Each field gets a 20-point font and a blue highlight that
 * turns on when it gains focus and off when it loses it. Key handling is kept apart from
 * construction: createListener builds a CodeSettingListener from the owning page and the
 * last-digit flag. The field then attaches or detaches that listener with addListener and
 * removeListener.
 */
package com.ti.et.app.managehh.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * Extend the JTextField with a CodeSettingListener
 *
 *
 */
public class ManageHHTextField extends JTextField {
    private static final long serialVersionUID = 3866807753185646193L;

    private static final Color BG_SELECTED_COLOR = new Color(44, 151, 191);

    private final AbstractManageHHPage managePage;
    /**
     * Passed to the CodeSettingListener in createListener. The single-argument constructor leaves
     * this false.
     */
    private boolean isLastDigit;

    private CodeSettingListener settingListener;

    /**
     * @param managePage
     */
    public ManageHHTextField(AbstractManageHHPage managePage) {
       this.managePage = managePage;
    }

    public ManageHHTextField(AbstractManageHHPage managePage,
            String text, int nbLetter, boolean isLastDigit) {

        // The nbLetter argument becomes the JTextField column count, which sets the preferred
        // width, not a length limit.
        super(text, nbLetter);
        this.managePage = managePage;
        this.isLastDigit = isLastDigit;

        setSelectionColor(BG_SELECTED_COLOR);
        setCaretColor(BG_SELECTED_COLOR);

        Font f = getFont();
        setFont(new Font(f.getFamily(), f.getStyle(), 20));

        this.addFocusListener( new FocusListener (){

            @Override
            public void focusGained(FocusEvent arg0) {
                // Selects the whole content on focus so typed input replaces the old value instead
                // of being added to it.
                selectAll();
                setBackground(BG_SELECTED_COLOR);
                setForeground(Color.WHITE);
            }

            @Override
            public void focusLost(FocusEvent arg0) {
                setBackground(Color.WHITE);
                setForeground(Color.BLACK);
            }

        });
    }

    // The listener is created explicitly rather than in the constructor
    public void createListener() {
        // Each call builds a new listener and attaches it, and removeListener only detaches the
        // latest one. Until this runs the listener is null, and AWT ignores a null key listener in
        // add and remove.
        settingListener = new CodeSettingListener(managePage, isLastDigit);
        addListener();
    }

    public void addListener(){
        addKeyListener(settingListener);
    }

    public void removeListener(){
        removeKeyListener(settingListener);
    }

}
