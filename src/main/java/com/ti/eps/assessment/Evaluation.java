package com.ti.eps.assessment;

import com.ti.util.CharBuffer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A convenience class for answer key evaluation during response analysis
 * 
 */
@Deprecated
public class Evaluation {

  /**
   * Answer keys list alternatives separated by ALT_SEPARATOR. Each alternative is a tolerance, a
   * range, an exact value, or a text answer.
   */
  private static final Logger LOGGER = java.util.logging.Logger.getLogger(Evaluation.class
      .getName());

  /** a reference to the alternative answer separator */
  public static final char ALT_SEPARATOR = '\u2afd';
  /** a reference to the AND separator */
  public static final char AND_SEPARATOR = ',';
  /** tolerance separator that separates the range from the tolerance */
  public static final char TOLERANCE_SEPARATOR = '\u00B1';
  /** separates the two values in a range */
  public static final char RANGE_SEPARATOR = ',';
  /** an inclusive range begins with a [ character */
  public static final char INCLUSIVE_RANGE_BEGIN = '[';
  /** an exclusive range begins with a ( character */
  public static final char EXCLUSIVE_RANGE_BEGIN = '(';
  /** an inclusive range ends with a ] character */
  public static final char INCLUSIVE_RANGE_END = ']';
  /** an exclusive range ends with a ) character */
  public static final char EXCLUSIVE_RANGE_END = ')';
  /** marker that designates a exact value */
  public static final char EXACT_MARKER = '\u2261';
  private static Pattern rangePattern;
  private static Pattern numericValuePattern;

  static {
    String andStr = getUnicodeString(AND_SEPARATOR);
    String ibStr = getUnicodeString(INCLUSIVE_RANGE_BEGIN);
    String ebStr = getUnicodeString(EXCLUSIVE_RANGE_BEGIN);
    String ieStr = getUnicodeString(INCLUSIVE_RANGE_END);
    String eeStr = getUnicodeString(EXCLUSIVE_RANGE_END);

    numericValuePattern = Pattern
        .compile("^[+-]?(?:(?:\\d+.?\\d*)|(?:\\d*.?\\d+))(?:[eE][+-]?\\d+)?$");

    // Groups: 1 is the opening bracket, 2 the lower bound, 3 the upper bound, 4 the closing
    // bracket. For example, "[1,5)" accepts 1 and excludes 5.
    rangePattern = Pattern.compile("^\\s*([" + ibStr + ebStr + "])([+-]?(?:(?:\\d+.?\\d*)" +
        "|(?:\\d*.?\\d+))(?:[eE][+-]?\\d+)?)" + andStr + "([+-]?(?:(?:\\d+.?\\d*)" +
        "|(?:\\d*.?\\d+))(?:[eE][+-]?\\d+)?)([" + ieStr + eeStr + "])\\s*$");
  }

  /**
   * Static method to convert any character into string utilizing the Unicode
   * numbering system.
   * 
   * @param c the character to convert to a utf-16 hex-version unicode.
   * @return the utf-16 hex-version unicode String
   */
  private static String getUnicodeString(char c) {
    CharBuffer hex = new CharBuffer(6);
    hex.append("\\u");
    hex.append(Integer.toHexString(c));
    while (hex.length() < 6)
      hex.insert(2, '0');
    return hex.toString();
  }

  /**
   * Convert a numeric value to a double, handling a few special characters
   * such as soft hyphens, macrons and minus signs.
   * 
   * @param value the response value to convert to a double
   * @return the double value if the string can be parsed to numeric value
   * @throw NumberFormatException if the string cannot be parsed as a numeric
   *        value
   */
  public static double parseDouble(String value) {

    // Null and empty input fall through to the NumberFormatException.
    if (null != value) // guard against NPE thrown in the regexp evaluation
    if (value.length() > 0) {

      value = replaceNumericSpecials(value);

      if (numericValuePattern.matcher(value).matches()) return Double.parseDouble(value);
    }

    throw new NumberFormatException("String '" + value + "' cannot be converted to a numeric value");
  }

  private static String replaceNumericSpecials(String value) {

    if (null != value) {
      if (value.length() > 0) {
        StringBuffer buffer = new StringBuffer(value);
        // The soft hyphen, macron and minus sign become '-'. The private-use character becomes the
        // exponent marker 'E'.
        String[] inValues = { "\u00ad", "\u00af", "\u2212", "\uf000" };
        String[] outValues = { "-", "-", "-", "E" };
        for (int i = 0; i < inValues.length; ++i) {
          int lastIndex = -1;
          int index = 0;
          // replace every occurrence of the special character
          while ((index = buffer.indexOf(inValues[i])) >= 0) {
            buffer.replace(index, index + 1, outValues[i]);
          }
        }
        value = buffer.toString();
      }
    }

    return value;
  }

  /**
   * Shows all significant fraction digits and no trailing zeros. For example, 2.50 gives "2.5" and
   * 3.0 gives "3", with a dot as the decimal separator in every locale.
   */
  private static final DecimalFormat DOUBLE_FORMAT = new DecimalFormat("#0.#", new DecimalFormatSymbols(Locale.US));
  static {
    DOUBLE_FORMAT.setMinimumFractionDigits(0);
    DOUBLE_FORMAT.setMaximumFractionDigits(Integer.MAX_VALUE);
  }

  /**
   * Translate a double into a string.
   * 
   * @param value the double value to format
   * @return the formatted representation of this double
   */
  public static String formatDouble(double value) {
    synchronized (DOUBLE_FORMAT) {
      return DOUBLE_FORMAT.format(value);
    }
  }

  /**
   * Format a string numerically, consistent with the formatting used when
   * producing the answer key and statistics.
   * 
   * @param value the value to format
   * @return the formatted value of this String
   */
  public static String reformatDouble(String value) {
    return formatDouble(parseDouble(value));
  }

  /**
   * Returns true if the method determines that the expected answer matches the
   * given response value.
   * 
   * @param value the response value to compare
   * @param possibleAnswer the expected answer
   * @return true, if there is a match between the value and the possible answer
   */
  public static boolean isNumericAnswerMatch(String value, String possibleAnswer) {

    boolean answerMatch = false;
    try {
      // A response that cannot be parsed is treated as no match, not as an error.
      answerMatch = isNumericAnswerMatch(parseDouble(value), value, possibleAnswer);
    } catch (NumberFormatException e) {
      LOGGER.log(Level.FINER, e.getMessage(), e);
    }
    return answerMatch;
  }

  /**
   * Returns true if the method determines that the expected answer matches the
   * given response value.
   * 
   * @param doubleValue the double value of the response
   * @param stringValue the response value supplied in the raw String
   * @param possibleAnswer the expected answer
   * @return true, if there is a match between the value and the answer
   */
  public static boolean isNumericAnswerMatch(double doubleValue, String stringValue,
      String possibleAnswer) {

    boolean answerMatch = false;

    stringValue = replaceNumericSpecials(stringValue);

    try {

      /*
       * check for tolerance answer matches
       */
      int tolPos;
      // Tolerance form is "center±delta". For example, "10±0.5" accepts 9.5 through 10.5
      // inclusive. BigDecimal compares the decimal text exactly, with no binary rounding.
      if ((tolPos = possibleAnswer.indexOf(Character.toString(TOLERANCE_SEPARATOR))) > -1) {
        if (possibleAnswer.length() > tolPos + 1) { // the char can't be the last one in
                                                    // the string

          String tolFactorString = replaceNumericSpecials(possibleAnswer.substring(0, tolPos));

          BigDecimal tolFactor = new BigDecimal(tolFactorString);

          String variationString = replaceNumericSpecials(possibleAnswer.substring(tolPos + 1));

          // The sign of delta is ignored, so "10±-0.5" behaves like "10±0.5".
          BigDecimal variation = new BigDecimal(variationString).abs();

          BigDecimal lowerTolBorder = tolFactor.subtract(variation);
          BigDecimal upperTolBorder = tolFactor.add(variation);

          BigDecimal value = new BigDecimal(stringValue);

          if (value.compareTo(lowerTolBorder) >= 0 && value.compareTo(upperTolBorder) <= 0) {
            answerMatch = true;
          }

        }

      } else {

        /*
         * Check for range answer matches
         */
        Matcher result = rangePattern.matcher(possibleAnswer);

        if (result.matches()) {
          boolean inclusiveBegin = (result.group(1).charAt(0) == INCLUSIVE_RANGE_BEGIN);

          double anchor1 = parseDouble(result.group(2));
          double anchor2 = parseDouble(result.group(3));
          boolean inclusiveEnd = (result.group(4).charAt(0) == INCLUSIVE_RANGE_END);

          // Each bound is inclusive only when its bracket is '[' or ']'.
          answerMatch = ((doubleValue > anchor1) ||
              (inclusiveBegin && (doubleValue == anchor1))) &&
              ((doubleValue < anchor2) ||
                  (inclusiveEnd && (doubleValue == anchor2)));

        } else {

          /*
           * Check for exact matches
           */
          double referenceValue = parseDouble(possibleAnswer);
          // Exact numeric match uses double equality on the parsed values.
          answerMatch = referenceValue == doubleValue;
        }

      }

    } catch (NumberFormatException e) {
      LOGGER.log(Level.FINER, e.getMessage(), e);
    }

    return answerMatch;
  }

  /**
   * Returns true if the method determines that the expected answer matches the
   * given response value.
   * 
   * @param value the response value to compare to an answer
   * @param possibleAnswer the answer from the answer key
   * @return boolean indication whether the response value matches the answer
   */
  public static boolean isStringAnswerMatch(String value, String possibleAnswer) {

    // Both the key and the response are normalized here.
    possibleAnswer = dumbChars(possibleAnswer);
    value = dumbChars(value);

    // a possible answer starting with the exact marker is a literal, case-sensitive answer
    if (possibleAnswer.startsWith(Character.toString(EXACT_MARKER)) && possibleAnswer.length() > 1) {
      return possibleAnswer.substring(1).equals(value);
    }

    // check for a simple match first
    if (possibleAnswer.equalsIgnoreCase(value)) { return true; }

    /* Check that every separated part of the answer appears in the response */

    StringTokenizer possibleAnswerTokens = new StringTokenizer(possibleAnswer, Character
        .toString(AND_SEPARATOR));

    int tokenCount = possibleAnswerTokens.countTokens();

    // Multi-part answers match in any order but must have the same part count. For example, key
    // "a,b" matches "b,a" but not "a,b,c". Part comparison is case-sensitive.
    if (tokenCount > 1) {

      while (possibleAnswerTokens.hasMoreElements()) {

        // iterate over the answer parts and check whether we can find a match

        String rawAnswerPart = possibleAnswerTokens.nextToken();

        // parse the user's answer the same way as the possible answer
        StringTokenizer responseTokens = new StringTokenizer(value, Character
            .toString(AND_SEPARATOR));

        // they have to have answered the same number of items
        if (responseTokens.countTokens() != tokenCount) return false;

        boolean answerMatch = false;

        while (responseTokens.hasMoreElements()) {
          String rawResponse = responseTokens.nextToken();

          // the answer can be matched
          if (rawAnswerPart.equals(rawResponse)) {
            answerMatch = true;
            break;
          }
        }

        if (!answerMatch) {
          return false;
        }
      }

      // all parts were matched to each other
      return true;
    }
    return false;
  }

  /**
   * Replace right quotes and dashes with the simple ones;
   * 
   * @param inString the string that potentially needs fixing
   * @return the string with entities converted to the plain equivalent.
   */
  public static String dumbChars(String inString) {
    if (inString == null) return null;
    // The buffer is created only at the first replaced character. Strings needing no change are
    // returned as the same instance.
    StringBuffer myString = null;
    for (int i = 0; i < inString.length(); i++) {
      char currentChar = inString.charAt(i);

      /*
       * replace LEFT DOUBLE QUOTATION MARK, RIGHT DOUBLE QUOTATION MARK,
       * DOUBLE LOW-9 QUOTATION MARK
       */
      if ((currentChar == '\u201C') || (currentChar == '\u201D') || (currentChar == '\u201E')) {
        if (myString == null) {
          myString = new StringBuffer(inString.length());
          if (i > 0) myString.append(inString.substring(0, i));
        }
        myString.append('\"');

        /*
         * replace LEFT SINGLE QUOTATION MARK, RIGHT SINGLE QUOTATION MARK,
         * SINGLE LOW-9 QUOTATION MARK
         */
      } else if ((currentChar == '\u2018') || (currentChar == '\u2019') || (currentChar == '\u201A')) {
        if (myString == null) {
          myString = new StringBuffer(inString.length());
          if (i > 0) myString.append(inString.substring(0, i));
        }
        myString.append('\'');

        /*
         * replace EN DASH, EM DASH, MINUS SIGN and soft hyphen
         */
      } else if ((currentChar == '\u2013') || (currentChar == '\u2014') || (currentChar == '\u2212') || (currentChar == '\u00AD')) {
        if (myString == null) {
          myString = new StringBuffer(inString.length());
          if (i > 0) myString.append(inString.substring(0, i));
        }
        myString.append('-');
      } else if (myString != null) {
        myString.append(currentChar);
      }
    }

    if (myString != null) inString = myString.toString();

    return inString;
  }

  /**
   * Determine whether the "value" matches the "key"
   * value. There may be more than one possible answer
   * seperated by them alternative answer seperator char '\u2AFD'
   * 
   * @param value the response to compare
   * @param key the answerkey with possible alternative matches
   * @return true, if the response matches with key
   */
  public static boolean isCorrect(String value, String key) {

    // no value or answer
    if (value == null || "".equals(value) || key == null) return false;

    boolean match = false;

    StringTokenizer possibleAnswers = new StringTokenizer(key, Character
        .toString(ALT_SEPARATOR));

    while (possibleAnswers.hasMoreElements()) {
      String possibleAnswer = possibleAnswers.nextToken();
      // Each alternative tries the text match first, then the numeric match. The first success
      // stops the loop.
      match = isStringAnswerMatch(value, possibleAnswer);

      if (match == false) {
        match = isNumericAnswerMatch(value, possibleAnswer);
      }

      if (match == true) {
        break;
      }
    }

    return match;

  }

  /**
   * Return the first matching possible answer if a matching answer is found.
   * 
   * @param value the response value
   * @param key the list of possible answers
   * @return the first matching possible answer
   */
  public static String getNormalizedResponse(String value, String key) {
    // no value or answer
    if (value == null || "".equals(value) || key == null) return value;

    StringTokenizer possibleAnswers = new StringTokenizer(key, Character
        .toString(ALT_SEPARATOR));

    while (possibleAnswers.hasMoreElements()) {

      String possibleAnswer = possibleAnswers.nextToken();

      if (isStringAnswerMatch(value, possibleAnswer)) {
        if (possibleAnswer.startsWith(Character.toString(EXACT_MARKER)) && possibleAnswer.length() > 1) {
          possibleAnswer = possibleAnswer.substring(1);
        } else {
          // Text matches return the key in upper case, or unchanged after the exact marker.
          // Numeric matches return the response formatted by formatDouble. With no match, the raw
          // value is returned.
          possibleAnswer = possibleAnswer.toUpperCase(Locale.US);
        }
        return possibleAnswer;
      }

      try {
        // store the 'nicely' formatted double representation
        double userInput = parseDouble(value);
        if (isNumericAnswerMatch(userInput, value, possibleAnswer)) {
          return formatDouble(userInput);
        }
      } catch (NumberFormatException e) {
        LOGGER.log(Level.FINER, e.getMessage(), e);
      }
    }

    return value;

  }

  /** the array of letters/digits used as labels to desribe results. */
  public static final char[] LABELS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L',
      'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '1', '2', '3', '4', '5',
      '6', '7', '8', '9', '0' };

}
