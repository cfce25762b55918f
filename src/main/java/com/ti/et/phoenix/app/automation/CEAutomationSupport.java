/*
 * Classroom Edition automation support: its deleteClass removes a class period from the roster by
 * name. It does this through the registered remove-classes action, not by editing the roster
 * directly.
 */
package com.ti.et.phoenix.app.automation;

import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.classws.ClassApplication;
import com.ti.et.classws.actions.controller.classroom.RemoveClassAction;
import com.ti.et.classws.controller.ClassActionManager;
import com.ti.et.phoenix.app.Application;

import java.util.NoSuchElementException;

/**
 * The Classroom Edition automation support
 */
public class CEAutomationSupport extends AutomationSupport {

  /**
   * {@inheritDoc}
   */
  @Override
  public void deleteClass(String className) throws IllegalStateException, NoSuchElementException {

    // Check if there is still a class running
    if (ClassSession.getCurrent() != null) {
      // Deleting is refused while any class session is current.
      throw new IllegalStateException("Cannot delete any class while a class is started");
    }

    // Matches ignore case and the first match is used; if nothing matches, Optional.get throws
    // NoSuchElementException.
    ClassPeriod classPeriod = NavCompLocator.getInstance().getHostModelManager()
        .getRoster().getAllClassPeriods().stream()
        .filter(cls -> cls.getNameString().equalsIgnoreCase(className)).findFirst().get();
    ClassActionManager actionManager = (ClassActionManager)
        ((ClassApplication) Application.getINSTANCE().getAppDelegateManager().getDelegate("classroom")).getActionManager();
    RemoveClassAction removeClassAction =
        (RemoveClassAction) actionManager.getAction("action.classws.classroom.removeClasses");
    // The target must be set before the action runs, because actionPerformed receives no event to
    // carry it.
    removeClassAction.setClassToRemove(classPeriod);
    removeClassAction.actionPerformed(null);

  }

}
