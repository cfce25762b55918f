/*
 * Builds a panel that stacks a format toolbar, a clickable collapse arrow and a license error
 * panel in a BorderLayout. The constructor creates only the fixed parts. init() must run next: it
 * fills the toolbar with the document menu split button, three color split buttons and the font
 * toolbar, then restores the saved collapse state. updateDocumentMenu mirrors the tool palette's
 * top-level menus into the document menu popup, moving their items in while the popup shows and
 * back when it hides. The three color buttons share ColorChooserPopupAdapter for highlighting and
 * reverting picker selections, and setColorSelection and shutdownToolbar restore and store those
 * selections.
 */
package com.ti.et.phoenix.document.view;

import com.jidesoft.action.Chevron;
import com.jidesoft.swing.JideSplitButton;
import com.ti.et.document.actions.controller.view.MouseOverComponent;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.nspirews.view.NspireFontToolBar;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.phoenix.app.TILicenseWrapper;
import com.ti.et.phoenix.app.controller.ADocumentActionManager;
import com.ti.et.phoenix.color.ColorPicker;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.ToolPalette;
import com.ti.et.phoenix.toolpalette.PhxToolBar;
import com.ti.et.phoenix.toolpalette.ToolCommandBar;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class NspireFormatToolBar extends JPanel {

	private static final long serialVersionUID = 2091457535812873502L;

	/**
	 * Height in pixels forced on the collapse arrow label; its width stays the label's preferred
	 * width.
	 */
	private static final int COLLAPS_HEIGHT = 8;

	private final NspireApplication mApp;

	private final PhxToolBar toolBar;

	/**
	 * These five fields are assigned only in init(), so they are null until it runs; documentMenu
	 * is the split button's own popup, not a separate menu.
	 */
	private JPopupMenu documentMenu;
	private JideSplitButton documentMenuButton;
	private JideSplitButton toolBarFillColorPicker;
	private JideSplitButton toolBarLineColorPicker;
	private JideSplitButton toolBarTextColorPicker;

	private final NspireFontToolBar fontToolBar;
	private final LicenseErrorPanel errorPanel;

	private final JLabel collapsIcon = new JLabel();
	private final ImageIcon upArrowIcon;
	private final ImageIcon downArrowIcon;

	private final IResourceManagement mResourceMgr;

	private final NspireFocusManager mFocusManager;

	/**
	 * Kept equal to the toolbar's hidden state by setToolBarCollapsed, which also persists it
	 * under FORMAT_TOOLBAR_COLLAPSED_KEY.
	 */
	private boolean toolBarCollapsed = false;

	/**
	 * Held directly rather than found in a popup, so setColorSelection and shutdownToolbar use it
	 * without a search; it comes from the shared colorPickerManager.
	 */
	private ColorPicker textColorPicker;
	
	/**
	 * Listener installed by the last updateDocumentMenu; kept so the next rebuild can detach it,
	 * otherwise each rebuild would add another listener and items would be moved by stale lists.
	 */
	private PopupMenuListener currentPopupMenuListener = null;

	private static final String FORMAT_TOOLBAR_COLLAPSED_KEY = "formattoolbar.collapsed";
	

	public NspireFormatToolBar(NspireApplication app) {
		super(new BorderLayout());
		mApp = app;
		mFocusManager = (NspireFocusManager) mApp.getFocusManager();
		mResourceMgr = mApp.getResourceManager();
		toolBar = new PhxToolBar(mResourceMgr.lookupMessage("jFontToolBar.name"));
		
		upArrowIcon = mResourceMgr.createImageIcon("ICN_ARROW_UP.png");
		downArrowIcon = mResourceMgr.createImageIcon("ICN_ARROW_DOWN.png");

		collapsIcon.setIcon(upArrowIcon);
		collapsIcon.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		collapsIcon.setHorizontalAlignment(SwingConstants.CENTER);
		// Measured after the up-arrow icon is set, so the width comes from that icon.
		Dimension dim = new Dimension((int) collapsIcon.getPreferredSize().getWidth(), COLLAPS_HEIGHT);
		collapsIcon.setMinimumSize(dim);
		collapsIcon.setPreferredSize(dim);

		collapsIcon.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Each click flips the state, and through setToolBarCollapsed also rewrites the
				// user property.
				setToolBarCollapsed(!isToolBarCollapsed());
			}
		});

		fontToolBar = new NspireFontToolBar(mApp, toolBar);
		errorPanel = new LicenseErrorPanel();

		add(toolBar, BorderLayout.NORTH);
		add(collapsIcon, BorderLayout.CENTER);
		add(errorPanel, BorderLayout.SOUTH);

		setName(mResourceMgr.lookupMessage("jFontToolBar.name"));
		// Only non-Mac platforms get the fixed preferred toolbar size; on Mac the toolbar sizes
		// itself.
		if(!PlatformManagementFactory.isMac()){
			toolBar.setPreferredSize(PhxToolBar.defualtToolBarDimension);
		}
	}

	public void init() {
		documentMenuButton = new JideSplitButton(mResourceMgr
				.getImageIcon("app.panel.configuration.icon"));
		documentMenuButton.setToolTipText(mResourceMgr
				.lookupMessage("action.showApplicationMenu.text"));
		documentMenuButton.setAlwaysDropdown(true);

		// Left empty here; updateDocumentMenu fills it from the tool palette.
		documentMenu = documentMenuButton.getPopupMenu();

		toolBar.add(documentMenuButton);
		toolBar.addSeparator();
		
		toolBarFillColorPicker = initToolBarColorPickerComboButtonFill();
		toolBarFillColorPicker.setMargin(new Insets(4, 4, 4, 4));
		toolBar.add(toolBarFillColorPicker);
		
		toolBarLineColorPicker = initToolBarColorPickerComboButtonLine();
		toolBarLineColorPicker.setMargin(new Insets(4, 4, 4, 4));
		toolBar.add(toolBarLineColorPicker);
		
		textColorPicker = mApp.colorPickerManager().getColorPickerTextInstance();
		// The text picker loses its none entry before its button is built, like the line picker.
		textColorPicker.removeNoneItem();
		toolBarTextColorPicker = initToolBarColorPickerComboButtonText();
		toolBarTextColorPicker.setMargin(new Insets(4, 4, 4, 4));
		toolBar.add(toolBarTextColorPicker);
		
		// Must follow creation of all three buttons, because it finds the fill and line pickers
		// inside their popups and uses textColorPicker.
		setColorSelection();

		toolBar.addSeparator();

		fontToolBar.init();
		
		// display license status 
		if(TILicenseWrapper.getInstance().subExpirationNotificationApplies())
			errorPanel.init();

		// Any value other than "true", including a missing property, leaves the toolbar expanded;
		// the call writes the property back.
		setToolBarCollapsed("true".equals(mApp.getParentApp().getUserPropertyManager().getUserProperty(FORMAT_TOOLBAR_COLLAPSED_KEY)));
	}
	
	/**
	 * Persists the state on every call, so the last choice survives a restart and init() can
	 * reapply it.
	 */
	public void setToolBarCollapsed(boolean collapsed) {
		toolBarCollapsed = collapsed;
		if (collapsed) {
			mApp.getParentApp().getUserPropertyManager().setUserProperty(FORMAT_TOOLBAR_COLLAPSED_KEY, "true");
			toolBar.setVisible(false);
			collapsIcon.setIcon(downArrowIcon);
		} else {
			mApp.getParentApp().getUserPropertyManager().setUserProperty(FORMAT_TOOLBAR_COLLAPSED_KEY, "false");
			toolBar.setVisible(true);
			collapsIcon.setIcon(upArrowIcon);
		}
	}

	public boolean isToolBarCollapsed() {
		return toolBarCollapsed;
	}

	/**
	 * Rebuilds the document menu as empty shells named after the tool palette menus; their items
	 * are borrowed only while the popup is visible, because a Swing component can have one parent
	 * at a time.
	 */
	public void updateDocumentMenu() {
		ToolCommandBar toolPaletteMenu = mApp.getToolPanel().getmToolPalette();

		final List<JMenu> toolPaletteMenus = new ArrayList<JMenu>();
		final List<JMenu> documentMenus = new ArrayList<JMenu>();
		
		boolean isMenuOpened = false;
		List<String> openedMenu = new ArrayList<String>();
		// hide all opened tool menus in order to avoid layout errors
		if (documentMenu.isVisible()) {
			isMenuOpened = true;
			// The open submenu path is recorded before hiding, since hiding makes the submenus
			// report not visible.
			saveOpenedMenus(documentMenu, openedMenu);
			hideOpenedMenus(documentMenu);
			documentMenu.setVisible(false);
		}
		// Drops the old shell menus; the old listener's lists still refer to them, which is why it
		// is removed next.
		documentMenu.removeAll();
		// remove stored PopupMenuListener (if exists)
		if (currentPopupMenuListener != null) {
			documentMenu.removePopupMenuListener(currentPopupMenuListener);
		}
		
		for (Component elem : toolPaletteMenu.getComponents()) {
			// Chevron, the overflow button, is also a JMenu but is not mirrored.
			if (elem instanceof JMenu && !(elem instanceof Chevron)) {
				JMenu menu = (JMenu) elem;
				// Copies only appearance and enabled state; the shell has no items until the popup
				// opens.
				final JMenu dest = new JMenu();
				dest.setText(menu.getText());
				dest.setIcon(menu.getIcon());
				dest.setMnemonic(menu.getMnemonic());
				dest.setEnabled(menu.isEnabled());
				dest.setName(menu.getName());

				dest.addMenuListener(new MenuListener() {
					@Override
					public void menuSelected(MenuEvent e) {
						// Lets the perspective fix the enabled state of the borrowed items each
						// time the submenu opens.
						NspirePerspective.ensureToolPaletteEnabledState(dest.getPopupMenu());
					}

					@Override
					public void menuDeselected(MenuEvent e) {
					}

					@Override
					public void menuCanceled(MenuEvent e) {
					}
				});
				// Both lists are filled in the same order, so index i pairs a palette menu with
				// its shell; the listener depends on this pairing.
				toolPaletteMenus.add(menu);
				documentMenus.add(dest);
				dest.setFont(ToolPalette.TOOLBAR_FONT);
				documentMenu.add(dest);
			}
		}
		
		 final JPopupMenu pm = documentMenu;
		 currentPopupMenuListener = new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// getMenuComponents returns an array, so removing items while looping skips none;
				// e.g. palette menu 0 with four items ends empty and shell 0 holds those four in
				// the same order.
				int i = 0;
				for (JMenu menu : toolPaletteMenus) {
					for (Component component : menu.getMenuComponents()) {
						menu.remove(component);
						documentMenus.get(i).add(component);
					}
					i++;
				}
			}
			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				// Returns every borrowed item to its palette menu so the tool palette is whole
				// again once the popup closes.
				int j = 0;
				for (JMenu menu : documentMenus) {
					for (Component component : menu.getMenuComponents()) {
						menu.remove(component);
						toolPaletteMenus.get(j).add(component);
					}
					j++;
				}
			}
			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {}
		};
		pm.addPopupMenuListener(currentPopupMenuListener);

		// The popup is reshown at once, but submenus are reopened later on the event queue, after
		// the rebuilt popup has been laid out.
		if (isMenuOpened) {
			documentMenu.setVisible(true);
			
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					openSubMenu(documentMenu, openedMenu);
				}
			});
		}
	}
	
	/**
	 * Follows only the first visible submenu at each level, so the result is a single path of menu
	 * texts, outermost first, e.g. a top menu then one of its submenus.
	 */
	private void saveOpenedMenus(JPopupMenu pm, List<String> openedMenu) {
		for (Component component : pm.getComponents()) {
			if (component instanceof JMenu && ((JMenu) component).getPopupMenu().isVisible()) {
				openedMenu.add(((JMenu) component).getText());
				saveOpenedMenus(((JMenu) component).getPopupMenu(), openedMenu);
				break;
			}
		}
	}
	
	/**
	 * Consumes the path from the front: each match is opened with doClick and removed, then the
	 * search continues in its popup. If no menu text matches at a level, the search stops with the
	 * rest of the path unused; with duplicate texts the first match wins.
	 */
	private void openSubMenu(JPopupMenu pm, List<String> openedMenu) {
		if (openedMenu.isEmpty()) 
			return;
		for (Component component : pm.getComponents()) {
			if (component instanceof JMenu && ((JMenu) component).getText().equals(openedMenu.get(0))) {
				((JMenu) component).doClick();
				openedMenu.remove(0);
				if (!openedMenu.isEmpty()) {
					openSubMenu(((JMenu) component).getPopupMenu(), openedMenu);
				} 
				break;
			}
		}
	}
	
	/**
	 * Recurses before hiding, so the deepest open submenu closes first and its parent last.
	 */
	private void hideOpenedMenus(JPopupMenu pm) {
		for (Component component : pm.getComponents()) {
			if (component instanceof JMenu && ((JMenu) component).getPopupMenu().isVisible()) {
				hideOpenedMenus(((JMenu) component).getPopupMenu());
				((JMenu) component).getPopupMenu().setVisible(false);
				break;
			}
		}
	}

	public void setDocumentMenuEnabled(boolean value) {
		// Assumes init() has run; documentMenuButton is null before that.
		documentMenuButton.setEnabled(value);
	}

	public JideSplitButton getToolBarFillColorPicker() {
		return toolBarFillColorPicker;
	}
	
	public JideSplitButton getToolBarLineColorPicker() {
		return toolBarLineColorPicker;
	}

	public JideSplitButton getToolBarTextColorPicker() {
		return toolBarTextColorPicker;
	}

	/**
	 * Returns the first ColorPicker in the button's popup, or null if there is none. Each call
	 * also adds a new MouseOverComponent listener to every component it passes, up to and
	 * including the picker.
	 */
	private ColorPicker getColorPicker(JideSplitButton splitButton) {
		ColorPicker picker = null;
		Component[] comps = splitButton.getPopupMenu().getComponents();
		for (int i = 0; i < comps.length; i++) {
			Component comp = comps[i];
			comp.addMouseListener(new MouseOverComponent());
			if (comp instanceof ColorPicker) {
				picker = (ColorPicker) comp;
				break;
			}
		}
		return picker;
	}
		
	public NspireFontToolBar getFontToolBar() {
		return fontToolBar;
	}
	

	/**
	 * Restores the color selection on all color pickers.
	 */
	public void setColorSelection() {
		// Fill and line pickers are looked up in their popups and skipped if absent; the text
		// picker is used from its field.
		ColorPicker picker = getColorPicker(getToolBarFillColorPicker());
		if (picker != null) {
			picker.setColorSelection();
		}

		picker = getColorPicker(getToolBarLineColorPicker());
		if (picker != null) {
			picker.setColorSelection();
		}

		textColorPicker.setColorSelection();

	}

	/**
	 * Stores the current color selection of all color pickers.
	 */
	public void shutdownToolbar() {
		// Same lookup as setColorSelection, but stores each picker's current selection instead of
		// restoring it.
		ColorPicker picker = getColorPicker(getToolBarFillColorPicker());
		if (picker != null) {
			picker.storeColorSelection();
		}

		picker = getColorPicker(getToolBarLineColorPicker());
		if (picker != null) {
			picker.storeColorSelection();
		}

		textColorPicker.storeColorSelection();
	}

	private JideSplitButton initToolBarColorPickerComboButtonFill() {
		// The shared fill picker instance is placed into this button's popup below.
		final ColorPicker colorPicker = mApp.colorPickerManager().getColorPickerFillInstance();

		JideSplitButton button = new JideSplitButton(mResourceMgr
				.createImageIcon(mResourceMgr.lookupMessage("menu.color.fill.Black.icon")));
		button.setName(mResourceMgr.lookupMessage("menu.color.fill.name"));
		button.setToolTipText(mResourceMgr.lookupMessage("menu.color.fill.desc"));

		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// In device mode the handheld's own popups are dismissed first, using the current
				// document's execution context id.
				final DocController currentDocCtrl = mFocusManager.getCurrentDocController();
				if (currentDocCtrl != null && currentDocCtrl.getDocumentMode().isDeviceMode()) {
					ApplWrapper.dismissPopupsInHandheld(currentDocCtrl
					        .getExecContext().getId());
				}
				// Clicking the main part of the split button reapplies the last color without
				// opening the chooser.
				colorPicker.applyLatestColor();
			}
		});

		// Shared adapter that highlights the active color on open and reverts hover previews on
		// close.
		button.getPopupMenu().addPopupMenuListener(new ColorChooserPopupAdapter());

		button.add(colorPicker);

		return button;
	}

	private JideSplitButton initToolBarColorPickerComboButtonLine() {
		// Same construction as the fill button, using the line picker and line resource keys.
		final ColorPicker colorPicker = mApp.colorPickerManager().getColorPickerLineInstance();
		// Line Color has no none item
		colorPicker.removeNoneItem();

		JideSplitButton button = new JideSplitButton(mResourceMgr
				.createImageIcon(mResourceMgr.lookupMessage("menu.color.line.Black.icon")));
		button.setName(mResourceMgr.lookupMessage("menu.color.line.name"));
		button.setToolTipText(mResourceMgr.lookupMessage("menu.color.line.desc"));

		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				final DocController currentDocCtrl = mFocusManager.getCurrentDocController();
				if (currentDocCtrl != null && currentDocCtrl.getDocumentMode().isDeviceMode()) {
					ApplWrapper.dismissPopupsInHandheld(currentDocCtrl
					        .getExecContext().getId());
				}
				colorPicker.applyLatestColor();
			}
		});

		button.getPopupMenu().addPopupMenuListener(new ColorChooserPopupAdapter());

		button.add(colorPicker);

		return button;
	}

	private JideSplitButton initToolBarColorPickerComboButtonText() {

		JideSplitButton button = new JideSplitButton(mResourceMgr
				.createImageIcon(mResourceMgr.lookupMessage("menu.color.text.Black.icon")));
		button.setName(mResourceMgr.lookupMessage("menu.color.text.name"));
		button.setToolTipText(mResourceMgr.lookupMessage("menu.color.text.desc"));

		// Unlike the other two buttons, this listener reads the textColorPicker field rather than
		// a captured local.
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				final DocController currentDocCtrl = mFocusManager.getCurrentDocController();
				if (currentDocCtrl != null && currentDocCtrl.getDocumentMode().isDeviceMode()) {
					ApplWrapper.dismissPopupsInHandheld(currentDocCtrl
					        .getExecContext().getId());
				}
				textColorPicker.applyLatestColor();
			}
		});

		button.getPopupMenu().addPopupMenuListener(new ColorChooserPopupAdapter());

		button.add(textColorPicker);

		return button;
	}

	/**
	 * Acts on every ColorPicker found in the popup that fired the event, so one class serves all
	 * three color buttons; it shares the static ColorPicker.colorOvered flag with the pickers.
	 */
	class ColorChooserPopupAdapter implements PopupMenuListener {

		@Override
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			ColorPicker.colorOvered = false; // reset when chooser shows
			final DocController currentDocCtrl = mFocusManager.getCurrentDocController();
			if (currentDocCtrl != null && currentDocCtrl.getDocumentMode().isDeviceMode()) {
				ApplWrapper.dismissPopupsInHandheld(currentDocCtrl
				        .getExecContext().getId());
			}
			selectColor(e);
		}

		@Override
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			if (e.getSource() instanceof JPopupMenu) {
				Component[] comps = ((JPopupMenu) e.getSource()).getComponents();
				for (int i = 0; i < comps.length; i++) {
					if (comps[i] instanceof ColorPicker) {
						ColorPicker picker = ((ColorPicker) comps[i]);

						// A committed change only clears its flag; without one, a hovered preview
						// (colorOvered) is reverted to the latest color. The selection mark is
						// cleared in both cases.
						if (picker.isColorChanged()) {
							picker.setColorChanged(false);
						} else if (ColorPicker.colorOvered) {
							picker.revertToLatestColor();
						}
						picker.unselectColorFromColorPicker();
					}
				}
			}
		}

		@Override
		public void popupMenuCanceled(PopupMenuEvent e) {
		}

		/**
		 * Marks the picker's active color, or clears the mark when there is no active color.
		 */
		public void selectColor(PopupMenuEvent e) {
			if (e.getSource() instanceof JPopupMenu) {
				Component[] comps = ((JPopupMenu) e.getSource()).getComponents();
				for (int i = 0; i < comps.length; i++) {
					if (comps[i] instanceof ColorPicker) {
						ColorPicker picker = ((ColorPicker) comps[i]);
						Color activeColor = picker.getActiveColor();
						if (activeColor != null) {
							picker.selectColorFromColorPicker(activeColor);
						} else {
							picker.unselectColorFromColorPicker();
						}
					}
				}
			}
		}
	}

    /**
     * With pvOpen true each color button follows isCmdEnabled for its own command id; with it
     * false all three are disabled.
     */
    public void updateColorMenus4PV(boolean pvOpen) {
    	if (pvOpen) {
    		getToolBarFillColorPicker().setEnabled(((ADocumentActionManager) mApp.getActionManager()).isCmdEnabled(2708));
        	getToolBarLineColorPicker().setEnabled(((ADocumentActionManager) mApp.getActionManager()).isCmdEnabled(2707));
        	getToolBarTextColorPicker().setEnabled(((ADocumentActionManager) mApp.getActionManager()).isCmdEnabled(2709));
    	} else {
            getToolBarFillColorPicker().setEnabled(pvOpen);
            getToolBarLineColorPicker().setEnabled(pvOpen);
            getToolBarTextColorPicker().setEnabled(pvOpen);
    	}
    }

    /**
     * Expands the toolbar first because the button lives in toolBar, which is hidden while
     * collapsed; a disabled button does nothing.
     */
    public void documentMenuButtonClick() {
    	if (documentMenuButton.isEnabled()) {
    		if (isToolBarCollapsed()) {
    			setToolBarCollapsed(false);
    		}
    		documentMenuButton.doClick();
    	}
	}
}
