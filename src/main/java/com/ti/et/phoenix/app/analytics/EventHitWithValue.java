/*
 * Enumerates event hits posted with a numeric value, keyed by category and action strings. Unlike
 * the other event enums, action here is not final: updateActionForCustomQPType overwrites it on
 * the custom quick-poll constant. That update has to happen before that constant's action is read,
 * and the new name then stays for every later reader until the next update.
 */
package com.ti.et.phoenix.app.analytics;

import com.ti.et.reviewws.QuickPollMonitoringListener;

public enum EventHitWithValue implements IEventHitWithValue {

    //ClassConfig related
    CLASS_CONFIG_NUMBER_NODES("ClassConfig", "NumberNodes"),
    CLASS_CONFIG_CLIENT_DROP("ClassConfig", "ClientDrop"),
    CLASS_CONFIG_CLIENT_RECONNECT("ClassConfig", "ClientReconnect"),

    //QuickPoll related
    QUICK_POLL_FILE_SIZE("QuickPoll", "FileSize"),
    QUICK_POLL_NUMBER_PER_CLASS("QuickPoll", "NumberPerClass"),
    CUSTOM_QUICK_POLL_QUESTION_TYPE("QuickPoll", "CustomQuestionType"),

    //Send To Class related
    SEND_TO_CLASS_SEND_NUMBER_CLIENTS("SendToClass", "SendNumberClients"),
    SEND_TO_CLASS_SEND_SIZE("SendToClass", "SendSize"),
    SEND_TO_CLASS_COLLECT_NUMBER_CLIENTS("SendToClass", "CollectNumberClients"),
    SEND_TO_CLASS_DELETE_NUMBER_CLIENTS("SendToClass", "DeleteaNumberClients"),

    //TNS Doc related
    TNS_DOC_OPEN_SIZE("TNSDoc", "OpenSize"),
    TNS_DOC_PROPERTY_CHANGE_READ_ONLY("TNSDoc", "PropertyChangeReadOnly"),

    //TNSP Doc related
    TNSP_DOC_OPEN_SIZE("TNSPDoc", "OpenSize"),
    TNSP_DOC_PROPERTY_CHANGE_READ_ONLY("TNSPDoc", "PropertyChangeReadOnly"),

    //TransferTool related
    TRANSFER_TOOL_FILE_SEND_SIZE("TransferTool", "FileSendSize"),

    //ManageHH Related
    MANAGEHH_CLEARSCRATCHPAD("Class", "ClearScratchpad"),
    MANAGEHH_DOC_SETTINGS("Class", "DocumentSettings"),
    MANAGEHH_ENTER_PTT("Class", "EnterPressToTest"),
    MANAGEHH_EXIT_PTT("Class", "ExitPressToTest"),

    // Hardware Related
    CLASS_CONFIG_CPU_INFO("ClassConfig", "SysInfo"),
    CLASS_CONFIG_WIN_ARCHITECTURE("ClassConfig", "WindowsInfo"),
    CLASS_CONFIG_WINDOWSVERSION("ClassConfig", "WindowsVersion"),
    CLASS_CONFIG_EMULATOR_TYPE("ClassConfig", "EmulatorType");

    private final String category;
    /**
     * Non-final so the custom quick-poll constant can take its action name from a QPType at run
     * time.
     */
    private String action;
    private Boolean enabled = true;

    EventHitWithValue(final String category, final String action) {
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

    /**
     * Does nothing on any constant other than CUSTOM_QUICK_POLL_QUESTION_TYPE. On that one it
     * replaces the action with qpType.getQPCompleteName(), so a null qpType throws
     * NullPointerException only there.
     */
    public final void updateActionForCustomQPType(QuickPollMonitoringListener.QPType qpType) {
        if (this.equals(CUSTOM_QUICK_POLL_QUESTION_TYPE)) {
            this.action = qpType.getQPCompleteName();
        }
    }
}
