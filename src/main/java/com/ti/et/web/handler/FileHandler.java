/*
 * Downloads a web file to local storage in two stages. The content is first written to a temporary
 * location and then, unless the destination is itself temporary, copied to the requested
 * destination. A lesson bundle is fetched as a directory of its child files and then converted
 * with LessonBundleHostFile, while a single file is streamed directly. Every download goes through
 * doIndividualDownload, which points the inherited connection at the file's URL and copies the
 * stream. childFile builds each target path and refuses names that resolve outside the parent
 * directory. ProgressAdapterForSplitProgress rescales progress so the download fills 0–75 percent
 * of the caller's observer and the copy fills 75–100.
 */
package com.ti.et.web.handler;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.IStatus;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.fileManagement.implementation.Status;
import com.ti.et.lb.implementation.LessonBundleHostFile;
import com.ti.et.web.file.IWebFile;
import com.ti.et.web.file.WebFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHandler extends WebConnection {


    /**
     * Downloads a view-only file to a local file.
     * 
     * @param src
     *            the feed file descriptor.
     * @param dest
     *            the local destination file.
     * @param observer
     *            a receiver of progress messages and a way to detect
     *            cancellation requests.
     */
    @SuppressWarnings({ "nls" })
    public void downloadFile(IWebFile src, IFile dest, IProgressObserver observer) throws WebException,
        FileManagementException {

        LOG.info("Starting to download " + src.getFullPath() + " to " + dest.getFullPath());

        // When the destination is a temp location, the file is downloaded into a child of dest
        // named after the source and the final copy is skipped. Otherwise a new temp directory
        // holds it first.
        boolean isDestFileTmp = WebFile.isTmpDest(dest);
        IFile parentTmpDir = isDestFileTmp ? dest : WebFile.createTmpDir();
        IFile tmpDownloadDest = childFile(parentTmpDir, src.getName()); 

        // Download progress of 0–100 is scaled to 0–75 on the caller's observer, so a file half
        // downloaded shows as 37.
        IProgressObserver tmpDwnPO = new ProgressAdapterForSplitProgress(observer, 0, 75);
        // Remaining 25% will be used for copying to Dest
               
        if (src.getWebFileType() == 1) // lesson bundle
        {
           LOG.info("Creating a Lesson Bundle at "+tmpDownloadDest.getFullPath());
           // Type 1 downloads each child into a fresh directory, which is then converted in place
           // to a lesson bundle. Type 2 streams one file, and any other type value skips both
           // branches.
           doLessonBundleDownload(src, tmpDownloadDest, tmpDwnPO);
           LessonBundleHostFile.convertToLessonBundle(tmpDownloadDest);
        } 
        else if (src.getWebFileType() == 2) // single file
        {
           doIndividualDownload(src, tmpDownloadDest, tmpDwnPO);
        }

        LOG.fine("Created TMP download file at "+tmpDownloadDest.getFullPath());
        LOG.fine("Copying to "+dest.getFullPath()+" isDestFileTmp: "+isDestFileTmp);
        
        File myFile= new File(tmpDownloadDest.getFullPath());
        // Marks the temporary result read-only. For a bundle this applies to the directory, while
        // its files were already set read-only as each one was written.
        myFile.setReadOnly();
        
        if (!isDestFileTmp) {
           // The copy reports through a second adapter mapping 0–100 to 75–100, so 40 percent
           // copied shows as 85.
           IProgressObserver tmpCpyPO = new ProgressAdapterForSplitProgress(observer, 75, 100);
           tmpDownloadDest.copyTo(dest, tmpCpyPO);
        }
    }

    /**
     * Downloads every child of a bundle into dest, which is deleted and recreated first so no
     * earlier file remains. Children are fetched one after another with no observer, so only
     * whole-file steps are reported and cancellation is not checked between bytes. With 4 children
     * the percentages sent are 0, 25, 50, 75 and then 100. An empty list leaves dest untouched,
     * and a null list throws a WebException.
     */
    @SuppressWarnings("nls")
    private void doLessonBundleDownload(IWebFile src, IFile dest, IProgressObserver observer) throws WebException {

        IFile[] files = src.listFiles(false, null);
        if (files == null) {
            throw new WebException(new Status("Web.Error.Download.To.File.text"), "No files present for RSS item "
                + src.getFullPath());
        }

        // The cast succeeds only when listFiles returns an actual IWebFile array.
        IWebFile[] args = (IWebFile[]) files;
        int curCnt = 0;
        int percent = 0;
        int totalArgs = args.length;     
        if (totalArgs > 0) {
            try {
                // delete the directory if it exists
                if (dest.doesExist()) {
                    LOG.fine("re-creating " + dest.getClass().getCanonicalName() + " ...");
                    dest.hardDelete();
                    dest.mkDir();
                    LOG.fine("re-creating " + dest.getFullPath() + " success.");
                } else {
                    dest.mkDir();
                }
            } catch (FileManagementException e) {
                Status status = new Status("Web.Error.Download.To.File.text");
                String message = "Error downloading to " + dest.getFullPath() + " " + e.getMessage();
                LOG.fine(message);
                throw new WebException(status, message, e);
            }

            for (int i = 0; i < totalArgs; i++) {
                IWebFile file = args[i];
                observer.setPercentage(percent);
                IFile destFile = childFile(dest, file.getName());
                doIndividualDownload(file, destFile, null);
                curCnt++;
                percent = curCnt * 100 / totalArgs;
            }
            observer.setPercentage(percent);
        }
    }

    /**
     * Returns the host file for name inside dir, after checking with canonical paths that the name
     * cannot leave dir. For dir /tmp/a, the name x.tns gives /tmp/a/x.tns and passes. The name
     * ../b resolves to /tmp/b, which lacks the prefix /tmp/a/, so it throws.
     */
    @SuppressWarnings("nls")
    private IFile childFile(IFile dir, String name) throws WebException {
        File base = new File(dir.getFullPath());
        try {
            String basePath = base.getCanonicalPath();
            String childPath = new File(base, name).getCanonicalPath();
            // The separator is appended so that a sibling such as /tmp/ab is not taken as lying
            // inside /tmp/a.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (name == null || !childPath.startsWith(prefix)) {
                throw new WebException(new Status("Web.Error.Download.To.File.text"), "Invalid file name " + name
                    + " for " + dir.getFullPath());
            }
        } catch (IOException e) {
            throw new WebException(new Status("Web.Error.Download.To.File.text"), "Invalid file name " + name
                + " for " + dir.getFullPath(), e);
        }
        return FileManagementFactory.hostFileFactory(dir.getFullPath() + File.separator + name);
    }

    /**
     * Streams one URL to dest in 4096-byte blocks. setUrlStr must run first because getInputStream
     * connects to the stored URL and requires HTTP 200. Any failure, including a connection error,
     * is rethrown as a WebException. Both streams are closed in finally, and dest is set read-only
     * once its output stream was opened.
     */
    @SuppressWarnings({ "unused", "boxing", "nls" })
    private void doIndividualDownload(IWebFile src, IFile dest, IProgressObserver observer) throws WebException {

        FileOutputStream out = null;
        InputStream inputStream = null;

        setUrlStr(src.getFullPath());

        LOG.fine("Downloading " + src.getFullPath() + " to " + dest.getFullPath());

        try {
             inputStream = getInputStream();

            File file = new File(dest.getFullPath());
            LOG.fine("Starting to write to " + file.getAbsolutePath());
            out = new FileOutputStream(file);

            byte[] buf = new byte[4096];
            int len;
            int totalLen = 0;

            while ((len = inputStream.read(buf)) != -1) {
                out.write(buf, 0, len);
                totalLen += len;
                if (observer != null) {
                    // The percentage is computed in long so that 100 times a large byte count
                    // cannot overflow int; 2048 of 8192 bytes gives 25.
                    observer.setPercentage((int) ((100L * totalLen) / src.getSize()));
                }
               // On cancellation the partial file is closed and deleted, and the loop ends so the
               // method returns normally without an exception.
               if (observer != null && observer.hasBeenCanceled()) {
                    out.close();
                    dest.hardDelete();
                    LOG.info("Transfer cancelled due to user input. Removing " + file.getAbsolutePath());
                    break;
               }
                
            }
            LOG.fine("Wrote " + totalLen + " bytes out of " + src.getSize() + " bytes to " + dest.getFullPath());
        } catch (Exception e) {
            IStatus status = new Status("Web.Error.Download.To.File.text");
            String message = status.getError() + " From: " + src.getFullPath() + " To: " + dest.getFullPath();
            LOG.info(message);
            throw new WebException(status, message, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                    File myFile=new File(dest.getFullPath());
                    myFile.setReadOnly();
                } catch (java.io.IOException ioe) {
                    LOG.fine("error closing the stream");
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (java.io.IOException ioe) {
                    LOG.fine("error closing the stream");
                }
            }
        }
    }
    

    /**
     * Wraps an observer and maps percentages from 0–100 onto the range from start to end; every
     * other call is passed through unchanged.
     */
    class ProgressAdapterForSplitProgress implements IProgressObserver {

        private final IProgressObserver originalPO;
        private final int startPercentageRange;
        private final int endPercentageRange;

        ProgressAdapterForSplitProgress(final IProgressObserver po, int spr, int epr) {
            this.originalPO = po;
            this.startPercentageRange = spr;
            this.endPercentageRange = epr;

        }

        @Override
        public boolean hasBeenCanceled() {
            return this.originalPO.hasBeenCanceled();
        }

        @Override
        public void setPercentage(int percent) {
            // Uses integer arithmetic, so with the range 0–75 a child's 50 becomes 75*50/100 = 37,
            // and with 75–100 it becomes 25*50/100+75 = 87.
            percent = (this.endPercentageRange - this.startPercentageRange) * percent / 100 + this.startPercentageRange;
            this.originalPO.setPercentage(percent);

        }

        @Override
        public void setCurrentFile(IFile file) {
            this.originalPO.setCurrentFile(file);
        }

        @Override
        public void setOverallCompletionCount(int completed, int total) {
            this.originalPO.setOverallCompletionCount(completed, total);

        }

        @Override
        public void reportError(IFile file, IStatus status) {
            this.originalPO.reportError(file, status);

        }

        @Override
        public int confirm(IFile file) {
            return this.originalPO.confirm(file);
        }

    }
}
