/*
 * Package-private checked exception with an optional message; callers must catch or declare it.
 */
package com.ti.et.phoenix.nsdk.actions;

/**
 * CSV exception
 */
class MalformedCsvException extends Exception {

  private static final long serialVersionUID = 1L;

  MalformedCsvException() {
    super();
  }

  MalformedCsvException(final String message) {
    super(message);
  }

}
