/*
 * Decides whether a typed response matches an answer key (the stimulus) and formats numbers for
 * display. A stimulus may hold alternatives split by ALT_SEPARATOR; isCorrect tries each one first
 * as text (exact-marked, case-insensitive, or comma-separated tokens in any order) and then as a
 * number (tolerance, bracketed range, or plain value). getNormalizedResponse walks the same
 * alternatives but returns the matched form instead of a boolean. Numeric text passes
 * replaceNumericSpecials and numericValuePattern before Double.parseDouble, and output goes
 * through one shared DecimalFormat under a lock.
 */
package com.ti.et.assessment;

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
 * Encapsulates the response evaluation logic in one place
 */
public class Evaluation {
    
    static final private Logger LOGGER = Logger.getLogger(Evaluation.class.getName());

    /**
     * AND_SEPARATOR and RANGE_SEPARATOR are the same comma; rangePattern takes its comma from
     * AND_SEPARATOR.
     */
    public static final char ALT_SEPARATOR = '\u2afd';
    public static final char AND_SEPARATOR = ',';
    public static final char TOLERANCE_SEPARATOR = '\u00B1';//'±';
    public static final char RANGE_SEPARATOR = ',';
    public static final char INCLUSIVE_RANGE_BEGIN = '[';
    public static final char EXCLUSIVE_RANGE_BEGIN = '(';
    public static final char INCLUSIVE_RANGE_END = ']';
    public static final char EXCLUSIVE_RANGE_END = ')';
    public static final char EXACT_MARKER = '\u2261';//'≡';    
    
    /**
     * Both are compiled once in the static block below.
     */
    private static Pattern rangePattern;
    private static Pattern numericValuePattern;

    /**
     * Declared before the static block, so it already exists when that block sets its fraction
     * digits; the textual order of static initializers matters here.
     */
    private static final DecimalFormat DOUBLE_FORMAT = new DecimalFormat("#0.#", new DecimalFormatSymbols(Locale.US));

    /**
     * 36 characters: A to Z, then 1 to 9, then 0.
     */
    public static final char[] LABELS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
            'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
    
    static {
        String and = getUnicodeString(AND_SEPARATOR);
        String incRangeBegin = getUnicodeString(INCLUSIVE_RANGE_BEGIN);
        String exRangeBegin = getUnicodeString(EXCLUSIVE_RANGE_BEGIN);
        String incRangeEnd = getUnicodeString(INCLUSIVE_RANGE_END);        
        String exRangeEnd = getUnicodeString(EXCLUSIVE_RANGE_END);
        
        // numericValuePattern accepts an optional sign, a mantissa and an optional exponent;
        // rangePattern wraps two such numbers in an opening bracket, the comma and a closing
        // bracket, allows outer whitespace, and captures four groups: opening bracket, lower
        // bound, upper bound, closing bracket.
        numericValuePattern = Pattern.compile("^[+-]?(?:(?:\\d+.?\\d*)|(?:\\d*.?\\d+))(?:[eE][+-]?\\d+)?$");
        rangePattern = Pattern.compile("^\\s*([" + incRangeBegin + exRangeBegin + "])([+-]?(?:(?:\\d+.?\\d*)|(?:\\d*.?\\d+))(?:[eE][+-]?\\d+)?)" + 
                and + "([+-]?(?:(?:\\d+.?\\d*)|(?:\\d*.?\\d+))(?:[eE][+-]?\\d+)?)([" + incRangeEnd + exRangeEnd + "])\\s*$");
        
        // No forced fraction digits and no practical upper limit, so 2.0 formats as "2" and 2.125
        // as "2.125".
        DOUBLE_FORMAT.setMinimumFractionDigits(0);
        DOUBLE_FORMAT.setMaximumFractionDigits(Integer.MAX_VALUE);
    }

    private static String getUnicodeString(char c) {
        CharBuffer ub = new CharBuffer(6);
        ub.append("\\u");
        ub.append(Integer.toHexString((int)c));
        while (ub.length() < 6)
            ub.insert(2, '0');
        return ub.toString();
    }
    
    
    /**
     * Stricter than Double.parseDouble alone: null or empty input throws, special characters are
     * mapped first, and text not matching numericValuePattern, such as "NaN" or "Infinity", throws
     * NumberFormatException.
     */
    public static double parseDouble(String num) {
        if ( num == null || num.length() <= 0)
            throw new NumberFormatException("String '" + num + "' cannot be converted to a numeric value");
              
        num = replaceNumericSpecials(num);
        if ( numericValuePattern.matcher(num).matches() )
            return Double.parseDouble(num);
        
        throw new NumberFormatException("String '" + num + "' cannot be converted to a numeric value");    
    }
    
    /**
     * Replaces every occurrence of each listed character, paired by position, with '-' or 'E', one
     * character for one, so the length is unchanged; null or empty input is returned as given.
     */
    private static String replaceNumericSpecials(String num) {
        if ( num != null && num.length() > 0) {
            StringBuffer buffer = new StringBuffer(num);
            String[] replaceSpecial = {"\u00AD", "\u00AF", "\u2212", "\uF000"};
            String[] replaceWith = {"-", "-", "-", "E"};
            
            for(int specialIndex = 0; specialIndex < replaceSpecial.length; specialIndex++) {
                int index = -1;
                while ((index = buffer.indexOf(replaceSpecial[specialIndex])) >= 0)
                    buffer.replace(index, index+1, replaceWith[specialIndex]);
            }
            
            num =  buffer.toString();
        }
        
        return num;
    }

    /**
     * DecimalFormat is not thread-safe, so every caller uses the one shared instance under this
     * lock.
     */
    public static String formatDouble(double d) {
        synchronized (DOUBLE_FORMAT) {
            return DOUBLE_FORMAT.format(d);
        }
    }
    
    /**
     * For example "3.50" becomes "3.5"; non-numeric text throws NumberFormatException from
     * parseDouble.
     */
    public static String reformatDouble(String d) {
        return formatDouble(parseDouble(d));
    }
    
    /**
     * A response that parseDouble rejects is logged at FINER and counts as no match.
     */
    public static boolean isNumericAnswerMatch(String response, String stimulus) {
        boolean isMatch = false;
        try {
            isMatch = isNumericAnswerMatch(parseDouble(response), response, stimulus);
        } catch (NumberFormatException e) {
            LOGGER.log(Level.FINER, e.getMessage(), e);
        }
        return isMatch;
    }

    /**
     * The stimulus picks the test. With the tolerance separator, "5±0.5" gives bounds 4.5 and 5.5,
     * compared in BigDecimal with the response text, so "4.5" matches. Otherwise "[1,3)" is a
     * range that includes 1 and excludes 3, so 3 fails, and any other stimulus must parse to
     * exactly the response value. Any NumberFormatException on the way, including from BigDecimal,
     * is logged and yields false.
     */
    public static boolean isNumericAnswerMatch(double response, String strResponse, String stimulus) {
        boolean isMatch = false;
        strResponse = replaceNumericSpecials(strResponse);
        
        try {
            int index;
            
            if ( (index = stimulus.indexOf(Character.toString(TOLERANCE_SEPARATOR))) > -1 ) {
                // A separator in the last position leaves no tolerance text, and the result stays
                // false.
                if ( stimulus.length() > index + 1) {
                    String strBase = replaceNumericSpecials(stimulus.substring(0, index));
                    BigDecimal base = new BigDecimal(strBase);
                    String strTolerance = replaceNumericSpecials(stimulus.substring(index + 1));
                    BigDecimal tolerance = new BigDecimal(strTolerance).abs();
                    BigDecimal minAllowed = base.subtract(tolerance);
                    BigDecimal maxAllowed = base.add(tolerance);
                    // The response text, not the double, is used so the bounds comparison keeps
                    // its decimal digits.
                    BigDecimal input = new BigDecimal(strResponse);         

                    if ( input.compareTo(minAllowed) >= 0 && input.compareTo(maxAllowed) <= 0 )
                        isMatch = true;
                }
            } else {
                Matcher m;
                if ( (m = rangePattern.matcher(stimulus)).matches() ) {
                    // A bound is inclusive only with '[' or ']'; with '(' or ')' a response equal
                    // to that bound fails.
                    boolean beginInclusive = m.group(1).charAt(0) == INCLUSIVE_RANGE_BEGIN;
                    double minAllowed = parseDouble(m.group(2));
                    double maxAllowed = parseDouble(m.group(3));
                    boolean endInclusive = m.group(4).charAt(0) == INCLUSIVE_RANGE_END;

                    if ( (response > minAllowed || (beginInclusive && response == minAllowed)) && 
                            (response < maxAllowed || (endInclusive && response == maxAllowed)) )
                        isMatch = true;
                } else if ( parseDouble(stimulus) == response )
                    isMatch = true;

            }
        } catch (NumberFormatException e) {
            LOGGER.log(Level.FINER, e.getMessage(), e);
        }
        
        return isMatch;
    }
    
    
    /*
     * This method is for string stimulus types.
     * NOTE that this method is for string response types only,
     * if you want to evaluate if the choice/answer is correct or not you should call isCorrect, which
     * evaluate both of string and numeric stimulus types
     */
    public static boolean isStringAnswerMatch(String response, String stimulus) {  
        // Handle special characters.
        stimulus = dumbChars(stimulus);
        response = dumbChars(response);
        
        // Look for exact match requirements: case, spaces, punctuations, etc.
        if ( stimulus.startsWith(Character.toString(EXACT_MARKER)) && stimulus.length() > 1 )
            return stimulus.substring(1).equals(response);

        // Look for simple case-insensitive match.
        if ( stimulus.equalsIgnoreCase(response) )
            return true;
        
        // Check for comma separated strings: every stimulus token must appear in the response,
        // and both must have the same number of tokens.
        StringTokenizer toks = new StringTokenizer(stimulus, Character.toString(AND_SEPARATOR));
        // StringTokenizer drops empty tokens, so "a,,b" counts as two. A single token was already
        // settled by the whole-string comparison above, so only lists of two or more go further.
        int tokCount = toks.countTokens();
        if ( tokCount > 1 ) {
            while ( toks.hasMoreElements() ) {
                String strToken = toks.nextToken();    
                boolean foundToken = false;
                
                // Tokens are compared case-sensitively and untrimmed, so "A,B" against "b,a" fails
                // although "A,B" against "a,b" passed the whole-string check. Each stimulus token
                // only has to appear somewhere in the response, so "a,a" against "a,b" returns
                // true.
                StringTokenizer otherToks = new StringTokenizer(response, Character.toString(AND_SEPARATOR));
                if ( otherToks.countTokens() != tokCount )
                    return false;
                while ( otherToks.hasMoreElements() ) {
                    String strOtherToken = otherToks.nextToken();

                    if ( strToken.equals(strOtherToken) ) {
                        foundToken = true;
                        break;
                    }
                }
                
                if ( !foundToken )
                    return false;
            }
            return true;
        }     
        return false;
    }
    
    /**
     * Replaces smart chars with plain ASCII equivalents
     * @param source
     * @return
     */
    public static String dumbChars(String source) {
        // Null passes through, and when nothing needs replacing the same String instance is
        // returned; curly double quotes around a word come back as plain ASCII quotes.
        if (source == null) {
            return null;
        }
        StringBuffer sb = null; // Create StringBuffer only if needed
        for (int i = 0; i < source.length(); i++) { // Scan thru all the
                                                    // chars
            char c = source.charAt(i);
            if (c == '\u201c' || c == '\u201d' || c == '\u201e') { // replace
                                                                   // everything
                                                                   // that looks
                                                                   // like a
                                                                   // double
                                                                   // quote
                if (sb == null) { // If the string buffer is not yet created
                    sb = new StringBuffer(source.length()); // Create a new one
                    if (i > 0) { // And, copy all chars as-is from the source
                                 // string
                        sb.append(source.substring(0, i));
                    }
                }
                sb.append('"'); // Append replacement char
            }
            else if (c == '\u2018' || c == '\u2019' || c == '\u201a') { // replace
                                                                        // everything
                                                                        // that
                                                                        // looks
                                                                        // like a
                                                                        // single
                                                                        // quote
                if (sb == null) { // If the string buffer is not yet created
                    sb = new StringBuffer(source.length()); // Create a new one
                    if (i > 0) { // And, copy all chars as-is from the source
                                 // string
                        sb.append(source.substring(0, i));
                    }
                }
                sb.append('\''); // Append replacement char
            }
            else if (c == '\u2013' || c == '\u2014' || c == '\u2212' || c == '\u00AD') { // replace
                                                                                        // everything
                                                                                        // that
                                                                                        // looks
                                                                                        // like
                                                                                        // a
                                                                                        // dash
                if (sb == null) { // If the string buffer is not yet created
                    sb = new StringBuffer(source.length()); // Create a new one
                    if (i > 0) { // And, copy all chars as-is from the source
                                 // string
                        sb.append(source.substring(0, i));
                    }
                }
                sb.append('-'); // Append replacement char
            }
            else if (sb != null) { // If the string buffer is created, we need
                                   // to append _all_ the chars; the ones that
                                   // have been changed, and the ones that were
                                   // not
                sb.append(c);
            }
        }
        if (sb != null) { // If the string buffer is created, we need to
                          // convert it to string; if not,
            source = sb.toString(); // there is no reason to spend time to do
                                    // this
        }
        return source;
    }

    /**
     * A null or empty response, or a null stimulus, gives false. Each alternative is tried as text
     * and then as a number, and the first success ends the loop, so alternatives "4" and "four"
     * accept either response.
     */
    public static boolean isCorrect(String response, String stimulus) {
        if ( response == null || "".equals(response) || stimulus == null )
            return false;
        
        boolean isCorrect = false;
        StringTokenizer alternateAToks = new StringTokenizer(stimulus, Character.toString(ALT_SEPARATOR));
        while ( alternateAToks.hasMoreElements() ) {
            String answer = alternateAToks.nextToken();
            
            if ((isCorrect = isStringAnswerMatch(response, answer)) || (isCorrect = isNumericAnswerMatch(response, answer)) )
                break;
        }

        return isCorrect;
    }
    
    /**
     * Returns the canonical form of the first alternative the response matches: the alternative
     * without its exact marker, or else that alternative upper-cased in Locale.US, or for a
     * numeric match the formatted response value. For example "paris" against "Paris" gives
     * "PARIS", "b,a" against "a,b" gives "A,B", and "2.50" against "[2,3]" gives "2.5"; with no
     * match the response comes back unchanged.
     */
    public static String getNormalizedResponse(String response, String stimulus) {
        if ( response == null || "".equals(response) || stimulus == null )
            return response;
        
        StringTokenizer alternateToks = new StringTokenizer(stimulus, Character.toString(ALT_SEPARATOR));
        while ( alternateToks.hasMoreElements() ) {
            String answer = alternateToks.nextToken();

            if (isStringAnswerMatch(response, answer)) {
                return answer.startsWith(Character.toString(EXACT_MARKER)) && answer.length() > 1 ? answer.substring(1) : answer.toUpperCase(Locale.US);
            }
            else {
                try {
                    // A non-numeric response throws here for each alternative; the exception is
                    // logged at FINER and the next alternative is tried.
                    double dresponse = parseDouble(response);
                    if ( isNumericAnswerMatch(dresponse, response, answer))
                        return formatDouble(dresponse);
                    
                } catch (NumberFormatException e) {
                    LOGGER.log(Level.FINER, e.getMessage(), e);
                }
            }
        }
        return response;
    }
    
}
