package com.ti.et.reviewws;

import com.ti.et.assessment.Participant;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The answers the students gave to the questions of the class activity: for each question (by
 * its id) the last answer of each participant. Listeners hear of every answer.
 */
public final class ActivityDocumentModel {

	/**
	 * Told of each answer received.
	 */
	public interface ResponseListener {

		/**
		 * @param changed true when the participant changed an answer, false when they submitted it
		 */
		public void responseAdded(String questionId, Participant participant, String answer, boolean changed);
	}

	/**
	 * This state is static and shared program-wide. Questions keep the order of their first
	 * answer, and a replaced answer keeps its participant's place.
	 */
	private static final Map<String, Map<Integer, String>> responses = new LinkedHashMap<String, Map<Integer, String>>();

	private static final List<ResponseListener> listeners = new CopyOnWriteArrayList<ResponseListener>();

	private ActivityDocumentModel() {
	}

	public static void addResponseListener(ResponseListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Records the participant's answer to the question, replacing the one given before.
	 *
	 * @param changed true when the answer was changed, false when it was submitted
	 */
	public static void addResponse(String questionId, Participant participant, String answer, boolean changed) {
		// Listeners run after the lock is released, so a slow listener does not hold up threads
		// recording answers.
		synchronized (responses) {
			Map<Integer, String> answers = responses.get(questionId);
			if (answers == null) {
				answers = new LinkedHashMap<Integer, String>();
				responses.put(questionId, answers);
			}
			// Answers are keyed by id, so two Participant objects with the same id share one
			// answer.
			answers.put(participant.getId(), answer);
		}
		for (ResponseListener l : listeners) {
			l.responseAdded(questionId, participant, answer, changed);
		}
	}

	/**
	 * @return the last answer of the participant (by id) to the question, or null
	 */
	static String getResponse(String questionId, int participantId) {
		synchronized (responses) {
			Map<Integer, String> answers = responses.get(questionId);
			return answers == null ? null : answers.get(participantId);
		}
	}
}
