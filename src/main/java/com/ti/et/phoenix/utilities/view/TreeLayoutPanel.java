/*
 * Base panel for catalog tree views, keeping a flat array of layout components that keyboard
 * handlers step through by index without leaving the current category, while moving the black
 * highlight, scrolling the pane and refreshing the help box. The panel is also its own drag source
 * and Transferable: dragOver records the catalog item being dragged, getTransferData hands it out
 * under the JVM-local object-reference type, and dragDropEnd returns focus to the current
 * document's card viewer. checkIndex fills a table mapping each letter a–z to the first element
 * index whose string starts with it. The arrays and Swing fields used here must be assigned before
 * these methods run.
 */
package com.ti.et.phoenix.utilities.view;

import com.jidesoft.swing.JideScrollPane;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.utilities.model.ITreeLayoutComponent;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;

public class TreeLayoutPanel extends JPanel implements DragGestureListener, DragSourceListener, Transferable {
    private static final long serialVersionUID = -956316378836851379L;
    private static final Logger LOG = Logger.getLogger(TreeLayoutPanel.class.getName());

    public static enum TreeType {
        Favorites, All, Units, Libraries, Math, Generic
    };

    // _module CAS catalog
    protected final int MODULE_ID = 1668574311;

    // MATHENG_ID intentionally shares the value of MATHMODULE_ID
    protected final int MATHENG_ID = 1835103336;
    protected final int MATHMODULE_ID = 1835103336;

    // Indices for strings in categories
    protected static final int PASTE_STR = 0;
    /**
     * Consecutive slots 0 to 5: PASTE_STR 0, DISPLAY_STR 1, LABEL_STR 2, CATEGORY_STR 3,
     * CAS_TYPE_ID 4, WIZARD_ID 5.
     */
    protected static final int DISPLAY_STR = PASTE_STR + 1;
    protected static final int LABEL_STR = DISPLAY_STR + 1;
    protected static final int CATEGORY_STR = LABEL_STR + 1;
    protected static final int CAS_TYPE_ID = CATEGORY_STR + 1;
    protected static final int WIZARD_ID = CAS_TYPE_ID + 1;

    private int mNumberOfCategories;
    private boolean mSubcategorised;

    protected static final int LABEL_ITEM_HEIGHT = 15;
    protected static final int LABEL_ITEM_LENGTH = 200;

    protected static final int NUM_INDEX = 26; // for a-z
    /**
     * Static, so shared by every panel, while indexSet is per instance; a panel whose indexSet is
     * still clear for a letter overwrites the entry another panel stored.
     */
    protected static int letterIndex[];
    protected boolean indexSet[];
    protected ITreeLayoutComponent aElements[];
    /**
     * Upper bound used by focusNextElement; slots at or past it are never visited.
     */
    protected int numElements;

    /*
     * The dataflavors that this class can transfer. The only flavor depends on java object/class. Therefore, it should
     * always work without using wrappers in other native languages.
     */
    static final DataFlavor[] supportedFlavors = { null };

    static {
        try {
            supportedFlavors[0] = new DataFlavor("application/x-java-jvm-local-objectref");
        }
        catch (Exception e) {
            LOG.log(Level.SEVERE, e.getMessage(), e);
        }
    }

    /**
     * Used for cas items
     */
    void checkIndex(final int strID, final int index) {
        // Records index for a letter only the first time a string starting with it is seen, e.g.
        // strings "abs", "acos", "bin" at indices 0, 1, 2 give a→0 and b→2; a first character
        // outside a–z matches no iteration and is ignored.
        String str = ApplWrapper.getStringFromCC(MODULE_ID, strID).toLowerCase();
        for (char ch = 'a'; ch <= 'z'; ch++) {
            if (str.charAt(0) == ch && false == indexSet[ch - 'a']) {
                indexSet[ch - 'a'] = true;
                letterIndex[ch - 'a'] = index;
            }
        }
    }

    public int getNumberOfCategories() {
        return mNumberOfCategories;
    }

    public boolean isSubcategorised() {
        return mSubcategorised;
    }

    /**
     * i runs from 0 for 'a' to 25 for 'z', as filled by checkIndex.
     */
    public static int getLetterIndex(final int i) {
        return letterIndex[i];
    }

    public void updateHelpBox(String str) {
        mHelpBox.changeContent(str);
    }

    public void updateLastFocused(JComponent comp) {
        // Only the previous component is reset to black; the new one's colour is left as is.
        if (null != lastFocused) {
            lastFocused.setForeground(Color.BLACK);
        }

        lastFocused = comp;
    }

    public void focusNextElement(int index) {
        // Moves only when the next slot exists, is non-null and has the same category ID, so
        // navigation stops at a category edge: with categories [1, 1, 2], moving down from index 1
        // does nothing.
        if (index + 1 < numElements && null != aElements[index + 1]) {
            if (aElements[index + 1].getCategory() == aElements[index].getCategory()) {
                aElements[index].setForeground(Color.black);
                aElements[index + 1].selectFocused();
                scrollingPane.scrollRectToVisible(aElements[index + 1].getBounds());
                updateHelpBox(aElements[index + 1].getToolTipText());
                if (null != lastFocused) {
                    lastFocused.setForeground(Color.BLACK);
                }
                // Elements must be JComponents for this cast to hold.
                lastFocused = (JComponent) aElements[index + 1];
            }
        }
    }

    public void focusPrevElement(int index) {
        // Mirror of focusNextElement: the move stops at index 0 or where the category ID changes.
        if (index - 1 >= 0 && null != aElements[index - 1]) {
            if (aElements[index - 1].getCategory() == aElements[index].getCategory()) {
                aElements[index].setForeground(Color.black);
                aElements[index - 1].selectFocused();
                scrollingPane.scrollRectToVisible(aElements[index - 1].getBounds());
                updateHelpBox(aElements[index - 1].getToolTipText());
                if (null != lastFocused) {
                    lastFocused.setForeground(Color.BLACK);
                }
                lastFocused = (JComponent) aElements[index - 1];
            }
        }
    }

    public void focusHelpBox() {
        mHelpBox.requestFocusInWindow();
    }

    public void focusWizard() {
        mSelectWizard.requestFocusInWindow();
    }

    public void categoryFocused(CatalogCategory cat) {
        focusedCategory = cat;
    }

    public CatalogCategory getCategoryFocused() {
        return focusedCategory;
    }

    protected JideScrollPane scrollingPane;
    protected CatalogHelpBox mHelpBox;
    protected JComponent lastFocused;
    protected CatalogCategory focusedCategory;
    protected JCheckBox mSelectWizard;
    private CatalogLabelItem draggedItem;

    @Override
    public void dragGestureRecognized(DragGestureEvent event) {
        // A null cursor lets the drag use the default cursor; this panel is both the data and the
        // listener, so what is dropped is whatever dragOver last stored.
        event.startDrag(null, this, this);
    }

    @Override
    public void dragDropEnd(DragSourceDropEvent arg0) {
        // Runs whether or not the drop succeeded, so focus goes back to the document in either
        // case.
        IDocFocusManager focusManager = ((IDocFocusManager) Application.getINSTANCE().getDocumentApp()
                .getFocusManager());
        final DocController dc = focusManager.getCurrentDocController();
        if (null != dc) {
            dc.getCardViewer().grabFocus();
            dc.getCardViewer().requestFocusInWindow();
        }
    }

    @Override
    public void dragEnter(DragSourceDragEvent event) {
    }

    @Override
    public void dragExit(DragSourceEvent arg0) {
    }

    @Override
    public void dragOver(DragSourceDragEvent arg0) {
        // A JList source must have a CatalogLabelItem selected or the cast throws; any other
        // source leaves the previous draggedItem in place.
        if (arg0.getDragSourceContext().getComponent() instanceof CatalogLabelItem) {
            draggedItem = (CatalogLabelItem) arg0.getDragSourceContext().getComponent();
        }
        else if (arg0.getDragSourceContext().getComponent() instanceof JList) {
            draggedItem = (CatalogLabelItem) ((JList) arg0.getDragSourceContext().getComponent()).getSelectedValue();
        }
    }

    @Override
    public void dropActionChanged(DragSourceDragEvent arg0) {
    }

    @Override
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // Only the MIME type is compared, not the representation class; other flavors return null
        // rather than throwing, and before any dragOver the result is null.
        if (flavor.isMimeTypeEqual("application/x-java-jvm-local-objectref")) {
            return draggedItem;
        }
        else {
            return null;
        }
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        DataFlavor[] x = null;

        if (supportedFlavors != null) {
            // A copy is returned so callers cannot replace the shared static entry.
            x = supportedFlavors.clone();
        }

        return x;
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // Uses the same MIME check as getTransferData, so every flavor accepted here yields
        // draggedItem.
        return flavor.isMimeTypeEqual("application/x-java-jvm-local-objectref");
    }
}
