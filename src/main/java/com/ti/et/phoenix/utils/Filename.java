package com.ti.et.phoenix.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * this is a utility class to assist with various filename functions.
 *
 */
public class Filename {

    public static final int MAX_FILE_NAME_LENGTH = 100;
    public static final int MAX_OS_FILE_NAME_LENGTH = 255;
    /**
     * The '-' between 'Z' and ' ' is a literal, because it follows the range A-Z. Directory names
     * also exclude '.'.
     */
    private static final String VALID_REGEXP_STR = "[0-9a-zA-Z- _.]*";
    private static final String VALID_REGEXP_STR_DIR = "[0-9a-zA-Z- _]*";
    private static final String FIXER_REGEXP_STR = "[^0-9a-zA-Z- _.]";
    private static final Logger LOG = Logger.getLogger(Filename.class.getName());

    /**
     * Return a valid variation of the string passed in. if the String is legal it is returned
     * unchanged, if it is illegal a fixed version is returned.
     *
     * @param filename the filename to ensure validation of
     * @return the cleaned up filename
     */
    public static String getValidName(String filename) {
        return getValidName(filename, VALID_REGEXP_STR, FIXER_REGEXP_STR);
    }

    /**
     * Return a valid variation of the string passed in. if the String is legal it is returned
     * unchanged, if it is illegal a fixed version is returned. This method permits over-riding of
     * the validating and fixer regexp strings used
     *
     * @param fileName the filename to ensure validation of
     * @param validRegExp the regexp used to validate strings
     * @param fixerRegExp the regexp used to remove invalid characters
     * @return the cleaned up filename
     */
    public static String getValidName(String fileName, String validRegExp, String fixerRegExp) {
        // Valid names are still cut to MAX_FILE_NAME_LENGTH (100) characters.
        if (isValid(fileName, validRegExp)) {
            return truncate(fileName);
        } else {
            return truncate(fixName(fileName, fixerRegExp));
        }
    }

    /**
     * Return a valid filename for the passed in File object. If the File object name is valid it
     * is returned intact.
     *
     * @param file the file whose name is to be validated
     * @return the cleaned up filename
     */
    public static String getValidName(File file) {
        return getValidName(file.getName());
    }

    /**
     * Returns true if the String passed in is a valid directory name.
     *
     * @param fileName the filename to ensure validation of
     * @return true if the name is a valid directory name
     */
    public static boolean isValidDirectoryName(String fileName) {
        return isValid(fileName, VALID_REGEXP_STR_DIR);
    }

    public static boolean isValidFilenameLength(File file) {
        return Filename.isValidFilenameLength(file, MAX_OS_FILE_NAME_LENGTH);
    }

    public static boolean isValidFilenameLength(File file, int fileNameLength) {
        return Filename.isValidFilenameLength(file.getName(), fileNameLength);
    }

    public static boolean isValidFilenameLength(String fileName) {
        return Filename.isValidFilenameLength(fileName, MAX_OS_FILE_NAME_LENGTH);
    }

    /**
     * A null name throws a NullPointerException.
     */
    public static boolean isValidFilenameLength(String fileName, int fileNameLength) {
        return (fileName.length() <= fileNameLength);
    }

    /**
     * Returns true is passed in string is valid where valid is a regexp stored in this class
     *
     * @param fileName the filename to ensure validation of
     * @return true if the name matches the default valid regexp
     */
    public static boolean isValid(String fileName) {
        return isValid(fileName, VALID_REGEXP_STR);
    }

    /**
     * Returns true is passed in string is valid based on the regexp passed in
     *
     * @param fileName the filename to ensure validation of
     * @param regExp the regexp the whole name must match
     * @return true if the name matches the regexp
     */
    public static boolean isValid(String fileName, String regExp) {
        return fileName.matches(regExp);
    }

    public static String fixName(String fileName) {
        return fixName(fileName, FIXER_REGEXP_STR);
    }

    public static String fixName(String fileName, String regExp) {
        Pattern pattern = Pattern.compile(regExp);
        Matcher m = pattern.matcher(fileName);
        return m.replaceAll("");
    }

    public static String truncate(String fileName) {
        return truncate(fileName, MAX_FILE_NAME_LENGTH);
    }

    public static String truncate(String fileName, int maxStrLength) {
        String returnStr = fileName;
        if (fileName == null) {
            return fileName;
        }
        int fLength = fileName.length();
        if (fLength > maxStrLength) {
            returnStr = fileName.substring(0, maxStrLength);
        }
        return returnStr;
    }

    public static String truncateAndDisplayFileName(String fileName, int maxLength) {
        String returnStr = fileName;

        if (fileName == null) {
            return fileName;
        }

        if (fileName.length() > maxLength) {
            returnStr = fileName.substring(0, maxLength) + "...";
        }

        return returnStr;
    }

    /**
     * Removes the middle of the name and puts "..." there. For example, with length 120 and a
     * maximum of 100, 23 characters are removed: the name keeps 0..48 and 72..119, giving
     * 49+3+48=100 characters. The result is exactly the maximum length.
     */
    public static String truncate(String fileName, int maxStrLength, boolean elide) {

        int length = fileName.length();

        if (length > maxStrLength) {
            if (elide) {
                int fNameLength = length - maxStrLength + 3; //The 3 is to account for the elide value including '...'
                int removalPoint = (length / 2) - (fNameLength / 2);
                int endRemovalPoint = removalPoint + fNameLength;
                String replace = "...";

                return fileName.substring(0, removalPoint) + replace + fileName.substring(endRemovalPoint);
            } else {
                return truncate(fileName, maxStrLength);
            }
        } else {
            return fileName;
        }
    }

    /**
     * Only '\' is treated as a separator, so '/'-separated paths become one token. Such a path is
     * cut to maxStrLength-3 characters plus "...".
     */
    public static String truncatePathname(String filePath, int maxStrLength) {

        if (filePath.length() <= maxStrLength) {
            return filePath;
        }

        //Part 1: Lets break up the file path into pieces
        List<String> pathStr = new ArrayList<String>();
        StringTokenizer tokenizer = new StringTokenizer(filePath, "\\");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            pathStr.add(token);
        }

        //Part 2: Recursively add pieces of the filePath to build the longest path string shorter than maxStrLength
        return getLongestName(pathStr, 1, maxStrLength);
    }

    /**
     * Adds leading components one at a time until the result reaches maxStrLength, then returns
     * the previous, shorter version. If even the first component is too long, the result is cut to
     * maxStrLength-3 characters and "..." is added. With a single token, index 1 exceeds the list,
     * so the method must stop before then.
     */
    private static String getLongestName(List<String> pathNames, int pathBarValue, int maxStrLength) {
        String path = getPath(pathNames, pathBarValue);

        if (path.length() >= maxStrLength) {
            if (pathBarValue == 1) {
                return path.substring(0, maxStrLength - 3) + "...";
            } else {
                return getPath(pathNames, pathBarValue - 1);
            }
        } else {
            return getLongestName(pathNames, ++pathBarValue, maxStrLength);
        }
    }

    private static String getPath(List<String> pathStr, int pathBarValue) {
        StringBuffer sbuf = new StringBuffer();

        for (int index = 0; index < pathBarValue; index++) {
            sbuf.append(pathStr.get(index));
            sbuf.append("\\");
        }

        // The last component is always kept after "...\". For example, "C:\...\file.tns".
        sbuf.append("...\\");

        sbuf.append(pathStr.get(pathStr.size() - 1));

        return sbuf.toString();
    }

    public static String getName(File file) {
        return getName(file.getName());
    }

    /**
     * Removes everything from the last '.', so ".profile" becomes "".
     */
    public static String getName(String fileName) {
        int i = fileName.lastIndexOf('.');
        if (i > -1) {
            fileName = fileName.substring(0, i);
        }
        return fileName;
    }

    /**
     * The extension includes the leading '.', and is "" when there is none.
     */
    public static String getExtension(String fileName) {
        int i = fileName.lastIndexOf('.');
        if (i > -1) {
            return (fileName.substring(i));
        }
        return "";

    }

    public static String getExtension(File file) {
        String ext = null;
        String s = file.getName();
        int i = s.lastIndexOf('.');

        if (i > -1) {
            ext = s.substring(i);
        }
        return ext != null ? ext : "";
    }

    /**
     * Writability is judged by a "temp" file in the folder itself. For a plain file the folder is
     * its parent. An earlier failure to create the random temp file throws IOException, so the
     * result stays false.
     */
    public static boolean isFolderWritable(File folder) {
        File tmpFile = null;
        File tmpFileFromDir = null;
        boolean createdFromDir = false;
        boolean isWritable = false;

        try {
            if (folder != null) {
                File tmpFileDir = null;
                if (folder.isFile()) {
                    tmpFileDir = folder.getParentFile();
                } else {
                    tmpFileDir = folder;
                }
                tmpFile = File.createTempFile("FCC", "tmp", tmpFileDir);
                tmpFileFromDir = new File(tmpFileDir.getAbsolutePath() + File.separatorChar + "temp");
                createdFromDir = tmpFileFromDir.createNewFile();
                if (tmpFileFromDir != null && tmpFileFromDir.exists()) {
                    if (tmpFileFromDir.canWrite()) {
                        isWritable = true;
                    }
                }
            }
        } catch (IOException ex) {
            // This branch is reached only when folder is non-null, because a null folder never
            // enters the try.
            LOG.log(Level.SEVERE, "isFolderWritable:" + folder.getAbsolutePath(), ex);
        } catch (Exception e) {
            LOG.log(Level.SEVERE, "isFolderWritable:" + folder.getAbsolutePath(), e);
        } finally {
            if (tmpFile != null) {
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
            }
            // Only remove the "temp" file if it was created here, never a pre-existing one
            if (tmpFileFromDir != null && createdFromDir) {
                if (tmpFileFromDir.exists()) {
                    tmpFileFromDir.delete();
                }
            }
        }
        return isWritable;
    }

    /**
     * Will generate a unique filename given an existing filename and an optional extension to
     * change the file name. If no argument is provided or the argument is an empty string, it is
     * assumed that an extension should not be added. The original file's extension is always
     * dropped before the new extension, if any, is appended.
     *
     * @param origFile Original file to read file name from.
     * @param newExtension Extension to be added to the file name (optional)
     * @return File representing the available unique file name. null returned if an available
     * unique filename was not found.
     */
    public static File getNextUniqueFilename(File origFile, String newExtension) {
        boolean found = false;

        String fileName = getName(origFile);
        File newFile = null;
        String fileExt = newExtension;
        String updatedExt = "";

        if ((fileExt == null) || (fileExt.equalsIgnoreCase(""))) {
            LOG.fine("No extension specified for new filename!");
        } else {
            updatedExt = "." + fileExt;
            fileName = fileName + updatedExt;
        }

        String filePath = origFile.getParent() != null ? origFile.getParent() + File.separator : "";

        //See if file name in current format is available to use.
        newFile = new File(filePath + fileName);

        if (newFile.exists()) {
            String origFileNameTmp = Filename.getName(origFile);
            // This counts characters left for digits within MAX_FILE_NAME_LENGTH after "(" and
            // ")". For example, a 90-character name leaves 8 characters.
            int numAppendCharsLeft = MAX_FILE_NAME_LENGTH - origFileNameTmp.length() - 2; //must have at least space for ( and )
            int maxExpandLen = 8;
            String s = null;

            if (numAppendCharsLeft <= 0) {
                LOG.warning("The file name is too long to add additional characters!");
                return null;
            } else {
                LOG.fine("New file name can append up to " +
                        numAppendCharsLeft + " characters!");

                //Set s to be the max reasonable new file digit addition we desire
                s = new String("9");
                if (numAppendCharsLeft > maxExpandLen) {
                    numAppendCharsLeft = maxExpandLen;
                }

                // Builds a string of numAppendCharsLeft+1 nines. With the cap of 8 this gives
                // 999999999, the largest suffix tried, which still fits in an int.
                for (int i = 1; i <= numAppendCharsLeft; i++) {
                    s = s + "9";
                }

                maxExpandLen = Integer.parseInt(s); //upper bound for the numeric suffix
            }

            //Now check for next possible file being available.
            for (int i = 2; i <= maxExpandLen; i++) {
                s = origFileNameTmp + "(" + i + ")";
                s = s + updatedExt;
                newFile = new File(filePath + s);

                if (!newFile.exists()) {
                    found = true;
                    break;
                }
            }
        } else {
            found = true;
        }

        //Did we find one? If not report this.
        if (!found) {
            newFile = null;
            LOG.severe("Next unique file from orig file could not be determined");
        } else {
            LOG.fine("Next unique file name " + "from orig file shall be:" +
                    newFile.getPath());
        }

        return newFile;
    }
}
