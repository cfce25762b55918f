/*
 * Catalog button for one unit conversion entry inside a TreeLayoutPanel. A left click or Enter
 * sends its command and then hands focus back to the current document's card viewer; gaining focus
 * shows its label in the panel's help box and records it as the panel's last focused component. Up
 * asks the panel to focus the previous element of the same category, Down uses normal focus
 * traversal, and Tab jumps to the panel's wizard checkbox. mIndex is the button's slot in the
 * panel's element array, which the Up path relies on.
 */
package com.ti.et.phoenix.utilities.view;

import com.jidesoft.pane.CollapsiblePane;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.utilities.model.ITreeLayoutComponent;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class UnitConversionButton extends CatalogButton implements ITreeLayoutComponent, FocusListener {
    private static final long serialVersionUID = 1L;
    private final TreeLayoutPanel parentPanel;
    private final int categoryID;
    private final boolean firstInCategory;
    private final CatalogCategory prevCategory;
    private final String name;

    public UnitConversionButton(TreeLayoutPanel.TreeType type, int index, String labelName, int x, int y, int width,
            int height, TreeLayoutPanel parent, int category) {

        super(type, labelName, x, y, width, height);

        // Must match this button's position in the parent's element array, or Up will move from
        // the wrong slot.
        mIndex = index;

        parentPanel = parent;
        categoryID = category;

        // With firstInCategory false and prevCategory null fixed here, the Up key can only reach
        // the focusPrevElement branch.
        firstInCategory = false;
        prevCategory = null;

        name = labelName;

        setHorizontalAlignment(SwingConstants.CENTER);
        this.addFocusListener(this);
    }

    @Override
    public void setBackground() {
        setOpaque(true);
        this.putClientProperty("Synthetica.opaque", Boolean.TRUE);
    }

    /**
     * Send the command on left click and return focus to the card viewer
     */
    @Override
    public void mouseReleased(MouseEvent me) {
        // Fetched before the button test because both branches return focus to the card viewer;
        // only a left click sends the command.
        DocController dc = ((IDocFocusManager) Application.getINSTANCE().getDocumentApp().getFocusManager())
                .getCurrentDocController();
        if (SwingUtilities.isLeftMouseButton(me)) {
            this.requestFocus();
            sendCommand();

            if (null != dc) {
                dc.getCardViewer().grabFocus();
                dc.getCardViewer().requestFocusInWindow();
            }
        }
        else {
            if (null != dc) {
                dc.getCardViewer().grabFocus();
                dc.getCardViewer().requestFocusInWindow();
            }
        }
    }

    @Override
    public void keyPressed(KeyEvent ke) {
        final int keyCode = ke.getKeyCode();

        switch (keyCode) {
        case KeyEvent.VK_UP:
        case KeyEvent.VK_KP_UP:
            // parentPanel may be null when the constructor was given null, so every panel call is
            // guarded.
            if (null == parentPanel) {
                break;
            }

            if (firstInCategory) {
                CollapsiblePane cp = (CollapsiblePane) this.getParent().getParent().getParent().getParent();
                cp.requestFocusInWindow();
            }
            else if (null == prevCategory) {
                // Moves only within the same category; at the top of a category Up does nothing.
                parentPanel.focusPrevElement(mIndex);
            }
            else if (prevCategory.isCollapsed()) {
                // skip that category from focusing
                prevCategory.requestFocusInWindow();
            }
            else {
                this.transferFocusBackward();
                // transfer the focus upwards
            }
            break;

        case KeyEvent.VK_DOWN:
        case KeyEvent.VK_KP_DOWN:
            this.transferFocus();
            break;

        case KeyEvent.VK_ENTER:
            this.requestFocus();

            if (null != parentPanel) {
                // Recorded directly rather than waiting for focusGained, so the highlight reset
                // happens before the command is sent.
                parentPanel.updateLastFocused(this);
            }

            sendCommand();

            /*
             * return focus to the current document's card viewer
             */
            DocController dc = ((IDocFocusManager) Application.getINSTANCE().getDocumentApp().getFocusManager())
                    .getCurrentDocController();
            if (null != dc) {
                dc.getCardViewer().grabFocus();
                dc.getCardViewer().requestFocusInWindow();
            }

            break;

        case KeyEvent.VK_TAB:
            if (null != parentPanel) {
                // Consumed so the default Tab traversal does not also move focus away from the
                // wizard checkbox.
                ke.consume();
                parentPanel.focusWizard();
            }
            break;
        }
    }

    @Override
    public int getCategory() {
        // The panel compares this ID between neighbours to decide whether Up may move.
        return categoryID;
    }

    @Override
    public void selectFocused() {
        this.requestFocus();
    }

    @Override
    public void focusGained(FocusEvent fe) {
        if (null != parentPanel) {
            // Uses the label text given to the constructor, not a tooltip.
            parentPanel.updateHelpBox(name);
            parentPanel.updateLastFocused(this);
        }
    }

    @Override
    public void focusLost(FocusEvent fe) {
    }
}
