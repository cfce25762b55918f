/*
 * Shows a modal error dialog with an icon, three lines of text, a clickable URL label, an OK
 * button and a contact button. The constructor only stores the resource manager and picks the
 * dialog size, so initDialog must be called afterwards to build and pack the content. OK, or
 * closing the window, exits the JVM with status 0, while the URL label and the contact button open
 * the browser and leave the dialog open. Each part of the content comes from its own create
 * method, and createMainPane places the results in a BorderLayout.
 */
package com.ti.et.phoenix.app;

import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TISettingErrorDialog extends JDialog
{

    private static final long serialVersionUID = 1L;

    /**
     * Static, so each new instance overwrites the size for all instances; initDialog reads
     * whatever value was set last.
     */
    private static Dimension DIALOG_SIZE = null;

    private final IResourceManagement rscMngmt;

    public TISettingErrorDialog(final IResourceManagement resourceManagement, final boolean compactDocumentLoaded)
    {
        rscMngmt = resourceManagement;
        // A compact document gives 450 by 220, otherwise 450 by 240.
        if (compactDocumentLoaded)
        {
            DIALOG_SIZE = new Dimension(450, 220);
        }
        else
        {
            DIALOG_SIZE = new Dimension(450, 240);
        }
    }

    public void initDialog(final List<? extends Image> icons)
    {
        setPreferredSize(DIALOG_SIZE);
        setTitle(MessageUtils.lookupMessage("app.activation.error.title"));
        setLocationRelativeTo(null);
        setResizable(false);
        setIconImages(icons);
        setModal(true);
        // The windowClosing listener below exits the JVM, so closing ends the process instead of
        // just disposing the dialog.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        this.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(final WindowEvent we)
            {
                System.exit(0);
            }
        });

        add(createMainPane());

        // pack sizes the dialog from the preferred size set above.
        pack();
    }

    private JPanel createMainPane()
    {
        final BorderLayout layout = new BorderLayout();
        // 25 pixels vertical and 15 horizontal between the icon, text and button regions.
        layout.setVgap(25);
        layout.setHgap(15);

        final JPanel mainPane = new JPanel();
        mainPane.setLayout(layout);
        mainPane.add(createIconPanel(), BorderLayout.BEFORE_LINE_BEGINS);
        mainPane.add(createTextPane(), BorderLayout.CENTER);
        mainPane.add(createButtonsPane(), BorderLayout.PAGE_END);

        return mainPane;
    }

    private JPanel createIconPanel()
    {
        final JPanel iconPanel = new JPanel();
        iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.LINE_AXIS));
        // The key is passed straight to createImageIcon along with 44, with no message lookup
        // first.
        final ImageIcon icon = rscMngmt.createImageIcon("dialog.LicensePathError.Icon", 44);

        // A 20-pixel strut puts space before the icon.
        iconPanel.add(Box.createHorizontalStrut(20));
        iconPanel.add(new JLabel(icon), ComponentOrientation.RIGHT_TO_LEFT);

        return iconPanel;
    }

    private JPanel createTextPane()
    {
        final JPanel textPanel = new JPanel();
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));

        final JLabel infoLabel1 = new JLabel();
        // The html tags make JLabel render the text as HTML; wordWrap is called with a width of
        // 40.
        infoLabel1.setText("<html>" + rscMngmt.wordWrap(MessageUtils.lookupMessage("c01"), 40) + "</html>");

        final JLabel infoLabel2 = new JLabel();
        infoLabel2.setText(MessageUtils.lookupMessage("app.activation.information"));

        // The buffer is built fully before any click, so the label shows the same text that the
        // click handler turns into a URI.
        final StringBuffer urlText = new StringBuffer();
        // MessageFormat puts "nspire" in place of the {0} placeholder in the errorURL message.
        urlText.append(MessageFormat.format(MessageUtils.lookupMessage("app.activation.errorURL"), "nspire"));
        urlText.append("c01");

        final JLabel infoLabel3 = new JLabel();
        infoLabel3.setText(urlText.toString());
        infoLabel3.setForeground(Color.BLUE.darker());
        infoLabel3.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        infoLabel3.addMouseListener(new MouseAdapter()
        {

            @Override
            public void mouseClicked(final MouseEvent e)
            {
                // If the label text is not a valid URI, or the browser fails, the exception is
                // printed and the dialog stays open.
                try
                {
                    Desktop.getDesktop().browse(new URI(urlText.toString()));
                }
                catch (final IOException ex)
                {
                    ex.printStackTrace();
                }
                catch (final URISyntaxException ex)
                {
                    ex.printStackTrace();
                }
            }

            // These empty overrides add nothing beyond the MouseAdapter defaults; the hand cursor
            // is set on the label itself.
            @Override
            public void mouseEntered(final MouseEvent e)
            {
            }

            @Override
            public void mouseExited(final MouseEvent e)
            {
            }
        });

        // Struts of 20, 15 and 15 pixels space the three labels from the top down.
        textPanel.add(Box.createVerticalStrut(20));
        textPanel.add(infoLabel1, ComponentOrientation.LEFT_TO_RIGHT);

        textPanel.add(Box.createVerticalStrut(15));
        textPanel.add(infoLabel2, ComponentOrientation.LEFT_TO_RIGHT);

        textPanel.add(Box.createVerticalStrut(15));
        textPanel.add(infoLabel3, ComponentOrientation.RIGHT_TO_LEFT);

        return textPanel;
    }

    private JPanel createButtonsPane()
    {
        // JPanel's default FlowLayout keeps the buttons in one centered row.
        final JPanel buttonsPanel = new JPanel();

        final JButton okButton = new JButton();
        okButton.setText(rscMngmt.lookupMessage("common.button.text.OK"));

        final JButton contactButton = new JButton();
        contactButton.setText(MessageUtils.lookupMessage("app.CustomWizard.launchButtonText"));

        okButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                setVisible(false);
                dispose();
                // OK ends the process the same way closing the window does.
                System.exit(0);
            }
        });

        contactButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                // The contact URL is looked up on each click, not when the dialog is built.
                final String contactUrl = MessageUtils.lookupMessage("contact.url");
                try
                {
                    Desktop.getDesktop().browse(new URI(contactUrl));
                }
                catch (final IOException ex)
                {
                    ex.printStackTrace();
                }
                catch (final URISyntaxException ex)
                {
                    ex.printStackTrace();
                }
            }
        });

        buttonsPanel.add(okButton);
        buttonsPanel.add(Box.createHorizontalGlue());
        buttonsPanel.add(contactButton);

        return buttonsPanel;
    }
}
