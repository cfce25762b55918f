package com.ti.et.reviewws.controller;

/**
 * Whether the selected page holds the question of the quick poll being monitored.
 */
public class ActiveQPInPageEvent {

	/**
	 * Fixed at construction, so one event can go to every listener.
	 */
	private final boolean questionInPage;

	public ActiveQPInPageEvent(boolean questionInPage) {
		this.questionInPage = questionInPage;
	}

	public boolean isQuestionInPage() {
		return questionInPage;
	}
}
