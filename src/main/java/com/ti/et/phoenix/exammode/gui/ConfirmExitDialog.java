/*
 * Asks the user to confirm leaving Exam Mode in a modal dialog owned by the main frame.
 * getInstance hands out one shared dialog. Each showDialog rebuilds the whole content pane through
 * initGui, which puts the message panel from getPage above the buttons from createButtonsPanel.
 * Cancel, onCancel and accept all end in closePage, which hides and disposes the window but keeps
 * the instance for the next showDialog. Accepting also logs the finish, turns test mode off and
 * queues the Exam Mode summary dialog.
 */
package com.ti.et.phoenix.exammode.gui;

import com.ti.education.utils.gui.EscapeDialog;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.exammode.controller.TestModeLogger;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Confirm finish Exam Mode dialog.
 */
public class ConfirmExitDialog extends EscapeDialog {

    private static final long serialVersionUID = 5296657852729052829L;
    private JButton cancelButton;

    /**
     * Created lazily by getInstance; closePage never clears it, so later calls reuse the same
     * window object.
     */
    private static ConfirmExitDialog instance;

    /**
     * Resource management utility to get the output strings based on the locale
     */
    protected static IResourceManagement resourceManagment = Application.getINSTANCE().getResourceManager();

    /**
     * Creates an instance of the dialog that asks to confirm finishing Exam Mode.
     */
    public ConfirmExitDialog() {
        super(Application.getINSTANCE().getMainFrame());
    };

    public static ConfirmExitDialog getInstance() {
        // Creation runs under the class lock so two threads can't each build a dialog into this
        // field; the constructor is public, so other instances can still be made directly.
        synchronized (ConfirmExitDialog.class) {
            if (null == instance) {
                instance = new ConfirmExitDialog();
            }
        }
        return instance;
    }

    public static boolean isOpen() {
        boolean isOpen = false;
        // Reads the field without the lock; false when no instance was ever created, otherwise the
        // dialog's current visibility.
        if (null != instance) {
            isOpen = instance.isVisible();
        }
        return isOpen;
    }

    /**
     * Create basic contents of the main page
     * 
     * @return Swing (JPanel) containing the confirmation message
     */
    public JPanel getPage() {

        JPanel main = new JPanel();
        main.setLayout(new GridBagLayout());
        main.setName(resourceManagment.lookupMessage("manageHH.examMode.contentPanel"));

        main.setBorder(BorderFactory.createTitledBorder(resourceManagment
                .lookupMessage("manageHH.examMode.confirm.title")));

        GridBagConstraints c = new GridBagConstraints();
        // Single cell: the message fills its row horizontally, with 10 px above and below, 5 px on
        // the left and 20 px on the right.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;

        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(10, 5, 10, 20);
        c.gridwidth = 1;

        JLabel label = new JLabel(resourceManagment.lookupMessage("manageHH.examMode.confirm.message"));

        Font font = label.getFont();
        label.setFont(font.deriveFont(font.getStyle()));
        label.setHorizontalAlignment(SwingConstants.LEFT);
        main.add(label, c);

        return main;
    }

    /**
     * Show Confirm Finish Exam Mode dialog with the Yes and No options.
     */
    public void showDialog() {
        // Content is rebuilt on every call, so new buttons replace the earlier ones and
        // cancelButton always refers to the current one.
        initGui();
        pack();
        setResizable(false);
        setLocationRelativeTo(getOwner());
        // Application modal, so setVisible below blocks the caller until the dialog is hidden,
        // while events keep being dispatched.
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        setVisible(true);
    }

    /**
     * Calculates the position and dimensions of the components using the GridBagLayout manager and
     * set their sizes, alignment and documentation location.
     */
    private void initGui() {
        // Load the full layout manager
        JPanel border = new JPanel();
        JPanel pane = new JPanel();
        JPanel page = new JPanel();
        // Card layout holding the single message page.
        page.setLayout(new CardLayout());
        border.setLayout(new GridBagLayout());
        pane.setLayout(new BorderLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(15, 10, 0, 10);
        c.weightx = 0;
        border.add(page, c);
        page.add(getPage());

        c.gridy = 1;
        c.gridx = 0;
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the buttons panel is the last cell
        // of its row.
        c.gridwidth = 0;
        c.insets = new Insets(10, 10, 10, 10);
        border.add(createButtonsPanel(), c);

        // Placed at WEST so the content keeps its preferred width and stays left aligned.
        pane.add(border, BorderLayout.WEST);

        pane.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        setContentPane(pane);

        // Enter triggers cancel, so pressing it without moving focus dismisses the dialog instead
        // of finishing Exam Mode.
        getRootPane().setDefaultButton(cancelButton);

        // Assigns the focus to the cancel button
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {

                cancelButton.requestFocus();
            }
        });

        setTitle(resourceManagment.lookupMessage("manageHH.examMode.confirm.title.dialog"));
        setName(resourceManagment.lookupMessage("manageHH.examMode.confirm.name"));
    }

    /**
     * Create buttons panel based in the messages files and set the Windows and Macintosh in
     * different way
     * 
     * @return JPanel with buttons.
     */
    private JPanel createButtonsPanel() {
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        // cancelButton is kept in the field because initGui uses it as default button and focus
        // target after this method returns.
        JButton acceptButton = createAcceptActionButton();
        this.cancelButton = new JButton();
        cancelButton.setText(resourceManagment.lookupMessage("manageHH.examMode.confirm.cancelButton"));
        cancelButton.setName(resourceManagment.lookupMessage("manageHH.examMode.confirm.cancelButton.name"));
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                closePage();

            }

        });

        JButton leftButton = null;
        JButton rightButton = null;

        // On Mac cancel goes left and accept right; on other platforms accept comes first.
        if (PlatformManagement.isMac()) {
            leftButton = cancelButton;
            rightButton = acceptButton;
        } else {
            leftButton = acceptButton;
            rightButton = cancelButton;
        }
        // Left panel
        c.gridy = 0;
        c.gridx = 0;
        // The empty spacer in column 0 and the button sub-panel in column 1 share this weight and
        // EAST anchor, so spare width is split between them and the buttons sit at the right of
        // their cell.
        c.weightx = 2;
        c.anchor = GridBagConstraints.EAST;

        GridBagConstraints d = new GridBagConstraints();
        d.weightx = 1;
        d.gridy = 0;
        d.gridx = 0;
        d.anchor = GridBagConstraints.EAST;
        // Inside the sub-panel the two buttons take columns 0 and 1, with 5 px on each side.
        d.insets = new Insets(0, 5, 0, 5);

        buttonsPanel.add(createTempPanel(), c);
        c.gridx++;

        JPanel buttonsRightSubPanel = createTempPanel();
        buttonsRightSubPanel.add(leftButton, d);
        d.gridx++;
        buttonsRightSubPanel.add(rightButton, d);

        buttonsPanel.add(buttonsRightSubPanel, c);

        return buttonsPanel;
    }

    private JButton createAcceptActionButton() {
        JButton acceptButton = new JButton(resourceManagment.lookupMessage("manageHH.examMode.confirm.sendButton"));
        acceptButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent arg0) {
                // Log the action
                TestModeLogger.getInstance().log(resourceManagment.lookupMessage("manageHH.examMode.log.finish"));

                // Close confirmDialog
                closePage();

                // Set Test Mode Disabled
                TestModeController.getInstance().setTestModeEnabled(false);

                // Open Exam Mode Summary Dialog
                ExamModeDialog examDialog = ExamModeDialog.getInstance();

                // The summary dialog is fetched now, but setting its page and showing it are
                // queued on the event thread so this listener returns first; by then this dialog
                // is closed and test mode is already off.
                SwingUtilities.invokeLater(() -> {
                    examDialog.setPage(new ExamModeSummaryPage(false));
                    examDialog.showDialog();
                });
            }
        });
        acceptButton.setName(resourceManagment.lookupMessage("manageHH.examMode.confirm.sendButton.name"));
        return acceptButton;
    }

    private JPanel createTempPanel() {
        JPanel tempPanel = new JPanel();
        tempPanel.setLayout(new GridBagLayout());
        return tempPanel;
    }

    /** {@inheritDoc} */
    protected void onCancel() {
        // Same result as the cancel button: the dialog is hidden and disposed with test mode
        // unchanged.
        closePage();
    }

    /**
     * Close Confirm Finish Exam Mode Dialog
     */
    private void closePage() {
        // Hides, then frees the native window; the static instance stays set, so isOpen then
        // returns false and the next showDialog rebuilds the same object.
        setVisible(false);
        dispose();
    }
}
