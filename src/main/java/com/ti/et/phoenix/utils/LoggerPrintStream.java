/*
 * Turns printed text into java.util.logging records. The wrapped OutputStream discards every byte,
 * and the println and write overrides send each call to the named logger as one record at the
 * fixed level.
 */
package com.ti.et.phoenix.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Custom PrintStream implementation that hooks into the Logger for log management/settings. 
 */
public class LoggerPrintStream extends PrintStream {
    private final Logger log;
    private final Level level;

    public LoggerPrintStream(final String loggerName, final Level level) {
        super(new OutputStream() {
            @Override
            public void write(int b) throws IOException {

            }
        });
        this.log = Logger.getLogger(loggerName);
        this.level = level;
    }

    @Override
    public void println(String s) {
        if (s == null) {
            s = "null";
        }
        // Bytes use the platform default charset, which matches the decoding in write.
        final byte[] bytes = s.getBytes();
        write(bytes, 0, bytes.length);
    }

    @Override
    public void println(Object o) {
        if (o == null) {
            o = "null";
        }
        final byte[] bytes = o.toString().getBytes();
        write(bytes, 0, bytes.length);
    }

    @Override
    public void write(int b) {
        // Each single byte becomes its own log record.
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] bytes, int offset, int length) {
        // Remove trailing new lines and returns; each call becomes one log record.
        while (length > 0 && (bytes[length - 1] == '\n' || bytes[length - 1] == '\r') && length > offset) {
            length--;
        }
        // For "ok\r\n" at offset 0 and length 4, trimming leaves length 2 and the record is "ok".
        String s = new String(bytes, offset, length);
        log.log(level, s);
    }
}
