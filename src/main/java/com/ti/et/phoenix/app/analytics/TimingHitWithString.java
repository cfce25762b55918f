/*
 * Enumerates timing hits posted with an extra string, identified by fixed category and variable
 * names. Two variables hold a colon, e.g. TypeOfRefresh:NumberOfClients, matching the colon-joined
 * strings the generator builds, such as "30sec:24". Unlike in TimingHit, the variable here is
 * final and never rewritten.
 */
package com.ti.et.phoenix.app.analytics;

public enum TimingHitWithString implements ITimingHitWithString {

    // Database related
    DATABASE_OPEN_SIZE("Database", "OpenSize"),

    // QuickPoll related
    QUICK_POLL_QUESTION_TYPE_ALLOW_RESUBMIT("QuickPoll", "QuestionType:AllowResubmit"),


    // Screen Capture related
    SCREEN_CAPTURE_TYPE_OF_REFRESH_NUMBER_OF_CLIENTS("ScreenCapture", "TypeOfRefresh:NumberOfClients"),

    // TransferTool related
    TRANSFER_TOOL_OS_SEND_TYPE("TransferTool", "OSSendType");


    private final String category;
    private final String variable;
    private Boolean enabled = true;

    TimingHitWithString(final String category, final String variable) {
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
}
