package com.ti.et.assessment;

/**
 * Someone whose responses an assessment analysis holds: a student or the teacher. Participants are
 * ordered by their displayable name.
 */
@SuppressWarnings("rawtypes")
public interface Participant extends Comparable {

    public String getName();

    public String getStudentID();

    /** The numeric id, under which the analysis model keeps the participant's results. */
    public int getId();

    public String getDisplayID();

    /**
     * Participants sort by this name, so changing it while one sits in a sorted collection breaks
     * that order.
     */
    public String getDisplayableName();
}
