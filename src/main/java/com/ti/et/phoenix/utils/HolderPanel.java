package com.ti.et.phoenix.utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * A Simple panel that scrolls if the size exceeds the size of the scroll pane
 * 
 *
 */
public class HolderPanel extends JPanel implements Scrollable {
  private static final long serialVersionUID = 6392178109806208041L;

  private boolean hideHScrollBar = false;

  private boolean hideVScrollBar = false;

  /**
   * Number of pixels scrolled per unit step in both directions.
   */
  private int unitIncrement=4;
  
  public HolderPanel() {
    super();
    setLayout(new BorderLayout());
  }
  
  public HolderPanel(JComponent component) {
    super();
    setLayout(new BorderLayout());
    this.add(component, BorderLayout.CENTER);
  }
  
  /**
   * This method determines whether or not the owning JScrollPane (ScrollingPanel)
   * has a visible, horizontal scrollbar if this Panel's preferred size exceeds the size
   * of the visible part of the scroll pane.
   * 
   * @param bool TRUE if the scroll bar should be hidden, FALSE otherwise.
   */
  public void setHideHScrollBar(boolean bool) {
    hideHScrollBar = bool;
  }
  
  public boolean isHideHScrollBar() {
    return hideHScrollBar; 
  }

  /**
   * This method determines whether or not the owning JScrollPane (ScrollingPanel)
   * has a visible, vertical scrollbar if this Panel's preferred size exceeds the size
   * of the visible part of the scroll pane.
   * 
   * @param bool TRUE if the scroll bar should be hidden, FALSE otherwise.
   */
  public void setHideVScrollBar(boolean bool) {
    hideVScrollBar = bool;
  }
  
  public boolean isHideVScrollBar() {
    return hideVScrollBar; 
  }
  
  public void setUnitIncrement(int increment)
  {
    unitIncrement = increment;
  }
  
  public int getUnitIncrement()
  {
    return unitIncrement;    
  }
  @Override
  public Dimension getPreferredScrollableViewportSize() {
    // Returning null leaves the viewport to use the panel's preferred size.
    return null;
  }

  @Override
  public int getScrollableUnitIncrement(Rectangle rectangle, int orientation, int direction) {
    return unitIncrement;
  }

  @Override
  public int getScrollableBlockIncrement(Rectangle rectangle, int orientation, int direction) {
    // A block scroll moves one full visible height or width.
    return (orientation == SwingConstants.VERTICAL) ?
        rectangle.height : rectangle.width;
  }

  @Override
  public boolean getScrollableTracksViewportWidth() {
    // Tracking the viewport width stretches the panel to fit, so no horizontal scrollbar appears.
    return hideHScrollBar;
  }

  @Override
  public boolean getScrollableTracksViewportHeight() {
    // Tracking the viewport height does the same vertically.
    return hideVScrollBar;
  }

}
