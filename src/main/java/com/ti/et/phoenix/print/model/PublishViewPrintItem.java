package com.ti.et.phoenix.print.model;

/**
 * This class represents the concept of a "page"
 */
public class PublishViewPrintItem implements IPrintItem{
    /**
     * Ordering between items uses only this number.
     */
    private int pageNumber;

    /**
     * Constructor
     * 
     * @param pageNumber represented by this item
     */
    public PublishViewPrintItem(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Get page number for the PublishViewPrintItem
     * 
     * @return pageNumber
     */
    public int getPageNumber() {
        return this.pageNumber;
    }
    
    
    /**
     * Set page number for the PublishViewPrintItem
     * 
     * @param pageNumber
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
    
    /**
     * Compares which PritnItem is greater in an IPrintable object
     * 
     * @param e IPrintItem to compare against
     * @return true or false
     */
    public boolean isGreaterThan(IPrintItem e) {
        // Throws ClassCastException if the other item is not a PublishViewPrintItem, so only pages
        // compare with pages.
        PublishViewPrintItem card = (PublishViewPrintItem) e;
        // Strict comparison, so two items with the same page number are neither greater nor less.
        return (this.pageNumber > card.getPageNumber());
    }
    
    /**
     * Compares which PritnItem is less in an IPrintable object
     * 
     * @param e IPrintItem to compare against
     * @return true or false
     */
    public boolean isLessThan(IPrintItem e) {
        PublishViewPrintItem card = (PublishViewPrintItem) e;
        return (this.pageNumber < card.getPageNumber());
    }

    /**
     * Returns representation of PublishViewPrintItem
     * 
     * @return toString implementation
     */
    @Override
    public String toString() {
        // The empty string prefix turns the int into text, so page 3 becomes "3".
        return "" + this.pageNumber;
    }
}
