package com.ti.et.phoenix.app.analytics;

import com.ti.et.reviewws.QuickPollMonitoringListener;

/**
 * Timing hits posted with a duration. The variable is mutable so the custom QuickPoll constant can
 * carry the question type.
 */
public enum TimingHit implements ITimingHit {
    // ContentWS screen related
    CONTENT_WS_TOTAL_TIME("ContentWS", "TotalTime"),

    // ClassWS screen related
    CLASS_WS_TOTAL_TIME("ClassWS", "TotalTime"),

    // DocumentWS screen related
    DOCUMENT_WS_TOTAL_TIME("DocumentWS", "TotalTime"),

    // ReviewWS screen related
    REVIEW_WS_TOTAL_TIME("ReviewWS", "TotalTime"),

    // PortfolioWS screen related
    PORTFOLIO_WS_TOTAL_TIME("PortfolioWS", "TotalTime"),

    // Length of time the class was paused
    CLASS_CLASS_PAUSED("Class", "ClassPaused"),

    // Length of time the class was in session
    CLASS_CLASS_IN_SESSION("Class", "ClassInSession"),

    // Length of time to do a backup
    DATABASE_BACKUP("Database", "Backup"),

    // Length of time to close a db connection
    DATABASE_CLOSE("Database", "Close"),

    // Length of time for a livepresenter session
    LIVE_PRESENTER_TOTAL_TIME("LivePresenter", "TotalTime"),

    SW_OPEN("SW", "Open"),

    SW_CLOSE_SHUTDOWN_TIME("SW", "CloseShutdownTime"),

    SW_CLOSE_TOTAL_TIME("SW", "CloseTotalTime"),

    //Time taken to open a TNS Doc
    TNS_DOC_OPEN("TNSDoc", "Open"),

    //Time to save a TNS doc
    TNS_DOC_SAVE("TNSDoc", "Save"),

    //time to open a TNSP Doc
    TNSP_DOC_OPEN("TNSPDoc", "Open"),

    //Time to save a TNSP doc
    TNSP_DOC_SAVE("TNSPDoc", "Save"),

    //QuickPollCustomType
    CUSTOM_QUICK_POLL_QUESTION_TYPE("QuickPoll", "QuestionType"),

    //Time used in Class-> clear scratch pad
    MANAGEHH_CLEARSCRATCHPAD("Class", "ClearScratchpad");

    private final String category;
    /**
     * Not final, because updateVariableForCustomQPType rewrites it for
     * CUSTOM_QUICK_POLL_QUESTION_TYPE.
     */
    private String variable;
    /**
     * Shared per constant across the JVM; starts true.
     */
    private Boolean enabled = true;

    TimingHit(final String category, final String variable) {
        this.variable = variable;
        this.category = category;
    }

    @Override
    public final String category() {
        return this.category;
    }

    @Override
    public final String variable() {
        return this.variable;
    }

    @Override
    public final Boolean isEnabled() {
        return this.enabled;

    }

    public final void setEnabled(Boolean aEnabled) {
        this.enabled = aEnabled;
    }

    /**
     * Only CUSTOM_QUICK_POLL_QUESTION_TYPE changes; the result is the complete name plus
     * ":AllowResubmit" or ":NoResubmit". It stays in place for later posts of that constant until
     * the next call.
     */
    public final void updateVariableForCustomQPType(QuickPollMonitoringListener.QPType qpType,
                                                    boolean allowResubmit) {
        if (this.equals(CUSTOM_QUICK_POLL_QUESTION_TYPE)) {
            if (allowResubmit) {
                this.variable = qpType.getQPCompleteName() + ":AllowResubmit";
            } else {
                this.variable = qpType.getQPCompleteName() + ":NoResubmit";
            }
        }
    }
}
