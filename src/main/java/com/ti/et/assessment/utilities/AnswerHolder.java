package com.ti.et.assessment.utilities;

/**
 * One answer read from a question script: its text and whether it is a correct answer.
 */
public class AnswerHolder {

    private final String answerText;

    /**
     * Not final, unlike the text, so which answers are correct can be marked after the answers are
     * read.
     */
    private boolean correct;

    public AnswerHolder(String answerText, boolean correct) {
        this.answerText = answerText;
        this.correct = correct;
    }

    public String getAnswerText() {
        return answerText;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }
}
