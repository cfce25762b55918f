/*
 * Toggles a color preview as checkbox menu items fire change events. The action command of the
 * last previewed item is remembered. A change from a different item previews that item's color and
 * becomes the remembered one, while a second change from the same item clears it and reverts the
 * preview; other sources are ignored.
 */
package com.ti.et.phoenix.color;

import com.ti.et.nspirews.NspireApplication;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Previews a color when a color menu item changes state, and reverts
 * the preview when the same menu item changes state again.
 */
public class ColorItemChangeListener implements ChangeListener
	{
		private String actionCommand = "";
        private ColorPreview colorPreview;
		public ColorItemChangeListener(NspireApplication app)
		  {
		   colorPreview = new ColorPreview(app);
		   }
		@Override
		public void stateChanged(ChangeEvent e)
		  {
		   if((e.getSource()) instanceof JCheckBoxMenuItem)
    		 {
		    JCheckBoxMenuItem checkbox = (JCheckBoxMenuItem)e.getSource();
	        // Example: item A previews and is remembered; A again reverts and clears; B right
	        // after A previews B with no revert of A first.
	        if (getActionCommand().equals(checkbox.getActionCommand()))
	        	{
	        	    setActionCommand("");
	        		colorPreview.revertColorPreviewFromESCKey(e);
	        	 }
	        else
             	   {
                    setActionCommand(checkbox.getActionCommand());
	                colorPreview.applyColorInPreview(e); 
                	}
	      }
		}

	private void setActionCommand(String actionCommand)
	{
	   this.actionCommand = actionCommand;
	}
	
	private String getActionCommand()
	 {
	  return actionCommand;
	 }
}
