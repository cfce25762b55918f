/*
 * Builds a grid of symbol buttons from one of two resource tables, chosen by whether CAS is
 * enabled, and shows them in a scrolling toolbar under a grey title, followed by the wizard
 * checkbox and a help box. The constructor runs populateGadget once; every button shares
 * mSelectWizard and can be dragged out as a copy. A resize listener works out how many 38-pixel
 * button cells fit in the width left after a scrollbar allowance. It passes that count to the
 * toolbar together with a matching preferred height. Key listeners on the checkbox and the help
 * box take over Tab, so focus moves between them and lastFocused.
 */
package com.ti.et.phoenix.utilities.view;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideScrollPane;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.CatalogNCASSymbolsResIds;
import com.ti.et.phoenix.jni.CatalogSymbolsResIds;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.utils.upgrade.util.PlatformManagement;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Symbols gadget.
 * 
 * This class is a panel that contains all of the elements to represent the taskbar symbols.
 * 
 */
public class GeneralSymbolsGadget extends GridLayoutPanel {

    /** Unique Serial number */
    private static final long serialVersionUID = -6761445033646384115L;
    /**
     * Each button is fixed at 36 by 36 pixels, and the FlowLayout gaps add 2 pixels per cell.
     */
    private static final int BUTTON_HEIGHT      = 36;
    private static final int BUTTON_WIDTH       = 36;
    private static final int BUTTON_PADING      = 2;
    /**
     * Width held back for the vertical scrollbar, which is always shown; the Mac allowance is 6
     * pixels wider.
     */
    private static final int SCROLL_WIDTH_MAC   = 27;
    private static final int SCROLL_WIDTH_PC = 21;
    /**
     * PASTE_STR + LABEL_STR picks column 2 of a row as the tooltip id.
     */
    private static final int PASTE_STR = 0;

    private static final int LABEL_STR = 2;

    private final int MODULE_ID = 1668574311;

    /** Constructs a new gadget */
    public GeneralSymbolsGadget() {
        super();
        populateGadget();
    }

    /** Populates buttons for specified product. */
    private void populateGadget() {
        IResourceManagement rscMgr = Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire").getResourceManager();

        setAutoscrolls(true);
        setFocusable(false);
        setLayout(new JideBoxLayout(this, JideBoxLayout.Y_AXIS));
        setBackground(Color.WHITE);

        // dragPanel serves only as the drag gesture listener for each button; it is never added to
        // the layout.
        GridLayoutPanel dragPanel = new GridLayoutPanel();
        DragSource dragSource = new DragSource();

        JLabel leadingSpacer = new JLabel(" ");
        JLabel trailingSpacer = new JLabel(" ");
        leadingSpacer.setPreferredSize(new Dimension(10,10));
        trailingSpacer.setPreferredSize(new Dimension(10,10));

        // The two leading spaces indent the title text; its tooltip shows the same text without
        // them.
        JLabel title = new JLabel("  " + rscMgr.lookupMessage("utilities.selectItem.title"));

        title.setToolTipText(rscMgr.lookupMessage("utilities.selectItem.title"));
        title.setForeground(Color.GRAY);
        title.setPreferredSize(new Dimension(200,10));

        add(leadingSpacer);
        add(title);
        add(trailingSpacer);

        String useWizardName = rscMgr.lookupMessage("utilities.useWizard.title");
        mSelectWizard = new JCheckBox("", false);
        // Give a proper name to the UI checkbox for Wizard in Tool bar
        mSelectWizard.setName("chkbxGeneralSymbolsWizardOn");
        JLabel wizardLabel = new JLabel();
        wizardLabel.setText(useWizardName);

        int numElements;

        //Create Tool bar panel
        ButtonPanel buttonsPanel = new ButtonPanel();
        buttonsPanel.setOpaque(true);
        buttonsPanel.setBackground(mSelectWizard.getBackground());
        buttonsPanel.setDropTarget(null);
        buttonsPanel.setAutoscrolls(true);

        // The same CAS check picks the table here and again for each row in the loop, so both
        // reads use the same table.
        if(true == ProductConfig.isCASEnabled())
        {
            numElements = CatalogSymbolsResIds.ID_CATALOGSYMBOLSRESIDS.length;
        }
        else
        {
            numElements = CatalogNCASSymbolsResIds.ID_CATALOGSYMBOLSRESIDS.length;
        }
        // With an empty table the method returns after the spacers and title are added, so no
        // toolbar, checkbox, help box or resize listener are set up.
        if(0 == numElements)
        {
            return;
        }
        mHelpBox = new CatalogHelpBox();

        final CatalogToolbar symbolsToolbar = new CatalogToolbar();
        symbolsToolbar.setLayout(new FlowLayout(FlowLayout.LEFT, BUTTON_PADING, BUTTON_PADING));
        symbolsToolbar.setTotalElements(numElements);
        buttonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, BUTTON_PADING, BUTTON_PADING));

        for(int i = 0 ; i < numElements; i++)
        {
            int ccNumber;
            int tipNumber;

            if(true == ProductConfig.isCASEnabled())
            {
                // Column 0 gives the cc number, which sets both the button text through convertID
                // and the value the button is built with.
                ccNumber = CatalogSymbolsResIds.ID_CATALOGSYMBOLSRESIDS[i][0];
                tipNumber = CatalogSymbolsResIds.ID_CATALOGSYMBOLSRESIDS[i][PASTE_STR + LABEL_STR];
            }
            else
            {
                ccNumber = CatalogNCASSymbolsResIds.ID_CATALOGSYMBOLSRESIDS[i][0];
                tipNumber = CatalogNCASSymbolsResIds.ID_CATALOGSYMBOLSRESIDS[i][PASTE_STR + LABEL_STR];
            }

            // Buttons are numbered by their row index i.
            CatalogButton btnElement = new CatalogButton(i, GridType.General_Symbols, ApplWrapper.getStringFromCC(MODULE_ID, i), ccNumber, MODULE_ID, 0, this, 24);
            btnElement.fixSize(BUTTON_WIDTH, BUTTON_HEIGHT);
            btnElement.assignWizard(mSelectWizard);

            btnElement.setText(convertID(ccNumber));

            btnElement.setToolTipText(ApplWrapper.getStringFromCC(MODULE_ID, tipNumber));

            dragSource.createDefaultDragGestureRecognizer(btnElement, DnDConstants.ACTION_COPY, dragPanel);
            buttonsPanel.add(btnElement);
            symbolsToolbar.add(btnElement);
        }
        JideScrollPane scrollPane = new JideScrollPane();
        symbolsToolbar.setFocusTraversalKeysEnabled(false);

        scrollPane.setViewportView(symbolsToolbar);
        scrollPane.setEnabled(true);
        scrollPane.setVisible(true);
        scrollPane.setBackground(Color.LIGHT_GRAY);
        scrollPane.setAutoscrolls(true);
        // Each scroll arrow step moves 10 pixels.
        scrollPane.getVerticalScrollBar().setUnitIncrement(10);
        // The scrollbar is always shown, so the fixed width allowance in the sizing math matches
        // the real viewport.
        scrollPane.setVerticalScrollBarPolicy(JideScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        // The count set here is only a first guess taken before layout. The resize listener
        // below replaces it with the real number of buttons per row.
        symbolsToolbar.setRowElements(Math.max(1, getRowWidth() / getButtonWidth()));
        // FLEXIBLE lets the scroll pane stretch while the title, wizard row and help box keep
        // their size.
        add(scrollPane, JideBoxLayout.FLEXIBLE);

        // Focus traversal keys are turned off so Tab reaches keyPressed; Tab then returns to
        // lastFocused, or to the checkbox when nothing has been focused.
        mHelpBox.setFocusTraversalKeysEnabled(false);
        mHelpBox.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent event) {
            }
            @Override
            public void keyReleased(KeyEvent event) {
            }
            @Override
            public void keyPressed(KeyEvent event) {
                if(event.getKeyCode() == KeyEvent.VK_TAB) {
                    event.consume();
                    if(null != lastFocused) {
                        lastFocused.requestFocus();
                    } else {
                        mSelectWizard.requestFocus();
                    }
                }
            }
        });

        // Tab from the checkbox goes straight to the help box, and Enter flips the selection.
        mSelectWizard.setFocusTraversalKeysEnabled(false);
        mSelectWizard.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent event) {
            }
            @Override
            public void keyReleased(KeyEvent event) {
            }
            @Override
            public void keyPressed(KeyEvent event) {
                if(event.getKeyCode() == KeyEvent.VK_TAB) {
                    event.consume();
                    mHelpBox.requestFocus();
                }
                else if (event.getKeyCode() == KeyEvent.VK_ENTER){
                    if (mSelectWizard.isSelected()){
                        mSelectWizard.setSelected(false);
                    }
                    else
                        mSelectWizard.setSelected(true);
                }
            }
        });

        // The checkbox has no text of its own, so a border on its label shows that it has keyboard
        // focus.
        mSelectWizard.addFocusListener(new FocusListener() {
            @Override
            public void focusLost(FocusEvent event) {
                wizardLabel.setBorder(null);
            }
            @Override
            public void focusGained(FocusEvent event) {
                wizardLabel.setBorder(BorderFactory.createLineBorder(Color.black));
            }
        });

        JPanel wizardPanel = new JPanel();

        wizardLabel.setIcon(rscMgr.getImageIcon("utilities.wizardWand.icon"));
        wizardPanel.add(wizardLabel);
        wizardPanel.add(mSelectWizard);

        // With RIGHT_TO_LEFT and LINE_AXIS, the label added first is placed rightmost and the
        // checkbox to its left.
        wizardPanel.setLayout(new BoxLayout(wizardPanel, BoxLayout.LINE_AXIS));
        wizardPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        add(wizardPanel);
        add(mHelpBox);
        // Re-flow the symbol buttons whenever the gadget is resized
        addComponentListener(new ComponentListener (){

            @Override
            public void componentHidden(ComponentEvent event) {
            }

            @Override
            public void componentMoved(ComponentEvent event) {
            }

            @Override
            public void componentResized(ComponentEvent event) {
                // Example on a PC at width 400: (400 - 21) / 38 = 9 buttons per row; with 50
                // symbols that is 50 / 9 + 1 = 6 rows, so the toolbar asks for 379 by 228 pixels.
                int btnWidth = getButtonWidth();
                int btnHeight = getButtonHeight();
                int scrollWidth;
                if(PlatformManagement.isMac()) {
                    scrollWidth = SCROLL_WIDTH_MAC;
                } else {
                    scrollWidth = SCROLL_WIDTH_PC;
                }
                // When the width left after the scrollbar is no more than one button cell, one
                // button per row is used.
                int rowItems = (getWidth() - scrollWidth) > btnWidth ?
                        (getWidth() - scrollWidth) / btnWidth : 1;
                // The integer quotient plus one leaves room for a partly filled last row; when
                // every symbol fits in one row, a single row is used.
                int numRows = numElements > rowItems ? (numElements / rowItems + 1) :
                        1;

                // The preferred height gives the scroll pane enough content height for every row,
                // so the vertical scrollbar can reach the last buttons.
                symbolsToolbar.setPreferredSize(new Dimension(getWidth() - scrollWidth, numRows * btnHeight));
                symbolsToolbar.setRowElements(rowItems);
            }

            @Override
            public void componentShown(ComponentEvent event) {
            }
        });
    }

    /**
     * At construction the width is still 0, so on a PC this returns -21. Divided by 38 that gives
     * 0, which the caller's Math.max raises to 1.
     */
    private int getRowWidth(){
        int scrollWidth;
        if(PlatformManagement.isMac()) {
            scrollWidth = SCROLL_WIDTH_MAC;
        } else {
            scrollWidth = SCROLL_WIDTH_PC;
        }

        return getWidth() - scrollWidth;
    }

    /**
     * One button cell is 36 pixels plus the 2-pixel FlowLayout gap, 38 in all; the resize listener
     * divides the available width by this to count buttons per row.
     */
    public static int getButtonWidth(){
        return BUTTON_WIDTH+BUTTON_PADING;
    }

    /**
     * One row's height is 36 pixels plus the 2-pixel gap; the resize listener multiplies it by the
     * row count to get the toolbar's preferred height.
     */
    public static int getButtonHeight(){
        return BUTTON_HEIGHT+BUTTON_PADING;
    }
}
