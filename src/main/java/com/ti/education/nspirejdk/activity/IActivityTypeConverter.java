package com.ti.education.nspirejdk.activity;

/**
 * Turns a response (a contribution) of one kind of activity into the simplified form responses are
 * compared in.
 */
public interface IActivityTypeConverter {

    /**
     * Responses are compared by this result, so equal answers must give equal text.
     */
    String getSimplifiedContribution(String contribution);
}
