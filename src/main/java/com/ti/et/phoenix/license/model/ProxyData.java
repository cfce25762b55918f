package com.ti.et.phoenix.license.model;

/**
 * The user name and password given for the proxy; without a user name they are invalid.
 */
public class ProxyData {

    private final String userName;
    private final char[] password;

    public ProxyData(String userName, String password) {
        this.userName = userName;
        // A null password becomes an empty array, so getPassword never returns null.
        this.password = (password == null) ? new char[0] : password.toCharArray();
    }

    public String getUserName() {
        return userName;
    }

    public char[] getPassword() {
        // Returns a copy; clearing or changing it leaves the stored password as it was.
        return password.clone();
    }

    public boolean isInvalid() {
        return (userName == null) || userName.trim().isEmpty();
    }
}
