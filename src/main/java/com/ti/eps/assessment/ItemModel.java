package com.ti.eps.assessment;

import java.awt.Image;
import java.io.Serializable;
import java.util.logging.Logger;

/**
 * Description: <code>ItemModel</code> contains
 * the relevant properties of an assessment item.
 */
@Deprecated
public class ItemModel implements Comparable<ItemModel>, Serializable {
    
    /**
     * How an item is scored: ALL_CORRECT and ONE_CORRECT are graded automatically against the
     * correct answers, and MANUAL always scores zero unless a score is set by hand.
     */
    public static enum ScoringMode {
        ALL_CORRECT,
        ONE_CORRECT,
        MANUAL;
    }
    
    public static enum ItemType {
        MULTIPLE_CHOICE_SINGLE,
        MULTIPLE_CHOICE_MULTI,
        OPEN_RESPONSE;
    }
    
    private static final long serialVersionUID = 1L;
    
    private static final Logger LOG = Logger.getLogger(ItemModel.class.getName());
    
    /* the (possible) image associated with this item */
    private transient Image image;
    
    private final ItemId itemId;
    
    /**
     * Holds a Double so that a null can be told apart from a set value; getMaximumItemScore treats
     * null as 1.0.
     */
    private Double maximumItemScore;
    
    private String itemText;
    
    private String title;
    
    /* we have copyright information if the owner is set, or if the year
       is set to something other than "0", see hasCopyrightInfo() */
    private String copyrightOwner;
    
    private String copyrightYear;
    
    private ScoringMode mode;
    
    private boolean excluded;
    
    private ItemType itemType;

    /**
     * Constuctor
     */
    public ItemModel(final ItemId itemId){
        super();
        this.image = null;
        // Starts at 0.0, not null, so a new item has a maximum of zero until a score is set, not
        // the 1.0 fallback in the getter.
        this.maximumItemScore = 0.0;
        this.itemText = "";
        this.title = null;
        this.copyrightOwner = "";
        this.copyrightYear = "";
        this.itemId = itemId;
        // New items are scored manually, so they add nothing to a student's score until a scoring
        // mode is chosen.
        this.mode = ScoringMode.MANUAL;
        this.excluded = false;
        this.itemType = ItemType.MULTIPLE_CHOICE_SINGLE;
    }


    public ItemId getItemId() {        
        return this.itemId;
    }
    
    public Image getImage(){
        return this.image;
    }
    
    public void setImage(final Image image){
        this.image = image;
    }
    
    public boolean hasImage(){
        return this.image != null;
    }

    public boolean isExcluded() {
        return excluded;
    }

    public void setExcluded(boolean excluded) {
        this.excluded = excluded;
    }
    
    /**
     * Set the maximum item score.
     * 
     * @param maximumItemScore The maximum item score
     */
    public void setMaximumItemScore(Double maximumItemScore) {
        // Null, NaN and infinite values are rejected, so the stored score is always a finite
        // number. Negative values are still accepted.
        if(maximumItemScore == null){
            throw new IllegalArgumentException("maximumItemScore is null");
        }
        if(maximumItemScore.isNaN() || 
           maximumItemScore.doubleValue() == Double.POSITIVE_INFINITY ||
           maximumItemScore.doubleValue() == Double.NEGATIVE_INFINITY                
           ){
            throw new IllegalArgumentException("maximumItemScore is invalid");            
        }
        this.maximumItemScore = maximumItemScore;
    }

    /**
     * Return the maximum item score for this item
     * 
     * @return The maximum item score for this item
     */
    public double getMaximumItemScore() {
        // Falls back to 1.0 when the field is null. The constructor and setter never leave it
        // null, so this only covers an instance restored with no value in that field.
        Double score = this.maximumItemScore;
        if (score == null) {
            score = new Double(1.0);
        }
        return score;
    }

    /**
     * Get the Item Text
     * 
     * @return The Item Text
     */
    public String getItemText() {        
        return this.itemText;
    }

    /**
     * Set the Item Text 
     * 
     * @param itemText The Item Text
     */
    public void setItemText(final String itemText) {
        this.itemText = itemText;
    }

    /**
     * Get the Item Title
     * 
     * @return The Item Title
     */
    public String getItemTitle() {        
        return this.title;
    }

    /**
     * Set the Item Title 
     * 
     * @param title The Item Title
     */
    public void setItemTitle(final String title) {
        this.title = title;
    }

    /**
     * Return this object as a string
     * @return String A short description of this object
     */
    public String toString(){
        return this.getItemId().toString();
    }

    /**
     * Always joins year and owner with a space, so two empty fields give " ". Check
     * hasCopyrightInfo() before showing it.
     */
    public String getCopyrightInfo(){
        return this.copyrightYear + " " + this.copyrightOwner;
    }
    
    public void setCopyrightOwner(String copyrightOwner){
        this.copyrightOwner = copyrightOwner;
    }
    
    public String getCopyrightOwner(){
        return this.copyrightOwner;
    }

    public void setCopyrightYear(String copyrightYear){
        this.copyrightYear = copyrightYear;
    }
    
    public String getCopyrightYear(){
        return this.copyrightYear;
    }
    
    /**
     * True if an owner is set, or if a year other than "" or "0" is set. For example, owner "" and
     * year "0" gives false. A null owner or year throws NullPointerException.
     */
    public boolean hasCopyrightInfo(){
        return !this.copyrightOwner.equals("") || (!this.copyrightYear.equals("") && !this.copyrightYear.equals("0"));
    }

    public void setScoringMode(ScoringMode mode) {
        this.mode = mode;
    }
    
    public ScoringMode getScoringMode(){
        return this.mode;
    }
    
    public void setItemType(ItemType itemType){
        this.itemType = itemType;
    }
    
    public ItemType getItemType(){
        return this.itemType;
    }
    
    /**
     * Ordering uses only the item id, which matches equals, so sorted sets and sorted maps agree
     * with equality.
     */
    @Override
    public int compareTo(ItemModel that) {
        return this.itemId.compareTo(that.getItemId());
    }

    /**
     * Equality uses only the item id. Text, score and mode are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this){
            return true;
        }
        if (obj instanceof ItemModel){
            return this.equals((ItemModel)obj);    
        }
        return false;
    }

    /**
     * This overload is chosen when the static type is ItemModel. The Object version sends its
     * calls here after the type check.
     */
    public boolean equals(ItemModel that){
        if (that == null) {
            return false;
        }
        final ItemId tID = that.getItemId();
        return this.itemId.equals(tID);
    }

    /**
     * Hash code uses only the item id, matching equals.
     */
    @Override
    public int hashCode() {
        return this.itemId.hashCode();
    }
    
}
