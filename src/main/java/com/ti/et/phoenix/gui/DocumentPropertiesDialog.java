package com.ti.et.phoenix.gui;

import com.ti.education.utils.gui.EscapeDialog;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.document.model.CopyrightRecord;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.utils.FixedSizePlainDocument;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class DocumentPropertiesDialog extends EscapeDialog {
  /**
   * The Constant LOG.
   */
  private static final Logger LOG = Logger.getLogger(DocumentPropertiesDialog.class.getName());

  /**
   * The Constant serialVersionUID.
   */
  private static final long serialVersionUID = -7594278414102696732L;

  /**
   * The Constant PAD_DIMENSION.
   */
  private static final Dimension PAD_DIMENSION = new Dimension(40, 10);

  /**
   * The copyright checkbox.
   */
  private static JCheckBox copyrightCheckbox;

  /**
   * The readonly checkbox.
   */
  private JCheckBox readonlyCheckbox;

  /**
   * The document.
   */
  private Document mDoc;

  /**
   * The author textfield.
   */
  private static JTextField authorTextfield;

  /**
   * The year textfield.
   */
  private static JTextField yearTextfield;

  /**
   * The copyright input.
   */
  private static JComboBox<String> copyrightInput;

  /**
   * The owner textfield.
   */
  private static JTextField ownerTextfield;

  /**
   * The comments text area.
   */
  private static JTextArea commentsTextArea;

  /**
   * The current copyright record.
   */
  private CopyrightRecord currentCopyrightRecord = new CopyrightRecord();

  /**
   * Public domain copyright flag.
   */
  public static final int PUBLIC_DOMAIN_TYPE = 1;

  /**
   * Copyrighted document flag.
   */
  public static final int COPYRIGHT_TYPE = 0;

  /**
   * The checkMarkHandheldLabel is the handheld check mark.
   */
  private JLabel checkMarkHandheldLabel;

  /**
   * The checkMarkDesktopLabel is the desktop check mark.
   */
  private JLabel checkMarkDesktopLabel;

  /**
   * Matches the literal text @[en]@, which getPageSizeText strips from messages in debug mode.
   */
  private static final String DEBUG_STRING_PREFIX_REGEX = "@\\[en\\]@";

  /**
   * The Documents Properties Dialog constructor.
   *
   * @param doc the doc
   */
  public DocumentPropertiesDialog(Document doc) {
    super(Application.getINSTANCE().getMainFrame(), true);
    mDoc = doc;

    setName("DocumentPropertiesDialog");
    setTitle(MessageUtils.lookupMessage("action.documentPropertiesAction.text"));

    // Sizes are set after dialogInit; the width is fixed at 600 and height may grow from 416 to
    // 516.
    dialogInit();
    setSize(new Dimension(600, 416));
    setMaximumSize(new Dimension(600, 516));
    setPreferredSize(new Dimension(600, 416));
    setMinimumSize(new Dimension(600, 416));

    addComponentsToDocumentsPropertyPane(getContentPane());
    setResizable(false);
  }

  /**
   * Builds and lays out the Document Properties dialog box.
   *
   * @param contentPane The content panel of the dialog.
   */
  public void addComponentsToDocumentsPropertyPane(final Container contentPane) {
    JTabbedPane tabbedPane = createTabbedPane();
    JPanel buttonPane = createButtonPanel();

    // Add the tabbed pane to this panel.
    contentPane.add(Box.createRigidArea(PAD_DIMENSION));
    contentPane.add(tabbedPane, BorderLayout.NORTH);

    // Add the button pane to this panel.
    contentPane.add(Box.createRigidArea(PAD_DIMENSION));
    contentPane.add(buttonPane, BorderLayout.PAGE_END);
    contentPane.add(Box.createRigidArea(PAD_DIMENSION));
    // If tabs and buttons together are taller than the 416 start height, the dialog grows to its
    // full 600 by 516 maximum.
    if (tabbedPane.getPreferredSize().getHeight() + buttonPane.getPreferredSize().getHeight() > this.getSize()
            .getHeight()) {
      this.setSize(new Dimension((int) this.getMaximumSize().getWidth(), (int) this.getMaximumSize().getHeight()));
    }
  }

  /**
   * Placeholder for updating the card intended sizes; does nothing.
   */
  public void updateCardIntendedProperties(final int xsize, final int ysize, final float zoom) {
  }

  /**
   * The JPanel that contains the OK and Cancel button for the Document Properties dialog.
   *
   * @return The JPanel that should be added to the Dialog.
   */
  public JPanel createButtonPanel() {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    buttonPanel.setBorder(new EmptyBorder(20, 10, 10, 10));
    Dimension buttonSize = new Dimension(100, 26);
    Dimension gapSize = new Dimension(4, 4);
    // Height is 26 + 10 * 4 = 66; the width of 10 is only a minimum, since the X-axis box
    // stretches it.
    Dimension paneDimension = new Dimension(10, buttonSize.height + 10 * gapSize.height);

    buttonPanel.setPreferredSize(paneDimension);
    buttonPanel.setMinimumSize(paneDimension);

    buttonPanel.add(Box.createHorizontalGlue());

    // Build the OK and Cancel button.
    JButton okButton = new JButton(MessageUtils.lookupMessage("inputDialog.okButton"));
    okButton.setPreferredSize(buttonSize);
    okButton.setMinimumSize(buttonSize);
    JButton cancelButton = new JButton(MessageUtils.lookupMessage("inputDialog.cancelButton"));
    cancelButton.setPreferredSize(buttonSize);
    cancelButton.setMinimumSize(buttonSize);

    // The button order depends on the platform
    if (PlatformManagement.isMac()) {
      buttonPanel.add(cancelButton);
      buttonPanel.add(Box.createRigidArea(gapSize));
      buttonPanel.add(okButton);
    } else {
      buttonPanel.add(okButton);
      buttonPanel.add(Box.createRigidArea(gapSize));
      buttonPanel.add(cancelButton);
    }

    // Add the action when the button is push to
    // close the dialog.
    cancelButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent event) {

        DocumentPropertiesDialog.this.dispose();
      }
    });

    // Add the action when the button is push to
    // set the copyright record in the document
    okButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent event) {

        // Update the copyright record in the document if user modified.
        if (userModifiedCopyright()) {
          // Check if document is a public domain document
          // If it's a public domain document, don't write out
          // a year or owner
          if (copyrightInput.getSelectedIndex() == PUBLIC_DOMAIN_TYPE) {
            ApplWrapper.AddDocCopyright(mDoc.getWnd().getExecContext().getId(), copyrightInput.getSelectedIndex(),
                    authorTextfield.getText(), "", "", commentsTextArea.getText());
          } else {
            // Non-public domain document.
            ApplWrapper.AddDocCopyright(mDoc.getWnd().getExecContext().getId(), copyrightInput.getSelectedIndex(),
                    authorTextfield.getText(), yearTextfield.getText(), ownerTextfield.getText(),
                    commentsTextArea.getText());
          }
        }

        if (copyrightCheckbox.isSelected()) {
          try {
            Application.getINSTANCE().getUserPropertyManager().setUserProperty("Copyright.Default", "1");
            Application.getINSTANCE().getUserPropertyManager().setUserProperty("Copyright.Author",
                    authorTextfield.getText());
            Application.getINSTANCE().getUserPropertyManager().setUserProperty("Copyright.Comments",
                    commentsTextArea.getText());
            Application.getINSTANCE().getUserPropertyManager().setUserProperty("Copyright.CopyrightType",
                    Integer.toString(copyrightInput.getSelectedIndex()));

            if (copyrightInput.getSelectedIndex() == COPYRIGHT_TYPE) {
              Application.getINSTANCE().getUserPropertyManager().setUserProperty("Copyright.Owner",
                      ownerTextfield.getText());
              Application.getINSTANCE().getUserPropertyManager().setUserProperty("Copyright.Year",
                      yearTextfield.getText());
            }
          } catch (Exception e) {
            LOG.log(Level.SEVERE, "Exception in setting copyright records in user property file", e);
          }
        } else {
          try {
            Application.getINSTANCE().getUserPropertyManager().setUserProperty("Copyright.Default", "0");
            Application.getINSTANCE().getUserPropertyManager().setUserProperty("Copyright.Author", "");
            Application.getINSTANCE().getUserPropertyManager().setUserProperty("Copyright.Comments", "");
            Application.getINSTANCE().getUserPropertyManager().setUserProperty("Copyright.Year", "");
            Application.getINSTANCE().getUserPropertyManager().setUserProperty("Copyright.Owner", "");
            Application.getINSTANCE().getUserPropertyManager().setUserProperty("Copyright.CopyrightType",
                    "0");
          } catch (Exception e) {
            LOG.log(Level.SEVERE, "Exception in setting copyright records in user property file", e);
          }
        }

        // Check if the user set the fapp as readonly
        if (readonlyCheckbox.isSelected()) {
          // if the fapp is already read only and in "Will be readonly" mode
          // then disable (Save Document) and give its key command to (Save As)
          if (mDoc.isReadOnly() && mDoc.isSetWillBeReadOnly()) {
            Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire")
                    .getActionManager().disableActions(new String[] {"action.saveDocument"});
            // Save As takes the save shortcut
            KeyStroke ks =
                    KeyStroke
                            .getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx());
            Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire")
                    .getActionManager().getAction("action.saveAs").putValue(Action.ACCELERATOR_KEY, ks);
          }
          // "user modified" flag to save the doc
          if (!mDoc.isSetWillBeReadOnly()) {
            mDoc.setWillBeReadOnly(true);
            mDoc.userModifiedReadOnlyFlag = true;
            mDoc.setDirty(true);
          }
        }

        // Check if the user has already toggled the DOC to value of "Read Only"
        // If they have, then let's unset both states
        if (mDoc.isSetWillBeReadOnly() && !readonlyCheckbox.isSelected()) {
          // We have to re-enable the disabled action "Save Document"
          Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire")
                  .getActionManager().enableActions(new String[] {"action.saveDocument"});
          // Removes the Save As's key combination
          Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire")
                  .getActionManager().getAction("action.saveAs")
                  .putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(" "));
          // Now, we can safely unset the "will be read only" flag and re-mark the doc as dirty
          mDoc.setWillBeReadOnly(false);
          mDoc.userModifiedReadOnlyFlag = true;
          mDoc.setDirty(true);
        }

        // Dispose of the dialog
        DocumentPropertiesDialog.this.dispose();
      }
    });

    return buttonPanel;
  }

  /**
   * Check if the user modified the copyright record.
   *
   * @return true, if setting the copyright record.
   */
  private boolean userModifiedCopyright() {
    // The return value saying if the user modified the copyright record
    boolean userModified = true;

    // Any single difference in author, year, owner, comments or type index counts as a
    // modification; an untouched dialog writes nothing back to the document.
    if (authorTextfield.getText().equals(currentCopyrightRecord.getAuthor())
            && yearTextfield.getText().equals(currentCopyrightRecord.getYear())
            && ownerTextfield.getText().equals(currentCopyrightRecord.getOwner())
            && commentsTextArea.getText().equals(currentCopyrightRecord.getComments())
            && copyrightInput.getSelectedIndex() == currentCopyrightRecord.getType()) {
      userModified = false;
    }

    return userModified;
  }

  /**
   * The JTabbedPane that contains the card intended size panel, the Copyright Record panel and the FAPP
   * Protection panel.
   *
   * @return The JTabbedPane that should be added to the Dialog.
   */
  private JTabbedPane createTabbedPane() {
    // The record is read once as the dialog is built; userModifiedCopyright compares against this
    // snapshot, not the live document.
    currentCopyrightRecord = ApplWrapper.GetDocCopyright(mDoc.getWnd().getExecContext().getId());
    String copyrightTabTitle = MessageUtils.lookupMessage("docPropertiesDialog.copyrightTab.title");
    String protectionTabTitle = MessageUtils.lookupMessage("docPropertiesDialog.protectionTab.title");
    String cardIntendedSizeTitle = MessageUtils.lookupMessage("docPropertiesDialog.cardIntendedSize.title");

    Insets border = new Insets(10, 10, 10, 10);

    JTabbedPane tabbedPane = new JTabbedPane();
    tabbedPane.setSize(50, 250);
    tabbedPane.setBorder(new EmptyBorder(border));

    JLabel protectionLabel = new JLabel(MessageUtils.lookupMessage("docPropertiesDialog.protectionTab.string"));
    readonlyCheckbox =
            new JCheckBox(MessageUtils.lookupMessage("docPropertiesDialog.protectionTab.readonlyCheckbox"));
    readonlyCheckbox.setName(MessageUtils.lookupMessage("readonlyCheckbox.name"));
    // The returned controller is not used.
    Application.getINSTANCE().getDocumentApp().focusManager().getCurrentDocController();

    if (mDoc.isSetWillBeReadOnly()) {
      readonlyCheckbox.setSelected(true);
    } else {
      readonlyCheckbox.setSelected(false);
    }

    readonlyCheckbox.setEnabled(true);

    JPanel protectionPanel = new JPanel();
    protectionPanel.setLayout(new BoxLayout(protectionPanel, BoxLayout.Y_AXIS));
    protectionPanel.setBorder(new EmptyBorder(40, 20, 20, 20));
    protectionPanel.add(readonlyCheckbox, BorderLayout.CENTER);
    protectionPanel.add(Box.createRigidArea(new Dimension(40, 60)));
    protectionPanel.add(protectionLabel, BorderLayout.CENTER);

    // Here is where we build a tab for Copyright Panel
    JPanel copyrightTab = new JPanel();

    JLabel authorLabel = new JLabel(MessageUtils.lookupMessage("copyrightDialog.authorLabel"));
    authorTextfield = new JTextField("", 22);
    authorTextfield.setName(MessageUtils.lookupMessage("authorTextfield.name"));
    authorTextfield.getCaret();
    // Each text field and the comments area replaces its document with
    // FixedSizePlainDocument(200), limiting input by that class's rule.
    authorTextfield.setDocument(new FixedSizePlainDocument(200));

    // Creation of the label that corresponds to the combo box
    JLabel copyrightLabel = new JLabel(MessageUtils.lookupMessage("copyrightDialog.copyrightLabel"));
    copyrightInput = new JComboBox<String>();
    copyrightInput.setName(MessageUtils.lookupMessage("copyrightInput.name"));
    // These values are the one that decide what the dropdown will have.
    copyrightInput.setModel(new DefaultComboBoxModel<String>(new String[] {
        MessageUtils.lookupMessage("copyrightDialog.type.copyright"),
        MessageUtils.lookupMessage("copyrightDialog.type.public") }));

    copyrightInput.setSelectedIndex(1);

    JLabel yearLabel = new JLabel(MessageUtils.lookupMessage("copyrightDialog.yearLabel"));
    yearTextfield = new JTextField("", 22);
    yearTextfield.setName(MessageUtils.lookupMessage("yearTextfield.name"));
    yearTextfield.setDocument(new FixedSizePlainDocument(200));
    yearLabel.setEnabled(false);
    yearTextfield.setEnabled(false);

    JLabel ownerLabel = new JLabel(MessageUtils.lookupMessage("copyrightDialog.ownerLabel"));
    ownerTextfield = new JTextField("", 22);
    ownerTextfield.setName(MessageUtils.lookupMessage("ownerTextfield.name"));
    ownerTextfield.setDocument(new FixedSizePlainDocument(200));
    ownerLabel.setEnabled(false);
    ownerTextfield.setEnabled(false);

    JLabel commentsLabel = new JLabel(MessageUtils.lookupMessage("copyrightDialog.commentsLabel"));
    commentsTextArea = new JTextArea("", 7, 45);
    // Tab in the comments area moves focus instead of inserting a tab character.
    new TabTransfersFocus(commentsTextArea);
    commentsTextArea.setName(MessageUtils.lookupMessage("commentsTextArea.name"));
    commentsTextArea.setMinimumSize(new Dimension(22, 20));
    commentsTextArea.setLineWrap(true);
    commentsTextArea.setDocument(new FixedSizePlainDocument(200));

    JScrollPane commentsScrollPane =
            new JScrollPane(commentsTextArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    commentsScrollPane.setPreferredSize(new Dimension(250, 60));

    // The fields are filled on a later event-queue turn rather than at once, so setSelectedIndex
    // fires the combo listener, which must be registered below by then for the enable state to
    // follow.
    if (currentCopyrightRecord.isDocumentCopyrighted()) {
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          // Fill the fields from the document's copyright record.
          authorTextfield.setText(currentCopyrightRecord.getAuthor());
          commentsTextArea.setText(currentCopyrightRecord.getComments());
          copyrightInput.setSelectedIndex(currentCopyrightRecord.getType());

          // 1 is PUBLIC_DOMAIN_TYPE; year and owner are blanked and disabled, matching what OK
          // writes for that type.
          if (currentCopyrightRecord.getType() == 1) {
            ownerTextfield.setText("");
            yearTextfield.setText("");
            yearLabel.setEnabled(false);
            yearTextfield.setEnabled(false);
            ownerLabel.setEnabled(false);
            ownerTextfield.setEnabled(false);
          } else {
            yearLabel.setEnabled(true);
            yearTextfield.setEnabled(true);
            yearTextfield.setText(currentCopyrightRecord.getYear());
            ownerLabel.setEnabled(true);
            ownerTextfield.setEnabled(true);
            ownerTextfield.setText(currentCopyrightRecord.getOwner());
          }
        }
      });
    }

    copyrightCheckbox =
            new JCheckBox(MessageUtils.lookupMessage("copyrightDialog.CheckboxText"));
    copyrightCheckbox.setName(MessageUtils.lookupMessage("copyrightCheckbox.name"));
    if (CopyrightRecord.isDefaultCopyrightEnabled()) {
      copyrightCheckbox.setSelected(true);
    } else {
      copyrightCheckbox.setSelected(false);
    }

    // If the combo box gets clicked on, do the following:
    // If the selected item from the combo box is "PublicDomain",
    // then turn off the ability to see the TextField fields for owner and year.
    // If the selected item from the combo box isn't "PublicDomain"
    // (Copyrighted) then turn on those fields.
    copyrightInput.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        // Index 1 is PUBLIC_DOMAIN_TYPE. Only the enable state changes here; year and owner text
        // is kept and simply not written while public domain is selected.
        if (copyrightInput.getSelectedIndex() == 1) {
          yearLabel.setEnabled(false);
          yearTextfield.setEnabled(false);
          ownerLabel.setEnabled(false);
          ownerTextfield.setEnabled(false);
        } else {
          // Otherwise (if it isn't public domain)
          yearLabel.setEnabled(true);
          yearTextfield.setEnabled(true);
          ownerLabel.setEnabled(true);
          ownerTextfield.setEnabled(true);
        }
      }
    });

    // Building the Copyright panel
    copyrightTab.setLayout(new GridBagLayout());

    GridBagConstraints cs = new GridBagConstraints();
    Insets labelPadding = new Insets(6, 0, 10, 10);
    Insets editPadding = new Insets(6, 10, 10, 0);

    cs.anchor = GridBagConstraints.EAST;
    cs.insets = labelPadding;
    // col 0
    // row 0: author
    cs.gridx = 0;
    cs.gridy = 0;
    copyrightTab.add(authorLabel, cs);
    // row 1: copyrightLabel
    cs.gridy = 1;
    copyrightTab.add(copyrightLabel, cs);
    // row 2: year
    cs.gridy = 2;
    copyrightTab.add(yearLabel, cs);
    // row 3: owner
    cs.gridy = 3;
    copyrightTab.add(ownerLabel, cs);
    // row 4: comments
    cs.gridy = 4;
    copyrightTab.add(commentsLabel, cs);

    // col 1
    // row 0: author
    cs.gridx = 1;
    cs.insets = editPadding;
    cs.fill = GridBagConstraints.HORIZONTAL;
    cs.gridy = 0;
    copyrightTab.add(authorTextfield, cs);
    // row 1: combo
    cs.gridy = 1;
    copyrightTab.add(copyrightInput, cs);
    // row 2: year
    cs.gridy = 2;
    copyrightTab.add(yearTextfield, cs);
    // row 3: owner
    cs.gridy = 3;
    copyrightTab.add(ownerTextfield, cs);

    // comments row
    cs.gridx = 0;
    // The comments area spans both columns on row 5, below its label on row 4, so it gets full
    // width.
    cs.gridy = 5;
    cs.gridwidth = 2;
    cs.insets = new Insets(0, 0, 4, 0);
    copyrightTab.add(commentsScrollPane, cs);

    // default copyright checkbox row
    cs.gridy = 6;
    cs.insets = labelPadding;
    copyrightTab.add(copyrightCheckbox, cs);

    // resource manager for the icons
    IResourceManagement resourceManager = Application.getINSTANCE().getAppDelegateManager()
            .getDelegate("nspire").getResourceManager();
    // declare and init card intended size panel
    JPanel cardIntendedSizePanel = new JPanel();
    cardIntendedSizePanel.setLayout(new BoxLayout(cardIntendedSizePanel, BoxLayout.Y_AXIS));
    cardIntendedSizePanel.setBorder(BorderFactory.createEmptyBorder(10, 15, 0, 15));

    String tooltipHH = "";

    ImageIcon checkMark = resourceManager.getImageIcon("cardIntendedSize.checkMarkPageSize.icon");

    JPanel hhPanel = new JPanel();
    hhPanel.setLayout(new GridBagLayout());
    GridBagConstraints hhPanelGridBagConstraints = new GridBagConstraints();
    checkMarkHandheldLabel = new JLabel(checkMark);
    checkMarkDesktopLabel = new JLabel(checkMark);
    JLabel checkMarkSpacer = new JLabel();
    // The spacer borrows the check mark's preferred size so the hidden mark still takes space and
    // both rows' icons stay aligned.
    checkMarkSpacer.setSize(checkMarkHandheldLabel.getPreferredSize());

    ImageIcon cx = resourceManager.getImageIcon("cardIntendedSize.cx.icon");
    JLabel cxLabel = new JLabel(cx);

    // hh details
    JPanel hhDetailsPage = new JPanel();
    hhDetailsPage.setLayout(new GridBagLayout());
    GridBagConstraints hhDetailsGridBagConstraints = new GridBagConstraints();

    // desktop panel
    JPanel swPanel = new JPanel();
    swPanel.setLayout(new GridBagLayout());
    GridBagConstraints swPanelGridBagConstraints = new GridBagConstraints();

    // hh description
    String hhDescriptionString = getPageSizeText("cardIntendedSize.hhDescriptionTitle");
    JLabel hhDescription = new JLabel(hhDescriptionString);

    // hh page size
    String hhPageSizeString = getPageSizeText("cardIntendedSize.hhPageSize");
    JLabel hhPageSize = new JLabel(hhPageSizeString);
    JEditorPane hhDetails = new JEditorPane();
    String hhDetailsString = getPageSizeText("cardIntendedSize.hhDetails");
    hhDetails.setContentType("text/html");
    hhDetails.setEditable(false);
    hhDetails.setText(hhDetailsString);
    hhDetails.setCaretPosition(0); // scroll to top

    hhDetailsGridBagConstraints.weighty = 1;
    hhDetailsGridBagConstraints.weightx = 1;
    hhDetailsGridBagConstraints.gridx = 0;
    hhDetailsGridBagConstraints.gridy = 0;
    hhDetailsGridBagConstraints.gridwidth = 1;
    hhDetailsGridBagConstraints.gridheight = 1;
    hhDetailsGridBagConstraints.anchor = GridBagConstraints.WEST;
    hhDetailsGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    hhDetailsPage.add(hhDescription, hhDetailsGridBagConstraints);

    hhDetailsGridBagConstraints.weighty = 1;
    hhDetailsGridBagConstraints.weightx = 1;
    hhDetailsGridBagConstraints.gridx = 0;
    hhDetailsGridBagConstraints.gridy = 1;
    hhDetailsGridBagConstraints.gridwidth = 1;
    hhDetailsGridBagConstraints.gridheight = 1;
    hhDetailsPage.add(hhPageSize, hhDetailsGridBagConstraints);

    hhDetailsGridBagConstraints.weighty = 1;
    hhDetailsGridBagConstraints.weightx = 1;
    hhDetailsGridBagConstraints.gridx = 0;
    hhDetailsGridBagConstraints.gridy = 2;
    hhDetailsGridBagConstraints.gridwidth = 2;
    hhDetailsGridBagConstraints.gridheight = 1;
    hhDetailsPage.add(hhDetails, hhDetailsGridBagConstraints);

    // determine the hh checkmark location and put it onto the hh card intended size panel
    if (mDoc.isHHIntendedSize()) { // hh card intended size
      hhPanelGridBagConstraints.gridx = 0;
      hhPanelGridBagConstraints.gridy = 0;
      hhPanelGridBagConstraints.gridwidth = 1;
      hhPanelGridBagConstraints.gridheight = 1;
      hhPanelGridBagConstraints.anchor = GridBagConstraints.NORTH;
      hhPanelGridBagConstraints.insets = new Insets(5, 0, 0, 0);
      hhPanel.add(checkMarkHandheldLabel, hhPanelGridBagConstraints);

      // add a spacer so the layout lines up
      swPanelGridBagConstraints.gridx = 0;
      swPanelGridBagConstraints.gridy = 0;
      swPanelGridBagConstraints.gridwidth = 1;
      swPanelGridBagConstraints.gridheight = 1;
      swPanelGridBagConstraints.anchor = GridBagConstraints.NORTH;
      swPanelGridBagConstraints.insets = new Insets(10, 25, 0, 0);
      swPanel.add(checkMarkSpacer, swPanelGridBagConstraints);
    } else {
      hhPanelGridBagConstraints.gridx = 0;
      hhPanelGridBagConstraints.gridy = 0;
      hhPanelGridBagConstraints.gridwidth = 1;
      hhPanelGridBagConstraints.gridheight = 1;
      hhPanelGridBagConstraints.anchor = GridBagConstraints.NORTH;
      // (hh checkmark is a space to line up with sw checkmark's vertical location
      // hh panel has full height and sw panel has only half heights)
      hhPanelGridBagConstraints.insets = new Insets(5, 25, 0, 0);
      hhPanel.add(checkMarkSpacer, hhPanelGridBagConstraints);

      // sw checkmark goes at the top of the sw panel
      swPanelGridBagConstraints.gridx = 0;
      swPanelGridBagConstraints.gridy = 0;
      swPanelGridBagConstraints.gridwidth = 1;
      swPanelGridBagConstraints.gridheight = 1;
      swPanelGridBagConstraints.anchor = GridBagConstraints.NORTH;
      swPanelGridBagConstraints.insets = new Insets(10, 0, 0, 0);
      swPanel.add(checkMarkDesktopLabel, swPanelGridBagConstraints);
    }

    // put cx icon onto hh card intended size panel
    hhPanelGridBagConstraints.gridx = 1;
    hhPanelGridBagConstraints.gridy = 0;
    hhPanelGridBagConstraints.gridwidth = 1;
    hhPanelGridBagConstraints.gridheight = 1;
    hhPanelGridBagConstraints.insets = new Insets(0, 20, 0, 20);
    hhPanel.add(cxLabel, hhPanelGridBagConstraints);

    // set hh panel indent to 0
    hhPanelGridBagConstraints.insets = new Insets(0, 0, 0, 0);

    // set hh panel weights, so they fill the horizontal
    hhPanelGridBagConstraints.gridx = 2;
    hhPanelGridBagConstraints.gridy = 0;
    hhPanelGridBagConstraints.weightx = 1;
    hhPanelGridBagConstraints.gridheight = 1;
    hhPanelGridBagConstraints.gridwidth = 2;
    hhPanelGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

    // put hh details onto hh card intended size panel
    hhPanel.add(hhDetailsPage, hhPanelGridBagConstraints);


    // sw icon
    ImageIcon swPanelIcon = resourceManager.getImageIcon("cardIntendedSize.tabletSW.icon");
    JLabel softwareLabel = new JLabel(swPanelIcon);

    // sw details page
    JPanel swDetailsPage = new JPanel();
    swDetailsPage.setLayout(new GridBagLayout());
    GridBagConstraints swDetailsPageGridBagConstraints = new GridBagConstraints();

    // sw description
    String softwareDescriptionHTML = getPageSizeText("cardIntendedSize.desktopTabletDescriptionTitle");
    JLabel softwareDescription = new JLabel(softwareDescriptionHTML);

    // sw page size
    String softwarePageSizeHTML = getPageSizeText("cardIntendedSize.desktopTabletPageSize");
    JLabel softwarePageSize = new JLabel(softwarePageSizeHTML);

    // sw details
    String softwareDetailsHTML = getPageSizeText("cardIntendedSize.desktopTabletDetails");
    JLabel softwareDetails = new JLabel(softwareDetailsHTML);

    // sw note
    JEditorPane swNote = new JEditorPane();
    String softwareNoteHTML = getPageSizeText("cardIntendedSize.desktopTabletNote");
    swNote.setContentType("text/html");
    swNote.setText(softwareNoteHTML);
    swNote.setEditable(false);
    swNote.setCaretPosition(0); // scroll to top

    // set c into swDetailspage
    swDetailsPageGridBagConstraints.weighty = 1;
    swDetailsPageGridBagConstraints.weightx = 1;
    swDetailsPageGridBagConstraints.gridx = 0;
    swDetailsPageGridBagConstraints.gridy = 0;
    swDetailsPageGridBagConstraints.gridwidth = 1;
    swDetailsPageGridBagConstraints.gridheight = 1;
    swDetailsPageGridBagConstraints.anchor = GridBagConstraints.WEST;
    swDetailsPageGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    swDetailsPage.add(softwareDescription, swDetailsPageGridBagConstraints);

    swDetailsPageGridBagConstraints.weighty = 1;
    swDetailsPageGridBagConstraints.weightx = 1;
    swDetailsPageGridBagConstraints.gridx = 0;
    swDetailsPageGridBagConstraints.gridy = 1;
    swDetailsPageGridBagConstraints.gridwidth = 1;
    swDetailsPageGridBagConstraints.gridheight = 1;
    swDetailsPage.add(softwarePageSize, swDetailsPageGridBagConstraints);

    swDetailsPageGridBagConstraints.weighty = 1;
    swDetailsPageGridBagConstraints.weightx = 1;
    swDetailsPageGridBagConstraints.gridx = 0;
    swDetailsPageGridBagConstraints.gridy = 2;
    swDetailsPageGridBagConstraints.gridwidth = 2;
    swDetailsPageGridBagConstraints.gridheight = 1;
    swDetailsPage.add(softwareDetails, swDetailsPageGridBagConstraints);

    swDetailsPageGridBagConstraints.gridx = 0;
    swDetailsPageGridBagConstraints.gridy = 3;
    swDetailsPageGridBagConstraints.gridwidth = 2;
    swDetailsPageGridBagConstraints.gridheight = 1;
    swDetailsPageGridBagConstraints.insets = new Insets(20, 0, 0, 0);
    swDetailsPage.add(swNote, swDetailsPageGridBagConstraints);

    // put sw icon onto sw panel
    swPanelGridBagConstraints.gridx = 1;
    swPanelGridBagConstraints.gridy = 0;
    swPanelGridBagConstraints.gridwidth = 1;
    swPanelGridBagConstraints.gridheight = 1;
    swPanelGridBagConstraints.insets = new Insets(0, 20, 0, 20);
    swPanel.add(softwareLabel, swPanelGridBagConstraints);

    // put sw detils onto sw panel
    swPanelGridBagConstraints.insets = new Insets(0, 0, 0, 0);
    swPanelGridBagConstraints.gridx = 2;
    swPanelGridBagConstraints.gridy = 0;
    swPanelGridBagConstraints.weightx = 1;
    swPanelGridBagConstraints.gridheight = 1;
    swPanelGridBagConstraints.gridwidth = 2;
    swPanelGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    swPanel.add(swDetailsPage, swPanelGridBagConstraints);

    // add rows to card intended size panel
    cardIntendedSizePanel.add(hhPanel);
    cardIntendedSizePanel.add(new JSeparator());
    cardIntendedSizePanel.add(swPanel);

    // add the tabs
    tabbedPane.addTab(cardIntendedSizeTitle, cardIntendedSizePanel);
    tabbedPane.addTab(copyrightTabTitle, copyrightTab);
    tabbedPane.addTab(protectionTabTitle, protectionPanel);

    return tabbedPane;
  }

  /**
   * Gets the page size text.
   *
   * @param key the key
   * @return the page size text
   */
  private String getPageSizeText(String key) {
    // In debug mode the literal @[en]@ marker is removed from the message; otherwise the text is
    // returned as looked up.
    String pageSize = MessageUtils.lookupMessage("" + key);

    if (Application.isDebug()) {
      pageSize = pageSize.replaceAll(DEBUG_STRING_PREFIX_REGEX, "");
    }
    return pageSize;
  }
}
