/*
 * Keeps a group-pages flag that defaults to true and copies it into a static saved value shared
 * across every instance.
 */
package com.ti.et.phoenix.print.model;

public class GroupPagesByProblemSettings implements Settings {

    private Boolean mGroupPages;

    /**
     * Null until the first save.
     */
    private static Object mSavedGroupPages = null;

    /**
     * Creates a new GroupPagesByProblem setting with the default value of true
     */
    public GroupPagesByProblemSettings() {
        mGroupPages = true;
        reset();
    }

    @Override
    public void reset() {
        mGroupPages = true;
    }

    @Override
    public void setValue(Object value) {
        // A value that is not a Boolean throws ClassCastException; null is stored as is.
        mGroupPages = (Boolean) value;
    }

    @Override
    public Boolean getValue() {
        return mGroupPages;
    }

    @Override
    public synchronized Object getSavedValue() {
        return mSavedGroupPages;
    }

    @Override
    public synchronized void setSavedValue() {
        mSavedGroupPages = mGroupPages;
    }
}
