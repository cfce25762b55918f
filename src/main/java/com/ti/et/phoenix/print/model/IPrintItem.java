package com.ti.et.phoenix.print.model;

/**
 * An item that a print range can start or end at (a card, or a page of a publish view), ordered
 * by its place in the document.
 */
public interface IPrintItem {

    /**
     * @return whether this item comes after the other one in the document
     */
    boolean isGreaterThan(IPrintItem e);

    /**
     * @return whether this item comes before the other one in the document
     */
    boolean isLessThan(IPrintItem e);
}
