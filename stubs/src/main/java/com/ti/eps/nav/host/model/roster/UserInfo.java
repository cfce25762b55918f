/*
 * Stand-in for the classroom server's user account record (login name and stored password of a
 * person on the class roster). Kept in memory only.
 */
package com.ti.eps.nav.host.model.roster;

public class UserInfo {

    private final String userName;
    private String passwordCipherText;

    public UserInfo(String userName, String passwordCipherText) {
        this.userName = userName;
        this.passwordCipherText = passwordCipherText;
    }

    public String getUserName() {
        return userName;
    }

    public String getPasswordCipherText() {
        return passwordCipherText;
    }

    /**
     * An empty text clears the password, so the user sets a new one at the next login.
     */
    public void setPasswordCipherText(String passwordCipherText) {
        this.passwordCipherText = passwordCipherText;
    }
}
