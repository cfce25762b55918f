package com.ti.et.web.handler;

import com.ti.et.fileManagement.exports.IStatus;

/**
 * A failure to reach or read web content; carries an IStatus for reporting it to a progress
 * observer.
 */
public class WebException extends Exception
{
  private static final long serialVersionUID = 1L;

  private final IStatus status;

  public WebException(IStatus status, Throwable cause)
  {
    // The message is the status's error text, so a null status fails here, unlike the other
    // constructors.
    super(status.getError(), cause);
    this.status = status;
  }

  public WebException(IStatus status, String message)
  {
    super(message);
    this.status = status;
  }

  public WebException(IStatus status, String message, Throwable cause)
  {
    super(message, cause);
    this.status = status;
  }

  public IStatus getStatus()
  {
    return status;
  }
}
