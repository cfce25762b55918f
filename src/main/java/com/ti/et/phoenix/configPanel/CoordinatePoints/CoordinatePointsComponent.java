/*
 * Shows a coordinate point as "( x , y )" with two expression editors, either on one row or, when
 * wrapping, split over two rows. The constructors build both editors from the given expressions
 * and execution context, make this component their notifiable parent, and then add the labels and
 * editors. An edit in either editor reaches notifyChange, which may record in a
 * CoordinatePointsBox parent which point and which coordinate changed, and then passes the
 * notification upward with this component as its source. The inner editor classes size themselves
 * from the widths of the three labels.
 */
package com.ti.et.phoenix.configPanel.CoordinatePoints;

import com.jidesoft.swing.JideBoxLayout;
import com.ti.et.phoenix.gui.NotifiableComponent;
import com.ti.et.phoenix.gui.NotifiableInterface;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.twodeditor.Scrollable2DEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CoordinatePointsComponent extends JPanel implements NotifiableInterface {
	
	private static final long serialVersionUID = 7961025412911318564L;
	private Scrollable2DEditor editorX;
	private Scrollable2DEditor editorY;
	private final JLabel leftParenthesis = new JLabel("(");
	private final JLabel rightParenthesis = new JLabel(")");
	private final JLabel commaSeparator = new JLabel(",");
	private static final int MAXIMUM_HEIGHT = 150;
	/**
	 * Receives forwarded notifications; when it is null, notifyChange forwards nothing.
	 */
	private NotifiableInterface parent;
	/**
	 * Only created in wrapping mode, where it holds the two rows.
	 */
	private JPanel mMainPanel;
	private boolean mWrapping;
    /**
     * Position of this point among its siblings, set from outside through setIndex and reported to
     * a CoordinatePointsBox parent; it stays 0 until set.
     */
    private int index;
    // Without a given uiParent, the non-wrapping editors size themselves against this component,
    // which holds them.
    private JComponent uiParent = this;
	
	/**
	 * Builds a non-wrapping component with no notifiable parent, so edits are not forwarded; the
	 * given uiParent replaces this component as the width the editors share once the chained
	 * constructor has run.
	 */
	public CoordinatePointsComponent(JComponent uiParent, long executionContext, final String expressionPointX, final String expressionPointY) {
		this(null, executionContext, expressionPointX, expressionPointY,false);
		this.uiParent = uiParent;
	}
	public CoordinatePointsComponent(final NotifiableInterface parent, final String expressionPointX, final String expressionPointY, final boolean isWrapping) {
		// Takes the execution context currently reported by ApplWrapper.
		this(parent, ApplWrapper.getCurrentExecutionContextN(), expressionPointX, expressionPointY, isWrapping);
	}

	public CoordinatePointsComponent(final NotifiableInterface parent, final long executionContext, final String expressionPointX, final String expressionPointY, final boolean isWrapping) {
		
		this.parent = parent;
		this.mWrapping = isWrapping;
		setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		long l = executionContext;
		// The wrapping flag picks the editor class, and so whether editor widths come from
		// uiParent or from the row that holds the editor.
		if (!mWrapping) {
			editorX = new Scrollable2DEditorForPoint(false, l, false);
			editorY = new Scrollable2DEditorForPoint(false, l, false);			
		} else {
			editorX = new WrappedScrollable2DEditorForPoint(false, l, false);
			editorY = new WrappedScrollable2DEditorForPoint(false, l, false);
		}
		editorX.get2DEditor().setName("fldXPoint");
		editorX.get2DEditor().setExpression(expressionPointX);
		// Registering this component is what routes the editor's changes into notifyChange.
		editorX.get2DEditor().setNotifiableParent(this);
		editorY.get2DEditor().setName("fldYPoint");
		editorY.get2DEditor().setExpression(expressionPointY);
		editorY.get2DEditor().setNotifiableParent(this);
		
		setMaximumSize(new Dimension(100, MAXIMUM_HEIGHT));
		addComponents();
	}
	
	/**
	 * Empties the panels, destroys both editors and drops the references; afterwards getEditorX
	 * and getEditorY return null and the component can't be reused.
	 */
	public void destroy(){
		if (mMainPanel != null) {
			mMainPanel.removeAll();
		}
		removeAll();
		mMainPanel = null;
		editorX.destroy();
		editorY.destroy();
		editorX=null;
		editorY=null;
		parent=null;
	}

	private void addComponents() {
		Font font = new Font(null, Font.PLAIN, 20);
		leftParenthesis.setFont(font);
		rightParenthesis.setFont(font);
		commaSeparator.setFont(font);
		// Wrapping swaps in a BorderLayout and stacks two rows, "( x ," above and "y )" below.
		if(mWrapping){
			setLayout(new BorderLayout());
			mMainPanel = new JPanel();
			mMainPanel.setMaximumSize(new Dimension(100,300));			
			mMainPanel.setLayout(new JideBoxLayout(mMainPanel, JideBoxLayout.Y_AXIS));
			Box topBox = Box.createHorizontalBox();
			Box bottomBox = Box.createHorizontalBox();
			topBox.add(leftParenthesis);
			topBox.add(editorX);
			topBox.add(commaSeparator);
			// The 10-pixel strut indents the second row.
			bottomBox.add(Box.createHorizontalStrut(10));
			bottomBox.add(editorY);
			bottomBox.add(rightParenthesis);
			
			mMainPanel.add(topBox);
			mMainPanel.add(bottomBox);
			
			add(mMainPanel,BorderLayout.CENTER);
		}else{
			// One row, left to right: "(", x, ",", y, ")".
			add(leftParenthesis,JideBoxLayout.FIX);
			add(editorX,JideBoxLayout.FIX);
			add(commaSeparator,JideBoxLayout.FIX);
			add(editorY,JideBoxLayout.FIX);
			add(rightParenthesis,JideBoxLayout.FIX);
		}
	}
	
	public Scrollable2DEditor getEditorX() {
		return editorX;
	}
	public Scrollable2DEditor getEditorY() {
		return editorY;
	}

	@Override
	public void notifyChange(final NotifiableComponent notifiableObject) {
		if (this.parent instanceof NotifiableInterface) {
			boolean refresh=true;
			// Integer notification data of 85002 skips updating the box's current index and type,
			// but the notification is still forwarded below.
			if(notifiableObject.getNotificationData() instanceof Integer){
				int value=((Integer)notifiableObject.getNotificationData()).intValue();
				if(value==85002 ){
					refresh=false;
				}
			}
			
			if(refresh){
				if (this.parent instanceof CoordinatePointsBox) {
					CoordinatePointsBox box=((CoordinatePointsBox) this.parent);
					box.setCurrentIndex(getIndex());
					// Type 0 marks the X editor as the source and 1 the Y editor; any other source
					// leaves the current type unchanged.
					if (editorX.get2DEditor() == notifiableObject.getComponent()) {
						box.setCurrentType(0);					
					}
					if (editorY.get2DEditor() == notifiableObject.getComponent()) {
						box.setCurrentType(1);	
					}
				}
			}
			final Object notificationData = notifiableObject.getNotificationData();
			// The data is kept but the source becomes this whole component, so the parent sees the
			// point, not one of its editors.
			this.parent.notifyChange(new NotifiableComponent() {
				@Override
				public Object getNotificationData() {
					return notificationData;
				}
				@Override
				public JComponent getComponent() {
					return CoordinatePointsComponent.this;
				}
			});
	
		}
	}
	public void setIndex(int index) {
		this.index = index;
	}
	
	public int getIndex() {
		return index;
	}
	private class Scrollable2DEditorForPoint extends Scrollable2DEditor {

		private static final long serialVersionUID = 7966962385560166301L;

		public Scrollable2DEditorForPoint(final boolean disableTab, final long executionContext, final boolean popupsEnabled) {
			super(disableTab, executionContext, popupsEnabled, false, false);
		}

		/**
		 * Width taken by the three labels plus uiParent's left and right insets.
		 */
		private int getNumber() {
			return (leftParenthesis.getWidth()+rightParenthesis.getWidth()+commaSeparator.getWidth()+uiParent.getInsets().left+uiParent.getInsets().right);
		}
		@Override
		public Dimension getMaximumSize() {
			// Each editor gets half of what is left, e.g. uiParent 300 wide, labels 10+10+6 and
			// insets 2+2 give (300-30)/2 = 135.
			int maxX = (uiParent.getWidth() - getNumber()) / 2;
			int maxY = uiParent.getHeight();
			return new Dimension(maxX, maxY);
		}
		@Override
		public Dimension getMinimumSize() {
			// The minimum width matches the maximum, so the editor keeps a fixed width; only the
			// height may shrink to 10.
			int minX = (uiParent.getWidth() - getNumber()) / 2;
			return new Dimension(minX, 10);
		}
	}
	private class WrappedScrollable2DEditorForPoint extends Scrollable2DEditor {

		private static final long serialVersionUID = 7966962385560166301L;

		public WrappedScrollable2DEditorForPoint(final boolean disableTab, final long executionContext, final boolean popupsEnabled) {
			super(disableTab, executionContext, popupsEnabled, false, false);
		}


		private int getNumber() {
			return (leftParenthesis.getWidth()+rightParenthesis.getWidth()+commaSeparator.getWidth());
		}
		@Override
		public Dimension getMaximumSize() {
			Dimension maximumSize = super.getMaximumSize();
			// Fills its row less the three label widths, e.g. a 200-wide row with labels 10+10+6
			// gives 174; height stays as the superclass reports it.
			int maxX = getParent().getWidth() - getNumber();
			int maxY = (int) maximumSize.getHeight();
			return new Dimension(maxX, maxY);
		}
		@Override
		public Dimension getMinimumSize() {
			Dimension minimumSize = super.getMinimumSize();
			int minX = getParent().getWidth() - getNumber();
			int minY = (int) minimumSize.getHeight();
			return new Dimension(minX, minY);
		}
	}
}
