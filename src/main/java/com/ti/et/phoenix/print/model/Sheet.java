package com.ti.et.phoenix.print.model;

import java.util.Vector;

/**
 * One printed sheet: its number in the print job and the cards placed on it, in order.
 */
public class Sheet {

    private final Integer mId;
    /**
     * Cards keep the order they were added in; getCards hands out this list itself, not a copy.
     */
    private final Vector<TICard> mCards = new Vector<TICard>();

    /**
     * @param id the number of the sheet, counted from 1
     */
    public Sheet(int id) {
        mId = id;
    }

    public Integer getId() {
        return mId;
    }

    public void addCard(TICard card) {
        mCards.add(card);
    }

    public Vector<TICard> getCards() {
        return mCards;
    }
}
