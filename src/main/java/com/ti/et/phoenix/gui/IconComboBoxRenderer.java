package com.ti.et.phoenix.gui;

import com.ti.et.phoenix.jni.IconComboBoxItemData;
import com.ti.et.phoenix.utils.ResUtils;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JLabel;
import javax.swing.ListCellRenderer;

/**
 * Shows each item of an icon combo box with the engine's icon and its text.
 */
public class IconComboBoxRenderer implements ListCellRenderer<IconComboBoxItemData> {

    private final DefaultListCellRenderer mDelegate = new DefaultListCellRenderer();

    @Override
    public Component getListCellRendererComponent(JList<? extends IconComboBoxItemData> list, IconComboBoxItemData value,
            int index, boolean isSelected, boolean cellHasFocus) {
        // A null value, which JComboBox passes for an empty selection, shows as empty text with no
        // icon. The delegate supplies the selection and focus colours.
        JLabel label = (JLabel) mDelegate.getListCellRendererComponent(list, value == null ? "" : value.getString(),
                index, isSelected, cellHasFocus);
        // The delegate clears the icon for text values, so the icon is set after the delegate
        // call, every time.
        label.setIcon(value == null ? null : ResUtils.getIcon(value.getIconModuleId(), value.getIconId()));
        return label;
    }
}
