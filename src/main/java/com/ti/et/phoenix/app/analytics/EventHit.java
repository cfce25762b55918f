/*
 * Enumerates plain event hits as fixed category/action string pairs, each constant carrying an
 * enabled flag that starts true and can be switched with setEnabled. Enum constants are single
 * shared instances, so a flag change is seen by every reader of that constant for the rest of the
 * run.
 */
package com.ti.et.phoenix.app.analytics;

public enum EventHit implements IEventHit {
    // PortfolioWS related
    PORTFOLIO_WS_DATA_EXPORT("PortfolioWS", "DataExport"),
    PORTFOLIO_WS_DATA_SAVED_FROM_REVIEW("PortfolioWS", "DataSavedFromReview"),
    PORTFOLIO_WS_MANUAL_GRADE_ASSIGNMENT("PortfolioWS", "ManualGradeAssignment"),
    PORTFOLIO_WS_SCORE_OVERRIDE("PortfolioWS", "ScoreOverride"),
    PORTFOLIO_WS_SCORE_ASSIGNED("PortfolioWS", "ScoreAssigned"),

    // Print related
    PRINT_PRINT_ALL("Print;", "PrintAll"),
    PRINT_PRINT_REGULAR("Print;", "PrintRegular"),
    PRINT_PDF("Print;", "PDF"),

    // ReviewWS related
    REVIEW_WS_MARK_CORRECT("ReviewWS", "MarkCorrect"),
    REVIEW_WS_ORGANIZE_DATA("ReviewWS", "OrganizeData"),
    REVIEW_WS_SHOW_TIME_COLUMN("ReviewWS", "ShowTimeColumn"),
    REVIEW_WS_GROUP_BY_EQUIVALENCE("ReviewWS", "GroupByEquivalence"),

    // Various
    TNS_DOC_CREATION("TNSDoc", "DocCreation"),
    TNSP_DOC_CREATION("TNSPDoc", "DocCreation");

    private final String category;
    private final String action;
    /**
     * Boxed Boolean, so setEnabled(null) makes isEnabled return null rather than false.
     */
    private Boolean enabled = true;

    EventHit(final String category, final String action) {
        this.category = category;
        this.action = action;
    }

    @Override
    public final String category() {
        return this.category;
    }

    @Override
    public final String action() {
        return this.action;
    }

    @Override
    public final Boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(Boolean aEnabled) {
        this.enabled = aEnabled;
    }
}
