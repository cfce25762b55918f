/*
 * Runs the Exam Mode flow pages in one dialog: a caller sets an AbstractManageHHPage with setPage
 * and then calls showDialog, which rebuilds the content and picks button labels, layout and accept
 * action from the page's type. Accept actions move the flow on by storing Press-to-Test settings
 * and turning test mode on, opening the next page, handing over to ConfirmExitDialog, or capturing
 * a summary into a PDF. closePage saves and disposes the current page and clears the shared
 * instance, so the next getInstance builds a new dialog. Each dialog listens to TestModeController
 * and disables itself when a change event carries true.
 */
package com.ti.et.phoenix.exammode.gui;

import com.ti.education.utils.gui.EscapeDialog;
import com.ti.et.app.managehh.gui.AbstractManageHHPage;
import com.ti.et.app.managehh.gui.EnterPTTCodePage;
import com.ti.et.app.managehh.gui.PressToTestPage;
import com.ti.et.app.managehh.gui.PressToTestRestrictionsPage;
import com.ti.et.app.managehh.utils.PressToTestSettingsHH;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.nspirews.view.ToolBarExamMode;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.CapturePDFHandler;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Generic DialogBox and Window for all type of Dialogs and Pages
 */
public final class ExamModeDialog extends EscapeDialog implements PropertyChangeListener {

    private static final long serialVersionUID = -209739006968787638L;

    /**
     * Unique Contents associated to the page that should be shown
     */
    private AbstractManageHHPage page;

    private JButton acceptActionButton;

    private JButton cancelButton;

    /**
     * closePage resets this to null, so getInstance after a close returns a fresh dialog, which
     * registers its own listener.
     */
    private static ExamModeDialog instance;

    private final IResourceManagement resourceManagment = Application.getINSTANCE().getResourceManager();

    /**
     * Create general dialog windows for all type of contents.
     */
    private ExamModeDialog() {
        super(Application.getINSTANCE().getMainFrame());
        setIconImages(Application.getINSTANCE().getAppImageIcons());

        // propertyChange then enables or disables this dialog as the controller reports test mode
        // changes.
        TestModeController.getInstance().addPropertyChangeListener(this);
    }

    /**
     * Close summary and save logs
     */
    private void onSummaryExit() {
        // closePage clears the static instance first, so saveLogs works on a new dialog rather
        // than this one.
        closePage();
        saveLogs();
    }

    public static ExamModeDialog getInstance() {
        synchronized (ExamModeDialog.class) {
            if (null == instance) {
                instance = new ExamModeDialog();
            }
        }
        return instance;
    }

    public static boolean isOpen() {
        boolean isOpen = false;
        if (null != instance) {
            isOpen = instance.isVisible();
        }
        return isOpen;
    }

    /**
     * Navigation pages are Swing objects in charge to refresh and show the UI based in the content
     * configured.
     * 
     * @param newPage to show.
     */
    public void setPage(AbstractManageHHPage newPage) {
        page = newPage;
    }

    /**
     * To show this window it should be set modal, allow to resize and locate the dialog.
     */
    public void showDialog() {

        initGui();
        pack();
        setResizable(false);
        setLocationRelativeTo(getOwner());

        // Only the summary and info pages are made application modal; other pages keep whatever
        // modality the dialog already has.
        if (page instanceof ExamModeSummaryPage || page instanceof ExamModeInfoPage) {
            setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        }

        setVisible(true);
    }

    /**
     * Calculates the position and dimensions of the components using the GridBagLayout manager and
     * set their sizes, alignment and documentation location.
     */
    protected void initGui() {
        // Load the full layout manager
        JPanel border = new JPanel();
        JPanel pane = new JPanel();
        JPanel panel = new JPanel();
        panel.setLayout(new CardLayout());
        border.setLayout(new GridBagLayout());
        pane.setLayout(new BorderLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(15, 10, 0, 10);
        c.weightx = 0;
        // The page area goes in row 0 with no horizontal weight.
        border.add(panel, c);

        c.gridy = 1;
        c.gridx = 0;
        // gridwidth 0 is GridBagConstraints.REMAINDER, so the buttons panel ends its row.
        c.gridwidth = 0;
        c.insets = new Insets(10, 10, 10, 10);
        border.add(createButtonsPanel(), c);

        pane.add(border, BorderLayout.WEST);

        pane.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        setContentPane(pane);
        // Enter triggers the accept action for every page type.
        getRootPane().setDefaultButton(acceptActionButton);

        // Without a page, title, name and contents are left unchanged and only the buttons are
        // added.
        if (null != page) {
            setTitle(page.getTitle());
            setName(page.getDialogName());
            panel.add(page.getContents());
        }
    }

    /**
     * Add necessary buttons to the page. Here, it will have a CANCEL/OK button.
     */
    private JPanel createButtonsPanel() {
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        acceptActionButton = createAcceptActionButton();
        cancelButton = new JButton();

        // Only the cancel text depends on the page; the component name below is the same for every
        // type.
        if (page instanceof ExamModeInfoPage) {
            cancelButton.setText(resourceManagment.lookupMessage("manageHH.examMode.info.cancelButton"));
        } else {
            cancelButton.setText(resourceManagment.lookupMessage("manageHH.examMode.intro.cancelButton"));
        }

        cancelButton.setName(resourceManagment.lookupMessage("manageHH.examMode.info.cancelButton.name"));
        cancelButton.addActionListener(e -> closePage());

        JButton leftButton = null;
        JButton rightButton = null;

        // Mac puts cancel first except on the summary page, where accept must stay in leftButton
        // because only leftButton is shown there.
        if (PlatformManagement.isMac() && !(page instanceof ExamModeSummaryPage)) {
            leftButton = cancelButton;
            rightButton = acceptActionButton;
        } else {
            leftButton = acceptActionButton;
            rightButton = cancelButton;
        }

        // Left panel
        c.gridy = 0;
        c.gridx = 0;
        c.weightx = 2;

        if (page instanceof ExamModeInfoPage) {

            if (PlatformManagement.isMac()) {
                // Accept always gets the 175 px width and cancel 65 px: on Mac accept is the right
                // button, elsewhere the left.
                leftButton.setPreferredSize(new Dimension(65, 25));
                rightButton.setPreferredSize(new Dimension(175, 25));
            } else {
                leftButton.setPreferredSize(new Dimension(175, 25));
                rightButton.setPreferredSize(new Dimension(65, 25));
            }

            c.anchor = GridBagConstraints.WEST;
            buttonsPanel.add(leftButton, c);

            c.anchor = GridBagConstraints.EAST;
            c.gridx++;
            buttonsPanel.add(rightButton, c);

        } else if (page instanceof ExamModeSummaryPage) {

            c.anchor = GridBagConstraints.EAST;
            buttonsPanel.add(leftButton, c);
            // Closing from the title bar is handled by this listener instead of the default
            // action: it closes the page, saves the logs and turns the exam toolbar green, the
            // same steps as the accept button.
            this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            addWindowListener(new WindowAdapter() {

                @Override
                public void windowClosing(WindowEvent evt) {
                    onSummaryExit();
                    changeExamToolbarColor(ToolBarExamMode.GREEN_COLOR);
                }
            });

        } else {
            c.anchor = GridBagConstraints.EAST;

            GridBagConstraints d = new GridBagConstraints();
            d.weightx = 1;
            d.gridy = 0;
            d.gridx = 0;
            d.anchor = GridBagConstraints.EAST;
            d.insets = new Insets(0, 5, 0, 5);

            buttonsPanel.add(createTempPanel(), c);

            JPanel buttonsRightSubPanel = createTempPanel();

            // For the restrictions page a back button is added first unless it was opened from the
            // menu; the buttons then take columns 1 to 3 instead of 1 to 2.
            if (page instanceof PressToTestRestrictionsPage) {
                // If it comes from the PressToTestMenu (adminCodeFromMenu), the back button isn't
                // required.
                if (!((PressToTestRestrictionsPage) page).adminCodeFromMenu()) {
                    d.gridx++;
                    buttonsRightSubPanel.add(createBackButton(), d);
                }
            }

            d.gridx++;
            buttonsRightSubPanel.add(leftButton, d);
            d.gridx++;
            buttonsRightSubPanel.add(rightButton, d);

            buttonsPanel.add(buttonsRightSubPanel, d);
        }
        return buttonsPanel;
    }

    private JPanel createTempPanel() {
        JPanel tempPanel = new JPanel();
        tempPanel.setLayout(new GridBagLayout());
        return tempPanel;
    }

    private JButton createAcceptActionButton() {
        JButton acceptButton;

        if (page instanceof PressToTestPage) {

            acceptButton = new JButton(resourceManagment.lookupMessage("manageHH.examMode.intro.sendButton"));
            acceptButton.setName(resourceManagment.lookupMessage("manageHH.examMode.info.sendButton.name"));
            acceptButton.addActionListener(e -> {

                // Nothing happens when the controller refuses the change; otherwise the page's
                // settings are stored in the controller before enterToExamMode uses them.
                if (TestModeController.getInstance().canChangeTestMode()) {

                    PressToTestSettingsHH pttSettingsHH = (PressToTestSettingsHH) page.getSettings();

                    // Set PTT Settings
                    TestModeController.setPTTSettings(pttSettingsHH);
                    enterToExamMode(pttSettingsHH);

                }

            });
        } else if (page instanceof EnterPTTCodePage) {

            acceptButton = new JButton(resourceManagment.lookupMessage("manageHH.examMode.nextPTTButton"));
            acceptButton.setName(resourceManagment.lookupMessage("manageHH.examMode.nextPTTButton.name"));
            acceptButton.addActionListener(e -> {

                // Open press to test restrictions page
                PressToTestSettingsHH settings = (PressToTestSettingsHH) page.getSettings();
                // Settings are read before closePage disposes the page; closePage also clears the
                // instance, so getInstance below builds a new dialog for the restrictions page.
                closePage();

                // Open Exam Mode Dialog
                ExamModeDialog instance = getInstance();
                instance.setPage(new PressToTestRestrictionsPage(settings));
                instance.showDialog();

            });
        } else if (page instanceof ExamModeInfoPage) {

            acceptButton = new JButton(resourceManagment.lookupMessage("manageHH.examMode.info.sendButton"));
            acceptButton.addActionListener(e -> {
                // Closes the shared dialog before the application-modal confirmation dialog opens.
                getInstance().closePage();
                ConfirmExitDialog.getInstance().showDialog();
            });

        } else if (page instanceof ExamModeSummaryPage) {

            acceptButton = new JButton(resourceManagment.lookupMessage("manageHH.examMode.summary.sendButton"));
            acceptButton.addActionListener(e -> {
                // Same steps as closing the window while the summary page is shown.
                closePage();
                saveLogs();
                changeExamToolbarColor(ToolBarExamMode.GREEN_COLOR);
            });

        } else {
            acceptButton = new JButton(resourceManagment.lookupMessage("manageHH.examMode.intro.sendButton"));
            acceptButton.addActionListener(e -> {

                // Unlike the Press-to-Test page, this path uses the settings already stored in the
                // controller.
                if (TestModeController.getInstance().canChangeTestMode()) {
                    // Get PTT Settings
                    PressToTestSettingsHH pttSettingsHH = (PressToTestSettingsHH) TestModeController.getPTTSettings();
                    enterToExamMode(pttSettingsHH);
                }
            });
        }

        // Overwrites any name set above, so every accept button ends with this component name.
        acceptButton.setName(resourceManagment.lookupMessage("manageHH.examMode.info.sendButton.name"));
        return acceptButton;
    }

    private JButton createBackButton() {

        JButton backButton = new JButton(resourceManagment.lookupMessage("manageHH.dialog.backButton"));
        backButton.addActionListener(e -> {

            // closePage clears the instance, so getInstance then builds a new dialog for the code
            // entry page.
            closePage();

            // Open Exam Mode Dialog
            ExamModeDialog examDialog = getInstance();
            examDialog.setPage(new EnterPTTCodePage());
            examDialog.showDialog();
        });

        backButton.setName(resourceManagment.lookupMessage("manageHH.dialog.backButton.name"));
        return backButton;
    }

    /**
     * Enable Exam Mode globally in the application
     * 
     * @param pttSettingsHH Press To Test settings
     */
    private void enterToExamMode(PressToTestSettingsHH pttSettingsHH) {

        // Set up Exam Mode Toolbar
        ToolBarExamMode toolbarExam = (ToolBarExamMode) ((NspirePerspective) Application.getINSTANCE().getMainFrame()
                .getPerspectiveManager().getPerspective("nspire")).getToolBarExamMode();

        // The exam code label shows the settings' name only for an admin configuration and is
        // cleared otherwise.
        toolbarExam.setExamCodeLabel(pttSettingsHH.isAdminConfiguration() ? pttSettingsHH.getName() : null);
        toolbarExam.setExamCode(pttSettingsHH.parseExamCodeStr());

        // 0: CAS allowed, 1: CAS not allowed, 2: neither CAS nor exact allowed
        int disableCASMode = pttSettingsHH.isDisableCAS() ? (pttSettingsHH.isDisableExact())
                ? 2
                : 1 : 0;

        // Example: disableCAS true with disableExact false gives 1; disableCAS false gives 0
        // whatever disableExact holds, and only both true give 2.
        String strv = "";

        // When the product has neither CAS nor exact enabled, no message is looked up and strv is
        // passed on unchanged.
        if (ProductConfig.isCASEnabled()) {

            if (disableCASMode == 0) {
                strv = resourceManagment.lookupMessage("manageHH.examMode.bar.title.mode.cas");
            } else if (disableCASMode == 1) {
                strv = resourceManagment.lookupMessage("manageHH.examMode.bar.title.mode.exact");
            } else {
                strv = resourceManagment.lookupMessage("manageHH.examMode.bar.title.mode.cas.off");
            }

        } else if (ProductConfig.isExactEnabled()) {

            // Modes 0 and 1 show the same exact text here; only mode 2 selects the exact-off text.
            if (disableCASMode == 0
                    || disableCASMode == 1) {
                strv = resourceManagment.lookupMessage("manageHH.examMode.bar.title.mode.exact");
            } else if (disableCASMode == 2) {
                strv = resourceManagment.lookupMessage("manageHH.examMode.bar.title.mode.exact.off");
            }
        }

        toolbarExam.setMode(strv);

        // Set Test Mode Enabled
        TestModeController.getInstance().setTestModeEnabled(true);
        // Test mode is turned on before closing; closePage then saves and disposes the page and
        // clears the instance.
        closePage();
    }

    private void changeExamToolbarColor(String colorHex) {
        // Change color
        ToolBarExamMode toolbarExam = (ToolBarExamMode) ((NspirePerspective) Application.getINSTANCE().getMainFrame()
                .getPerspectiveManager().getPerspective("nspire")).getToolBarExamMode();
        // The toolbar is looked up through the nspire perspective each time, as in
        // enterToExamMode.
        toolbarExam.changeColorBar(colorHex);
    }

    private void saveLogs() {

        // Every caller runs closePage first, so this is normally a new dialog, built here for a
        // summary page created with true.
        ExamModeDialog examDialog = getInstance();
        examDialog.setPage(new ExamModeSummaryPage(true));
        examDialog.initGui();
        // The default button is the accept button set by initGui; it is hidden so it stays out of
        // the captured image.
        examDialog.getRootPane().getDefaultButton().setVisible(false);

        // Dispose first so the dialog can be made undecorated
        examDialog.disposeMain();
        // disposeMain is used instead of dispose so the summary-page branch of dispose does not
        // call saveLogs again; it clears page and instance, but the built contents stay in the
        // content pane.
        examDialog.setUndecorated(true);
        examDialog.pack();
        examDialog.setVisible(true);

        CapturePDFHandler pdfHandler = new CapturePDFHandler();
        // The image is taken while the undecorated, packed window is showing, and the window is
        // hidden before the PDF is written.
        BufferedImage imageLogsResult = pdfHandler.imageFromComponent(examDialog);

        examDialog.setVisible(false);
        pdfHandler.createPDFFromImage(imageLogsResult);

        // page is already null, so onCancel only hides the window and clears the instance again.
        examDialog.onCancel();
    }

    /** {@inheritDoc} */
    protected void onCancel() {
        closePage();
    }

    /**
     * Close page and release page resources associated to it.
     */
    private void closePage() {

        // Release resources
        setVisible(false);
        // Each page saves its selection state, except a code entry page whose code fails
        // validation; the page is then disposed and unset.
        if (null != getPage()) {

            if (getPage() instanceof EnterPTTCodePage) {
                // Save the current PTT code only if the code entered has a valid format
                if (((EnterPTTCodePage) getPage()).validateTestCode()) {
                    getPage().saveCurrentSelectionState();
                }
            } else {
                getPage().saveCurrentSelectionState();
            }

            getPage().dispose();
            setPage(null);
        }

        // Clearing the shared instance makes later getInstance calls build a new dialog; the
        // window itself is only hidden, not disposed.
        instance = null;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // If press to test is active dialogbox should be disabled
        boolean isTestModeEnabled = (Boolean) evt.getNewValue();
        setEnabled(!isTestModeEnabled);

    }

    public AbstractManageHHPage getPage() {
        return page;
    }

    public JButton getAcceptButton() {
        return acceptActionButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    @Override
    protected void dialogInit() {
        super.dialogInit();

        JLayeredPane pane = this.getLayeredPane();
        // Escape anywhere in the window calls dispose, which goes through the override below.
        pane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close-it");

        pane.getActionMap().put("close-it", new AbstractAction() {

            private static final long serialVersionUID = 3009250774184813879L;

            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();

            }
        });

        // Closing from the title bar also runs dispose; the summary page switches this to
        // DO_NOTHING_ON_CLOSE with its own listener.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    @Override
    public void dispose() {
        // Leaving the summary page by Escape or window close still saves the logs; closePage runs
        // first, so saveLogs captures on a new dialog.
        if (page instanceof ExamModeSummaryPage) {
            closePage();
            saveLogs();
        }
        disposeMain();
    }

    public void disposeMain() {
        // Releases the page and clears the instance before freeing the native window, skipping the
        // summary-page handling in dispose.
        closePage();
        super.dispose();
    }
}
