package com.ti.et.phoenix.utilities.view;

import com.jidesoft.pane.CollapsiblePane;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.EventClass;
import com.ti.et.phoenix.jni.GrContext;
import com.ti.et.phoenix.utilities.model.ITreeLayoutComponent;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

/**
 * This class represents an Item within a Category of the Catalog Window.
 */
public class CatalogLabelItem extends JLabel implements KeyListener, MouseListener,
        FocusListener, ITreeLayoutComponent, DocumentListenerInterface {

    /**
     * Generated serial ID.
     */
    private static final long serialVersionUID = -8495264995545748640L;
    private static final Logger LOG = Logger.getLogger(CatalogLabelItem.class.getName());

    /** The string index of this Item. */
    private int stringID;

    /**
     * The Module ID that contains this Item.
     */
    private int moduleID;

    /** The index of this item within the parent Category. */
    private int indexID;

    /**
     * The LibraryID of this item if it belongs to the Libraries Tab.
     */
    private int libraryID;

    private int categoryID;

    private int casType;

    /**
     * Indicates if this Item is a Function. Only used for Library items.
     */
    private boolean isFunction;

    /**
     * When set to 1, we may use a wizard when the item is sent.
     */
    private int useWizard;

    /** The tab of the Catalog this item belongs to. */
    private TreeLayoutPanel.TreeType treeType;

    /**
     * Enum that indicates that the associated Catalog Window Item is a member of a
     * TAB within the Catalog window.
     */
    private GridLayoutPanel.GridType gridType;

    /**
     * These variables correspond to 6 Tabs on catalog widget.
     */
    private static final int TAB_ALL = 0;
    private static final int TAB_MATHSYMBOLS = 1;
    private static final int TAB_UNITS = 2;
    private static final int TAB_GENERALSYMBOLS = 3;
    private static final int TAB_MATHTEMPLATES = 4;
    private static final int TAB_LIBRARIES = 5;

    /** These variables determine the Selection & focus gained color. */
    private static Color sel_foreground_color;
    private static Color sel_background_color;
    private static Color foreground_color;
    private static Color background_color;

    static {
        // A throwaway JList supplies the look-and-feel selection colours, so items match list
        // selection styling. They are read once at class load.
        JList lst = new JList<>();
        sel_background_color = lst.getSelectionBackground();
        sel_foreground_color = lst.getSelectionForeground();
        foreground_color = lst.getForeground();
        background_color = lst.getBackground();
    }

    /** Font corresponding to CONTENT in Catalog. */
    Font catalogFont;

    /**
     * The Wizard check box used to determine whether a Wizard should be used.
     */
    private JCheckBox selectWizard;

    /** This determines if the gadget was created as tree or grid. */
    private Gadget_Type gadgetType;

    /** The Parent Catalog Panel this item is associated with. */
    private TreeLayoutPanel parentPanel;

    private boolean firstInCategory = false;

    private CatalogCategory nextCategory = null;

    private CatalogCategory prevCategory = null;

    /**
     * Enum for the two types of gadgets a CatalogLabelItem can be created as.
     */
    private enum Gadget_Type {
        /** Indicates the item was created for a tree layout. */
        TREE_TYPE,

        /** Indicates the item was created for a grid layout. */
        GRID_TYPE
    }

    /**
     * Method in CatalogLabelItem for tree type widget.
     * @param treeType Entry type.
     * @param item_text String value of label.
     * @param stringID Index into item text string.
     * @param moduleID index into item modules string.
     * @param indexID index of this item within the parent Category.
     * @param useWizard 1 if we have a wizard attached
     * @param catType CAS Variable Type index.
     * @param parent parent TreeLayoutPanel
     * @param catID Catalog Category CAtID for first in cat.
     */
    public CatalogLabelItem(TreeLayoutPanel.TreeType treeType, String item_text,
            int stringID, int moduleID, int indexID, int useWizard, int catType,
            TreeLayoutPanel parent, int catID) {
        super();

        // A trailing newline is added to every label; documentChanged removes it again before
        // logging, and setText receives the modified string.
        item_text += "\n";
        setText(item_text);
        gadgetType = Gadget_Type.TREE_TYPE;
        this.treeType = treeType;
        this.stringID = stringID;
        this.moduleID = moduleID;
        this.casType = catType;
        setFocusable(true);
        setRequestFocusEnabled(true);
        setOpaque(true);

        // catalogFont is an instance field, so it is always null here and each item loads the font
        // again.
        if (catalogFont == null) {
            String s = MessageUtils.lookupMessage("app.font.sansSerif.regular");
            catalogFont = GrContext.loadFont(s);
            catalogFont = catalogFont.deriveFont(Font.PLAIN, 12);
        }
        setFont(catalogFont);

        this.useWizard = useWizard;
        this.parentPanel = parent;
        this.categoryID = catID;
        setHorizontalAlignment(SwingConstants.LEFT);
        this.indexID = indexID;
        addMouseListener(this);
        addKeyListener(this);

        // The transfer handler exports the property whose name is the string returned for this
        // module and string ID; mousePressed starts a copy drag through it.
        TransferHandler transferHandler =
                new TransferHandler(ApplWrapper.getStringFromCC(
                this.moduleID, this.stringID));
        setTransferHandler(transferHandler);
        // With traversal keys disabled, Tab reaches keyPressed and goes to the wizard instead of
        // the next component.
        setFocusTraversalKeysEnabled(false);
        addFocusListener(this);

        // Fixed 220x16 preferred, minimum and maximum sizes keep every row the same height in the
        // tree.
        setPreferredSize(new Dimension(220, 16));
        setMinimumSize(new Dimension(220, 16));
        setMaximumSize(new Dimension(220, 16));
        setAlignmentY(Component.CENTER_ALIGNMENT);

        attachListener();
    }

    /**
     * Instantiates a new Catalog Label Item of Tree Type.
     *
     * @param treeType
     *            Indicates which TAB of the Catalog this Item exists within.
     * @param label
     *            The text to be placed within the Label Item.
     * @param stringID
     *            The Given index of this Label Item within the given module.
     * @param moduleID
     *            The Module ID that contains this Label Item.
     * @param indexID
     *            The index of this item within the parent Category.
     * @param libraryID
     *            The LibraryID of this Label Item if it belongs to the
     *            Libraries Tab. Also used as the Category ID.
     * @param isFunction
     *            Flag indicating if this Item is a Function. TRUE - Function,
     *            FALSE otherwise.
     * @param isUsingWizards 1 - A Wizard can be used with this Label Item.
     *            0 - This Label Item can't be used with a Wizard at all.
     * @param categoryID
     *            Not used; the Category ID is taken from libraryID.
     * @param parent
     *            The parent panel this item is contained within. The keyboard events
     *            over events will be proxied to the parent panel.
     */
    public CatalogLabelItem(TreeLayoutPanel.TreeType treeType, String label, int stringID,
                            int moduleID, int indexID, int libraryID, boolean isFunction,
                            int isUsingWizards, int categoryID, TreeLayoutPanel parent) {
        super();

        label += "\n";
        setText(label);
        gadgetType = Gadget_Type.TREE_TYPE;
        this.treeType = treeType;
        this.stringID = stringID;
        this.moduleID = moduleID;
        this.libraryID = libraryID;
        this.isFunction = isFunction;
        setOpaque(true);
        setFocusable(true);
        setRequestFocusEnabled(true);

        // Load in a new font for this area. If we've created the font previously, just set it.
        if (catalogFont == null) {
            String s = MessageUtils.lookupMessage("app.font.sansSerif.regular");
            catalogFont = GrContext.loadFont(s);
            catalogFont = catalogFont.deriveFont(Font.PLAIN, 12);
        }
        setFont(catalogFont);

        this.useWizard = isUsingWizards;
        this.parentPanel = parent;
        // The category ID comes from libraryID; the categoryID argument is ignored.
        this.categoryID = libraryID;
        setHorizontalAlignment(SwingConstants.LEFT);
        this.indexID = indexID;
        addMouseListener(this);
        addKeyListener(this);

        TransferHandler transferHandler =
                new TransferHandler(ApplWrapper.getStringFromCC(
                this.moduleID, this.stringID));
        setTransferHandler(transferHandler);
        setFocusTraversalKeysEnabled(false);
        this.addFocusListener(this);

        setPreferredSize(new Dimension(220, 16));
        setMinimumSize(new Dimension(220, 16));
        setMaximumSize(new Dimension(220, 16));
        setAlignmentY(Component.CENTER_ALIGNMENT);

        attachListener();
    }

    /**
     * Attaches a document listener if we are in the student edition and the
     * platform is Windows.
     */
    private void attachListener() {

        // Listeners are added only for the student edition on Windows, so only there do items
        // enable or disable themselves as documents change.
        if (ProductConfig.isStudentEdition() && PlatformManagement.isWindows()) {
            final IDocFocusManager focusManager =
                    (IDocFocusManager) Application.getINSTANCE().getAppDelegateManager()
                            .getDelegate("nspire").getFocusManager();
            focusManager.getDocumentListenerIterator().addDocumentListenerInterface(this);
        }

    }

    /**
     * Access method to set the state if we are to use a Wizard
     * when the label is sent.
     *
     * @param use 1 - A Wizard may be used.
     *  0 - Don't use a Wizard.
     */
    public void setWizard(int use) {
        this.useWizard = use;
    }

    /**
     * Sets the state if this CatalogLabelItem is the first Item in a Category.
     *
     * @param isFirst
     *            TRUE - This is the first Item. FALSE otherwise.
     */
    public void setFirstInCategory(boolean isFirst) {
        this.firstInCategory = isFirst;
    }

    /**
     * Access method to set the next Category.
     *
     * @param nextCat
     *            The next Catalog Category.
     */
    public void setNextCategory(CatalogCategory nextCat) {
        this.nextCategory = nextCat;
    }

    /**
     * Access method to set the previous Category.
     *
     * @param prevCat
     *            The previous Catalog Category.
     */
    public void setPrevCategory(CatalogCategory prevCat) {
        this.prevCategory = prevCat;
    }

    /**
     * Access method to retrieve the state of if this CatalogLabelItem is the first Item
     * in a Category.
     *
     * @return TRUE - This is the first Item. FALSE otherwise.
     */
    public boolean isFirstInCategory() {
        return firstInCategory;
    }

    /**
     * KeyReleased handler for this CatalogLabelItem. Currently, only intended
     * to handle "Jump to the entry that starts with "key"".
     *
     * @param e
     *            The KeyEvent.
     */
    public void keyReleased(KeyEvent e) {
        // keyReleased events never carry the KEY_TYPED ID, so this check fails and the letter jump
        // never runs from here.
        if (KeyEvent.KEY_TYPED == e.getID()) {
            char ch_pressed = e.getKeyChar();
            // Check only for alphabetical key press
            // and if it is the same as the indexID's
            // first letter
            if ((ch_pressed >= 'a') && (ch_pressed <= 'z')) {
                // Example: 'c' gives alphabetIndex 2, the index passed to getLetterIndex. Only
                // lowercase letters are handled.
                int alphabetIndex = ch_pressed - 'a';
                if (this.indexID == TreeLayoutPanel.getLetterIndex(alphabetIndex)) {
                    this.transferFocus();
                }
            }
        }
    }

    /**
     * KeyPressed event handler for this CatalogLabelItem.
     *
     * @param e
     *            The KeyEvent.
     */
    public void keyPressed(KeyEvent e) {
        int keycode = e.getKeyCode();

        // Grab hold of the Application.
        IDocFocusManager focusManager =
                (IDocFocusManager) Application.getINSTANCE().getDocumentApp().getFocusManager();
        final DocController controller = focusManager.getCurrentDocController();

        switch (keycode) {
            case KeyEvent.VK_UP:
            case KeyEvent.VK_KP_UP:

                if (null != parentPanel) {
                    // If we're the first in category, focus on the category above the first
                    // item on screen.
                    if (firstInCategory) {
                        // Four levels up is assumed to be the enclosing CollapsiblePane; if the
                        // nesting changes, this cast fails at run time.
                        CollapsiblePane category = (CollapsiblePane) this.getParent()
                                .getParent().getParent().getParent();
                        category.requestFocusInWindow();
                    } else if (null == prevCategory) {
                        // Without a previous category, let the parent panel move the focus.
                        parentPanel.focusPrevElement(indexID);
                    } else {
                        if (prevCategory.isCollapsed()) {
                            prevCategory.requestFocusInWindow();
                        } else {
                            transferFocusBackward();
                        }
                    }
                }

                break;

            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_KP_DOWN:

                // Make sure we have a valid parent panel before proceeding.
                if ((this.parentPanel != null) && (indexID > 0)) {
                    if (null == nextCategory) {
                        parentPanel.focusNextElement(indexID);
                    } else {
                        nextCategory.requestFocusInWindow();
                    }
                } else {
                    this.transferFocus();
                }
                break;

            case KeyEvent.VK_TAB:
                if (null != parentPanel) {
                    e.consume();
                    parentPanel.focusWizard();

                    // Redraw to show focus was lost.
                    setBorder(null);
                    this.repaint();
                }
                break;

            case KeyEvent.VK_ENTER:
                sendCommand();
                this.repaint();

                // After sending, focus goes back to the document card view so typing continues
                // there; with no open document, focus stays on the item.
                if (null != controller) {
                    controller.getCardViewer().grabFocus();
                    controller.getCardViewer().requestFocusInWindow();
                }
                break;

            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_KP_LEFT:
                e.consume();
                if (firstInCategory) {
                    CollapsiblePane cat = (CollapsiblePane) this.getParent()
                            .getParent().getParent().getParent();

                    if (cat.isExpanded()) {
                        try {
                            cat.setCollapsed(true);
                            cat.requestFocusInWindow();
                            // The parent is told the category is now focused, just as
                            // CatalogCategory.focusGained would do, without waiting for the focus
                            // event.
                            this.parentPanel.categoryFocused((CatalogCategory) cat);
                            this.parentPanel.updateLastFocused(null);
                        } catch (PropertyVetoException ex) {
                            LOG.log(Level.SEVERE, ex.getMessage(), ex);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * KeyType handler for this CatalogLabelItem. This event is not
     * currently used, but the method must be implemented for the KeyListener
     * interface.
     */
    public void keyTyped(KeyEvent e) {
        // Not used
    }

    /**
     * Mouse handler for this CatalogLabelItem. This event is not currently used, but
     * the method must be implemented for the MouseListener interface.
     */
    public void mouseClicked(MouseEvent e) {
        // Not used
    }

    /**
     * Mouse handler for this CatalogLabelItem. This event is not currently used, but
     * the method must be implemented for the MouseListener interface.
     */
    public void mouseEntered(MouseEvent e) {
        // Not used
    }

    /**
     * Mouse handler for this CatalogLabelItem. This event is not currently used, but
     * the method must be implemented for the MouseListener interface.
     */
    public void mouseExited(MouseEvent e) {
        // Not used
    }

    /**
     * Mouse handler for this CatalogLabelItem. This event is used to notify
     * the component of a drag event via the exportAsDrag method.
     */
    public void mousePressed(MouseEvent e) {
        JComponent comp = (JComponent) e.getSource();
        TransferHandler th = comp.getTransferHandler();
        // Each press starts a copy drag; a plain click still works, since the drag only begins
        // once the mouse moves.
        th.exportAsDrag(comp, e, TransferHandler.COPY);
    }

    /**
     * Mouse handler for this CatalogLabelItem. This mouse event is used to determine if the
     * mouse has triggered a double left-click. If a double left-click occurs,
     * the text is sent to Core to be inserted on the document.
     */
    public void mouseReleased(MouseEvent e) {
        final int clickCountCurrent = e.getClickCount();

        // Grab hold of the Application.
        IDocFocusManager focusManager =
                (IDocFocusManager) Application.getINSTANCE().getDocumentApp().getFocusManager();
        final DocController controller = focusManager.getCurrentDocController();

        if (SwingUtilities.isLeftMouseButton(e)) {
            if (null != this.parentPanel) {
                this.parentPanel.updateLastFocused(this);
                this.parentPanel.updateHelpBox(getToolTipText());
            }

            // The item takes focus before any double-click send, so its highlight and the help box
            // follow the click.
            this.requestFocus();

            // Only exactly two clicks send; a third click in the same burst does nothing.
            if (2 == clickCountCurrent) {
                sendCommand();
                this.repaint();

                if (null != controller) {
                    controller.getCardViewer().grabFocus();
                    controller.getCardViewer().requestFocusInWindow();
                }
            }
        } else {
            // Whatever happens, restore the focus to the DocViewer.
            if (controller != null) {
                controller.getCardViewer().grabFocus();
                controller.getCardViewer().requestFocusInWindow();
            }
        }
    }

    public void sendCommand() {
        // If not enabled we will not do anything.
        if (isEnabled()) {
            int eventArg1 = 0;
            int eventArg2 = 0;
            int eventArg3 = 0;
            int handleEvent = 0; // default: don't handle event
            int runWizard = 0;

            IDocumentApplication app = Application.getINSTANCE().getDocumentApp();
            IDocFocusManager docFocusManager = (IDocFocusManager) app.getFocusManager();
            DocController controller = docFocusManager.getCurrentDocController();

            // Make sure we have a Window open, Document present, and we are in
            // editable text before executing.
            if ((null == controller)
                    || ((0 == app.getWindowCount()) && (null == controller.getDocument()))
                    || ((!controller.getDocumentMode().isInPageView())
                            && (!controller.isDocumentViewInsertable()))) {
                return;
            }

            // Check if the user wants to use wizards, and if this CatalogLabelItem
            // is enabled to use wizards. If both are true, set "use wizards".
            if ((true == selectWizard.isSelected()) && (1 == useWizard)) {
                runWizard = 1;
            }

            if (Gadget_Type.TREE_TYPE == gadgetType) {
                switch (treeType) {
                    case All:
                        // Handle different types of events
                        eventArg1 = TAB_ALL;
                        eventArg2 = stringID;
                        handleEvent = 1; // handle the event
                        break;

                    case Units:
                        eventArg1 = TAB_UNITS;
                        eventArg2 = stringID;
                        handleEvent = 1; // handle the event
                        break;

                    case Math:
                        eventArg1 = TAB_MATHSYMBOLS;
                        eventArg2 = stringID;
                        handleEvent = 1; // handle the event
                        break;

                    case Libraries:
                        eventArg1 = TAB_LIBRARIES;
                        eventArg2 = stringID;
                        eventArg3 = 0;
                        if (true == isFunction) {
                            eventArg3 = 1;
                        }
                        // Note: this is also the Category ID for Libraries
                        EventClass catalogDlgEvent = new EventClass(
                                EventClass.EV_CAT_2D_STRING, // nClass
                                0, // nFlags
                                0, // charCode
                                eventArg1, // eventArg1
                                eventArg2, // eventArg2
                                eventArg3, // eventArg3
                                libraryID); // eventArg4
                        ApplWrapper.ProcessEvent(
                                controller.getExecContext().getId(), catalogDlgEvent);
                        return;
                }

                // Only the All, Units and Math tabs reach here; any other tree type sends nothing.
                if (1 == handleEvent) {
                    // Remember this Label Item as the last focused one.
                    if (null != parentPanel) {
                        parentPanel.updateLastFocused(this);
                    }

                    EventClass catalogDlgEvent = new EventClass(EventClass.EV_CAT_2D_STRING, // nClass
                            0, // nFlags
                            0, // charCode
                            eventArg1, // eventArg1
                            eventArg2, // eventArg2
                            runWizard); // eventArg3
                    ApplWrapper.ProcessEvent(controller.getExecContext().getId(),
                            catalogDlgEvent);
                }
            } else {
                // gridType is never set by the constructors shown, so for those items this branch
                // is not taken.
                switch (gridType) {
                    case Math_Templates:
                        eventArg1 = TAB_MATHTEMPLATES;
                        eventArg2 = stringID;
                        ApplWrapper.ProcessEvent(controller.getExecContext().getId(),
                                new EventClass(EventClass.EV_CAT_2D_STRING, 0, 0, eventArg1, eventArg2, runWizard));
                        break;

                    case General_Symbols:
                        eventArg1 = TAB_GENERALSYMBOLS;
                        eventArg2 = stringID;
                        ApplWrapper.ProcessEvent(controller.getExecContext().getId(),
                                new EventClass(EventClass.EV_CAT_2D_STRING, 0, 0, eventArg1, eventArg2, runWizard));
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Assigns the associated Wizard check box to this CatalogLabelItem.
     *
     * @param wizard
     *            The associated Wizard check box.
     */
    public void assignWizard(JCheckBox wizard) {
        selectWizard = wizard;
    }

    /**
     * Creates the multiline ToolTip for the Catalog.
     */
    public JToolTip createToolTip() {
        return new CatalogMultiLineToolTip();
    }

    /**
     * Requests focus for this Item and sets its foreground color.
     */
    public void selectFocused() {
        this.requestFocus();
        setForeground(Color.BLUE);
    }

    /**
     * Returns the Category ID this CatalogLabelItem exists in.
     *
     * @return The Category ID.
     */
    public int getCategory() {
        return this.categoryID;
    }

    /**
     * Focus handler for this CatalogLabelItem. Shows the selection colors and
     * border and scrolls this item into view.
     */
    public void focusGained(FocusEvent e) {
        setBorder(BorderFactory.createEtchedBorder());
        setBackground(sel_background_color);
        setForeground(sel_foreground_color);
        ((JComponent) this.getParent()).scrollRectToVisible(
                new Rectangle(this.getX(), this.getY(), this.getWidth(), this.getHeight()));
    }

    /**
     * Focus handler for this CatalogLabelItem. This simply resets the colors and
     * removes the selector border the item may have had.
     */
    public void focusLost(FocusEvent e) {
        // Reset the selection color and remove any border
        setBackground(background_color);
        setForeground(foreground_color);
        setBorder(null);
    }

    /**
     * Updates the enabled state of this item when the document changes, based on
     * whether its catalog string is currently valid.
     */
    public void documentChanged(DocumentChangedEvent evt) {

        // The newline added in the constructor is removed so the log shows the bare label.
        String labelStr = getText().replace("\n", "");
        final boolean ctlgValid = ApplWrapper.isCtlgStringValid(stringID, casType);
        final boolean isLabelEnabled = ctlgValid;

        // The enabled state changes only when it differs, which avoids repeated repaints; a
        // disabled item ignores sendCommand.
        if (isLabelEnabled != this.isEnabled()) {
            LOG.log(Level.FINEST, "Updating state::" + labelStr + "::" + ctlgValid);

            this.setEnabled(isLabelEnabled);
        }
    }

    @Override
    public void documentClosed(DocumentClosedEvent evt) {
    }

    @Override
    public void documentOpened(DocumentOpenedEvent evt) {
    }
}
