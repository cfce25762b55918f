/*
 * A status-bar zoom control that shows the handheld scaling as a whole percentage and keeps a
 * zoom-to-fit toggle in step with the application. Zoom changes go out through valueChanged, which
 * wraps the percent divided by 100 in a StatusBarScaleItemUpdated and fires it through the focus
 * manager's listener iterator. Scale updates from elsewhere come back in through
 * statusBarScaleItemUpdated, which sets both the toggle and the shown value. The zoom-to-fit flag
 * is kept on the NspireApplication and mirrored on the toggle button. Plus/minus clicks, picking a
 * different combo value and pressing Enter in the editor all clear it.
 */
package com.ti.et.phoenix.statusBar;

import com.jidesoft.swing.JideToggleButton;
import com.jidesoft.utils.ActionSupportForJDK5;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.statusBar.controller.StatusBarAngleModeUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarApplicationStateItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarBoldItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarItemListenerInterface;
import com.ti.et.phoenix.statusBar.controller.StatusBarPageProbItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarScaleItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarSettingsItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarZoomItemUpdated;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class ZoomStatusBarItem extends AdjustableStatusBarItem implements
		StatusBarItemListenerInterface {

	private static final long serialVersionUID = 570603414471237092L;
	/**
	 * Preset percentages loaded into the combo on every document change; 100 means a scale factor
	 * of 1.0.
	 */
	private static final int[] NORMAL_VIEW_ZOOM_VALUES = { 100, 150, 200, 250,
			300, 350, 400, 450, 500 };
	private JideToggleButton zoomToFitButton = new JideToggleButton();
	/**
	 * A single instance that is attached to the combo and its editor on focus gain and detached on
	 * focus loss, so it reacts only while the user is in the editor.
	 */
	private ZoomToFitDisabler zoomToFitDisabler = new ZoomToFitDisabler();
	private IDocumentApplication mApp;
	
	public ZoomStatusBarItem(final IDocumentApplication app) {
		super(app, MessageUtils.lookupMessage("statusBar.zoomAdjustableItem.zoomLabel"));
		mApp = app;
		addZoomToFitButton();
		setZoomItemsNames();
		// Registering makes this item receive scale updates fired by any status bar item,
		// including the ones it fires itself.
		focusManager.getStatusBarItemListenerIterator().addStatusBarItemListenerInterface(
				this);
	}
	
	protected void valueChanged(int value) {
		// Percent to factor, e.g. 150 becomes 1.5; the zoom-to-fit flag is copied only for an
		// NspireApplication and otherwise stays false.
		StatusBarScaleItemUpdated scaleItemUpdated = new StatusBarScaleItemUpdated(value/100.0d);
		if (mApp instanceof NspireApplication) {
			scaleItemUpdated
					.setZoomToFit(((NspireApplication) mApp).isZoomToFit());
		}
		focusManager.getStatusBarItemListenerIterator().fireStatusBarScaleItemUpdate(
				scaleItemUpdated);
	}

	@Override
	public void documentChanged(DocumentChangedEvent dce) {
		// Range and presets are reset from the application before the value is set, so the new
		// value is checked against the current limits.
		setMinimum(mApp.getMinHandheldScaling());
		setMaximum(mApp.getMaxHandheldScaling());
		setValues(NORMAL_VIEW_ZOOM_VALUES);

		// Scaling factor to rounded percent, e.g. 1.234 gives 123.4, which rounds to 123.
		int currentPerspectiveScale = (int) Math.round(mApp
				.getHandheldScalingValue() * 100.0);

		// True only when a current window exists and its document mode scale differs from the
		// application's percent; with no window nothing is fired.
		boolean difference = dce.getCurrentNspireWindow() != null
				&& dce.getCurrentNspireWindow().getDocumentMode()
				.getScaleValue() != currentPerspectiveScale;
		setAdjustableValue(currentPerspectiveScale);
		if (difference) {
			// Fired after the display is updated so the window's scale is brought to the
			// application's value.
			valueChanged(currentPerspectiveScale);
		}
	}

	@Override
	public void statusBarPageProbItemUpdated(StatusBarPageProbItemUpdated sbpui) {
	}

	@Override
	public void statusBarSettingsItemUpdated(
			StatusBarSettingsItemUpdated sbsiu) {
	}

	@Override
	public void statusBarApplicationStateItemUpdated(
			StatusBarApplicationStateItemUpdated sbasiu) {
	}

	@Override
	public void statusBarScaleItemUpdated(StatusBarScaleItemUpdated sbsiu) {
		// The toggle is set before the value, e.g. a scale of 2.0 shows 200.
		setZoomToFitState(sbsiu.isZoomToFit());
		setAdjustableValue((int) Math.round(sbsiu.getScaleValue() * 100.0));
	}

	@Override
	public void statusBarBoldItemUpdated(StatusBarBoldItemUpdated sbbiu) {
	}

	@Override
	public void statusBarZoomItemUpdated(StatusBarZoomItemUpdated sbziu) {
	}

	@Override
	public void statusBarAngleModeUpdated(StatusBarAngleModeUpdated sbamu) {
	}

	@Override
	public void documentOpened(DocumentOpenedEvent doe) {
	}

	@Override
	public void documentClosed(DocumentClosedEvent dce) {
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getAddButton() || e.getSource() == getMinusButton()) {
			// Explicit stepping ends zoom-to-fit; the flag is cleared before the base class
			// handles the click.
			setZoomToFitState(false);
		}
		super.actionPerformed(e);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Keeps the zoom-to-fit button enabled or disabled together with the rest of the item.
		zoomToFitButton.setEnabled(enabled);
	}

	private void addZoomToFitButton() {
		zoomToFitButton.setAction(mApp.actionManager().getAction("action.zoomToFitAction"));
		zoomToFitButton.setIcon(mApp.getResourceManager()
				.createImageIcon("Zoom2fit16.png"));
		// Text and tooltip taken from the action are removed so the button shows only its icon.
		zoomToFitButton.setText(null);
		zoomToFitButton.setToolTipText(null);
		ActionSupportForJDK5.install(zoomToFitButton);
		// Sets the action's initial selected state from the stored user property before the
		// listener below is added.
		initZoomToFitActionState();
		zoomToFitButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Flips the application's current flag and mirrors the new value on the button.
				setZoomToFitState(!((NspireApplication)mApp).isZoomToFit());
			}
		});
		add(zoomToFitButton);
		// Item and key events count as user edits only while the editor has focus; at other times
		// the disabler is not attached.
		getValueComboBox().getEditor().getEditorComponent().addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				getValueComboBox().removeItemListener(zoomToFitDisabler);
				getValueComboBox().getEditor().getEditorComponent().removeKeyListener(zoomToFitDisabler);
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				getValueComboBox().addItemListener(zoomToFitDisabler);
				getValueComboBox().getEditor().getEditorComponent().addKeyListener(zoomToFitDisabler);
			}
		});
	}

	/**
	 * The button and the application flag are always written together so they cannot drift apart.
	 */
	private void setZoomToFitState(boolean state) {
		zoomToFitButton.setSelected(state);
		((NspireApplication) mApp).setZoomToFit(state);
	}

	private void setZoomItemsNames() {
		super.setComponentsNames(MessageUtils.lookupMessage("statusBar.zoomAdjustableItem.zoomLabel.name"), 
				MessageUtils.lookupMessage("statusBar.zoomAdjustableItem.zoomComboBox.name"), 
				MessageUtils.lookupMessage("statusBar.zoomAdjustableItem.zoomComboBox.editor.name"), 
				MessageUtils.lookupMessage("statusBar.zoomAdjustableItem.zoomComboBox.arrowbutton.name"), 
				MessageUtils.lookupMessage("statusBar.zoomAdjustableItem.zoomMinusButton.name"), 
				MessageUtils.lookupMessage("statusBar.zoomAdjustableItem.zoomAddButton.name"));
		zoomToFitButton.setName(MessageUtils.lookupMessage("statusBar.zoomAdjustableItem.zoomToFitButton.name"));
	}

	private void initZoomToFitActionState() {
		// Defaults to 1 when the property is absent; any stored value other than 1 leaves
		// zoom-to-fit off.
		boolean zoomToFitEnabled = mApp.getParentApp()
				.getUserPropertyManager()
				.getInteger("zoomToFitEnabled", 1) == 1;
		ActionSupportForJDK5.setActionSelected(
				mApp.actionManager().getAction(
						"action.zoomToFitAction"), zoomToFitEnabled);
	}

	/**
	 * Turns zoom-to-fit off when the user picks or types a different zoom value.
	 */
	class ZoomToFitDisabler implements ItemListener, KeyListener {

		public void itemStateChanged(ItemEvent e) {
			// Clears zoom-to-fit only for a newly selected item whose parsed value differs from
			// the shown one, e.g. 150 shown and 200 picked; picking 150 again changes nothing.
			int currentValue = getAdjustableValue();
			int newValue = convertTextToZoomValue(valueTextField.getText());
			if (e.getStateChange() == ItemEvent.SELECTED
					&& currentValue != newValue) {
				setZoomToFitState(false);
			}
		}

		public void keyPressed(KeyEvent e) {
			// Key code 10 is Enter; the typed value is fired at once, with zoom-to-fit cleared
			// first.
			if (e.getKeyCode() == 10) {
				setZoomToFitState(false);
				valueChanged(convertTextToZoomValue(valueTextField.getText()));
			}
		}

		public void keyTyped(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		}
	}
}
