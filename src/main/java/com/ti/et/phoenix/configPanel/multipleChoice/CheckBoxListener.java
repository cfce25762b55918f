package com.ti.et.phoenix.configPanel.multipleChoice;

import com.ti.et.phoenix.gui.NotifiableComponent;
import com.ti.et.phoenix.gui.NotifiableInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

/**
 * Implements an ActionListener. Main responsibility of this class
 * is to communicate that a given Item has been checked or unchecked. This component is instantiated
 * for each CheckBox / RadioButton.
 */

class CheckBoxListener implements ActionListener {

	private final NotifiableInterface mParent;

	public CheckBoxListener(NotifiableInterface parentPane) {
		mParent = parentPane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Every notification from this listener carries the same fixed data value, so the parent
		// cannot tell which item changed or whether it was checked or unchecked.
		NotifiableComponent notification = new NotifiableComponent() {
			@Override
			public Object getNotificationData() {
				return 85003;
			}

			@Override
			public JComponent getComponent() {
				// The cast assumes the parent is itself a JComponent; any other
				// NotifiableInterface throws ClassCastException when the notification is read.
				return (JComponent) mParent;
			}
		};

		// A check box notifies on both checking and unchecking.
		if (e.getSource() instanceof JCheckBox) {
			mParent.notifyChange(notification);
		}
		if (    (e.getSource() instanceof JRadioButton) &&
			    ((JRadioButton) e.getSource()).isSelected()    ) {
				// radio buttons only notify when they become selected
				mParent.notifyChange(notification);
		}
	}
}
