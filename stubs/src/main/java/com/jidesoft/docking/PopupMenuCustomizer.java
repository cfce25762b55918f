// Stand-in for com.jidesoft.docking.PopupMenuCustomizer (commercial JIDE docking framework): may
// change the context menu of a dockable frame before it is shown.
package com.jidesoft.docking;

import javax.swing.JPopupMenu;

public interface PopupMenuCustomizer {

    void customizePopupMenu(JPopupMenu popupMenu, DockingManager dockingManager, DockableFrame frame, boolean floating);
}
