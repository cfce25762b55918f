package com.ti.et.phoenix.utilities.view;

import com.jidesoft.pane.CollapsiblePane;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * This class represents a Category within the Catalog. It
 * overrides the default JideCollapsible_Pane in order to provide
 * keyboard control.
 *
 */
public class CatalogCategory extends CollapsiblePane implements KeyListener, FocusListener {

    /** Generated serial version UID. */
    private static final long serialVersionUID = -2984328054250993629L;
    private static final Logger LOG = Logger.getLogger(CatalogCategory.class.getName());

    /** The parent layout panel this category is contained within. */
    private TreeLayoutPanel mParent;

    /** The next Category that exists for this (if applicable). */
    private CollapsiblePane nextCategory = null;

    /** The previous Category that exists for this (if applicable). */
    private CollapsiblePane prevCategory = null;

    /**
     * The previous Component in the Catalog Window if this is the first
     * CollapsablePane.
     */
    private Component previousElement = null;

    /** Flag that is set if this Collapsable Pane is a Subcategory. */
    private boolean isSubcategory = false;

    /**
     * Constructor.
     *
     * @param parent
     *            The parent panel this category is contained within. The keyboard events
     *            over events will be proxied to the parent panel.
     */
    public CatalogCategory(TreeLayoutPanel parent) {
        // Both constructors register this pane as its own focus and key listener, so keyboard
        // handling works whichever one is used.
        super();
        mParent = parent;

        // Register ourselves to listen for key presses.
        this.addFocusListener(this);
        this.addKeyListener(this);
        // Tab and Shift-Tab must reach keyPressed so the Tab case can send focus to the wizard;
        // with traversal keys enabled, the focus system would consume Tab before any key listener
        // sees it.
        setFocusTraversalKeysEnabled(false);
    }

    /**
     * Constructor.
     *
     * @param parent
     *            The parent panel this category is contained within. The keyboard events
     *            over events will be proxied to the parent panel.
     * @param path
     *            The title for this Collapsable Pane.
     */
    public CatalogCategory(TreeLayoutPanel parent, String path) {
        super(path);
        mParent = parent;

        // Register ourselves to listen for key presses.
        this.addFocusListener(this);
        this.addKeyListener(this);
        setFocusTraversalKeysEnabled(false);
    }

    /**
     * Access method to set the Collapsable Pane that will receive focus
     * if the user navigates upward from the first Element in this pane.
     *
     * @param prevCategory The category pane to set focus to on upward navigation.
     */
    public void setPrevCategory(CollapsiblePane prevCategory) {
        this.prevCategory = prevCategory;
    }

    /**
     * Access method to set the Collapsable Pane that will receive focus
     * if the user navigates downward from the last Element in this pane.
     *
     * @param nextCategory The category pane to set focus to on downward navigation.
     */
    public void setNextCategory(CollapsiblePane nextCategory) {
        this.nextCategory = nextCategory;
    }

    /**
     * Access method to set this Collapsable Pane as a Subcateogry.
     */
    public void setSubcategory() {
        this.isSubcategory = true;
    }

    /**
     * Access method used to check if this Pane is a sub or top-level category.
     *
     * @return TRUE - This is a subcategory, FALSE otherwise.
     */
    public boolean isSubcategory() {
        return this.isSubcategory;
    }

    /**
     * Access method to set the previous Focus-able Component Element.
     *
     * @param previousElement
     *            The previous Component
     */
    public void setPreviousElement(Component previousElement) {
        this.previousElement = previousElement;
    }

    /**
     * Event handler for the Key Pressed event.
     *
     * @param e
     *            The Key Event.
     */
    public void keyPressed(KeyEvent e) {
        // Every arrow key and Tab is consumed, so the scroll pane and the focus system never act
        // on them as well; any other key passes through untouched.
        switch (e.getKeyCode()) {
            case KeyEvent.VK_KP_LEFT:
            case KeyEvent.VK_LEFT:
                e.consume();

                // Collapse the category if we are expanded
                if (isExpanded()) {
                    try {
                        // A vetoed collapse is only logged and focus stays here, so the pane
                        // simply keeps its current state.
                        setCollapsed(true);
                    } catch (PropertyVetoException ex) {
                        LOG.log(Level.SEVERE, ex.getMessage(), ex);
                    }
                }
                break;

            case KeyEvent.VK_KP_RIGHT:
            case KeyEvent.VK_RIGHT:
                e.consume();

                // Expand the category if we are collapsed
                if (isCollapsed()) {
                    try {
                        // Expanding can be vetoed in the same way; the veto is logged and the pane
                        // stays collapsed.
                        setCollapsed(false);
                    } catch (PropertyVetoException ex) {
                        LOG.log(Level.SEVERE, ex.getMessage(), ex);
                    }
                }
                break;

            case KeyEvent.VK_KP_UP:
            case KeyEvent.VK_UP:
                e.consume();

                // If this is a sub-category, Determine if we move to the
                // next category, to the element above the previous category,
                // or within the previous category.
                if (this.isSubcategory) {
                    // If the previous category is collapsed, focus lands on its header, since its
                    // items are hidden. If it is expanded, backward traversal moves into its items
                    // instead.
                    if (prevCategory != null) {
                        if (prevCategory.isCollapsed()) {
                            prevCategory.requestFocusInWindow();
                        } else {
                            transferFocusBackward();
                        }
                    } else {
                        // A subcategory with no previous category steps back to whatever precedes
                        // it in traversal order, normally the enclosing category or its item.
                        transferFocusBackward();
                    }
                } else {
                    if (prevCategory != null) {
                        if (prevCategory.isCollapsed()) {
                            prevCategory.requestFocusInWindow();
                        } else {
                            transferFocusBackward();
                        }
                    } else if (previousElement != null) {
                        previousElement.requestFocusInWindow();
                    }
                }
                break;


            case KeyEvent.VK_KP_DOWN:
            case KeyEvent.VK_DOWN:
                e.consume();

                // Move into our own items if we are expanded.
                if (isCollapsed()) {
                    // Move on to the next category if we are collapsed.
                    if (nextCategory != null) {
                        nextCategory.requestFocusInWindow();
                    }
                } else {
                    // When expanded, forward traversal moves focus onto the first item inside this
                    // pane.
                    transferFocus();
                }
                break;

            case KeyEvent.VK_TAB:
                e.consume();
                // Tab never cycles within the catalog; it always hands focus to the parent panel's
                // wizard control.
                mParent.focusWizard();
                break;

            default:
                break;
        }

    }

    /**
     * Event handler for the KeyReleased event. Currently does nothing but
     * is required by the KeyListener interface.
     *
     * @param arg0
     *            The KeyEvent triggering the event.
     */
    public void keyReleased(KeyEvent arg0) {
    }

    /**
     * Event handler for the KeyTyped event. Currently does nothing but
     * is required by the KeyListener interface.
     *
     * @param arg0
     *            The KeyEvent triggering the event.
     */
    public void keyTyped(KeyEvent arg0) {
    }

    /**
     * Event listener for when the Collapsable Pane focus is gained.
     * Indicates to the parent panel that this category has focus.
     *
     * @param e
     *            The FocusEvent.
     */
    public void focusGained(FocusEvent e) {
        // The parent learns which category is focused and clears its last focused item, so that
        // item no longer counts as the current selection.
        mParent.categoryFocused(this);
        // Scrolling uses this pane's bounds in its parent's coordinates, so the parent must be a
        // JComponent; otherwise the cast throws.
        mParent.updateLastFocused(null);
        ((JComponent) this.getParent()).scrollRectToVisible(
                new Rectangle(this.getX(), this.getY(), this.getWidth(), this.getHeight()));

    }

    /**
     * Event listener for when the Collapsable Pane loses focus.
     */
    public void focusLost(FocusEvent e) {}
}
