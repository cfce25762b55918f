package com.ti.et.phoenix.color;

import com.ti.et.nspirews.NspireApplication;

/**
 * This construct the three instances of colorPickers required and
 * provide the interface to access whenever necessary. 
 */
public class ColorPickerManager
	{
		/**
		 * One picker per target. Each one registers itself with the focus manager when
		 * constructed, so creating a second manager would register duplicate listeners.
		 */
		private ColorPicker fillInstance;
		private ColorPicker lineInstance;
		private ColorPicker textInstance;
		
		public ColorPickerManager(NspireApplication app)
		{
			fillInstance = new ColorPicker(app, "fill");
			lineInstance = new ColorPicker(app, "line");
			textInstance = new ColorPicker(app, "text");
		}
		
		public ColorPicker getColorPickerFillInstance()
		{
			return fillInstance;
		}
		
		public ColorPicker getColorPickerLineInstance()
		{
			return lineInstance;
		}
		
		public ColorPicker getColorPickerTextInstance()
		{
			return textInstance;
		}
		
	}
