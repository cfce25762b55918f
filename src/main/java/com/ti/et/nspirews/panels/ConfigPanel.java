/*
 * Side panel that uses a CardLayout to switch between a scrollable dashboard and three message
 * cards: no document, no application, and script app in place. The dashboard holds the tool
 * palette and configuration gadgets. The constructor creates those gadgets collapsed or expanded
 * according to user properties, and shutdownPanel writes their states back. Document events from
 * the focus manager and the show methods decide which card is visible. A viewport listener changes
 * the dashboard border depending on whether the vertical scroll bar is showing.
 */
package com.ti.et.nspirews.panels;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.gadget.PanelDashboard;
import com.ti.et.phoenix.gadget.PanelGadget;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.panel.GenericPanel;
import com.ti.et.phoenix.utils.GuiUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel showing the tool palette and configuration gadgets in a dashboard,
 * or a message when no document or application is available.
 * 
 */
@SuppressWarnings("serial")
public class ConfigPanel extends GenericPanel implements DocumentListenerInterface {

	private static final long serialVersionUID = -7826682813919929445L;
	private static final Logger LOG = Logger.getLogger(ConfigPanel.class.getName());
	/**
	 * Serves both as the dashboard's name and as the CardLayout key of the scroll pane card.
	 */
	final static String DASHBOARD_NAME = "Framework:ConfigToolPalettePanel"; 
	final static String TOOLPALETTE_GADGET_NAME = "gadget.toolpalette";
	final static String CONFIG_GADGET_NAME = "gadget.configuration";
	final static String PV_NSPIRE_APPS_GADGET_NAME = "gadget.nspireObjects";
	final static String PV_NSPIRE_DOCS_GADGET_NAME = "gadget.nspireDocuments";
	final static String PV_NSPIRE_MULTIMEDIA_GADGET_NAME = "gadget.nspireMultimedia";
    /**
     * Index arguments for showMyGadget; this class passes only the first two.
     */
    final public static int TOOLPALETTE_GADGET_INDEX = 0;    
    final public static int CONFIG_GADGET_INDEX = 1;    
    final public static int PV_NSPIRE_APPS_GADGET_INDEX = 2;    
    final public static int PV_NSPIRE_DOCS_GADGET_INDEX = 3;    
    final public static int PV_NSPIRE_MULTIMEDIA_GADGET_INDEX = 4;    
	/**
	 * CardLayout keys of the three message cards added in the constructor.
	 */
	final static String NO_DOC_MSG = "NoMsg";
	final static String NO_APP_MSG = "NoApp";
	final static String SCRIPT_APP_IN_PLACE = "ScriptAppInPlace"; 

	private NspireApplication mApp;
	private NspireFocusManager mFocusManager;

	/**
	 * Created empty during construction and handed out through the getters.
	 */
	private JPanel toolPalettePanel;
	private JPanel configurationPanel;

	private PanelDashboard dashboard;
	private JPanel msgPanelNoDoc;
	private JPanel msgPanelNoApp;
	private JPanel msgPanelScriptApp;
	private PanelGadget toolpaletteGadgetFactory;
	private PanelGadget configGadgetFactory;
	private JScrollPane scrollPane;
	
	public ConfigPanel(final NspireApplication app) {
		super(
				app.getResourceManager().lookupMessage("app.panel.configuration.name"),
				app.getResourceManager().lookupMessage("app.panel.configuration.title"), 
				app.getResourceManager().getImageIcon("app.panel.configuration.icon"),
				app);

		this.mApp = app;
        // The cast requires the application's focus manager to be an NspireFocusManager; any other
        // type throws ClassCastException here.
        this.mFocusManager = (NspireFocusManager) this.mApp.getFocusManager();
        
        // Registers for document change and close events, which drive some of the card switching
        // below.
        this.mFocusManager.getDocumentListenerIterator().addDocumentListenerInterface(this);

        dashboard = new PanelDashboard(mApp.getResourceManager(), DASHBOARD_NAME, DASHBOARD_NAME, true);

        // Each gadget starts collapsed when its stored user property is positive; the returned
        // gadgets are kept so shutdownPanel can save their collapse state.
        toolpaletteGadgetFactory = dashboard.createGadget(
        		TOOLPALETTE_GADGET_NAME, 
        		createToolPalettePanel(), 
        		false,
				readUserStoredCollapseGadgetState(TOOLPALETTE_GADGET_NAME)
				);

        configGadgetFactory = dashboard.createGadget(
        		CONFIG_GADGET_NAME, 
        		createConfigPanel(), 
        		false,
				readUserStoredCollapseGadgetState(CONFIG_GADGET_NAME)
				);
       
		this.msgPanelNoDoc = new JPanel();
		this.msgPanelNoApp = new JPanel();
		this.msgPanelScriptApp = new JPanel();
		
        createMsgPanel(this.msgPanelNoDoc, this.mApp.getResourceManager().lookupMessage("app.panel.pageSorter.noDocumentsOpened")); 
        createMsgPanel(this.msgPanelNoApp, this.mApp.getResourceManager().lookupMessage("app.panel.configuration.noAppsOpened")); 
        // The script-app card is created with no message text.
        createMsgPanel(this.msgPanelScriptApp, null); 

        // Must stay a CardLayout, because every show call in this class casts getLayout to it.
        this.setLayout(new CardLayout());
        this.setBackground(GuiUtils.DFLT_BG_COLOR);
        
        // for dashboard within scrollPane
        scrollPane = new JScrollPane(this.dashboard);
        
        // The dashboard is the first card added, so CardLayout shows it initially.
        add(scrollPane, DASHBOARD_NAME);
        add(this.msgPanelNoDoc, NO_DOC_MSG);
        add(this.msgPanelNoApp, NO_APP_MSG);
        add(this.msgPanelScriptApp, SCRIPT_APP_IN_PLACE);
        
        // Runs on every viewport change. With the vertical bar visible the border insets are
        // 5,3,3,3 (top, left, bottom, right); without it they are 3,2,2,14. The dashboard is then
        // revalidated and repainted so the new border takes effect.
        scrollPane.getViewport().addChangeListener(new ChangeListener(){

			@Override
			public void stateChanged(ChangeEvent event) {
				if(scrollPane.getVerticalScrollBar().isVisible()) {
					dashboard.setBorder(BorderFactory.createEmptyBorder(5, 3, 3, 3));
					dashboard.validate();
					dashboard.repaint();
				} else {
					dashboard.setBorder(BorderFactory.createEmptyBorder(3, 2, 2, 14));
					dashboard.validate();
					dashboard.repaint();
				}
			}
        	
        });
        LOG.fine("Configuration panel has been created.");
	}



	/**
	 * Puts the message in a read-only HTML text pane stacked vertically in the given panel, so
	 * markup in the resource string is rendered.
	 */
	private void createMsgPanel(JPanel panel, String msg) {
		JTextPane pane = new JTextPane();
		pane.setContentType("text/html");
		pane.setText(msg);
		pane.setEditable(false);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(pane);
	}
	
	private JPanel createToolPalettePanel() {
		this.toolPalettePanel =  new JPanel();
		return toolPalettePanel;
	}
	

	/**
	 * Border-layout container. Its listeners repaint the dashboard on focus gain, revalidate the
	 * dashboard and itself on resize, and revalidate the dashboard on move.
	 */
	private JPanel createConfigPanel() {
		this.configurationPanel =  new JPanel();
		configurationPanel.setLayout(new BorderLayout());
		configurationPanel.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                dashboard.repaint();
            }
        });
		configurationPanel.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent evt) {
				dashboard.validate();
				configurationPanel.validate();
				configurationPanel.repaint();
			}
			public void componentMoved(ComponentEvent evt) {
				dashboard.validate();
			}
		});
		return configurationPanel;
	}
	
	public JPanel getToolPalettePanel() {
		return toolPalettePanel;
	}

	public JPanel getConfigPanel() {
		return configurationPanel;
	}

	@Override
	public void documentOpened(DocumentOpenedEvent evt) {
	}

	/**
	 * Removes the tool palette when the current document is in neither page
	 * view nor scratch view.
	 */
	@Override
	public void documentChanged(DocumentChangedEvent evt) {
		DocController controller = mApp.focusManager().getCurrentDocController();

		// A null controller, or one in page or scratch view, leaves the tool palette in place.
		if ((controller != null) && !controller.getDocumentMode().isInPageView()
				&& !controller.getDocumentMode().isInScratchView()) {
			mApp.getToolPanel().safeRemoveToolPalette();
		}
	}

	/**
	 * Shows the "no document" message when a document was closed and no
	 * window is left, or another document is kept.
	 */
	@Override
	public void documentClosed(DocumentClosedEvent evt) {
		DocController controller = this.mFocusManager.getCurrentDocController();
		// If the number of windows is 0 or there is another document open in
		// the application then show the noDocumentOpen message.
		if ((this.mApp.getWindowCount() == 0)
				|| ((controller != null) && evt.keepingDocComp())) {
		    ((CardLayout) this.getLayout()).show(ConfigPanel.this, NO_DOC_MSG);
		}
	}

	/**
	 * Shows or hides the configuration gadget
	 * @param bVisible
	 */
	public void showConfigPanel(boolean bVisible) {
		// Showing switches to the dashboard card, but hiding leaves the current card as it is.
		if(bVisible)
			((CardLayout)this.getLayout()).show(ConfigPanel.this, DASHBOARD_NAME);
		// The last index argument depends on whether the tool palette gadget is present:
		// CONFIG_GADGET_INDEX (1) if it is, TOOLPALETTE_GADGET_INDEX (0) if not.
		if(dashboard.containsGadgetComponent(TOOLPALETTE_GADGET_NAME)){
			dashboard.showMyGadget(CONFIG_GADGET_NAME, bVisible,TOOLPALETTE_GADGET_INDEX,CONFIG_GADGET_INDEX);
		}
		else{
			dashboard.showMyGadget(CONFIG_GADGET_NAME, bVisible, TOOLPALETTE_GADGET_INDEX,TOOLPALETTE_GADGET_INDEX);
		}
	}
	
	public void showToolPanel(boolean bVisible) {
		// Hiding shows the no-application card only when a document controller exists and is not
		// in publish view; otherwise the card is unchanged.
		if(bVisible)
			((CardLayout)this.getLayout()).show(ConfigPanel.this, DASHBOARD_NAME);
		else if(mApp.focusManager().getCurrentDocController() != null && !mApp.focusManager().getCurrentDocController().isPublishView()){
			((CardLayout)this.getLayout()).show(ConfigPanel.this, NO_APP_MSG);
		}
		if(bVisible){//Update the title for toolpalette gadget
			// The title is looked up under "widgetType." plus the native widget type number, e.g.
			// type 5 gives widgetType.5. The log fires only when the title differs, but setName
			// runs every time.
			String title=mApp.getResourceManager().lookupMessage("widgetType."+ApplWrapper.getCurrentWidgetTypeN());
			if (!this.toolpaletteGadgetFactory.getName().equals(title)){
				LOG.fine("Setting toolpalette title to Widget type:"+ApplWrapper.getCurrentWidgetTypeN()+" title:"+title);
			}
			this.toolpaletteGadgetFactory.setName(title);
		}
		dashboard.showMyGadget(TOOLPALETTE_GADGET_NAME, bVisible,TOOLPALETTE_GADGET_INDEX,TOOLPALETTE_GADGET_INDEX);
	}

	/**
	 * Revalidates and repaints the nearest enclosing ConfigPanel of c, and does nothing when c is
	 * not inside one.
	 */
	public static void ConfigPanelValidate(JComponent c)
	{
		Container panel = SwingUtilities.getAncestorOfClass(ConfigPanel.class, c);
		if(panel != null)
		{
			panel.validate();
			panel.repaint();
		}
	}
	    
	/**
	 * Returns true if, according to the properties manager, the given gadget should
	 * be collapsed.
	 * 
	 * @param gadgetName the name of the gadget to query.
	 * @return true if the gadget should be collapsed, false if it should be visible-expanded.
	 */
	private boolean readUserStoredCollapseGadgetState(String gadgetName) {
		// A missing property defaults to 0, so a gadget starts expanded unless a positive value
		// was stored.
		int gadgetCollapseState = mApp.getParentApp().getUserPropertyManager().getInteger(gadgetName, (Integer)0);
		return gadgetCollapseState > 0;
	}
	
	/**
	 * Stores the state of the given gadget in the user properties manager.
	 * 
	 * @param gadget the gadget to store.
	 */
	private void storeUserStoredCollapseGadgetState(PanelGadget gadget) {
		// Stores 1 for collapsed and 0 for expanded under the gadget's key, matching the
		// greater-than-zero test used when reading.
		mApp.getParentApp().getUserPropertyManager().setInteger(gadget.getKey(), gadget.isCollapsed() ? 1 : 0);
	}
	
	@Override
	public void shutdownPanel() {
		super.shutdownPanel();
		storeUserStoredCollapseGadgetState(this.toolpaletteGadgetFactory);
		storeUserStoredCollapseGadgetState(this.configGadgetFactory);
	}
	
    public void showScriptAppinPlaceMsg() {
    	((CardLayout)this.getLayout()).show(ConfigPanel.this, SCRIPT_APP_IN_PLACE);
    }



	public JScrollPane getScrollPane() {
		return scrollPane;
	}



	/**
	 * Replaces only the field; the scroll pane already added as a card, and its viewport listener,
	 * stay in the layout.
	 */
	public void setScrollPane(JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
	}
 
}
