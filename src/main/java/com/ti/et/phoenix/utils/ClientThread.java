/*
 * Serves one socket connection on its own thread. It reads every line the peer sends until end of
 * stream and keeps only the last one, trimmed, hex-decoding it when the encodedFilenames system
 * property is "true". "-n" in any case opens a new blank document, and a string ending in either
 * document extension from the message bundle switches perspective and opens that file; anything
 * else is ignored. The work on the application is posted to the Swing event thread, and the socket
 * is closed afterwards.
 */
package com.ti.et.phoenix.utils;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.Application;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * Encapsulation of a client connecting to the server
 */
class ClientThread extends Thread {
    private Socket socket = null;
    private static final Logger LOG = Logger.getLogger(ClientThread.class.getName());

    public ClientThread(Socket socket) {
        super("ClientThread");
        this.socket = socket;
    }

    @Override
    public void run() {
        // Looked up before reading and held final so the Runnables below can use it.
        final NspireApplication mApp = (NspireApplication) Application.getINSTANCE().getAppDelegateManager()
                .getDelegate("nspire");
        try {
            LOG.finest("Running client thread...");
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            // Only the last line survives: a peer sending "foo" then "  -n  " leaves str as "-n";
            // an empty stream leaves it "".
            String line = in.readLine();
            String str = "";
            while (line != null) {
                str = line.trim();
                LOG.finest("Rx:" + str);
                line = in.readLine();
            }

            // Check if the file names are encoded
            final String runningEncoding = System.getProperty("encodedFilenames");
            // If the file names are encoded then call the decode function to decode them
            if (runningEncoding != null && runningEncoding.equals("true")) {
                if (LOG.isLoggable(Level.FINEST)) {
                    LOG.finest("Decode filename:" + str);
                }
                str = MessageUtils.decodeHexFilenameString(str);
            }

            if (str.equalsIgnoreCase("-n")) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        LOG.finest("Launching a new blank document");
                        mApp.openDocument(null);
                    }
                });
            }
            else if (str.toLowerCase().endsWith(MessageUtils.lookupMessage("documentOpenDialog.fileFilter.ext"))
                    || str.toLowerCase().endsWith(MessageUtils.lookupMessage("documentOpenDialog.fileFilter.0003Ext"))) {
                // Copied into a final local so the Runnable can capture it.
                final String docfile = str;
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if (LOG.isLoggable(Level.FINEST)) {
                            LOG.finest("Launch new GUI with document:" + docfile);
                        }
                        com.ti.et.phoenix.app.Application.getINSTANCE().getMainFrame().getPerspectiveManager().
                                    switchPerspective("nspire");
                        mApp.openDocuments(new String[] { docfile });
                    }
                });
            }
            // Closing here does not affect the posted Runnables, which use only captured strings,
            // not the socket.
            out.close();
            in.close();
            socket.close();
        }
        catch (IOException e) {
            // Reading and closing are skipped after an exception; the error is only logged.
            LOG.severe("IOException is reading socket:" + e.getMessage());
        }
    }
}
