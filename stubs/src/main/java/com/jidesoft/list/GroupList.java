// Stand-in for com.jidesoft.list.GroupList (commercial JIDE list package): a list that shows a
// header, drawn by the group cell renderer, above the first element of each group.
package com.jidesoft.list;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;

public class GroupList extends JList<Object> {

    private static final long serialVersionUID = 1L;

    private ListCellRenderer<Object> groupCellRenderer;
    private int preferredColumnCount = 1;

    public GroupList(ListModel<Object> model) {
        super(model);
        super.setCellRenderer(new GroupingRenderer());
    }

    private ListCellRenderer<? super Object> elementRenderer;

    @Override
    public void setCellRenderer(ListCellRenderer<? super Object> renderer) {
        elementRenderer = renderer;
        repaint();
    }

    @SuppressWarnings("unchecked")
    public void setGroupCellRenderer(ListCellRenderer<?> renderer) {
        groupCellRenderer = (ListCellRenderer<Object>) renderer;
        repaint();
    }

    /** How many columns a horizontal wrap layout uses. */
    public void setPreferredColumnCount(int count) {
        preferredColumnCount = count;
        if (getLayoutOrientation() != VERTICAL) {
            setVisibleRowCount(Math.max(1, (getModel().getSize() + count - 1) / count));
        }
    }

    public int getPreferredColumnCount() {
        return preferredColumnCount;
    }

    private Object groupAt(int index) {
        ListModel<Object> model = getModel();
        return model instanceof DefaultGroupableListModel ? ((DefaultGroupableListModel) model).getGroupAt(index) : null;
    }

    private class GroupingRenderer implements ListCellRenderer<Object> {
        public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            ListCellRenderer<? super Object> renderer = elementRenderer;
            Component cell = renderer == null ? new javax.swing.DefaultListCellRenderer()
                    .getListCellRendererComponent(list, value, index, isSelected, cellHasFocus)
                    : renderer.getListCellRendererComponent(GroupList.this, value, index, isSelected, cellHasFocus);
            Object group = groupAt(index);
            boolean first = group != null && (index == 0 || !group.equals(groupAt(index - 1)));
            if (!first || groupCellRenderer == null) {
                return cell;
            }
            JPanel both = new JPanel(new BorderLayout());
            both.setOpaque(false);
            both.add(groupCellRenderer.getListCellRendererComponent(GroupList.this, group, -1, false, false),
                    BorderLayout.NORTH);
            both.add(cell, BorderLayout.CENTER);
            return both;
        }
    }
}
