package com.ti.et.phoenix.gui;

import com.jidesoft.popup.JidePopup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A popup that shows a panel next to the component it belongs to, like a balloon tip. It stays
 * until it is hidden and cannot be moved or resized by the user.
 */
public class TIBalloonTip extends JidePopup {

    private static final long serialVersionUID = 4790566812632046124L;

    /**
     * @param owner the component the tip belongs to
     * @param contents what the tip shows
     */
    public TIBalloonTip(JComponent owner, JComponent contents) {
        setOwner(owner);
        setMovable(false);
        setResizable(false);
        setAttachable(true);
        setPopupBorder(BorderFactory.createLineBorder(Color.GRAY));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(contents, BorderLayout.CENTER);
    }

    /**
     * Shows the tip with its top left corner at the point (x, y) of the anchor component.
     */
    public void showPopup(Component anchor, int x, int y) {
        Point p = new Point(x, y);
        // showPopup expects screen coordinates, so the point is converted from the anchor's
        // coordinate space.
        SwingUtilities.convertPointToScreen(p, anchor);
        // The owner set in the constructor takes precedence. The anchor is used only when no owner
        // is set.
        showPopup(p.x, p.y, getOwner() != null ? getOwner() : anchor);
    }
}
