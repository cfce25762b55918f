/*
 * Pairs a results id with a student's display name. toString shows the name, while equals and
 * hashCode rest on the results id alone, so two names with the same id but different text are
 * equal.
 */
package com.ti.et.assessment;

/**
 * StudentName is a name for a given student
 */
public class StudentName
{
    private final String resultsId;
    private final String studentName;

    public StudentName(String resultsId, String studentName)
    {
        this.resultsId = resultsId;
        this.studentName = studentName;
    }

    public String getResultsId()
    {
        return resultsId;
    }

    public String getStudentName()
    {
        return studentName;
    }

    @Override
    public String toString()
    {
        return studentName;
    }

    @Override
    public int hashCode()
    {
        if (resultsId != null)
        {
            return resultsId.hashCode();
        }
        // Without a results id the object falls back to identity hashing.
        return super.hashCode();
    }

    @Override
    public boolean equals(Object object)
    {
        return object instanceof StudentName && equals((StudentName) object);
    }

    /**
     * Two names are equal when their results ids match.
     */
    public boolean equals(StudentName another)
    {
        boolean ret = false;

        if (another != null)
        {
            String id = getResultsId();

            String otherId = another.getResultsId();

            // Only a non-null id on this side can match, and String.equals returns false when the
            // other id is null.
            if (id != null && id.equals(otherId))
            {
                ret = true;
            }
        }

        return ret;
    }
}
