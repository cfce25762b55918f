/*
 * Declares the file-management service: setters that wire in the comm proxy, resource management
 * and web handler, batch operations over IFile arrays that report through an IProgressObserver,
 * device and web-location enumeration, listener registration, and predicates that classify a file
 * as a document or one of several OS image kinds. FileManagementFactory.getFileManagement builds
 * one cached instance and calls setResourceManagement, setCommProxy and setWebHandler on it once,
 * with whatever configureFactory stored earlier. configureFactory must therefore run before the
 * first get, or those setters receive null. No method here declares a checked exception.
 */
package com.ti.et.fileManagement.exports;

import com.ti.eps.pxconnect.app.IPXFile;
import com.ti.eps.pxconnect.app.PXFile;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.fileManagement.implementation.NspireDevice;
import com.ti.et.fileManagement.implementation.NspireDeviceFile;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.web.handler.IWebHandler;

import java.beans.PropertyChangeListener;

public interface IFileManagement
{
  /**
   * The factory passes the NavNetCommProxy it was configured with, typed here only as ICommProxy.
   */
  public      void                setCommProxy(ICommProxy commProxy);
  
  public      ICommProxy          getCommProxy();
  
  public      void                setResourceManagement(IResourceManagement resourceManagementinterface);
  
  public      void                setWebHandler(IWebHandler webHandler);

  public      IResourceManagement getResourceManagement();

  /**
   * Returns nothing and declares no exception, so per-file outcomes can reach the caller only
   * through the observer or an unchecked exception.
   */
  public      void                deleteFiles(                                      IFile[] fileArr,                                      IProgressObserver progressObserver);
  
  public      void                copyFiles(                                        IFile[] fileArr,                                      IFile destinationFile,                  boolean recursiveDeleteToMatchCorrectList,  IProgressObserver progressObserver);
  
  /**
   * Same parameters as CopyFiles.saveSingleFileToFile. That method returns without copying when
   * any argument is null, when fileFrom is a folder, or when fileTo is not a file.
   */
  public      void                saveSingleFileToFile(                             IFile fileFrom,                                       IFile fileTo,                           IProgressObserver progressObserver);

  public      boolean             shouldWeReject(                                   IFile[] fileArr);

  public      boolean             shouldWeTreatAsMove(                              IFile[] fileArr,                                      IFile sourceFile);

  public      void                moveFiles(                                        IFile[] fileArr,                                      IFile destinationFile,                  IProgressObserver observer);

  /**
   * Unlike IFile.listFiles and listFilesPerSearchCriteria, neither listing takes a recurse flag;
   * the second adds only the ISearchCriteria argument.
   */
  public      IFile[]             dirListing(                                       IFile file,                                           IProgressObserver observer);

  public      IFile[]             dirListingPerSearchCriteria(                      IFile file,                                           IProgressObserver observer,             ISearchCriteria criteria);

  public      IDevice[]           enumerateConnectedDevices();
  
  public      IDevice[]           enumerateWebLocations();
  
  public      IWebHandler         getWebHandler();

  public      IDevice             hostAsDevice();
  
  /**
   * Declares no throws clause, so besides the returned IFile the IStatus argument is the only
   * declared channel, whereas IFile.mkUniqueChildDir throws FileManagementException.
   */
  public      IFile               mkUniqueChildDir(                                 IFile parent,                                         String preferredName,                   IStatus status);
  
  /**
   * Overload that takes concrete NspireDevice, PXFile and NspireDeviceFile values instead of a
   * parent IFile.
   */
  public      IFile               mkUniqueChildDir(                                 NspireDevice nspireDevice,                            PXFile handheld,                        NspireDeviceFile nspireFile,  String preferredName,  IStatus status);
  
  /**
   * Like mkUniqueChildDir, this takes an IStatus where IFile.rename throws
   * FileManagementException.
   */
  public      void                renameFile(                                       IFile file,                                           String preferredName,                   IStatus status);
  
  public      void                addConnectedDevicesChangedListener(               ConnectedDevicesChangedListener changedListener);

  public      void                removeConnectedDevicesChangedListener(            ConnectedDevicesChangedListener changedListener);
  
  /**
   * Goes the opposite way from IFile.createFromIFile, which turns an IFile into an IPXFile.
   */
  public      IFile               createFromIPXFile(                                IPXFile file);
  
  public      void                shutDown();
  
  public      void                addIDevicePropertyChangedListener(                PropertyChangeListener changeListener);
  
  public      void                removeIDevicePropertyChangedListener(             PropertyChangeListener changeListener);
  
  /** Central check for whether a given file is supported.
   * 
   * @param file
   * @return boolean
   */
  public      boolean             isFileSupported(                                  IFile file);
  
  /**
   * Each of these predicates takes one IFile and returns a boolean without declaring
   * FileManagementException, although IFile queries such as isFile do.
   */
  public      boolean             isNSpireDocumentFile(                             IFile file);
  
  public      boolean             isNSpireCASColorOSFile(                           IFile file);
  
  public      boolean             isNSpireNonCASColorOSFile(                        IFile file);
  
  public      boolean             isNSpireRefreshNonCASColorOSFile(                 IFile file);

  public      boolean             isNSpireRefreshCASColorOSFile(                    IFile file);

  public      boolean             isNSpireRefreshExactColorOSFile(                  IFile file);
  
  public      boolean             isNSpireCASCmOSFile(                              IFile file);
  
  public      boolean             isNSpireNonCASCmOSFile(                           IFile file);
  
  public      boolean             isNSpireLabCradleOSFile(                          IFile file);
  
  public      boolean             isNSpireOSFile(                                   IFile file);
  
  public      boolean             isNSpireOSCasFile(                                IFile file);

  public      boolean             isNSpireOSNonCasFile(                             IFile file);

  public      boolean             isNSpireOSExactFile(                              IFile file);
  
  /** Returns whether only supported files should be shown.
   * 
   * @return boolean
   */
  public      boolean             isNspireSupportedOnly();
  
  /** Sets whether only supported files should be shown.
   * 
   * @param supportedOnly
   */
  public      void                setNspireSupportedOnly(                           boolean supportedOnly);
}
