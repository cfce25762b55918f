/*
 * Handles clicks on a CustomShapedButton. It reads the index of the button's enclosing group and
 * makes it the parent box's current index. It then notifies the parent of a change, carrying the
 * button's event type as data and the parent as the component. Only MultipleResponseBox and
 * CoordinatePointsBox parents are updated and notified. Other sources, buttons without a group and
 * other parent types are ignored.
 */
package com.ti.et.phoenix.gui;

import com.ti.et.phoenix.configPanel.CoordinatePoints.CoordinatePointsBox;
import com.ti.et.phoenix.configPanel.view.CustomShapedButton;
import com.ti.et.phoenix.configPanel.view.GroupedComponentAndButtons;
import com.ti.et.phoenix.configPanel.view.MultipleResponseBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

class CustomShapedButtonsActionListener implements ActionListener {
	private final NotifiableInterface parent;

	public CustomShapedButtonsActionListener(NotifiableInterface parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		int newIndex = 0;
		Object obj = null;
		if (e.getSource() instanceof CustomShapedButton) {
			CustomShapedButton button = (CustomShapedButton) e.getSource();
			if (button != null) {
				GroupedComponentAndButtons o = button.getComponentParent();
				if (o != null) {
					newIndex = o.getIndex();
					// Captured in a final variable so the anonymous notification object can return
					// this button's event type when asked.
					final CustomShapedButton btn = button;
					NotifiableComponent notifiableComponent = new NotifiableComponent() {

						public Object getNotificationData() {
							return btn.getEventType();
						}

						public JComponent getComponent() {
							// Requires the parent to be a JComponent; the cast runs only when the
							// notification's component is requested.
							return (JComponent) parent;
						}

					};
					// The index is set before notifying, so listeners see the new current index.
					if (parent instanceof MultipleResponseBox) {
						((MultipleResponseBox) parent).setCurrentIndex(newIndex);
						parent.notifyChange(notifiableComponent);
					}
					if (parent instanceof CoordinatePointsBox) {
						((CoordinatePointsBox) parent).setCurrentIndex(newIndex);
						parent.notifyChange(notifiableComponent);
					}
				}
			}
		}
	}

}
