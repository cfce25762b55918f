package com.ti.et.phoenix.screenCapture;

import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.Color;
import java.awt.GraphicsConfiguration;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.border.CompoundBorder;

/**
 * Class for displaying a Screen shot and providing mouse event support for
 * selecting the Screen Shot.
 *
 */
public class ScreenShot extends CalcScreen implements ScreenShotWindowObserver {

    @Override
    public void flush() {
        super.flush();
    }

    @Override
    public void dispose() {
        super.dispose();
        // Clears the observer list so that after disposal this component no longer holds its
        // observers, and any later firing of selection events fails fast instead of notifying
        // stale observers.
        this.scObserver = null;
    }
    private static final long serialVersionUID = 1797116461027676690L;
    /**
     * Shared across every ScreenShot instance because it is static, not per instance.
     */
    static int index = 1;
    /** Width of the empty border inside the selection border. */
    static final int SELECTED_BORDER_THICKNESS = 2;
    /** Flag to indicate single or multiple view. */
    private boolean f_single_view = true;
    /** Observers notified when this ScreenShot is selected. */
    private ArrayList<ScreenShotObserver> scObserver = new ArrayList<ScreenShotObserver>();

    /**
     * <p>Constructor for ScreenShot. Makes the component focusable.</p>
     *
     *
     * @param image the captured image to display
     * @param configuration the graphics configuration for the screen
     */
    public ScreenShot(BufferedImage image, GraphicsConfiguration configuration) {
        super(image, configuration);
        this.setFocusable(true);
    }

    /**
     * <p>Set image for the screen. <p/>
     *
     * @param image an instance to the generated image that was captured.
     */
    @Override
    public void setScreenShot(BufferedImage image) {
        super.setScreenShot(image);
    }

    /**
     * <p>Registers an observer to be notified when this screen shot is
     * selected.</p>
     *
     * @param observer the observer to notify on selection.
     */
    public void addScreenShotObserver(ScreenShotObserver observer) {
        scObserver.add(observer);
    }

    /**
     * <p>For a multiple view selection set the new border around the screenShot
     * originally set for selected ScreenShot.</p>
     */
    public void displaySelectedBorder() {
        Color c = Color.WHITE;
        if (f_selected && !f_single_view) {
            c = Color.RED;
        }
        // The line border is white unless this shot is selected in multiple view, where it turns
        // red; the inner empty border of SELECTED_BORDER_THICKNESS pixels keeps the image off the
        // coloured line.
        this.setBorder(new CompoundBorder(BorderFactory.createLineBorder(c), BorderFactory.createEmptyBorder(SELECTED_BORDER_THICKNESS, SELECTED_BORDER_THICKNESS, SELECTED_BORDER_THICKNESS, SELECTED_BORDER_THICKNESS)));
        this.requestFocusInWindow();
    }

    /**
     * <p>Display the image on the screen.</p>
     */
    @Override
    public void displayScreen() {
        super.displayScreen();
        Color c = Color.WHITE;
        if (f_selected && !f_single_view) {
            c = Color.RED;
        }

        this.setBorder(new CompoundBorder(BorderFactory.createLineBorder(c), BorderFactory.createEmptyBorder(SELECTED_BORDER_THICKNESS, SELECTED_BORDER_THICKNESS, SELECTED_BORDER_THICKNESS, SELECTED_BORDER_THICKNESS)));
        this.requestFocusInWindow();
    }

    /**
     * <p>Sets a white border around the image.</p>
     */
    public void noBorder() {
        setBorderWidth(1);
        setBorderColor(Color.white);
        repaint();
    }

    /**
     * <p>Sets a black border around the image.</p>
     */
    public void addBorder() {
        setBorderWidth(1);
        setBorderColor(Color.black);
        repaint();
    }

    /**
     * <p>Notifies the observers when shift-click-using the mouse within a
     * screenShot.</p>
     */
    private void fireShiftSelected() {
        Iterator<ScreenShotObserver> iter = scObserver.iterator();

        // A do-while calls next() before checking hasNext(), so this needs at least one registered
        // observer; with an empty list it throws NoSuchElementException.
        do
            iter.next().shiftSelected(this);
        while (iter.hasNext());
    }

    /**
     * <p>Notifies the observers when selected by clicking using the mouse.
     * </p>
     */
    private void fireSelected() {
        Iterator<ScreenShotObserver> iter = scObserver.iterator();

        // Same rule as the shift case: with no observers registered, next() throws before any
        // check runs.
        do
            iter.next().selected(this);
        while (iter.hasNext());
    }

    /**
     * <p>Notifies the observers when ctrl-click-using the mouse within a
     * screenShot.</p>
     */
    private void fireCtrlSelected() {
        Iterator<ScreenShotObserver> iter = scObserver.iterator();

        // At least one observer must be registered, or next() throws on the empty list.
        do
            iter.next().ctrlSelected(this);
        while (iter.hasNext());
    }

    /**
     * <p>Selects this screen shot on a plain release and shows the popup
     * menu on non-Mac platforms.</p>
     *
     * @param e the mouse event.
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        int modEx = e.getModifiersEx();
        int ctrl_key;
        // On Mac the Command key (META) plays the role that Ctrl plays elsewhere for adding to a
        // selection.
        if (PlatformManagement.isMac()) {
            ctrl_key = MouseEvent.META_DOWN_MASK;
        } else {
            ctrl_key = MouseEvent.CTRL_DOWN_MASK;
        }

        // Only a plain release with no popup trigger, no Ctrl/Command and no Shift selects here,
        // so modifier clicks handled in mousePressed are not reported twice. This runs even in
        // single view.
        if ((!e.isPopupTrigger()) && (modEx & ctrl_key) == 0 && (modEx & MouseEvent.SHIFT_DOWN_MASK) == 0) {
            f_selected = true;
            fireSelected();
        }
        // Off Mac the popup trigger arrives on release, so the menu is shown here; on Mac it
        // arrives on press and mousePressed shows it. The x offset of SELECTED_BORDER_THICKNESS
        // shifts the menu past the inner border.
        if (e.isPopupTrigger() && !PlatformManagement.isMac()) {
            getComponentPopupMenu().show(this, e.getX() + SELECTED_BORDER_THICKNESS, e.getY());
        }
    }

    /**
     * <p>Handles ctrl, shift and plain selection in multiple view and shows
     * the popup menu on Mac.</p>
     *
     * @param e the mouse event.
     */
    @Override
    public void mousePressed(MouseEvent e) {

        // In single view, presses neither change selection nor open the popup.
        if (f_single_view) {
            return;
        }

        int modEx = e.getModifiersEx();
        int ctrl_key;
        /*
         * Check for separate ctrl key on Mac
         */
        if (PlatformManagement.isMac()) {
            ctrl_key = MouseEvent.META_DOWN_MASK;
        } else {
            ctrl_key = MouseEvent.CTRL_DOWN_MASK;
        }
        /*
         * Ctrl (Meta on Mac) click
         */
        if (((modEx & ctrl_key) != 0) && (!e.isPopupTrigger())) {
            f_selected = true;
            fireCtrlSelected();
        } else if ((modEx & MouseEvent.SHIFT_DOWN_MASK) != 0) {
            f_selected = true;
            fireShiftSelected();
        } else if (!f_selected) {
            f_selected = true;
            fireSelected();
        }

        // Mac delivers the popup trigger on press, so the menu is shown here rather than in
        // mouseReleased.
        if (e.isPopupTrigger() && PlatformManagement.isMac()) {
            getComponentPopupMenu().show(this, e.getX() + SELECTED_BORDER_THICKNESS, e.getY());
        }
    }

    /**
     * <p>Selects this screen shot on Mac-specific clicks in multiple
     * view.</p>
     *
     * @param e the mouse event.
     */
    @Override
    public void mouseClicked(MouseEvent e) {

        if (f_single_view) {
            return;
        }

        int modEx = e.getModifiersEx();
        /*
         * Only Mac checks the ctrl key here
         */
        int ctrl_key;
        if (PlatformManagement.isMac()) {
            ctrl_key = MouseEvent.CTRL_DOWN_MASK;
        } else {
            // With a mask of 0, the Ctrl test below is always false, so off Mac this method never
            // selects anything.
            ctrl_key = 0;
        }
        /*
         * Selecting on Mac requires additional check because right click
         * activates popup menu and adds ctrl mask.
         */
        if (PlatformManagement.isMac() && ((modEx & MouseEvent.BUTTON3_DOWN_MASK) == MouseEvent.BUTTON3_DOWN_MASK) && ((modEx & MouseEvent.BUTTON1_MASK) == 0)) {
            if (!f_selected) {
                f_selected = true;
                fireSelected();
            }
        } else if ((modEx & ctrl_key) != 0) {
            if (!f_selected) {
                f_selected = true;
                fireSelected();
            }
        }
    }

    /**
     * <p>Method tied to the ScreenShotWindowObserver interface. When a
     * selection has been done on one of the screen shots maintain an internal
     * flag representing if this screen shot has been selected or not.</p>
     *
     * @param s an instance representing the ScreenShot that has been selected.
     */
    @Override
    public void SelectionChanged(ScreenShot s) {
        // Every observed ScreenShot receives each selection change, so exactly the one equal to s
        // becomes selected and all the others are cleared.
        if (s.equals(this)) {
            f_selected = true;
        } else {
            f_selected = false;
        }
        Color c = Color.WHITE;
        if (f_selected && !f_single_view) {
            c = Color.RED;
        }
        this.setBorder(new CompoundBorder(BorderFactory.createLineBorder(c), BorderFactory.createEmptyBorder(SELECTED_BORDER_THICKNESS, SELECTED_BORDER_THICKNESS, SELECTED_BORDER_THICKNESS, SELECTED_BORDER_THICKNESS)));
        this.requestFocusInWindow();
    }

    /**
     * <p>Method set by ScreenShotWindowObserver that switches between single
     * mode and multiple mode.</p>
     *
     * @param isSingle true for single view, false for multiple view.
     */
    @Override
    public void SingleViewWindow(boolean isSingle) {
        // This only stores the mode. The border is not redrawn until displayScreen,
        // displaySelectedBorder or SelectionChanged runs next.
        f_single_view = isSingle;
    }
}
