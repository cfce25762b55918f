package com.ti.eps.assessment;

@Deprecated
public interface Participant {

    /**
     * Get the student's name
     * @return The student's name
     */
    public String getName();

    /**
     * Get the student's student ID
     * @return The student's student ID
     */
    public String getStudentID();
    
    /**
     * Participant.java: A numeric id, separate from the string student ID above.
     */
    public int getId();
}
