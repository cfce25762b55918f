/*
 * Builds a dockable panel whose only content is a scripting media view, set as a gadget in a
 * dashboard inside a scroll pane. The constructor does all of the assembly, the document listener
 * callbacks do nothing, and getMultimediaPanel hands out the same scripting view.
 */
package com.ti.et.nspirews.panels;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.gadget.PanelDashboard;
import com.ti.et.phoenix.nsdk.ScriptingMediaPanel;
import com.ti.et.phoenix.panel.GenericPanel;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.logging.Logger;

import javax.swing.JScrollPane;

public class ScriptingPanel extends GenericPanel implements DocumentListenerInterface {

	private static final long serialVersionUID = -7826682813919929445L;

	private static final Logger LOG = Logger.getLogger(ConfigPanel.class.getName());

	/**
	 * Used for both name arguments of the dashboard and as the CardLayout key of its scroll pane.
	 */
	static final String DASHBOARD_NAME = "Framework:ScriptPanel";
	/**
	 * The gadget is created and then shown under this key, so both calls must use the same name.
	 */
	static final String SCRIPTING_GADGET_NAME = "gadget.scripting";
	
	private NspireApplication mApp;
	private ScriptingMediaPanel scriptingPanel;
	private PanelDashboard dashboard;


	public ScriptingPanel(final NspireApplication app){
		super(app.getResourceManager().lookupMessage("app.panel.scripting.name"),
			app.getResourceManager().lookupMessage("app.panel.scripting.title"),
			app.getResourceManager().getImageIcon("app.panel.scripting.icon"), app);

		mApp = app;

		dashboard = new PanelDashboard(mApp.getResourceManager(), DASHBOARD_NAME, DASHBOARD_NAME);

		scriptingPanel = new ScriptingMediaPanel(app);
		dashboard.createGadget(SCRIPTING_GADGET_NAME, scriptingPanel, false, false);

		setLayout(new CardLayout());
		// The dashboard is the only card, so CardLayout shows it filling the whole panel.
		add(new JScrollPane(dashboard), DASHBOARD_NAME);

		/* show the scripting gadget in the dashboard
		 */
		dashboard.showMyGadget(SCRIPTING_GADGET_NAME, true, /*int gadgetOldMinWidth*/0, /*int gadgetOldMinHeight*/0);
		LOG.fine("Script panel has been created.");
	}

	@Override
	public void documentOpened(DocumentOpenedEvent event) {
		//nothing to do
	}
	
	@Override
	public void documentChanged(DocumentChangedEvent event) {
		//nothing to do
	}

	@Override
	public void documentClosed(DocumentClosedEvent event) {
		//nothing to do
	}

	/**
	 * Returns the view built in the constructor; the field is not reassigned here.
	 */
	public Component getMultimediaPanel() {
		return scriptingPanel;
	}
}
