package com.ti.et.phoenix.utils;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IDocumentApplication;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *
 * This class provides a few necessary customizations over the default Java FileChooser.
 * 1. Disabling the Open button if no file or folder is selected by default.
 * 2. Changing the "Open" button text to "Save" while saving the file.
 * 3. Handling the path length and any other error conditions.
 */
class TIJFileChooser extends JFileChooser{


    private static final long serialVersionUID = -5723526219902454162L;

    /** Selected File. */
    private File selFile;

    /** Custom strings used in the file chooser. */
    private String cancelButtonText          = "Cancel";
    private String openButtonText            = "Open"  ;
    private String saveButtonText            = "Save"  ;

    private static final Logger LOG = Logger.getLogger(TIJFileChooser.class.getName());

    /** Cancel button. */
    private JButton cancel;
    /** Open/Save button. */
    private JButton btnOpen;
    /** File List. */
    private JList fileList;
    /** FileName Text Field. */
    private JTextField fileNameTextField;

    /**
     * Constructor.
     *
     * @param filter
     *            - file filter
     */
    public TIJFileChooser(CustomFileFilter filter) {
        // Chaining to the no-argument constructor first ensures the component lookup and listeners
        // are in place before the filter is added.
        this();
        this.addChoosableFileFilter(filter);
    }

    /**
     * Constructor.
     */
    public TIJFileChooser() {
        super();
        // Every failure in the setup below is only logged, so the chooser may exist with some of
        // its looked-up buttons, list or text field still null.
        try{
            // Get the Cancel and Open text from Locale info.
            // We can get the Java Swing FileChooser specific strings from the UIManager.
            this.cancelButtonText           = UIManager.getString("FileChooser.cancelButtonText", Locale.getDefault());
            // These strings must match the look and feel's own button labels exactly, because
            // findChooserComponents picks out buttons by comparing their text.
            this.openButtonText             = UIManager.getString("FileChooser.openButtonText", Locale.getDefault()) ;
            this.saveButtonText             = UIManager.getString("FileChooser.saveButtonText", Locale.getDefault());

            // Find the chooser specific components from the File Chooser.
            findChooserComponents(this);

            // custom cancel action
            this.cancel.getActionMap().put("force-cancel", new AbstractAction() {

                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    cancelSelection();
                }
            });
            // Binding ENTER on the focused Cancel button to cancelSelection makes Enter cancel
            // while Cancel has focus, instead of triggering another button.
            this.cancel.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "force-cancel");

            // if the user selects an item in the list it changes the Open button's state.
            this.fileList.addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // In an open dialog the approve button is enabled only while a list row is
                    // selected; index -1 means nothing is selected.
                    if(getDialogType() == JFileChooser.OPEN_DIALOG) {
                        if(fileList.getSelectedIndex() == -1) {
                            btnOpen.setEnabled(false);
                        } else{
                            btnOpen.setEnabled(true);
                        }
                    }
                    /*
                     * If the dialog type is Save, the following conditions are handled.
                     * 1. The Open button text is by default "Save".
                     * 2. If the user selects an item which is a folder then the button text changes to
                     * "Open";
                     */
                    if(getDialogType() == JFileChooser.SAVE_DIALOG) {
                       // A null selection in a save dialog falls back to the Save label, as does
                       // any selected entry that is not a directory.
                       if(fileList.getSelectedValue() != null) {
                           File file = new File(fileList.getSelectedValue().toString());
                           if(file.isDirectory()) {
                               btnOpen.setText(openButtonText);
                           } else {
                               btnOpen.setText(saveButtonText);
                           }
                       } else {
                           btnOpen.setText(saveButtonText);
                       }
                    }
                }
            });

            // listen on the text box
            // if 1 char there then enable the open button
            this.fileNameTextField.addCaretListener(new CaretListener() {

                @Override
                public void caretUpdate(CaretEvent e) {
                    // The button is enabled for any non-empty text, even a single space, because
                    // only the empty string disables it.
                    if(!("".equals(fileNameTextField.getText()))) {
                        btnOpen.setEnabled(true);
                    } else {
                        btnOpen.setEnabled(false);
                    }
                }
            });
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "TIJFileChooser constructor caught throwable during construction", t);
        }

    }

    @Override
    public int showOpenDialog(Component parent) throws HeadlessException {
        // This resets the approve button before showing, so an open dialog never starts with it
        // enabled when no list row is selected. A list or button the lookup missed is left alone.
        if(this.fileList != null && this.btnOpen != null && this.fileList.getSelectedIndex() == -1) {
            this.btnOpen.setEnabled(false);
        }
        return super.showOpenDialog(parent);
    }

    /**
     *
     * This method finds the following components from the JFileChooser.
     * 1. JList.
     * 2. Save(Open) Button.
     * 3. Cancel Button.
     * 4. File name text field.
     *
     * @param jc - JComponent.
     */
    private void findChooserComponents(JComponent jc) {
        // Recursion walks the whole component tree depth-first; when several components match, the
        // last one visited wins, because each match overwrites the field.
        if (null == jc) {
            return;
        }
        // Buttons are told apart only by their label; a button whose text is null or matches
        // neither label is ignored, and its children are not searched.
        if (jc instanceof JButton) {
            JButton jb = (JButton) jc;
            String text = jb.getText();
            if (text != null) {
                if (text.equals(cancelButtonText)) {
                    this.cancel = jb;
                } else if (text.equals(openButtonText) ) {
                    this.btnOpen = jb;
                }
            }
        } else if (jc instanceof JList) {
            // List and text field branches do not descend further, so anything nested inside a
            // matched JList or JTextField is skipped.
            this.fileList = (JList) jc;
        } else if (jc instanceof JTextField) {
            this.fileNameTextField = (JTextField) jc;
        } else {
            Component[] cmps = jc.getComponents();
            for (int i = 0; i < cmps.length; i++) {
                if (cmps[i] instanceof JComponent) {
                    findChooserComponents((JComponent) cmps[i]);
                }
            }
        }
    }

    /**
     * This method is for handling the following conditions in the FileOpenSave dialog.
     * 1. The Illegal characters in the file path.
     * 2. If the file name or path length is too long.
     * 3. If the user tries saving it with the name of a file that is already open.
     *
     * @see javax.swing.JFileChooser#approveSelection()
     */
    @Override
    public void approveSelection() {
        // Open dialogs get no path validation at all.
        if (getDialogType() == JFileChooser.OPEN_DIALOG){
            super.approveSelection();
            return;
        }

        selFile = this.getSelectedFile();

        FilePathValidator filePathValidator = new FilePathValidator(selFile);

        // Custom dialogs show the generic error title and refuse a file that is already open; the
        // save path further down uses the save-dialog title.
        if (getDialogType() == JFileChooser.CUSTOM_DIALOG){

            // Checks run in a fixed order and only the first failing rule is reported: characters,
            // name length, path length, reserved name, then already open.
            if (filePathValidator.containsIllegalCharacters()){

                // show the windows error msg if not MAC
                if(PlatformManagement.isMac()) {
                    showGenericFilePathErrorDialog(
                        "documentSaveDialog.invalidCharactersInFileNameMac.text");
                } else {
                    showGenericFilePathErrorDialog(
                        "documentSaveDialog.invalidCharactersInFileNameWin.text");
                }

            } else if ( !filePathValidator.isFileNameLengthValid ()){
                showGenericFilePathErrorDialog("documentSaveDialog.fileNameTooLong.text");

            }  else if ( !filePathValidator.isPathLengthValid() ) {
                showGenericFilePathErrorDialog("documentSaveDialog.fileNameTooLong.text");

            } else if ( filePathValidator.isIllegalName ()) {
                showGenericFilePathErrorDialog("documentSaveDialog.invalidFileName.text");

            } else if (isFileOpenForEdit()) {
                showGenericFilePathErrorDialog("documentSaveDialog.fileAlreadyOpen.text");

            } else {
                // File was valid so we can allow the save
                super.approveSelection();
            }
            return;
        }

        if ( filePathValidator.containsIllegalCharacters()){
            // show the windows error msg if not MAC
            if(PlatformManagement.isMac()) {
                showFilePathErrorDialog(
                    "documentSaveDialog.invalidCharactersInFileNameMac.text");
            } else {
                showFilePathErrorDialog(
                    "documentSaveDialog.invalidCharactersInFileNameWin.text");
            }
            return;

        } else if ( !filePathValidator.isFileNameLengthValid ()){
            showFilePathErrorDialog("documentSaveDialog.fileNameTooLong.text");
            return;
        }  else if ( !filePathValidator.isPathLengthValid() ) {
            showFilePathErrorDialog("documentSaveDialog.fileNameTooLong.text");
            return;
        } else if ( filePathValidator.isIllegalName ()){
            showFilePathErrorDialog("documentSaveDialog.invalidFileName.text");
            return;

        } else if ( isFileOpenForEdit()){
            super.approveSelection();
            return;
        }
        // File was valid so we can allow the selection.
        super.approveSelection();
    }

    /**
     * This method shows the generic file path error dialog.
     *
     * @param textKey - Text key to lookup resource bundle for the dialogue box message.
     */
    private void showGenericFilePathErrorDialog(String textKey) {
        JOptionPane.showMessageDialog (this,
                                       MessageUtils.formatMessage(textKey,
                                                                  selFile.getName()),
                                       MessageUtils.lookupMessage ( "app.error"),
                                       JOptionPane.WARNING_MESSAGE);
    }

    /**
     * This method shows the file path error dialog.
     *
     * @param textKey - Text key to lookup resource bundle for the dialogue box message.
     */
    private void showFilePathErrorDialog(String textKey) {

        JOptionPane.showMessageDialog (this,
                                       MessageUtils.formatMessage(textKey,
                                            selFile.getName()),
                                       MessageUtils.lookupMessage ( "documentSaveDialog.title"),
                                       JOptionPane.WARNING_MESSAGE);
    }

    /**
     * This method checks if the file is already open for edit.
     *
     * @return - true if file is already open.
     */
    private boolean isFileOpenForEdit() {
        // Side effect: selFile gets the configured extension appended when it lacks it, so error
        // dialogs shown afterwards use the extended name.
        IDocumentApplication app = Application.getINSTANCE().getDocumentApp();
        String extn = CustomFileFilter.getExtension(selFile);
        String fileExt = MessageUtils.lookupMessage ( "documentSaveDialog.fileFilter.ext" );
        // A file with no extension, or a different one, has the extension added; for example with
        // extension "x", "notes" becomes "notes.x" and "a.y" becomes "a.y.x".
        if ( extn == null || !extn.equals(fileExt)){
            selFile=new File(selFile.toString().concat(".").concat(fileExt));
        }

        // Ask the application if the file is open.
        Object d = app.getDocumentForFile ( selFile );
        if ( d==null ) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Set the selected file.
     * If the file is an existing regular file, its name is also put into the file name field.
     */
    @Override
    public void setSelectedFile(File file) {
        // The name field is filled only for an existing regular file; null, missing paths and
        // directories leave the field as it is, as does a name field the lookup missed.
        if ((file == null) || !file.exists() || file.isDirectory() || (fileNameTextField == null)){
        } else {
            fileNameTextField.setText(file.getName());
        }

        // Use default implementation...
        super.setSelectedFile(file);
    }

}
