/*
 * Shows every perspective as one card of a CardLayout panel and switches between the cards with
 * one toolbar button per perspective. getPerspectiveComponent must run before initialize, which
 * reads the card panel. A card is shown only after switchPerspective succeeds, so a perspective
 * that refuses to switch keeps its card visible.
 */
package com.ti.et.framework;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * <p>Perspective manager using a toolbar perspective switcher.  When a perspective button is pressed, 
 * the perspective manager is notified and updated properly.</p>
 * 
 *
 */
public class ToolBarPerspectiveManager extends AbstractPerspectiveManager
{
  protected CardLayout  _layout;
  protected JPanel      _panel;
  protected JComponent  _toolBar;

  /**
   * <p>Initializes the perspective manager.</p>
   * 
   * @param  key  the key of the perspective to be initially run
   */
  public void initialize(String key)
  {
    if (_panel.getComponentCount() <= 0)
    {
      return;
    }
    if (key == null || key.trim().length() == 0)
    {
      // A blank key falls back to the first card, whose name is its perspective key.
      Component c = _panel.getComponent(0);
      key = c.getName();
    }
    if (switchPerspective(key))
    {
      _layout.show(_panel, key);
    }
      
  }
  
  /**
   * {@inheritDoc}
   */
  public JComponent getPerspectiveSwitcher()
  {
    JToolBar toolBar = new JToolBar();
    toolBar.setFloatable(false);
    
    // Each call rebuilds the toolbar and replaces _toolBar with an empty transparent panel placed
    // before the glue, which pushes the buttons to the far end.
    _toolBar = new JPanel();
    _toolBar.setOpaque(false);
    toolBar.add(_toolBar);
    
    toolBar.add(Box.createGlue());
    
    for (final IPerspective p : getPerspectives())
    {
      final String key = p.getKey();
      AbstractAction action = new AbstractAction(p.getDisplayName())
      {
        private static final long serialVersionUID = 1L;
        public void actionPerformed(ActionEvent e)
        {
          // The button captures its key; the card changes only if the switch succeeds.
          if (switchPerspective(key))
          {
            _layout.show(_panel, key);
          }
        }
      };
      JButton button = new JButton(action);
      toolBar.add(button);
    }
    
    return toolBar;
  }
  
  /**
   * {@inheritDoc}
   */
  public JComponent getPerspectiveComponent()
  {
    // Each call creates a new layout and panel and replaces the old ones, so the switcher's
    // buttons act on the latest panel.
    _layout = new CardLayout();
    _panel = new JPanel(_layout);
    
    
    for (IPerspective p : getPerspectives())
    {
      JComponent c = p.getContent();
      c.setName(p.getKey());
      _panel.add(c, p.getKey());
    }
    
    _panel.setPreferredSize(new Dimension(1024, 800));
    
    return _panel;
  }

  /**
   * {@inheritDoc}
   */
  public JComponent getGlobalToolBar()
  {
    return _toolBar;
  }
} // end class ToolBarPerspectiveManager
