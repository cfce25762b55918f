/*
 * Enumerates event hits whose category/action pair is posted together with a caller-supplied
 * string, as the test data generator does with randomly picked text. Category and action are fixed
 * at construction; only the enabled flag can change afterwards.
 */
package com.ti.et.phoenix.app.analytics;

public enum EventHitWithString implements IEventHitWithString {

    // ClassConfig related
    CLASS_CONFIG_AP_TYPE("ClassConfig", "APType"),
    CLASS_CONFIG_AP_BAND("ClassConfig", "APBand"),
    CLASS_CONFIG_AP_FIRMWARE("ClassConfig", "APFirmWare"),
    CLASS_CONFIG("ClassConfig", ""),

    LIVE_PRESENTER_LAUNCHED_FROM("LivePresenter", "LaunchedFrom"),

    //PortfolioWS related
    PORTFOLIO_WS_MARK_ANSWER("PortfolioWS", "MarkAnswer"),

    // QuickPoll related
    QUICK_POLL_QUESTION_TYPE("QuickPoll", "QuestionType"),

    // Review WS
    REVIEW_WS_DOC_OPENED("ReviewWS", "DocOpened"),
    REVIEW_WS_ANALYSIS_TOOL("ReviewWS", "AnalysisTool"),

    // TNS Doc Related
    TNS_DOC_INSERT_APP_TYPE("TNSDoc", "InsertAppType"),

    // TNSP Doc related
    TNS_DOC_APP_TOOL_USE("TNSPDoc", "AppToolUse"),

    // content WS related
    CONTENT_WS_WEB_LINK_CLICK("ContentWS", "WebLinkClick"),
    CONTENT_WS_WEB_LINK_FILE_OPEN("ContentWS", "WebLinkFileOpen"),

    // TransferTool related
    TRANSFER_TOOL_OS_SEND_VERSION_NUMBER("TransferTool", "OSSendVersionNumber"),

    //UpgradeManager related
    UPGRADE_MGR_UPGRADE("UpgradeManager", "Upgrade"),

    //Connectivity
    CONNECTIVITY_UNSUPPORTED("Connectivity", "UnsupportedNode");

    private final String category;
    private final String action;
    /**
     * Starts true for every constant; setEnabled changes it for the whole run, since each constant
     * is a single instance.
     */
    private Boolean enabled = true;

    EventHitWithString(final String category, final String action) {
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

    /**
     * Returns the boxed flag as stored, which is null if setEnabled was given null.
     */
    @Override
    public final Boolean isEnabled() {
       
        return this.enabled;
    }

    public final void setEnabled(Boolean aEnabled) {
        this.enabled = aEnabled;
    }

}
