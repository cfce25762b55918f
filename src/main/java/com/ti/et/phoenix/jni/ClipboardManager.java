package com.ti.et.phoenix.jni;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ImageConverter;
import com.ti.et.phoenix.gui.DataSelection;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.AbstractMultiResolutionImage;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * This class performs the function of allowing both Java and C++ to
 * access the system clipboard.  The body of this class is run from
 * the Java portion and hooks allow interaction with the native
 * clipboard managers.
 */
public class ClipboardManager
  implements ClipboardOwner
{
  // =========================================================================
  // Class Variables
  // =========================================================================
  private static final String KPLAINTEXTMIMETYPE = "text/plain";
  private static final String KIMAGEMIMETYPE = "image/x-java-image";
  private static final String DATA_FLAVOR_DESC = "TI Private MimeType";
  private static final String CLASS_FLAVOR_DESC =
    ";class=com.ti.et.phoenix.jni.ClipboardObject";

  private static final Logger LOG =
    Logger.getLogger(ClipboardManager.class.getName());

  // =========================================================================
  // Instance Variables
  // =========================================================================
  private Hashtable<DataFlavor, Object> mTable = null;
  private final Application mApp;

  // =========================================================================
  // Constructors
  // =========================================================================
  /**
   * Constructor
   */
  public ClipboardManager()
  {

    // The application hash code is stored in every ClipboardObject this manager creates, and
    // isDataFromSameApp compares against it later, so mApp must be set before any data is stored.
    mApp = Application.getINSTANCE();
    // The native side is initialized in the constructor, so it runs before any clipboard hook can
    // call back into this object.
    ClipboardInit();
  }

  // =========================================================================
  // Native Methods
  // =========================================================================
  /**
   * Initialize the native clipboard.
   */

  public native void ClipboardInit();

  // =========================================================================
  // Methods
  // =========================================================================
  /**
   * Create the clipboard...
   */

  public void createClipboard()
  {
    LOG.log(Level.FINEST, "createClipboard");
    // mTable stays null until this runs, so every other method that locks or touches the table
    // throws a NullPointerException if createClipboard has not been called first.
    mTable = new Hashtable<DataFlavor, Object>();
  }

  public void clearClipboardContents()
  {
    LOG.log(Level.FINEST, "clearClipboardContents");
    synchronized (mTable)
    {
      mTable.clear();
    }
  }

  /**
   * Stores data in the Java Clipboard.
   * 
   * @param abyte
   *          byte[] data to store to the clipboard.
   * @param size
   *          int size of data to copy
   * @param flavorString
   *          data flavor (Mime Type)
   * @return always true.
   */

  public boolean setClipboardContents(byte[] abyte, int size,
    String flavorString)
  {
    if (LOG.isLoggable(Level.FINEST))
    {
      // new String(abyte) uses the platform charset here, which differs from the UTF8 decode
      // below, so the log text can differ from the stored string.
      LOG.log(Level.FINEST, "setClipboardContents byte[] = "
        + new String(abyte) + ", size = " + size + ", type = " + flavorString);
    }
    DataFlavor aDataFlavor = null;
    Object aClipboardObject = null;

    // Plain text is stored as a String under stringFlavor so other applications can paste it; if
    // UTF8 decoding fails the flavor is still put with a null value.
    if (flavorString.contentEquals(KPLAINTEXTMIMETYPE))
    {
      aDataFlavor = DataFlavor.stringFlavor;
      try
      {
        aClipboardObject = new String(abyte, "UTF8");
      }
      catch (UnsupportedEncodingException e)
      {
        LOG.log(Level.SEVERE, "ClipboardManger", e);
      }
    }
    else
    {
      // Create a DataFlavor with the given mime-type and add it to the Hashtable
      aDataFlavor =
        new DataFlavor(flavorString + CLASS_FLAVOR_DESC, DATA_FLAVOR_DESC);
      // The size argument is ignored: the object records abyte.length instead, and the id marks
      // the data as coming from this application instance.
      aClipboardObject =
        new ClipboardObject(abyte, abyte.length, aDataFlavor, mApp.hashCode());
    }

    synchronized (mTable)
    {
      // A second call with the same flavor replaces the earlier entry, so the table holds at most
      // one object per flavor.
      mTable.put(aDataFlavor, aClipboardObject);
    }
    return true;
  }

  /**
   * Puts the collected data on the system clipboard and clears the table.
   */

  public void commit()
  {
    LOG.log(Level.FINEST, "Commit clipboard");
    synchronized (mTable)
    {
      // An empty table leaves the system clipboard untouched, so committing with nothing stored
      // does not wipe what another application placed there.
      if (!mTable.isEmpty())
      {
        try
        {
          DataSelection data = new DataSelection(mTable);

          // Passing this as owner makes lostOwnership fire once another application takes the
          // clipboard.
          Toolkit.getDefaultToolkit().getSystemClipboard()
            .setContents(data, this);
        }
        catch (ClassCastException cce)
        {
          LOG.log(Level.SEVERE, "ClipboardManger", cce);
        }
      }

    }

    // The table is cleared even when setting the system clipboard failed, so a failed commit drops
    // the collected data.
    clearClipboardContents();
  }

  public static native void performCommitN();

  public void performCommonCodeCommit()
  {
    performCommitN();
  }

  /**
   * Pulls data out of the Java Clipboard. It should be
   * noted that this function is single data type oriented. This means it will only pull out a
   * single data type/object from the system clipboard.
   * 
   * @param flavorString
   *          mime type string
   * @return ClipboardObject that contains data matching the mime type passed in.
   */

  public ClipboardObject getClipboardContents(String flavorString)
  {
    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.log(Level.FINEST, "getClipboardContents " + flavorString);
    }
    Object clipdata = null;
    ClipboardObject data = null;
    DataFlavor flavor = null;
    try
    {
      // Process mime-type
      if (flavorString != null)
      {
        if (flavorString.contentEquals(KPLAINTEXTMIMETYPE))
        {
          flavor = DataFlavor.stringFlavor;
        }
        else if (flavorString.contentEquals(KIMAGEMIMETYPE))
        {
          flavor = DataFlavor.imageFlavor;
        }
        else
        {
          // A null flavorString leaves flavor null, and getTransferData(null) is then handled by
          // the Transferable; the result only counts if it matches one of the types checked below.
          flavor =
            new DataFlavor(flavorString + CLASS_FLAVOR_DESC, DATA_FLAVOR_DESC);
        }
      }

      if (Toolkit.getDefaultToolkit() != null
        && Toolkit.getDefaultToolkit().getSystemClipboard() != null
        && Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this) != null)
      {
        Transferable aTransferable =
          Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);

        DataFlavor[] flavors = aTransferable.getTransferDataFlavors();
        for (DataFlavor f : flavors)
        {
          if (LOG.isLoggable(Level.FINEST))
            LOG.log(Level.FINEST, f.getMimeType());
        }

        // A flavor that the clipboard does not offer raises UnsupportedFlavorException, which is
        // logged at FINE and leaves clipdata null, so the method returns null.
        clipdata = aTransferable.getTransferData(flavor);
      }
    }
    catch (IOException e)
    {
      LOG.log(Level.SEVERE, "ClipboardManger caught IOException", e);
    }
    catch (HeadlessException h)
    {
      LOG.log(Level.SEVERE, "ClipboardManger caught HeadlessException", h);
    }
    catch (UnsupportedFlavorException fe)
    {
      LOG.log(Level.FINE,
        "ClipboardManger caught UnsupportedFlavorException. Cause: "
          + fe.getMessage());
    }

    // First: if ClipboardObject and class match ClipboardObject
    if (clipdata instanceof ClipboardObject)
    {
      data = (ClipboardObject) clipdata;
    }
    // Second: if String and class matches String
    else if (clipdata instanceof String)
    {
      String str = (String) clipdata;
      byte[] bytes = null;
      try
      {
        // Stop users from copying enormous amounts of data.
        if (str.length() < 65536)
        {
          bytes = str.getBytes("UTF8");
          data =
            new ClipboardObject(bytes, bytes.length, DataFlavor.stringFlavor,
              mApp.hashCode());
        }
        else
        {
          LOG.log(Level.WARNING,
            "String data flavor is larger than 65536 bytes... show warning");
          JOptionPane.showMessageDialog(Application.getINSTANCE()
            .getMainFrame(), MessageUtils
            .lookupMessage("app.clipboard.paste.error"), Application
            .getINSTANCE().getTitle(), JOptionPane.ERROR_MESSAGE);
        }
      }
      catch (UnsupportedEncodingException e)
      {
        LOG.log(Level.SEVERE, e.getMessage());
      }

    }
    else if (clipdata instanceof BufferedImage
      || clipdata instanceof AbstractMultiResolutionImage)
    {
      BufferedImage bi = getBufferedImageFromClipboardContents(clipdata);

      if (bi == null)
      {
        LOG.log(Level.WARNING, "Can not get image data from Clipboard.");
        // Returns null here rather than the empty object that is returned below for an unsupported
        // image.
        return data;
      }
      // On Mac, write the raster back into the image before converting it.
      if (PlatformManagement.isMac())
      {
        bi.setData(bi.getRaster());
      }

      ImageConverter converter = new ImageConverter();
      // The image is converted to bytes and labeled as image/bmp in the private flavor, whatever
      // mime type the caller asked for.
      boolean status = converter.loadImage(bi);
      if (status)
      {
        int imageSize = converter.getImageSize();
        byte[] imageData = new byte[imageSize];
        status = converter.getImageData(imageData);
        if (status)
        {
          flavor =
            new DataFlavor("image/bmp" + CLASS_FLAVOR_DESC, DATA_FLAVOR_DESC);
          data =
            new ClipboardObject(imageData, imageSize, flavor, mApp.hashCode());
        }
      }

      if (!status)
      {
        LOG.log(Level.WARNING, "Image type not supported");
        JOptionPane.showMessageDialog(Application.getINSTANCE()
          .getMainFrame(), MessageUtils
          .lookupMessage("app.clipboard.paste.error"), Application
          .getINSTANCE().getTitle(), JOptionPane.ERROR_MESSAGE);
        // On failure the caller gets an empty text object (null data, size 0) rather than null,
        // which tells it that an image was present but could not be used.
        data =
          new ClipboardObject(null, 0, DataFlavor.stringFlavor, mApp.hashCode());
      }
    }
    return data;
  }

  /**
   * Checks whether the clipboard data of the given mime type was placed there
   * by this application.
   * 
   * @param flavorString
   *          mime type string
   * @return true if the clipboard object carries this application's id
   */
  public boolean isDataFromSameApp(String flavorString)
  {
    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.log(Level.FINEST, "getClipboardContents " + flavorString);
    }
    Object clipdata = null;
    ClipboardObject data = null;
    DataFlavor flavor = null;
    boolean isSameApp = false;
    try
    {
      // Process mime-type
      if (flavorString != null)
      {
        // Only the private ClipboardObject flavor is checked, so plain text or images on the
        // clipboard always give false.
        flavor =
          new DataFlavor(flavorString + CLASS_FLAVOR_DESC, DATA_FLAVOR_DESC);
      }

      if (Toolkit.getDefaultToolkit() != null
        && Toolkit.getDefaultToolkit().getSystemClipboard() != null
        && Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this) != null)
      {
        Transferable aTransferable =
          Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);

        if (aTransferable.getTransferData(flavor) != null)
        {
          clipdata = aTransferable.getTransferData(flavor);
        }
      }
    }
    catch (IOException e)
    {
      LOG.log(Level.SEVERE, "ClipboardManger caught IOException", e);
    }
    catch (HeadlessException h)
    {
      LOG.log(Level.SEVERE, "ClipboardManger caught HeadlessException", h);
    }
    catch (UnsupportedFlavorException fe)
    {
      LOG.log(Level.FINE,
        "ClipboardManger caught UnsupportedFlavorException. Cause: "
          + fe.getMessage());
    }

    // First: if ClipboardObject and class match ClipboardObject
    if (clipdata instanceof ClipboardObject)
    {
      data = (ClipboardObject) clipdata;
    }

    // The id matches only data created by the same application object, through the stored
    // mApp.hashCode().
    if (data != null && data.getId() == mApp.hashCode())
    {
      isSameApp = true;
    }

    return isSameApp;
  }

  /**
   * Tells what data is available in the system clipboard.
   * 
   * @param mimetype
   *          mime type
   * @return true or false depending if data in clipboard matches what mimetype is passed in.
   */

  public boolean isDataTypeAvailable(String mimetype)
  {
    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.log(Level.FINEST, "isDataTypeAvailable String " + mimetype);
    }
    boolean mimeTypeFound = false;
    // mimetype must not be null, because contentEquals would throw.
    if (mimetype.contentEquals(KPLAINTEXTMIMETYPE))
    {
      mimeTypeFound =
        Toolkit.getDefaultToolkit().getSystemClipboard()
          .isDataFlavorAvailable(DataFlavor.stringFlavor);
    }
    else if (mimetype.contentEquals(KIMAGEMIMETYPE))
    {
      mimeTypeFound =
        Toolkit.getDefaultToolkit().getSystemClipboard()
          .isDataFlavorAvailable(DataFlavor.imageFlavor);
    }
    else
    {
      DataFlavor flavor =
        new DataFlavor(mimetype + CLASS_FLAVOR_DESC, DATA_FLAVOR_DESC);
      mimeTypeFound =
        isDataTypeAvailable(Toolkit.getDefaultToolkit().getSystemClipboard(),
          flavor);
    }
    return mimeTypeFound;
  }

  /**
   * This function is used to determine the data available in the clipboard based upon the
   * Dataflavor that is passed in.
   * 
   * @param clipboard
   *          clipboard to query
   * @param dataflavor
   *          DataFlavor to look for
   * @return true if clipboard has data type/DataFlavor passed in
   */

  private boolean isDataTypeAvailable(Clipboard clipboard, DataFlavor dataflavor)
  {
    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.log(
        Level.FINEST,
        "isDataTypeAvailable Clipboard " + clipboard.getName() + " Flavor "
          + dataflavor.getMimeType());
    }
    return clipboard.isDataFlavorAvailable(dataflavor);
  }

  /**
   * This function is used to determine how many items found in the system clipboard match up
   * with DataType values passed in. The function goes through a list of values/DataType and
   * determines if the clipboard contents matches up with them.
   * 
   * @param mimeTypeList
   *          list of mime types to look for
   * @return returns the number of matches found among the DataTypes and what exists in the clipboard
   */

  public int getAvailableDataTypeCount(String[] mimeTypeList)
  {
    int numMatches = 0;
    // Each entry is tested on its own, so a mime type listed twice is counted twice.
    for (int i = 0; i < mimeTypeList.length; i++)
    {
      if (LOG.isLoggable(Level.FINEST))
      {
        LOG.log(Level.FINEST, "getAvailableDataTypeCount  " + mimeTypeList[i]);
      }
      if (isDataTypeAvailable(mimeTypeList[i]))
      {
        numMatches++;
      }
    }
    return numMatches;
  }

  /**
   * This is part the OwnerShip implementation needed if interested in notification when someone
   * takes ownership of the system clipboard
   * 
   * @param clipboard
   *          cp
   * @param transferable
   *          trans
   */
  @Override
  public void lostOwnership(Clipboard clipboard, Transferable transferable)
  {
    LOG.log(Level.FINEST, "Lost Clipboard Ownership");
  }

  // =========================================================================
  // Private Methods
  // =========================================================================
  /**
   * Get a BufferedImage from a clipboard contents
   */
  private BufferedImage getBufferedImageFromClipboardContents(
    Object aClipboardContents)
  {
    if (aClipboardContents instanceof AbstractMultiResolutionImage)
    {
      AbstractMultiResolutionImage mrim =
        (AbstractMultiResolutionImage) aClipboardContents;
      // Only the first resolution variant is used; a variant that is not a BufferedImage throws
      // ClassCastException, which this method does not catch.
      Iterator it = mrim.getResolutionVariants().iterator();

      while (it.hasNext())
      {
        // Assume the first resolution variant is a BufferedImage.
        return (BufferedImage) it.next();
      }
    }
    else if (aClipboardContents instanceof BufferedImage)
    {
      return (BufferedImage) aClipboardContents;
    }
    return null;
  }
}
