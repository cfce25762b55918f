/*
 * Brings the My Files panel to the front of the document toolbox's tabbed pane, and keeps this
 * action disabled while test mode is on. The constructor registers the action with the
 * TestModeController singleton and sets the starting enabled state from it. Each later property
 * change from that controller flips the enabled state to the inverse of its new value. The panel
 * is found by its localized title under the resource key "app.panel.myFiles.name".
 */
package com.ti.et.document.actions.controller.window;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.exammode.controller.TestModeController;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * Action for showing the my files panel
 */
public class ShowMyFilesPanelAction extends MasterBaseAbstractAction implements PropertyChangeListener
{
  private static final long serialVersionUID = 3351744285379198064L;
  private final NspireApplication mApp;

  public ShowMyFilesPanelAction(IApplication app, String resourceBundleKey)
  {
    super(app.getResourceManager(), resourceBundleKey);
    mApp = (NspireApplication) app;
    // Registration happens before the first setEnabled call, so a test-mode change that arrives
    // after construction is not missed.
    TestModeController.getInstance().addPropertyChangeListener(this);
    // Enabled only when test mode is off; for example, if test mode is on at startup, the action
    // starts disabled.
    setEnabled(!TestModeController.getInstance().isTestModeEnabled());
  }

  public void actionPerformed(ActionEvent e)
  {
    NspirePerspective perspective = (NspirePerspective) mApp.getPerspective();
    // The localized title must match the name the perspective registered the panel under.
    JComponent myfilesPanel = perspective.getPanel(mApp.getResourceManager().lookupMessage(
        "app.panel.myFiles.name"));

    perspective.getDocToolboxPanel().getTabbedPane().requestFocusInWindow();
    perspective.getDocToolboxPanel().getTabbedPane().setSelectedComponent(myfilesPanel);
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    // Every event's new value is read as the test-mode flag, so true disables the action and false
    // enables it.
    setEnabled(!((Boolean) evt.getNewValue()));
  }
}
