/*
 * Stand-in for the classroom server's class transfer event (files sent to, collected from or
 * deleted on the handhelds of a class).
 */
package com.ti.eps.nav.integration.controller;

public class ClassTransferEvent {

    public static final int SEND = 0;
    public static final int COLLECT = 1;
    public static final int DELETE = 2;

    private final int type;
    private final int numberClients;
    private final long transferSize;

    public ClassTransferEvent(int type, int numberClients, long transferSize) {
        this.type = type;
        this.numberClients = numberClients;
        this.transferSize = transferSize;
    }

    /** {@link #SEND} (0), {@link #COLLECT} (1) or {@link #DELETE} (2). */
    public int getType() {
        return type;
    }

    /** The number of handhelds the transfer is for. */
    public int getNumberClients() {
        return numberClients;
    }

    /** The bytes sent to each handheld; 0 when nothing is sent. */
    public long getTransferSize() {
        return transferSize;
    }
}
