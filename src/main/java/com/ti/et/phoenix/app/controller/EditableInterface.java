package com.ti.et.phoenix.app.controller;

/**
 * A view that takes part in the edit commands (cut, copy, paste, delete, rename) and tells whether
 * each one applies to it now.
 */
public interface EditableInterface {

    /**
     * Each do method pairs with the is...Enabled method of the same command.
     */
    void doCopy();

    void doCut();

    void doDelete();

    void doPaste();

    void doRename();

    boolean isCopyEnabled();

    boolean isCutEnabled();

    boolean isDeleteEnabled();

    boolean isPasteEnabled();

    boolean isRenameEnabled();
}
