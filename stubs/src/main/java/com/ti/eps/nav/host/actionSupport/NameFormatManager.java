/*
 * Stand-in for the classroom server's name format setting: the way names of people are shown
 * everywhere, and the listeners told when it changes.
 */
package com.ti.eps.nav.host.actionSupport;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NameFormatManager {

    public static final NameFormat DEFAULT_NAME_FORMAT = NameFormat.FULL_NAME;

    private static final List<INameFormatListener> LISTENERS = new CopyOnWriteArrayList<INameFormatListener>();
    private static NameFormat current = DEFAULT_NAME_FORMAT;

    private NameFormatManager() {
    }

    public static synchronized NameFormat getCurrenNameFormat() {
        return current;
    }

    /** Sets the format and, when it changed, tells the listeners. */
    public static void setNameFormat(NameFormat format) {
        synchronized (NameFormatManager.class) {
            if (format == null || format == current) {
                return;
            }
            current = format;
        }
        for (INameFormatListener listener : LISTENERS) {
            listener.nameFormatChanged(format);
        }
    }

    /** Sets the format of the type code; an unknown code sets the default format. */
    public static void setNameFormat(int formatType) {
        NameFormat format = NameFormat.fromFormatType(formatType);
        setNameFormat(format == null ? DEFAULT_NAME_FORMAT : format);
    }

    public static void addNameFormatListener(INameFormatListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeNameFormatListener(INameFormatListener listener) {
        LISTENERS.remove(listener);
    }
}
