package com.ti.et.phoenix.configPanel.multipleChoice;

import com.ti.et.nspirews.panels.ConfigPanel;
import com.ti.et.phoenix.configPanel.EditableStructure;
import com.ti.et.phoenix.gui.CallbackInfo;
import com.ti.et.phoenix.gui.NotifiableComponent;
import com.ti.et.phoenix.gui.NotifiableInterface;
import com.ti.et.phoenix.gui.PhxPanel;
import com.ti.et.phoenix.utils.TableLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Initializes a MultipleChoiceAnswerBox which is a JPanel that contains all the user inserted items of the
 * MultipleChoice configuration panel. Each Item is an <code>Items2D</code> object containing
 * a selection control and a <code>Scrollable2DEditor</code>.
 * Selection Type can be set, and two predefined constants can be used for better semantics:
 * MultipleChoiceAnswerBox.SINGLE & MultipleChoiceAnswerBox.MULTIPLE .
 * There are other public methods, for components manipulation, like insert, remove, and edit text
 */
public class MultipleChoiceAnswerBox extends JPanel implements NotifiableInterface, EditableStructure {
	private static final Logger LOG = Logger.getLogger(MultipleChoiceAnswerBox.class.getName());

	private static final long serialVersionUID = -5323366254986989576L;
	private List<Items2D>
	components; // contains all the answer items
	private int[] multipleChoiceRows; // holds list of selected rows
	private int totalRows;
	private int selectionMode;
	public static final int SINGLE = 0;
	public static final int MULTIPLE = 1;
	private CallbackInfo callbackinfo;
	private final TableLayout layout;
	private boolean allowMultipleSelection;
	private NotifiableInterface parent;
	private int namingIndex;
	private ButtonGroup group;
	private JRadioButton invisibleRB;
	private static int liveBoxes;

	/**
	 * Initialize all the components of this class
	 */
	public MultipleChoiceAnswerBox(PhxPanel parent, String[] items, long iHomeWorkId, long iWidgetId) {
		this.parent = parent;
		// The layout starts with one column, zero horizontal gap and a vertical gap of 10, sized
		// to the initial items; later changes call setRows to keep it in step with totalRows.
		layout = new TableLayout(items.length, 1, 0, 10);
		totalRows = items.length;
		components = new ArrayList<>();
		callbackinfo = new CallbackInfo(iWidgetId, iHomeWorkId);

		// The group and invisible radio button are stored in static fields of Items2D, so they
		// must be set before any item is built. A second box made later replaces them for every
		// item.
		liveBoxes++;
		group = new ButtonGroup();
		invisibleRB = new JRadioButton();
		group.add(invisibleRB);
		Items2D.setDefaultGroup(group);
		Items2D.setDefaultInvisibleRB(invisibleRB);

		for (int i = 0; i < items.length; i++) {
			// namingIndex only ever rises, so names stay unique even after deletes. For example, 3
			// items, then delete one, then add one gives indices 1, 2 and 4 in use.
			namingIndex++;
			Items2D item = new Items2D(this, items[i], i, namingIndex);

			components.add(item);
			add(item, i);

		}
		setLayout(layout);
	}

	public boolean isItemSelected(int index)
	{
		Items2D item;
		int i = 0;
		item = components.get(index);
		return ( item.getCheckBox().isSelected() );
	}

	/**
	 * adds new item to the <code>MultipleChoiceAnswerBox</code>
	 */
	public int addMultipleChoiceAnswerBoxItem(String answer, int index) {
		namingIndex++;
		totalRows++;
		layout.setRows(totalRows); // update the number of rows in the layout
		Items2D item = new Items2D(this, answer, index, namingIndex);

		// The list gets the new item at its index. The new item is not found in the loop below,
		// because its own number equals index and the old item with that number is met first.
		components.add(index, item);

		removeAll();

		boolean added = false;
		for (Items2D contain : components) {

			if (added) {
				// increase the numbers of the components if they come after the
				// added item
				contain.setNumber(contain.getNumber() + 1);
			}

			// The new item is added to the panel just before the old item that held this index,
			// and that item is then renumbered. For example, inserting at 1 into numbers 0,1,2
			// gives 0,new(1),2,3.
			if (contain.getNumber() == index) {
				added = true;
				add(item);
			}

			add(contain);
		}

		invalidate();
		ConfigPanel.ConfigPanelValidate(this);
		return 1;
	}

	/**
	 * deletes the <code>MultipleChoiceAnswerBox</code> item at the given
	 * <code>index</code>
	 */
	public int deleteMultipleChoiceAnswerBoxItem(int index) {
		boolean afterTheDeletedItem = false;
		// The item with number index and any item before it keep their numbers; every later item
		// moves down by 1.
		for (Items2D temp : components) {

			if (afterTheDeletedItem) {
				// decrease the numbers of the components if they come after the
				// deleted item
				temp.setNumber(temp.getNumber() - 1);
			}

			if (temp.getNumber() == index) {
				afterTheDeletedItem = true;
			}
		}

		// The component is removed from the panel before destroy() calls removeAll() on it, and
		// both happen before it leaves the list, so the same index refers to it throughout.
		remove(components.get(index));
		components.get(index).destroy();
		components.remove(index);
		totalRows--;
		layout.setRows(totalRows); // update the number of rows in the layout

		invalidate();
		ConfigPanel.ConfigPanelValidate(this);

		return 1;
	}

	/**
	 * changes the value of the <code>MultipleChoiceAnswerBox</code> item at
	 * the given <code>index</code>
	 */
	public int changeMultipleChoiceAnswerBoxItem(String answer, int index) {

		Items2D item = components.get(index);
		// check if the presented answer is already entered in the editor
		if (!(item.getAnswer().equals(answer))) {
			item.setAnswer(answer);
		}

		invalidate();
		ConfigPanel.ConfigPanelValidate(this);

		return 1;
	}

	/**
	 * sets the selection mode for the <code>MultipleChoiceAnswerBox</code>
	 * items
	 */
	public void setSelectionModeMultipleChoiceAnswerBox(int mode) {
		selectionMode = mode;
		switch (selectionMode) {

		case SINGLE:
			allowMultipleSelection = false;
			break;

		case MULTIPLE:
			allowMultipleSelection = true;
			break;
		default:
			// An unknown mode is still stored, and the buttons are rebuilt with the previous
			// allowMultipleSelection value.
			LOG.finer("Selection type not allowed");

		}

		switchSelectionType();

	}

	/**
	 * Switches selection control of Items2D from CheckBox to RadioButton, and
	 * vice versa.
	 */
	private void switchSelectionType() {
		for (Items2D item : components) {
			if (item != null) {
				item.switchSelectionComponent(allowMultipleSelection);
			}
		}
	}

	/**
	 * return the type of the selection mode
	 */
	public int getSelectionModeMultipleChoiceAnswerBox() {

		return selectionMode;
	}

	/**
	 * sets the items of the <code>MultipleChoiceAnswerBox</code> items
	 * (checked or unchecked)
	 */
	public void setSelectedItem(int index, boolean b) {

		Items2D item = components.get(index);
		item.setSelectedCB(b);

		invalidate();
		ConfigPanel.ConfigPanelValidate(this);

		repaint();
	}

	/**
	 * returns the CallbackInfo for this item
	 */
	public CallbackInfo getCallbackInfo() {
		return callbackinfo;
	}

	/**
	 * returns array of selected rows
	 */
	public int[] getSelectedRows() {
		int[] output = null;
		if (multipleChoiceRows != null) {
			// A copy is returned so callers cannot change the stored array; the value is null
			// until setSelectedRows has been called.
			output = multipleChoiceRows.clone();
		}

		return output;
	}

	/**
	 * sets array of selected rows
	 */
	public void setSelectedRows(int[] newselectedRows) {
		// A null argument throws NullPointerException.
		multipleChoiceRows = newselectedRows.clone();
	}

	/**
	 * returns the list of items
	 */
	public List<Items2D> getItemsComponents() {
		return components;
	}

	public Items2D getItem(int index){
		return components.get(index);
	}

	/**
	 * returns the total number of rows
	 */
	public int getTotalRows() {
		return totalRows;
	}

	public int getSelectionMode() {
		return selectionMode;
	}

	public boolean isAllowMultipleSelection() {
		return allowMultipleSelection;
	}

	@Override
	public void notifyChange(final NotifiableComponent notifiableComponent) {
		final Object notificationData = notifiableComponent.getNotificationData();

		// The data is passed on unchanged, but the source component becomes this box instead of
		// the single item.
		parent.notifyChange(new NotifiableComponent() {
			@Override
			public Object getNotificationData() {
				return notificationData;
			}

			@Override
			public JComponent getComponent() {
				return MultipleChoiceAnswerBox.this;
			}
		});
	}

	@Override
	public void destroy() {
		removeAll();
		if (group != null) {
			liveBoxes--;
		}
		group = null;
		invisibleRB = null;
		// When the last box is destroyed the static defaults are cleared, so no Items2D can be
		// switched to radio mode after this without calling the setters again.
		if (liveBoxes == 0) {
			Items2D.setDefaultGroup(group);
			Items2D.setDefaultInvisibleRB(invisibleRB);
		}

		if (components != null) {
			for (Items2D item : components) {
				if (item != null) {
					item.destroy();
					item = null;
				}
			}

			components = null;
			callbackinfo = null;
			parent = null;

		}
	}
}
