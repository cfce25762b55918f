package com.ti.et.assessment.utilities;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads prompt, answers, response format and flags from the script text of one item. Every reader
 * uses the first regex match, except the answer readers, which collect all matches.
 */
public class TNSScriptQuestionReader {
    private static final String QUESTION_PROPERTIES_PREFIX = "s\\[\"QuestionProperties\"\\]";

    private String scriptText = "";

    /** a regular expression to get the prompt from the script text of a CL2 item */
    private static final Pattern PROMPT_EXP = Pattern.compile(QUESTION_PROPERTIES_PREFIX
        + "\\[\"prompt\"\\]=\"(.*)\"");

    /** a regular expression to get the correct answer from the script text of a CL2 item */
    private static final Pattern CORRECT_RESPONSE_EXP = Pattern.compile(QUESTION_PROPERTIES_PREFIX
        + "\\[\"answers\"\\]\\[(\\d+)\\]\\[\"correctAnswer\"\\]=\"(.*)\"");

    /**
     * a regular expression to get the strings which is used as correct answer for multi choice
     * questions from the script text of a CL2 item
     */
    private static final Pattern CORRECT_RESPONSE_MULTI_EXP = Pattern.compile(QUESTION_PROPERTIES_PREFIX
        + "\\[\"answers\"\\]\\[(\\d+)\\]\\[\"text\"\\]=\"(.*)\"");

    /** a regular expression to get if a choice is correct from the script text of a CL2 item */
    private static final Pattern IS_CORRECT_MULTI_EXP = Pattern.compile(QUESTION_PROPERTIES_PREFIX
        + "\\[\"answers\"\\]\\[(\\d+)\\]\\[\"isCorrect\"\\]=(.*)");

    /** a regular expression to get the response format from the script text of a CL2 item */
    private static final Pattern RESPONSE_FORMAT_EXP = Pattern.compile(QUESTION_PROPERTIES_PREFIX
        + "\\[\"rfmt\"\\]=\"(.*)\"");

    /** a regular expression to get the ignoreCase variable value from the script text of a CL2 item */
    private static final Pattern IGNORE_CASE_EXP = Pattern.compile(QUESTION_PROPERTIES_PREFIX
        + "\\[\"ignoreCase\"\\]=(.*)");

    /** the pattern which the scriptText searches for to determine if showYourWorkIsEnabled should be true or false. */
    private static final Pattern SHOW_YOUR_WORK_EXP = Pattern.compile(QUESTION_PROPERTIES_PREFIX
        + "\\[\"showYourWork\"\\]=(.*)");

    /** the pattern that the scriptText searches for to determine which preview the answers should do **/
    private static final Pattern SHOW_PREVIEW_EXP = Pattern.compile(QUESTION_PROPERTIES_PREFIX
        + "\\[\"showPreview\"\\]=(.*)");

    /** the pattern that the scriptText searches for to determine whether coordinates should be shown **/
    private static final Pattern SHOW_COORDINATES_EXP = Pattern.compile(QUESTION_PROPERTIES_PREFIX
        + "\\[\"showCoordinates\"\\]=(.*)");

    /** the pattern used to wrap code values that need to be transformed **/
    private static final Pattern ESCAPE_CODE_EXP = Pattern.compile("\\\\(\\d{1,3})");

    /** the pattern used to wrap sequences that should be removed from the strings */
    private static final Pattern ESCAPE_SEQ_EXP = Pattern.compile("\\\\([abfnrtv\\\\\"\'\\[\\]])");

    /** the default set of escape characters that should print, but without the escape slash */
    private static final String PRINTABLE_ESCAPE_CHARS = "\\\"'[]";

    /** Regular expression that matches in questions where user is able to select multiple answers */
    private static final String MULTI_MULTI_RFMT = "choices\\(\\{{0,1}.*\\}{0,1}\\)";

    /** Regular expression that matches in questions where user able to select only one answers */
    private static final String MULTI_SINGLE_RFMT = "choice\\(.*\\)";

    /**
     * Creates a reader with an empty script text.
     */
    public TNSScriptQuestionReader() {

    }

    /**
     * Constructor that sets the scriptText to read from.
     *
     * @param scriptText
     *            the script text
     */
    public TNSScriptQuestionReader(String scriptText) {
        this.scriptText = scriptText;
    }

    /**
     * Set the scriptText to the argument.
     *
     * @param scriptText
     *            the script text
     */
    public void setScriptText(String scriptText) {
        // An empty string is rejected, so the text cannot be reset to empty through this setter.
        if ("".equalsIgnoreCase(scriptText)) {
            throw new IllegalArgumentException("Script Text already set");
        }
        this.scriptText = scriptText;
    }

    /**
     * Reads the answers from the scriptText: all choices for a multiple choice item, otherwise the correct text
     * answers. The map key corresponds to the number listed in the script.
     *
     * @return mapping of numeric keys to the answers
     */
    public Map<Integer, AnswerHolder> readAnswers() {
        if (isMultipleChoiceFormat()) {
            return readMultiAnswers();
        } else {
            return readTextAnswers();
        }
    }

    /**
     * Get the response format from the scriptText, without quotes and equal signs.
     *
     * @return the scripted response format, or an empty string if none is found
     */
    public String readResponseFormat() {
        String responseFormat = "";

        // The greedy "(.*)" followed by a closing quote takes everything up to the last quote on
        // the line. The quotes and equal signs left inside the value are then stripped.
        Matcher m = RESPONSE_FORMAT_EXP.matcher(scriptText);
        if (m.find()) {
            responseFormat = m.group(1).trim();
            responseFormat = responseFormat.replaceAll("\"", "");
            responseFormat = responseFormat.replaceAll("=", "");
        }

        return responseFormat;
    }

    /**
     * Finds every escape sequence that starts with a backslash and should be removed. certain characters that are
     * preceded by the escape should have the escape removed but the character printed.
     *
     * @param text
     *            text with escapes in it.
     * @return text without escapes, as was intended..
     */
    private String cleanEscapeSequences(String text) {
        StringBuffer buffer = new StringBuffer();
        Matcher matcher = ESCAPE_SEQ_EXP.matcher(text);
        while (matcher.find()) {
            String escapedWord = matcher.group(1);
            // For every character in the set except the backslash, the escape is dropped and the
            // character is kept. The backslash needs "\\\\" because appendReplacement treats a
            // lone backslash as an escape.
            if (PRINTABLE_ESCAPE_CHARS.contains(escapedWord)) {
                if ("\\".equals(escapedWord)) {
                    matcher.appendReplacement(buffer, "\\\\");
                } else {
                    // For the quote or bracket characters, the replacement text contains no
                    // backslash or "$", so it can be passed as given.
                    matcher.appendReplacement(buffer, escapedWord);
                }
            } else {
                // Letter escapes such as \n or \t are removed completely rather than turned into
                // control characters.
                matcher.appendReplacement(buffer, "");
            }
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * Finds every escape code (a backslash followed by up to three digits) and replaces it with its character.
     * Codes of control characters are removed.
     *
     * @param text
     *            test with escapes in it.
     * @return text without escapes, as was intended..
     */
    private String cleanEscapeCodes(String text) {
        StringBuffer buffer = new StringBuffer();
        Matcher matcher = ESCAPE_CODE_EXP.matcher(text);
        while (matcher.find()) {
            // Up to three digits are read, so the value is at most 999. For example, \65 becomes
            // "A", while \10 is a control character and is dropped.
            int codeValue = Integer.parseInt(matcher.group(1));
            if (!Character.isISOControl(codeValue)) {
                Character ch = (char) codeValue;
                // The character is quoted so that "$" or "\" is not taken as group-reference syntax
                // by appendReplacement.
                matcher.appendReplacement(buffer, Matcher.quoteReplacement(String.valueOf(ch)));
            } else {
                matcher.appendReplacement(buffer, "");
            }
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /**
     * Decoding a LUA string: numeric escape codes (a backslash with up to 3 digits) are converted first, then the
     * remaining escape sequences of the LUA charset are cleaned up.
     *
     * @param text
     *            the text that needs to be decoded
     * @return the cleaned up string.
     */
    private String decodeLuaString(String text) {
        // Codes must be decoded before sequences. Otherwise "\\65" would become "\65" and then be
        // read again as a code.
        String val = cleanEscapeCodes(text);
        return cleanEscapeSequences(val);
    }

    /**
     * Get the question prompt from the scriptText.
     *
     * @return scripted question prompt
     */
    public String readQuestionPrompt() {
        String prompt = "";

        Matcher m = PROMPT_EXP.matcher(scriptText);
        if (m.find()) {
            prompt = m.group(1).trim();
            prompt = decodeLuaString(prompt);
        }

        return prompt;
    }

    /**
     * Get boolean value from the ignoreCase property.
     *
     * @return the scripted ignore case boolean
     */
    public boolean readIgnoreCaseValue() {
        return readBooleanValueForPattern(IGNORE_CASE_EXP);
    }

    /**
     * Get boolean value from the showYourWork property.
     *
     * @return the scripted show your work boolean
     */
    public boolean readSYWValue() {
        // Same logic as readBooleanValueForPattern. Any value other than "true" (ignoring case),
        // including a missing property, gives false.
        boolean retVal = false;
        Matcher matcher = SHOW_YOUR_WORK_EXP.matcher(scriptText);
        if (matcher.find()) {
            String group = matcher.group(1).trim();
            retVal = Boolean.parseBoolean(group);
        }
        return retVal;
    }

    /**
     * Get boolean value from the showPreview property.
     * 
     * @return the scripted show preview
     */
    public boolean readPreviewValue() {
        return readBooleanValueForPattern(SHOW_PREVIEW_EXP);
    }

    /**
     * Get boolean value from the showCoordinates property.
     * 
     * @return the scripted show coordinates
     */
    public boolean readShowCoordinatesValue() {
        return readBooleanValueForPattern(SHOW_COORDINATES_EXP);
    }

    /**
     * A generic method to get a boolean value for a pattern in a question.
     *
     * @param pattern
     *            the pattern
     * @return the boolean value of the pattern requested
     */
    private boolean readBooleanValueForPattern(Pattern pattern) {
        boolean retVal = false;
        Matcher matcher = pattern.matcher(scriptText);
        if (matcher.find()) {
            String group = matcher.group(1).trim();
            retVal = Boolean.parseBoolean(group);
        }
        return retVal;
    }

    /**
     * Private method, that converts the free response question items into a map of AnswerHolder objects
     *
     * @return a map containing all non-empty correct answers
     */
    private Map<Integer, AnswerHolder> readTextAnswers() {
        Map<Integer, AnswerHolder> topicList = new TreeMap<Integer, AnswerHolder>();

        String keyString = "";
        String answerName = "";
        Matcher m = CORRECT_RESPONSE_EXP.matcher(scriptText);
        while (m.find()) {
            keyString = m.group(1).trim();
            answerName = m.group(2).trim();

            // Answers that are empty after trimming are skipped, so the keys can have gaps. The
            // TreeMap keeps the keys in numeric order.
            if (null != answerName && !answerName.isEmpty()) {
                // Integer.valueOf cannot fail here, because group 1 holds only digits. It would
                // only fail on a number too large for an int.
                topicList.put(Integer.valueOf(keyString), new AnswerHolder(answerName, true));
            }
        }

        return topicList;
    }

    /**
     * This is a private method that eventually returns the full list of choices inside a multiple choice question -
     * whether they are correct or not.
     *
     * @return a map datatype containing all choices a user can have in a multi text answer question
     */
    private Map<Integer, AnswerHolder> readMultiAnswers() {
        Map<Integer, AnswerHolder> topicList = new TreeMap<Integer, AnswerHolder>();

        String keyString = "";
        String answerName = "";
        Integer key = 0;
        Matcher matcher = CORRECT_RESPONSE_MULTI_EXP.matcher(scriptText);
        while (matcher.find()) {
            keyString = matcher.group(1).trim();
            answerName = matcher.group(2).trim();

            if (null != answerName) {
                // Choices start out incorrect. The isCorrect pass below sets them, so the text
                // pass must run first.
                topicList.put(Integer.valueOf(keyString), new AnswerHolder(answerName, false));
            }
        }

        Matcher m = IS_CORRECT_MULTI_EXP.matcher(scriptText);
        while (m.find()) {
            keyString = m.group(1).trim();
            key = Integer.valueOf(keyString);

            String isCorrectString = m.group(2).trim();
            Boolean isCorrect = Boolean.parseBoolean(isCorrectString);

            AnswerHolder answerHolder = topicList.get(key);

            // An isCorrect entry with no matching text entry is ignored.
            if (answerHolder != null) {
                answerHolder.setCorrect(isCorrect);
            }
        }

        return topicList;
    }

    /**
     * Private method, that tells you if the item is in multiple answer choice format (which has multiple correct
     * answers) or text response (anything format).
     *
     * @return true if this item has a list of answers, or false if it it's a free text question
     */
    private boolean isMultipleChoiceFormat() {
        boolean isMulti = false;
        String responseFormat = readResponseFormat();
        // A format like choice(...) or choices({...}) counts as multiple choice. matches() needs
        // the whole string to fit the pattern, so extra text around it makes the item free
        // response.
        if (responseFormat.matches(MULTI_SINGLE_RFMT) || responseFormat.matches(MULTI_MULTI_RFMT)) {
            isMulti = true;
        }
        return isMulti;
    }

}
