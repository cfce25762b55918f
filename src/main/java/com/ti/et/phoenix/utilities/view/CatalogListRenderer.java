/*
 * Renders catalog list cells by first obtaining the base label from a shared CatalogList's
 * renderer, then, when an item array is set, substituting the CatalogLabelItem at the cell's
 * index, and colouring the result with the default selected or unselected JList colours.
 */
package com.ti.et.phoenix.utilities.view;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * This class handles the rendering of labels within the catalog lists.
 */
public class CatalogListRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 7948701964913919194L;
    /**
     * Shared across all renderers; its default renderer supplies the base component.
     */
    static CatalogList dummyList = new CatalogList(new CatalogLabelItem[1]);
    private CatalogLabelItem [] itemArray = null;

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        Component returnComp = null;
        try {
            returnComp = dummyList.getCellRenderer().getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        } catch (Throwable e) {
            // After any failure the shared list is rebuilt and rendering retried once; a second
            // failure propagates to the caller.
            dummyList = new CatalogList(new CatalogLabelItem [1]);
            returnComp = dummyList.getCellRenderer().getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
        if (returnComp instanceof JLabel) {

            if (null != itemArray) {
                // itemArray must have an entry for every row index the list renders.
                returnComp = itemArray[index];
            }

            // A fresh JList supplies the look-and-feel default colours.
            JList<?> jlist = new JList<>();
            
            if (isSelected) {
                returnComp.setBackground(jlist.getSelectionBackground());
                returnComp.setForeground(jlist.getSelectionForeground());
                // A selected cell also requests focus for the component returned.
                returnComp.requestFocus();
            } else {
                returnComp.setBackground(jlist.getBackground());
                returnComp.setForeground(jlist.getForeground());
            }
        }
        return returnComp;
    }

    public void setItemArray(CatalogLabelItem [] items) {
        // Copies the array so later changes by the caller do not affect rendering; a null argument
        // throws NullPointerException.
        itemArray = items.clone();
    }

}
