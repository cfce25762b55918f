package com.ti.et.phoenix.jni;

import java.awt.datatransfer.DataFlavor;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.logging.Logger;

/**
 * This class is used for passing data between the clipboard
 * and/or C++
 * Any data placed in the clipboard must have a MimeType
 * associated with it. That MimeType helps to identify the
 * content that is being used. This class was created to help
 * store data in the clipboard
 */
public class ClipboardObject
  implements Serializable
{
  /**
   * A fixed serialVersionUID keeps earlier serialized forms readable; changing the fields may need
   * a new value.
   */
  private static final long serialVersionUID = -5700061155785307847L;
  private byte[] mData = null;
  private int mSize = 0;
  private DataFlavor mFlavor = null;
  private static final Logger log =
    Logger.getLogger(ClipboardObject.class.getName());
  /**
   * mId holds the creator's hash code; equal ids are how data from the same application is
   * recognized.
   */
  private int mId;

  /**
   * This is the overall constructor that needs to take in the data that will be  stored in the
   * clipboard along with the size of the data and what the flavor is (aka MimeType)
   * 
   * @param input
   *          byte[] data to be stored in the clipboard
   * @param size
   *          the length of the data in the byte array
   * @param flavor
   *          the MimeType associated with what is in the byte array
   * @param id
   *          id of the application that created the data
   */

  public ClipboardObject(byte[] input, int size, DataFlavor flavor, int id)
  {
    setData(input);
    setSize(size);
    setFlavor(flavor);
    mId = id;
  }

  /**
   * Set the size of the data
   * 
   * @param size
   *          the length of the data in the internals of this class
   */

  public void setSize(int size)
  {
    // mSize is not checked against the array length, so getSize and getLength can disagree.
    mSize = size;
  }

  /**
   * Set the data to be stored in this object
   * 
   * @param data
   *          the data itself.
   */

  public void setData(byte[] data)
  {
    if (data != null)
    {
      // The array is copied on the way in and on the way out, so callers cannot change the stored
      // bytes; a null argument leaves the earlier value in place.
      mData = data.clone();
    }
  }

  /**
   * gets the size of the data
   * 
   * @return the size of the data
   */

  public int getSize()
  {
    return mSize;
  }

  /**
   * The way that Data in the clipboard is identified is through the DataFlavor.
   * This sets the DataFlavor of this object.
   * 
   * @param flavor
   *          the Mime-type of this data
   */

  public void setFlavor(DataFlavor flavor)
  {
    mFlavor = flavor;
  }

  /**
   * This function will return the DataFlavor/Mimetype of the data...
   * 
   * @return the data flavor in use in this object
   */

  public DataFlavor getFlavor()
  {
    return mFlavor;
  }

  /**
   * This will return the length of the data contained in this object
   * 
   * @return length of the data contained in this clipboard object
   */

  public int getLength()
  {
    // This throws NullPointerException when the object was built with null data, as the failed
    // image paste above does.
    return mData.length;
  }

  /**
   * gets the data contained in this object
   * 
   * @return returns the byte[] data contained in this object
   */

  public byte[] getData()
  {
    byte[] data = null;
    if (mData != null)
    {
      data = mData.clone();
    }
    return data;
  }

  @Override
  public String toString()
  {
    String str = null;
    try
    {
      // Null data makes this throw NullPointerException, which the catch below does not handle.
      str = new String(mData, "UTF8");
    }
    catch (UnsupportedEncodingException e)
    {
      log.info(e.getMessage());
    }

    return str;
  }

  public void setId(int id)
  {
    mId = id;
  }

  public int getId()
  {
    return mId;
  }
}
