package com.ti.education.utils.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A small undecorated message that pops up in the bottom right corner of its owner and closes on its
 * own after a while, or by its close button.
 */
public class TIPopupDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    private static final int MARGIN = 16;

    private boolean showCloseButton;
    private Icon closeIcon;
    private Icon leftIcon;

    public TIPopupDialog(Frame owner) {
        // Modeless, so the owner stays usable while the popup shows.
        super(owner, false);
        setUndecorated(true);
        // Not focusable, so popping up does not take the focus from where the user is typing.
        setFocusableWindowState(false);
    }

    public void setShowCloseButton(boolean show, Icon icon) {
        this.showCloseButton = show;
        this.closeIcon = icon;
    }

    public void setLeftIcon(Icon icon) {
        this.leftIcon = icon;
    }

    /**
     * @param name the dialog's component name
     * @param duration milliseconds after which the popup closes
     */
    public void showPopup(String message, String name, int duration) {
        setName(name);
        JPanel panel = new JPanel(new BorderLayout(8, 0));
        panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
                BorderFactory.createEmptyBorder(8, 8, 8, 8)));
        if (leftIcon != null) {
            panel.add(new JLabel(leftIcon), BorderLayout.WEST);
        }
        panel.add(new JLabel(message), BorderLayout.CENTER);
        if (showCloseButton) {
            // Without an icon, the button shows "x".
            JButton close = closeIcon != null ? new JButton(closeIcon) : new JButton("x");
            close.setBorderPainted(false);
            close.setContentAreaFilled(false);
            close.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    dispose();
                }
            });
            panel.add(close, BorderLayout.EAST);
        }
        setContentPane(panel);
        pack();
        // When the owner is missing or hidden, the corner of the screen is used instead.
        Rectangle area = getOwner() != null && getOwner().isShowing() ? getOwner().getBounds()
                : getGraphicsConfiguration().getBounds();
        // pack comes first, so the width and height are final. An owner at 0,0 sized 1000x800 puts
        // a 200x50 popup at 784,734.
        setLocation(area.x + area.width - getWidth() - MARGIN, area.y + area.height - getHeight() - MARGIN);
        // A Swing Timer fires on the event thread, so dispose runs there.
        Timer timer = new Timer(duration, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        // Fires once, after duration ms.
        timer.setRepeats(false);
        timer.start();
        setVisible(true);
    }
}
