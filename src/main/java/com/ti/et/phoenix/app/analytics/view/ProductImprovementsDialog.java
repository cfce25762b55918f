/*
 * Shows a modal prompt that asks the user whether to enable analytics and stores the answer under
 * "analytics.userenabled" in the user properties. The constructor sets up the dialog, then fills
 * the inherited main and button panels, then sizes the dialog from their preferred heights.
 * showAnalyticsDialog blocks while the dialog is modal and visible. Each button records its choice
 * and hides the dialog, which lets showAnalyticsDialog go on to dispose it and return the stored
 * choice as a boolean.
 */
package com.ti.et.phoenix.app.analytics.view;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.utils.GenericUpdatesDialog;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JFrame;

public class ProductImprovementsDialog extends GenericUpdatesDialog
{
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger
        .getLogger(ProductImprovementsDialog.class.getName());

    /**
     * Holds the most recently constructed dialog; it is set during construction and stays null
     * before any dialog is built.
     */
    private static ProductImprovementsDialog instance = null;

    private JEditorPane editorText;
    public static final String FONT_NAME = "Lucida Grande";

    private String analyticsEnabled;
    private IResourceManagement mResourceManagement;

    public static ProductImprovementsDialog getInstance()
    {
        return instance;
    }

    /**
     * Constructor of ProductImprovementsDialog
     */
    public ProductImprovementsDialog(JFrame pParent,
        IResourceManagement resourceManagement)
    {
        super(pParent);

        LOG.log(Level.INFO, "Creating Analytics dialog");

        // Must be assigned before the init methods run, because each of them looks up text through
        // it.
        mResourceManagement = resourceManagement;
        initDialogAttributes();
        initMainPanel();
        initButtonsPanel();
        // Called last so the measured panel heights include the text and buttons already added.
        setDialogSize();
    }

    /**
     * Initializes dialog attributes
     */
    private void initDialogAttributes()
    {
        LOG.log(Level.FINER, "Init Analytics dialog");

        // Disable resize of the dialog
        setResizable(false);

        // No icon, document modal
        setIconImage(null);
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);

        // Set the title
        setTitle(mResourceManagement
            .lookupMessage("app.productImprovementsDialog.dialog.title"));

        instance = this;
    }

    /**
     * Initializes the main panel
     */
    private void initMainPanel()
    {
        LOG.log(Level.FINER, "Init Main Panel");

        editorText = new JEditorPane();
        editorText.setContentType("text/html");
        editorText
            .setText(mResourceManagement
                .lookupMessage("app.productImprovementsDialog.dialog.mainpanel.text"));
        // Empty border insets are top, left, bottom and right in pixels.
        editorText
            .setBorder(BorderFactory.createEmptyBorder(12, 0, 35, 15));
        editorText.setBackground(Color.WHITE);
        editorText.setFont(new Font(FONT_NAME, Font.PLAIN, 12));
        editorText.setEditable(false);
        editorText.setFocusable(false);

        // Initialize main panel
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 15, 0, 0));
        mainPanel.setLayout(new BorderLayout());

        mainPanel.add(editorText, BorderLayout.CENTER);
    }

    /**
     * Initializes buttons panel
     */
    private void initButtonsPanel()
    {
        LOG.log(Level.FINER, "Init Buttons Panel");

        firstButton
            .setText(mResourceManagement
                .lookupMessage("app.productImprovementsDialog.dialog.buttonspanel.no.text"));
        firstButton.setFocusable(true);
        firstButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent pEvent)
            {
                // Choosing No persists "false" right away; hiding the dialog ends the modal wait
                // in showAnalyticsDialog.
                analyticsEnabled = Boolean.toString(false);
                storeAnalyticsProperty(analyticsEnabled);
                
                setVisible(false);

            }
        });

        secondButton
            .setText(mResourceManagement
                .lookupMessage("app.productImprovementsDialog.dialog.buttonspanel.yes.text"));
        // Makes Yes the button that Enter activates.
        getRootPane().setDefaultButton(secondButton);
        secondButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent pEvent)
            {
                analyticsEnabled = Boolean.toString(true);
                storeAnalyticsProperty(analyticsEnabled);
                
                setVisible(false);
            }
        });

        doubleButtonDialog();
    }

    /**
     * Calculates current dialog size and update it.
     */
    private void setDialogSize()
    {
        // Height is the frame insets plus both panels' preferred heights, for example 22 + 0 + 200
        // + 40 = 262, while the width is fixed at 450.
        int height = getInsets().top + getInsets().bottom
            + (int) mainPanel.getPreferredSize().getHeight()
            + (int) buttonsPanel.getPreferredSize().getHeight();

        LOG.log(Level.INFO, "Set Analytics dialog Size: " + height);

        setSize(new Dimension(450, height));
    }

    @Override
    public void setVisible(boolean pVisible)
    {
        // Before showing, the dialog is raised, kept on top and made modal, so
        // super.setVisible(true) blocks until a button hides it.
        if (pVisible)
        {
            toFront();
            setAlwaysOnTop(true);
            setModal(true);

            secondButton.requestFocus();
        }

        super.setVisible(pVisible);
    }

    /**
     * Shows Analytics Prompt Dialog
     * 
     * @param pVisible
     *            flag to show/hide the dialog
     */
    public boolean showAnalyticsDialog(boolean pVisible)
    {
        LOG.log(Level.FINER, "ShowAnalyticsDialog: " + pVisible);
        
        setVisible(pVisible);

        // Still null when the dialog was closed without a button or was never shown. In that case
        // "false" is stored only if no value exists yet, so an earlier choice is kept.
        if (analyticsEnabled == null)
        {
            String existingPropValue = Application.getINSTANCE().getUserPropertyManager().getString("analytics.userenabled", null);
            if(existingPropValue == null || existingPropValue.isEmpty())
            {
                analyticsEnabled = Boolean.toString(false);
                storeAnalyticsProperty(analyticsEnabled);
            }
        }

        dispose();

        // Boolean.valueOf returns false for null, so this returns false whenever no button was
        // pressed, even when an earlier stored choice is kept.
        return Boolean.valueOf(analyticsEnabled);
    }

    /**
     * Stores user preference for Analytics in the user properties file
     * 
     * @param pValue
     *            Analytics preference flag
     */
    private void storeAnalyticsProperty(String pValue)
    {
        LOG.log(Level.FINER, "StoreAnalyticsProperty: " + pValue);
        // The value is set and then written out at once, so the choice persists even if the
        // application later ends abnormally.
        Application.getINSTANCE().getUserPropertyManager()
            .setUserProperty("analytics.userenabled", pValue);
        Application.getINSTANCE().getUserPropertyManager()
            .storeUserProperties();
    }
}
