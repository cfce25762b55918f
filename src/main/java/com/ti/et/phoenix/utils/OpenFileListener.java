package com.ti.et.phoenix.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Logger;

/**
 * Listens on a local port and hands each accepted connection to a ClientThread.
 *
 */
public class OpenFileListener extends Thread {
    /**
     * Not volatile, so the accept loop may not see a change made from another thread.
     */
    private boolean listening = true;
    private ServerSocket serverSocket = null;
    private int port = -1;
    private int timeout = 3000;
    private static final Logger LOG = Logger.getLogger(OpenFileListener.class.getName());

    public OpenFileListener(int port) {
        super(OpenFileListener.class.getSimpleName());
        this.port = port;
    }

    @Override
    public void run() {

        try {
            // Bind the server socket to the loopback address since we are only expecting traffic from this same host.
            serverSocket = new ServerSocket(this.port, 0, InetAddress.getByName("localhost"));
            // accept times out every 3000 ms so the loop re-checks the listening flag; stopping
            // can take up to that long.
            serverSocket.setSoTimeout(this.timeout);
            LOG.info("Started server socket on port:" + this.port);

            while (listening) {
                try {
                    Socket socket = serverSocket.accept();
                    LOG.finest("Creating client socket thread...");
                    new ClientThread(socket).start();
                } catch (SocketTimeoutException ste) {
                    // noop
                }
            }
            serverSocket.close();
        } catch (IOException e) {
            LOG.severe("Could not listen on port:" + this.port);
        }
    }

    /**
     * Setting false makes run close the socket and finish after the current accept timeout.
     */
    public void setKeepListening(boolean newValue) {
        listening = newValue;
        LOG.info("Listening flag set:" + listening);
    }
}
