/*
 * Builds a single-selection grouped list of question templates and reports each selected template
 * to a shared QuestionSelectedIterator, so the other panels given the same iterator can react. The
 * constructor stores the application, parent and iterator before building the list, because the
 * list's constructor reads the application and the sizing reads the parent. The last selected
 * template is kept in a static field shared by every instance. selectDefaultQuestion reselects it,
 * and it also decides how Tab and Shift+Tab leave the list. A double-click on a template row runs
 * the parent's insert action.
 */
package com.ti.et.phoenix.questionPicker.view;

import com.jidesoft.list.DefaultGroupableListModel;
import com.jidesoft.list.GroupList;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.questionPicker.controler.QuestionSelectedEvent;
import com.ti.et.phoenix.questionPicker.controler.QuestionSelectedIterator;
import com.ti.et.phoenix.questionPicker.controler.TemplateInfoProvider;
import com.ti.et.phoenix.questionPicker.questions.ChemistryQuestions;
import com.ti.et.phoenix.questionPicker.questions.ChemistryQuestions.Chemistry;
import com.ti.et.phoenix.questionPicker.questions.CoordinatePointsAndListsQuestions;
import com.ti.et.phoenix.questionPicker.questions.CoordinatePointsAndListsQuestions.PointsAndLists;
import com.ti.et.phoenix.questionPicker.questions.EquationQuestions;
import com.ti.et.phoenix.questionPicker.questions.EquationQuestions.Equation;
import com.ti.et.phoenix.questionPicker.questions.ExpressionQuestions.Expression;
import com.ti.et.phoenix.questionPicker.questions.ImageQuestions;
import com.ti.et.phoenix.questionPicker.questions.ImageQuestions.ImageQuestion;
import com.ti.et.phoenix.questionPicker.questions.MultipleChoiceQuestions;
import com.ti.et.phoenix.questionPicker.questions.MultipleChoiceQuestions.MultipleChoice;
import com.ti.et.phoenix.questionPicker.questions.OpenResponseQuestions;
import com.ti.et.phoenix.questionPicker.questions.OpenResponseQuestions.OpenResponse;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class QuestionListPanel extends JPanel {

	/**
	 * Resource key whose looked-up message becomes the list component's name.
	 */
	public final static String QUESTION_LIST_NAME_KEY = "questionPicker.dialog.list.name";

	/** 
	 * logger 
	 */
	private final static Logger LOG = Logger.getLogger(QuestionListPanel.class
			.getName());

	private static final long serialVersionUID = -4059253598761061567L;

	/**
	 * parent panel 
	 */
	private JPanel mParent;

	/**
	 * question info provider list 
	 */
	private MyQuestionList mQuestionList;

	/**
	 * Receives a QuestionSelectedEvent each time a template row is selected through either
	 * overridden selection method; the event is fired before the list's own selection changes.
	 */
	private QuestionSelectedIterator mSelectionIterator;


	/**
	 * current question selectd 
	 */
	private static TemplateInfoProvider mCurrent;

	/**
	 * true if we might use D.C to insert question template 
	 */
	private boolean allowInsertOnDC;

	/**
	 * application instance 
	 */
	private ADocumentApplication mApp;

	/**
	 * for chinese make the font a little larger 
	 */
	public static int FONT_SIZE;
	static {
		// Chinese gets 13 points and any other language 10; the size applies only to ordinary item
		// rows, while headers and the chemistry row use a fixed bold 12.
		if (Locale.getDefault().getLanguage().toLowerCase().equals("zh"))
			FONT_SIZE = 13;
		else
			FONT_SIZE = 10;
	}

	/**
	 * constructor 
	 * @param app application instance
	 * @param parentPanel parent panel 
	 * @param selectedIterator action listener to notify question object selection 
	 */
	public QuestionListPanel(ADocumentApplication app, JPanel parentPanel, QuestionSelectedIterator selectedIterator) {

		mApp = app;
		mParent = parentPanel;

		mSelectionIterator = selectedIterator;

		// init must run after the fields above are set: MyQuestionList calls mApp in its
		// constructor, and the sizing reads mParent.
		init();
	}

	/**
	 * init the panel 
	 */
	private void init() {

		// append the question list 
		mQuestionList = new MyQuestionList(createShapeListModel());
		configureList(mQuestionList);

		// panel layout 
		this.setLayout(new BorderLayout());
		this.setBackground(Color.WHITE);

		// add scroll panel 
		this.add(new JScrollPane(mQuestionList), BorderLayout.CENTER);

		// set dimensions
		this.setPreferredSize(new Dimension((int) mParent.getPreferredSize()
				.getWidth(), (int) (mParent.getPreferredSize().getHeight() * 0.65)));

		// Preferred, maximum and minimum sizes are all the full parent width and 65% of its
		// height, cast to int. For example, a 400x605 parent gives 400x393 (605 × 0.65 = 393.25),
		// so the vertical BoxLayout of the parent can neither stretch nor shrink this panel.
		this.setMaximumSize(new Dimension((int) mParent.getPreferredSize()
				.getWidth(), (int) (mParent.getPreferredSize().getHeight() * 0.65)));

		this.setMinimumSize(new Dimension((int) mParent.getPreferredSize()
				.getWidth(), (int) (mParent.getPreferredSize().getHeight() * 0.65)));

		// set to unfocuable to control traversing 
		setFocusable(false);

	}

	/**
	 * config the list 
	 * @param list list object 
	 */
	private void configureList(GroupList list) {
		list.setLayoutOrientation(GroupList.VERTICAL);
		list.setCellRenderer(new QuestionCellRenderer());
		list.setGroupCellRenderer(new GroupCellRenderer());
		list.setPreferredColumnCount(10);
	}

	/**
	 * fill the list with the different question types 
	 * @return model full of question types 
	 */
	private DefaultGroupableListModel createShapeListModel() {

		// Rows are added in a fixed family order. Each setGroupAt uses getSize() - 1, which tags
		// only the element just added with its family's header name.
		DefaultGroupableListModel model = new DefaultGroupableListModel();

		for (MultipleChoice c : MultipleChoice.values()) {
			model.addElement(c);
			model.setGroupAt(MultipleChoiceQuestions.getHeaderName(),
					model.getSize() - 1);
			// ABCD_CHOICE becomes the default only when nothing was chosen before, because
			// mCurrent is static and keeps the last selection.
			if (c.equals(MultipleChoice.ABCD_CHOICE) && mCurrent == null) {
				mCurrent = c;
			}
		}

		for (OpenResponse r : OpenResponse.values()) {
			model.addElement(r);
			model.setGroupAt(OpenResponseQuestions.getHeaderName(),
					model.getSize() - 1);
		}

		for (Equation e : Equation.values()) {
			model.addElement(e);
			model.setGroupAt(EquationQuestions.getHeaderName(),
					model.getSize() - 1);
		}

		// The single expression row is grouped under the equation header, not a header of its own.
		model.addElement(Expression.EXPRESSION_CHIOCE);
		model.setGroupAt(EquationQuestions.getHeaderName(),
				model.getSize() - 1);

		for (PointsAndLists p : PointsAndLists.values()) {
			model.addElement(p);
			model.setGroupAt(
					CoordinatePointsAndListsQuestions.getHeaderName(),
					model.getSize() - 1);
		}

		for (ImageQuestion q : ImageQuestion.values()) {
			model.addElement(q);
			model
			.setGroupAt(ImageQuestions.getHeaderName(), model
					.getSize() - 1);
		}

		// additional chemistry template
		model.addElement(Chemistry.CHEMISTRY_CHOICE);

		// The chemistry row, last in the model, gets no setGroupAt call; QuestionCellRenderer
		// draws it bold at the header indent instead.
		return model;
	}

	/**
	 * select default question 
	 */
	public void selectDefaultQuestion() {
		// Selects the stored template and scrolls it into view.
		mQuestionList.setSelectedValue(mCurrent, true);
	}

	/**
	 * if able to select list 
	 */
	public void requestQuestionListOnFocus() {	    
		// Focus goes to the list itself, since the panel is set unfocusable in init.
		mQuestionList.requestFocusInWindow();
	}

	/**
	 * release  resources
	 */
	public void shutDown() {

		// Drops the list and iterator references and detaches the panel from its parent; the panel
		// is not meant to be reused afterwards.
		if (mQuestionList != null) {
			mQuestionList = null;
		}
		if (mSelectionIterator != null) {
			mSelectionIterator = null;
		}
		if (mParent != null) {
			mParent.remove(this);
			mParent = null;
		}
	}

	/**
	 * cell renderer 
	 */
	private static class QuestionCellRenderer extends DefaultListCellRenderer {

		private static final long serialVersionUID = -6726256309793087262L;

		@Override
		public Component getListCellRendererComponent(final JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {

			// An empty string is passed as the value so the superclass does not render the
			// template's toString; the real text is set from getTypeName below.
			JLabel c1 = (JLabel) super.getListCellRendererComponent(list, "", index,
					isSelected, cellHasFocus);

			// Every row value is cast to TemplateInfoProvider. A row whose type name equals the
			// chemistry header is styled like a group header (bold 12, 10px indent); other rows
			// use FONT_SIZE with a 20px indent, so they sit under their header.
			if (((TemplateInfoProvider) value).getTypeName().equals(
					ChemistryQuestions.getHeaderName())) {
				c1.setFont(new Font(c1.getFont().getFontName(), Font.BOLD, 12));

				c1.setBorder(new EmptyBorder(1, 10, 1, 0));
			} else {
				c1.setFont(new Font(c1.getFont().getFontName(), Font.PLAIN,
						FONT_SIZE));

				c1.setBorder(new EmptyBorder(1, 20, 1, 0));
			}

			c1.setText(((TemplateInfoProvider) value).getTypeName());

			return c1;
		}
	}

	/**
	 * group renderer 
	 */
	private static class GroupCellRenderer extends DefaultListCellRenderer {

		private static final long serialVersionUID = 556160009730335427L;

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {

			// The value here is the group object set by setGroupAt, shown as its string form.
			JLabel c = (JLabel) super.getListCellRendererComponent(list, value,
					index, isSelected, cellHasFocus);

			// The bold 12 font and 10px left inset match the chemistry row, so that row lines up
			// with the headers.
			c.setFont(new Font(c.getFont().getFontName(), Font.BOLD, 12));

			c.setBorder(BorderFactory.createEmptyBorder(1, 10, 1, 0));

			return c;
		}

	}

	/**
	 * my implementation of these list 
	 */
	private class MyQuestionList extends GroupList implements FocusListener {

		private static final long serialVersionUID = -1801453401455323166L;

		public MyQuestionList(DefaultGroupableListModel model) {
			super(model);
			setFocusable(true);
			addFocusListener(this);
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

				// The list's component name comes from the application's resource manager using
				// QUESTION_LIST_NAME_KEY.
				setName(mApp.getResourceManager().lookupMessage(
						QuestionListPanel.QUESTION_LIST_NAME_KEY));		

			this.addMouseListener(new MouseAdapter() {

				// A Ctrl, Shift or Meta press is consumed and turned into clearing and reselecting
				// the current template, instead of extending or toggling the selection.
				public void mousePressed(MouseEvent e) {

					// select default question if one of these keys is pressed
					if (e.isControlDown() || e.isShiftDown() || e.isMetaDown()) {
						e.consume();
						clearSelection();
						selectDefaultQuestion();
					}else
						return ;
				}

				@Override
				public void mouseClicked(MouseEvent e) {
					// Insert on double-click only when allowInsertOnDC is true. It starts false,
					// becomes true after a template row is chosen through setSelectionInterval,
					// and turns false when a non-template row is hit.
					if (e.getClickCount() == 2 && allowInsertOnDC) {
						doInsertAction();
					}
				}

				private void doInsertAction() {
					// Insert works only inside a QuestionPickerPanel. It reuses that panel's
					// insert action with this panel as source, id 1 and command "InsertQuestion".
					if (mParent instanceof QuestionPickerPanel) {
						ActionEvent evt2 = new ActionEvent(QuestionListPanel.this,
								1, "InsertQuestion");
						((QuestionPickerPanel) mParent).getButtonsPanel()
						.getInsertAction().actionPerformed(evt2);
					}
				}
			});
		}

		/**
		 * A range where anchor differs from lead is ignored, so only one index can ever be
		 * selected. For a template row, the event fires and mCurrent and allowInsertOnDC are
		 * updated; super is then called even when the row is already selected. Any other row, such
		 * as a header, is replaced by the current template.
		 */
		@Override
		public void setSelectionInterval(int anchor, int lead) {
			// only allow single selection
			if (anchor == lead) {

				if (mQuestionList.getModel().getElementAt(anchor) instanceof TemplateInfoProvider) {

					TemplateInfoProvider item = ((TemplateInfoProvider) getModel()
							.getElementAt(anchor));

					// create a question selected event (notify buttons to
					// react)
					QuestionSelectedEvent event = new QuestionSelectedEvent(item,
							0, item);
					mSelectionIterator.fireQuestionSelectedEvent(event);

					mCurrent = item;

					allowInsertOnDC = true;

					// NOTE that selection is fired regardless JDK implementation
					// which does not fire an event if selected is already
					// selected

					super.setSelectionInterval(anchor, lead);

				} else {
					clearSelection();
					allowInsertOnDC = false;
					selectDefaultQuestion();
				}

			} else {
				// too a multiple selection
				return;
			}

		}

		@Override
		public void setSelectedIndex(int index) {

			// Same notification as setSelectionInterval, but allowInsertOnDC is left unchanged. A
			// non-template index is passed to super without any redirect.
			if (getModel().getElementAt(index) instanceof TemplateInfoProvider) {

				TemplateInfoProvider item = ((TemplateInfoProvider) getModel()
						.getElementAt(index));

				// create a question selected event (notify buttons to react)
				QuestionSelectedEvent event = new QuestionSelectedEvent(item,
						0, item);
				mSelectionIterator.fireQuestionSelectedEvent(event);

				mCurrent = item;
			}
			super.setSelectedIndex(index);
		}

		public void focusGained(FocusEvent e) {
			// The highlight border goes on the enclosing panel, not the list, so it frames the
			// scroll pane as well.
			QuestionListPanel.this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, UIManager
					.getColor("textHighlight")));
			LOG.log(Level.FINER, "FocusGained on component " + e.getSource());
		}

		public void focusLost(FocusEvent e) {
			QuestionListPanel.this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, UIManager
					.getColor("control")));
			LOG.log(Level.FINER, "FocusLost on component " + e.getSource());
		}

		@Override
		public boolean processKeyBinding(KeyStroke ks, KeyEvent e,
				int condition, boolean pressed) {

			// KeyStroke instances are cached, so == compares them correctly. Tab on the chemistry
			// row, which is last, moves focus out forward; Shift+Tab on a multiple-choice row,
			// which comes first, moves it back; every other key goes to the default handling.
			if (ks == KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0)
					&& mCurrent instanceof Chemistry) {
				transferFocus();
				return true;
			} else if (ks == KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK)
					&& mCurrent instanceof MultipleChoice) {
				transferFocusBackward();
				return true;
			}

			return super.processKeyBinding(ks, e, condition, pressed);
		}
	}
}
