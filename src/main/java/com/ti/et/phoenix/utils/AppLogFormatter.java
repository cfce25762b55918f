package com.ti.et.phoenix.utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Formats one log record on one line: time, level, thread id, logger name and message, followed
 * by the stack trace of the attached exception, if any.
 */
public class AppLogFormatter extends Formatter {

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Synchronized because the one SimpleDateFormat cannot be shared between threads at once.
     */
    @Override
    public synchronized String format(LogRecord record) {
        StringBuilder sb = new StringBuilder();
        // The time is taken from the record, not from the moment of formatting.
        sb.append(dateFormat.format(new Date(record.getMillis())));
        sb.append(' ').append(record.getLevel().getName());
        sb.append(" [").append(record.getThreadID()).append("] ");
        sb.append(record.getLoggerName()).append(": ");
        sb.append(formatMessage(record));
        // The message line ends with the system's separator; a stack trace, if any, follows on its
        // own lines.
        sb.append(LINE_SEPARATOR);
        if (record.getThrown() != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            record.getThrown().printStackTrace(pw);
            // Closing flushes the trace into sw before it is read.
            pw.close();
            sb.append(sw.toString());
        }
        return sb.toString();
    }
}
