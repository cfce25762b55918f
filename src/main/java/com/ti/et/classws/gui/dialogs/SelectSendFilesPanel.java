package com.ti.et.classws.gui.dialogs;

import com.ti.eps.nav.host.MessageUtils;
import com.ti.eps.nav.host.actionSupport.SendableToClass;
import com.ti.eps.nav.host.actionSupport.SendableToClassList;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.et.classws.gui.wizards.SimpleWizardPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Wizard page where the user lists the files to send to the class.
 */
public class SelectSendFilesPanel extends SimpleWizardPanel {

	private static final long serialVersionUID = 1L;

	private final String title;
	private final DefaultListModel<File> files = new DefaultListModel<File>();

	/**
	 * @param initialSendables the files listed at first; may be null
	 */
	public SelectSendFilesPanel(String title, SendableToClassList initialSendables) {
		this.title = title;
		if (initialSendables != null) {
			for (SendableToClass s : initialSendables) {
				// The files given at first are listed as they are, without the checks addFiles
				// makes.
				files.addElement(s.getFile());
			}
		}
		final JList<File> list = new JList<File>(files);
		JButton addButton = new JButton(MessageUtils.lookupMessage("sendWizard.selectFiles.add"));
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				chooser.setMultiSelectionEnabled(true);
				if (chooser.showOpenDialog(SelectSendFilesPanel.this) == JFileChooser.APPROVE_OPTION) {
					addFiles(chooser.getSelectedFiles());
				}
			}
		});
		JButton removeButton = new JButton(MessageUtils.lookupMessage("sendWizard.selectFiles.remove"));
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The selected values are a separate list, so removing from the model while going
				// through them is fine.
				for (File f : list.getSelectedValuesList()) {
					files.removeElement(f);
				}
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(addButton);
		buttons.add(removeButton);
		add(new JScrollPane(list), BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Adds the chosen entries that are existing plain files; folders and missing paths are
	 * skipped, and a file already listed, by File.equals, is not added again.
	 */
	void addFiles(File[] chosen) {
		for (File f : chosen) {
			if (f.isFile() && !files.contains(f)) {
				files.addElement(f);
			}
		}
	}

	public String getTitle() {
		return title;
	}

	/**
	 * @return the listed files, for the class that is running
	 */
	public Object getResult() {
		List<File> list = new ArrayList<File>();
		for (int i = 0; i < files.size(); i++) {
			list.add(files.get(i));
		}
		// The class is read when the result is taken, not when the page was made; with no class
		// running the period is null.
		ClassSession session = ClassSession.getCurrent();
		ClassPeriod period = session == null ? null : session.getPeriod();
		return new SendableToClassList(list, period);
	}

	/**
	 * Finishing needs at least one file.
	 */
	public boolean canContinue() {
		return !files.isEmpty();
	}
}
