package com.ti.et.reviewws;

import com.ti.education.utils.files.FileUtilsGen;
import com.ti.eps.nav.host.model.queue.ClassRecordEvent;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.et.assessment.AnswerModel;
import com.ti.et.assessment.AssessmentAnalysisModel;
import com.ti.et.assessment.ItemModel;
import com.ti.et.assessment.Participant;
import com.ti.et.assessment.PersonParticipant;
import com.ti.et.logManagement.SessionLogger;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.ExecutionContext;
import com.ti.et.phoenix.exceptions.BadDocumentException;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.settings.Settings;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * What the rest of the program asks of the review workspace: the quick polls it monitors, the
 * documents that hold them, and the grading of answers.
 * <p>
 * The polls of a day are kept as the problems of one review document ("today's polls"), one
 * problem per poll; the poll being monitored is the last one.
 */
public final class ReviewWSAPI {

	private static final Logger LOG = Logger.getLogger(ReviewWSAPI.class.getName());

	/**
	 * Each fire walks a snapshot, so a listener may remove itself during a fire (the card viewer
	 * does in stopQP); the change takes effect from the next fire.
	 */
	private static final List<QuickPollMonitoringListener> listeners =
			new CopyOnWriteArrayList<QuickPollMonitoringListener>();

	/** The review document holding today's polls, its file and its number of problems. */
	private static DocController todaysPolls;
	/**
	 * Read and written only under the class lock. todaysDate is null until rollOverDay first runs.
	 */
	private static File todaysPollsFile;
	private static String todaysDate;
	private static int pollCount;

	/** The poll being monitored, or null. */
	private static ClassRecordEvent monitoredEvent;

	/** The last poll held in each review document. */
	private static final Map<DocController, ClassRecordEvent> pollOfDocument = new HashMap<DocController, ClassRecordEvent>();

	/** The document file each poll was taken into. */
	private static final Map<ClassRecordEvent, File> masterFiles = new HashMap<ClassRecordEvent, File>();

	private ReviewWSAPI() {
	}

	/*
	 * Listeners
	 */

	public static void addQuickPollMonitoringListener(QuickPollMonitoringListener listener) {
		// Null and duplicate listeners are ignored, so each listener is told once per event.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeQuickPollMonitoringListener(QuickPollMonitoringListener listener) {
		listeners.remove(listener);
	}

	static void fireStartQP(QuickPollStartEvent event) {
		// An exception from a listener propagates and the remaining listeners are not told.
		for (QuickPollMonitoringListener l : listeners) {
			l.startQPInfo(event);
		}
	}

	static void fireStopQP() {
		for (QuickPollMonitoringListener l : listeners) {
			l.stopQP();
		}
	}

	static void fireUserSentQP(UserSession userSession) {
		for (QuickPollMonitoringListener l : listeners) {
			l.userSentQP(userSession);
		}
	}

	/*
	 * Participants
	 */

	/**
	 * @return the participant with that user name, or null
	 */
	public static Participant findPersonParticipant(String userName) {
		return PersonParticipant.findPersonParticipant(userName);
	}

	/*
	 * Review workspace and its poll documents
	 */

	private static ReviewApplication getReviewApplication() {
		Application app = Application.getINSTANCE();
		// Null when there is no application or when the "review" delegate is missing or of another
		// class.
		IApplication review = app == null ? null : app.getAppDelegateManager().getDelegate("review");
		return review instanceof ReviewApplication ? (ReviewApplication) review : null;
	}

	/**
	 * Makes sure the review workspace is set up, so poll documents can be opened in it.
	 */
	public static void enableReviewWorkspace() {
		ReviewApplication review = getReviewApplication();
		// initDelegate comes before didOpen because didOpen uses the perspective that initDelegate
		// makes.
		if (review != null && !review.isActive()) {
			review.initDelegate();
			review.didOpen();
		}
	}

	/**
	 * @param fromReviewWorkspace true when the poll is asked again from the review workspace
	 * @return the name of the problem the next poll is kept under, e.g. "Poll 3"
	 */
	public static synchronized String formatPollProblemName(boolean fromReviewWorkspace) {
		// Rolling the day first means a new date resets the count before the number is taken.
		rollOverDay();
		if (todaysPolls != null && todaysPolls.isClosed()) {
			pollCount = 0;
		}
		// Does not count: after two polls today it returns "Poll 3" on every call, or "Poll 1"
		// once today's document is closed.
		return (fromReviewWorkspace ? "Repoll " : "Poll ") + (pollCount + 1);
	}

	/**
	 * Starts monitoring a poll: the current page of the document in sourceContext is added as a
	 * new problem of today's polls document (which is made on the first poll of the day) and the
	 * settings are applied to it.
	 *
	 * @return today's polls document, whose last page holds the poll
	 * @throws BadDocumentException when today's polls document cannot be opened
	 */
	public static synchronized DocController startQuickPoll(ClassRecordEvent event, Settings settings,
			ExecutionContext sourceContext, boolean fromReviewWorkspace, String perspectiveKey) throws BadDocumentException {
		ReviewApplication review = getReviewApplication();
		if (review == null) {
			throw new BadDocumentException("No review workspace");
		}
		// This must come first: it also sets todaysDate, which names the new file below.
		String problemName = formatPollProblemName(fromReviewWorkspace);
		// The native current context is switched to the source so that its current page is copied;
		// finally restores it even when the copy fails.
		long previous = ApplWrapper.getCurrentExecutionContextN();
		try {
			ApplWrapper.setCurrentExecutionContextN(sourceContext.getId());
			// A new day (todaysPolls null) and a closed document both start a new file;
			// formatPollProblemName has already reset pollCount to 0, so the first problem is
			// number 1.
			if (todaysPolls == null || todaysPolls.isClosed()) {
				todaysPollsFile = FileUtilsGen.createTmpFile("Polls " + todaysDate + " ", ".tns");
				ApplWrapper.copyCurrentPageToNewDocument(todaysPollsFile, problemName);
				todaysPolls = review.openViewlessDoc(todaysPollsFile);
			} else {
				ApplWrapper.addCurrentPageToNewProblemInDoc(todaysPolls.getExecContext().getId(), problemName);
			}
		} finally {
			ApplWrapper.setCurrentExecutionContextN(previous);
		}
		// Counted only after the page was added; if the copy or the opening throws, the count is
		// unchanged.
		pollCount++;
		// today's polls document is the one the review workspace shows and its commands act on
		review.focusManager().setCurrentDocController(todaysPolls);
		// With null settings the document keeps the settings it has.
		if (settings != null) {
			ApplWrapper.SetDocumentSettings(todaysPolls.getExecContext().getId(), settings, false);
			todaysPolls.getDocument().setDocumentSettings(settings);
		}
		todaysPolls.getDocument().save(false);
		LOG.info("Monitoring quick poll " + problemName + " from the " + perspectiveKey + " workspace");
		monitoredEvent = event;
		// Only the last poll of each document is kept here, while masterFiles keeps an entry for
		// every event.
		pollOfDocument.put(todaysPolls, event);
		masterFiles.put(event, todaysPollsFile);
		return todaysPolls;
	}

	/**
	 * A new day starts a new polls document and numbering.
	 */
	private static void rollOverDay() {
		// Uses the default time zone, and compares days as text. A new formatter is made on each
		// call, so none is shared between threads.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (!today.equals(todaysDate)) {
			todaysDate = today;
			// The previous day's document is not closed here; it is only no longer added to.
			todaysPolls = null;
			pollCount = 0;
		}
	}

	/**
	 * @return the poll held in the review document focused in the review workspace, or null when
	 *         no poll document is focused there
	 */
	public static synchronized ClassRecordEvent getQuickPollClassRecordEvent() {
		ReviewApplication review = getReviewApplication();
		if (review == null || review.getMainFrame() == null
				|| !"review".equals(review.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey())) {
			return null;
		}
		DocController focused = review.focusManager() == null ? null : review.focusManager().getCurrentDocController();
		// Any problem of a focused document yields that document's last poll.
		return focused == null ? null : pollOfDocument.get(focused);
	}

	/**
	 * @return the settings of the document focused in the review workspace, or null
	 */
	public static Settings getCurrentQuestionSettings() {
		ReviewApplication review = getReviewApplication();
		DocController focused = review == null || review.focusManager() == null ? null
				: review.focusManager().getCurrentDocController();
		return focused == null ? null : ApplWrapper.GetDocumentSettings(focused.getExecContext().getId());
	}

	/**
	 * @return true when the problem is the last one of the document of the poll being monitored
	 */
	public static synchronized boolean isLastDocInMonitoring(DocController document, int problem) {
		// Problems are numbered from 1, so with three polls today, problem 3 is the monitored one.
		// The document must be today's polls object itself.
		return monitoredEvent != null && document != null && document == todaysPolls && problem == pollCount;
	}

	/**
	 * @return the document file the poll was taken into, or for a class event this workspace did
	 *         not take the primary file the classroom server keeps; null when there is none
	 */
	public static synchronized File getMasterFile(ClassRecordEvent event) {
		// An event taken in here always uses its own file, even when that file is gone, and never
		// falls back to the server's file. The event must not be null.
		File f = masterFiles.containsKey(event) ? masterFiles.get(event) : event.getPrimaryFile();
		// Only an existing regular file is returned; a missing path or a directory gives null.
		return f != null && f.isFile() ? f : null;
	}

	/**
	 * Monitors again a poll that is sent to the students who missed it.
	 */
	public static synchronized void monitoringResentQP(ClassRecordEvent event) {
		// Replaces any poll being monitored; the document maps are unchanged.
		monitoredEvent = event;
	}

	/**
	 * Stops monitoring the poll.
	 */
	public static synchronized void stopMonitoring(ClassRecordEvent event) {
		// Compared by identity, so stopping a poll other than the monitored one changes nothing.
		if (monitoredEvent == event) {
			monitoredEvent = null;
		}
	}

	/**
	 * Writes to the session log that the poll was sent again.
	 */
	public static void notifySessionLogger(ClassRecordEvent event) {
		SessionLogger.getInstance().log("Quick poll resent: " + (event == null ? "" : event.getPrimaryFileName()));
	}

	/*
	 * Grading
	 */

	/**
	 * Grades an answer to a number question: it is correct when its value lies within the
	 * question's tolerance of the correct value.
	 *
	 * @param settings the document settings the answer was given under (not needed for plain
	 *            decimal numbers)
	 */
	public static boolean isInCorrectRange(ItemModel item, String answer, Settings settings) {
		Double value = toNumber(answer);
		Double correct = toNumber(item.getValue());
		if (value == null || correct == null) {
			return false;
		}
		// A missing or non-numeric tolerance means exact match, and a negative one counts as its
		// size. For 3.14 against 3.13 with tolerance 0.01, the difference is slightly over 0.01,
		// and the margin of 1e-12 × 3.14 covers it; below 1 the margin is 1e-12.
		Double tolerance = toNumber(item.getTolerance());
		double tol = tolerance == null ? 0 : Math.abs(tolerance);
		// the bound is inclusive; the small margin keeps decimal rounding (3.14 - 3.13) from
		// putting an answer on the bound outside it
		double margin = 1e-12 * Math.max(1, Math.max(Math.abs(value), Math.abs(correct)));
		return Math.abs(value - correct) <= tol + margin;
	}

	/**
	 * Re-grades an answer of a question graded by equivalence: it is correct when it is
	 * equivalent to another answer of the question that is correct.
	 */
	public static boolean isEquivalentToPreviousCorrectContribution(ItemModel item, AssessmentAnalysisModel model,
			AnswerModel answer) {
		// The answer itself is skipped by identity, and any correct equivalent answer counts,
		// whatever its order.
		for (AnswerModel other : model.getAnswerModels(item.getItemId())) {
			if (other != answer && other.isCorrect() && areEquivalent(other.getText(), answer.getText())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tells whether a student's answer repeats, in an equivalent form, another correct answer of
	 * the same student.
	 *
	 * @param answers the student's answers, in the order given
	 * @param onlyEarlier true to compare with the answers given before this one only
	 */
	public static boolean isEquivalentToPreviousCorrectContribution(ItemModel item, AnswerModel[] answers,
			AnswerModel answer, boolean onlyEarlier) {
		// Nulls in answers are skipped. The answer must not be null. It is found by identity or
		// equals; with onlyEarlier the scan stops there, and if it is absent every answer is
		// compared.
		for (AnswerModel other : answers) {
			if (other == answer || (other != null && other.equals(answer))) {
				if (onlyEarlier) {
					break;
				}
				continue;
			}
			if (other != null && other.isCorrect() && areEquivalent(other.getText(), answer.getText())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Two answers are equivalent when they are equal numbers, or the same text apart from spaces
	 * and the form of the minus sign.
	 */
	static boolean areEquivalent(String a, String b) {
		if (a == null || b == null) {
			return false;
		}
		Double x = toNumber(a);
		Double y = toNumber(b);
		// Numbers compare by value, so ".5" equals "0.50" and "1e3" equals "1000"; if only one
		// side is a number the texts are compared, so "1/2" differs from "0.5".
		if (x != null && y != null) {
			return x.doubleValue() == y.doubleValue()
					|| Math.abs(x - y) <= 1e-12 * Math.max(Math.abs(x), Math.abs(y));
		}
		return normalize(a).equals(normalize(b));
	}

	private static String normalize(String s) {
		// "− 3" written with the Unicode minus becomes "-3".
		return s.replace('\u2212', '-').replaceAll("\\s+", "");
	}

	/**
	 * @return the number written in the text (a decimal number, possibly with an exponent), or
	 *         null when it is not one
	 */
	static Double toNumber(String s) {
		if (s == null) {
			return null;
		}
		// The small capital E used as an exponent mark becomes E, so "2ᴇ3" reads as 2000.
		String t = normalize(s).replace("\u1D07", "E");
		if (t.isEmpty()) {
			return null;
		}
		try {
			// parseDouble also accepts forms such as "1f" and "0x1p3"; "NaN", "Infinity" and
			// overflow such as "1e400" are turned into null below.
			double d = Double.parseDouble(t);
			return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
		} catch (NumberFormatException e) {
			// Kept at FINEST because a text answer is an expected non-number.
			LOG.log(Level.FINEST, "Not a number: " + s);
			return null;
		}
	}
}
