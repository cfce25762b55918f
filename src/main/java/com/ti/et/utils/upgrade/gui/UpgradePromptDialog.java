package com.ti.et.utils.upgrade.gui;

import com.ti.et.utils.upgrade.DefaultUpgradeHandler;
import com.ti.et.utils.upgrade.actions.UpgradeAction;
import com.ti.et.utils.upgrade.connections.JsonSoftwareUpdateConnection.UpdateInfo;
import com.ti.et.utils.upgrade.software.TIDesktopSoftware;
import com.ti.et.utils.upgrade.util.Link;
import com.ti.et.utils.upgrade.util.ResourceManagement;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Modal dialog offering a newer version to the user: a text, a panel for more, an optional link
 * and the buttons. The default buttons accept (the installer is then saved where the handler
 * says) or decline. Subclasses replace the parts.
 */
public class UpgradePromptDialog {

    private static final Logger LOG = Logger.getLogger(UpgradePromptDialog.class.getName());

    protected final DefaultUpgradeHandler handler;

    /**
     * Null until show runs; the buttons and CloseAction dispose it.
     */
    protected JDialog dialog;

    /** The button that Enter presses; set by getButtonsPanel. */
    protected JButton defaultButton;

    /**
     * Only the two buttons set this. Closing the window leaves it as it was, which is null on a
     * first showing.
     */
    private File selectedFile;

    public UpgradePromptDialog(DefaultUpgradeHandler handler) {
        this.handler = handler;
    }

    /**
     * Builds and shows the dialog, and returns when the user has closed it.
     */
    public void init() {
        // invokeAndWait throws an Error when called on the event thread, so that case is built
        // directly.
        if (SwingUtilities.isEventDispatchThread()) {
            show();
            return;
        }
        try {
            // The dialog is modal, so this returns only after the user has closed it.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    show();
                }
            });
        } catch (InterruptedException e) {
            // Returns without waiting for the user and keeps the interrupt for the caller; no file
            // may be chosen yet.
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            // A failure while building is only logged; the caller then sees no selected file.
            LOG.log(Level.SEVERE, "Upgrade prompt failed", e.getCause());
        }
    }

    private void show() {
        dialog = new JDialog(handler.getParentFrame(), ResourceManagement.getMessage("upgrade.title"), true);
        JPanel content = new JPanel(new BorderLayout(10, 10));
        content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

        JPanel body = new JPanel(new BorderLayout(5, 5));
        body.add(getTextForDialog(), BorderLayout.NORTH);
        body.add(getCenterPanel(), BorderLayout.CENTER);
        // A subclass may give no link; a null or empty address shows no button.
        final Link link = getReleaseNotesLink();
        if ((link != null) && (link.getUrl() != null) && !link.getUrl().isEmpty()) {
            JButton linkButton = new JButton(new UpgradeAction("upgrade.releaseNotes") {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    browse(link.getUrl());
                }
            });
            // The action's name is replaced by the link's own text.
            linkButton.setText(link.getText());
            linkButton.setBorderPainted(false);
            linkButton.setContentAreaFilled(false);
            body.add(linkButton, BorderLayout.SOUTH);
        }
        content.add(body, BorderLayout.CENTER);
        // The side picture is shown only for desktop software that has one.
        if ((handler.getUpgradeableSoftware() instanceof TIDesktopSoftware)
                && (((TIDesktopSoftware) handler.getUpgradeableSoftware()).getSideBarImage() != null)) {
            content.add(new JLabel(((TIDesktopSoftware) handler.getUpgradeableSoftware()).getSideBarImage()), BorderLayout.WEST);
        }
        // This must run before defaultButton is read below, because getButtonsPanel sets it.
        content.add(getButtonsPanel(), BorderLayout.SOUTH);

        dialog.setContentPane(content);
        // A subclass panel that sets no default leaves Enter without a button.
        if (defaultButton != null) {
            dialog.getRootPane().setDefaultButton(defaultButton);
        }
        dialog.pack();
        dialog.setLocationRelativeTo(handler.getParentFrame());
        // Blocks here until the modal dialog is closed.
        dialog.setVisible(true);
    }

    private static void browse(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            LOG.log(Level.WARNING, "Cannot open " + url, e);
        }
    }

    /** The file the user chose to save the new version to, or null when declined. */
    public File getSelectedFile() {
        return selectedFile;
    }

    protected JLabel getTextForDialog() {
        UpdateInfo update = handler.getUpdate();
        // {0} is the offered version, empty without an update; {1} is the installed one.
        Object[] versions = new Object[] { (update == null) ? "" : update.getVersion(), handler.getUpgradeableSoftware().getVersion() };
        // Desktop software reads upgrade.text.desktop.
        return new JLabel(ResourceManagement.formatMessage("upgrade.text." + handler.getUpgradeableSoftware().getType(), versions));
    }

    protected JPanel getCenterPanel() {
        return new JPanel();
    }

    protected Link getReleaseNotesLink() {
        UpdateInfo update = handler.getUpdate();
        String url = (update == null) ? null : update.getReleaseNotesUrl();
        // An empty address here makes show leave the link out.
        return new Link(ResourceManagement.getMessage("upgrade.releaseNotes"), (url == null) ? "" : url);
    }

    protected JPanel getButtonsPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        JButton download = new JButton(new UpgradeAction("upgrade.download") {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                // The target is the handler's choice; the dialog only records it.
                selectedFile = handler.getDownloadTarget();
                dialog.dispose();
            }
        });
        panel.add(Box.createHorizontalGlue());
        panel.add(download);
        panel.add(Box.createHorizontalStrut(5));
        panel.add(new JButton(new CloseAction(this)));
        // Enter accepts the offer.
        defaultButton = download;
        return panel;
    }

    /**
     * Closes the prompt, declining the offer.
     */
    protected static class CloseAction extends UpgradeAction {

        private static final long serialVersionUID = 1L;

        private final UpgradePromptDialog prompt;

        public CloseAction(UpgradePromptDialog prompt) {
            super("upgrade.notNow");
            this.prompt = prompt;
        }

        public void actionPerformed(ActionEvent e) {
            // Declining clears any file chosen at an earlier showing.
            prompt.selectedFile = null;
            prompt.dialog.dispose();
        }
    }
}
