/*
 * Chooses a small icon for a file from its extension, and shows a modal error dialog over the main
 * frame whose text may include the file's name. Both methods read the shared Application instance;
 * getIcon also stores its result in the two static fields, which each call overwrites.
 */
package com.ti.et.phoenix.utils;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.view.MainFrame;

import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ConversionUtils {

    public static final String TNS_FILE_EXTENSION = ".tns";
    public static final String TNSP_FILE_EXTENSION = ".tnsp";
    public static String icon = null;
    public static ImageIcon imageIcon = null;

    /**
     * The extension comes back with its dot and is lowercased, so "a.TNS" gives ".tns" and the
     * document icon; any other extension, including none (""), gives the publish icon.
     */
    public static ImageIcon getIcon(File file) {
        String extension = Filename.getExtension(file).toLowerCase();
        icon = "action.newDocument.smallIcon";
        if (!extension.equals(TNS_FILE_EXTENSION)) {
            icon = "action.newPublishDocument.smallIcon";
        }

        imageIcon = Application.getINSTANCE().getResourceManager().getImageIcon(icon);
        return imageIcon;
    }

    public static void doErrorMsg(File file, String message, String title) {
        MainFrame mainFrame = Application.getINSTANCE().getMainFrame();
        String text = null;
        // With a file, the message goes to formatMessage along with the name elided to at most 100
        // characters. Without one, the message is only looked up. The title is always looked up.
        if (file != null) {
            text = MessageUtils.formatMessage(message, Filename.truncate(file.getName(), 100, true));
        } else {
            text = MessageUtils.lookupMessage(message);
        }
        String displayMessage = MessageUtils.wordWrap(text);
        JOptionPane.showMessageDialog(mainFrame, displayMessage, MessageUtils.lookupMessage(title), JOptionPane.ERROR_MESSAGE);

    }
}
