package com.ti.et.portfoliows.gui;

import com.ti.eps.nav.host.model.queue.ClassQueueHistoryElement;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.assessment.AssessmentAnalysisTool;
import com.ti.et.classws.gui.ClassEventRenderer;
import com.ti.et.phoenix.app.Application;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The portfolio workspace's view: the class results (the events of the class history) and the
 * results saved to the portfolio. Its commands save the selected class result to the portfolio
 * and export the selected saved result's analysis as a CSV file.
 */
public class PortfolioView extends JPanel implements ClassEventSaveToPortfolioHandler.ClassEventSaveToPortfolioListener {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(PortfolioView.class.getName());

	private final JList<ClassQueueHistoryElement> results = new JList<ClassQueueHistoryElement>();
	/**
	 * This model is filled only by savedToPortfolio, so it holds just the events saved since this
	 * view was made.
	 */
	private final DefaultListModel<ClassQueueHistoryElement> saved = new DefaultListModel<ClassQueueHistoryElement>();
	private final JList<ClassQueueHistoryElement> savedList = new JList<ClassQueueHistoryElement>(saved);
	private final MasterBaseAbstractAction save;
	private final MasterBaseAbstractAction export;

	public PortfolioView(IResourceManagement texts) {
		super(new GridLayout(1, 2));
		save = new MasterBaseAbstractAction(texts, "action.portfolio.save") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				// The selection is checked again here because the action may be fired while
				// nothing is selected.
				if (results.getSelectedValue() != null) {
					ClassEventSaveToPortfolioHandler.saveToPortfolio(results.getSelectedValue());
				}
			}
		};
		export = new MasterBaseAbstractAction(texts, "action.portfolio.export") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				exportSelected();
			}
		};
		// Both commands start disabled. After that they follow the selection of their own list
		// through the listeners below.
		save.setEnabled(false);
		export.setEnabled(false);
		results.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		savedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		results.addListSelectionListener(e -> save.setEnabled(results.getSelectedValue() != null));
		savedList.addListSelectionListener(e -> export.setEnabled(savedList.getSelectedValue() != null));
		results.setCellRenderer(new ClassEventRenderer(false));
		savedList.setCellRenderer(new ClassEventRenderer(true));
		add(new JScrollPane(results));
		add(new JScrollPane(savedList));
		// The handler's static list holds this view until removeClassEventSaveToPortfolioListeners
		// is called.
		ClassEventSaveToPortfolioHandler.addClassEventSaveToPortfolioListeners(this);
		// The main frame must already exist. The results list stays empty until the "portfolio"
		// perspective is first shown.
		Application.getINSTANCE().getMainFrame().getPerspectiveManager().addPerspectiveChangeListener((from, to) -> {
			if ("portfolio".equals(to)) {
				refresh();
			}
		});
	}

	/**
	 * Lists the class results again.
	 */
	public void refresh() {
		List<ClassQueueHistoryElement> events =
				NavCompLocator.getInstance().getHostModelManager().getClassQueueHistoryModel().getQueueHistory();
		// The list gets an array copy, so it shows a snapshot of the history, not a live view.
		results.setListData(events.toArray(new ClassQueueHistoryElement[events.size()]));
	}

	public void savedToPortfolio(ClassQueueHistoryElement event, String portfolioName) {
		// contains compares with equals, so an event saved twice is listed once.
		if (!saved.contains(event)) {
			saved.addElement(event);
		}
	}

	/**
	 * Asks for a file and writes the analysis of the selected saved result to it as CSV.
	 */
	private void exportSelected() {
		// This relies on the export action being enabled only while a saved item is selected.
		ClassQueueHistoryElement event = savedList.getSelectedValue();
		JFileChooser chooser = new JFileChooser();
		// The suggested file name is the portfolio name plus ".csv", e.g. "Quiz 1" gives "Quiz
		// 1.csv".
		chooser.setSelectedFile(new File(event.getPortfolioName() + ".csv"));
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				AssessmentAnalysisTool.loadAAMForPortfolioWS(event).csvSave(chooser.getSelectedFile());
			} catch (IOException ex) {
				LOG.log(Level.WARNING, "Cannot export " + event.getPortfolioName(), ex);
			}
		}
	}

	public MasterBaseAbstractAction getSaveAction() {
		return save;
	}

	public MasterBaseAbstractAction getExportAction() {
		return export;
	}

	public JList<ClassQueueHistoryElement> getResults() {
		return results;
	}

	public JList<ClassQueueHistoryElement> getSaved() {
		return savedList;
	}
}
