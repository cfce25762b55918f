package com.ti.et.phoenix.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * A small undecorated window over its owner that shows a message and a progress bar while the
 * program works, for example while it shuts down. With a maximum of 0 the bar only shows that
 * work goes on.
 */
public class ProgressBarWindow extends JWindow {

    private static final long serialVersionUID = -2941380658128633507L;

    private final JProgressBar mProgressBar;
    private final JLabel mMessage;
    private final JPanel mPanel;

    /**
     * @param owner the window to center on
     * @param maximum the value that means done; 0 for work of unknown length
     * @param showPercentage whether the bar shows the percentage done
     */
    public ProgressBarWindow(Window owner, int maximum, boolean showPercentage) {
        super(owner);
        // Clamped at 0 because a negative maximum is below the minimum, and JProgressBar rejects
        // such a range.
        mProgressBar = new JProgressBar(0, Math.max(0, maximum));
        // A maximum of 0 or less means the length is unknown, so the bar animates instead of
        // filling.
        mProgressBar.setIndeterminate(maximum <= 0);
        // A percentage needs a known maximum, so it is shown only when the maximum is positive.
        mProgressBar.setStringPainted(showPercentage && maximum > 0);
        // A single space rather than empty text keeps the label's height, so the bar does not
        // shift when the first message arrives.
        mMessage = new JLabel(" ");

        mPanel = new JPanel(new BorderLayout(0, 8));
        mPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
                BorderFactory.createEmptyBorder(12, 12, 12, 12)));
        mPanel.add(mMessage, BorderLayout.NORTH);
        mPanel.add(mProgressBar, BorderLayout.CENTER);
        setContentPane(mPanel);
        setSize(new Dimension(360, 80));
        setLocationRelativeTo(owner);
    }

    /**
     * Shows the window with the value and message, painting it at once so that it is seen even
     * while the calling thread goes on working.
     */
    public void updateImmediately(int value, String message) {
        mProgressBar.setValue(value);
        // Null or empty messages become a space for the same reason as in the constructor.
        mMessage.setText(message == null || message.isEmpty() ? " " : message);
        if (!isVisible()) {
            setVisible(true);
        }
        // Paints synchronously. A plain repaint would wait for the event thread, which may be the
        // very thread that is busy working.
        mPanel.paintImmediately(0, 0, mPanel.getWidth(), mPanel.getHeight());
    }
}
