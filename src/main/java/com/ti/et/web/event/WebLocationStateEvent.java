package com.ti.et.web.event;

import java.util.EventObject;

/**
 * The new state of a web location model: 0 new, 1 populating, 2 populated, 4 error.
 */
public class WebLocationStateEvent extends EventObject
{
  private static final long serialVersionUID = 1L;

  /**
   * Kept as given; nothing checks it against the listed states.
   */
  private final int state;

  public WebLocationStateEvent(WebLocationModel source, int state)
  {
    super(source);
    this.state = state;
  }

  public int getState()
  {
    return state;
  }
}
