/*
 * Builds the control strip for the emulator: a split button whose dropdown holds three keypad
 * color modes and, in classroom edition only, a combo box of three emulator views plus an
 * always-on-top checkbox. The constructor reads the stored keypad type and color, then creates the
 * button, the combo and the checkbox in that order. Choosing a view, from the combo or through
 * switchEmulatorViewTo, rewrites three view flags, fires an EmulatorViewChangedEvent through the
 * focus manager, and adds the checkbox to the panel or removes it, so it appears only in
 * handheld-only view. The panel is also registered as a drag source through a canvas transfer
 * handler.
 */
package com.ti.et.phoenix.smartview.view;

import com.jidesoft.swing.JideSplitButton;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.smartview.DnD.JSVGCanvasDnDTransferHandler;
import com.ti.et.phoenix.smartview.actions.ChangeKeypadModeAction;
import com.ti.et.phoenix.smartview.controller.AlwaysOnTopController;
import com.ti.et.phoenix.smartview.controller.EmulatorView;
import com.ti.et.phoenix.smartview.controller.EmulatorViewChangedEvent;
import com.ti.et.phoenix.smartview.controller.KeypadMode;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.UIManager;

public class SmartViewOptionsPanel extends JPanel implements ActionListener, ItemListener 
{
	private static final Logger LOG = Logger.getLogger(SmartViewOptionsPanel.class.getName());
	private static final long serialVersionUID = -7231050233162535800L;

	/**
	 * Constant order matters: switchEmulatorViewTo uses ordinal() as the combo index, so HH_ONLY,
	 * KEYPAD_PLUS_SIDE and HH_PLUS_SIDE must stay in the same order as item1, item2 and item3.
	 */
	public static enum View
	{
		HH_ONLY, KEYPAD_PLUS_SIDE, HH_PLUS_SIDE;
	}

	private JComboBox<JComponent> combo;
	private JCheckBox alwaysInFront;
	/**
	 * After switchEmulatorViewTo exactly one of these three flags is true; createComboBox sets at
	 * most one, and none if the stored property matches no known view.
	 */
	private boolean handheldOnly = false;
	private boolean handheldSideScreen = false;
	private boolean keypadSideScreen = false;
	/**
	 * Last accepted combo selection; actionPerformed compares titles against it to detect a real
	 * change and reselects it when a modal consumes the action.
	 */
	private Object currentItem;
	private final NspireApplication mApp;
	private final NspireFocusManager mFocusManager;
	private final IResourceManagement mResourceManager;
	/**
	 * For HH_ONLY this holds whether the view was not already handheld-only; for the two
	 * side-screen views it holds whether it was.
	 */
	private boolean restoreHanheldOnly;
	// The space around the panel
	static final int PANEL_LEFT_SPACE = 5;
	static final int PANEL_TOP_SPACE = 5;
	static final int PANEL_BOTTOM_SPACE = 5;
	static final int PANEL_SPACING_COMPONENTS = 5;
	
	/**
	 * Set true in actionPerformed before a view switch; this class clears it only through
	 * setRenderingEmulatorView.
	 */
	private boolean mRenderingView = false;
	
	private JideSplitButton keyPadOptionsButton;
	private int mKeypadType;
	private int mColor;
	
	private JMenuItem darkColorKeypad;
	private JMenuItem lightColorKeypad;
	private JMenuItem outlineColorKeypad;
	private ComboBoxItemLabel item3;
	private ComboBoxItemLabel item1;
	private ComboBoxItemLabel item2;
	private final EmulatorManager mEmulatorManager;
	private JSVGCanvasDnDTransferHandler DnDTransferHandler;

	public SmartViewOptionsPanel(NspireApplication app)
	{
		super();
		mApp = app;
		mFocusManager = (NspireFocusManager)mApp.focusManager();
		mResourceManager = mApp.getResourceManager();
		mEmulatorManager = new EmulatorManager(mApp); 
		init();
	}

	private void init() 
	{
		mKeypadType = EmulatorManager.getStoredEmulatorType();
		mColor = EmulatorManager.getStoredEmulatorColor();
		
		setLayout(new FlowLayout(FlowLayout.LEFT, PANEL_LEFT_SPACE, 4));
	    Color newColor = UIManager.getColor("Synthetica.defaultBackground");
	    if (newColor != null)
	    {
	        setBackground(newColor);
	    }
		
	    createButtons();
	    createComboBox();
	    createCheckBox();
	    
	    // Registering the handler both as transfer handler and as mouse-motion listener lets a
	    // drag that starts on the panel's own area begin a transfer; both setter flags are set to
	    // true here.
	    DnDTransferHandler = new JSVGCanvasDnDTransferHandler(SmartViewOptionsPanel.this);
		this.setTransferHandler(DnDTransferHandler);
		DnDTransferHandler.setIsClickFirstAlwaysTrue(true);
		DnDTransferHandler.setIsFirstClickOnDragArea(true);
		addMouseMotionListener(DnDTransferHandler);
	}

	/**
	 * @return the emulatorManager
	 */
	public EmulatorManager getEmulatorManager() {
		return mEmulatorManager;
	}
	
	/**
	 * In classroom edition the checkbox is always created but added only when the stored view is
	 * "handheldOnly"; otherwise it stays disabled and off the panel until switchEmulatorViewTo
	 * adds it. Outside classroom edition the field stays null, which setAlwaysOnTop checks for.
	 */
	public void createCheckBox()
	{
		if (ProductConfig.isClassroomEdition())
		{
			alwaysInFront = new JCheckBox( mResourceManager.lookupMessage("action.alwaysOnTop.text"));
			alwaysInFront.setName("chkbxSmartViewAlwaysInFront");
			// The selection is copied from the controller before the listener is attached, so this
			// initial value does not reach itemStateChanged.
			alwaysInFront.setSelected(mApp.getEmulatorDevice().getAlwaysOnTopController().isAlwaysOnTop());
			alwaysInFront.addItemListener(this);
			String userProperty = mApp.getParentApp().getUserPropertyManager().getUserProperty("EmulatorView");
			if( (userProperty != null) && (userProperty.equals("handheldOnly")))
			{
				alwaysInFront.setEnabled(true);
				add(alwaysInFront);//We only need to add alwaysInFront to the panel when we are in hand held only view.
			}
			else
				alwaysInFront.setEnabled(false);
		}
	}

	
	/**
	 * Replaces the three menu item fields with radio items bound to ChangeKeypadModeAction,
	 * passing color type i with mode i+1 and the given style; each name comes from a key such as
	 * "keypad.<style>.1.name".
	 */
	private void createColorSubMenu(int style)
	{
		//dark
		darkColorKeypad = new JRadioButtonMenuItem(new ChangeKeypadModeAction(mApp,
				KeypadMode.COLOR_TYPES[0], 1, style));
		darkColorKeypad.setName(mResourceManager.lookupMessage("keypad."+
				style+".1.name"));
		
		//light
		lightColorKeypad = new JRadioButtonMenuItem(new ChangeKeypadModeAction(mApp,
				KeypadMode.COLOR_TYPES[1], 2, style));
		lightColorKeypad.setName(mResourceManager.lookupMessage("keypad."+
				style+".2.name"));
		
		//outline
		outlineColorKeypad = new JRadioButtonMenuItem(new ChangeKeypadModeAction(mApp,
				KeypadMode.COLOR_TYPES[2], 3, style));
		outlineColorKeypad.setName(mResourceManager.lookupMessage("keypad."+
				style+".3.name"));
	}
	
	//Buttons
	public void createButtons()
	{
		ImageIcon icon = mResourceManager.createImageIcon(
				mResourceManager.lookupMessage("emulatorPanel.contextMenu.icon"));
		
		// These empty items are replaced at once by createColorSubMenu, so the items added to the
		// button below are the action-backed ones.
		darkColorKeypad = new JRadioButtonMenuItem();
		lightColorKeypad = new JRadioButtonMenuItem();
		outlineColorKeypad = new JRadioButtonMenuItem();
		
		createColorSubMenu(EmulatorManager.getEmulatorOptions()[0]);
		
		keyPadOptionsButton = new JideSplitButton(icon);
		keyPadOptionsButton.setName("butnSmartViewKeyPadOptions");
		keyPadOptionsButton.setPreferredSize(new Dimension(35,20));
		keyPadOptionsButton.setBorderPainted(true);
		// With always-dropdown set, clicking the main part of the button opens the color menu too.
		keyPadOptionsButton.setAlwaysDropdown(true);
		keyPadOptionsButton.setToolTipText(mResourceManager.lookupMessage("keypad.options.button.tooltip"));
		keyPadOptionsButton.addActionListener(this);
		keyPadOptionsButton.setFocusable(false);
        keyPadOptionsButton.add(darkColorKeypad);
        keyPadOptionsButton.add(lightColorKeypad);
        keyPadOptionsButton.add(outlineColorKeypad);
        
		add(keyPadOptionsButton);
	}

	
	/**
	 * Clears all three items, then selects one by mode: 1 dark, 2 light, 3 outline; any other mode
	 * leaves all three unselected.
	 */
	public void setSelectedKeypadModeItem(int keypadType, int keypadMode)
	{
        darkColorKeypad.setSelected(false);
        lightColorKeypad.setSelected(false);
        outlineColorKeypad.setSelected(false);

        if(keypadMode == 1)
        	darkColorKeypad.setSelected(true);
        else if(keypadMode == 2)
        	lightColorKeypad.setSelected(true);
        else if(keypadMode == 3)
        	outlineColorKeypad.setSelected(true);
	}
	
	public void createComboBox()
	{
		if (ProductConfig.isClassroomEdition())
		{
			//HANDHELD ONLY
			item1 = new ComboBoxItemLabel();
			item1.setText(mResourceManager.lookupMessage("keypad.handheldOnly.dropdown.title"));
			item1.setName("keypad.handheldOnly");
			
			//KEYPAD SIDE SCREEN
			item2 = new ComboBoxItemLabel();
			item2.setText(mResourceManager.lookupMessage("keypad.keypadSideScreen.dropdown.title"));
			item2.setName("keypad.keypadSideScreen");
	
			//HANDHELD SIDE SCREEN
			item3 = new ComboBoxItemLabel();
			item3.setText(mResourceManager.lookupMessage("keypad.handheldSideScreen.dropdown.title"));
			item3.setName("keypad.handheldSideScreen");
	
			// The items are labels whose toString returns their text, so the combo's selections
			// are compared by localized title.
			combo = new JComboBox<JComponent>(new JComponent[] {item1, item2, item3});
			combo.setName("comboSmartViewKeypadStyle");
			String propertyName = mApp.getParentApp().getUserPropertyManager().getUserProperty("EmulatorView");
			// With no stored view, handheld plus side screen is the default.
			if (propertyName == null) 
			{
				handheldSideScreen = true;
				setEmulatorView(mResourceManager.lookupMessage("keypad.handheldSideScreen.dropdown.title"));
			}
			else
			{
				if ("handheldOnly".equals(propertyName))
					handheldOnly = true;
				else if ("keypadSideScreen".equals(propertyName))
					keypadSideScreen = true;
				else if ("handheldSideScreen".equals(propertyName))
					handheldSideScreen = true;
				
				// For example, a stored "keypadSideScreen" looks up
				// "keypad.keypadSideScreen.dropdown.title"; an unknown value sets no flag and
				// getComboBoxItemLabel falls back to item1.
				setEmulatorView(mResourceManager.lookupMessage("keypad." + propertyName + ".dropdown.title"));
			}
	
			// Captured after the initial selection and before the listener is attached, so the
			// startup selection does not trigger a switch.
			currentItem = combo.getSelectedItem();
			combo.addActionListener(this);
			//The combo box is disabled.
			combo.setEnabled(false);
			add(combo);
		}
		else
		{
			// Outside classroom edition neither combo nor checkbox exists and keypad plus side
			// screen is the fixed view.
			keypadSideScreen = true;
		}
	}
	
	/**
	 * Height is one row height times the number of lines, plus top and bottom space; width is left
	 * at the preferred width. Example with row height 20, button 35, combo 150, checkbox showing
	 * at 100 (+5): 5+35+5+150+105 = 300; with MAX_PANEL_WIDTH 250 that gives 2 lines and 5+40+5 =
	 * 50. Since 5+35+5+150 = 195 is not over 250, it stays 2 lines. Button and combo use their
	 * current size, the checkbox its preferred size.
	 */
	public Dimension getSmartViewOptionsPanelSize(final int MAX_PANEL_WIDTH)
	{
		int nbLines = 1;
		int height = 0;
		
		if (ProductConfig.isClassroomEdition())
		{
			height = (int)combo.getPreferredSize().getHeight();
			int alwaysInFrontCheckboxWidth = 0;
			if (alwaysInFront.isShowing())
				alwaysInFrontCheckboxWidth = alwaysInFront.getPreferredSize().width + PANEL_SPACING_COMPONENTS;
			
			if ((PANEL_LEFT_SPACE + keyPadOptionsButton.getSize().width + PANEL_SPACING_COMPONENTS 
					+ combo.getSize().width + alwaysInFrontCheckboxWidth) > MAX_PANEL_WIDTH) 
			{
					nbLines = 2;
			}
			if ((PANEL_LEFT_SPACE + keyPadOptionsButton.getSize().width + PANEL_SPACING_COMPONENTS + combo.getSize().width)
					>
					MAX_PANEL_WIDTH) {
					nbLines = 3;
			}
		}
		else
		{
			height = (int)keyPadOptionsButton.getPreferredSize().getHeight();
		}
		
	    Dimension d = getPreferredSize();
	    return new Dimension(d.width,PANEL_TOP_SPACE + height * nbLines + PANEL_BOTTOM_SPACE);
	}

	/**
	 * Resize its components to have them adapt to the current layout
	 * @param d the available size
	 */
	public void resizeComponentsLayout(Dimension d) {
		// Only the height adapts to the available width.
		setPreferredSize(getSmartViewOptionsPanelSize(d.width));
	}
	
	
	@Override
	public void actionPerformed(ActionEvent action) 
	{
		LOG.log(Level.FINER, "Action Performed on Switching panel");
		// Only combo events act here; the split button's own action events are logged and
		// otherwise ignored.
		if ((action.getSource() instanceof JComboBox) && ((JComboBox<JComponent>)action.getSource()==combo)) 
		{
			// When NspireModalManager.consumeAction returns true, the user's choice is undone by
			// reselecting currentItem.
			if (NspireModalManager.consumeAction())
			{
				combo.setSelectedItem(currentItem);
			}
			else
			{
				if (!combo.getSelectedItem().toString().equals(currentItem.toString())) 
				{
					String selectedTitle = combo.getSelectedItem().toString();
					mRenderingView = true;
					if (selectedTitle.equals(mResourceManager.lookupMessage("keypad.handheldOnly.dropdown.title"))) 
					{
						LOG.log(Level.FINER, "Handheld only selected");
						switchEmulatorViewTo(View.HH_ONLY);
						
					} 
					else if (selectedTitle.equals(mResourceManager.lookupMessage("keypad.keypadSideScreen.dropdown.title"))) 
					{
						LOG.log(Level.FINER, "keypad + sideScreen selected");
						switchEmulatorViewTo(View.KEYPAD_PLUS_SIDE);
						// The side-screen views also ask the main frame to lay the emulator out
						// again; handheld-only does not here.
						Application.getINSTANCE().getMainFrame().resizeEmulatorLayout(mApp);
	
					} 
					else if (selectedTitle.equals(mResourceManager.lookupMessage("keypad.handheldSideScreen.dropdown.title")))
					{
						LOG.log(Level.FINER, "Handheld + sideScreen selected");
						switchEmulatorViewTo(View.HH_PLUS_SIDE);
						Application.getINSTANCE().getMainFrame().resizeEmulatorLayout(mApp);
					}
					currentItem = combo.getSelectedItem();
				}
			}
		}
	}

	/**
	 * Requires the classroom-edition components, because combo and alwaysInFront are used here
	 * without null checks.
	 */
	public void switchEmulatorViewTo(View view) 
	{
		switch(view)
		{
			case HH_ONLY:
				this.restoreHanheldOnly = !handheldOnly;
				handheldOnly = true;
				keypadSideScreen = false;
				handheldSideScreen = false;
				break;
			case KEYPAD_PLUS_SIDE:
				this.restoreHanheldOnly = handheldOnly;
				handheldOnly = false;
				keypadSideScreen = true;
				handheldSideScreen = false;
				// Leaving handheld-only unchecks always-on-top; if it was checked, the change
				// reaches itemStateChanged and the controller is switched off.
				setAlwaysOnTop(false);
				break;
			case HH_PLUS_SIDE:
				this.restoreHanheldOnly = handheldOnly;
				handheldOnly = false;
				keypadSideScreen = false;
				handheldSideScreen = true;
				setAlwaysOnTop(false);
				break;
			default:
				break;
		}
		EmulatorView emulatorView = new EmulatorView();
		emulatorView.setHandhelOnly(handheldOnly);
		emulatorView.setKeypadSideScreen(keypadSideScreen);
		emulatorView.setHanheldSideScreen(handheldSideScreen);
		mFocusManager.getEmulatorViewListenerIterator().fireEmulatorViewChanged(new EmulatorViewChangedEvent(emulatorView));
		
		//If Handheld only enable Always on top
		if (handheldOnly)
		{
			// Adding a component already in this panel moves it to the end, so the checkbox stays
			// last in the flow.
			add(alwaysInFront);
		}
		else
		{
			remove(alwaysInFront);
		}
		// Needed so the FlowLayout repositions the row after the checkbox is added or removed.
		validate();
		alwaysInFront.setEnabled(handheldOnly);
		//Set combo box selection
		int index = view.ordinal();
		// Selecting an index fires actionPerformed. currentItem is updated first, so the selected
		// title there equals currentItem and the switch is not run a second time.
		currentItem = combo.getItemAt(index);
		combo.setSelectedIndex(index);
	}

	public boolean isHandheldOnly() {
		return handheldOnly;
	}


	/**
	 * @return the handheldSideScreen
	 */
	public boolean isHandheldSideScreen() {
		return handheldSideScreen;
	}

	/**
	 * @return the keypadSideScreen
	 */
	public boolean isKeypadSideScreen() {
		return keypadSideScreen;
	}

	/**
	 * @param mColor the mColor to set
	 */
	public void setColor(int mColor) {
		this.mColor = mColor;
	}

	/**
	 * @return the mColor
	 */
	public int getColor() {
		return mColor;
	}
	
	/**
	 * @param mKeypadType the mKeypadType to set
	 */
	public void setKeypadType(int mKeypadType) {
		this.mKeypadType = mKeypadType;
	}

	/**
	 * @return the mKeypadType
	 */
	public int getKeypadType() {
		return mKeypadType;
	}

	public boolean isRenderingEmulatorView() {
		return mRenderingView;
	}
	public void setRenderingEmulatorView(boolean mRenderingView) {
		this.mRenderingView = mRenderingView;
	}

	public boolean restoreHandhelOnly() {
		return restoreHanheldOnly;
	}

	public void setRestoreHandhelOnly(boolean restoreHanheldOnly) {
		this.restoreHanheldOnly = restoreHanheldOnly;
	}

	public JComboBox<JComponent> getCombo() {
		return combo;
	}

	/**
	 * Selects the item whose text matches the title; an unmatched title selects item1.
	 */
	public void setEmulatorView(String emulatorView) {
		combo.setSelectedItem(getComboBoxItemLabel(emulatorView));
	}

	
	public JLabel getComboBoxItemLabel(String emulatorView)
	{
		JLabel item = item1;
		if (item2.getText().equals(emulatorView))
			item = item2;
		else if (item3.getText().equals(emulatorView))
			item = item3;
		return item;
	}

	/**
	 * toString returns the label text so the combo shows and compares items by title rather than
	 * by component description.
	 */
	class ComboBoxItemLabel extends JLabel
	{
		private static final long serialVersionUID = 1L;
		
		@Override
		public String toString() 
		{
			return getText();
		}
	}

	public void setAlwaysOnTop(boolean isAlwaysOnTop) {
		if (alwaysInFront!=null)
			alwaysInFront.setSelected(isAlwaysOnTop);
	}

	/**
	 * A SELECTED change yields true and DESELECTED yields false; the value is then passed to the
	 * emulator device's always-on-top controller.
	 */
	@Override
	public void itemStateChanged(ItemEvent source) 
	{
		AlwaysOnTopController controller = mApp.getEmulatorDevice().getAlwaysOnTopController();	
		Boolean isAlwaysOnTop = false;
		if (controller!=null)
		{
			 isAlwaysOnTop = source.getStateChange() != ItemEvent.DESELECTED;
			controller.setAlwaysOnTop(isAlwaysOnTop);
		}
		mApp.getEmulatorDevice().getAlwaysOnTopController().setAlwaysOnTop(isAlwaysOnTop);
	}
}
