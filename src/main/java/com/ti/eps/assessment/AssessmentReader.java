package com.ti.eps.assessment;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Thin wrapper over native routines. Buffers it returns are owned by the native side and go back
 * through freeQuestionBuffer.
 */
public final class AssessmentReader {

  private static final Logger LOGGER = Logger.getLogger(AssessmentReader.class.getName());

  private static native ByteBuffer readAssessmentFileN(String filename);

  private static native void freeQuestionBufferN(ByteBuffer buffer);

  /**
   * Returns null if the native read fails. Catching Throwable also covers a native library that
   * could not be linked. Synchronizing on the class serializes native reads with frees.
   */
  public synchronized static ByteBuffer readAssessmentFile(String filename) throws IOException {
    ByteBuffer buffer = null;
    try {
      buffer = readAssessmentFileN(filename);
    } catch (Throwable e) {
      LOGGER.log(Level.SEVERE, "UNABLE TO USE THE QUESTION EXTRACTOR!!", e);
    }

    if (buffer == null)
      if (LOGGER.isLoggable(Level.FINE)) {
        LOGGER.fine("readAssessmentFileN() returned null for file '" + filename + "'");
      }

    return buffer;
  }

  /**
   * Native failures are logged and not rethrown.
   */
  public synchronized static void freeQuestionBuffer(ByteBuffer b) {
    try {
      freeQuestionBufferN(b);
    } catch (Throwable e) {
      LOGGER.log(Level.FINER, "UNABLE TO USE THE QUESTION EXTRACTOR!!");
      LOGGER.log(Level.SEVERE, e.getMessage(), e);
    }
  }

  public static void main(String[] arg) {
    ByteBuffer b = null;
    try {
      b = readAssessmentFile("C:\\unencrypted-qwidget.tns");
    } catch (IOException e) {
      LOGGER.log(Level.SEVERE, e.getMessage(), e);
    }
    CharBuffer cb = Charset.forName("UTF-8").decode(b);
    char[] nb = new char[cb.remaining()];
    cb.get(nb, 0, nb.length);
    String str = new String(nb);

    LOGGER.log(Level.FINER, "Reading TNS file");
    LOGGER.log(Level.FINER, str);

    if (b != null) {
      freeQuestionBuffer(b);
    }
  }
}
