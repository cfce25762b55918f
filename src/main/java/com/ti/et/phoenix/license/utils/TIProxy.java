package com.ti.et.phoenix.license.utils;

import com.ti.et.phoenix.license.model.ProxyData;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * The proxy the licence requests go through, if any, and the credentials given for it.
 */
public final class TIProxy {

    /**
     * Null until setCredentials is called; isProxyAuthRequired relies on that.
     */
    private static volatile ProxyData credentials;

    private TIProxy() {
    }

    /** True when a proxy is set for secure connections. */
    public static boolean isProxyUsed() {
        String host = System.getProperty("https.proxyHost");
        return (host != null) && !host.trim().isEmpty();
    }

    /** True when a proxy is used and no credentials have been given for it yet. */
    public static boolean isProxyAuthRequired() {
        return isProxyUsed() && (credentials == null);
    }

    /**
     * Answers the proxy's requests for authentication with data from now on.
     */
    public static void setCredentials(final ProxyData data) {
        credentials = data;
        // Replaces the default authenticator for the whole JVM, so it applies to every connection,
        // not only licence requests.
        Authenticator.setDefault(new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                // Only a proxy gets the credentials; any other server asking for authentication
                // gets none.
                if (getRequestorType() != RequestorType.PROXY) {
                    return null;
                }
                return new PasswordAuthentication(data.getUserName(), data.getPassword());
            }
        });
    }
}
