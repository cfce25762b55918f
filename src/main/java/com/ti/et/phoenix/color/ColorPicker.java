/*
 * Color chooser panel for a single item kind (fill, line or text) that mirrors its choice into
 * menu check marks and a toolbar icon and sends change, commit and cancel events to the focused
 * document. Hovering a swatch sends a CHANGE event. Selecting an item or receiving a listener
 * update commits, which also refreshes the toolbar icon and returns focus to the card viewer;
 * revert sends CANCEL. latestColorString holds the current color name, read from and written to a
 * user property keyed by the item name plus "color". Colors are named by availableListColors,
 * whose first fifteen entries line up by index with availableColors and whose last, "None", has no
 * swatch.
 */
package com.ti.et.phoenix.color;

import com.jidesoft.combobox.ColorChooserPanel;
import com.jidesoft.swing.JideButton;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.controller.NspireActionManager;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.view.IPhxMenuBar;
import com.ti.et.phoenix.document.view.NspireFormatToolBar;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.EventClass;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class ColorPicker extends ColorChooserPanel implements MouseListener, ItemListener,ColorPickerListenerInterface
	{
	private static final long serialVersionUID = 1401000850847666112L;

	private final static Logger LOG = Logger.getLogger(ColorPicker.class.getName());

	/**
	 * Action codes for sendEvent: CHANGE_COLOR 1 on hover and menu preview, COMMIT_COLOR 2 on
	 * selection, CANCEL_COLOR 3 on revert; code 0 is dropped.
	 */
	protected final static int CHANGE_COLOR = 1;

	protected final static int COMMIT_COLOR = CHANGE_COLOR + 1;

	protected final static int CANCEL_COLOR = COMMIT_COLOR + 1;

	/**
	 * Sent in place of an RGB value for "None", and compared against the native active color in
	 * getActiveColor.
	 */
	protected final static int NONE_COLOR = 0xFFFFFFF;

	private String noneColorName ;

	private ColorChooserPanel colorChooserPicker;

	private String colorItemPicker = "";

	/**
	 * Color name last committed or loaded; empty clears all check marks, and "None" is a valid
	 * value.
	 */
	private String latestColorString = "";

	private boolean colorChanged = false;

	/**
	 * Set to true on every hover preview and never reset in this class.
	 */
	public static boolean colorOvered = false;

	/**
	 * Only updated when an event actually reaches a document controller.
	 */
	private int lastAction;

	protected NspireApplication mApp;

	protected NspireFocusManager focusManager;

	protected NspireActionManager actionManager;

	private JPanel colorPickerPanel;

	/**
	 * Sixteen names: index i below 15 matches availableColors[i], and index 15 is "None". They
	 * also name the swatch buttons and form menu action keys.
	 */
	public static String[] availableListColors =
			{
					"Navy", "Blue", "Brown", "Red",
					"Magenta", "Green", "DodgerBlue", "Orange",
					"Yellow", "White", "LightGray", "MediumGray",
					"Gray", "DarkGray", "Black", "None"
			};

	public static String[] colorItems = { "fill" , "line" , "text"};

	public static Color[] availableColors =
			{
					new Color(0, 0, 128),			// 0x000080
					new Color(0, 0, 255),			// 0x0000ff
					new Color(153, 51, 0),			// 0x993300
					new Color(255, 0, 0),			// 0xff0000
					new Color(255, 0, 255),			// 0xff00ff
					new Color(0, 128, 0),			// 0x008000
					new Color(30, 144, 255),		// 0x1e90ff
					new Color(255, 153, 51),		// 0xff9933
					new Color(255, 255, 0),			// 0xffff00
					new Color(255, 255, 255),		// 0xffffff
					new Color(224, 224, 224),		// 0xe0e0e0
					new Color(192, 192, 192),		// 0xc0c0c0
					new Color(136, 136, 136),		// 0x888888
					new Color(85, 85, 85),			// 0x555555
					new Color(0, 0, 0)				// 0x000000
			};

	public ColorPicker(IDocumentApplication application, String colorItem)
	{
		super(availableColors,populateColorNames(application.getResourceManager()),false,true);
		// Set before init so the none button can be labelled with it.
		noneColorName = new String(application.getResourceManager().lookupMessage("action.color.None.text"));
		colorItemPicker = colorItem;
		colorChooserPicker = this;
		init();
		mApp = (NspireApplication) application;
		focusManager = (NspireFocusManager) mApp.focusManager();
		actionManager = (NspireActionManager) mApp.actionManager();
		// Registers this picker to receive colorSelectedItemUpdated calls.
		mApp.focusManager().getColorPickerListenerIterator().addColorListenerInterface(this);
	}

	public static String[] populateColorNames(IResourceManagement resourceManager)
	{
		// Fifteen localized names in the same order as availableColors, with no entry for None.
		String[] availableNames = new String[] {
				new String(resourceManager.lookupMessage("action.color.Navy.text")),
				new String(resourceManager.lookupMessage("action.color.Blue.text")),
				new String(resourceManager.lookupMessage("action.color.Brown.text")),
				new String(resourceManager.lookupMessage("action.color.Red.text")),
				new String(resourceManager.lookupMessage("action.color.Magenta.text")),
				new String(resourceManager.lookupMessage("action.color.Green.text")),
				new String(resourceManager.lookupMessage("action.color.DodgerBlue.text")),
				new String(resourceManager.lookupMessage("action.color.Orange.text")),
				new String(resourceManager.lookupMessage("action.color.Yellow.text")),
				new String(resourceManager.lookupMessage("action.color.White.text")),
				new String(resourceManager.lookupMessage("action.color.LightGray.text")),
				new String(resourceManager.lookupMessage("action.color.MediumGray.text")),
				new String(resourceManager.lookupMessage("action.color.Gray.text")),
				new String(resourceManager.lookupMessage("action.color.DarkGray.text")),
				new String(resourceManager.lookupMessage("action.color.Black.text")),
		};
		return availableNames;
	}

	private void init()
	{
		addItemListener(this);
		int colorIndex=0;
		List<ColorButton> colorButtons;
		colorButtons = getColorButtons();
		for (ColorButton colorButton : colorButtons) {
			colorButton.addMouseListener(this);

			//set the color name into ColorButton component
			colorButton.setName(availableListColors[colorIndex]);
			colorIndex++;

		}
		JideButton noneButton = getNoneButton();
		if (noneButton != null)
		{
			noneButton.addMouseListener(this);
			noneButton.setText(noneColorName);
		}

	}

	public void setColorSelection() {
		String colorSelection = "";
		String colorItem =  colorItemPicker + "color";
		// The key is the item name plus "color", for example "fillcolor"; Black is used when it is
		// unset.
		colorSelection = mApp.getParentApp().getUserPropertyManager().getUserProperty(colorItem);
		if (colorSelection == null)
		{
			colorSelection =  availableListColors[14]; // Black
		}
		latestColorString = colorSelection;
		updateColor(latestColorString);
	}

	public boolean isColorChanged() {
		return colorChanged;
	}

	public void setColorChanged(boolean colorChanged) {
		this.colorChanged = colorChanged;
	}

	public void applyLatestColor() {
		if (NspireModalManager.consumeAction())
	        return;

		updateColor(latestColorString);
		// Sends CHANGE then COMMIT with the same color.
		sendEvent(latestColorString, colorItemPicker, CHANGE_COLOR);
		sendEvent(latestColorString, colorItemPicker, COMMIT_COLOR);
	}

	public void revertToLatestColor() {
		updateColor(latestColorString);
		sendEvent(latestColorString, colorItemPicker, CANCEL_COLOR);
	}

	public void updateColor(String availableListColor) {
		String colorString = "";
		if (availableListColor.equals("")) {
			// Remove checked status if choosing no color
			unselectMenuItem();
			return;
		}
		else
			colorString = availableListColor;

		selectMenuItem(availableListColor);
		LOG.log(Level.FINE, "Color has been updated to " + colorString + " from " + colorItemPicker);
	}

	private void selectMenuItem(String availableListColor) {
		// Select current latest color
		Hashtable<String, Boolean> menuItems = new Hashtable<String, Boolean>();
		if(actionManager!=null)
		{
			//Let's clear the old select menu
			String color;
			for(int i=0; i<availableListColors.length; i++)
			{
				color = availableListColors[i];
				menuItems.put("action.color" + "." + colorItemPicker + "." + color, false);

			}
			IPhxMenuBar myMenubar = (IPhxMenuBar)mApp.getPerspective().getMenuBar();
			myMenubar.updateMenuItemsSelection(menuItems);

			// Check new selected color
			menuItems = new Hashtable<String, Boolean>();
			menuItems.put("action.color" + "." + colorItemPicker + "." + availableListColor, true);
			myMenubar.updateMenuItemsSelection(menuItems);
		}
	}

	private void unselectMenuItem() {
		Hashtable<String, Boolean> menuItems = new Hashtable<String, Boolean>();
		// With no action manager an empty table is still passed to the menu bar.
		if(actionManager!=null)
		{
			//Let's clear the old select menu
			String color;
			for(int i=0; i<availableListColors.length; i++)
			{
				color = availableListColors[i];
				menuItems.put("action.color" + "." + colorItemPicker + "." + color, false);

			}
		}
		//Update menubar
		IPhxMenuBar myMenubar = (IPhxMenuBar)mApp.getPerspective().getMenuBar();
		myMenubar.updateMenuItemsSelection(menuItems);
	}

	public void refreshToolbarIcon()
	{
		updateColor(latestColorString);
		updateToolbarIcon(latestColorString);
	}

	private void updateToolbarIcon(String availableListColor) {
		if(actionManager!=null)
		{
			String colorStr = availableListColor;
			// Icon key example: fill and Red gives "menu.color.fill.Red.icon"; item names other
			// than fill, line and text change no icon.
			String theIcon=mApp.getResourceManager().lookupMessage("menu.color" + "." + colorItemPicker + "." + colorStr +".icon");
			NspirePerspective myPerspective = (NspirePerspective) mApp.getPerspective();
			NspireFormatToolBar myToolbar = myPerspective.getFormatToolBar();
			if(colorItemPicker.equals(colorItems[0]))
			{
				myToolbar.getToolBarFillColorPicker().setIcon(mApp.getResourceManager().createImageIcon(theIcon));
			}
			else if(colorItemPicker.equals(colorItems[1]))
			{
				myToolbar.getToolBarLineColorPicker().setIcon(mApp.getResourceManager().createImageIcon(theIcon));
			}
			else if(colorItemPicker.equals(colorItems[2]))
			{
				myToolbar.getToolBarTextColorPicker().setIcon(mApp.getResourceManager().createImageIcon(theIcon));
			}

		}
	}

	public JideButton getNoneButton()
	{
		// Returns the first JideButton directly inside a JPanel child and, as a side effect,
		// leaves that panel in colorPickerPanel for removeNoneItem.
		Component[] cps = this.getComponents();
		for (int i = 0; i < cps.length; i++)
		{
			Component cp = cps[i];
			if (cp instanceof JPanel)
			{
				colorPickerPanel = (JPanel) cp;
				Component[] components = colorPickerPanel.getComponents();
				for (int j = 0; j < components.length; j++)
				{
					Component component = components[j];
					if (component instanceof JideButton)
					{
						return (JideButton) component;
					}
				}
			}
		}
		return null;

	}

	public void removeNoneItem()
	{
		try
		{
			JideButton noneButton = getNoneButton();
			if (noneButton != null)
			{
				colorPickerPanel.remove(noneButton);
			}
		}
		catch (Exception e)
		{
			LOG.log(Level.SEVERE, "Cannot remove component");
			return;
		}
	}

	private void sendEvent (String availableListColor, String parentColor, int commit)
	{
		LOG.log(Level.FINE, "Sending event to color: " + availableListColor + " from " + parentColor + " to " + commit);
		// Nothing is sent for a null parent, action 0 or a missing focus manager; an unmatched
		// parent keeps item type 999.
		if (parentColor == null || commit == 0 || focusManager == null) return;
		int itemType = 999;
		int commitNumber = commit;
		if(parentColor.equals(colorItems[0]))
		{
			itemType = 1001;
		}
		else if(parentColor.equals(colorItems[1]))
		{
			itemType = 1000;
		}
		else if(parentColor.equals(colorItems[2]))
		{
			itemType = 1002;
		}
		int colorValue = 0;

		if(availableListColor.equals(availableListColors[15]))
		{
			colorValue = NONE_COLOR;
		}
		else
		{
			// The mask drops alpha, so Red gives 0xFF0000.
			colorValue = getColor(availableListColor).getRGB() & 0x00FFFFFF;
		}
		// Without a current controller no event is sent and lastAction stays, but a commit still
		// updates the icon and focus.
		if (focusManager.getCurrentDocController() != null)
		{
			commitEvent(itemType, commitNumber, colorValue);
			lastAction = commit;
		}
		if (commit == COMMIT_COLOR)
		{
			updateToolbarIcon(availableListColor);
			returnFocus();
		}
	}

	protected void commitEvent(int itemType, int commitNumber, int colorValue) {
		ApplWrapper.ProcessEvent(focusManager.getCurrentDocController().getExecContext().getId(),
				new EventClass(itemType, commitNumber, colorValue));
	}

	/**
	 * Gives the focus back to the card viewer of the current document.
	 */
	protected void returnFocus()
	{
		if (mApp.focusManager().getCurrentDocController() != null)
			mApp.focusManager().getCurrentDocController().getCardViewer().requestFocusInWindow();
	}

	public String getColorName(String colorString)
	{
		// Compares Color.toString text, so only exact r,g,b matches among the fifteen swatches
		// give a name; the none marker Color(3) gives "".
		int index = 0;

		for (Color ctemp : availableColors)
		{
			if (ctemp.toString().equals(colorString))
				return availableListColors[index];
			index++;
		}
		return "";
	}
	private Color getColor(String colorName)
	{
		try{
			// "None" sits at index 15, one past the end of availableColors, so the exception is
			// caught and null returned; unknown names also give null.
			int index = 0;
			for (String ctemp : availableListColors)
			{
				if (ctemp.toString().equals(colorName))
					return availableColors[index];
				index++;
			}
		}catch(ArrayIndexOutOfBoundsException aobe){
			LOG.warning("getColor caught an ArrayIndexOutOfBoundsException");
			return null;
		}
		return null;
	}

	public ColorChooserPanel getColorPicker()
	{
		return colorChooserPicker;
	}

	public String getColorItemPicker() {
		return colorItemPicker;
	}

	public void storeColorSelection(){
		String colorItem = colorItemPicker + "color";

		// The user color selection is stored as a user property
		mApp.getParentApp().getUserPropertyManager().setUserProperty(colorItem, latestColorString);
	}

	@Override
	public void colorSelectedItemUpdated(ColorPickerItemUpdated evt) {
		// only handle updates meant for this colorPicker
		if(evt.getColorSelectedParent().equals(colorItemPicker)){

			if (NspireModalManager.consumeAction())
			    return;

			String displayString = "";
			String currentSelectedItemAsColor = evt.getColorSelectedName();
			String colorName = getColorName(currentSelectedItemAsColor);

			// Falls back to the text after the last dot, so "x.y.Red" gives "Red"; with no dot the
			// whole string is kept.
			if(colorName.equals("") && !(currentSelectedItemAsColor == null)){
				colorName = currentSelectedItemAsColor.substring(currentSelectedItemAsColor.lastIndexOf(".") + 1, currentSelectedItemAsColor.length());
			}

			displayString = colorName;

			updateColor(displayString);
			latestColorString = displayString;
			sendEvent(latestColorString, colorItemPicker, CHANGE_COLOR);
			sendEvent(latestColorString, colorItemPicker, COMMIT_COLOR);
		}
	}
	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
		// Highlights are cleared before the modal check, so even a consumed hover removes them.
		unselectColorFromColorPicker();
		if (NspireModalManager.consumeAction())
	        return;

		String colorName = "";

		if (e.getSource() instanceof ColorChooserPanel.ColorButton)
		{
			ColorButton cb = (ColorButton)e.getSource();
			Color currentColor = cb.getColor();
			colorName  = getColorName(currentColor.toString());
			selectColorFromColorPicker(currentColor); // Select current color from colorPicker
		}
		else if (e.getSource() instanceof JideButton)
		{
			// The none button previews as "None" and is highlighted through the Color(3) marker.
			colorName  = availableListColors[15];
			Color noneColor = new Color(3); // stands for the none color
			selectColorFromColorPicker(noneColor); // Select current color from colorPicker
		}

		// An unmatched color gives an empty name and sends no preview.
		if(!colorName.equals("")){
			colorOvered = true;
			updateColor(colorName);
			sendEvent(colorName, colorItemPicker, CHANGE_COLOR);
			LOG.log(Level.FINE, "Mouse over color: " + colorName);

		}

	}

	@Override
	public void mouseExited(MouseEvent e)
	{
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		if(event.getStateChange() == ItemEvent.SELECTED){

			if (NspireModalManager.consumeAction())
			    return;

			if(event.getSource() instanceof ColorPicker){
				ColorPicker colorPickerTemp = (ColorPicker)event.getSource();

				// Only events from a picker for the same item are handled; a null selection means
				// "None", and only COMMIT is sent, with no CHANGE first.
				if(colorPickerTemp.getColorItemPicker().equals(colorItemPicker)){
					String selectedColor = "";
					if (colorPickerTemp.getSelectedColor() != null)
					{
						String selectedColorRGB = colorPickerTemp.getSelectedColor().toString();

						selectedColor = getColorName(selectedColorRGB);
					}
					else
					{
						selectedColor = "None";
					}
					latestColorString = selectedColor;
					updateColor(latestColorString);
					// Stays true until setColorChanged clears it.
					colorChanged = true;
					sendEvent(latestColorString, colorItemPicker, COMMIT_COLOR);
				}
			}
		}
	}

	public Color getActiveColor()
	{
		// Native index 1 is fill, 0 line and 2 text; -1 means no color can be read, NONE_COLOR
		// maps to the Color(3) marker, and any other value is read as opaque RGB.
		int colorType = -1;
		
		if(colorItemPicker.equals(colorItems[0])) // fill
		{
			colorType = ApplWrapper.GetActiveObjectColorN(1); 
		}
		else if(colorItemPicker.equals(colorItems[1])) //line color
		{
			colorType = ApplWrapper.GetActiveObjectColorN(0); 
		}
		else if(colorItemPicker.equals(colorItems[2])) // text color
		{
			colorType = ApplWrapper.GetActiveObjectColorN(2);
		}

		if(colorType == -1) // can't get a selected object's color 
		{
			return null;
		}

		if (colorType == NONE_COLOR) // a selected object's color is none
		{
			return new Color(3);
		}

		return new Color(colorType);
	}

	public void selectColorFromColorPicker(Color color)
	{
		Color currentColor;
		// getRGB includes alpha. A match is selected, bordered and checked in the menu; the
		// Color(3) marker matches no swatch, so the first pass selects the none button and clears
		// check marks. Swatches before a match are unselected and later ones are left as they are.
		List<ColorButton> localColorButtons = getColorButtons();
		for (ColorButton cb : localColorButtons) {
			currentColor = cb.getColor();
			if(color.getRGB() == currentColor.getRGB()){
				cb.setBorderPainted(true);
				cb.setSelected(true);
				String colorName = getColorName(color.toString());
				updateColor(colorName);
				break;
			}
			else if(color.equals(new Color(3))) // none is used
			{
				getNoneButton().setBorderPainted(true);
				getNoneButton().setSelected(true);
				updateColor("");
				break;
			}
			cb.setSelected(false); 
		}
	}

	public void unselectColorFromColorPicker(){
		if (getNoneButton() != null)
		{
			getNoneButton().setBorderPainted(false);
			getNoneButton().setSelected(false);
		}
		List<ColorButton> localColorButtons = getColorButtons();
		for (ColorButton cb : localColorButtons) {
			cb.setBorderPainted(false);
			cb.setSelected(false);
		}

	}

	public void applyColorFromMenu(String availableListColor){
		// Previews without changing latestColorString, so revertToLatestColor can still restore
		// it.
		sendEvent(availableListColor, colorItemPicker, CHANGE_COLOR);

	}

	public void revertColorFromMenu(String availableListColor){
		sendEvent(availableListColor, colorItemPicker, CANCEL_COLOR);

	}

	public int getLastActionPerformed(){
		return lastAction;
	}

	public void setLastActionPerformed(int action){
		this.lastAction = action;
	}

	public String getLatestColor(){
		return latestColorString;
	}

	public void setLatestColor(String colorString){
		this.latestColorString = colorString;
	}

	public void disableBorderPainted(){
		
		// Unlike unselectColorFromColorPicker, this marks every button selected but draws no
		// borders.
		if(getNoneButton() != null)
		{
			getNoneButton().setSelected(true);
			getNoneButton().setBorderPainted(false);
		}

		List<ColorButton> localColorButtons = getColorButtons();
		for (ColorButton cb : localColorButtons) {
			cb.setSelected(true);
			cb.setBorderPainted(false);
		}
	}

	
}
