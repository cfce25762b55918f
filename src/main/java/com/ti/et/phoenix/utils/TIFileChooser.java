/*
 * Wraps two file-dialog back-ends: when isMac is true it uses an AWT CustomFileDialog, otherwise a
 * Swing TIJFileChooser. Callers first set the title, selection mode, filters, selected file and
 * parent directory, then call showDialog, showManyFiltersDialog or showDirDialog. Each show method
 * pushes the stored settings into its back-end, shows it modally, then records selectedFile,
 * selectedFiles and selectedDirectory for the getters. Filters go straight into the chooser when
 * one exists; otherwise they build up in a CustomFilenameFilter that showDialog hands to the
 * FileDialog. On the Mac path the frame's AWT menu bar is taken off while a dialog is up and put
 * back afterward.
 */
package com.ti.et.phoenix.utils;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.view.NspireImagesManager;
import com.ti.et.phoenix.screenCapture.ImagePreview;
import com.ti.et.phoenix.screenCapture.Utils;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.MenuBar;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * Custom Wrapper class for FileDialog and JFileChooser.
 */
public class TIFileChooser {

    /**
     * Open and save names are given to the chooser by setChooserDialogName; the save name is also
     * given to fileDialogObj by showManyFiltersDialog.
     */
    private static final String DEFAULT_OPEN_DIALOG_NAME = "OpenDialog";

    private static final String DEFAULT_SAVE_DIALOG_NAME = "SaveDialog";
    /**
     * The dialogType values: OPEN_DIALOG and SAVE_DIALOG pick the open or save form in every show
     * method, while OK_DIRDIALOG has its own branch only in showDirDialog.
     */
    public static final int OPEN_DIALOG = 0;
    public static final int SAVE_DIALOG = 1;
    public static final int OK_DIRDIALOG = 2;
    /**
     * Created only by the four-argument constructor on the Mac path; showManyFiltersDialog and
     * dismiss use it.
     */
    private CustomFileDialog fileDialogObj;
    // Return values of the showDialog functions
    public static final int APPROVE_OPTION = 0;
    /**
     * These equal JFileChooser's approve and cancel codes (0 and 1), so results from
     * showOpenDialog and showSaveDialog are returned unchanged.
     */
    public static final int CANCEL_OPTION = 1;
    /**
     * System property set to "false" by showDialog before each FileDialog is shown.
     */
    private static final String NAV_PACKAGES = "apple.awt.use-file-dialog-packages";
    private static final Logger LOG = Logger.getLogger(TIFileChooser.class.getName());
    private boolean isMac;
    private String parentDir;
    private int dialogType;
    /**
     * Holds a JFileChooser selection-mode constant; DIRECTORIES_ONLY also switches showDialog's
     * FileDialog into directory picking.
     */
    private int file_selection_mode;
    private String title;
    private boolean acceptAllFilter;
    private CustomFilenameFilter customFilenameFilter;
    private File selectedFile;
    /**
     * Last approved selection: one element, except after an open chooser in multi-selection mode
     * returns several.
     */
    private File[] selectedFiles;
    /**
     * Null on the Mac path unless showDirDialog has created one, so most methods check it before
     * use.
     */
    private TIJFileChooser chooser;
    private String selectedDirectory;
    private boolean mDirExists = true;
    private boolean multiSelection;
    /**
     * Frame whose menu bar is removed during Mac dialogs; showDialog overwrites it by casting its
     * parent argument, and removeMenuBar falls back to the application's main frame.
     */
    private JFrame parentFrame;
    private CustomFileDialog tmpFileDialog;

    /**
     * On the Mac path this constructor creates no back-end, and showDialog builds its own
     * FileDialog per call. Elsewhere the chooser is created and its file-name text field is
     * located right away, so setFileNameField can write to it later.
     */
    public TIFileChooser(String envDir, int type, boolean isMac) {
        parentDir = envDir;
        dialogType = type;
        this.isMac = isMac;

        if (!isMac) {
            chooser = new TIJFileChooser();
            // Must follow the assignment of chooser, because getFileNameField returns at once
            // while chooser is null.
            getFileNameField(chooser);
        }
    }

    /**
     * Same as the three-argument constructor, except that on the Mac path it also creates
     * fileDialogObj owned by the given frame, which showManyFiltersDialog needs.
     */
    public TIFileChooser(String envDir, int type, boolean isMac, JFrame frame) {
        parentDir = envDir;
        dialogType = type;
        this.isMac = isMac;
        parentFrame = frame;

        if (isMac) {
            fileDialogObj = new CustomFileDialog(parentFrame);
        } else {
            chooser = new TIJFileChooser();
            getFileNameField(chooser);
        }
    }

    /**
     * Walks the component tree depth first and attaches both listeners to every JComboBox it
     * meets, without descending into the combo boxes themselves. Calling it again on the same tree
     * adds the listeners a second time. It does nothing on the Mac path.
     */
    public void recursiveAddComboBoxActionListener(ActionListener actionListener, FocusListener focusListener, JComponent comp) {
        int count = 0, i = 0;

        if (!isMac) {
            count = comp.getComponentCount();
            for (i = 0; i < count; i++) {
                Component component = comp.getComponent(i);
                if (component instanceof JComboBox) {
                    JComboBox box = (JComboBox) component;
                    box.addActionListener(actionListener);
                    box.addFocusListener(focusListener);
                } else {
                    if (component instanceof JComponent) {
                        recursiveAddComboBoxActionListener(actionListener, focusListener, (JComponent) component);
                    }
                }
            }
        }
    }

    public void setMultiSelectionEnabled(boolean b) {
        multiSelection = b;
    }
    
    public void setDialogTitle(String dialogtitle) {
        this.title = dialogtitle;
    }
    
    public void setFileSelectionMode(int mode) {
        file_selection_mode = mode;
    }
    
    /**
     * Only the false case acts here. Passing true does not re-add the accept-all filter now, but
     * showDialog later passes the stored flag to the chooser.
     */
    public void setAcceptAllFileFilterUsed(boolean acceptAll) {
        acceptAllFilter = acceptAll;
        if (!acceptAllFilter) {
            if (chooser != null) {
                chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());
            }
        }
    }
    
    /**
     * Adds a filter for a set of extensions.
     * If the {@code customFilenameFilter} is null, it will be initialized
     * @param extensionDescription is an object with the description of the extensions used
     * @param fileTypes is a list of extensions which will be permitted in file Dialogs.
     */
    public void addFilter(String extensionDescription, String... fileTypes) {
    	// Without a chooser, all filters collect in a single CustomFilenameFilter: the first call
    	// creates it and later calls add further file types to it.
    	if (chooser == null) {
    		if (getCustomFilenameFilter() == null) {
    			setCustomFilenameFilter(
    					new CustomFilenameFilter(extensionDescription, fileTypes));
    		}
    		else {
    			getCustomFilenameFilter().addFileType(extensionDescription, fileTypes);
    		}
    	}
    	else {
    		// With a chooser, each call adds one filter and then makes the last choosable filter
    		// current, so the most recently added filter is the one selected when the dialog
    		// opens.
    		CustomFileFilter filter = new CustomFileFilter(extensionDescription,
    				fileTypes);
    		chooser.addChoosableFileFilter(filter);
    		chooser.setFileFilter(chooser.getChoosableFileFilters()[
    				chooser.getChoosableFileFilters().length - 1]);
    	}
    }
    
    /**
     * Dismisses/cancels the JFileChooser or FileDialog if showing
     * and no return values will be computed in this case.
     */
    public void dismiss() {
        // The three dialogs are checked in this order, and only the first one found showing is
        // dismissed. Cancelling the chooser makes its pending show call return CANCEL_OPTION.
        if (null != fileDialogObj && fileDialogObj.isShowing()) {
        	LOG.log(Level.WARNING, "Calling dismiss for 'fileDialogObj', " +
        			"this will block until the user dismisses the dialog !!! ");
            fileDialogObj.dismiss();
        } else if (null != chooser && chooser.isShowing()) {
        	LOG.log(Level.WARNING, "Calling dismiss for 'chooser'");
            chooser.cancelSelection();
        } else if (null != tmpFileDialog && tmpFileDialog.isShowing()) {
        	LOG.log(Level.WARNING, "Calling dismiss for 'tmpFileDialog', " +
        			"this will block until the user dismisses the dialog !!! ");
            tmpFileDialog.dismiss();
        }
    }
    
    /**
     * Set the extension filter for one image file type.
     * @param imageFileType the image type (without a dot), or the
     * combined "jpg, jpeg, bmp, png" entry for all supported input types.
     */
    public void addImageFileFilter(String imageFileType) {
    	// The gif test uses contains while the others need an exact match, and it is tried first;
    	// for example "jpeg" adds the "*.jpg, *.jpeg" filter. An unmatched type adds nothing, and
    	// the combined entry builds its extension list from NspireImagesManager.
    	if (imageFileType.contains("gif")) {
    		addFilter("*.gif", ".gif");
    	}
    	else if (imageFileType.equals("jpeg") ||
    			imageFileType.equals("jpg")) {
    		addFilter("*.jpg, *.jpeg", 
    				".jpg", ".jpeg");
    	}
    	else if (imageFileType.equals("tif") ||
    			imageFileType.equals("tiff")) {
    		addFilter("*.tiff, *.tif", 
    				".tif", ".tiff");
    	}
    	else if (imageFileType.equals("bmp")) {
    		addFilter("*.bmp", 
    				".bmp");
    	}
    	else if (imageFileType.equals("png")) {
    		addFilter("*.png", 
    				".png");
    	}
    	else if (imageFileType.equals("jpg, jpeg, bmp, png")) {
    		addFilter(Utils.images_dsc, getSupportedInputImageDotExtensions());
    	}
    }
    
    /**
     * Set the default FileType that will be used even in cases when
     * the specified FileDialog will not be the one adding the image filter.
     * @param defaultImageFileType the default image FileType to be used.
     */
    public void setDefaultImageFileFilter(CustomFilenameFilter.FileType defaultImageFileType) {
    	// Has an effect only after addFilter has created the CustomFilenameFilter, which happens
    	// only when no chooser exists; with a chooser this just logs a warning.
    	if (getCustomFilenameFilter() == null) {
    		LOG.log(Level.WARNING, "Unable to set Default Image File Filter.");
    	}
    	else {
    		getCustomFilenameFilter().setDefaultType(defaultImageFileType);
    	}
    }
    
    /**
     * @return a String [] of the input image extensions, each with a leading
     * dot, that the {@code NspireImagesManager} accepts as valid input.
     */
    public static final String[]
    		getSupportedInputImageDotExtensions() {
    	// Uses two passes. The first marks each supported extension that the manager accepts as
    	// input, skipping the combined entry, and counts them. The second copies the marked ones
    	// with a leading dot into an array of exactly that size. For example, if ["jpg", "png",
    	// "jpg, jpeg, bmp, png"] are all valid, the result is [".jpg", ".png"].
    	NspireImagesManager imageManager = new NspireImagesManager();
    	String[] imageExtensions = imageManager.getSupportedImages();
    	boolean[] validInput = new boolean[imageExtensions.length];
    	for (int i = 0; i < validInput.length; i++) {
    		validInput[i] = false;
    	}
    	int validInputLength = 0;
    	for (int i = 0; i < imageExtensions.length; i++) {
    		if (imageManager.isInputValid(imageExtensions[i])) {
    			if (imageExtensions[i].equals("jpg, jpeg, bmp, png")) {
    				continue;
    			}
    			validInputLength++;
    			validInput[i] = true;
    		}
    	}
    	String[] validInputImageExtensions = new String[validInputLength];
    	// The j bound never stops the loop early, because the array length equals the number of
    	// marked entries.
    	for (int i = 0, j = 0; i < imageExtensions.length
    			&& j < validInputImageExtensions.length; i++) {
    		if (validInput[i]) {
    			validInputImageExtensions[j++] = "." + imageExtensions[i];
    		}
    	}
    	return validInputImageExtensions;
    }
    
    /**
     * @return a JFileChooser
     */
    public JFileChooser getJFileChooser() {
        return chooser;
    }

    public void setSelectedDirectory(String selDir) {
        this.selectedDirectory = selDir;
    }

    public String getSelectedDirectory() {
        return selectedDirectory;
    }
        
    /**
     * @return true if the input is neither null, empty nor the invalid-key marker
     */
    private boolean isPropertyValid(String path) {
        
        if ((path != null) && (!path.equalsIgnoreCase("")) && (!path.equalsIgnoreCase("###"))){
            return true;
        }
        return false;
    }
    
    /**
     * On the Mac path the menu bar stays off for the whole time the modal chooser is showing,
     * because showDialog blocks until the chooser closes. The result is the chooser's return code.
     */
    private int showFileChooser(TIJFileChooser theChooser, Frame parent, String approveButton){
        MenuBar menuBar = null;
        if (isMac){
            menuBar = removeMenuBar();
        }
        
        int ret = theChooser.showDialog(parent, approveButton);
        
        if (isMac){
            restoreMenuBar(menuBar);
        }
        return ret;
    }

/**
 * Returns CANCEL_OPTION without showing anything when parent is null or the approve-button label
 * cannot be looked up. On the Mac path a fresh chooser is created on every call, so filters and
 * approve text set earlier are not on it. Only one of the three type blocks runs, and approval
 * sets selectedFile and selectedDirectory but leaves selectedFiles unchanged.
 */
public int showDirDialog( Frame parent ){
    
    int ret = CANCEL_OPTION;
    String approveButton = null;
    if( parent == null ){
        LOG.warning("Frame object was null!");
        return ret;
    }
    
    if( isMac ){
        chooser = new TIJFileChooser();
    }
    
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    chooser.setCurrentDirectory(new File(parentDir));
    // Overwrites any earlier selectedFile, so the open and save branches below preselect parentDir
    // itself.
    setSelectedFile(new File(parentDir));
    chooser.setMultiSelectionEnabled( false );
    chooser.setDialogTitle(title);
    chooser.setAcceptAllFileFilterUsed(false);
    
      if( dialogType == OK_DIRDIALOG ){
            approveButton = MessageUtils.lookupMessage( "docChooserDialog.okButton" );
            if( !isPropertyValid( approveButton ) ) {
                LOG.fine( "showDirDialog did not find value docChooserDialog.okButton" );
                return ret;
            }
            
            chooser.setName( "OKDIRDialog" );
            ret = showFileChooser( chooser, parent, approveButton );
            
            if( ret == APPROVE_OPTION ){
                selectedFile = chooser.getSelectedFile();
                setSelectedDirectory(selectedFile.getAbsolutePath());
            }
      }
      
       if( dialogType == OPEN_DIALOG ){
            approveButton = MessageUtils.lookupMessage( "docChooserDialog.openButton" );
            if( !isPropertyValid( approveButton ) ) {
                LOG.fine(  "showDirDialog did not find value docChooserDialog.openButton" );
                return ret;
            }
            
            chooser.setName( "OpenDIRDialog" );
            chooser.setSelectedFile(getSelectedFile());
            // Has no effect on the Mac path, because setFileNameField returns early there.
            setFileNameField(parentDir);
            ret = showFileChooser( chooser, parent, approveButton );
            
            if( ret == APPROVE_OPTION ){
                selectedFile = chooser.getSelectedFile();
                setSelectedDirectory(selectedFile.getAbsolutePath());
            }
      }
       
      if( dialogType == SAVE_DIALOG ){
            approveButton = MessageUtils.lookupMessage( "docChooserDialog.saveButton" );
            if( !isPropertyValid( approveButton ) ) {
                LOG.fine(  "showDirDialog did not find value docChooserDialog.saveButton" );
                return ret;
            }
            
            chooser.setName( "SaveDirDialog" );
            chooser.setSelectedFile(selectedFile);
            ret = showFileChooser( chooser, parent, approveButton );
            
            if( ret == APPROVE_OPTION ){
                selectedFile = chooser.getSelectedFile();
                setSelectedDirectory(selectedFile.getAbsolutePath());
            }
      }
      
    return ret;
}

    /**
     * Lazily resolves the frame, detaches its menu bar and returns that bar, which the caller must
     * pass to restoreMenuBar after the dialog closes.
     */
    private  MenuBar removeMenuBar() {
        if( null == parentFrame ){
            parentFrame = Application.getINSTANCE().getMainFrame();
        }
        MenuBar currentMenu = parentFrame.getMenuBar();
        parentFrame.setMenuBar( null );
        return currentMenu;
    }

    private  void restoreMenuBar(  MenuBar menuBar ) {
        if( null == parentFrame ){
            parentFrame = Application.getINSTANCE().getMainFrame();
        }
        parentFrame.setMenuBar( menuBar );
    }

    /**
     * On the Mac path this uses fileDialogObj, so it needs the four-argument constructor, and the
     * CustomFilenameFilter is not applied to that dialog. On cancel, the Mac path keeps parentDir
     * as the directory, while the chooser path takes the chooser's current directory.
     * selectedDirectory is updated in both cases.
     */
    public int showManyFiltersDialog(Frame parent) {
    int ret=CANCEL_OPTION;
    String dir = null;
    dir = parentDir;
    if (parent == null) {
        LOG.warning("Frame object was null!");
            return ret;
        }

        if (isMac) {
            String name;
            if (dialogType == SAVE_DIALOG) {
                name = DEFAULT_SAVE_DIALOG_NAME;
            } else {
                name = "Open Dialog";
            }
            fileDialogObj.setName(name);
            fileDialogObj.setDirectory(parentDir);
            
            MenuBar menuBar = removeMenuBar();
            fileDialogObj.setVisible(true);
            String filename = fileDialogObj.getFile();
            restoreMenuBar(menuBar);
            // getFile returns null when the user cancels the FileDialog.
            if (filename != null) {
                dir = fileDialogObj.getDirectory();
                selectedFile = new File(dir + File.separator + filename);
                selectedFiles = new File[]{selectedFile};

                // returns 0 if approved ( ie. yes, ok ) otherwise returns CANCEL_OPTION.
                ret = APPROVE_OPTION;
            } else {
                ret = CANCEL_OPTION;
            }
        } else {
            chooser.setCurrentDirectory(new File(parentDir));
            // The accept-all filter is always removed here, whatever setAcceptAllFileFilterUsed
            // stored.
            chooser.setMultiSelectionEnabled(false);
            chooser.setDialogTitle(title);
            chooser.setAcceptAllFileFilterUsed(false);
            setChooserDialogName(dialogType);
            if (dialogType == OPEN_DIALOG) {
                // Only the open dialog honours multiSelection; this overrides the false set above.
                chooser.setMultiSelectionEnabled(multiSelection);
                ret = chooser.showOpenDialog(parent);
                if (ret == APPROVE_OPTION) {
                    selectedFile = chooser.getSelectedFile();
                    File[] chosenFiles = chooser.getSelectedFiles();
                    selectedFiles = (chosenFiles != null && chosenFiles.length > 0)
                            ? chosenFiles : new File[]{selectedFile};
                    dir = selectedFile.getParent();
                } else {
                    dir = chooser.getCurrentDirectory().getAbsolutePath();
                }
            } else {
                // Preselects the stored file so its name appears in the save dialog's name field.
                chooser.setSelectedFile(getSelectedFile());
                ret = chooser.showSaveDialog(parent);
                if (ret == APPROVE_OPTION) {
                    selectedFile = chooser.getSelectedFile();
                    selectedFiles = new File[]{selectedFile};
                    dir = selectedFile.getParent();
                } else {
                    dir = chooser.getCurrentDirectory().getAbsolutePath();
                }
            }
        }
        setSelectedDirectory(dir);
        return ret;
    }

    /**
     * parent is cast to JFrame, so any other kind of Frame throws a ClassCastException. When no
     * chooser exists, a new FileDialog is built on every call with the stored title and a LOAD or
     * SAVE mode. On cancel, ret stays CANCEL_OPTION and the directory stays parentDir.
     */
    public int showDialog(Frame parent) {
        int ret=CANCEL_OPTION;
    String dir = null;
        dir = parentDir;
        parentFrame = (JFrame) parent;
        if (chooser == null) {
            String name = "Open Dialog";
            int fileDialogType = FileDialog.LOAD;
            if (dialogType == SAVE_DIALOG) {
                name = "Save Dialog";
                fileDialogType = FileDialog.SAVE;
            }
            CustomFileDialog fileDialog = new CustomFileDialog(parent, title, fileDialogType);
            
            fileDialog.setName(name);
            fileDialog.setDirectory(parentDir);
            
            // In file mode the stored file's name is preselected. If it has no extension and a
            // filter exists, the filter's default type extension is appended, so a stored "scores"
            // becomes "scores" followed by that extension.
            if (file_selection_mode != JFileChooser.DIRECTORIES_ONLY) {
                if (selectedFile != null) {
                    // Append the default extension when the selected file has none.
                    if (Utils.getExtension(selectedFile) == null &&
                    		getCustomFilenameFilter() != null) {
                    	fileDialog.setFile(selectedFile.getName() + 
                    			getCustomFilenameFilter().getDefaultTypeExtension());
                    }
                    else {
                    	fileDialog.setFile(selectedFile.getName());
                    }
                }
                fileDialog.setFilenameFilter(getCustomFilenameFilter());
            } else {
                if (selectedFile != null) {
                fileDialog.setFile(selectedFile.getName());
                }
                // Set before showing and reset after the dialog closes, so only this dialog picks
                // directories.
                System.setProperty("apple.awt.fileDialogForDirectories", "true");
            }
            System.setProperty(NAV_PACKAGES, "false");
            MenuBar menuBar = removeMenuBar();
            // AWT FileDialog is modal, so this blocks until the user closes it, and the menu bar
            // is restored only afterward.
            fileDialog.setVisible(true);
            restoreMenuBar(menuBar);
            // Turn off for other, non-directory, FileDialogs
            if (file_selection_mode == JFileChooser.DIRECTORIES_ONLY) {
                System.setProperty("apple.awt.fileDialogForDirectories", "false");
            }
            
            String filename = fileDialog.getFile();
            
            // A null name means the user cancelled, leaving ret at CANCEL_OPTION.
            if (filename != null) {
                dir = fileDialog.getDirectory();
                selectedFile = new File(dir + filename);
                selectedFiles = new File[]{selectedFile};
                if ((file_selection_mode == JFileChooser.DIRECTORIES_ONLY) &&
                        selectedFile.isFile()) {
                    selectedFile.delete();
                }
                ret = APPROVE_OPTION;
            }
        } else {
            // Every stored setting is pushed into the chooser on each call. Unlike the other show
            // methods, this one applies acceptAllFilter and file_selection_mode.
            chooser.setCurrentDirectory(new File(parentDir));
            chooser.setMultiSelectionEnabled(false);
            chooser.setDialogTitle(title);
            chooser.setAcceptAllFileFilterUsed(acceptAllFilter);
            chooser.setFileSelectionMode(file_selection_mode);
            chooser.setSelectedFile(selectedFile);
            if (!PlatformManagement.isMac() && !mDirExists &&
                    selectedFile.exists() && selectedFile.isDirectory()) {
                selectedFile.delete();
                mDirExists = true;
            }
            setChooserDialogName(dialogType);
            if (dialogType == OPEN_DIALOG) {
                chooser.setMultiSelectionEnabled(multiSelection);
                ret = chooser.showOpenDialog(parent);
        } else {
                ret = chooser.showSaveDialog(parent);
            }
            if (ret == APPROVE_OPTION) {
                selectedFile = chooser.getSelectedFile();
                // In single-selection mode JFileChooser can return an empty array here, so the
                // selected file alone is used then.
                File[] chosenFiles = chooser.getSelectedFiles();
                selectedFiles = (chosenFiles != null && chosenFiles.length > 0)
                        ? chosenFiles : new File[]{selectedFile};
                dir = selectedFile.getParent();
            } else {
                dir = chooser.getCurrentDirectory().getAbsolutePath();
            }
        }
        setSelectedDirectory(dir);
        return ret;
    }
    
    /**
     * Any type other than OPEN_DIALOG, including OK_DIRDIALOG, gets the save name.
     */
    private void setChooserDialogName(int dialogType) {
        String name = "";
        if (dialogType == OPEN_DIALOG) {
            name = DEFAULT_OPEN_DIALOG_NAME;
        } else {
            name = DEFAULT_SAVE_DIALOG_NAME;
        }
        chooser.setName(name);
    }
    
    /**
     * Adds an image preview panel to the chooser; does nothing on the Mac path.
     */
    public void setAccessory() {
        if (!isMac) {
            chooser.setAccessory(new ImagePreview(chooser));
        }
    }
    
    public File getSelectedFile() {
        return selectedFile;
    }
    
    public void setSelectedFile(File selectedFile) {
        this.selectedFile = selectedFile;
    }
    
    /**
     * Returns a copy of the stored array, so callers cannot change it; returns null before any
     * selection has been made. setSelectedFiles also stores a copy and throws on a null array.
     */
    public File[] getSelectedFiles() {
        File[] files = null;
        if (selectedFiles != null) {
            files = selectedFiles.clone();
        }
        return files;
    }
    
    public void setSelectedFiles(File[] files) {
        selectedFiles = files.clone();
    }
    
    /**
     * Creates any missing parent directories of the given file. A file with no parent, or whose
     * parent already exists, changes nothing.
     */
    public void directoryExists(File file) {
        if (file == null) {
            LOG.warning("directoryExists File object is null!");
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }
    
    /**
     * The approve text is skipped on the Mac path, whereas the tooltip and mnemonic below apply to
     * whatever chooser exists.
     */
    public void setApproveButtonText(String text) {
        if (!isMac && chooser != null) {
            chooser.setApproveButtonText(text);
        }
    }
    
    public void setApproveButtonToolTip(String text) {
        if (chooser != null) {
            chooser.setApproveButtonToolTipText(text);
        }
    }
    
    public void setApproveButtonMnemonic(int mnemonic) {
        if (chooser != null) {
            chooser.setApproveButtonMnemonic(mnemonic);
        }
    }
    
    /**
     * Reads the chooser's current filter when there is a chooser, otherwise the
     * CustomFilenameFilter's default type, and returns null when neither exists.
     */
    public String getFileFilterDescription() {
        if (chooser != null) {
            if (chooser.getFileFilter() == null) {
                return null;
            }
            return chooser.getFileFilter().getDescription();
        }
        else if (getCustomFilenameFilter() != null) {
        	return getCustomFilenameFilter().getDefaultTypeDescription();
        }
        return null;
    }
    
    /**
     * The file-name text field found in the chooser at construction; it stays null on the Mac
     * path.
     */
    private JTextField fileNameField = null;
    
    public void setFileNameField(String name) {
        if (isMac) {
            return;
        } 
        
        if( fileNameField != null ){
            fileNameField.setText(name);
        }
    }
    public JTextField getFileNameField(){
        return fileNameField;
    }
    
    /**
     * Each JTextField met during the depth-first walk overwrites the previous one, so the last one
     * in traversal order is kept. Text fields themselves are not searched further.
     */
    private void getFileNameField( JComponent comp ) {
        if (chooser == null) {
            return;
        }
        
        int count = 0, i = 0;
        
        count = comp.getComponentCount();
        for (i = 0; i < count; i++) {
            Component component = comp.getComponent(i);
            
            if (component instanceof JTextField) {
                JTextField textField = (JTextField) component;
                fileNameField = textField;
            } else {
                if (component instanceof JComponent) {
                    getFileNameField((JComponent) component);
                }
            }
        }
    }
    
    /**
     * Cuts at the last dot only when that dot is past index 0: "pic.tns" gives "pic", "a.b.c"
     * gives "a.b", and ".hidden" is returned unchanged. A null path throws.
     */
    public static String getFileNameNoExt(String path) {
        int ext = -1;
        String nameOnly = null;
        ext = path.lastIndexOf('.');
        if (ext > 0)// make sure the file does not begin with a DOT
        {
            nameOnly = path.substring(0, ext);
        }else{
            nameOnly = path;
        }
        
        return nameOnly;
    }
    
    public boolean isDirExists() {
        return mDirExists;
    }

    public void setDirExists(boolean dirExists) {
        this.mDirExists = dirExists;
    }

    /**
     * Sets the starting directory for the next show call. The show methods update
     * selectedDirectory, not this value.
     */
    public void setParentDir(String saveFilePath) {
        parentDir = saveFilePath;
    }

    /**
     * Stays null until addFilter runs while no chooser exists.
     */
    public CustomFilenameFilter getCustomFilenameFilter() {
        return customFilenameFilter;
    }

    private void setCustomFilenameFilter(CustomFilenameFilter customFilenameFilter) {
        this.customFilenameFilter = customFilenameFilter;
    }
}
