/*
 * Builds a scrollable grid of icon buttons for the 2D math templates listed in
 * Catalog2dtemplatesResIds, followed by a wizard check box and a help box. Rows are filtered by
 * CAS type against the active product, and the buttons that remain are numbered one after another
 * and made draggable. A resize listener recomputes how many buttons fit per row and the panel's
 * preferred height, so the grid reflows whenever the gadget's width changes. Tab and Enter are
 * handled by hand to move focus between the help box, the wizard check box and the last focused
 * button.
 */
package com.ti.et.phoenix.utilities.view;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideScrollPane;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.Catalog2dtemplatesResIds;
import com.ti.et.phoenix.jni.IconsIds;
import com.ti.et.phoenix.utils.Filename;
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
import javax.swing.JScrollPane;

public class MathTemplatesGadget extends GridLayoutPanel
{
    private static final long serialVersionUID = 7103560438709962216L;
    /**
     * Button size in pixels. With the 2-pixel padding, each cell takes 38 pixels in both
     * directions.
     */
    private static final int BUTTON_HEIGHT = 36;
    private static final int BUTTON_WIDTH = 36;
    private static final int BUTTON_PADING = 2;

    /**
     * Width reserved for the vertical scroll bar, subtracted from the gadget width before columns
     * are counted.
     */
    private static final int SCROLL_WIDTH_MAC = 27;
    private static final int SCROLL_WIDTH_PC = 21;

    /**
     * Column indexes into each row of the template table.
     */
    private static final int PASTE_STR = 0;
    private static final int ICON_ID = 1;
    private static final int LABEL_STR = 2;
    private static final int CAS_TYPE_ID = 4;
    private static final int WIZARD_ID = 5;

    /**
     * Rows of type 1 show only on CAS products and rows of type 2 only on non-CAS products; any
     * other value shows on both.
     */
    private static final int CAS_TYPE_CAS = 1;
    private static final int CAS_TYPE_NCAS = 2;

    /**
     * Module id passed to every string lookup and to each button.
     */
    private final int MODULE_ID = 1668574311;
    private JideScrollPane scrollPanel;
    /**
     * Number of buttons actually created after CAS filtering; the resize listener uses it to count
     * rows.
     */
    private int numElements;

    public MathTemplatesGadget()
	{
        populateGadget();
    }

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
        GridLayoutPanel catalogMath2dTemplates = new GridLayoutPanel(); //The Target Container
        DragSource dragSource = new DragSource();

        // Add title to the catalog, used by both formats.
        JLabel title = new JLabel("  " + resourceManager.lookupMessage("utilities.selectItem.title"));
        title.setToolTipText(resourceManager.lookupMessage("utilities.selectItem.title"));
        title.setForeground(Color.GRAY);

        this.add(title);

        //Insert Wizard check box and text
        final String wizardText = resourceManager.lookupMessage("utilities.useWizard.title");
        mSelectWizard = new JCheckBox("", false);
        mSelectWizard.setName("chkbxMathTemplatesWizardOn");
        final JLabel wizardTextLabel = new JLabel();
        wizardTextLabel.setText(wizardText);

        ButtonPanel buttonsPanel = new ButtonPanel();
        buttonsPanel.setOpaque(true);
        buttonsPanel.setBackground(mSelectWizard.getBackground());
        buttonsPanel.setDropTarget(null);
        buttonsPanel.setAutoscrolls(true);

        // With an empty table only the title shows; the help box, scroll pane, wizard panel and
        // listeners are never created.
        if (0 == Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS.length)
        {
            return;
        }

        mHelpBox = new CatalogHelpBox();
        CatalogToolbar panel = new CatalogToolbar();
        panel.setLayout(new FlowLayout(FlowLayout.LEFT, BUTTON_PADING, BUTTON_PADING));
        buttonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, BUTTON_PADING, BUTTON_PADING));
        buttonsPanel.setSize(this.getWidth(), buttonsPanel.getHeight());

        numElements = 0;
        for (int i = 0; i < Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS.length; i++)
        {
            int pasteString = Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[i][PASTE_STR];
            int helpString = Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[i][LABEL_STR];
            int iconStrID = Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[i][ICON_ID];
            final int casType = Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[i][CAS_TYPE_ID];
            int wizID = Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[i][WIZARD_ID];

            // Filtering happens before numbering, so button indexes count only the rows kept. On a
            // CAS product, rows of type 1, 2, 1 yield buttons 0 and 1 from the first and third
            // rows.
            if (ProductConfig.isCASEnabled() && casType == CAS_TYPE_NCAS)
            {
                continue;
            }
            if (!ProductConfig.isCASEnabled() && casType == CAS_TYPE_CAS)
            {
                continue;
            }

            final CatalogButton button;

            // numElements++ hands this button the next index and counts it in the same step.
            button = new CatalogButton(numElements++, GridType.Math_Templates,
                    ApplWrapper.getStringFromCC(MODULE_ID, helpString), pasteString, MODULE_ID,
                    wizID, this, 24);

            button.fixSize(BUTTON_WIDTH, BUTTON_HEIGHT);

            // The icon file name is built from Filename's base name, then "_24", then Filename's
            // extension.
            String icon = IconsIds.SYST_ICON_IDS[iconStrID];
            button.setIcon(resourceManager.createImageIcon(Filename.getName(icon) + "_24"
                    + Filename.getExtension(icon)));

            button.setToolTipText(ApplWrapper.getStringFromCC(MODULE_ID, helpString));
            button.assignWizard(mSelectWizard);

            // Each button gets a copy-only drag recognizer whose listener is the separate
            // catalogMath2dTemplates panel.
            dragSource.createDefaultDragGestureRecognizer(button, DnDConstants.ACTION_COPY,
                    catalogMath2dTemplates);
            buttonsPanel.add(button);
            panel.add(button);
        }
        panel.setTotalElements(numElements);
        scrollPanel = new JideScrollPane();
        scrollPanel.setViewportView(panel);
        scrollPanel.setEnabled(true);
        scrollPanel.setVisible(true);
        scrollPanel.setBackground(Color.LIGHT_GRAY);
        // With the vertical bar always shown, the fixed bar width subtracted when counting columns
        // always stands for a bar that is on screen.
        scrollPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        // getRowWidth reads scrollPanel, so it must be called only after scrollPanel is created
        // just above.
        final int rw = getRowWidth();
        // This is an initial estimate only. The resize handler replaces it with the real column
        // count. At construction the width may still be zero, so at least one column is used.
        int rowElements = Math.max(1, rw / (BUTTON_WIDTH + BUTTON_PADING));
        panel.setRowElements(rowElements);

        this.add(scrollPanel, JideBoxLayout.FLEXIBLE);

        mHelpBox.setFocusTraversalKeysEnabled(false);
        mHelpBox.addKeyListener(new KeyListener()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_TAB)
                {
                    e.consume(); // Don't let tab redirect the focus elsewhere
                    // Tab from the help box returns to the last focused button, else to the wizard
                    // check box.
                    if (null != lastFocused)
                    {
                        lastFocused.requestFocus();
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

        // Disabling traversal keys lets Tab reach keyPressed instead of being used by the focus
        // manager. Tab moves to the help box, and Enter toggles the check box.
        mSelectWizard.setFocusTraversalKeysEnabled(false);
        mSelectWizard.addKeyListener(new KeyListener()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_TAB)
                {
                    e.consume();
                    mHelpBox.requestFocus();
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

        mSelectWizard.addFocusListener(new FocusListener()
        {
            @Override
            public void focusGained(FocusEvent event)
            {
                wizardTextLabel.setBorder(BorderFactory.createLineBorder(Color.black));
            }

            @Override
            public void focusLost(FocusEvent event)
            {
                wizardTextLabel.setBorder(null);
            }
        });

        // Add wizard check box to Catalog
        JPanel wizardPanel = new JPanel();
        wizardTextLabel.setIcon(resourceManager.getImageIcon("utilities.wizardWand.icon"));
        wizardPanel.add(wizardTextLabel);
        wizardPanel.add(mSelectWizard);
        wizardPanel.setLayout(new BoxLayout(wizardPanel, BoxLayout.LINE_AXIS));
        wizardPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        this.add(wizardPanel);
        this.add(mHelpBox);

        // Setup CatalogPanel to listen for component events to handle resizing
        this.addComponentListener(new ComponentListener()
        {

            @Override
            public void componentHidden(ComponentEvent e)
            {
            }

            @Override
            public void componentMoved(ComponentEvent e)
            {
            }

            @Override
            public void componentResized(ComponentEvent e)
            {
                // Cells are 38 by 38 pixels. Example on a PC with a width of 250: rw = 229 and col
                // = 229 / 38 = 6. Twenty buttons give rows = 20 / 6 + 1 = 4, so the panel asks for
                // 229 by 152 pixels.
                int bW = (BUTTON_HEIGHT + BUTTON_PADING);
                int bH = (BUTTON_WIDTH + BUTTON_PADING);
                int sW;
                if (PlatformManagement.isMac())
                {
                    sW = SCROLL_WIDTH_MAC;
                }
                else
                {
                    sW = SCROLL_WIDTH_PC;
                }

                int rw = getWidth() - sW;
                int col;
                // When the width is no more than one cell, one column is kept, so the row division
                // below never divides by zero.
                if (rw > bW)
                {
                    col = rw / bW;
                }
                else
                {
                    col = 1;
                }

                int rows;
                // If every button fits in one row, the height stays one row.
                if (numElements > col)
                {
                    rows = (numElements / col) + 1;
                }
                else
                {
                    rows = 1;
                }

                // The preferred size sets how far the scroll pane can scroll, so it covers every
                // row; the new column count goes to the panel with it.
                panel.setPreferredSize(new Dimension(rw, rows * bH));
                panel.setRowElements(col);
            }

            @Override
            public void componentShown(ComponentEvent e)
            {
            }
        });
    }

    /**
     * Returns the gadget width, minus the scroll bar width only once the vertical bar reports a
     * visible amount above zero. Before the first layout the width is zero, so the estimate can be
     * 0.
     */
    private int getRowWidth()
    {
        int sW;
        if (PlatformManagement.isMac())
        {
            sW = SCROLL_WIDTH_MAC;
        } else
        {
            sW = SCROLL_WIDTH_PC;
        }

        int rw = this.getWidth();
        // only subtract scrolling pane if it was painted/initialized
        if (scrollPanel.getVerticalScrollBar().getVisibleAmount() > 0)
        {
            rw = rw - sW;
        }

        return rw;
    }
}
