// Stand-in for the maker's web content server (the list of web locations, their feeds and the
// activity files they offer), which cannot be reached from here. Every connection to it fails as
// one to an unreachable server does, without any traffic leaving this machine.
package com.ti.et.web.handler;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;

final class WebContentServer {

    private WebContentServer() {
    }

    /** Returns a connection to url that fails when it is used. */
    static HttpURLConnection openConnection(URL url) throws IOException {
        return new HttpURLConnection(url) {
            @Override
            public void connect() throws IOException {
                throw new ConnectException("The web content server cannot be reached: " + url);
            }

            @Override
            public int getResponseCode() throws IOException {
                connect();
                return -1;
            }

            @Override
            public InputStream getInputStream() throws IOException {
                connect();
                return null;
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
    }
}
