package com.ti.et.classws.gui;

import com.ti.eps.nav.host.actions.HistoryItemPropertiesAction;
import com.ti.eps.nav.host.gui.selection.PersonSelection;
import com.ti.eps.nav.host.model.queue.ClassQueueHistoryElement;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.model.roster.Student;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.app.nav.actions.ResetStudentPasswordsAction;
import com.ti.et.classws.ClassApplication;
import com.ti.et.classws.actions.controller.classroom.RemoveClassAction;
import com.ti.et.classws.controller.ClassActionManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * The class workspace's view: the classes of the roster (a new one is added by name), the
 * students of the selected class, those logged in marked, and the class history. The selected
 * class, students and history event are what the workspace's commands act on.
 */
public class ClassView extends JPanel {

	private static final long serialVersionUID = 1L;

	private final ClassApplication app;
	private final JTextField newClassName = new JTextField(16);
	private final JList<ClassPeriod> classes = new JList<ClassPeriod>();
	private final JList<Student> students = new JList<Student>();
	private final JList<ClassQueueHistoryElement> history = new JList<ClassQueueHistoryElement>();

	public ClassView(ClassApplication app) {
		super(new BorderLayout());
		this.app = app;
		JButton add = new JButton(app.getResourceManager().lookupMessage("classws.addClass.text"));
		add.addActionListener(e -> addClass());
		// Enter in the field adds the class just as the button does.
		newClassName.addActionListener(e -> addClass());
		JPanel top = new JPanel();
		top.add(newClassName);
		top.add(add);
		// Single selection, since the remove action takes one class.
		classes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		classes.addListSelectionListener(e -> classSelected());
		students.addListSelectionListener(e -> studentsSelected());
		students.setCellRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				Student s = (Student) value;
				ClassSession session = ClassSession.getCurrent();
				// Marks with " *" the students whose user name has a session in the running class;
				// with no class running none are marked.
				boolean in = session != null && session.findUserSessionByUserName(s.getUserInfo().getUserName()) != null;
				return super.getListCellRendererComponent(list, in ? s + " *" : s.toString(), index, isSelected, cellHasFocus);
			}
		});
		history.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Keeps the properties action pointed at the selected event; it gets null when nothing is
		// selected.
		history.addListSelectionListener(e -> ((HistoryItemPropertiesAction) app.getActionManager()
				.getAction(ClassActionManager.HISTORY_ITEM_PROPERTIES)).setClassQueueHistoryElement(history.getSelectedValue()));
		history.setCellRenderer(new ClassEventRenderer(false));
		JPanel lists = new JPanel(new GridLayout(1, 3));
		lists.add(new JScrollPane(classes));
		lists.add(new JScrollPane(students));
		lists.add(new JScrollPane(history));
		// The lists are filled again after a removal, since they hold copies of the roster.
		app.getActionManager().getAction(ClassActionManager.REMOVE_CLASSES).addPropertyChangeListener(e -> {
			if (RemoveClassAction.REMOVED.equals(e.getPropertyName())) {
				refresh();
			}
		});
		add(top, BorderLayout.NORTH);
		add(lists, BorderLayout.CENTER);
		// Refreshed on every switch to the "classroom" perspective, the name ClassApplication
		// gives itself.
		app.getMainFrame().getPerspectiveManager().addPerspectiveChangeListener((from, to) -> {
			if ("classroom".equals(to)) {
				refresh();
			}
		});
	}

	/**
	 * Lists the roster's classes and the class history again.
	 */
	public void refresh() {
		List<ClassPeriod> periods = NavCompLocator.getInstance().getHostModelManager().getRoster().getAllClassPeriods();
		// Copies the roster into the list; later roster changes show only on the next refresh.
		classes.setListData(periods.toArray(new ClassPeriod[periods.size()]));
		List<ClassQueueHistoryElement> events =
				NavCompLocator.getInstance().getHostModelManager().getClassQueueHistoryModel().getQueueHistory();
		history.setListData(events.toArray(new ClassQueueHistoryElement[events.size()]));
	}

	private void addClass() {
		String name = newClassName.getText().trim();
		// Blank names are ignored, and the field keeps what was typed.
		if (name.length() > 0) {
			nav().getGlobalToolBar().getClassPicker().createClass(name);
			newClassName.setText("");
			refresh();
		}
	}

	private void classSelected() {
		// A null selection clears the class to remove, so the remove action then does nothing.
		ClassPeriod period = classes.getSelectedValue();
		((RemoveClassAction) app.getActionManager().getAction(ClassActionManager.REMOVE_CLASSES)).setClassToRemove(period);
		List<Student> list = period == null ? null : period.<Student>getStudents();
		// With no class or no student list, the student list is empty.
		students.setListData(list == null ? new Student[0] : list.toArray(new Student[list.size()]));
	}

	private void studentsSelected() {
		List<Student> selected = students.getSelectedValuesList();
		// The reset-passwords action's state is updated after the selection is set, so the update
		// sees the new selection.
		NavCompLocator.getInstance().getAppSelectionManager()
				.setSelection(new PersonSelection(selected.toArray(new Person[selected.size()])));
		((ResetStudentPasswordsAction) nav().getActionManager()
				.getAction("action.navigatorws.classroom.resetStudentPasswords")).updateEnableState();
	}

	private NavigatorApplication nav() {
		// Assumes the "nav" delegate is a NavigatorApplication; any other type fails the cast.
		return (NavigatorApplication) app.getParentApp().getAppDelegateManager().getDelegate("nav");
	}

	public JList<ClassPeriod> getClasses() {
		return classes;
	}

	public JList<Student> getStudents() {
		return students;
	}

	public JList<ClassQueueHistoryElement> getHistory() {
		return history;
	}

	public JTextField getNewClassName() {
		return newClassName;
	}
}
