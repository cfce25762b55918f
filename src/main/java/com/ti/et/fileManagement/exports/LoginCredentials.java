package com.ti.et.fileManagement.exports;

/**
 * Credentials handed to IDevice implementations that ask for a login before a folder can be used;
 * the host and the handhelds need none.
 */
public class LoginCredentials
{
}
