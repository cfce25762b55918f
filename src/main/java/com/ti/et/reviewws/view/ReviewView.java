package com.ti.et.reviewws.view;

import com.ti.eps.nav.host.model.queue.ClassRecordEvent;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.assessment.AssessmentAnalysisModel;
import com.ti.et.assessment.AssessmentAnalysisTool;
import com.ti.et.phoenix.app.PlugInManager;
import com.ti.et.phoenix.app.view.DocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.reviewws.ReviewApplication;
import com.ti.et.reviewws.QuickPollMonitoringListener;
import com.ti.et.reviewws.QuickPollStartEvent;
import com.ti.et.reviewws.ReviewWSAPI;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * The review workspace's view: the pages of the reviewed document (the polls document while a poll
 * runs), the document itself, and the
 * students' answers that the activity table plug-in lists. Its command exports the analysis of
 * the poll under review as a CSV file.
 */
public class ReviewView extends JPanel implements DocumentListenerInterface, QuickPollMonitoringListener {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(ReviewView.class.getName());

	private final JPanel pages = new JPanel(new BorderLayout());
	private final ReviewApplication app;
	private final MasterBaseAbstractAction export;

	/**
	 * Must be built after the application's resource, doc viewer and focus managers exist; the
	 * focus manager must be a DocFocusManager and there must be an active doc viewer.
	 */
	public ReviewView(ReviewApplication app, PlugInManager plugIns) {
		super(new BorderLayout());
		this.app = app;
		export = new MasterBaseAbstractAction(app.getResourceManager(), "action.review.export") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				exportAnalysis();
			}
		};
		JSplitPane documents = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, pages,
				app.getDocViewerManager().getActiveDocViewer().getViewerComponent());
		// The page list starts 200 pixels wide.
		documents.setDividerLocation(200);
		JSplitPane all = new JSplitPane(JSplitPane.VERTICAL_SPLIT, documents,
				new JScrollPane(new JTable(plugIns.getActivityTable())));
		// 80% of any extra height goes to the documents, 20% to the answer table.
		all.setResizeWeight(0.8);
		add(all, BorderLayout.CENTER);
		((DocFocusManager) app.getFocusManager()).getDocumentListenerIterator().addDocumentListenerInterface(this);
		ReviewWSAPI.addQuickPollMonitoringListener(this);
	}

	/**
	 * Shows the pages of the polls document that the poll was taken into.
	 */
	public void startQPInfo(QuickPollStartEvent event) {
		// Runs later on the event thread and shows whatever document is focused then.
		SwingUtilities.invokeLater(() -> showPages(app.focusManager().getCurrentDocController()));
	}

	public void stopQP() {
	}

	public void userSentQP(UserSession userSession) {
	}

	public MasterBaseAbstractAction getExportAction() {
		return export;
	}

	/**
	 * Asks for a file and writes the analysis of the poll under review to it as CSV.
	 */
	private void exportAnalysis() {
		// Null when the review perspective is not current or the focused document holds no poll;
		// the export then does nothing and shows no message.
		ClassRecordEvent poll = ReviewWSAPI.getQuickPollClassRecordEvent();
		AssessmentAnalysisModel analysis = poll == null ? null : AssessmentAnalysisTool.loadAAMForReviewWS(poll, false);
		if (analysis == null) {
			return;
		}
		JFileChooser chooser = new JFileChooser();
		// The proposed name is the poll's primary file name plus ".csv", in the chooser's default
		// folder.
		chooser.setSelectedFile(new File(poll.getPrimaryFileName() + ".csv"));
		if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				analysis.csvSave(chooser.getSelectedFile());
			} catch (IOException ex) {
				// A failed write is both logged and shown, under the export command's title.
				LOG.log(Level.WARNING, "Cannot export the analysis", ex);
				JOptionPane.showMessageDialog(this,
						MessageUtils.formatMessage("Error.CantSaveToLocation", chooser.getSelectedFile().getPath()),
						app.getResourceManager().lookupMessage("action.review.export.text"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Shows the pages of the document that got the focus.
	 */
	public void documentChanged(DocumentChangedEvent event) {
		showPages(event.getCurrentNspireWindow());
	}

	public void documentOpened(DocumentOpenedEvent event) {
		showPages(event.getCurrentNspireWindow());
	}

	public void documentClosed(DocumentClosedEvent event) {
		// Clears the page pane whichever document closed.
		showPages(null);
	}

	private void showPages(DocController document) {
		// The pane holds at most one page list. A document without a card viewer leaves it empty,
		// and revalidate and repaint make the swap visible.
		pages.removeAll();
		if (document != null && document.getDocument() != null && document.getDocument().getCardStackViewer() != null) {
			pages.add(document.getDocument().getCardStackViewer().getCardStackViewerScrollPane());
		}
		pages.revalidate();
		pages.repaint();
	}
}
