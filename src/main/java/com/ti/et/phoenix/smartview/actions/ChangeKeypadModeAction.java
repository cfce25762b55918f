package com.ti.et.phoenix.smartview.actions;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.phoenix.smartview.controller.KeypadMode;
import com.ti.et.phoenix.smartview.controller.KeypadModeChangedEvent;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Switches the Smart View keypad to the given faceplate color, keeping the given keypad type.
 */
public class ChangeKeypadModeAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final NspireApplication mApp;
	private final int mColor;
	private final int mType;

	/**
	 * color is a faceplate color code as in KeypadMode (1 to 3), and name becomes the action's
	 * text. Neither color nor type is checked.
	 */
	public ChangeKeypadModeAction(NspireApplication app, String name, int color, int type) {
		super(name);
		this.mApp = app;
		this.mColor = color;
		this.mType = type;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A new mode is made on each action, so a mode sent with an earlier event never changes
		// afterwards.
		KeypadMode keypadMode = new KeypadMode();
		keypadMode.setColor(mColor);
		keypadMode.setType(mType);
		((NspireFocusManager) mApp.getFocusManager()).getKeypadModeListenerIterator()
				.fireKeypadModeChanged(new KeypadModeChangedEvent(keypadMode));
	}
}
