package com.ti.et.framework;

import com.ti.education.utils.spacer.SpacerEvent;

import java.util.ArrayList;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

/**
 * <p>
 * Default implementation of a perspective manager.
 *
 */
public abstract class AbstractPerspectiveManager
implements IPerspectiveManager
{
  private static final Logger LOG = Logger.getLogger(AbstractPerspectiveManager.class.getName());
  private ArrayList<IPerspective> _perspectives; // all of the registered perspectives
  protected IPerspective _currentPerspective; // currently active perspective
  protected EventListenerList _listenerList;

  public AbstractPerspectiveManager() {
    _listenerList = new EventListenerList();
  } // end constructor

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean addPerspective(IPerspective perspective) {
    // The list is created lazily, so every reader must treat a null list as having no
    // perspectives.
    if (_perspectives == null) {
      _perspectives = new java.util.ArrayList<IPerspective>();
    }

    // Null and already registered perspectives are refused, and init runs only once per accepted
    // perspective.
    if(null != perspective  && !_perspectives.contains(perspective)) {
      _perspectives.add(perspective);
      perspective.init();
      return true;
    }

    return false;
  } // end addPerspective(IPerspective)

  /**
   * Retrieves the index of the perspective with the specified name.
   * 
   * @param key       the perspective name
   * 
   * @return the index associated with a perspective of the provided name
   */
  public int getIndexForPerspective(String key) {
    int i = 0;
    if (_perspectives != null) {
      for (IPerspective p : _perspectives) {
        // Throws if a registered perspective has a null key; a null argument simply never matches.
        if (p.getKey().equals(key)) {
          return i;
        }
        i++;
      }
    }
    return -1;
  }

  /**
   * Initializes the specified perspective
   *
   * @param perspective       the perspective to initilize
   * @return true if successful
   */
  public boolean initPerspective(IPerspective perspective) {
    if (_perspectives != null  && _perspectives.contains(perspective)) {
      perspective.init();
      return true;
    }

    return false;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IPerspective removePerspective(String key) {
    if (_perspectives != null) {
      // Only the first perspective with a matching key is removed, and it is not saved or
      // deactivated here.
      IPerspective retval = getPerspective(key);
      if (retval != null) {
        _perspectives.remove(retval);
      }

      return retval;
    }

    return null;
  } // end removePerspective(String)

  /**
   * {@inheritDoc}
   */
  @Override
  public String getCurrentPerspectiveKey() {
    if (_currentPerspective == null) {
      return null;
    }

    return _currentPerspective.getKey();
  } // end getCurrentPerspectiveKey()

  /**
   * {@inheritDoc}
   */
  @Override
  public IPerspective getPerspective(String key) {
    if (_perspectives != null) {
      for (IPerspective p : _perspectives) {
        // A null key throws here, while perspectives with null keys are skipped.
        if (key.equals(p.getKey())) {
          return p;
        }
      }
    }

    return null;
  } // end getPerspective(String)

  /**
   * {@inheritDoc}
   */
  @Override
  public IPerspective getPerspective(int index) {
    if (_perspectives == null || index < 0 || index >= _perspectives.size()) {
      return null;
    }

    return _perspectives.get(index);
  } // end getPerspective(int)

  /**
   * {@inheritDoc}
   */
  @Override
  public IPerspective[] getPerspectives() {
    if (_perspectives == null) {
      return new IPerspective[0];
    }

    // Returns a copy, so callers can modify the array without changing the registry.
    return _perspectives.toArray(new IPerspective[_perspectives.size()]);
  } // end getPerspectives()

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean loadPerspective(String key) {
    return switchPerspective(key);
  } // end loadPerspective(String)

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean switchPerspective(String key) {
    // Switching to the current perspective succeeds without saving or firing an event; a null key
    // throws here.
    if((_currentPerspective != null) && key.equals(_currentPerspective.getKey())) {
      return true;
    }

    if (_perspectives != null) {
      String previousKey = null;
      IPerspective oldPerspective = null;

      if(_currentPerspective != null) {
        // The current perspective can veto the switch before anything is saved.
        if(!_currentPerspective.canSwitchPerspective()) {
          return false;
        }
        previousKey = _currentPerspective.getKey();
        oldPerspective = _currentPerspective;
        // The old layout is saved before the current perspective is replaced, even if the switch
        // later fails.
        _currentPerspective.save();
      }
      SpacerEvent event = new SpacerEvent("Switching perspective to " + key, LOG);
      event.start();
      // From here the current perspective is replaced; if the key is unknown, not loaded, or
      // activation fails, it is left null or unactivated and false is returned.
      _currentPerspective = getPerspective(key);
      if (_currentPerspective != null) {
        // Perspectives whose loaded flag is false are never loaded or activated.
        if (_currentPerspective.isLoaded()) {
          _currentPerspective.load();
          // Deactivation of the old perspective must succeed before the new one is activated and
          // listeners are told.
          if (oldPerspective == null || oldPerspective.deactivate()) {
            if (_currentPerspective.activate()) {
              firePerspectiveChangeEvent(previousKey, this._currentPerspective.getKey());
              event.stop();
              return true;
            }
          }
        }
      }

    }

    return false;
  } // end switchPerspective(String)

  /**
   * Adds a perspective change listener to be notified of perspective changes.
   *
   * @param listener the listener
   */
  @Override
  public synchronized void
  addPerspectiveChangeListener(PerspectiveChangeListener listener) {
    if(listener == null) {
      return;
    }

    _listenerList.add(PerspectiveChangeListener.class, listener);
  } // end addPerspectiveChangeListener(PerspectiveChangeListener)

  /**
   * Removes a perspective change listener to be notified of perspective changes.
   *
   * @param listener the listener
   */
  @Override
  public synchronized void
  removePerspectiveChangeListener(PerspectiveChangeListener listener) {
    if(listener == null) {
      return;
    }

    _listenerList.remove(PerspectiveChangeListener.class, listener);
  } // end removePerspectiveChangeListener(PerspectiveChangeListener)

  /**
   * Retrieves all of the perspective change listeners.
   *
   * @return the perspective change listeners
   */
  @Override
  public synchronized PerspectiveChangeListener[] getPerspectiveChangeListeners() {
    return _listenerList.getListeners(PerspectiveChangeListener.class);
  } // end getPerspectiveChangeListeners()

  /**
   * Fires a perspective change event.
   *
   * @param prevKey the previous perspective key
   * @param newKey the new perspective key
   */
  public void firePerspectiveChangeEvent(String prevKey, String newKey) {
    Object[] listeners = _listenerList.getListenerList();

    // The listener list stores class and listener in pairs, so it is walked backwards in steps of
    // two; later added listeners are notified first.
    for(int i = listeners.length - 2; i >= 0; i -= 2) {
      if(listeners[i] == PerspectiveChangeListener.class) {
        ((PerspectiveChangeListener)listeners[i + 1]).
        perspectiveChanged(prevKey, newKey);
      }
    }
  } // end firePerspectiveChangeEvent(String, String)

  /**
   * {@inheritDoc}
   */
  @Override
  public void shutdown() {
    if(_currentPerspective != null) {
      _currentPerspective.save();
    }
  } // end shutdown()
} // end class AbstractPerspectiveManager
