/*
 * Shows a modal list of the application's open document windows and switches to the one the user
 * picks. The list is built once, in the constructor, from getWindows(). Each row holds the display
 * name from the opened-documents manager, and the row whose controller name matches the focused
 * controller is preselected. OK, a double-click and Enter all go through activateSelectedDoc,
 * which maps the selected row back to the same index in getWindows(). Every hide, including Cancel
 * and activation, makes the opened-documents manager update its selection.
 */
package com.ti.et.phoenix.gui;

import com.ti.education.utils.gui.EscapeDialog;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MoreDocumentsDialog  extends EscapeDialog {
	private static final long serialVersionUID = 8498174437045807775L;

	private IDocumentApplication mApp;
	private final JList<String> listOpenedDocuments;
	/**
	 * Row to preselect and scroll to. It stays 0 when no window matches the focused controller.
	 * The initializer runs before the constructor body, so the value written by
	 * populateListOpenedDocuments is kept.
	 */
	private int selectedIndex = 0;
	public MoreDocumentsDialog(IDocumentApplication app) {
		super(Application.getINSTANCE().getMainFrame(), true);
		mApp = app;
		this.setTitle(MessageUtils.lookupMessage("moreDocumentsDialog.title"));
		setPreferredSize(new Dimension(300,300));
		setMinimumSize(new Dimension(300, 300));


		JButton cancelBtn1 = new JButton(MessageUtils.lookupMessage("moreDocumentsDialog.cancelButton"));

		JButton okBtn = new JButton(MessageUtils.lookupMessage("moreDocumentsDialog.okButton"));

		// Must come after mApp is assigned, because building the list reads the application's
		// windows and focus manager.
		listOpenedDocuments = populateListOpenedDocuments();

		okBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				activateSelectedDoc();
			}
		});

		cancelBtn1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});

		// This listener is added after the initial selection is set, so it gets no event for that.
		// OK starts enabled even when the list is empty, and activateSelectedDoc then returns
		// early because no row is selected.
		listOpenedDocuments.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				if( (listOpenedDocuments.getSelectedIndex() == -1))
					okBtn.setEnabled(false);
				else
					okBtn.setEnabled(true);

			}
		});

		JScrollPane pane = new JScrollPane(listOpenedDocuments);
		listOpenedDocuments.ensureIndexIsVisible(selectedIndex);

		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.PAGE_AXIS));
		JLabel label1 = new JLabel(MessageUtils.lookupMessage("moreDocumentsDialog.label"));
		topPanel.add(label1);
		topPanel.add(Box.createRigidArea(new Dimension(0,5)));
		topPanel.add(pane);
		topPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
		bottomPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
		// On Mac, Cancel and OK are right-aligned with OK last. Elsewhere OK comes first and glue
		// on both sides centres the pair.
		if (PlatformManagement.isMac()) {
			bottomPanel.add(Box.createHorizontalGlue());
			bottomPanel.add(cancelBtn1);
			bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			bottomPanel.add(okBtn);
		} else {

			bottomPanel.add(Box.createHorizontalGlue());
			bottomPanel.add(okBtn);
			bottomPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			bottomPanel.add(cancelBtn1);
			bottomPanel.add(Box.createHorizontalGlue());
		}

		Container cp = getContentPane();
		cp.add(topPanel, BorderLayout.CENTER);
		cp.add(bottomPanel, BorderLayout.PAGE_END);



	}

	public void showDialog(){
		pack();
		setVisible(true);

	}


	private JList<String> populateListOpenedDocuments() {
		Vector<DocController> dcs = mApp.getWindows();
		String[] listData = new String[dcs.size()];
		for (int i=0; i<dcs.size(); i++){
			listData[i]= mApp.getOpenedDocumentsManager().getNameToDisplay(dcs.get(i));
			// Matching is by controller name. If several windows share a name, the loop keeps
			// going and the last one wins.
			if (mApp.focusManager().getCurrentDocController().getName().equals(dcs.get(i).getName())){
				selectedIndex = i;
			}
		}
		JList list = new JList(listData);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setLayoutOrientation(JList.VERTICAL);
		// With an empty list, index 0 is past the end, so JList selects nothing and the selected
		// index stays -1.
		list.setSelectedIndex(selectedIndex);
		list.setBorder(BorderFactory.createEtchedBorder());
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					activateSelectedDoc();
				}
			}
		});

		// Enter activates the selected document
		list.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
			put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter-it");
		list.getActionMap().put("enter-it", new AbstractAction() {
			private static final long serialVersionUID = 6816807439501391491L;

			public void actionPerformed(ActionEvent e) {
				activateSelectedDoc();
			}
		});
	    return list;
	}

	private void activateSelectedDoc() {
		int index = listOpenedDocuments.getSelectedIndex();
		if (index == -1)
			return;
		// Relies on getWindows() still having the same order and size as when the list was built,
		// since list rows and windows share one index.
		DocController dc = mApp.getWindows().get(index);
		mApp.getDocViewerManager().setActiveDocument(dc.getName());
		setVisible(false);
	}


	/**
	 * Every hide path runs through here, so the opened-documents manager updates its selection
	 * whether a document was activated or the dialog was cancelled.
	 */
	@Override
	public void setVisible(boolean b){
		super.setVisible(b);
		if (!b)
			mApp.getOpenedDocumentsManager().updateSelection();
	}

}
