package com.ti.et.phoenix.print.model;

/**
 * This class holds the settings for controlling thw range of cards/problems
 * should be printed
 */
public class RangeSettings implements Settings {

    /**
     * Specifies whether a single, a range of cards should be printed
     */
	public enum MODE{ALL_PAGES, RANGE, CURRENT};

    /**
     * Hold the buttons selected mode
     */
    private MODE mode;

    /**
     * Lower range value
     */
    private IPrintItem mStartCard;

    /**
     * Upper range value
     */
    private IPrintItem mEndCard;
    
    /**
     * Constructor which calls the reset method
     */
    public RangeSettings() {
        // Sets the first and last card but not the mode, so the mode stays null until setMode is
        // called.
        this.reset();
    }

	/**
	 * Gets the current mode
	 *
	 * @return mode
	 */
    public MODE getMode(){
    	return this.mode;
    }

	/**
	 * Sets mode to mode passed
	 *
	 * @param mode
	 */
    public void setMode(MODE mode){
    	this.mode = mode;
    }

    /**
     * Sets the first card in the range
     * 
     * @param card to be used as the first card in range
     */
    public void setFirst(IPrintItem card) {
        mStartCard = card;
    }
    
    /**
     * Sets the last card in range
     * 
     * @param card to be used as the last card in range
     */
    public void setLast(IPrintItem card) {
        mEndCard = card;
    }

    /**
     * Gets the first card in range
     * 
     * @return first printable card in range
     */
    public IPrintItem getFirst() {
        return mStartCard;
    }
    
    /**
     * Gets the last card in range
     * 
     * @return last printable card in range
     */
    public IPrintItem getLast() {
        return mEndCard;
    }

    @Override
    public void reset() throws IllegalStateException {
        // The first and last card both start as the same card, id 1 in problem 1, so the default
        // range covers one card.
        this.setFirst(new TICard(1,1));
        this.setLast(new TICard(1,1));
    }

	/**
	 * Does nothing; the range is set only through setMode, setFirst and setLast.
	 */
	@Override
	public void setValue(Object value) throws IllegalArgumentException {
	}

	@Override
	public Object getValue() throws IllegalArgumentException {
		// Always null, and getSavedValue is null too, so this class keeps no saved copy.
		return null;
	}

	@Override
	public Object getSavedValue() {
		return null;
	}

    @Override
	public void setSavedValue() {
	}
}
