/*
 * Registers the shared class-network toggle action in the manager's action map under
 * "action.classNetwork". The constructor stores the application, fetches the action, then maps it,
 * and each phase is timed by a started and stopped SpacerEvent.
 */
package com.ti.et.phoenix.network.controller;

import com.ti.education.utils.spacer.SpacerEvent;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.controller.ActionManagerAdapter;

import java.util.logging.Logger;

/**
 * Manages the Class Network Action utilized during Class Sessions
 */
public class ClassNetworkActionManager extends ActionManagerAdapter {

  /** Logger */
  private static final Logger LOG = Logger.getLogger(ClassNetworkActionManager.class.getName());

  public static final String ENABLE_CLASS_NETWORK_ACTION = "action.classNetwork";

  /** The application */
  public Application mApp;

  private EnableClassNetworkAction enableClassNetworkAction;

  public ClassNetworkActionManager(Application anApp) {
    super();
    SpacerEvent event = new SpacerEvent("Loading Class Network Action Manager ", LOG);
    event.start();

    mApp = anApp;
    // initActions must run before addActionsToVector, because the map entry reads
    // enableClassNetworkAction, which stays null until initActions assigns it.
    initActions();
    addActionsToVector();
    event.stop();
  }

  @Override
  public final void initActions() {
    super.initActions();
    SpacerEvent event = new SpacerEvent("Loading Actions ", LOG);
    event.start();

    // getInstance returns one shared action, so every manager maps the same object and its
    // listeners are registered only once.
    enableClassNetworkAction = EnableClassNetworkAction.getInstance();

    event.stop();
  }

  @Override
  public final void addActionsToVector() {
    super.addActionsToVector();
    actionsMap.put(ENABLE_CLASS_NETWORK_ACTION, enableClassNetworkAction);
  }


}
