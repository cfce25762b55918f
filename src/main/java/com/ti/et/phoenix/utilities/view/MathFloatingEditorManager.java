/*
 * Builds a balloon-tip popup, anchored to a scrollable 2D editor, that holds a tabbed pane of
 * template and symbol buttons above an Insert/Cancel row. The constructor builds everything
 * through populateContents, which calls populateTabs (templates, then symbols) and
 * populateButtons, and then wraps the result in a TIBalloonTip. Each PopupButton is given this
 * manager. Insert acts on whatever button was last stored through setCurrentFocusedButton. Hiding
 * the popup drops the popUp reference, so an instance is shown only once; MathFloatingEditorButton
 * builds a new manager on every click.
 */
package com.ti.et.phoenix.utilities.view;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.swing.JideScrollPane;
import com.jidesoft.swing.JideTabbedPane;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.gui.TIBalloonTip;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.Catalog2dtemplatesResIds;
import com.ti.et.phoenix.jni.CatalogNCASSymbolsResIds;
import com.ti.et.phoenix.jni.CatalogSymbolsResIds;
import com.ti.et.phoenix.jni.IconsIds;
import com.ti.et.phoenix.twodeditor.Scrollable2DEditor;
import com.ti.et.phoenix.utils.Filename;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Manages inserting new palette items into the formula editor. It displays
 * a pop-up with tabs. New symbols/templates can be added through this manager.
 *
 */
public class MathFloatingEditorManager {
	
	/**
	 * Logger
	 */
	private final static Logger LOG = Logger.getLogger(MathFloatingEditorManager.class.getName());
	
	/**
	 * Height of an individual palette button in the symbols tab
	 */
	private static final int symbolButtonHeight = 25;
	/**
	 * Width of an individual palette button in the symbols tab
	 */
	private static final int symbolButtonWidth = 25;
	/**
	 * Button that has current focus
	 */
	private PopupButton currentFocusedButton;
	/**
	 * Padding for buttons in math templates tab
	 */
	private static final int buttonPadding = 2;
	/**
	 * The popup widget - {@link TIBalloonTip}
	 */
	private TIBalloonTip popUp;
	/**
	 * Reference to the tabbed panel
	 */
	private JideTabbedPane tabbedPane;
	/**
	 * Reference to "Insert" and "Cancel" buttons
	 */
	private JPanel buttonsPanel;
	/**
	 * Reference to parent {@link Scrollable2DEditor}
	 */
	private Scrollable2DEditor parent;
	/**
	 * Column indexes into each row of the resource ID tables: paste ID at 0, icon ID at 1, label
	 * ID at 2 and wizard ID at 5.
	 */
	private static final int PASTE_STR=0;
	private static final int LABEL_STR=2;
	private static final int ICON_ID=1;
	private static final int WIZARD_ID=5;
	/**
	 * Module identifier passed to ApplWrapper.getStringFromCC for label lookups and handed to
	 * every PopupButton.
	 */
	private final int MODULE_ID = 1668574311;
	/**
	 * Preferred size of the whole content panel, 300 wide by 200 high.
	 */
	private static final int POPUP_HEIGHT=200;
	private static final int POPUP_WIDTH=300;
	/**
	 * Insert Button
	 */
	private JButton insertButton;
	/**
	 * Cancel Button
	 */
	private JButton cancelButton;
		
	/**
	 * Constructs a MathFloatingEditorManager and adds focus listeners to the pop-up.
	 * @param parent Reference to {@link Scrollable2DEditor}.
	 */
	public MathFloatingEditorManager(Scrollable2DEditor parent) {
		// Must be set before populateContents runs, because both tab builders call
		// parent.get2DEditor() when they create their buttons.
		this.parent = parent;
		// The balloon is owned by the parent editor; MathFloatingEditorButton checks that owner
		// when deciding whether focus has left its editor.
		popUp = new TIBalloonTip(parent, populateContents());
		popUp.setFocusable(true);
		popUp.addFocusListener(new FocusListener(){
			@Override
			public void focusLost(FocusEvent arg0) {
				LOG.log(java.util.logging.Level.FINER, "Focus lost on floatingEditor");
			}
			@Override
			public void focusGained(FocusEvent arg0) {
				LOG.log(java.util.logging.Level.FINER, "Focus gained on floatingEditor");
				
			}
		});
		// Escape closes the popup through setVisible(false), which also releases the popUp
		// reference.
		popUp.addKeyListener(new KeyAdapter(){
			public void keyPressed(KeyEvent ev) {
				if (ev.getKeyCode() == KeyEvent.VK_ESCAPE){
					setVisible(false);
				}
			}
		});
	}
	/**
	 * Populates tabs in the pop-up with content and names.
	 * @return poppulated pop-up tab.
	 */
	private JideTabbedPane populateTabs() {
		tabbedPane = new JideTabbedPane();
		// Fit mode shrinks tab headers to fit the pane's width rather than scrolling them.
		tabbedPane.setTabResizeMode(JideTabbedPane.RESIZE_MODE_FIT);
		IApplication app = Application.getINSTANCE().getApp();
		ImageIcon templatesIcon = app.getResourceManager().getImageIcon("utilities.templates.icon");
		String templatesTitle = app.getResourceManager().lookupMessage("utilities.templates.title");
		// Templates are added first, so they form the first tab. populateMathTemplates returns
		// null when its ID table is empty.
		tabbedPane.addTab(templatesTitle,templatesIcon,populateMathTemplates(),templatesTitle);
		ImageIcon symbolsIcon = app.getResourceManager().getImageIcon("utilities.symbols.icon");
		String symbolsTitle = app.getResourceManager().lookupMessage("utilities.symbols.title");
		tabbedPane.addTab(symbolsTitle,symbolsIcon,populateSymbols(),symbolsTitle);
		return tabbedPane;
	}
	/**
	 * Populates entire of pop-up (tabs and buttons panel)
	 * @return populated panel.
	 */
	private JPanel populateContents(){
		JPanel panel = new JPanel();
		
		// Stacks the tabs, a 5-pixel gap and the button row from top to bottom.
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		// As a focus cycle root, the panel keeps Tab traversal cycling among the popup's own
		// buttons.
		panel.setFocusCycleRoot(true);
		panel.add(populateTabs());
		panel.add(Box.createVerticalStrut(5));
		panel.add(populateButtons());
		panel.setPreferredSize(new Dimension(POPUP_WIDTH, POPUP_HEIGHT));
		return panel;
	}

	/**
	 * Populates buttons panel with Insert/Cancel buttons.
	 * @return populated buttons panel.
	 */
	private JPanel populateButtons() {
		// Button texts come from the "nspire" delegate's resource manager, while tab titles and
		// icons in populateTabs come from the main application's resource manager.
		IResourceManagement rm = Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire").getResourceManager();
		buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));
		
		 
		String insertKey = "configpanel.mathFloatingEditorPopup.insertButton.text"; 
		String insertKeyName = "configpanel.mathFloatingEditorPopup.insertButton.name";
			insertButton = new JButton(rm.lookupMessage(insertKey));
			insertButton.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent arg0) {			
					// Inserts the item of the last button recorded as focused, then gives focus
					// back to that button so the user can keep choosing from the same spot.
					getCurrentFocusedButton().sendCommand();
					getCurrentFocusedButton().requestFocus();
				}
			});
			insertButton.setName(rm.lookupMessage(insertKeyName));
		String cancelKey = "configpanel.mathFloatingEditorPopup.cancelButton.text"; 
		String cancelKeyName = "configpanel.mathFloatingEditorPopup.cancelButton.name";
			cancelButton = new JButton(rm.lookupMessage(cancelKey));
			cancelButton.addActionListener(new ActionListener() {
				
				public void actionPerformed(ActionEvent arg0) {
					setVisible(false);				
				}
			});
			cancelButton.setName(rm.lookupMessage(cancelKeyName));
		// On a Mac, Cancel comes before Insert; on other platforms, Insert comes first. In both
		// cases the leading glue pushes the pair to the right edge.
		if (PlatformManagement.isMac()) {
			buttonsPanel.add(Box.createHorizontalGlue());
			buttonsPanel.add(cancelButton);
			buttonsPanel.add(Box.createHorizontalStrut(5));
			buttonsPanel.add(insertButton);
		} else {
			buttonsPanel.add(Box.createHorizontalGlue());
			buttonsPanel.add(insertButton);
			buttonsPanel.add(Box.createHorizontalStrut(5));
			buttonsPanel.add(cancelButton);
		}
		// Trailing strut keeps the last button 5 pixels from the right edge.
		buttonsPanel.add(Box.createHorizontalStrut(5));
		return buttonsPanel;
	}
	
	/**
	 * Set pop-up visibility.
	 * @param visible true - show pop-up, false - hide pop-up
	 */
	public void setVisible(boolean visible){
		if (visible){
			// Shows the balloon at offset 0,0 of the parent's math floating editor component, then
			// asks for focus so that Escape reaches the key listener.
			popUp.showPopup(parent.getMathFloatingEditor(), 0,0);
			popUp.requestFocusInWindow();
		}else {
			popUp.hidePopup();
			// After this the manager holds no popup, so getPopUp returns null from then on.
			popUp = null;
		}
	}

	/**
	 * Populates math templates as buttons in the math templates tabbed panel.
	 * @return populated panel.
	 */
	private JideScrollPane populateMathTemplates() {
		IResourceManagement rm = Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire").getResourceManager();
		ButtonPanel pnlMathTemplates = new ButtonPanel();
                
		pnlMathTemplates.setOpaque(true);
		pnlMathTemplates.setBackground(Color.white);
		pnlMathTemplates.setDropTarget(null);
		pnlMathTemplates.setAutoscrolls(true);
		
		// With no templates, no tab content is built and null is returned to populateTabs.
		if (Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS.length == 0)
			return null;
		
		CatalogToolbar templatesToolbar = new CatalogToolbar();
		// A row count of 0 lets GridLayout add as many rows as the buttons need, with a fixed
		// number of columns per row.
		templatesToolbar.setLayout(new GridLayout(0, GridLayoutPanel.GridType.Math_Templates.ordinal()+6));
		// The column count, 7, is passed on as elements per row.
		int nColumns=GridLayoutPanel.GridType.Math_Templates.ordinal()+6;

		templatesToolbar.setRowElements(nColumns);
		
		int nCount = Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS.length;
		// The toolbar is told the template count alongside the row width set above.
		templatesToolbar.setTotalElements(nCount);
		
	
		pnlMathTemplates.setLayout(new FlowLayout(FlowLayout.LEFT,buttonPadding,buttonPadding));		

		for (int nIndex = 0; nIndex < nCount; nIndex++)
		{
			// Each table row describes one template; the column constants select its paste, label,
			// icon and wizard IDs.
			int pasteId = Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[nIndex][PASTE_STR];
			int labelId = Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[nIndex][LABEL_STR];
			int iconSrcId = Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[nIndex][ICON_ID];
			int wizId = Catalog2dtemplatesResIds.ID_CATALOG2DTEMPLATESRESIDS[nIndex][WIZARD_ID];
			{
				// Arguments include the button's index, the grid type, the localized label, the
				// paste and wizard IDs, size 24, the parent's 2D editor and this manager.
				final PopupButton aButton = new PopupButton(nIndex, GridLayoutPanel.GridType.Math_Templates, ApplWrapper.getStringFromCC(MODULE_ID, labelId), pasteId, MODULE_ID, wizId, null, 24, parent.get2DEditor(), this);
				// The first button's focus request is deferred with invokeLater.
				// MathFloatingEditorButton calls setVisible(true) in the same event that
				// constructs this manager, so the request runs only after the popup is shown.
				if (nIndex == 0) {
					SwingUtilities.invokeLater(new Runnable() {
					    public void run() {
							aButton.requestFocus();
					    }                   
					  });
				}
				aButton.setFocusTraversalKeysEnabled(true);
				// The icon ID selects a system icon path. The 24-pixel variant is loaded by
				// inserting "_24" between the name and extension parts that Filename returns.
				String iconSrc = IconsIds.SYST_ICON_IDS[iconSrcId];
				aButton.setIcon(rm.createImageIcon(Filename.getName(iconSrc)+"_24"+Filename.getExtension(iconSrc)));
				aButton.setToolTipText(ApplWrapper.getStringFromCC(MODULE_ID, labelId));
			
				pnlMathTemplates.add(aButton);

				templatesToolbar.add(aButton);
			}
		}
		
		JideScrollPane sp = new JideScrollPane();
		// show the catalog panel
		sp.setViewportView(templatesToolbar);
		sp.setEnabled(true);
		sp.setVisible(true);
		sp.setBackground(Color.LIGHT_GRAY);
		sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		return sp;
	}
	
	/**
	 * Populates symbols as buttons in the symbols tabbed panel.
	 * @return populated panel.
	 */
	private JideScrollPane populateSymbols() {
		ButtonPanel pnlSymbolsTemplates = new ButtonPanel();
		pnlSymbolsTemplates.setOpaque(true);
		pnlSymbolsTemplates.setBackground(Color.white);
		pnlSymbolsTemplates.setDropTarget(null);
		pnlSymbolsTemplates.setAutoscrolls(true);

		int nCount = 0;
		// The CAS setting chooses which symbol table is used. The same test inside the loop must
		// match, or rows would be read from a table whose length was not counted.
		if (true == ProductConfig.isCASEnabled()) {
			nCount = CatalogSymbolsResIds.ID_CATALOGSYMBOLSRESIDS.length;
		} else {
			nCount = CatalogNCASSymbolsResIds.ID_CATALOGSYMBOLSRESIDS.length;
		}
		
		if (nCount == 0)
			return null;
		
		CatalogToolbar symbolsToolbar = new CatalogToolbar();
		// General_Symbols has ordinal 2, so the symbol grid is 2 + 8 = 10 columns wide.
		symbolsToolbar.setLayout(new GridLayout(0, GridLayoutPanel.GridType.General_Symbols.ordinal()+8));
		int nColumns=GridLayoutPanel.GridType.General_Symbols.ordinal()+8;

		symbolsToolbar.setRowElements(nColumns);
		symbolsToolbar.setTotalElements(nCount);
	
		for (int nIndex = 0; nIndex < nCount; nIndex++)
		{
			
			int pasteId;
			int labelId;
			
			if (true == ProductConfig.isCASEnabled()) {
				pasteId = CatalogSymbolsResIds.ID_CATALOGSYMBOLSRESIDS[nIndex][0];
				labelId = CatalogSymbolsResIds.ID_CATALOGSYMBOLSRESIDS[nIndex][2];
			} else {
				pasteId = CatalogNCASSymbolsResIds.ID_CATALOGSYMBOLSRESIDS[nIndex][0];
				labelId = CatalogNCASSymbolsResIds.ID_CATALOGSYMBOLSRESIDS[nIndex][2];
			}

			{
				final PopupButton aButton = new PopupButton(nIndex, GridLayoutPanel.GridType.General_Symbols, ApplWrapper.getStringFromCC(MODULE_ID, labelId), pasteId, MODULE_ID, 0, null, 16, parent.get2DEditor(), this);
				if (nIndex == 0) {
					SwingUtilities.invokeLater(new Runnable() {
					    public void run() {
							aButton.requestFocus();
					    }                   
					  });
				}
				aButton.setFocusTraversalKeysEnabled(true);
				// Symbol buttons are fixed at 25 by 25, unlike template buttons, which are sized
				// by their icons.
				aButton.fixSize(symbolButtonWidth, symbolButtonHeight);
				// The paste ID is shown as a single character; for example, an ID of 65 becomes
				// the text "A".
				aButton.setText(GridLayoutPanel.convertID(pasteId));
				aButton.setToolTipText(ApplWrapper.getStringFromCC(MODULE_ID, labelId));
			

				symbolsToolbar.add(aButton);
			}
		}
		
		JideScrollPane sp = new JideScrollPane();
		// show the catalog panel
		sp.setViewportView(symbolsToolbar);
		// Leaving the scroll pane unfocusable means Tab moves straight among the symbol buttons
		// instead of stopping on the pane.
		sp.setFocusable(false);
		sp.setEnabled(true);
		sp.setVisible(true);
		sp.setBackground(Color.LIGHT_GRAY);
		sp.setAutoscrolls(true);
		sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		return sp;
	}

	
	
	/**
	 * Called when focus is set on a particular button.
	 * @param focusedButton object of the button which is being focussed.
	 */
	public void setCurrentFocusedButton(PopupButton focusedButton) {
		// Insert acts on whatever button was last stored here; nothing in this class clears it.
		this.currentFocusedButton = focusedButton;
	}
	
	/**
	 * Returns current focused button - {@link PopupButton}.
	 * @return Currently focused palette button.
	 */
	public PopupButton getCurrentFocusedButton() {
		return this.currentFocusedButton;
	}
	/**
	 * Retrieves the popup widget.
	 * @return Reference to {@link TIBalloonTip}.
	 */
	public TIBalloonTip getPopUp() {
		// Returns null once the popup has been hidden.
		return popUp;
	}
}
