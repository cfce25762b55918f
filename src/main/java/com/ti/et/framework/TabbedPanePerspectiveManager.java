/*
 * Shows every registered perspective as one tab of a single JIDE tabbed pane and keeps the
 * selected tab and the current perspective in step. The pane is built lazily by either getter,
 * with tabs in the same order as getPerspectives(), so a tab index is also a perspective index.
 * Selecting a tab runs switchPerspective through a change listener, and switchPerspective in turn
 * selects the matching tab. The current perspective can veto both paths through
 * canSwitchPerspective(). Call initialize only after the pane exists, or it does nothing.
 */
package com.ti.et.framework;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.UIResource;

/**
 * <p>Perspective manager using a TabbedPane as the perspective displayer.  The displayed components for
 * the perspectives are added to the TabbedPane.  When the selected tab is changed, the perspective manager
 * is notified and updated properly.</p>
 * 
 *
 */
public class TabbedPanePerspectiveManager extends AbstractPerspectiveManager
{
  protected JTabbedPane _tabbedPane;
  protected JComponent  _toolBar;

  /**
   * <p>Initializes the perspective manager.</p>
   * 
   * @param  key  the key of the perspective to be initially run
   */
  public void initialize(String key)
  {
    if (_tabbedPane != null)
    {
      // A blank key falls back to the selected tab; its component's name is the perspective key
      // set in createComponent.
      if (key == null || key.trim().length() == 0)
      {
        key = _tabbedPane.getComponentAt(_tabbedPane.getSelectedIndex()).getName();
      }
      switchPerspective(key);
    }
  }
  
  /**
   * {@inheritDoc}
   */
  public JComponent getPerspectiveSwitcher()
  {
    // Both getters return the same pane, which is created once; perspectives registered later
    // appear only through addPerspectiveTab.
    if (_tabbedPane == null)
    {
      createComponent();
    }
    return _tabbedPane;
  }
  
  /**
   * {@inheritDoc}
   */
  public JComponent getPerspectiveComponent()
  {
    if (_tabbedPane == null)
    {
      createComponent();
    }
    return _tabbedPane;
  }

  private JComponent createComponent()
  {
    _tabbedPane = createTabbedPane();
     
    for (IPerspective p : getPerspectives())
    {
        JComponent c = p.getContent();
        // The key is stored as the component name so that initialize can recover it from a tab.
        c.setName( p.getKey() );
        _tabbedPane.addTab( p.getDisplayName(), null, c, p.getDescription() );
    }
    _tabbedPane.setPreferredSize(new Dimension(1024,800));
    
    _tabbedPane.addChangeListener(new ChangeListener()
      {
        public void stateChanged(ChangeEvent e)
        {
          // A tab change becomes a perspective switch; activateSelectedTab maps the new index back
          // to a perspective.
          activateSelectedTab(TabbedPanePerspectiveManager.this, _tabbedPane);
        }
      });

    return _tabbedPane;
  }

  /**
   * {@inheritDoc}
   */
  public JComponent getGlobalToolBar()
  {
    return _toolBar;
  }

  protected JTabbedPane createTabbedPane()
  {
      final JideTabbedPane tabbedPane = new JideTabbedPane()
      {

        private static final long serialVersionUID = -2988275169076416410L;

        // Blocks every tab selection, from a user click or from code, while the current
        // perspective refuses to switch, so the tab cannot drift away from the active perspective.
        @Override
        public void setSelectedIndex(final int index)
        {
          // keep the current tab while the current perspective refuses to switch
          if(_currentPerspective != null)
          {
            if(!_currentPerspective.canSwitchPerspective())
            {
              return;
            }
          }
          
          super.setSelectedIndex(index);
        }
      };
      
      tabbedPane.setDragOverDisabled(true);
      
      tabbedPane.setFont(tabbedPane.getFont().deriveFont (Font.BOLD, 14f));
      tabbedPane.setSelectedTabFont(tabbedPane.getFont().deriveFont (Font.BOLD, 14f));
      // font size is 14 bold
      tabbedPane.setBoldActiveTab(true);
      tabbedPane.setFocusable(false);
      tabbedPane.setTabAreaInsets(new Insets(2,10,0,10));
      tabbedPane.setName("tpaneSwitcher");
        tabbedPane.setHideOneTab(true);
        tabbedPane.setTabResizeMode(2);
        // The global toolbar is created here, so getGlobalToolBar returns null until the pane has
        // been built.
        _toolBar = createGlobalToolBar();
       tabbedPane.setTabTrailingComponent(_toolBar);
        tabbedPane.setTabColorProvider(new JideTabbedPane.ColorProvider()    
        {
            

            public Color getForegroundAt(int index)
            {
              // Tab text is white, but black for the selected tab or for the tab the mouse is
              // over, which JIDE reports through this client property as an Integer.
              Color c = Color.WHITE;
              if (tabbedPane.getSelectedIndex()==index)
              {
                c=Color.BLACK;
              }
              else
              {
                Object object = tabbedPane.getClientProperty("JideTabbedPane.mouseOverTabIndex");
                if (Integer.valueOf(index).equals(object))
                {
                  c=Color.BLACK;
                }
            }
              return c;
        }

            public Color getBackgroundAt(int index) 
            {
                return null;
            }

            public float getGradientRatio(int index) 
            {
                return 0f;
            }
        });
        return tabbedPane;
    }
  
  protected UIResourcePanel createGlobalToolBar()
  {
    return new UIResourcePanel();
  }

  private void activateSelectedTab(IPerspectiveManager manager, JTabbedPane tabbedPane)
  {
    // Relies on tab order matching perspective order; an index of -1 from an empty pane yields
    // null and no switch.
    IPerspective perspective = manager.getPerspective(tabbedPane.getSelectedIndex());
    if (perspective != null)
    {
      manager.switchPerspective(perspective.getKey());
    } // end if
  } // end activateSelectedTab(IPerspectiveManager, JTabbedPane)

  /**
   * {@inheritDoc}
   */
  public boolean switchPerspective(String key)
  {
    if (_currentPerspective != null)
    {
      if (!_currentPerspective.canSwitchPerspective())
      {
        return false;
      }
    }
    // If tab 2 is selected and key belongs to perspective 0, selecting tab 0 fires the listener,
    // which re-enters this method with the tab already matching and does the real switch in super.
    // The outer super call then finds key already current and returns true.
    int index = getIndexForPerspective(key);
    if (index != -1)
    {
      if (_tabbedPane.getSelectedIndex() != index)
      {
        _tabbedPane.setSelectedIndex(index);
      }
    }
    return super.switchPerspective(key);
  }

  /**
   * Inserts the tab at the perspective's list position; the key must already be registered,
   * otherwise nothing happens.
   */
  public void addPerspectiveTab(String key)
  {
    int index = getIndexForPerspective(key);
    if(index != -1)
    {
      IPerspective perspective = this.getPerspective(key);
      JComponent c = perspective.getContent();
      c.setName( perspective.getKey() );
      _tabbedPane.insertTab(perspective.getDisplayName(), null, c, perspective.getDescription(), index);
    }
  }

  public void removePerspectiveTab(String key)
  {
    // Call this before removePerspective, because once the perspective leaves the list its index
    // becomes -1 and the tab stays.
    int index = getIndexForPerspective(key);
    if(index != -1)
    {
      Component c = _tabbedPane.getComponentAt(index);
      if (c instanceof JPanel)
      {
        ((JPanel) c).removeAll();         // allow components on the panel to clean up
      }

      _tabbedPane.remove(index);
    }
  }
  public class UIResourcePanel
  extends JPanel
  implements UIResource
  {
    private static final long serialVersionUID = 1L;
  }
} // end class TabbedPanePerspectiveManager
