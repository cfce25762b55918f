package com.ti.et.framework;

/**
 * <p>
 * Default implementation of a perspective.
 *
 */
public abstract class AbstractPerspective
    implements IPerspective {
  /**
   * Holds the lookup key used by managers; it may stay null until setKey is called.
   */
  private String _key;
  private String _displayName;
  private String _description;
  /**
   * Starts false; managers only load and activate perspectives whose flag has been set true.
   */
  private boolean _loaded;

  /**
   * {@inheritDoc}
   */
  @Override
  public String getKey() {
    return _key;
  }

  /**
   * <p>
   * Sets the key to be used for this perspective.
   *
   * @param key the new key
   */
  public void setKey(String key) {
    _key = key;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getDisplayName() {
    // With no display name set, the key is shown instead; a perspective with neither shows null.
    return (_displayName == null) ? getKey() : _displayName;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getDescription() {
    // Falls back through the display name to the key, so a perspective with only a key gets that
    // key as its description.
    return (_description == null) ? getDisplayName() : _description;
  }

  /**
   * <p>
   * Sets the display name for this perspective.
   *
   * @param displayName the new display name
   */
  public void setDisplayName(String displayName) {
    _displayName = displayName;
  }

  /**
   * <p>
   * Sets the description for this perspective. It is used when creating the
   * tooltip for the perspective name on perspective switching toolbars.
   *
   * @param description the new description
   */
  public void setDescription(String description) {
    _description = description;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isLoaded() {
    return _loaded;
  }

  /**
   * <p>
   * Sets the loaded state of this perspective.
   *
   * @param loaded the new loaded state of the perspective.
   */
  public void setLoaded(boolean loaded) {
    _loaded = loaded;
  }
} // end class AbstractPerspective
