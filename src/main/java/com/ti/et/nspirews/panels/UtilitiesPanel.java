package com.ti.et.nspirews.panels;

import com.jidesoft.pane.FloorTabbedPane;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.panel.GenericPanel;
import com.ti.et.phoenix.utilities.view.AllCatalogGadget;
import com.ti.et.phoenix.utilities.view.ConversionUnitsGadget;
import com.ti.et.phoenix.utilities.view.GeneralSymbolsGadget;
import com.ti.et.phoenix.utilities.view.MathOperatorsGadget;
import com.ti.et.phoenix.utilities.view.MathTemplatesGadget;
import com.ti.et.phoenix.utilities.view.MyLibrariesGadget;
import com.ti.et.phoenix.utils.MessageUtils;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * Shows the utility tabs while an editable document is current and a message panel otherwise.
 */
public class UtilitiesPanel extends GenericPanel implements DocumentListenerInterface {
	
	/**
	 * Type of gadget content
	 */
	public enum GadgetType {
		Tree, Grid
	}

	private static final long serialVersionUID = 8108606247365794698L;

	private FloorTabbedPane cPanes;
	private JPanel msgPanel;
	/**
	 * Starts false because the constructor adds the tabs first; showTabs does nothing unless the
	 * message is showing.
	 */
	private Boolean displayingMsg = false;

	private IDocumentApplication mApp;
	private IDocFocusManager mFocusManager;

	public UtilitiesPanel(IDocumentApplication app) {

		super(app.getResourceManager().lookupMessage("app.panel.utilities.name"),
			app.getResourceManager().lookupMessage("app.panel.utilities.title"),
			app.getResourceManager().getImageIcon("app.panel.utilities.icon"), app);

		mApp = app;
		mFocusManager = mApp.focusManager();
		populateUtilities();
		// The tabs are filled on a later event-dispatch pass, so cPanes is empty right after
		// construction.
		SwingUtilities.invokeLater(new TemplateLoader());
	}

	/**
	 * Populate the Utilities panel 
	 */
	private void populateUtilities() {
		setAutoscrolls(false);
		setFocusable(true);

		cPanes = new FloorTabbedPane();
		
	    add(cPanes);

	    // -------------------------------------------------------------------------
	    // - Message to display when the document browser tab or when there is no  -
	    // - document opened                                                       -
	    // -------------------------------------------------------------------------
	    msgPanel = new JPanel();
	    JTextPane label = new JTextPane();
		label.setContentType("text/html");
		label.setText(MessageUtils.lookupMessage("app.panel.pageSorter.noDocumentsOpened")); 
		label.setEditable(false);
	    msgPanel.add(label);
	    msgPanel.setLayout(new BoxLayout(msgPanel, BoxLayout.Y_AXIS));

		//register listeners to update the panel state
		mFocusManager.getDocumentListenerIterator().addDocumentListenerInterface(UtilitiesPanel.this);
	}

	/**
	 * Hide the text panel when the document browser tab is deselected
	 * or when there are one document opened at least
	 */
	public void showTabs() {
		if (displayingMsg) {
			displayingMsg = false;
			// Everything is removed before the tabs are added back, since the panel shows either
			// the tabs or the message, never both.
			removeAll();
			add(cPanes);
			revalidate();
			repaint();
		}
	}

	/**
	 * Show the text panel when the document browser tab is selected
	 * or when there are no documents opened
	 */
	public void showMsgPanel() {
		// Always rebuilds, even when the message is already displayed.
		displayingMsg = true;
		removeAll();
		add(msgPanel);
		revalidate();
		repaint();
	}

	@Override
	public void documentOpened(DocumentOpenedEvent event) {
		//nothing to do
	}

	@Override
	public void documentChanged(DocumentChangedEvent event) {
		DocController NspireWindow = event.getCurrentNspireWindow();
		// The message is shown when there is no current window, its view cannot take inserts, or
		// it is in document browser view.
		if (NspireWindow == null || !NspireWindow.isDocumentViewInsertable()
				|| NspireWindow.getDocumentMode().isInDocBrowserView()) {
			showMsgPanel();
		} else {
			showTabs();
		}
	}

	@Override
	public void documentClosed(DocumentClosedEvent event) {
		DocController NspireWindow = event.getCurrentNspireWindow();
		
		// The message is shown when no window remains, there is no current window, or its view
		// cannot take inserts.
		if (mApp.getWindowCount() == 0 || NspireWindow == null || !NspireWindow.isDocumentViewInsertable()) {
			showMsgPanel();
		}
	}

	private class TemplateLoader implements Runnable {
		public void run() {
			// ** Templates code **
			ImageIcon iIcon = mApp.getResourceManager().getImageIcon("utilities.templates.icon");
			String title = mApp.getResourceManager().lookupMessage("utilities.templates.title");
			cPanes.addTab(title, iIcon, new MathTemplatesGadget(), title);

			// ** Symbols code **
			ImageIcon iIcon2 = mApp.getResourceManager().getImageIcon("utilities.symbols.icon");
			String title2 = mApp.getResourceManager().lookupMessage("utilities.symbols.title");
			cPanes.addTab(title2, iIcon2, new GeneralSymbolsGadget(), title2);

			// ** Catalog code **
			ImageIcon iIcon3 = mApp.getResourceManager().getImageIcon("utilities.catalog.icon");
			String title3 = mApp.getResourceManager().lookupMessage("utilities.catalog.title");
			cPanes.addTab(title3, iIcon3, new AllCatalogGadget(), title3);

			// ** Math Operators code **
			ImageIcon iIcon4 = mApp.getResourceManager().getImageIcon("utilities.mathOperators.icon");
			String title4 = mApp.getResourceManager().lookupMessage("utilities.mathOperators.title");
			cPanes.addTab(title4, iIcon4, new MathOperatorsGadget(), title4);

			// ** Conversion Units code **
			ImageIcon iIcon5 = mApp.getResourceManager().getImageIcon("utilities.conversions.icon");
			String title5 = mApp.getResourceManager().lookupMessage("utilities.conversions.title");
			cPanes.addTab(title5, iIcon5, new ConversionUnitsGadget(), title5);

			// ** Libraries code **
			ImageIcon iIcon6 = mApp.getResourceManager().getImageIcon("utilities.libraries.icon");
			String title6 = mApp.getResourceManager().lookupMessage("utilities.libraries.title");
			MyLibrariesGadget myLibrariesGadget = new MyLibrariesGadget();
			cPanes.addTab(title6, iIcon6, myLibrariesGadget, title6);

			// The libraries gadget listens for focus on the whole tab pane, not just its own tab.
			cPanes.addFocusListener(myLibrariesGadget);
			// The animation lasts about 5 steps at 3 ms each, roughly 15 ms, after a 50 ms delay.
			cPanes.setInitDelay(50); // Time when the selected tab get permanent
			cPanes.setSteps(5); // How many steps the animation should take
			cPanes.setStepDelay(3); // How many milliseconds per step
			cPanes.validate();
		}
	}
}
