/*
 * Stand-in for the classroom server's roster person (a student or the teacher): names, ids and
 * user account, kept in memory only.
 */
package com.ti.eps.nav.host.model.roster;

import com.ti.eps.nav.host.actionSupport.NameFormat;

public abstract class Person {

    private final int userID;
    private final String firstName;
    private final String lastName;
    private final String displayName;
    private final String schoolStudentID;
    private final UserInfo userInfo;

    protected Person(int userID, String firstName, String lastName, String displayName, String schoolStudentID,
            UserInfo userInfo) {
        this.userID = userID;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
        this.schoolStudentID = schoolStudentID;
        this.userInfo = userInfo;
    }

    public int getUserID() {
        return userID;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSchoolStudentID() {
        return schoolStudentID;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * The name as the given format type (see {@link NameFormat#getFormatType()}) shows it; a part
     * that is missing falls back to the full name, an unknown type too.
     */
    public String getFormattedIdentifier(int formatType) {
        NameFormat format = NameFormat.fromFormatType(formatType);
        String fullName = (nonNull(firstName) + " " + nonNull(lastName)).trim();
        String result = null;
        if (format != null) {
            switch (format) {
            case HIDDEN:
                result = "*****";
                break;
            case LASTNAME_FIRSTNAME:
                result = nonNull(lastName) + ", " + nonNull(firstName);
                break;
            case USERNAME:
                result = userInfo == null ? null : userInfo.getUserName();
                break;
            case DISPLAY_NAME:
                result = displayName;
                break;
            case STUDENT_ID:
                result = schoolStudentID;
                break;
            default:
                break;
            }
        }
        return (result == null || result.isEmpty()) ? fullName : result;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Override
    public String toString() {
        return getFormattedIdentifier(NameFormat.FULL_NAME.getFormatType());
    }
}
