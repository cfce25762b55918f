package com.ti.et.web.event;

/**
 * A model of web locations whose state changes are reported to listeners.
 */
public interface WebLocationModel
{
  /**
   * Listeners get WebLocationStateEvents whose source is this model.
   */
  public void addWebListener(WebLocationStateListener listener);

  public void removeWebListener(WebLocationStateListener listener);
}
