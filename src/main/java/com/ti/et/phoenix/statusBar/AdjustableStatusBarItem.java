package com.ti.et.phoenix.statusBar;

import com.jidesoft.status.StatusBarItem;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideButton;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * Base for a status bar item with a label, an editable combo box of percentage values and
 * minus/plus buttons. The held value is always clamped to [minimum, maximum]. Subclasses receive
 * changes through valueChanged.
 */
public abstract class AdjustableStatusBarItem extends StatusBarItem implements DocumentListenerInterface,
		ActionListener {

	private static final long serialVersionUID = -3714046503838994905L;

	private JLabel label = new JLabel();

	protected IDocFocusManager focusManager;
	protected IDocumentApplication mApp;

	private int minimum;
	private int maximum;

	private JideButton addButton = new JideButton();
	private JideButton minusButton = new JideButton();

	protected JComboBox valueComboBox = new JComboBox();
	protected JTextField valueTextField = (JTextField) valueComboBox.getEditor().getEditorComponent();

	private int[] values;

	/**
	 * While false, combo box action events are ignored, so programmatic selection or item
	 * rebuilding does not feed back into setAdjustableValue.
	 */
	private boolean notifyChange = true;

	/** Keep tracks of the current zoom value */
	private int adjustableValue;

	/**
	 * This listener is in charge of mouse event generated outside of the
	 * combobox.
	 */
	private AWTEventListener globalMouseListener;

	private static final int TWEENING_INITIAL_DELAY = 300;
	private static final int TWEENING_STEP_DELAY = 100;

	private static final int TWEENING_STEP_ADVANCE = 10;

	private TweeningMouseListener tweeningMouseListener = new TweeningMouseListener();

	/**
	 * The same timer fires repeatedly while a button is held. It starts after
	 * TWEENING_INITIAL_DELAY and then steps every TWEENING_STEP_DELAY, and it reports to
	 * actionPerformed.
	 */
	private Timer tweeningTimer = new Timer(TWEENING_STEP_DELAY, this);
	private boolean isIncreasing;
	/**
	 * Set by a timer tick so that the click arriving on button release does not apply one more
	 * step after tweening.
	 */
	private boolean isTweening;

	/**
	 * Creates a new status bar item which displays something like this
	 * 
	 * <table><tr><td>Label :</td><td>ComboBox (User can select/enter a
	 * value)</td><td>Button(-)</td><td>Button(+)</td></tr></table>
	 * 
	 * @param label
	 *            label to be displayed in front of the combo box
	 */
	public AdjustableStatusBarItem(IDocumentApplication app, String label) {

		mApp = app;

		focusManager = mApp.focusManager();

		// set up UI constants
		Dimension space = new Dimension(4, 4);

		// configure the item
		setLayout(new JideBoxLayout(this));
		setOpaque(false);

		tweeningTimer.setInitialDelay(TWEENING_INITIAL_DELAY);

		// create the label asking the user to enter a value
		String labelString = label + MessageUtils.lookupMessage("general.text.colon");
		this.label.setText(labelString);
		this.label.putClientProperty("JComponent.sizeVariant", "small");

		// create the increase button
		addButton.setIcon(mApp.getResourceManager().createImageIcon("increaseZoom.png"));

		// create the decrease button
		minusButton.setIcon(mApp.getResourceManager().createImageIcon("decreaseZoom.png"));

		// update the view when the user performs an action on the button
		addButton.addActionListener(this);
		minusButton.addActionListener(this);

		// unifies the behavior of the combobox
		valueComboBox.addActionListener(this);

		addButton.addMouseListener(tweeningMouseListener);
		minusButton.addMouseListener(tweeningMouseListener);

		// The height of 0 leaves only the width constrained, so the combo box never shrinks below
		// 60 pixels.
		valueComboBox.setMinimumSize(new Dimension(60, 0));

		// makes sure the combo box is editable
		valueComboBox.setEditable(true);

		// set a specific renderer for the combo box
		valueComboBox.setRenderer(new ListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				JPanel panel = new JPanel(new BorderLayout());
				JLabel label = new JLabel(value.toString(), mApp.getResourceManager().createImageIcon("check.png"),
						SwingConstants.RIGHT);

				panel.add(label, BorderLayout.CENTER);

				// if the item is not selected, remove the check icon
				if (value != valueComboBox.getSelectedItem()) {
					label.setIcon(null);
				}

				if (isSelected) {
					// has to manually set the background because of complex
					// renderer (panel + label instead of only a label)
					panel.setBackground(UIManager.getColor("List.selectionBackground"));
				}
				return panel;
			}
		});

		// treat some special keys
		// - Enter : applies the value typed in the combo box
		// - Escape : restores the current value

		valueTextField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// Unparsable text falls back to the current value, so Enter on garbage just
					// restores the display.
					setAdjustableValue(convertTextToZoomValue(valueTextField.getText()));
				} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					// when ESC is pressed, update the user interface with the
					// current value
					updateUserInterface();
				}
			}
		});

		// update the card value when the combo box loses the focus
		valueComboBox.getEditor().getEditorComponent().addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent event) {
				// removes the mouse listener when focus is lost
				removeGlobalMouseListener();

				// apply the typed value only when the print dialog is not open
				if (PrintControl.getINSTANCE() == null) {
					setAdjustableValue(convertTextToZoomValue(valueTextField.getText()));
				}
			}

			public void focusGained(FocusEvent e) {
				// select all the text in the combo's text field
				if (PlatformManagement.isMac()) {
					// On Mac the selection is deferred to the next event-loop pass so that it
					// comes after the platform's own focus handling.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							valueComboBox.getEditor().selectAll();
						}
					});
				} else {
					valueComboBox.getEditor().selectAll();
				}

				// listen to mouse presses while the text field is being edited
				addGlobalMouseListener();
			}
		});

		// listen to mouse pressed outside the combo box
		globalMouseListener = new AWTEventListener() {
			public void eventDispatched(AWTEvent event) {
				if (event.getID() == MouseEvent.MOUSE_PRESSED) {
					// if the event source is not the combo box
					Object source = event.getSource();
					if (!(source instanceof Component && SwingUtilities.isDescendingFrom((Component) source,
							valueComboBox))) {
						// perform the ActionPerformed sequence
						setAdjustableValue(convertTextToZoomValue(valueTextField.getText()));
					}
				}
			}
		};

		add(Box.createRigidArea(space));
		add(this.label);
		add(Box.createRigidArea(space));
		add(valueComboBox);
		add(minusButton);
		add(addButton);

		// Register to event listeners
		registerListeners();

		putClientProperty("setOpaqueRecursively.excluded", true);

	}

	public int getAdjustableValue() {
		return adjustableValue;
	}

	public void setAdjustableValue(int newZoomValue) {
		setAdjustableValue(newZoomValue, true);
	}

	/**
	 * Updates the internal card value. Also updates the UI part of the status
	 * bar item with the new value.
	 * 
	 * @param adjustableValue
	 *            the internal card value will be set to this value
	 */
	public void setAdjustableValue(int adjustableValue, boolean notifyListeners) {
		// prevent from setting the value to something above maximum or below
		// minimum
		if (adjustableValue > maximum) {
			adjustableValue = maximum;
		} else if (adjustableValue < minimum) {
			adjustableValue = minimum;
		}

		// store old value
		int oldValue = this.adjustableValue;
		// change the value
		this.adjustableValue = adjustableValue;

		// update the user interface to reflect the new state
		updateUserInterface();

		// send notification if necessary
		if (notifyListeners) {
			if (oldValue != adjustableValue) {
				valueChanged(adjustableValue);
			}
		}
	}

	/**
	 * Parses all items in valueComboBox and selects the combo box's item whose
	 * value is equal to the zoom value. If no item has this value, the combo
	 * box selection is removed.
	 */
	private void matchSelectedItemWithValue() {
		boolean foundItem = false;
		for (int i = 0; i < valueComboBox.getItemCount(); i++) {
			// All combo items are AdjustableItem instances, because updateValues is the only place
			// that adds items.
			if (((AdjustableItem) valueComboBox.getItemAt(i)).itemValue == adjustableValue) {
				foundItem = true;
				valueComboBox.setSelectedIndex(i);
				break;
			}
		}

		if (!foundItem) {
			// An index of -1 clears the selection when the value is not in the list, for example a
			// typed 137.
			valueComboBox.setSelectedIndex(-1);
		}
	}

	/**
	 * Accepts an optional trailing %, and decimals are rounded: " 37.5% " becomes 38. Text that
	 * does not parse returns the current value. The result is not clamped here.
	 */
	protected int convertTextToZoomValue(String text) {
		// remove the % if any
		text = text.trim();
		if (text.endsWith("%")) {
			text = text.substring(0, text.length() - 1);
		}

		int zoom;

		// convert the text to a number
		try {
			zoom = Math.round(Float.parseFloat(text));
		} catch (NumberFormatException nfe) {
			// if an exception is generated, stay with the previously selected
			// zoom value
			zoom = adjustableValue;
		}
		return zoom;
	}

	/**
	 * Registers the globalMouseListener as a new listener to all mouse pressed
	 * events when the user is editing the zoom value.
	 */
	private void addGlobalMouseListener() {
		// This is application-wide, so every mouse event anywhere reaches the listener until
		// removeGlobalMouseListener runs on focus loss.
		Toolkit.getDefaultToolkit().addAWTEventListener(globalMouseListener, AWTEvent.MOUSE_EVENT_MASK);
	}

	/**
	 * Removes the globalMouseListener as a listener to all mouse pressed
	 * events.
	 */
	private void removeGlobalMouseListener() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(globalMouseListener);
	}

	/**
	 * This function rebuilds the drop-down box with appropriate zoom values
	 * after <code>values</code> variable was updated.
	 */
	private void updateValues() {
		// remove all the previous items
		valueComboBox.removeAllItems();

		// add the appropriate new items
		for (int i : values) {
			valueComboBox.addItem(new AdjustableItem(i));
		}

		// make the combo box's drop-down list exactly the size of the items
		valueComboBox.setMaximumRowCount(values.length);
	}

	public int[] getValues() {
		int[] v = null;
		if (values != null) {
			v = values.clone();
		}
		return v;
	}

	/**
	 * Change the zoom values to be displayed in the drop-down list to
	 * <code>values</code>.
	 * 
	 * @param newValues
	 *            the values to display
	 */
	public void setValues(int[] newValues) {
		// Throws on null. The array is cloned, so later changes by the caller do not affect the
		// list.
		this.values = newValues.clone();
		// make sure we don't send notification of the change since it is just
		// the values change, not the selected value
		notifyChange = false;
		updateValues();
		notifyChange = true;
	}

	public void registerListeners() {
		// Register to event listeners
		focusManager.getDocumentListenerIterator().addDocumentListenerInterface(this);
	}

	public void unregisterListeners() {
		// unregister to event listeners
		focusManager.getDocumentListenerIterator().removeDocumentListenerInterface(this);

	}

	public String getItemName() {
		return null;
	}

	/**
	 * Updates the user interface to reflect the card value's state
	 */
	private void updateUserInterface() {
		// update the combo item's selection
		// do not send notification about this change since it's just an
		// updating part
		notifyChange = false;
		matchSelectedItemWithValue();

		// update the combo box's content edit part
		valueTextField.setText(adjustableValue + "%");
		notifyChange = true;

	}

	/**
	 * This class implements an item that can be added to the combo box
	 */

	private static class AdjustableItem {
		/** Stores the value represented by this combo box item */
		int itemValue;

		AdjustableItem(int value) {
			itemValue = value;
		}

		public String toString() {
			return itemValue + "%";
		}
	}

	/**
	 * This class's instantiation enables tweening in the zoom value when the
	 * user presses the zoom buttons for a long period of time.
	 */
	private class TweeningMouseListener extends MouseAdapter {

		public void mousePressed(MouseEvent event) {
			// Only the left button drives tweening; other buttons neither start nor stop the
			// timer.
			if (event.getButton() != MouseEvent.BUTTON1) {
				return;
			}

			// Any source other than addButton is treated as the minus button.
			if (event.getSource() == addButton) {
				isIncreasing = true;
			} else {
				isIncreasing = false;
			}

			isTweening = false;

			// start the timer to schedule the tweening step
			tweeningTimer.start();
		}

		public void mouseReleased(MouseEvent event) {
			if (event.getButton() != MouseEvent.BUTTON1) {
				return;
			}

			// stop the timer and therefore stop the tweening step schedule
			tweeningTimer.stop();
		}
	}

	/**
	 * @return the minimum
	 */
	public int getMinimum() {
		return minimum;
	}

	/**
	 * @param minimum
	 *            the minimum to set
	 */
	public void setMinimum(int minimum) {
		this.minimum = minimum;
	}

	/**
	 * @return the maximum
	 */
	public int getMaximum() {
		return maximum;
	}

	/**
	 * @param maximum
	 *            the maximum to set
	 */
	public void setMaximum(int maximum) {
		this.maximum = maximum;
	}

	abstract protected void valueChanged(int cardValue);

	abstract public void documentOpened(DocumentOpenedEvent e);

	abstract public void documentClosed(DocumentClosedEvent e);

	abstract public void documentChanged(DocumentChangedEvent e);

	/**
	 * De/activates the component.
	 * 
	 * @param enabled
	 *            whether the component is enabled
	 */
	public void setEnabled(boolean enabled) {
		label.setEnabled(enabled);

		addButton.setEnabled(enabled);
		minusButton.setEnabled(enabled);

		valueComboBox.setEnabled(enabled);

	}

	public void actionPerformed(ActionEvent event) {
		// adjust the value when the user presses the plus or minus button and
		// the zoom item is activated
		if (event.getSource() == addButton) {
			if (isTweening) {
				isTweening = false;
			} else {
				// Snaps up to the next multiple of 10: 37 becomes 40 and 40 becomes 50. With
				// negative values, integer division truncates toward zero, so -37 becomes -20.
				setAdjustableValue(((adjustableValue / TWEENING_STEP_ADVANCE) + 1) * TWEENING_STEP_ADVANCE);
			}
		} else if (event.getSource() == minusButton) {
			if (isTweening) {
				isTweening = false;
			} else {
				// Snaps down to the previous multiple of 10: 37 becomes 30 and 40 becomes 30.
				setAdjustableValue(((int) (Math.ceil(adjustableValue / (double) TWEENING_STEP_ADVANCE) - 1))
						* TWEENING_STEP_ADVANCE);
			}
		} else if (event.getSource() == valueComboBox) {
			if (notifyChange) {
				setAdjustableValue(convertTextToZoomValue(valueTextField.getText()));
			}
		} else if (event.getSource() == tweeningTimer) {
			// Marking the tween means the release click will only reset the flag instead of
			// stepping again.
			isTweening = true;

			// check if the value should be increased or decreased
			if (isIncreasing) {
				// While held, each step is a plain ±10 without snapping, so 37 goes to 47, 57, and
				// so on.
				setAdjustableValue(adjustableValue + TWEENING_STEP_ADVANCE);
			} else {
				setAdjustableValue(adjustableValue - TWEENING_STEP_ADVANCE);
			}
		}

	}

	/**
	 * @return the addButton
	 */
	public JideButton getAddButton() {
		return addButton;
	}

	/**
	 * @return the minusButton
	 */
	public JideButton getMinusButton() {
		return minusButton;
	}

	/**
	 * @return the valueComboBox
	 */
	public JComboBox getValueComboBox() {
		return valueComboBox;
	}

	protected void setComponentsNames(String labelName, String comboBoxName, String textFieldName,
			String comboButtonName, String minusButtonName, String plusButtonName) {
		/* Names of components for automated UI test */
		label.setName(labelName);
		getValueComboBox().setName(comboBoxName);
		Component[] components = getValueComboBox().getComponents();
		// The combo box's arrow button and editor field are located by type among its child
		// components.
		for (Component component : components) {
			if (component instanceof JButton) {
				component.setName(comboButtonName);
			}
			if (component instanceof JTextField) {
				JTextField textField = (JTextField) component;
				textField.setName(textFieldName);
				textField.setBorder(BorderFactory.createEmptyBorder());
			}
		}
		getMinusButton().setName(minusButtonName);
		getAddButton().setName(plusButtonName);

	}
}
