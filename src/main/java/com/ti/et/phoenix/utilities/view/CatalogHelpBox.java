package com.ti.et.phoenix.utilities.view;

import com.jidesoft.swing.JideScrollPane;
import com.ti.et.phoenix.jni.GrContext;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;

/**
 * This class represents a HelpBox for the Catalog Window.
 *
 */
public class CatalogHelpBox extends JideScrollPane implements FocusListener {

    /** Generated serial version UID. */
    private static final long serialVersionUID = -8005140354282714813L;

    /** The JTextArea visible within the ScrollPane representing the Help Box. */
    private JTextArea helpBox;

    /** The original Border of this Help Box. */
    private Border originalBorder;

    /**
     * The font to be used by the help text box. This is the same font as the
     * used by the Catalog.
     */
    private static Font catalogFont = null;

    /**
     * Constructor - Instantiates a Help Box with no initial contents.
     */
    public CatalogHelpBox() {
        // The empty string gives an empty text area that is still fully sized, so the layout does
        // not change when content arrives later.
        populateHelpBox("");
    }

    /**
     * Constructor - Instantiates a Help Box with specified initial contents.
     *
     * @param initialText
     *            The initial Text for this Help Box.
     */
    public CatalogHelpBox(String initialText) {
        populateHelpBox(initialText);
    }

    /**
     * Creates and configures the Help Box.
     *
     * @param initialText
     *            The initial Text for this HelpBox.
     */
    private void populateHelpBox(String initialText) {
        // Create and configure the Help Box.
        helpBox = new JTextArea(initialText);
        helpBox.setEditable(false);
        helpBox.setLineWrap(true);
        helpBox.setRows(3);
        helpBox.setVisible(true);

        // The font is shared by all help boxes and loaded only once. It is not synchronized, so
        // creation is expected on a single (Swing) thread.
        if (catalogFont == null) {
            String s = MessageUtils.lookupMessage("app.font.sansSerif.regular");
            catalogFont = GrContext.loadFont(s);
            catalogFont = catalogFont.deriveFont(Font.PLAIN, 12);
        }
        helpBox.setFont(catalogFont);

        // Size the actual ScrollPane containing the Help Box. These values
        // are assigned to all associated sizing attributes.
        Dimension maximumSize = new Dimension(100, 60);
        this.setMaximumSize(maximumSize);
        this.setSize(maximumSize);
        this.setPreferredSize(maximumSize);
        this.setMinimumSize(maximumSize);

        this.setAutoscrolls(false);

        // Add the helpBox to the ScrollPane and make the entire ScrollPane
        // focusable.
        this.setViewportView(helpBox);
        // The scroll pane, not the read-only text area, takes focus, so the focus border drawn on
        // the pane marks the whole box.
        this.setFocusable(true);
        this.addFocusListener(this);

        // Never scroll horizontally and store the original border.
        this.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        // The border is captured only after the look and feel has installed it, so focusLost can
        // restore exactly that border.
        this.originalBorder = this.getBorder();
    }

    /**
     * Changes the contents of the HelpBox.
     *
     * @param newContent
     *            The text for the HelpBox to display.
     */
    public void changeContent(String newContent) {
        this.helpBox.setText(newContent);
        // The caret goes back to the start, so long new text is shown from the top instead of
        // scrolled to where the old caret was.
        this.helpBox.setCaretPosition(0);
        this.repaint();
    }

    /**
     * Access method to retrieve the HelpBox.
     *
     * @return The JTextArea representing the HelpBox.
     */
    public JTextArea getHelpBox() {
        return helpBox;
    }

    /**
     * Event listener for when the Scrollpane receives focus. Changes the border
     * to a solid Black line.
     *
     * @param e
     *            The Focus Event.
     */
    public void focusGained(FocusEvent e) {
        this.setBorder(BorderFactory.createLineBorder(Color.black));
    }

    /**
     * Event listener for when the Scrollpane loses focus. Resets the original
     * border of the ScrollPane.
     *
     * @param e
     *            The Focus Event.
     */
    public void focusLost(FocusEvent e) {
        this.setBorder(originalBorder);
    }
}
