/*
 * Builds the unit-conversion panel from the rows of CatalogUnitsResIds.ID_CATALOGUNITSRESIDS,
 * reading per row a cc number, a section label id, a tooltip id, a category id, a style and a
 * wizard flag. The constructor runs populateGadget once. populateGadget turns rows 0 and 1 into
 * two fixed buttons at the top, and every later row into a draggable label item placed in
 * collapsible category panes inside a scroll pane. All of these are stored in aElements by row
 * index and linked to their neighbours through setPrevCategory, setNextCategory and
 * setPreviousElement. Key listeners on the wizard checkbox and the help box take over Tab, so
 * focus moves between them and the last focused element.
 */
package com.ti.et.phoenix.utilities.view;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.pane.CollapsiblePanes;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideScrollPane;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.CatalogUnitsResIds;
import com.ti.et.phoenix.utilities.model.ITreeLayoutComponent;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Conversion Units Gadget.
 * 
 * This class is a panel that contains all of the elements to represent the taskbar conversion units.
 * 
 */
public class ConversionUnitsGadget extends TreeLayoutPanel {
    private static final long    serialVersionUID       = 1508653834358116158L;

    /** Logger */
    private static final Logger	LOG = Logger.getLogger(ConversionUnitsGadget.class.getName());

    /** Constructs a new gadget */
    public ConversionUnitsGadget() {
        super();
        populateGadget();
    }

    /** Populates buttons for specified product. */
    private void populateGadget() {
        // The resource manager of the "nspire" delegate supplies the titles and icons looked up
        // below through rscMgr; item and category texts come from ApplWrapper instead.
        IResourceManagement rscMgr = Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire").getResourceManager();

        setAutoscrolls(true);
        setFocusable(false);
        setLayout(new JideBoxLayout(this, JideBoxLayout.Y_AXIS));
        // dragPanel serves only as the drag gesture listener passed to each item's recognizer; it
        // is never added to the layout.
        TreeLayoutPanel dragPanel = new TreeLayoutPanel();
        DragSource dragSource = new DragSource();

        // Both 26-slot tables start at 0 and false in every slot before checkIndex is called for
        // any row.
        letterIndex = new int[26];
        indexSet = new boolean[26];

        for(int i = 0; i < 26; i++) {
            letterIndex[i] = 0;
            indexSet[i] = false;
        }

        String useWizardName = rscMgr.lookupMessage("utilities.useWizard.title");
        mSelectWizard = new JCheckBox("", false); //$NON-NLS-1$
        // Give a proper name to the UI checkbox for Wizard in Tool bar
        mSelectWizard.setName("chkbxConversionUnitsWizardOn");
        JLabel wizardLabel = new JLabel();
        wizardLabel.setText(useWizardName);
        // helpBoxAdded stays 0 unless the table has at least two rows, and the wizard panel at the
        // end is added only when it is 1.
        int helpBoxAdded = 0;
        // currCategory starts at 0, so item rows with category 0 that come before any other
        // category go into the initial untitled catCategory.
        int currCategory = 0;

        mHelpBox = new CatalogHelpBox();

        CollapsiblePanes box = new CollapsiblePanes();

        box.setBackground(Color.CYAN);

        // This untitled pane is dropped as soon as a row with a non-zero category appears first;
        // it reaches box only when every item row has category 0.
        CatalogCategory catCategory = new CatalogCategory(this);
        CollapsiblePane currCat = null;
        CatalogCategory lastCat = null;
        catCategory.setPrevCategory(lastCat);
        catCategory.setNextCategory(currCat);

        scrollingPane = new JideScrollPane();

        CatalogLabelItem lastItem = null;

        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(0, 1,1,1));

        String itemName = "";

        // Rows 0 and 1 feed the two fixed buttons, so with fewer than two rows the whole block is
        // skipped and nothing is added to the gadget.
        numElements = CatalogUnitsResIds.ID_CATALOGUNITSRESIDS.length;

        if(numElements > 1)
        {
            // The assistant button is bound to its own checkbox, created selected and never shown,
            // rather than to mSelectWizard.
            JCheckBox jCheck = new JCheckBox();

            jCheck.setSelected(true);

            // Column 0 is the cc number, 2 the tooltip id, 3 the category and 5 the wizard flag;
            // row 1 also reads column 1 for its section label.
            int ccNumber = CatalogUnitsResIds.ID_CATALOGUNITSRESIDS[0][0];
            int tipNumber = CatalogUnitsResIds.ID_CATALOGUNITSRESIDS[0][2];
            int sWizard = CatalogUnitsResIds.ID_CATALOGUNITSRESIDS[0][5];
            int category = CatalogUnitsResIds.ID_CATALOGUNITSRESIDS[0][3];

            UnitConversionButton assist = new UnitConversionButton(TreeType.Units, 0, ApplWrapper.getStringFromCC(MODULE_ID, tipNumber), ccNumber,  MODULE_ID, sWizard, 12, this, category);

            assist.fixSize(65, 24);
            assist.setText(rscMgr.lookupMessage("utilities.convAssistant.text"));

            assist.assignWizard(jCheck);
            assist.setFocusable(true);

            JPanel buttonArea = new JPanel();

            buttonArea.setLayout(new JideBoxLayout(buttonArea, JideBoxLayout.X_AXIS));
            String strHeader = ApplWrapper.getStringFromCC(MODULE_ID, tipNumber);
            buttonArea.add(new JLabel(strHeader), JideBoxLayout.FIX);
            // The flexible rigid area takes up spare width, so the label stays at the left and the
            // button at the right.
            buttonArea.add(Box.createRigidArea(new Dimension(26, 0)), JideBoxLayout.FLEXIBLE);
            buttonArea.add(assist, JideBoxLayout.FIX);
            // A 15-pixel top border on the first pair and a 15-pixel bottom border on the second
            // separate the two buttons from the content around them.
            buttonArea.setBorder(BorderFactory.createEmptyBorder(15, 0, 5, 0));
            ccNumber = CatalogUnitsResIds.ID_CATALOGUNITSRESIDS[1][0];
            tipNumber = CatalogUnitsResIds.ID_CATALOGUNITSRESIDS[1][2];
            int sectionName = CatalogUnitsResIds.ID_CATALOGUNITSRESIDS[1][1];
            sWizard = CatalogUnitsResIds.ID_CATALOGUNITSRESIDS[1][5];
            category = CatalogUnitsResIds.ID_CATALOGUNITSRESIDS[1][3];

            UnitConversionButton adjust = new UnitConversionButton(TreeType.Units, 1, ApplWrapper.getStringFromCC(MODULE_ID, tipNumber), ccNumber,  MODULE_ID, sWizard, 12, this, category);

            adjust.fixSize(65, 24);
            adjust.setText(rscMgr.lookupMessage("utilities.convOperator.text"));

            adjust.assignWizard(mSelectWizard);
            adjust.setFocusable(true);

            JPanel adjustArea = new JPanel();

            adjustArea.setLayout(new JideBoxLayout(adjustArea, JideBoxLayout.X_AXIS));
            String strLbName = ApplWrapper.getStringFromCC(MODULE_ID, sectionName);
            adjustArea.add(new JLabel(strLbName), JideBoxLayout.FIX);
            adjustArea.add(Box.createRigidArea(new Dimension(26, 0)), JideBoxLayout.FLEXIBLE);
            adjustArea.add(adjust, JideBoxLayout.FIX);
            adjustArea.setBorder(BorderFactory.createEmptyBorder(5, 0, 15, 0));

            JPanel pnlBorder = new JPanel();

            pnlBorder.setLayout(new JideBoxLayout(pnlBorder, JideBoxLayout.Y_AXIS));

            pnlBorder.add(buttonArea);
            pnlBorder.add(adjustArea);

            JPanel pnlCommand = new JPanel();
            pnlCommand.setLayout(new JideBoxLayout(pnlCommand, JideBoxLayout.X_AXIS));

            pnlCommand.add(Box.createRigidArea(new Dimension(30, 0)), JideBoxLayout.FLEXIBLE);
            pnlCommand.add(pnlBorder, JideBoxLayout.FIX);
            pnlCommand.add(Box.createRigidArea(new Dimension(32, 0)), JideBoxLayout.FLEXIBLE);
            add(pnlCommand);

            // Slot i always matches table row i: slots 0 and 1 hold the two buttons and every
            // later slot holds the item built from that row.
            aElements = new ITreeLayoutComponent[numElements];
            aElements[0] = assist;
            aElements[1] = adjust;

            // This placeholder lets the first category change call setNextCategory on lastItem
            // without a null check; it is never added to any panel.
            lastItem = new CatalogLabelItem(null, "", 0, 0, 0, 0, 0, null, currCategory);
            int rowCategory = 0;

            for(int i = 2; i < numElements; i++)
            {
                ccNumber = CatalogUnitsResIds.ID_CATALOGUNITSRESIDS[i][0];
                tipNumber = CatalogUnitsResIds.ID_CATALOGUNITSRESIDS[i][2];
                category = CatalogUnitsResIds.ID_CATALOGUNITSRESIDS[i][3];
                sWizard = CatalogUnitsResIds.ID_CATALOGUNITSRESIDS[i][5];
                int style = CatalogUnitsResIds.ID_CATALOGUNITSRESIDS[i][4];

                checkIndex(tipNumber, i);
                String strTooltip = ApplWrapper.getStringFromCC(MODULE_ID, tipNumber);

                int index = strTooltip.indexOf("\n");
                String strLabel;
                if(-1 == index)
                {
                    strLabel = ApplWrapper.getStringFromCC(MODULE_ID, tipNumber);
                }
                else
                {
                    strLabel = strTooltip.substring(0, index);
                }

                // The visible item name comes from MATHMODULE_ID, while tooltips and category
                // titles come from MODULE_ID.
                itemName = ApplWrapper.getStringFromCC(MATHMODULE_ID, ccNumber);

                CatalogLabelItem currItem = new CatalogLabelItem(TreeType.Units, itemName, ccNumber, MATHMODULE_ID, i, sWizard, style, this, category);

                currItem.setToolTipText(ApplWrapper.getStringFromCC(MODULE_ID, tipNumber));

                currItem.assignWizard(mSelectWizard);

                // Only a wizard flag of exactly 1 gets the wand icon; any other value gets the
                // no-wizard icon.
                if(1 == sWizard)
                {
                    currItem.setIcon(rscMgr.getImageIcon("utilities.wizardWand.icon"));
                }
                else
                {
                    currItem.setIcon(rscMgr.getImageIcon("utilities.noWizard.icon"));
                }
                aElements[i] = currItem;
                dragSource.createDefaultDragGestureRecognizer(currItem, DnDConstants.ACTION_COPY, dragPanel);

                // Panes are made for runs of equal category id, so each category's rows must be
                // adjacent in the table. Example: categories 7, 7, 9 on rows 2 to 4 put rows 2 and
                // 3 in pane 7 and row 4 in pane 9.
                if(currCategory != category)
                {
                    // Closing the old pane only when currCategory is non-zero keeps the untitled
                    // initial pane out of box when the first item row already has a category.
                    if(currCategory > 0)
                    {
                        catCategory.add(panel);
                        box.add(catCategory);

                        lastCat = catCategory;
                    }

                    catCategory = new CatalogCategory(this, ApplWrapper.getStringFromCC(MODULE_ID, category));
                    catCategory.setStyle(CollapsiblePane.PLAIN_STYLE);
                    // A listener can veto the collapse; the veto is only logged and the pane is
                    // still linked and filled.
                    try {
                        catCategory.setCollapsed(true);
                    } catch (PropertyVetoException e) {
                        LOG.log(Level.SEVERE, e.getMessage(), e);
                    }

                    // The first titled pane has no earlier pane, so it points back to the adjust
                    // button instead.
                    if(lastCat != null)
                    {
                        catCategory.setPrevCategory(lastCat);
                        lastCat.setNextCategory(catCategory);
                    }
                    else
                    {
                        catCategory.setPreviousElement(adjust);
                    }
                    panel = new JPanel();
                    panel.setLayout(new GridLayout(0, 1,1,1));
                    currCategory = category;
                    rowCategory = 0;

                    currItem.setFirstInCategory(true);

                    // The item just before the boundary is pointed at the new pane; for the first
                    // pane this is the placeholder.
                    lastItem.setNextCategory(catCategory);
                }

                // rowCategory restarts at 0 for each pane, so items are inserted at their position
                // within their own panel.
                panel.add(currItem, rowCategory);

                lastItem = currItem;
                rowCategory++;
            }

            // The loop closes a pane only when the next one starts, so the last pane is finished
            // here.
            catCategory.add(panel);
            box.add(catCategory);

            JPanel bubbleJideScroll = new JPanel();

            // addExpansion adds the CollapsiblePanes filler that takes the space left below the
            // panes.
            box.addExpansion();

            box.setBackground(Color.LIGHT_GRAY);

            bubbleJideScroll.add(box);

            scrollingPane.setViewportView(bubbleJideScroll);
            // VARY lets the scroll pane take whatever height the fixed rows leave.
            add(scrollingPane, JideBoxLayout.VARY);
            helpBoxAdded = 1;
            add(mHelpBox);

            // Focus traversal keys are turned off so Tab reaches keyPressed instead of moving
            // focus in the default order.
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

                        // Tab from the help box goes back to lastFocused, else to focusedCategory,
                        // else to the wizard checkbox.
                        if(null != lastFocused) {
                            lastFocused.requestFocus();
                        } else if(null != focusedCategory) {
                            focusedCategory.requestFocus();
                        } else {
                            mSelectWizard.requestFocus();
                        }
                    }
                }
            });
        }

        // As on the help box, Tab must reach this listener, which hands focus to the help box
        // through focusHelpBox.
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
                    focusHelpBox();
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

        if(1 == helpBoxAdded) {
            JPanel wizardPanel = new JPanel();

            wizardLabel.setIcon(rscMgr.getImageIcon("utilities.wizardWand.icon"));
            wizardPanel.add(wizardLabel);
            wizardPanel.add(mSelectWizard);

            wizardPanel.setLayout(new BoxLayout(wizardPanel, BoxLayout.LINE_AXIS));
            // With RIGHT_TO_LEFT and LINE_AXIS, the label added first is placed rightmost and the
            // checkbox to its left.
            wizardPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            add(wizardPanel);
            // mHelpBox was already added; adding it again moves it after the wizard panel, since a
            // Swing component has a single parent.
            add(mHelpBox);
        }
    }
}
