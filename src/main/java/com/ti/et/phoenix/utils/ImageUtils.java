/*
 * Lets the user pick one image file and passes it to an images manager for loading.
 * showFileOpenDialog creates the chooser field, fills its filters through initFilters, and after
 * approval calls insertNspireImage, which reads the same field, so both helpers depend on that
 * call running first.
 */
package com.ti.et.phoenix.utils;

import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.controller.InsertInterface;
import com.ti.et.phoenix.app.view.NspireImagesManager;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;

import java.io.File;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

/**
 * Shows the image chooser and inserts the selected image.
 */
public class ImageUtils {
    private static final Logger LOG = Logger.getLogger(ImageUtils.class.getName());
    private ADocumentApplication mApp;
    private NspireImagesManager mImagesManager;

    /**
     * Replaced on each showFileOpenDialog call and kept as a field so the helpers can read the
     * selection.
     */
    private TIFileChooser mChooser;
    private JFrame mFrame;

    public ImageUtils(ADocumentApplication app) {
        mApp = app;
        mImagesManager = new NspireImagesManager();
        mFrame = mApp.getMainFrame();
    }

    public void showFileOpenDialog(JComponent view, boolean isImage) {
        IUserPropertyManagement prefMgr = Application.getINSTANCE().getApp().getUserPropertyManager();
        String lastImageDir = prefMgr.getUserProperty("publishView.image.lastFolder");
        // On first use there is no stored folder, so the preloaded images folder is tried. A
        // stored or preloaded folder that no longer exists falls back to the documents folder,
        // which is not itself checked.
        if (lastImageDir == null) {
            lastImageDir = PlatformManagement.getPreLoadedImagesFolder();
        }

        File d = new File(lastImageDir);
        if (!d.exists()) {
            lastImageDir = PlatformManagement.getApplicationDocumentsFolder();
        }

        mChooser = new TIFileChooser(lastImageDir, JFileChooser.FILES_ONLY, PlatformManagement.isMac());
        mChooser.setMultiSelectionEnabled(false);

        mChooser.setDialogTitle(MessageUtils.lookupMessage("InsertImageDialog.title"));

        // Without the all-files filter, only the image filters added by initFilters are offered.
        mChooser.setAcceptAllFileFilterUsed(false);

        mChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        initFilters();
        if (mChooser.showDialog(mFrame) == JFileChooser.APPROVE_OPTION) {
            // The folder is saved before the view checks, so it is remembered even when no image
            // gets inserted.
            prefMgr.setUserProperty("publishView.image.lastFolder", mChooser.getSelectedDirectory());
            if (view instanceof InsertInterface) {
                InsertInterface insertInterface = (InsertInterface) view;
                if (insertInterface.isInsertImageEnabled()) {
                    insertNspireImage();
                }
            }
        }
    }

    private void insertNspireImage() {
        LOG.finer("Approve action image chooser");
        File f = mChooser.getSelectedFile();

        if (!f.exists()) {
            mImagesManager.doErrorMsg(f, "InsertImageDialog.error.noFile.desc",
                    "InsertImageDialog.error.noFile.title");
        } else {
            // Reached only for an existing file, and before the format and size checks, so the
            // directory is recorded even if loading is then skipped.
            this.mApp.getParentApp().setOpenSaveDirLocation(mChooser.getSelectedDirectory());

            if (mImagesManager.isValidFormat(f) && mImagesManager.isValidSize(f)) {
                LOG.finer("Valid format and valid size for " + f.getAbsolutePath());
                mImagesManager.loadImage(f.getAbsolutePath());
            }
        }
    }

    private void initFilters() {
        for (String fileFilter : mImagesManager.getSupportedImages()) {
            // Supported entries that fail isInputValid get no filter.
            if (mImagesManager.isInputValid(fileFilter)) {
                mChooser.addImageFileFilter((fileFilter));
            }
        }
        LOG.finer("Init filters done");
    }
}
