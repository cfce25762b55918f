/*
 * Shows a Swing menu whose popup holds entries up to half the screen height and hides the rest,
 * then slides a window of visible entries up or down. add and addSeparator insert each entry
 * between an up arrow button and a down arrow button and record it in subMenus; entries that no
 * longer fit start hidden. Hovering an arrow runs a 150 ms timer that scrolls one entry per tick,
 * and scroll moves the window when the keyboard selection reaches one of its edges. All of these
 * share the window state in indexVisible and visibleItems. dispose tears down the listeners, the
 * timers, the children and the reference held in ref.
 */
package com.ti.et.phoenix.jni.menus;

import com.ti.et.phoenix.jni.JNIReferencePointer;
import com.ti.et.phoenix.jni.MenuFactory;
import com.ti.et.phoenix.utils.GuiUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.Timer;

public class ScrollableMenu extends JMenu implements JNIReferencePointer {
  private static final long serialVersionUID = 1L;
  private static final Logger LOG = Logger.getLogger(ScrollableMenu.class.getName());
  /**
   * Delay in milliseconds between single-entry scroll steps while the mouse rests on an arrow
   * button.
   */
  private final int scrollSpeed = 150;
  private final Timer timerUp;
  private final Timer timerDown;

  /**
   * Counts the leading entries whose summed heights stay within screenHeight; it is set only by
   * add and addSeparator, and scrolling never changes it.
   */
  private int visibleItems = 0;
  /**
   * Index into subMenus of the first shown entry; the shown entries are subMenus[indexVisible,
   * indexVisible + visibleItems).
   */
  private int indexVisible = 0;

  private JButton upButton;
  private JButton downButton;

  /**
   * Holds entries and separators in insertion order, without the arrow buttons, so subMenus index
   * i is popup component index i + 1 because the up button sits at 0.
   */
  private final Vector<JComponent> subMenus = new Vector<JComponent>();

  /**
   * Half the screen height, the limit on the summed heights of the entries that start visible.
   */
  private final double screenHeight;
  private double menuHeight;

  /**
   * Set through setRef; -1 means no reference was given, and dispose destroys it only when one was
   * set.
   */
  long ref = -1;

  public ScrollableMenu(String text) {
    super(text);

    // scroll lists
    timerUp = new Timer(scrollSpeed, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Swing timers fire on the event thread, so each tick scrolls one entry for as long as the
        // hover listener keeps the timer running.
        scrollUp(1);
      }
    });

    timerDown = new Timer(scrollSpeed, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        scrollDown(1);
      }
    });

    // With a 1080-pixel-high screen the limit is 540 pixels.
    screenHeight = Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 2;

    // The buttons must exist before any add call, because add inserts entries between them and
    // toggles downButton.
    createButtons();
    hideButtons();
  }

  @Override
  public JMenuItem add(JMenuItem item) {
    // Numbers the new item by the items already added, skipping separators; with items A, a
    // separator and B present, the new item is the third and gets getMnemonic(3) plus a colon as
    // prefix.
    int count = 0;
    //don't count Separators as there is no way to set the text for one.
    for (int i = 0; i < subMenus.size(); i++) {
      if (subMenus.get(i) instanceof JMenuItem) {
        count++;
      }
    }

    item.setText(GuiUtils.getMnemonic(count + 1) + ":" + item.getText());

    // Index subMenus.size() + 1 puts the item after the up button and after every earlier entry,
    // so the down button stays last; with two entries present, the new one goes to index 3 and the
    // down button moves to 4.
    add(item, subMenus.size() + 1);
    subMenus.add(item);

    menuHeight += item.getPreferredSize().getHeight();

    // menuHeight only grows, so once it passes the limit every later entry also starts hidden;
    // with 20-pixel items and a 540-pixel limit, the first 27 are shown, and the 28th is hidden
    // and reveals the down arrow.
    if (menuHeight > screenHeight) {
      item.setVisible(false);
      downButton.setVisible(true);
    } else {
      ++visibleItems;
    }

    return item;
  }

  @Override
  public void addSeparator() {
    JPopupMenu.Separator separator = new JPopupMenu.Separator();

    // A separator takes a window slot just like an item, so scrolling steps over it one slot at a
    // time, though add leaves it out of the numbering.
    add(separator, subMenus.size() + 1);
    subMenus.add(separator);

    menuHeight += separator.getPreferredSize().getHeight();

    if (menuHeight > screenHeight) {
      separator.setVisible(false);
      downButton.setVisible(true);
    } else {
      ++visibleItems;
    }

  }

  /**
   * Cuts the selected path so that it ends at this menu's popup, which closes any submenu opened
   * from one of its entries before the window moves.
   */
  private void closeOpenedSubMenus() {
    MenuSelectionManager msm = MenuSelectionManager.defaultManager();
    MenuElement[] selection = msm.getSelectedPath();
    int count = 0;
    JPopupMenu popup = getPopupMenu();
    while (count < selection.length) {
      if (selection[count] == popup) {
        break;
      }
      count++;
    }
    // When the popup is not on the path, count equals the path length and the copy throws; the
    // catch logs it and the selection stays as it was.
    MenuElement[] newSelection = new MenuElement[count + 1];
    try {
      System.arraycopy(selection, 0, newSelection, 0, count + 1);
      msm.setSelectedPath(newSelection);
    } catch (Exception e) {
      LOG.log(Level.WARNING, "closeOpenSubMenus caught an exception", e);
    }

  }

  /**
   * Moves the window back by amount, which must not exceed indexVisible; with visibleItems 5,
   * indexVisible 3 and amount 1, the window becomes 2 to 6, entry 7 is hidden and entries 2 to 6
   * are shown.
   */
  private void scrollUp(int amount) {
    closeOpenedSubMenus();

    int index = 0;

    // At the top nothing moves and only the up arrow is hidden, so further hover ticks do nothing.
    if (indexVisible == 0) {
      upButton.setVisible(false);
      return;
    }

    indexVisible -= amount;
    for (int i = indexVisible + visibleItems; i < indexVisible + visibleItems + amount; i++) {
      subMenus.get(i).setVisible(false);
    }

    for (int i = indexVisible; i < indexVisible + visibleItems; i++) {
      subMenus.get(i).setVisible(true);
    }

    // Moving back always leaves entries below the window, so the down arrow is shown.
    downButton.setVisible(true);

    if (indexVisible == 0) {
      upButton.setVisible(false);
    }

  }

  /**
   * Moves the window forward by amount, hiding the first amount items from indexVisible on and
   * showing the visibleItems items of the new window.
   */
  private void scrollDown(int amount) {
    closeOpenedSubMenus();

    int index = 0;

    // With the window already at the end, only the down arrow is hidden, and later hover ticks
    // stop here.
    if ((indexVisible + visibleItems) == subMenus.size()) {
      downButton.setVisible(false);
      return;
    }

    if ((indexVisible + visibleItems) > subMenus.size()) {
      return;
    }

    try {
      // With 10 entries, visibleItems 5, indexVisible 0 and amount 1, entry 0 is hidden, entries 1
      // to 5 are shown and indexVisible becomes 1.
      for (int i = indexVisible; i < indexVisible + amount; i++) {
        subMenus.get(i).setVisible(false);
      }

      for (int i = indexVisible + amount; i < indexVisible + visibleItems + amount; i++) {
        subMenus.get(i).setVisible(true);
      }

      upButton.setVisible(true);

      // indexVisible advances only after both loops finish, so an amount that runs past the end
      // throws inside a loop, is logged, and leaves indexVisible unchanged.
      indexVisible += amount;
      if ((indexVisible + visibleItems) == subMenus.size()) {
        downButton.setVisible(false);
      }
    } catch (Exception ex) {
      LOG.log(Level.SEVERE, ex.getMessage(), ex);
    }

  }

  /**
   * Keeps the keyboard selection inside the window, depending on the flag down: it wraps between
   * the ends or moves one step when the selected entry is on an edge.
   */
  public void scroll(boolean down) {
    int pos = 1;
    Component comp = null;
    JPopupMenu menu = null;

    // Acts only while this menu's popup is open.
    if (!this.isPopupMenuVisible()) {
      return;
    }

    MenuElement sel[] = MenuSelectionManager.defaultManager().getSelectedPath();

    // Records the popup that precedes the first MenuCallbackItem on the path and takes the item's
    // index in it; when no callback item is selected, pos stays 1 and is handled like the first
    // entry.
    for (int i = 0; i < sel.length; i++) {
      if (sel[i] instanceof JPopupMenu) {
        menu = (JPopupMenu) sel[i];
      } else if (sel[i] instanceof MenuCallbackItem) {
        comp = (JMenuItem) sel[i];
        if (menu != null) {
          pos = menu.getComponentIndex(comp);
        }
        break;
      }
    }

    // The up key (down is true) on the first item, or with no item selected, wraps to the bottom,
    // so the window jumps by what is left below it, subMenus.size() - visibleItems - indexVisible.
    if (pos == 1 && down) {
      //move to bottom
      scrollDown(subMenus.size() - visibleItems - indexVisible);

      // scrollDown shortened the path to close submenus, so the saved path is set again to keep
      // the same item selected.
      MenuSelectionManager.defaultManager().setSelectedPath(sel);
    }
    // pos is the last item
    else if (pos == subMenus.size() && !down) {
      //move to top
      scrollUp(subMenus.size() - visibleItems);

      // The jump back by subMenus.size() - visibleItems equals indexVisible when the window sits
      // at the end, so the window returns to 0 before the path is restored.
      MenuSelectionManager.defaultManager().setSelectedPath(sel);
    } else
    // pos is at the first visible item
    if (pos <= indexVisible + 1 && down) {
      // Component index indexVisible + 1 is the first shown entry because the up button takes 0;
      // with indexVisible 3, that entry has pos 4.
      scrollUp(1);

      MenuSelectionManager.defaultManager().setSelectedPath(sel);
    } else
    // pos is at the last visible item
    if (pos >= indexVisible + visibleItems && !down) {
      // The last shown entry has component index indexVisible + visibleItems, which is 8 with
      // indexVisible 3 and visibleItems 5.
      scrollDown(1);

      MenuSelectionManager.defaultManager().setSelectedPath(sel);
    }
  }

  private void createButtons() {
    upButton = new JButton(GuiUtils.createImageIcon("ICN_ARROW_UP.png"));
    // Both arrows share a 50 by 10 preferred size.
    Dimension size = new Dimension(50, 10);
    upButton.setPreferredSize(size);
    upButton.setBorderPainted(false);
    upButton.setFocusPainted(false);
    upButton.setRolloverEnabled(true);

    // Hovering, not clicking, scrolls: entering the button starts the repeating timer and leaving
    // it stops the timer.
    class Up extends MouseAdapter {
      @Override
      public void mouseEntered(MouseEvent e) {
        try {
          timerUp.start();
        } catch (Exception ex) {
          LOG.log(Level.WARNING, "mouseEntered caught an exception", ex);
        }

      }

      @Override
      public void mouseExited(MouseEvent e) {
        try {
          timerUp.stop();
        } catch (Exception ex) {
          LOG.log(Level.WARNING, "mouseExited caught an exception", ex);
        }

      }
    }
    Up up = new Up();
    upButton.addMouseListener(up);
    // Added before any entry, the up button holds component index 0, and the index arithmetic in
    // add and scroll depends on that.
    add(upButton);

    downButton = new JButton(GuiUtils.createImageIcon("ICN_ARROW_DOWN.png"));
    downButton.setPreferredSize(size);
    downButton.setBorderPainted(false);
    downButton.setFocusPainted(false);

    class Down extends MouseAdapter {
      @Override
      public void mouseEntered(MouseEvent e) {
        try {
          timerDown.start();
        } catch (Exception ex) {
          LOG.log(Level.WARNING, "mouseEntered caught an exception", ex);
        }

      }

      @Override
      public void mouseExited(MouseEvent e) {
        try {
          timerDown.stop();

        } catch (Exception ex) {
          LOG.log(Level.WARNING, "mouseExited caught an exception", ex);
        }

      }
    }
    Down down = new Down();
    downButton.addMouseListener(down);
    // Added second, the down button is pushed down by each insert in add and so stays last.
    add(downButton);
  }

  /**
   * Hides both arrows; add and the scroll methods show them again when the window needs them.
   */
  public void hideButtons() {
    upButton.setVisible(false);
    downButton.setVisible(false);
  }

  @Override
  public long getRef() {
    return ref;
  }

  @Override
  public void setRef(long ref) {
    this.ref = ref;
  }

  /**
   * Walks the popup's items recursively and reports true if any nested menu or callback item was
   * clicked.
   */
  public boolean getWasClicked() {
    // getMenuComponent walks the popup's children; the type checks skip the arrow buttons and
    // separators, and the search stops at the first true.
    for (int i = 0; i < this.getMenuComponentCount(); ++i) {
      Component component = this.getMenuComponent(i);

      if (component instanceof ScrollablePopupMenu) {
        ScrollablePopupMenu popupMenu = (ScrollablePopupMenu) component;
        if (popupMenu.getWasClicked()) {
          return true;
        }
      } else if (component instanceof ScrollableMenu) {
        ScrollableMenu menu = (ScrollableMenu) component;
        if (menu.getWasClicked()) {
          return true;
        }
      } else if (component instanceof MenuCallbackItem) {
        MenuCallbackItem item = (MenuCallbackItem) component;

        if (item.getWasClicked()) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Runs five teardown steps, each in its own try, so a failure is logged at FINE and the later
   * steps still run; finalize calls this as well.
   */
  public void dispose() {

    // clean up
    {
      try {
        // The hover listeners are removed first so mouse events cannot restart the timers that are
        // stopped next.
        MouseListener ml[] = upButton.getMouseListeners();
        for (MouseListener l : ml) {
          upButton.removeMouseListener(l);
        }
        ml = downButton.getMouseListeners();
        for (MouseListener l : ml) {
          downButton.removeMouseListener(l);
        }
      } catch (Exception e) {
        LOG.log(Level.FINE, "dispose caught an exception", e);
      }
    }

    // clean up
    {
      try {
        timerDown.stop();
        timerUp.stop();

      } catch (Exception e) {
        LOG.log(Level.FINE, "dispose caught an exception", e);
      }
    }

    // clean up
    {
      try {
        // The timer listeners are anonymous classes that hold this menu, so removing them drops
        // those references.
        ActionListener[] al = timerDown.getActionListeners();
        for (ActionListener a : al) {
          timerDown.removeActionListener(a);
        }
        al = timerUp.getActionListeners();
        for (ActionListener a : al) {
          timerUp.removeActionListener(a);
        }
      } catch (Exception e) {
        LOG.log(Level.FINE, "dispose caught an exception", e);
      }
    }

    // clean up
    {
      try {
        // Children are handed to MenuFactory before the menu's own reference is destroyed.
        MenuFactory.disposeChildren(this);
      } catch (Exception e) {
        LOG.log(Level.FINE, "dispose caught an exception", e);
      }
    }

    if (ref != -1) {
      try {
        MenuFactory.MF_PopupDestroy(this, ref);
      } catch (Exception e) {
        LOG.log(Level.FINE, "dispose caught an exception", e);
      }
    }
  }

  @Override
  protected void finalize() throws Throwable {
    // Runs the same teardown when the menu is finalized, then the superclass finalizer.
    dispose();
    super.finalize();
  }

  /**
   * Walks the same child tree as getWasClicked but visits every node, so each nested menu and
   * callback item runs its clean callback.
   */
  public void callCleanCallbackItems() {
    for (int i = 0; i < getMenuComponentCount(); ++i) {
      Component component = getMenuComponent(i);

      if (component instanceof ScrollablePopupMenu) {
        ScrollablePopupMenu menu = (ScrollablePopupMenu) component;
        menu.callCleanCallbackItems();
      } else if (component instanceof ScrollableMenu) {
        ScrollableMenu menu = (ScrollableMenu) component;
        menu.callCleanCallbackItems();
      } else if (component instanceof MenuCallbackItem) {
        MenuCallbackItem item = (MenuCallbackItem) component;

        item.callCleanCallbackItem();
      }
    }
  }
}
