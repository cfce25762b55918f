package com.ti.et.reviewws;

import com.ti.et.reviewws.QuickPollMonitoringListener.QPType;

import java.io.File;

/**
 * A quick poll started: its document, the kind of its question and the size of the document sent.
 */
public class QuickPollStartEvent {

	/**
	 * Set once by the constructor and not checked; the document and the kind may be null.
	 */
	private final File pollDocument;
	private final QPType qpType;
	private final long qpSize;

	public QuickPollStartEvent(File pollDocument, QPType qpType, long qpSize) {
		this.pollDocument = pollDocument;
		this.qpType = qpType;
		this.qpSize = qpSize;
	}

	public File getPollDocument() {
		return pollDocument;
	}

	public QPType getQpType() {
		return qpType;
	}

	/**
	 * @return the size in bytes of the document sent
	 */
	public long getQpSize() {
		return qpSize;
	}
}
