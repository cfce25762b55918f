package com.ti.et.reviewws.pagesorter.view;

import com.ti.eps.nav.host.session.UserSession;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.pagesorter.view.CardStackViewer;
import com.ti.et.reviewws.QuickPollMonitoringListener;
import com.ti.et.reviewws.QuickPollStartEvent;
import com.ti.et.reviewws.ReviewWSAPI;

import javax.swing.SwingUtilities;

/**
 * The page list of a review document. While a poll is monitored it is redrawn when the poll
 * starts, stops and each time a student receives it.
 */
public class ReviewCardStackViewer extends CardStackViewer implements QuickPollMonitoringListener {

	public ReviewCardStackViewer(ADocumentApplication app, Document document) {
		super(app, document);
	}

	/**
	 * Starts following the poll being monitored; the viewer stops following it when the poll
	 * stops.
	 */
	public void registerQPMonitoringListeners() {
		// Adding again before the poll stops is ignored; since stopQP removes the viewer, it must
		// register again for the next poll.
		ReviewWSAPI.addQuickPollMonitoringListener(this);
	}

	public void startQPInfo(QuickPollStartEvent event) {
		redraw();
	}

	public void stopQP() {
		ReviewWSAPI.removeQuickPollMonitoringListener(this);
		redraw();
	}

	public void userSentQP(UserSession userSession) {
		redraw();
	}

	private void redraw() {
		// Events may arrive on any thread, so the repaint is queued on the event thread; the tree
		// may not exist yet.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (getCardStackTree() != null) {
					getCardStackTree().repaint();
				}
			}
		});
	}
}
