/*
 * Brings the SmartView panel to the front of the document toolbox's tabbed pane. The application
 * is cast to NspireApplication in the constructor, and its perspective is cast to
 * NspirePerspective on each action. The panel is found by its localized title, so the title under
 * the resource key "app.panel.smartview.name" must match the name the perspective registered the
 * panel under.
 */
package com.ti.et.document.actions.controller.window;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.phoenix.app.IApplication;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

/**
 * Action for showing the smartview panel
 */
public class ShowSmartViewPanelAction extends MasterBaseAbstractAction
{
  private static final long serialVersionUID = 3351744285379198064L;
  private NspireApplication mApp;

  public ShowSmartViewPanelAction(IApplication app, String resourceBundleKey)
  {
    super(app.getResourceManager(), resourceBundleKey);
    // The cast fails at construction time if the application is not an NspireApplication.
    mApp = (NspireApplication) app;
  }

  public void actionPerformed(ActionEvent e)
  {
    // The panel is looked up on each action rather than cached, so it reflects the perspective's
    // current panels.
    NspirePerspective perspective = (NspirePerspective) mApp.getPerspective();
    JComponent smartViewPanel = perspective.getPanel(mApp.getResourceManager().lookupMessage(
        "app.panel.smartview.name"));

    // Focus moves to the tabbed pane before the tab is selected.
    perspective.getDocToolboxPanel().getTabbedPane().requestFocusInWindow();
    perspective.getDocToolboxPanel().getTabbedPane().setSelectedComponent(smartViewPanel);
  }

}
