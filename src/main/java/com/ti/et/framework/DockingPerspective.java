package com.ti.et.framework;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockableHolderPanel;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.PopupMenuCustomizer;
import com.ti.et.phoenix.document.controller.DocController;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * <p>
 * Base class for all perspectives that use a <code>DockableHolderPanel</code>.
 *
 */
public abstract class DockingPerspective
extends AbstractPerspective
{
  private static final Logger LOG = Logger.getLogger(DockingPerspective.class.getName());
  protected DockableHolderPanel _panel;
  protected String _layoutDirectory;
  private DockingPerspectivePopupMenuCustomizer dockingPerspectivePopupMenuCustomizer;

  /**
   * <p>
   * Creates a new instance of <code>DockingPerspective</code> with the given
   * name, and loads the default layout.
   *
   * @param name the perspective key
   */
  public DockingPerspective(String name)
  {
    this(name, null);
  } // end constructor

  /**
   * <p>
   * Creates a new instance of <code>DockingPerspective</code> with the given
   * name and layout directory.
   *
   * @param name the perspective key
   * @param layoutDirectory the path where layout files are stored
   */
  public DockingPerspective(String name, String layoutDirectory)
  {
    dockingPerspectivePopupMenuCustomizer = new DockingPerspectivePopupMenuCustomizer();
    setKey(name);
    _layoutDirectory = layoutDirectory;
  } // end constructor

  /**
   * {@inheritDoc}
   */
  @Override
  public void init() {
    // Without a panel, none of the docking settings are applied.
    if (_panel != null) {
      if(_layoutDirectory != null) {
        // An explicit directory switches layout storage from preferences to files in that
        // directory.
        _panel.getDockingManager().setUsePref(false);
        _panel.getDockingManager().setLayoutDirectory(_layoutDirectory);
      } else {
        _panel.getDockingManager().setUsePref(true);
      }

      _panel.getDockingManager().setPopupMenuCustomizer(dockingPerspectivePopupMenuCustomizer);
      _panel.getDockingManager().setShowContextMenu(true);
      // Docking is restricted to one side value, and frames can neither float nor be hidden.
      _panel.getDockingManager().setAllowedDockSides(8);
      _panel.getDockingManager().setFloatable(false);
      _panel.getDockingManager().setHidable(false);
    } // end if
  } // end init()

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean canSwitchPerspective() {
    return true;
  } // end canSwitchPerspective()

  /**
   * {@inheritDoc}
   */
  @Override
  public void load() {
    if(_panel != null) {
      // The initial bounds are set before loading so a fresh layout has a defined size to fit.
      _panel.getDockingManager().setInitBounds(new Rectangle(0, 0, 1014, 738));
      if (_panel.getDockingManager().isLayoutAvailable(getKey())) {
        try {
          _panel.getDockingManager().loadLayoutDataFrom(getKey());
        } catch(Exception ignore) {
          _panel.getDockingManager().resetToDefault();
        } // end try/catch
      } else {
        _panel.getDockingManager().resetToDefault();
      }
    } // end if
  } // end load()

  /**
   * {@inheritDoc}
   */
  @Override
  public void save() {
    if(_panel != null) {
      try {
        // The layout is saved under the perspective key, matching the name load reads back.
        _panel.getDockingManager().saveLayoutDataAs(getKey());
      } catch(IllegalStateException e) {
        LOG.log(Level.WARNING, "save caught IllegalStateException", e);
      }
    } // end if
  } // end save()

  /**
   * Resets to the perspective to the original default layout.
   */
  @Override
  public void reset() {
    if (_panel != null) {
      _panel.getDockingManager().resetToDefault();
    }
  } // end reset()

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean activate() {
    if(_panel != null) {
      _panel.getDockingManager().setFloatingFramesVisible(true);
    } // end if

    return true;
  } // end activate()

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean deactivate() {
    if(_panel != null) {
      _panel.getDockingManager().setFloatingFramesVisible(false);
    } // end if

    return true;
  } // end deactivate()

  /**
   * Retrieves the docking manager associated with this docking perspective.
   *
   * @return the docking manager
   */
  public DockingManager getDockingManager() {
    // Throws if the panel was never set or shutdown already cleared it.
    return _panel.getDockingManager();
  } // end getDockingManager()

  public void shutdown() {
    // Detaches the customizer and frames before the panel reference is dropped; calling this twice
    // throws because the panel is then null.
    _panel.getDockingManager().setPopupMenuCustomizer(null);
    _panel.getDockingManager().removeAllFrames();
    _panel.removeAll();
    _panel = null;
    _layoutDirectory = null;
  }

  /**
   * Sets the last window that was focused when perspective was left
   * @param pde the last focused document controller
   */
  public abstract void setLastFocusedWindowInPerspective(DocController pde);

  /**
   *  This class will only display the auto hide action for a frame.
   */
  class DockingPerspectivePopupMenuCustomizer implements PopupMenuCustomizer {
    public void customizePopupMenu(JPopupMenu popupMenu, DockingManager dockingManager, DockableFrame frame, boolean floating)
    {
      // Only menu items whose action equals the frame's auto hide action stay; every other item
      // and non-menu component is removed.
      Action autoHideAction = frame.getAutohideAction();
      Component[] components = popupMenu.getComponents();
      for (Component component : components) {
        if (component instanceof JMenuItem) {
          // A menu item without an action throws here.
          if (!((JMenuItem) component).getAction().equals(autoHideAction)) {
            popupMenu.remove((JMenuItem) component);
          }
        }
        else {
          popupMenu.remove(component);
        }
      }
    }
  } // end DockingPerspectivePopupMenuCustomizer
} // end class DockingPerspective
