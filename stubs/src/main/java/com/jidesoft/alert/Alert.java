// Stand-in for com.jidesoft.alert.Alert (commercial JIDE alert package): a small undecorated
// window that pops up at a screen corner, slides in and out, and hides itself after a timeout.
package com.jidesoft.alert;

import com.jidesoft.animation.CustomAnimation;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.Toolkit;
import java.awt.AWTEvent;

import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;

public class Alert extends JWindow {

    private static final long serialVersionUID = 1L;

    private CustomAnimation showAnimation;
    private CustomAnimation hideAnimation;
    private int timeout;
    private boolean transientAlert = true;
    private boolean resizable = true;
    private Timer timeoutTimer;
    private Timer slideTimer;
    private AWTEventListener outsideClickListener;

    public Alert() {
        setAlwaysOnTop(true);
        setFocusableWindowState(false);
    }

    public void setShowAnimation(CustomAnimation animation) {
        showAnimation = animation;
    }

    public void setHideAnimation(CustomAnimation animation) {
        hideAnimation = animation;
    }

    /** Milliseconds after which a shown alert hides itself; 0 keeps it up. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** A transient alert hides when the user clicks anywhere outside it. */
    public void setTransient(boolean transientAlert) {
        this.transientAlert = transientAlert;
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    public boolean isResizable() {
        return resizable;
    }

    public void setPopupBorder(Border border) {
        ((JComponent) getContentPane()).setBorder(border);
    }

    /**
     * Shows the alert at a corner or side of the screen given as a SwingConstants value (for
     * example SOUTH_EAST), sliding in as the show animation says.
     */
    public void showPopup(int location) {
        stopTimers();
        pack();
        Rectangle screen = screenBounds(showAnimation);
        Dimension size = getSize();
        Point target = place(location, screen, size);
        setLocation(target);
        setVisible(true);
        if (showAnimation != null && showAnimation.getSpeed() > 0) {
            slide(offScreen(target, location, screen, size), target, showAnimation, false);
        }
        if (timeout > 0) {
            timeoutTimer = new Timer(timeout, e -> hidePopup());
            timeoutTimer.setRepeats(false);
            timeoutTimer.start();
        }
        if (transientAlert) {
            outsideClickListener = event -> {
                MouseEvent me = (MouseEvent) event;
                if (me.getID() == MouseEvent.MOUSE_PRESSED
                        && SwingUtilities.getWindowAncestor(me.getComponent()) != this) {
                    hidePopup();
                }
            };
            Toolkit.getDefaultToolkit().addAWTEventListener(outsideClickListener, AWTEvent.MOUSE_EVENT_MASK);
        }
    }

    /** Hides the alert, sliding out as the hide animation says. */
    public void hidePopup() {
        if (!isVisible()) {
            return;
        }
        stopTimers();
        if (hideAnimation != null && hideAnimation.getSpeed() > 0) {
            Rectangle screen = screenBounds(hideAnimation);
            Point from = getLocation();
            slide(from, offScreen(from, nearestSide(from, screen), screen, getSize()), hideAnimation, true);
        } else {
            hidePopupImmediately();
        }
    }

    /** Hides the alert at once, without animation. */
    public void hidePopupImmediately() {
        stopTimers();
        setVisible(false);
        dispose();
    }

    private void stopTimers() {
        if (timeoutTimer != null) {
            timeoutTimer.stop();
            timeoutTimer = null;
        }
        if (slideTimer != null) {
            slideTimer.stop();
            slideTimer = null;
        }
        if (outsideClickListener != null) {
            Toolkit.getDefaultToolkit().removeAWTEventListener(outsideClickListener);
            outsideClickListener = null;
        }
    }

    private void slide(Point from, Point to, CustomAnimation animation, boolean hideAtEnd) {
        final int steps = animation.getSpeed();
        final int[] step = {0};
        setLocation(from);
        slideTimer = new Timer(Math.max(1, animation.getSmoothness()), null);
        slideTimer.addActionListener(e -> {
            step[0]++;
            setLocation(from.x + (to.x - from.x) * step[0] / steps, from.y + (to.y - from.y) * step[0] / steps);
            if (step[0] >= steps) {
                ((Timer) e.getSource()).stop();
                if (hideAtEnd) {
                    hidePopupImmediately();
                }
            }
        });
        slideTimer.start();
    }

    private static Rectangle screenBounds(CustomAnimation animation) {
        if (animation != null && animation.getVisibleBounds() != null) {
            return animation.getVisibleBounds();
        }
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    }

    private static Point place(int location, Rectangle s, Dimension d) {
        int left = s.x, right = s.x + s.width - d.width, cx = s.x + (s.width - d.width) / 2;
        int top = s.y, bottom = s.y + s.height - d.height, cy = s.y + (s.height - d.height) / 2;
        switch (location) {
            case SwingConstants.NORTH_WEST: return new Point(left, top);
            case SwingConstants.NORTH: return new Point(cx, top);
            case SwingConstants.NORTH_EAST: return new Point(right, top);
            case SwingConstants.WEST: return new Point(left, cy);
            case SwingConstants.EAST: return new Point(right, cy);
            case SwingConstants.SOUTH_WEST: return new Point(left, bottom);
            case SwingConstants.SOUTH: return new Point(cx, bottom);
            case SwingConstants.CENTER: return new Point(cx, cy);
            default: return new Point(right, bottom);
        }
    }

    /** The side of the screen a window at p is closest to, as a SwingConstants value. */
    private static int nearestSide(Point p, Rectangle s) {
        return p.y > s.y + s.height / 2 ? SwingConstants.SOUTH : SwingConstants.NORTH;
    }

    /** Where a window at target starts (or ends) just outside the screen edge it sits on. */
    private static Point offScreen(Point target, int location, Rectangle s, Dimension d) {
        switch (location) {
            case SwingConstants.NORTH_WEST:
            case SwingConstants.NORTH:
            case SwingConstants.NORTH_EAST:
                return new Point(target.x, s.y - d.height);
            case SwingConstants.WEST:
                return new Point(s.x - d.width, target.y);
            case SwingConstants.EAST:
                return new Point(s.x + s.width, target.y);
            default:
                return new Point(target.x, s.y + s.height);
        }
    }
}
