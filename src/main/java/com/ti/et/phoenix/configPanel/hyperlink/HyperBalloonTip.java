/*
 * Shows a closable balloon popup holding a message, anchored to a text pane either at given
 * coordinates or centered. Each constructor stores its inputs and calls toggleToolTip at once, so
 * a new instance shows its popup immediately. showToolTip builds the content panel, a top-right
 * close icon, the wrapped message and an OK button, and every close path calls hideToolTip, which
 * drops the popup and clears isShown so a later toggle can show it again. Labels and the icon come
 * from the resource manager of the "nspire" application delegate.
 */
package com.ti.et.phoenix.configPanel.hyperlink;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.gui.TIBalloonTip;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;

public class HyperBalloonTip {

    private TIBalloonTip balloontip;
    private JButton buttonClose;
    private final String message;
    /**
     * The component the balloon is attached to; the constructors require a JTextPane and throw
     * ClassCastException for any other component.
     */
    private final JComponent base;
    /**
     * One background color shared by the popup and every content panel so they blend together.
     */
    private final Color hypColor;
    private int locx;
    private int locy;
    /**
     * Guards showToolTip against building a second popup while one is shown.
     */
    private boolean isShown = false;
	/**
	 * Set only by the two-argument constructor; it makes showToolTip ignore locx and locy.
	 */
	private boolean mShowAtCenter=false;

    public HyperBalloonTip(JComponent button, String message, int locx, int locy) {
    	base = (JTextPane) button;
    	this.message = message;
    	hypColor = new Color(255,255,224);
    	this.locx = locx;
        this.locy = locy;
        toggleToolTip();
    }

    public HyperBalloonTip(JComponent button, String message) {
        base = (JTextPane) button;
        this.message = message;
        hypColor = new Color(255,255,224);
		mShowAtCenter=true;        
        toggleToolTip();
    }

    protected void setBalloonTipCoordinates(int locx, int locy) {
        this.locx = locx;
        this.locy = locy;
    }

    /**
     * Decides from the popup's visibility, so a popup closed without hideToolTip leaves isShown
     * true and a toggle then shows nothing.
     */
    protected final void toggleToolTip() {
        if (balloontip != null && balloontip.isVisible()) {
            hideToolTip();
        } else {
            showToolTip();
        }
    }

    /**
     * Synchronized with showToolTip on this object so balloontip and isShown change together.
     */
    private synchronized void hideToolTip() {
        if (balloontip != null) {
            balloontip.hidePopup();
            balloontip = null;
        }
        isShown = false;
    }

    private synchronized void showToolTip() {
        if (!isShown) {
            // createToolTipContent runs before the popup is built, so buttonClose is already set
            // when it becomes the default focus below.
            balloontip = new TIBalloonTip(base, createToolTipContent());
            balloontip.setBackground(hypColor);
            balloontip.packPopup();
            balloontip.setDefaultFocusComponent(buttonClose);
            if(mShowAtCenter){
            	balloontip.showPopup(0);
            }else{
            	balloontip.showPopup(base, locx, locy);
            }
            isShown = true;
        }
    }
    
    private JPanel createToolTipContent() {
        JPanel contentHolder = null;
        JPanel panText = null;
        JPanel panSmallX = null;
        JPanel panOKButton = null;
        String i18nTextMsg = null;
        JTextArea messageTextArea = null;
        //get a reference to the application delegate holding the resource manager
        NspireApplication appDelegate = (NspireApplication) Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire");
        // Uppercase X close button
        JButton smallButtonX = null;
        // Tooltip text for the close icon, looked up by message key.
        i18nTextMsg = appDelegate.getResourceManager().lookupMessage("hyperlink.balloonTooltip.button.X");
        smallButtonX = new JButton();
        smallButtonX.setIcon(appDelegate.getResourceManager().createImageIcon("gadget_close.png"));
        smallButtonX.setToolTipText(i18nTextMsg);
        smallButtonX.setBorderPainted(false);
        smallButtonX.addActionListener(new AbstractAction() {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent event) {
                hideToolTip();
            }
        });
        // Hyperlink text message area
        messageTextArea = new JTextArea();
        messageTextArea.setFont(new Font(null, Font.BOLD, 11));
        messageTextArea.setText(message);
        // Line wrapping plus 32 columns gives the message a fixed width, and it grows in height to
        // fit.
        messageTextArea.setLineWrap(true);
        //The text will be wrapped at word boundaries.
        messageTextArea.setWrapStyleWord(true);
        //We're not going to let the user change the message.
        messageTextArea.setEditable(false);
        messageTextArea.setColumns(32);
        messageTextArea.setBackground(hypColor);
        // Uppercase X close button panel
        panSmallX = new JPanel();
        panSmallX.setLayout(new BoxLayout(panSmallX, BoxLayout.X_AXIS));
        panSmallX.add(Box.createHorizontalGlue());
        panSmallX.add(smallButtonX);
        panSmallX.setBackground(hypColor);
        // Hyperlink text area panel
        panText = new JPanel();
        panText.setLayout(new BorderLayout());
        // Keeps 35 pixels of empty space left and right of the message.
        panText.setBorder(BorderFactory.createEmptyBorder(0, 35, 0, 35));
        panText.setBackground(hypColor);
        panText.add(messageTextArea);
        // OK button panel
        panOKButton = new JPanel();
        panOKButton.setLayout(new BoxLayout(panOKButton, BoxLayout.X_AXIS));
        panOKButton.setBackground(hypColor);
        buttonClose = new JButton(appDelegate.getResourceManager().lookupMessage("hyperlink.balloonTooltip.button.OK"));
        // Closes window when OK button is pressed
        buttonClose.setFocusable(true);
        // Enter and Escape close the popup whenever focus is on the OK button or inside it.
        buttonClose.registerKeyboardAction(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                hideToolTip();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        buttonClose.registerKeyboardAction(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                hideToolTip();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // A click or space-bar press on OK closes the popup too.
        buttonClose.addActionListener(new AbstractAction() {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent event) {
                hideToolTip();
            }
        });
        panOKButton.add(buttonClose);
        // Full Hyperlink menu
        contentHolder = new JPanel();
        // The vertical BoxLayout stacks the three panels in the order added, close icon row,
        // message, then OK row.
        contentHolder.setLayout(new BoxLayout(contentHolder, BoxLayout.Y_AXIS));
        contentHolder.add(panSmallX, BorderLayout.NORTH);
        contentHolder.add(panText, BorderLayout.CENTER);
        contentHolder.add(panOKButton, BorderLayout.SOUTH);
        contentHolder.setBackground(hypColor);
        return contentHolder;
    }
}
