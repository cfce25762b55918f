/*
 * Shows a terms-of-use dialog whose HTML text embeds three links (license, privacy policy, terms
 * of use) and whose buttons decline or accept. Declining, closing the window or pressing Escape
 * hides the dialog and exits the JVM with status 0. Accepting hides the dialog and records
 * acceptance through LicensePropertyManager. The constructor fills the inherited main and buttons
 * panels first and only then sizes the dialog from their preferred heights. showEULADialog makes
 * the dialog modal, so dispose runs only once the dialog has been hidden.
 */
package com.ti.et.phoenix.app;

import com.ti.et.phoenix.license.LicensePropertyManager;
import com.ti.et.phoenix.utils.GenericUpdatesDialog;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class TIEULADialog extends GenericUpdatesDialog
{
    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(TIEULADialog.class.getName());
    // *********************ATTRIBUTES**************************************
    private final Color backColor = Color.decode("#F2F2F2");

    public static final Font FONT_NAME = new Font("TI-Nspire Sans", Font.PLAIN, 12);


    /**
     * Source of every message, URL and icon used here; the constructor assigns it before the init
     * methods run, because they read it.
     */
    private final IResourceManagement mResourceManagement;

    // **************************************************************************
    // DIALOG DISPLAY METHODS
    // **************************************************************************

    public TIEULADialog(final JFrame owner, final IResourceManagement resourceManagement)
    {
        // Steps are ordered: setDialogSize reads the preferred heights of both panels, so it must
        // run after initMainPanel and initButtonsPanel have filled them.
        super(owner);
        LOG.log(Level.INFO, "Creating EULA dialog");
        mResourceManagement = resourceManagement;

        initMainPanel();
        initButtonsPanel();

        setDialogSize();

        // Closing the window with the title bar behaves like the decline button and ends the
        // process.
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(final WindowEvent e)
            {
                setVisible(false);
                System.exit(0);
            }
        });

    }

    // **************************************************************************
    // DIALOG CREATION METHODS
    // **************************************************************************

    private void initMainPanel()
    {
        setResizable(false);

        setIconImage(null);

        // showEULADialog later calls setModal(true), which replaces this document modality with
        // the default application modality.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);

        final JEditorPane textPane = new JEditorPane();
        final String content = generateEulaString();
        // The HTML editor kit makes setText parse the anchors built by createLink instead of
        // showing them as plain text.
        textPane.setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));
        textPane.setEditable(false);
        textPane.setBackground(backColor);
        textPane.setOpaque(true);
        textPane.setFont(FONT_NAME);
        // Empty border of 0 top, 20 left, 27 bottom and 35 right pads the text inside the panel.
        textPane.setBorder(BorderFactory.createEmptyBorder(0, 20, 27, 35));

        addHyperLinkListener(textPane);

        // The message key resolves to an icon name, which is then loaded as the image.
        final ImageIcon image = mResourceManagement.createImageIcon(mResourceManagement
                .lookupMessage("app.termsOfUse.dialog.mainpanel.icon"));
        final JLabel imageLabel = new JLabel(image, JLabel.LEFT);
        imageLabel.setBorder(BorderFactory.createEmptyBorder(17, 25, 15, 15));
        imageLabel.setBackground(backColor);
        imageLabel.setOpaque(true);
        imageLabel.setFont(FONT_NAME);
        imageLabel.setFocusable(false);

        textPane.setText(content);

        mainPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        mainPanel.setLayout(new BorderLayout());
        // Icon on top, text in the center and a separator at the bottom, just above the buttons
        // panel.
        mainPanel.add(imageLabel, BorderLayout.BEFORE_FIRST_LINE);
        mainPanel.add(textPane, BorderLayout.CENTER);
        mainPanel.add(new JSeparator(SwingConstants.HORIZONTAL), BorderLayout.PAGE_END);

    }

    private String generateEulaString()
    {
        // 100 is only the starting capacity; the builder grows as needed.
        final StringBuilder stringBuff = new StringBuilder(100);
        String link1 = mResourceManagement.lookupMessage("app.termsOfUse.dialog.link.url.license");
        // For each link, the URL and the visible label are separate messages; createLink joins
        // them into one anchor.
        link1 = createLink(link1, mResourceManagement.lookupMessage("app.termsOfUse.dialog.link.license"));

        String link2 = mResourceManagement.lookupMessage("app.termsOfUse.dialog.link.url.privacyPolicy");
        link2 = createLink(link2, mResourceManagement.lookupMessage("app.termsOfUse.dialog.link.privacyPolicy"));

        String link3 = mResourceManagement.lookupMessage("app.termsOfUse.dialog.link.url.termsAndUse");
        link3 = createLink(link3, mResourceManagement.lookupMessage("app.termsOfUse.dialog.link.termsAndUse"));

        stringBuff.append("<html>");
        // The three anchors are passed in the order license, privacy policy, terms of use, so
        // placeholders in the text1 message bind in that order.
        stringBuff.append(MessageUtils.formatMessage("app.termsOfUse.dialog.mainpanel.text1",
                new String[] { link1, link2, link3 }));
        stringBuff.append("</html>");
        return stringBuff.toString();
    }

    /**
     * URL and label are inserted as given, with no escaping. Example: url "u" and link "License"
     * give <a href='u' target='_blank'style='white-space: nowrap'>License</a>.
     */
    private String createLink(final String url, final String link)
    {
        final StringBuilder link1Builder = new StringBuilder(58);
        link1Builder.append("<a href='" + url + "' target='_blank'" + "style='white-space: nowrap'>");
        link1Builder.append(link);
        link1Builder.append("</a>");

        return link1Builder.toString();
    }

    private void initButtonsPanel()
    {
        final Font firstButtonFont = new Font("TI-Nspire Sans", Font.BOLD, 11);
        // Button text is upper-cased with the default locale, so casing rules follow the user's
        // locale.
        firstButton.setText(mResourceManagement.lookupMessage("app.termsOfUse.dialog.buttonspanel.decline.text")
                .toUpperCase(Locale.getDefault()));
        firstButton.setFont(firstButtonFont);
        firstButton.setFocusable(true);
        firstButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                setVisible(false);
                // Declining ends the process; no license state is written.
                System.exit(0);

            }
        });

        final Font secondButtonFont = new Font("TI-Nspire Sans", Font.BOLD, 11);
        secondButton.setText(mResourceManagement.lookupMessage("app.termsOfUse.dialog.buttonspanel.accept.text")
                .toUpperCase(Locale.getDefault()));
        secondButton.setFont(secondButtonFont);
        secondButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                setVisible(false);
                // The dialog is hidden before acceptance is recorded, so a failed write leaves it
                // hidden as well.
                acceptEULA();
            }
        });

        // Both buttons are pinned to 110 by 17 for minimum, current and preferred size, so
        // GroupLayout keeps them equal.
        final Dimension buttonDimension = new Dimension(110, 17);
        firstButton.setMinimumSize(buttonDimension);
        firstButton.setSize(buttonDimension);
        firstButton.setPreferredSize(buttonDimension);

        secondButton.setMinimumSize(buttonDimension);
        secondButton.setSize(buttonDimension);
        secondButton.setPreferredSize(buttonDimension);

        final GroupLayout layout = new GroupLayout(buttonsPanel);

        buttonsPanel.setLayout(layout);
        layout.setAutoCreateContainerGaps(true);

        // The leading gap grows without limit and pushes both buttons to the right edge, with 10
        // pixels between them and a trailing gap of 10 to 15.
        layout.setHorizontalGroup(layout
                .createSequentialGroup()
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(firstButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, 10).addComponent(secondButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, 15));

        // A single parallel group puts both buttons in one row.
        layout.setVerticalGroup(layout.createParallelGroup().addComponent(firstButton).addComponent(secondButton));
        addPanels();

        getButtonsPanel().setBorder(BorderFactory.createEmptyBorder(3, 0, 5, 0));

    }

    private void setDialogSize()
    {
        final int width = 450;

        // Width is fixed at 450; height is the window insets plus both panels' preferred heights.
        // Example: insets 30 and 8, main panel 300, buttons panel 30 give 368.
        final int height = getInsets().top + getInsets().bottom + (int) mainPanel.getPreferredSize().getHeight()
                + (int) buttonsPanel.getPreferredSize().getHeight();
        setSize(new Dimension(width, height));
    }

    @Override
    public void setVisible(final boolean visible)
    {
        // Front, focus and always-on-top are adjusted only when showing; hiding goes straight to
        // the superclass.
        if (visible)
        {
            toFront();
            setAlwaysOnTop(false);
            requestFocus();
        }

        super.setVisible(visible);
    }

    public void showEULADialog(final boolean visible)
    {
        // Because the dialog is modal, setVisible(true) blocks until it is hidden, and dispose
        // then frees it.
        setModal(true);
        setVisible(visible);
        dispose();
    }

    private void addHyperLinkListener(final JComponent textPane)
    {

        ((JEditorPane) textPane).addHyperlinkListener(new HyperlinkListener()
        {
            @Override
            public void hyperlinkUpdate(final HyperlinkEvent e)
            {
                // Only clicks (ACTIVATED) open the browser; hover events are ignored, and nothing
                // happens where Desktop is unsupported.
                if (e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED) && Desktop.isDesktopSupported())
                {
                    try
                    {
                        Desktop.getDesktop().browse(e.getURL().toURI());
                    } catch (IOException | URISyntaxException ex)
                    {
                        // A browse failure is only logged, and the dialog stays open.
                        LOG.log(Level.INFO, ex.getStackTrace().toString());
                    }
                }
            }
        });
    }

    private void acceptEULA()
    {
        // A new manager is created for each acceptance; an IOException from it is logged and not
        // rethrown.
        final LicensePropertyManager licenseManager = new LicensePropertyManager();
        try
        {
            licenseManager.acceptEULA();
        } catch (IOException ex)
        {
            LOG.log(Level.INFO, ex.getStackTrace().toString());
        }
    }

    protected void addEscapelistener()
    {
        final JLayeredPane lp = getLayeredPane();

        final KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        final String DO_NOTHING = "close-it";

        // WHEN_IN_FOCUSED_WINDOW makes Escape fire wherever focus is inside the dialog; the string
        // only links the input map entry to the action map entry.
        lp.getInputMap(JLayeredPane.WHEN_IN_FOCUSED_WINDOW).put(esc, DO_NOTHING);
        lp.getActionMap().put(DO_NOTHING, new AbstractAction()
        {
            private static final long serialVersionUID = 2655437119768086127L;

            @Override
            public void actionPerformed(final ActionEvent e)
            {
                // Escape hides and disposes the dialog, then exits with status 0, just as
                // declining does.
                setVisible(false);
                dispose();
                System.exit(0);
            }
        });

    }
}
