package com.ti.et.phoenix.configPanel.view;

import com.ti.et.phoenix.configPanel.CoordinatePoints.CoordinatePointsBox;
import com.ti.et.phoenix.configPanel.CoordinatePoints.CoordinatePointsComponent;
import com.ti.et.phoenix.configPanel.EditableStructure;
import com.ti.et.phoenix.gui.NotifiableInterface;
import com.ti.et.phoenix.twodeditor.Scrollable2DEditor;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One row of an answer box: an optional prefix label, the answer editor, and the minus and plus
 * buttons that delete the row or add one after it. The row knows its index in the box.
 */
public class GroupedComponentAndButtons extends JPanel implements EditableStructure {

	private static final long serialVersionUID = 1L;

	/**
	 * Null when the row was built without a prefix, in which case changePrefixLabel does nothing.
	 */
	private JLabel prefixLabel;
	private JComponent editor;
	private int index;
	private final List<JButton> buttons = new ArrayList<JButton>();

	/**
	 * A row without a prefix label.
	 */
	public GroupedComponentAndButtons(JComponent editor, NotifiableInterface parentBox, int index) {
		this(null, editor, parentBox, index);
	}

	/**
	 * @param prefix the text shown before the editor, or null for none
	 * @param editor the answer editor of the row
	 * @param parentBox the box the row belongs to (its plus and minus buttons are wired to it by
	 *            the panel that builds the box)
	 * @param index the row's index in the box
	 */
	public GroupedComponentAndButtons(String prefix, JComponent editor, NotifiableInterface parentBox, int index) {
		this.editor = editor;
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		setOpaque(false);

		if (prefix != null) {
			prefixLabel = new JLabel(prefix);
			prefixLabel.setAlignmentY(Component.CENTER_ALIGNMENT);
			add(prefixLabel);
			// A fixed 5-pixel gap between the label and the editor. The same gap follows the
			// editor.
			add(Box.createHorizontalStrut(5));
		}
		// Every child is centered vertically, so the label, editor and buttons line up along the
		// row's X-axis BoxLayout.
		editor.setAlignmentY(Component.CENTER_ALIGNMENT);
		add(editor);
		add(Box.createHorizontalStrut(5));

		// The minus button comes first, then the plus button.
		CustomShapedButton minus = new CustomShapedButton(this, CustomShapedButton.MINUS_TYPE);
		CustomShapedButton plus = new CustomShapedButton(this, CustomShapedButton.PLUS_TYPE);
		buttons.add(minus);
		buttons.add(plus);
		// Added after the editor, so the buttons sit at the right end of the row.
		for (JButton button : buttons) {
			button.setAlignmentY(Component.CENTER_ALIGNMENT);
			add(button);
		}
		// Goes through setIndex so a coordinate points editor gets the index as well.
		setIndex(index);
	}

	public JComponent getEditor() {
		return editor;
	}

	/**
	 * @return the minus and the plus button, in that order
	 */
	public List<JButton> getButtons() {
		// This is the live list, not a copy. It is empty after destroy().
		return buttons;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Sets the row's index, and passes it on to a coordinate points editor.
	 */
	public void setIndex(int index) {
		this.index = index;
		// Only a coordinate points editor keeps its own index. Other editors need nothing.
		if (editor instanceof CoordinatePointsComponent) {
			((CoordinatePointsComponent) editor).setIndex(index);
		}
	}

	public void changePrefixLabel(String prefix) {
		if (prefixLabel != null) {
			prefixLabel.setText(prefix);
		}
	}

	/**
	 * @return the expression of a single-editor row
	 */
	public String getExpression() {
		if (editor instanceof Scrollable2DEditor) {
			return ((Scrollable2DEditor) editor).get2DEditor().getExpression();
		}
		// A coordinate points row has no single expression, so this gives null for it.
		return null;
	}

	/**
	 * @param type CoordinatePointsBox.TYPE_X or TYPE_Y
	 * @return that coordinate's expression of a coordinate points row
	 */
	public String getExpression(int type) {
		if (editor instanceof CoordinatePointsComponent) {
			CoordinatePointsComponent point = (CoordinatePointsComponent) editor;
			// Any type other than TYPE_Y reads the x editor.
			Scrollable2DEditor coordinate = type == CoordinatePointsBox.TYPE_Y ? point.getEditorY() : point.getEditorX();
			return coordinate.get2DEditor().getExpression();
		}
		// A row without coordinate points ignores the type.
		return getExpression();
	}

	/**
	 * Puts the expression in a single-editor row.
	 */
	public void setAnswer(String expression) {
		// Other editors, including a coordinate points one, are left unchanged.
		if (editor instanceof Scrollable2DEditor) {
			((Scrollable2DEditor) editor).get2DEditor().setExpression(expression);
		}
	}

	/**
	 * Puts the expression in one coordinate of a coordinate points row.
	 *
	 * @param type CoordinatePointsBox.TYPE_X or TYPE_Y
	 */
	public void setAnswer(String expression, int type) {
		if (editor instanceof CoordinatePointsComponent) {
			CoordinatePointsComponent point = (CoordinatePointsComponent) editor;
			// Any type other than TYPE_Y writes the x editor.
			Scrollable2DEditor coordinate = type == CoordinatePointsBox.TYPE_Y ? point.getEditorY() : point.getEditorX();
			coordinate.get2DEditor().setExpression(expression);
		} else {
			setAnswer(expression);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// editor is null after destroy(), and this check keeps setEnabled working then.
		if (editor != null) {
			editor.setEnabled(enabled);
		}
		for (JButton button : buttons) {
			button.setEnabled(enabled);
		}
	}

	@Override
	public void destroy() {
		// The children are removed before the editor is released.
		removeAll();
		// EditableStructure is checked first, so an editor that is both a structure and a
		// coordinate points editor takes only the first branch.
		if (editor instanceof EditableStructure) {
			((EditableStructure) editor).destroy();
		} else if (editor instanceof CoordinatePointsComponent) {
			((CoordinatePointsComponent) editor).destroy();
		}
		// With the editor and buttons dropped, getExpression gives null and setAnswer and
		// setEnabled change nothing.
		editor = null;
		buttons.clear();
	}
}
