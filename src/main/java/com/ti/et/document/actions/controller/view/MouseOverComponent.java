package com.ti.et.document.actions.controller.view;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.color.ColorPicker;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;

/**
 * General MouseOverComponent Object
 * This class is intended to used by all menus that require as on mouse over action.
 * It allows the canvas in the background to remain "untouched" by changing color etc...
 *
 * */
public class MouseOverComponent extends MouseAdapter {
	/**
	 * Static flags shared by every instance and by any other code that reads them; nothing in this
	 * class resets them.
	 */
	public static boolean wasPressed = false;
	public static boolean wasColorChanged = false;
	ColorPicker picker = null;
	

	
	public void mousePressed(MouseEvent e){
		wasPressed = true;
	}

	public void mouseEntered(MouseEvent e) {
		Application base = Application.getINSTANCE();
		IDocumentApplication mainApp = base.getDocumentApp();
		IDocFocusManager focusManager = mainApp.focusManager();

		// Hover effects apply only while a document controller exists. The card viewers get the
		// default cursor while the pointer is over the menu.
		if (focusManager.getCurrentDocController() != null ){
			applyColorInPreview(e);
			focusManager.getCurrentDocController().getCardViewer().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if(mainApp instanceof NspireApplication)
				((NspireApplication)mainApp).getEmulatorWindow().getCardViewer().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}
	
	/**
	 * Applies a MouseOver color to the selected object on MouseEvent.
	 * The color name is taken from the last segment of the menu item's action command,
	 * and the fill, line or text color picker is chosen by the menu item's action.
	 * 
	 * @param event
	 * 
	 */
	public void applyColorInPreview(MouseEvent event){
		Application base = Application.getINSTANCE();
		IDocumentApplication app = base.getDocumentApp();

		if (event.getSource() instanceof JCheckBoxMenuItem) {
			if(app instanceof NspireApplication){
				NspireApplication mainApp = (NspireApplication) app;
				String hoverColor = ((JCheckBoxMenuItem)event.getSource()).getActionCommand();
				// The color name is the text after the last dot of the action command. For
				// example, "x.color.red" gives "red"; a command with no dot gives the whole
				// string.
				String color = hoverColor.substring(hoverColor.lastIndexOf(".")+1, hoverColor.length());
				
				// The hovered item's action is compared with the fill, line and text actions for
				// that color name to pick the matching color picker.
				if(((JCheckBoxMenuItem)event.getSource()).getAction().equals(mainApp.getActionManager().getAction("action.color.fill." + color))){
					picker = mainApp.colorPickerManager().getColorPickerFillInstance();
				}else if(((JCheckBoxMenuItem)event.getSource()).getAction().equals(mainApp.getActionManager().getAction("action.color.line." + color))){
					picker = mainApp.colorPickerManager().getColorPickerLineInstance();
				}else if(((JCheckBoxMenuItem)event.getSource()).getAction().equals(mainApp.getActionManager().getAction("action.color.text." + color))){
					picker = mainApp.colorPickerManager().getColorPickerTextInstance();
				}
				
				// picker is a field, so an item that matches none of the actions reuses the picker
				// chosen on an earlier hover.
				if(picker != null){
					picker.applyColorFromMenu(color);
					wasColorChanged = true;
				}
			}
		}
	}
}
