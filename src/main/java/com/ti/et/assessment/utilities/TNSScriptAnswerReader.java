/*
 * Pulls answer and response-format values out of question script text, working either on a raw
 * script string or on an XML question tree. readAnswers collects every indexed answer assignment
 * that a pattern matches into a map keyed by the index string. readResponseFormat keeps the first
 * rfmt value it finds. getResponseFormat walks the DOM recursively through question, script,
 * widget and response elements. For sc:state text it removes backslash-newline continuations and
 * then calls readResponseFormat. The public static patterns are the ones callers pass as the
 * pattern argument.
 */
package com.ti.et.assessment.utilities;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TNSScriptAnswerReader {
    
    /**
     * Group 1 captures the answer index; group 2 takes the rest of the line after "=", because "."
     * does not match line breaks.
     */
    private static String answerTextPattern = "s\\[\"QuestionProperties\"\\]\\[\"answers\"\\]\\[(\\d+)\\]\\[\"text\"\\]=(.*)";
    
    private static String answerIsSelectedPattern = "s\\[\"QuestionProperties\"\\]" +
            "\\[\"answers\"\\]\\[(\\d+)\\]\\[\"isSelected\"\\]=(.*)";
    
    private static String responseFormatExp = "s\\[\"QuestionProperties\"\\]\\[\"rfmt\"\\]=(.*)";
    
    public static Pattern textPattern = Pattern.compile(answerTextPattern);
    public static Pattern isSelectedPattern = Pattern.compile(answerIsSelectedPattern);
    public static Pattern responseFormatPattern = Pattern.compile(responseFormatExp);   
    
    public static Map<String, String> readAnswers(String scriptText, Pattern pattern) {
        
        Map<String, String> isSelectedMap = new HashMap<String, String>();
        
        Matcher matcher = pattern.matcher(scriptText);
        while (matcher.find()) {
            // Keys stay strings, so the HashMap keeps no numeric order, and a repeated index keeps
            // only its last value.
            String index = matcher.group(1).trim();
            String value = matcher.group(2).trim();
            isSelectedMap.put(index, value);
        }
        
        return isSelectedMap;
    }
    
    public static String readResponseFormat(String scriptText, Pattern pattern) {
        
        String responseFormat = "";
        
        Matcher matcher = pattern.matcher(scriptText);
        // Only the first rfmt assignment counts, and the result is empty when none is present.
        if (matcher.find()) {
            responseFormat = matcher.group(1).trim();
        }
        
        return responseFormat;
    }

    public static String getResponseFormat(Node rootNode) {
        assert(rootNode != null);
        
        String responseFormat = "";
        NodeList children = rootNode.getChildNodes();
        int size = children.getLength();
        
        // Every matching child overwrites responseFormat, so the last match wins, even one whose
        // recursion returns an empty string.
        for(int i = 0; i < size; i++) {
            Node n = children.item(i);
            
            if ((n.getNodeType() == Node.ELEMENT_NODE) &&
                n.getNodeName().equals("qn:ques")) {
                 responseFormat = getResponseFormat(n);     
            } else if ((n.getNodeType() == Node.ELEMENT_NODE) &&
                n.getNodeName().equals("qn:scrp")) {                
                responseFormat = getResponseFormat(n);
            } else if  ((n.getNodeType() == Node.ELEMENT_NODE) &&
                n.getNodeName().equals("qn:wdgt")) {
                responseFormat = getResponseFormat(n);                 
            } else if ((n.getNodeType() == Node.ELEMENT_NODE) &&
                n.getNodeName().equals("sc:state")) {
                
                    String codeStr = n.getTextContent();
                    // remove escaped line breaks (backslash followed by a newline)
                    // so the regex patterns work properly
                    codeStr = codeStr.replaceAll("\\\\\\n", "");                    
                    responseFormat = readResponseFormat(codeStr,
                        TNSScriptAnswerReader.responseFormatPattern);                
            } else if ((n.getNodeType() == Node.ELEMENT_NODE &&
                n.getNodeName().equals("qn:srsp"))) {
                responseFormat = getResponseFormat(n);
            } else if ((n.getNodeType() == Node.ELEMENT_NODE &&
                n.getNodeName().equals("qn:frsp"))) {
                // qn:frsp text is returned as is, without any regex parsing.
                responseFormat = n.getTextContent();
            } else if ((n.getNodeName().equals("resp") ||
                n.getNodeName().equals("qn:resp"))) {
                // This branch skips the element-type check and accepts the name with or without
                // the qn prefix.
                responseFormat = n.getTextContent();
            }
        }
        
        return responseFormat;
    }
}
