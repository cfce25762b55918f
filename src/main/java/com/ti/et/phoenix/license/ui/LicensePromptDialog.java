/*
 * Provides the modal license prompt that the other dialogs extend or configure. A caller supplies
 * an HTML message and buttons, or a subclass fills messageString and buttonsArray, and then calls
 * init once to build the main panel and lay out the buttons. showDialog then blocks until close
 * hides the dialog, disposes it and returns the response recorded by setResponse. The main panel
 * shows a scaled warning icon beside a read-only HTML pane whose links open in the system browser.
 * The button row holds either one default button or two buttons pushed to the right.
 */
package com.ti.et.phoenix.license.ui;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.utils.GenericUpdatesDialog;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Window;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Manage the license dialog
 *
 *
 */

public class LicensePromptDialog extends GenericUpdatesDialog {
    /**
     * HTML rendered by initMainPanel; it must be set before init runs.
     */
    protected String messageString;
    /**
     * Order matters: index 0 is the left button and index 1 the right one; a single entry becomes
     * the dialog's default button.
     */
    protected List<JButton> buttonsArray = new ArrayList<>();
    /**
     * Set only at the end of initButtonsPanel. It stops init from running twice and keeps both
     * showDialog methods from showing anything until it is set.
     */
    private boolean initialized = false;
    /**
     * Fixed wrap width in pixels, used by setEditorPaneHeight for every HTML pane.
     */
    private int editorWidth = 410;
    /**
     * Stays UNDEFINED unless a handler calls setResponse before the dialog is hidden.
     */
    private PromptResponse response = PromptResponse.UNDEFINED;

    private static final long serialVersionUID = 1L;

    /** Application's single instance - used to get Resource manager instance. */
    protected static IResourceManagement resourceManagment = Application.getINSTANCE().getResourceManager();

    private static final Logger LOG = Logger.getLogger(LicensePromptDialog.class.getName());

    public LicensePromptDialog(Window parent) {
        super(parent);
    }

    /**
     * Constructor for creating from outside this package. Then you have to call init() to initialize the dialog.
     *
     * @param parent
     * @param messageString
     * @param buttonsArray
     */
    public LicensePromptDialog(Window parent, String messageString, List<JButton> buttonsArray) {
        this(parent);
        this.messageString = messageString;
        this.buttonsArray = buttonsArray;
    }

    /**
     * Calling init a second time only logs and returns.
     */
    public void init() {
        if (initialized) {
            LOG.log(Level.INFO, "Already Initialized");
            return;
        }

        setTitle("");
        setResizable(false);
        setIconImage(null);
        // Document modality blocks input to the windows that share the dialog's top-level owner
        // while it is shown.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        mainPanel.setBackground(UIManager.getColor("Panel.background"));

        // Order matters: subclasses may add buttons in initMainPanel, so the buttons panel must be
        // built after it.
        initMainPanel();
        initButtonsPanel();
    }

    @Override
    protected void createDialog() {
        // Replaces the inherited builder; the margins of 1 and 5 pixels keep the default buttons
        // compact.
        setLayout(new BorderLayout());
        mainPanel = new JPanel();
        mainPanel.setBackground(Color.WHITE);
        buttonsPanel = new JPanel();
        firstButton = new JButton();
        firstButton.setMargin(new Insets(1, 5, 1, 5));
        secondButton = new JButton();
        secondButton.setMargin(new Insets(1, 5, 1, 5));
    }

    protected void initMainPanel() {
        // Get the UIManager's warning icon
        Icon icon = UIManager.getIcon("OptionPane.warningIcon");
        // Relies on the look and feel supplying this icon as an ImageIcon so that its image can be
        // scaled.
        ImageIcon image = (ImageIcon) icon;
        Image originalImage = image.getImage();
        // Scale the warning icon to 48 x 48
        Image scaledImage = originalImage.getScaledInstance(48, 48, Image.SCALE_SMOOTH);
        ImageIcon warningIcon = new ImageIcon(scaledImage);

        JLabel warningLabel = new JLabel(warningIcon, JLabel.LEFT);

        JPanel warningPanel = new JPanel();
        warningPanel.add(warningLabel);

        JPanel mainMsgPane = new JPanel(new BorderLayout());

        JTextPane textPane = new JTextPane();
        textPane.setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));
        textPane.setEditable(false);
        textPane.setFocusable(false);
        textPane.setText(messageString);
        textPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(23, 5, 12, 0));

        setEditorPaneHeight(textPane);
        addHyperLinkListener(textPane);
        mainMsgPane.add(textPane, BorderLayout.CENTER);

        // The bottom of the warning panel is padded by the difference between the
        // text panel height and the warning label height.
        warningPanel
                .setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, mainMsgPane.getHeight() - warningLabel.getHeight(), 0));
        mainMsgPane.add(warningPanel, BorderLayout.WEST);

        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(mainMsgPane, BorderLayout.WEST);
        mainPanel.add(new JSeparator(JSeparator.HORIZONTAL), BorderLayout.SOUTH);
    }

    private void initButtonsPanel() {
        Font customFont = new Font("TI-Nspire Sans", Font.BOLD, 11);

        // A one-element list fills the secondButton slot, which singleButtonDialog places and
        // makes the default; with two or more entries only the first two are used.
        if (buttonsArray.size() <= 1) {
            secondButton = buttonsArray.get(0);
            secondButton.setFont(customFont);
            singleButtonDialog();
        } else {
            firstButton = buttonsArray.get(0);
            firstButton.setFont(customFont);
            secondButton = buttonsArray.get(1);
            secondButton.setFont(customFont);
            doubleButtonDialog();
        }

        // Marks the dialog as showable only after both panels exist.
        initialized = true;
    }

    /**
     * Goes through the overridden setVisible, so subclass overrides run. Because the dialog is
     * modal, setVisible(true) returns only after close hides it, and the dialog is then disposed.
     */
    public PromptResponse showDialog() {
        if (initialized) {
            LOG.log(Level.INFO, "Show dialog.");
            setVisible(true);
            dispose();
        }
        return response;
    }

    /**
     *
     * @param alwaysOnTop - have priority over an option pane parent
     * @return
     */
    public PromptResponse showDialog(boolean alwaysOnTop) {
        if (initialized) {
            LOG.log(Level.INFO, "Show Error dialog.");

            // Unlike showDialog(), this method calls the inherited setVisible directly. That skips
            // the override in this class and in any subclass, so the front, modal and focus steps
            // are repeated here.
            toFront();
            setModal(true);
            requestFocus();
            setAlwaysOnTop(alwaysOnTop);

            // Do not call the subclass overridden method...
            super.setVisible(true);

            // Reached once the dialog is hidden; disposing it frees its native resources before
            // the response is returned.
            dispose();
        }

        return response;
    }

    /**
     * Hiding a shown modal dialog releases the blocked showDialog call; a call on a dialog that is
     * not showing is ignored.
     */
    public void close() {
        if (isShowing()) {
            LOG.log(Level.INFO, "Close dialog.");
            setVisible(false);
        }
    }

    /**
     * Create a dialog with a single button.
     */
    @Override
    public void singleButtonDialog() {
        // The Enter key activates this button because it is the root pane's default.
        buttonsPanel.add(secondButton);
        getRootPane().setDefaultButton(secondButton);
        addPanels();
    }

    /**
     * Create a dialog with two buttons.
     */
    @Override
    public void doubleButtonDialog() {
        // A stretchable gap absorbs spare width so the two buttons sit at the right, 10 pixels
        // apart and 10 pixels from the last gap, with container gaps added around them.
        GroupLayout layout = new GroupLayout(buttonsPanel);
        buttonsPanel.setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(
                layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
                                Short.MAX_VALUE)
                .addComponent(buttonsArray.get(0))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10,
                                10)
                .addComponent(buttonsArray.get(1))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                10, 10));
        // A parallel vertical group keeps both buttons on the same row.
        layout.setVerticalGroup(
                layout.createParallelGroup()
                        .addComponent(buttonsArray.get(0))
                .addComponent(buttonsArray.get(1)));
        addPanels();
    }

    protected void setDialogSize() {
        // Example: insets of 30 at the top and 8 at the bottom, a 200-pixel main panel and a
        // 40-pixel button panel give a height of 278; the width is always 493.
        int height = this.getInsets().top + this.getInsets().bottom + (int) mainPanel.getPreferredSize().getHeight()
                + (int) buttonsPanel.getPreferredSize().getHeight();

        LOG.log(Level.INFO, "Setting Size: " + height);

        setSize(new Dimension(493, height));
    }

    private void addHyperLinkListener(JComponent textPane) {
        ((JEditorPane) textPane).addHyperlinkListener(new HyperlinkListener() {
            @Override
            public void hyperlinkUpdate(HyperlinkEvent e) {
                // Only clicks (ACTIVATED) open a link, and only where the desktop browse feature
                // exists; hover events are ignored.
                if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED) && Desktop.isDesktopSupported()) {
                    try {
                        Desktop.getDesktop().browse(e.getURL().toURI());
                    } catch (IOException | URISyntaxException ex) {
                        LOG.log(Level.INFO, ex.getStackTrace().toString());
                    }
                }
            }
        });
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // Showing the dialog brings it forward as modal and focused; hiding passes straight
            // through.
            toFront();
            setModal(true);
            requestFocus();
        }

        super.setVisible(visible);
    }

    protected void setEditorPaneHeight(JEditorPane textPane) {
        // Giving the pane a width first lets the HTML view wrap at 410 pixels, so the preferred
        // height read next matches the wrapped text; the 40 is only a starting height.
        textPane.setSize(new Dimension(editorWidth, 40));
        textPane.setPreferredSize(new Dimension(editorWidth, (int) textPane.getPreferredSize().height));
    }

    public void setResponse(PromptResponse response) {
        this.response = response;
    }

    public PromptResponse getResponse() {
        return response;
    }

    /**
     * CONFIRM and FORCE_SIGNOUT are set by the handlers in these dialogs; UNDEFINED is the
     * starting value.
     */
    public enum PromptResponse {
        CONFIRM, CANCEL, FORCE_SIGNOUT, UNDEFINED
    }
}
