/*
 * Shows a Swing popup menu with the same scrolling window as ScrollableMenu. Entries past half the
 * screen height start hidden, arrow buttons above and below scroll one entry per 150 ms tick while
 * hovered, and scroll moves the window as the keyboard selection reaches an edge. Unlike the menu
 * version, it does not number entries and its scrolling leaves the selection path alone. The popup
 * also stores several long values and a flag for callers, builds a title border in setLabel, and
 * keeps a static wasSelected flag shared by every instance. dispose, also run from finalize, tears
 * down the listeners, the timers, the children and the reference in ref.
 */
package com.ti.et.phoenix.jni.menus;

import com.ti.et.phoenix.jni.JNIReferencePointer;
import com.ti.et.phoenix.jni.MenuFactory;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.resourceManagement.factory.ResourceManagementFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class ScrollablePopupMenu extends JPopupMenu implements JNIReferencePointer {
  private static final long serialVersionUID = 1L;
  private static final Logger LOG = Logger.getLogger(ScrollablePopupMenu.class.getName());
  /**
   * Timer delay in milliseconds between single-entry scroll steps.
   */
  private int scrollSpeed = 150;
  private Timer timerUp;
  private Timer timerDown;

  /**
   * visibleItems is fixed while entries are added; the shown entries are subMenus[indexVisible,
   * indexVisible + visibleItems).
   */
  private int visibleItems = 0;
  private int indexVisible = 0;

  private JButton upButton;
  private JButton downButton;

  /**
   * Holds entries and separators only; subMenus index i is component index i + 1 because the up
   * button is child 0.
   */
  private Vector<JComponent> subMenus = new Vector<JComponent>();

  private double screenHeight;
  private double menuHeight;

  /**
   * Static, so every popup shares one value, and each constructor resets it to false.
   */
  private static boolean wasSelected = false;

  /**
   * Supplies the arrow icons in createButtons.
   */
  private IResourceManagement mResourceManagement = ResourceManagementFactory.getResourceManagement("strings",
      "/nspireicons/");

  /**
   * Read only by setLabel; it is null until setTitleColor is called.
   */
  private Color titleColor;

  /**
   * These four values start at 0 and are only stored and returned in this class.
   */
  private long dataref = 0;
  private long callbackref = 0;

  private long cleandataref = 0;
  private long cleancallbackref = 0;

  /**
   * Stays -1 until setRef is called; dispose destroys the reference only when one was set.
   */
  long ref = -1;

  /**
   * Only stored and returned here.
   */
  private boolean destroyLater = false;

  public ScrollablePopupMenu() {
    super();

    // scroll lists
    timerUp = new Timer(scrollSpeed, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        scrollUp(1);
      }
    });

    timerDown = new Timer(scrollSpeed, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        scrollDown(1);
      }
    });

    // Half the screen height, the limit on the summed heights of the entries that start visible.
    screenHeight = Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 2;

    // The buttons are added before any entry, so the up button is child 0 and every entry goes
    // between the two.
    createButtons();
    hideButtons();
    // Resets the shared flag for every popup, not just this one.
    setWasSelected(false);
  }

  @Override
  public JMenuItem add(JMenuItem item) {
    // Inserts after the up button and all earlier entries, so the down button stays the last
    // child; the third entry goes to index 3.
    add(item, subMenus.size() + 1);
    subMenus.add(item);
    menuHeight += item.getPreferredSize().getHeight();

    // menuHeight only grows, so after the first entry that overflows, all later entries also start
    // hidden, and visibleItems counts only the entries before it.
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
    Separator separator = new Separator();
    // A separator takes a window slot exactly like an item.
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
   * With 12 entries, visibleItems 5, indexVisible 0 and amount 7, it hides entries 0 to 6, shows 7
   * to 11, and ends with indexVisible 7 and the down arrow hidden.
   */
  private void scrollDown(int amount) {
    int index = 0;

    if ((indexVisible + visibleItems) == subMenus.size()) {
      downButton.setVisible(false);
      return;
    }

    if ((indexVisible + visibleItems) > subMenus.size()) {
      return;
    }

    try {
      for (int i = indexVisible; i < indexVisible + amount; i++) {
        subMenus.get(i).setVisible(false);
      }

      for (int i = indexVisible + amount; i < indexVisible + visibleItems + amount; i++) {
        subMenus.get(i).setVisible(true);
      }

      upButton.setVisible(true);

      // Updated only after both loops succeed, so an amount that reaches past the end is logged
      // and leaves indexVisible unchanged.
      indexVisible += amount;
      if ((indexVisible + visibleItems) == subMenus.size()) {
        downButton.setVisible(false);
      }
    } catch (Exception ex) {
      LOG.log(Level.SEVERE, ex.getMessage(), ex);
    }
  }

  /**
   * Moves the window back by amount, which must not exceed indexVisible; with indexVisible 7,
   * visibleItems 5 and amount 7, it hides entries 5 to 11 and shows 0 to 4.
   */
  private void scrollUp(int amount) {
    int index = 0;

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

    // Moving back always leaves entries below the window, so the down arrow is shown, and the up
    // arrow hides once the window reaches the top.
    downButton.setVisible(true);

    if (indexVisible == 0) {
      upButton.setVisible(false);
    }
  }

  /**
   * Moves the window when the keyboard selection reaches an edge, depending on the flag down;
   * unlike the menu version, it runs whether or not the popup is showing.
   */
  public void scroll(boolean down) {
    int pos = 1;
    Component comp = null;
    MenuSelectionManager m = MenuSelectionManager.defaultManager();
    MenuElement sel[] = m.getSelectedPath();

    //no menu selected so we should go to the first component
    if (sel.length == 1) {
      // setDefaultSelected appends the first entry to the path, so the path is read again.
      this.setDefaultSelected();
      sel = m.getSelectedPath();
    }

    // pos is the callback item's index among this popup's own children, with the up button at 0
    // making the first entry 1; it stays 1 when no callback item is on the path.
    for (int i = 0; i < sel.length; i++) {
      if (sel[i] instanceof MenuCallbackItem) {
        comp = (JMenuItem) sel[i];
        pos = this.getComponentIndex(comp);
        break;
      }
    }

    if (pos == 1 && down) {
      //move to bottom
      scrollDown(subMenus.size() - visibleItems);

      // The wrap to the bottom jumps by subMenus.size() - visibleItems, so with 12 entries and 5
      // visible it calls scrollDown(7).
      MenuSelectionManager.defaultManager().setSelectedPath(sel);
    }
    // pos is the last item
    else if (pos == subMenus.size() && !down) {
      //move to top
      scrollUp(subMenus.size() - visibleItems);

      MenuSelectionManager.defaultManager().setSelectedPath(sel);
    } else
    // pos is at the first visible item
    if (pos <= indexVisible + 1 && down) {
      // Component index indexVisible + 1 is the first shown entry; with indexVisible 2, that entry
      // has pos 3.
      scrollUp(1);

      MenuSelectionManager.defaultManager().setSelectedPath(sel);
    } else
    // pos is at the last visible item
    if (pos >= indexVisible + visibleItems && !down) {
      // indexVisible + visibleItems is the last shown entry's component index, which is 7 with
      // indexVisible 2 and visibleItems 5.
      scrollDown(1);

      MenuSelectionManager.defaultManager().setSelectedPath(sel);
    }
  }

  /**
   * Acts only when the path has a single element and the first entry is an item rather than a
   * separator.
   */
  public void setDefaultSelected() {
    Component comp = null;
    MenuSelectionManager m = MenuSelectionManager.defaultManager();

    MenuElement sel[] = m.getSelectedPath();

    if (sel.length == 1 && subMenus.get(0) instanceof JMenuItem) {
      JMenuItem item = (JMenuItem) subMenus.get(0);
      item.setSelected(true);

      // Copies the old path and adds the item as its last element, so a one-element path [p]
      // becomes [p, first item].
      MenuElement path[] = new MenuElement[sel.length + 1];

      System.arraycopy(sel, 0, path, 0, sel.length);
      path[sel.length] = item;

      m.setSelectedPath(path);
    }
  }

  private void createButtons() {
    // Unlike the menu version, it sets no preferred size on the arrow buttons.
    ImageIcon icon = mResourceManagement.createImageIcon("ICN_ARROW_UP.png");

    upButton = new JButton(icon);
    upButton.setBorderPainted(false);
    upButton.setFocusPainted(false);
    upButton.setRolloverEnabled(true);
    upButton.setFocusable(true);

    // Hovering starts the repeating up timer and leaving stops it.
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
    // Added first, the up button is child 0, and the index arithmetic in add and scroll relies on
    // that.
    add(upButton);

    icon = mResourceManagement.createImageIcon("ICN_ARROW_DOWN.png");

    downButton = new JButton(icon);
    downButton.setFocusable(true);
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
    // Added second, the down button is pushed down by each insert and stays the last child.
    add(downButton);
  }

  public void hideButtons() {
    upButton.setVisible(false);
    downButton.setVisible(false);
  }

  public void setData(long dataref) {
    this.dataref = dataref;
  }

  public long getData() {
    return dataref;
  }

  public void setCallbackref(long callbackref) {
    this.callbackref = callbackref;
  }

  public long getCallbackref() {
    return callbackref;
  }

  public void setCleanData(long cleandataref) {
    this.cleandataref = cleandataref;
  }

  public long getCleanData() {
    return cleandataref;
  }

  public void setCleanCallbackref(long cleancallbackref) {
    this.cleancallbackref = cleancallbackref;
  }

  public long getCleanCallbackref() {
    return cleancallbackref;
  }

  @Override
  public long getRef() {
    return ref;
  }

  @Override
  public void setRef(long ref) {
    this.ref = ref;
  }

  public void setDestroyLater(boolean destroyLater) {
    this.destroyLater = destroyLater;
  }

  public boolean getDestroyLater() {
    return destroyLater;
  }

  public boolean getWasClicked() {
    // Checks direct children through getComponent, recurses into nested menus, and returns at the
    // first true.
    for (int i = 0; i < this.getComponentCount(); ++i) {
      Component component = this.getComponent(i);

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
   * Writes the flag that every popup shares.
   */
  public static void setWasSelected(boolean wasSelected) {
    ScrollablePopupMenu.wasSelected = wasSelected;
  }

  public static boolean getWasSelected() {
    return wasSelected;
  }

  /**
   * Uses the same five-step teardown as the menu version, each step in its own try and logged at
   * FINE on failure; finalize calls it as well.
   */
  public void dispose() {

    // clean up
    {
      try {
        // The listeners are removed first so hovering cannot restart the timers that are stopped
        // below.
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
        // The timer listeners are anonymous classes that hold this popup, so removing them drops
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
        MenuFactory.disposeChildren(this);
      } catch (Exception e) {
        LOG.log(Level.FINE, "dispose caught an exception", e);
      }
    }

    // Destroys ref only when setRef supplied one.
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
    // Runs the teardown again when the popup is finalized, then the superclass finalizer.
    dispose();
    super.finalize();
  }

  @Override
  public void setLabel(String label) {
    // Calls super first so getLabel returns the new text, then puts a centered titled border with
    // that text in titleColor inside a 2-pixel empty margin.
    super.setLabel(label);

    // appearance
    {
      Border border1 = BorderFactory.createEmptyBorder(2, 2, 2, 2);
      TitledBorder border2 = BorderFactory.createTitledBorder(this.getLabel());
      border2.setTitleJustification(TitledBorder.CENTER);
      // titleColor is read only here, so setTitleColor must come before setLabel to affect the
      // border.
      border2.setTitleColor(titleColor);

      this.setBorder(BorderFactory.createCompoundBorder(border1, border2));
    }
  }

  /**
   * Color(int) reads packed RGB from the low 24 bits and makes the color fully opaque.
   */
  public void setTitleColor(int color) {
    titleColor = new Color(color);
  }

  /**
   * The component index counts the up button at 0 and goes to the selection model, while the
   * selected path uses the component itself as its menu element.
   */
  public void setSelectedImmediately(Component component) {
    // Sets both the selection model and the global path; the path is always this popup plus
    // component, which replaces any deeper path, and component must be a MenuElement or the cast
    // throws.
    int index = this.getComponentIndex(component);

    this.getSelectionModel().setSelectedIndex(index);

    MenuElement[] sel = new MenuElement[2];
    sel[0] = this;
    sel[1] = (MenuElement) component;

    MenuSelectionManager.defaultManager().setSelectedPath(sel);
  }

  public void callCleanCallbackItems() {
    // Visits every direct child and recurses into nested popups and menus, so each callback item
    // below runs its clean callback.
    for (int i = 0; i < getComponentCount(); ++i) {
      Component component = getComponent(i);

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
