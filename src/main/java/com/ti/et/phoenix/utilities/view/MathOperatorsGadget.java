/*
 * Builds a collapsible, scrollable tree of math catalog items from the CatalogMathResIds table,
 * with a title, a wizard check box and a help box. A single pass over the table rows does the
 * work. Rows whose paste id is zero open a new top-level folder. Other rows become draggable
 * labels, placed in the current top-level folder or, when their category id is above the product's
 * sub-category threshold, in a nested sub-folder. Folders are attached to their parents only when
 * the pass moves to another category or reaches the end, so the open folder objects are running
 * state carried across iterations.
 */
package com.ti.et.phoenix.utilities.view;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.pane.CollapsiblePanes;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideScrollPane;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.CatalogMathResIds;
import com.ti.et.phoenix.jni.CatalogNCASSymbolsResIds;
import com.ti.et.phoenix.jni.CatalogSymbolsResIds;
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
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Columns read from each table row: 0 paste string id (zero on a header row), 1 label id, 2 help
 * id, 3 category id, 4 CAS type, 5 wizard flag.
 */
public class MathOperatorsGadget extends TreeLayoutPanel
{
    private static final long serialVersionUID = 3251083691034998486L;
    private static final Logger LOG = Logger.getLogger(MathOperatorsGadget.class.getName());

    /**
     * Category id whose items paste the text looked up in MATHMODULE_ID instead of the first line
     * of their label.
     */
    private int mathTemplatesCategory;

    public MathOperatorsGadget()
    {
        populateGadget();
    }

    /**
     * Runs once, from the constructor. It adds children to this panel and assigns the fields the
     * listeners read, so calling it again would add a second set of components.
     */
    private void populateGadget()
    {
        final IResourceManagement resourceManager = Application.getINSTANCE().getAppDelegateManager()
                        .getDelegate("nspire").getResourceManager();

        this.setAutoscrolls(true);
        this.setFocusable(false);

        JideBoxLayout layout = new JideBoxLayout(this, JideBoxLayout.Y_AXIS);
        this.setLayout(layout);

        this.setBackground(Color.WHITE);

        // Add the drag sources to the catalog items.
        TreeLayoutPanel catalogMath = new TreeLayoutPanel(); //The Target Container
        // One drag source serves all labels. Each label gets its own copy-only gesture recognizer,
        // whose listener is the separate catalogMath panel rather than this gadget.
        DragSource dragSource = new DragSource();

        letterIndex = new int[26];
        indexSet = new boolean[26];
        for (int i = 0; i < 26; i++)
        {
            letterIndex[i] = 0;
            indexSet[i] = false;
        }

        // Spacer labels around the title
        final JLabel titleLabel1 = new JLabel(" ");
        final JLabel titleLabel2 = new JLabel(" ");
        // Fix to make text appear below Drop Down box
        titleLabel1.setPreferredSize(new Dimension(10, 10));
        titleLabel2.setPreferredSize(new Dimension(10, 10));
        // Add title to the catalog, used by both formats.
        final JLabel mathTitle = new JLabel("  " + resourceManager.lookupMessage("utilities.selectItem.title"));
        mathTitle.setToolTipText(resourceManager.lookupMessage("utilities.selectItem.title"));
        mathTitle.setForeground(Color.GRAY);
        // Fix to make text appear below Drop Down box
        mathTitle.setPreferredSize(new Dimension(200, 10));
        this.add(titleLabel1);
        this.add(mathTitle);
        this.add(titleLabel2);
        //Insert Wizard check box and text
        final String wizardText = resourceManager.lookupMessage("utilities.useWizard.title");
        // Starts unchecked. Every label is tied to it through assignWizard, and the key listeners
        // below toggle it.
        mSelectWizard = new JCheckBox("", false);
        mSelectWizard.setName("chkbxMathOperatorsWizardOn");
        final JLabel wizardLabel = new JLabel();
        wizardLabel.setText(wizardText);
        int categoryLine = 0;
        // firstRowCategoryLine holds the id of the open top-level folder and is -1 before the
        // first one. A subCategoryLine above -1 means a sub-folder is waiting to be attached. It
        // starts at 0, so the placeholder category2 below counts as waiting.
        int firstRowCategoryLine = -1;
        int subCategoryLine = 0;
        JPanel innerPanel = null;
        CollapsiblePanes mainFolders = new CollapsiblePanes();
        mainFolders.setBackground(Color.CYAN);
        CollapsiblePanes subFolders = new CollapsiblePanes();
        subFolders.addExpansion();
        // Placeholders that give the flush steps a sub-folder pane and grid to attach before any
        // sub-category item has been seen.
        CatalogCategory category2 = new CatalogCategory(this);
        try
        {
            category2.setCollapsed(true);
        }
        catch (PropertyVetoException e)
        {
            LOG.log(Level.SEVERE, e.getMessage(), e);
        }
        JPanel subFolderInnerPanel = new JPanel();
        CatalogCategory category = new CatalogCategory(this);

        scrollingPane = new JideScrollPane();
        innerPanel = new JPanel();
        innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.Y_AXIS));
        Color backgroundColor = Color.WHITE;
        subFolders.setBackground(backgroundColor);

        // With an empty table the method returns here, so only the title labels show: no scroll
        // pane, help box or wizard panel is added.
        numElements = CatalogMathResIds.ID_CATALOGMATHRESIDS.length;
        if (numElements == 0)
        {
            return;
        }
        // Indexed by table row. Header rows leave their slot null, because only items are stored.
        aElements = new CatalogLabelItem[numElements];
        mHelpBox = new CatalogHelpBox();

        mathTemplatesCategory = CatalogMathResIds.ID_CATALOGMATHRESIDS[numElements - 1][3];
        // use the math operators subcategory of the active product
        if (true == ProductConfig.isCASEnabled())
        {
            mathTemplatesCategory = CatalogSymbolsResIds.getMathOpSubcategory();
        }
        else
        {
            mathTemplatesCategory = CatalogNCASSymbolsResIds.getMathOpSubcategory();
        }
        
        // Category ids strictly greater than this value become sub-folders nested in the current
        // top-level folder; ids at or below it are top-level folders.
        final int subcategoriesStart = getSubcategoriesStart();

        for (int i = 0; i < numElements; i++)
        {
            int pasteString = CatalogMathResIds.ID_CATALOGMATHRESIDS[i][0];
            int helpString = CatalogMathResIds.ID_CATALOGMATHRESIDS[i][2];
            int categoryStrID = CatalogMathResIds.ID_CATALOGMATHRESIDS[i][3];
            int labelStrID = CatalogMathResIds.ID_CATALOGMATHRESIDS[i][1];
            int wizID = CatalogMathResIds.ID_CATALOGMATHRESIDS[i][5];
            final int casType = CatalogMathResIds.ID_CATALOGMATHRESIDS[i][4];

            // category header row
            if ((pasteString == 0))
            {
                // A header row closes the open top-level folder only if one exists (-1 before the
                // first header). Any waiting sub-folder group is attached inside that folder
                // first, then the folder goes into mainFolders.
                if (firstRowCategoryLine > -1)
                {
                    if (subCategoryLine > -1)
                    {
                        category2.add(subFolderInnerPanel);
                        subFolders.add(category2);
                        innerPanel.add(subFolders);
                        subCategoryLine = -1;
                    }
                    category.add(innerPanel);
                    mainFolders.add(category);
                }
                String categoryName = ApplWrapper.getStringFromCC(MODULE_ID, categoryStrID);
                category = new CatalogCategory(this, categoryName);
                category.setStyle(CollapsiblePane.PLAIN_STYLE);
                try
                {
                    category.setCollapsed(true);
                }
                catch (PropertyVetoException e)
                {
                    LOG.log(Level.SEVERE, e.getMessage(), e);
                }
                innerPanel = new JPanel();
                innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.Y_AXIS));
                firstRowCategoryLine = categoryStrID;
                // Each top-level folder gets a fresh sub-folder group, so sub-folders of one
                // category never land in the next.
                subFolders = new CollapsiblePanes();
                subFolders.addExpansion();
                subFolders.setBackground(backgroundColor);
            }
            else
            // sub-category or item
            {
                String pasteText;
                // A label may hold several lines; only the text before the first newline is
                // pasted. For example, "x\ny" pastes "x".
                String itemName = ApplWrapper.getStringFromCC(MODULE_ID, labelStrID);
                int pos = itemName.indexOf("\n");

                if (-1 == pos)
                {
                    pasteText = ApplWrapper.getStringFromCC(MODULE_ID, labelStrID);
                }
                else
                {
                    pasteText = itemName.substring(0, pos);
                }

                // Items in the math operators sub-category paste the string that their paste id
                // names in the math module, replacing the label text.
                if (mathTemplatesCategory == categoryStrID)
                {
                    pasteText = ApplWrapper.getStringFromCC(MATHMODULE_ID, pasteString);
                }

                CatalogLabelItem label;
                label = new CatalogLabelItem(TreeType.Math, pasteText, pasteString,
                                MODULE_ID, i, wizID, casType, this, categoryStrID);
                label.setToolTipText(ApplWrapper.getStringFromCC(MODULE_ID, helpString));
                label.setPreferredSize(new Dimension(200, 15));
                label.assignWizard(mSelectWizard);
                label.setSize(new Dimension(200, 15));
                label.setMaximumSize(new Dimension(200, 15));
                
                // A wizard id of exactly 1 shows the wand icon; any other value shows the
                // no-wizard icon.
                if (1 == wizID)
                {
                    label.setIcon(resourceManager.getImageIcon("utilities.wizardWand.icon"));
                }
                else
                {
                    label.setIcon(resourceManager.getImageIcon("utilities.noWizard.icon"));
                }

                aElements[i] = label;
                dragSource.createDefaultDragGestureRecognizer(label, DnDConstants.ACTION_COPY,
                                catalogMath);
                // Example with threshold 30: items of category 40, 40, 41, then a header row. The
                // first 40 opens sub-folder "40" and the second joins it. The 41 attaches "40" to
                // subFolders and opens "41". The header attaches "41", adds subFolders to the
                // folder's inner panel and sets the marker back to -1.
                if (categoryStrID > subcategoriesStart)
                {
                    if (subCategoryLine != categoryStrID)
                    {
                        if (subCategoryLine > -1)
                        {
                            category2.add(subFolderInnerPanel);
                            subFolders.add(category2);
                        }
                        String categoryName = ApplWrapper.getStringFromCC(MODULE_ID,
                                        categoryStrID);
                        category2 = new CatalogCategory(this, categoryName);
                        try
                        {
                            category2.setCollapsed(true);
                        }
                        catch (PropertyVetoException e)
                        {
                            LOG.log(Level.SEVERE, e.getMessage(), e);
                        }
                        subFolderInnerPanel = new JPanel();
                        // A one-column grid with 1-pixel gaps. The pane holding it is added to
                        // subFolders only when the next sub-category starts or the group is
                        // closed.
                        subFolderInnerPanel.setLayout(new GridLayout(0, 1, 1, 1));
                        subCategoryLine = categoryStrID;
                    }
                    subFolderInnerPanel.add(label);
                }
                else
                {
                    // A top-level item that follows sub-folders closes their group, placing it
                    // above this item. A new group is started, so later sub-folders of the same
                    // category land below it.
                    if (subCategoryLine > -1)
                    {
                        category2.add(subFolderInnerPanel);
                        subFolders.add(category2);
                        innerPanel.add(subFolders);
                        subFolders = new CollapsiblePanes();
                        subFolders.addExpansion();
                        subFolders.setBackground(backgroundColor);
                        subCategoryLine = -1;
                    }
                    // An item whose category differs from the open folder starts a new top-level
                    // folder even without a header row, closing the previous folder first.
                    if (firstRowCategoryLine != categoryStrID)
                    {
                        // add previous category
                        if (firstRowCategoryLine > -1)
                        {
                            category.add(innerPanel);
                            mainFolders.add(category);
                        }
                        String categoryName = ApplWrapper.getStringFromCC(MODULE_ID,
                                        categoryStrID);
                        category = new CatalogCategory(this, categoryName);
                        category.setStyle(CollapsiblePane.PLAIN_STYLE);
                        try
                        {
                            category.setCollapsed(true);
                        }
                        catch (PropertyVetoException e)
                        {
                            LOG.log(Level.SEVERE, e.getMessage(), e);
                        }
                        innerPanel = new JPanel();
                        innerPanel.setLayout(new BoxLayout(innerPanel, BoxLayout.Y_AXIS));
                        firstRowCategoryLine = categoryStrID;
                    }
                    innerPanel.add(label);
                }
            }
        }

        // Flushes the last category, which no header row follows, together with a sub-folder
        // still open at this point.
        if (subCategoryLine > -1)
        {
            category2.add(subFolderInnerPanel);
            subFolders.add(category2);
            innerPanel.add(subFolders);
        }
        // The last top-level folder is always attached, even when the table ends right after its
        // header.
        category.add(innerPanel);
        mainFolders.add(category);
        JPanel content = new JPanel();
        mainFolders.addExpansion();
        mainFolders.setBackground(Color.LIGHT_GRAY);
        content.add(mainFolders);

        scrollingPane.setViewportView(content);
        // The "vary" constraint lets the scroll pane take the height left over by the title,
        // wizard and help rows.
        this.add(scrollingPane, "vary");

        // Disabling traversal keys lets Tab reach keyPressed instead of being used by the focus
        // manager. Tab then moves to the help box, and Enter toggles the check box.
        mSelectWizard.setFocusTraversalKeysEnabled(false);
        mSelectWizard.addKeyListener(new KeyListener()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_TAB)
                {
                    e.consume();
                    focusHelpBox();
                }
                else if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    if (mSelectWizard.isSelected())
                    {
                        mSelectWizard.setSelected(false);
                    }
                    else
                    {
                        mSelectWizard.setSelected(true);
                    }
                }
            }

            @Override
            public void keyReleased(KeyEvent e)
            {

            }

            @Override
            public void keyTyped(KeyEvent e)
            {
            }
        });

        this.add(mHelpBox);
        mHelpBox.setFocusTraversalKeysEnabled(false);
        mHelpBox.addKeyListener(new KeyListener()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_TAB)
                {
                    e.consume();
                    // Tab from the help box goes back to the last focused item, else the focused
                    // category, else the wizard check box, which closes the focus cycle.
                    if(null != lastFocused)
                    {
                        lastFocused.requestFocus();
                    }
                    else if (null != focusedCategory)
                    {
                        focusedCategory.requestFocus();
                    }
                    else
                    {
                        mSelectWizard.requestFocus();
                    }
                }
            }

            @Override
            public void keyReleased(KeyEvent e)
            {

            }

            @Override
            public void keyTyped(KeyEvent e)
            {
            }
        });

        // add wizard check box to Catalog
        final boolean showWizard = true;

        // Borders the wizard label while the check box has focus, because the check box itself has
        // empty text.
        mSelectWizard.addFocusListener(new FocusListener()
        {
            @Override
            public void focusGained(FocusEvent event)
            {
                wizardLabel.setBorder(BorderFactory.createLineBorder(Color.black));

            }

            @Override
            public void focusLost(FocusEvent event)
            {
                wizardLabel.setBorder(null);
            }
        });

        if (showWizard)
        {
            JPanel wizardPanel = new JPanel();
            wizardLabel.setIcon(resourceManager.getImageIcon("utilities.wizardWand.icon"));
            wizardPanel.add(wizardLabel);
            wizardPanel.add(mSelectWizard);
            wizardPanel.setLayout(new BoxLayout(wizardPanel, BoxLayout.LINE_AXIS));
            wizardPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            this.add(wizardPanel);
            // Container.add first removes a component from its current parent, so adding the help
            // box again moves it below the wizard panel.
            this.add(mHelpBox);
        }
    }

	/**
	 * Returns the sub-folder threshold from the symbol table of the active product, CAS or
	 * non-CAS.
	 */
	private int getSubcategoriesStart() {
		if (ProductConfig.isCASEnabled()) {
			return CatalogSymbolsResIds.getSubcategoriesStart();
		}
		return CatalogNCASSymbolsResIds.getSubcategoriesStart();
	}

}
