// Stand-in for com.jidesoft.list.DefaultGroupableListModel (commercial JIDE list package): a list
// model whose elements each belong to a named group.
package com.jidesoft.list;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;

public class DefaultGroupableListModel extends DefaultListModel<Object> {

    private static final long serialVersionUID = 1L;

    private final List<Object> groups = new ArrayList<Object>();

    /** Puts the element at index into the group. */
    public void setGroupAt(Object group, int index) {
        while (groups.size() <= index) {
            groups.add(null);
        }
        groups.set(index, group);
        fireContentsChanged(this, index, index);
    }

    public Object getGroupAt(int index) {
        return index < groups.size() ? groups.get(index) : null;
    }
}
