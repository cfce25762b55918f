/*
 * Groups integer widget identifiers, each defined as a fixed offset from a base of zero.
 */
package com.ti.et.phoenix.jni;

/**
 * This class contains some constants which are in common with the PhoenixCoreLibrary.
 * 
 *
 */
public final class PhoenixCoreLibraryConstants {

    public final static int WIDGET_ID_WIDGET = 0;
    /**
     * The scratchpad shares value 0 with the base itself, so code that compares a value against
     * these constants cannot tell the two apart.
     */
    public final static int WIDGET_ID_SCRATCHPAD = WIDGET_ID_WIDGET + 0;

    public final static int WIDGET_ID_GEOGRAPHER = WIDGET_ID_WIDGET + 1;
    public final static int WIDGET_ID_TABULATOR = WIDGET_ID_WIDGET + 2;
    public final static int WIDGET_ID_NOTEPAD = WIDGET_ID_WIDGET + 3;
    public final static int WIDGET_ID_DATAGRAPHER = WIDGET_ID_WIDGET + 4;
    public final static int WIDGET_ID_DATAQUEST_CONSOLE = WIDGET_ID_WIDGET + 5;
    public final static int WIDGET_ID_PROGRAM_EDITOR = WIDGET_ID_WIDGET + 6;
    public final static int WIDGET_ID_QUESTION = WIDGET_ID_WIDGET + 7;
    public final static int WIDGET_ID_SCRIPT = WIDGET_ID_WIDGET + 8;
    public final static int WIDGET_ID_DATAQUEST_APP = WIDGET_ID_WIDGET + 9;
    public final static int WIDGET_ID_PE_OPEN_DLG = WIDGET_ID_WIDGET + 10;
    public final static int WIDGET_ID_PE_NEW_DLG = WIDGET_ID_WIDGET + 11;
    public final static int WIDGET_ID_PE_VIEW_DLG = WIDGET_ID_WIDGET + 12;
    public final static int WIDGET_ID_PE_IMPORT_DLG = WIDGET_ID_WIDGET + 13;
    public final static int WIDGET_ID_GG_GEOM = WIDGET_ID_WIDGET + 14;
    /**
     * No constant here takes the value 15, so the identifiers jump from 14 to 16 and do not form
     * an unbroken range.
     */
    public final static int WIDGET_ID_PYE_NEW_DLG = WIDGET_ID_WIDGET + 16;
    public final static int WIDGET_ID_PYE_OPEN_DLG = WIDGET_ID_WIDGET + 17;
    public final static int WIDGET_ID_PYE_SHELL_DLG = WIDGET_ID_WIDGET + 18;

}
