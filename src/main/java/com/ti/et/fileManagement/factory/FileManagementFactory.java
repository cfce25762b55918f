package com.ti.et.fileManagement.factory;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IFileManagement;
import com.ti.et.fileManagement.implementation.FileManagement;
import com.ti.et.fileManagement.implementation.HostFile;
import com.ti.et.navnetcommproxy.NavNetCommProxy;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.web.handler.IWebHandler;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds process-wide state: the shared IFileManagement and the map from extension to the IFile
 * class built for host paths.
 */
public class FileManagementFactory
{
  private static          IFileManagement                 sFileManagement           = null;
  
  private static          IResourceManagement             sResourceManagement       = null;

  private static          NavNetCommProxy                 sConnectivityAPI          = null;

  private static          IWebHandler                     sWebHandler               = null;

  /**
   * Keys are compared exactly as getExtension returns them, so case and a leading dot must match
   * at registration.
   */
  private static          Map<String, Class>              sExtensionToClassMap      = new HashMap<String, Class>();

  /**
   * Package-visible so other classes in this package log through the same logger.
   */
  final static            Logger                          LOGGER                    = Logger.getLogger(FileManagementFactory.class.getName());
  
  private FileManagementFactory()
  {
  
  }

  /**
   * Must be called before the first getFileManagement call; later calls do not reach an instance
   * that already exists.
   */
  public static void configureFactory(IResourceManagement resourceManagement, NavNetCommProxy connectivityAPI, IWebHandler webHandler)
  {
    sResourceManagement = resourceManagement;
    
    sConnectivityAPI = connectivityAPI;
    
    sWebHandler = webHandler;
  }

  /**
   * Lazily builds the single instance, wiring in whatever configureFactory stored, which may still
   * be null.
   */
  public synchronized static IFileManagement getFileManagement()
  {
    if (null == sFileManagement)
    {
      sFileManagement = new FileManagement();
      
      sFileManagement.setResourceManagement(sResourceManagement);
      
      sFileManagement.setCommProxy(sConnectivityAPI);
      
      sFileManagement.setWebHandler(sWebHandler);
    }

    return sFileManagement;
  }

  /**
   * This method allows associating an extension with a subclass of IFile. The
   * static hostFileFactory() method instantiates the associated type of file
   * based on the extension of the path of the file. The subclass must have a
   * constructor taking the path as a String.
   * 
   * @param extension
   *          - The extension to be associated with the subclass of IFile given.
   * @param clazz
   *          - The Class of the subclass of IFile to instantiate.
   * @return
   *          - true if the class was registered, false if it has no suitable
   *            constructor.
   */
  public synchronized static <T extends IFile> boolean registerHostFileType(String extension, Class<T> clazz)
  {
    boolean successful = true;
    
    try
    {
      // Checked here so that hostFileFactory can rely on a public constructor taking a String for
      // every registered class.
      clazz.getConstructor(new Class[] { String.class });
    }
    catch (SecurityException | NoSuchMethodException e)
    {
      successful = false;
    }

    if (successful)
    {
      // A later registration for the same extension replaces the earlier one.
      sExtensionToClassMap.put(extension, clazz);
    }

    return successful;
  }

  /**
   * This method is used to get a new IFile of the registered type for a given
   * extension.
   * 
   * @param path
   *          - The path of the file to be created.
   * @return
   *          - An HostFile object, or if a subclass of IFile is associated
   *            with the extension provided, an instance of the subclass
   *            associated with the extension will be returned.
   */
  public synchronized static IFile hostFileFactory(String path)
  {
    // A plain HostFile is built first only to learn the extension, and it is also the fallback
    // value.
    IFile hostFile = new HostFile(path);

    String extension = hostFile.getExtension();
    
    Class clazz = sExtensionToClassMap.get(extension);
    
    if (null != clazz)
    {
      try
      {
        Constructor constructor = clazz.getConstructor(new Class[] { String.class });
        
        // If construction fails, the plain HostFile is returned after logging, so callers always
        // get a non-null file.
        hostFile = (IFile) constructor.newInstance(new Object[] { path });
      }
      catch (Exception e)
      {
        LOGGER.log(Level.SEVERE, "Unable to construct IFile instance for: " + path, e);
      }
    }
    
    return hostFile;
  }
}
