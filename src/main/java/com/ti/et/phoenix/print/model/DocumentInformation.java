package com.ti.et.phoenix.print.model;

/**
 * Where a printed sheet comes from in the document, as the engine reports it: the problem and
 * the card within it.
 */
public class DocumentInformation {

    /**
     * Both numbers are final, so an instance never changes once it is built.
     */
    private final int mProblemNumber;
    private final int mCardNumber;

    public DocumentInformation(int problemNumber, int cardNumber) {
        mProblemNumber = problemNumber;
        mCardNumber = cardNumber;
    }

    public int getProblemNumber() {
        return mProblemNumber;
    }

    public int getCardNumber() {
        return mCardNumber;
    }
}
