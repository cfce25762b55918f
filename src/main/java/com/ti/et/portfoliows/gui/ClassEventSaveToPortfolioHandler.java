package com.ti.et.portfoliows.gui;

import com.ti.eps.nav.host.model.queue.ClassQueueHistoryElement;
import com.ti.et.logManagement.SessionLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Saves class events to the portfolio and tells its listeners of each one saved.
 */
public final class ClassEventSaveToPortfolioHandler {

	/**
	 * Told when a class event was saved to the portfolio.
	 */
	public interface ClassEventSaveToPortfolioListener {

		/**
		 * @param portfolioName the portfolio column the event was saved under
		 */
		public void savedToPortfolio(ClassQueueHistoryElement event, String portfolioName);
	}

	/**
	 * Writes the events saved to the portfolio to the session log.
	 */
	public static class SaveToPortfolioLogger implements ClassEventSaveToPortfolioListener {

		public void savedToPortfolio(ClassQueueHistoryElement event, String portfolioName) {
			SessionLogger.getInstance().log("Saved to portfolio: " + portfolioName);
		}
	}

	/**
	 * The copy-on-write list lets listeners be added or removed while saveToPortfolio loops; each
	 * loop goes over a snapshot.
	 */
	private static final List<ClassEventSaveToPortfolioListener> listeners =
			new CopyOnWriteArrayList<ClassEventSaveToPortfolioListener>();

	private ClassEventSaveToPortfolioHandler() {
	}

	public static void addClassEventSaveToPortfolioListeners(ClassEventSaveToPortfolioListener listener) {
		// Null and duplicate listeners are ignored, so each listener hears of a save once.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeClassEventSaveToPortfolioListeners(ClassEventSaveToPortfolioListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Saves the class event to the portfolio, under its own name or, when it has none, a name made
	 * from its file and date.
	 */
	public static void saveToPortfolio(ClassQueueHistoryElement event) {
		// The name is set before it is read, so listeners get the default name when the event had
		// none.
		event.setDefaultPortfolioName();
		String name = event.getPortfolioName();
		// Listeners run on the caller's thread in the order they were added. An exception from one
		// stops the rest.
		for (ClassEventSaveToPortfolioListener l : listeners) {
			l.savedToPortfolio(event, name);
		}
	}
}
