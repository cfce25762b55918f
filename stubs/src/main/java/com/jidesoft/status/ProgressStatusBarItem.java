// Stand-in for com.jidesoft.status.ProgressStatusBarItem (commercial JIDE status package): a
// status label that turns into a progress bar with a text while work is going on.
package com.jidesoft.status;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgressStatusBarItem extends StatusBarItem {

    private static final long serialVersionUID = 1L;

    private static final String STATUS = "status";
    private static final String PROGRESS = "progress";

    private final JLabel statusLabel = new JLabel();
    private final JProgressBar progressBar = new JProgressBar(0, 100);
    private final CardLayout cards = new CardLayout();
    private final JPanel cardPanel = new JPanel(cards);

    public ProgressStatusBarItem() {
        progressBar.setStringPainted(true);
        cardPanel.setOpaque(false);
        cardPanel.add(statusLabel, STATUS);
        cardPanel.add(progressBar, PROGRESS);
        add(cardPanel, BorderLayout.CENTER);
    }

    public JLabel getStatusLabel() {
        return statusLabel;
    }

    /** Shows the status text and hides the progress bar. */
    public void setStatus(String status) {
        statusLabel.setText(status);
        cards.show(cardPanel, STATUS);
    }

    /** Shows the progress bar at the given percentage. */
    public void setProgress(int percent) {
        progressBar.setValue(percent);
        cards.show(cardPanel, PROGRESS);
    }

    /** The text shown on the progress bar. */
    public void setProgressStatus(String text) {
        progressBar.setString(text);
    }

    public void setIndeterminate(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
        if (indeterminate) {
            cards.show(cardPanel, PROGRESS);
        }
    }
}
